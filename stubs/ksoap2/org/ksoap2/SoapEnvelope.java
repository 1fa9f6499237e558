/*
 * Replacement for ksoap2's SoapEnvelope, which no registry here serves: only the members that the
 * app calls, written from its calls. See SoapSerializationEnvelope for the envelope itself.
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
