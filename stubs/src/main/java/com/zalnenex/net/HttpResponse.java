/* Replacement of the maker's HTTP helper (com.zalnenex.net), written from HTMLFile's calls. */
package com.zalnenex.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** The server's answer to an HttpRequest. */
public class HttpResponse {
    private HttpURLConnection connection;

    HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public String getContentType() {
        return connection.getContentType();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void disconnect() {
        connection.disconnect();
    }
}
