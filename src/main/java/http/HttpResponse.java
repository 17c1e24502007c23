/*
 * Wraps an HttpURLConnection so loaders can return it; it holds nothing else.
 */
package http;

import java.net.HttpURLConnection;

/**
 * An opened connection; whoever holds the response reads and disconnects it.
 */
public class HttpResponse {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }
}
