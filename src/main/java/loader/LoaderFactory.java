/*
 * Opens a GET connection for a URL, or fails with IOException.
 */
package loader;

import http.HttpResponse;

import java.io.IOException;

public interface LoaderFactory {
    HttpResponse openGetConnection(String url) throws IOException;
}
