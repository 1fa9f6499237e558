/*
 * Stand-in for the operator's SOAP service and for the store page, which can't be had here.
 * A small HTTPS server on this machine, at the host, port and path that Login's natives give. SOAP
 * calls need the client certificate of res/raw/maran; the app trusts this server through the
 * trust store stubs/service/trust.p12, which the setting javax.net.ssl.trustStore points at.
 * It uses the app's own AesCipher, Login's natives and Login.mixCredentials, so it runs in the
 * same JVM and class loader as the app. For each call it decrypts the one parameter and answers,
 * encrypted:
 *  - an account's number token (Login): cTbz
 *  - an account's password token (LP, Validate's balance request): cTbz, then the main and wallet
 *    balances, joined by the separator
 *  - another token of a password token's length (a wrong password): nwzq
 *  - a longer token (Validate's purchase request): a confirmation, keeping the request
 *  - anything else: a refusal.
 * The store page lists the manifest's versionName unless a run lists another one.
 */
package standin;

import branonia.econet.leo.bi.AesCipher;
import branonia.econet.leo.bi.Login;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OperatorService {
    public static final String CONFIRMATION = "Votre forfait est activé.";
    public static final String REFUSAL = "Numéro inconnu.";
    static final String FOLDER = "stubs/service/";
    static final String PASSWORD = "service-stand-in";

    private final HttpsServer server;
    private final AesCipher cipher = new AesCipher(Login.px1());
    private final List<String[]> accounts = new ArrayList<>();
    private final String listedVersion;
    private volatile String lastPurchase;

    /** Starts the service; listedVersion null lists the manifest's versionName. */
    public static OperatorService start(String listedVersion) throws Exception {
        return new OperatorService(listedVersion);
    }

    private OperatorService(String listedVersion) throws Exception {
        for (String line : Files.readAllLines(Paths.get(FOLDER + "accounts.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                accounts.add(line.trim().split("\\s+"));
            }
        }
        if (listedVersion == null) {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8));
            listedVersion = m.find() ? m.group(1) : "";
        }
        this.listedVersion = listedVersion;

        server = HttpsServer.create(new InetSocketAddress(Login.vdnnjG(), Integer.parseInt(Login.sxHsc())), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
                // asked of every client, checked on the SOAP path only: the store page is public
                ssl.setWantClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext(Login.wcjoT(), this::soap);
        server.createContext(new URL(Login.hgBdc()).getPath(), this::storePage);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decrypted text of the last purchase request, or null. */
    public String lastPurchase() {
        return lastPurchase;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore own = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(FOLDER + "server.p12")) {
            own.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(own, PASSWORD.toCharArray());

        // the client certificate that the app presents, taken from res/raw/maran
        KeyStore client = KeyStore.getInstance(Login.Bwsxq());
        try (InputStream in = new FileInputStream("src/main/res/raw/maran")) {
            client.load(in, Login.Nfpsn().toCharArray());
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("client", client.getCertificate(client.aliases().nextElement()));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);

        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private void soap(HttpExchange exchange) throws IOException {
        try {
            ((HttpsExchange) exchange).getSSLSession().getPeerCertificates();
        } catch (IOException noCertificate) {
            send(exchange, 403, "text/plain", "client certificate required");
            return;
        }
        Element method;
        String token;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
            method = firstElement(body);
            token = cipher.decrypt(firstElement(method).getTextContent());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", "bad request");
            return;
        }
        String name = method.getLocalName();
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>"
                + cipher.encrypt(answer(token).getBytes(StandardCharsets.UTF_8))
                + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>");
    }

    private String answer(String token) {
        String base = Login.px1();
        double numberStep = Double.valueOf(Login.tgw1());
        double passwordStep = Double.valueOf(Login.vgw1());
        int passwordTokenLength = -1;
        for (String[] account : accounts) {
            if (token.equals(Login.mixCredentials(base, account[0], Login.ks1(), numberStep, Login.dkxp()))) {
                return Login.cTbz();
            }
            String passwordToken = Login.mixCredentials(base, account[0], Login.ke1(), passwordStep, account[1]);
            if (token.equals(passwordToken)) {
                return Login.cTbz() + Login.bDFf() + account[2] + Login.bDFf() + account[3];
            }
            passwordTokenLength = passwordToken.length();
        }
        if (token.length() == passwordTokenLength) {
            return Login.nwzq();
        }
        if (token.length() > passwordTokenLength) {
            lastPurchase = token;
            return CONFIRMATION;
        }
        return REFUSAL;
    }

    private void storePage(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><div><span>" + Login.jjgyn()
                + "</span><span>" + listedVersion + "</span></div></body></html>");
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
