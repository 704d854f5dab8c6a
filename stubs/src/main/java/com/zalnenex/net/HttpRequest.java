/* Replacement of the maker's HTTP helper (com.zalnenex.net), written from HTMLFile's calls. */
package com.zalnenex.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** A GET or POST request, over java.net, to the URL a URLFactory gives. */
public class HttpRequest {
    private URLFactory urlFactory;
    private List headers = new ArrayList();

    public HttpRequest(URLFactory urlFactory) {
        this.urlFactory = urlFactory;
    }

    /** A header may be added more than once. */
    public void addHeader(String name, String value) {
        headers.add(new String[] {name, value});
    }

    public HttpResponse get() throws IOException {
        return new HttpResponse(open(urlFactory.toString()));
    }

    /** Sends the query's parameters as a form body to the URL without its query. */
    public HttpResponse post() throws IOException {
        String url = urlFactory.toString();
        int query = url.indexOf('?');
        HttpURLConnection connection = open(url.substring(0, query));
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(url.substring(query + 1).getBytes("UTF-8"));
        out.close();
        return new HttpResponse(connection);
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (int i = 0; i < headers.size(); i++) {
            String[] header = (String[]) headers.get(i);
            connection.addRequestProperty(header[0], header[1]);
        }
        return connection;
    }
}
