/*
 * Replacement for ksoap2's SoapSerializationEnvelope, which no registry here serves: it writes the
 * request of a SOAP 1.1 call and reads the result out of the service's answer. With dotNet set,
 * the parameters are written in the method's namespace, as .NET services read them.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    Object bodyOut;
    Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result of the call: the text of the first element inside the method's response. */
    public Object getResponse() {
        // Only the first result's text, as a SoapPrimitive; ksoap2 returns a Vector for several
        // results and a SoapObject for a nested one.
        return bodyIn;
    }

    /** The request, as it is posted. */
    public byte[] toXml() {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        String tag = dotNet ? method.name : "n0:" + method.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(method.namespace)).append("\">");
        for (PropertyInfo property : method.properties) {
            xml.append('<').append(property.name).append('>').append(escape(String.valueOf(property.value)))
                    .append("</").append(property.name).append('>');
        }
        xml.append("</").append(tag).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the service's answer; a SOAP fault, or an answer without a result, throws. */
    public void parseResponse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP answer", e);
        }
        Element response = body == null ? null : firstElement(body);
        if (response == null || "Fault".equals(response.getLocalName())) {
            // ksoap2 throws its SoapFault, an IOException subclass, instead.
            throw new IOException("SOAP fault: " + (response == null ? "empty body" : response.getTextContent()));
        }
        Element result = firstElement(response);
        bodyIn = result == null ? null
                : new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
