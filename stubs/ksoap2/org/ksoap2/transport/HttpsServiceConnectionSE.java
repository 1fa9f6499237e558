/*
 * Replacement for ksoap2's HttpsServiceConnectionSE: the HTTPS connection of one SOAP call, whose
 * socket factory the app sets to present its client certificate.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpsServiceConnectionSE {
    final HttpsURLConnection connection;

    public HttpsServiceConnectionSE(String host, int port, String file, int timeout) throws IOException {
        connection = (HttpsURLConnection) new URL("https", host, port, file).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        connection.setSSLSocketFactory(sslSocketFactory);
    }
}
