/*
 * Fetches a resource from the same server instance that received the servlet request and exposes
 * it as a stream or as text. The URL is rebuilt from the request's scheme, local address and port
 * plus the given path. Client headers are copied onto the outgoing request, and it is a POST when
 * the URL factory reports parameters, otherwise a GET. getInputStream must run, directly or
 * through getCharArray, before getContentType returns anything but null.
 */
package zalnenex;

import com.zalnenex.net.HttpRequest;
import com.zalnenex.net.HttpResponse;
import com.zalnenex.net.URLFactory;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class HTMLFile {

    private HttpServletRequest request;
    private String urlPath;
    private String contentType;
    /**
     * Package-visible and null until getInputStream runs; HTMLFileParser reads it to disconnect
     * after consuming the stream.
     */
    HttpResponse httpResponse;

    /**
     * Lower-cased names of headers that describe the incoming connection or body and are not
     * copied onto the new request.
     */
    static private Set ignoredHeaders = new HashSet();
    static {
        ignoredHeaders.add("content-length");
        ignoredHeaders.add("keep-alive");
        ignoredHeaders.add("transfer-encoding");
        ignoredHeaders.add("connection");
    }

    public HTMLFile(HttpServletRequest request, String urlPath)
    throws IOException {
        this.request = request;
        this.urlPath = urlPath;
        contentType = null;
        httpResponse = null;
    }

    public InputStream getInputStream() throws IOException {
        URLFactory urlFactory = getURLFactory();
        HttpRequest httpRequest = new HttpRequest(urlFactory);
        setRequestHeaders(httpRequest);
        if (urlFactory.hasParameters()) {
            httpResponse = httpRequest.post();
        } else {
            httpResponse = httpRequest.get();
        }

        int responseCode = httpResponse.getResponseCode();
        // Any status other than 200, including redirects, closes the connection and throws.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            httpResponse.disconnect();
            throw new RuntimeException("Connection to " + urlFactory + " failed." );
        }

        contentType = httpResponse.getContentType();
        return httpResponse.getInputStream();
    }

    /**
     * Always decodes as UTF-8. Each line is written after a CRLF, so the result starts with "\r\n"
     * and line endings are normalised: "a\nb" becomes "\r\na\r\nb". The reader and connection are
     * closed even if reading fails.
     */
    public char[] getCharArray() throws IOException {
        InputStream is = getInputStream();

        InputStreamReader isr = new InputStreamReader(is,
                "UTF-8");
        BufferedReader reader =
                new BufferedReader(isr);
        CharArrayWriter caw = new CharArrayWriter(4096);
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                caw.write("\r\n");
                caw.write(line);
            }
        } finally {
            reader.close();
            httpResponse.disconnect();
        }
        return caw.toCharArray();
    }

    public String getContentType() {
        return contentType;
    }

    private URLFactory getURLFactory() {
        URLFactory urlFactory = new URLFactory(request);
        urlFactory.setProtocol(request.getScheme());
        urlFactory.setHost(request.getLocalAddr());
        urlFactory.setPort(request.getLocalPort());

        // A path starting with "/" is passed to setURL; any other path goes to setPath.
        if (urlPath.startsWith("/")) {
            urlFactory.setURL(urlPath);
        } else {
            urlFactory.setPath(urlPath);
        }
        return urlFactory;
    }

    private void setRequestHeaders(HttpRequest httpRequest) {
        Enumeration headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String headerName = (String)headerNames.nextElement();
            // Names are matched case-insensitively against the lower-cased set, and every value of
            // a multi-valued header is forwarded.
            if (ignoredHeaders.contains(headerName.toLowerCase()))
                continue;
            Enumeration headerValues = request.getHeaders(headerName);
            while (headerValues.hasMoreElements()) {
                String headerValue = (String)headerValues.nextElement();
                httpRequest.addHeader(headerName, headerValue);
            }
        }
    }
}
