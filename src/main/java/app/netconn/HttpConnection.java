/*
 * Wraps a URL connection opened from a string, exposing its status code and headers, with a close
 * that releases the response stream.
 */
package app.netconn;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpConnection implements Connection{

    public final URLConnection connection;

    public HttpConnection(String url) throws IOException {
        URL urlObject = new URL(url);
        // openConnection does not contact the server; the request goes out on first use, such as
        // reading the status or a header.
        connection = urlObject.openConnection();
    }

    public final void close(){
        try {
            connection.getInputStream().close();
        } catch (IOException ignore) {
            // An error status gives no input stream; disconnecting releases its error stream.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    public final int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        // Non-HTTP connections, such as one for a file URL, have no status code and report 0.
        return 0;
    }

    public final String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    public static final class Marker {}

}
