package com.oo.sdk.utils.net;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes one HTTP request on its own thread: a POST of the params as a JSON body, or a GET with
 * them in the query. The response is handed to the callback on that thread.
 */
public class WebAccessThread extends Thread {

    public interface WebAccessResponse {
        void onResponse(HttpConnectionHelper.ConnectResult result);
    }

    private final String url;
    private final boolean post;
    private final WebAccessResponse response;
    /**
     * Both start empty, so run works without setCustomerHeaders.
     */
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    public WebAccessThread(String url, boolean post, WebAccessResponse response) {
        this.url = url;
        this.post = post;
        this.response = response;
    }

    /**
     * The map is kept as given, not copied. Set it before executeSafe.
     */
    public void setCustomerHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Starts the request; a failure, such as a refused connection, ends in a result with code -1.
     */
    public void executeSafe(Map<String, String> params) {
        this.params = params;
        // A thread starts only once, so a second executeSafe on the same object throws
        // IllegalThreadStateException.
        start();
    }

    @Override
    public void run() {
        HttpConnectionHelper.ConnectResult result;
        try {
            if (post) {
                // Each value goes into the JSON body as a string.
                result = HttpConnectionHelper.connect(url, true, headers, new JSONObject(params).toString());
            } else {
                StringBuilder query = new StringBuilder(url);
                // For example, url a?x=1 with k = "v w" gives a?x=1&k=v+w.
                char separator = url.contains("?") ? '&' : '?';
                for (Map.Entry<String, String> param : params.entrySet()) {
                    query.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8.name()))
                            .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8.name()));
                    separator = '&';
                }
                result = HttpConnectionHelper.connect(query.toString(), false, headers, null);
            }
        } catch (Exception e) {
            result = new HttpConnectionHelper.ConnectResult(-1, String.valueOf(e));
        }
        if (response != null) {
            response.onResponse(result);
        }
    }
}
