/*
 * Stand-in for the publisher's log server that YDEventTracker posts to: a small HTTP server on
 * 127.0.0.1 that takes POST /console/gameLog, prints each body it receives, keeps it for a
 * reader, and answers 200 with a short JSON body.
 * Run: java -cp target/classes com.oo.logserver.GameLogServer [port]
 */
package com.oo.logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameLogServer {

    public static final String PATH = "/console/gameLog";

    private final HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** Starts on the port given, or on a free one for 0. */
    public GameLogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The address that the setting ydlog.url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The bodies received so far, oldest first, taken as they are read. */
    public BlockingQueue<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 405;
        String answer = "{\"code\":1,\"msg\":\"POST only\"}";
        if ("POST".equals(exchange.getRequestMethod())) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            System.out.println("[log server] " + body);
            received.add(body);
            code = 200;
            answer = "{\"code\":0,\"msg\":\"ok\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GameLogServer server = new GameLogServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("log server at " + server.url());
    }
}
