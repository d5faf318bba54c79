package com.oo.sdk.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One blocking HTTP request; its answer, or its failure, comes back as a ConnectResult.
 */
public class HttpConnectionHelper {

    /**
     * Connecting and each read wait up to 10 s, so one request can take well over 10 s.
     */
    private static final int TIMEOUT = 10 * 1000;

    public static class ConnectResult {
        private final int responseCode;
        private final String result;

        ConnectResult(int responseCode, String result) {
            this.responseCode = responseCode;
            this.result = result;
        }

        /** The HTTP status, or -1 when no answer came. */
        public int getResponseCode() {
            return responseCode;
        }

        /** The answer's body, or the failure's message when no answer came. */
        public String getResult() {
            return result;
        }
    }

    /**
     * Sends body by POST when post is true, else a GET; body is then null.
     */
    static ConnectResult connect(String url, boolean post, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(post ? "POST" : "GET");
            // headers must not be null. The map may be empty.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // body must be non-null when post is true.
            if (post) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From status 400 up, the error stream is read. It can be null, and the result is then
            // empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new ConnectResult(code, in == null ? "" : read(in));
        } finally {
            // Runs even when reading throws; that IOException still reaches the caller.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // Closes whichever of the two streams was passed in.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
