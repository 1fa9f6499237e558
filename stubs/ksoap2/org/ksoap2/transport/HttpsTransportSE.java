/*
 * Replacement for ksoap2's HttpsTransportSE, which no registry here serves: posts a SOAP 1.1
 * envelope to https://host:port/file and reads the answer into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpsTransportSE {
    final String host;
    final int port;
    final String file;
    final int timeout;
    HttpsServiceConnectionSE serviceConnection;

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        this.host = host;
        this.port = port;
        this.file = file;
        this.timeout = timeout;
    }

    /** The connection that the next call uses, opened once. */
    public HttpsServiceConnectionSE getServiceConnection() throws IOException {
        if (serviceConnection == null) {
            serviceConnection = new HttpsServiceConnectionSE(host, port, file, timeout);
        }
        return serviceConnection;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        HttpsServiceConnectionSE service = getServiceConnection();
        serviceConnection = null;
        byte[] request = envelope.toXml();
        service.connection.setRequestMethod("POST");
        service.connection.setDoOutput(true);
        service.connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        service.connection.setRequestProperty("SOAPAction", soapAction);
        service.connection.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = service.connection.getOutputStream()) {
            out.write(request);
        }
        // Unlike ksoap2, which reads the error stream and raises the SoapFault, this stub throws
        // IOException from getInputStream on a non-2xx status, including a fault sent with 500.
        try (InputStream in = service.connection.getInputStream()) {
            envelope.parseResponse(in);
        } finally {
            service.connection.disconnect();
        }
    }
}
