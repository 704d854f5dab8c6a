/* Replacement of the maker's HTTP helper (com.zalnenex.net), written from HTMLFile's calls. */
package com.zalnenex.net;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;

/** Builds the URL of a file on the server that answered the request. */
public class URLFactory {
    private HttpServletRequest request;
    private String protocol;
    private String host;
    private int port;
    private String path;

    public URLFactory(HttpServletRequest request) {
        this.request = request;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /** A path from the server's root, such as "/report.html". */
    public void setURL(String path) {
        this.path = path;
    }

    /** A path relative to the folder of the request's URI, as a browser resolves a link. */
    public void setPath(String path) {
        this.path = URI.create(request.getRequestURI()).resolve(path).toString();
    }

    public boolean hasParameters() {
        return path.indexOf('?') >= 0;
    }

    public String toString() {
        return protocol + "://" + host + ":" + port + path;
    }
}
