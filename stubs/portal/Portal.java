// Stand-in for the maker's portal, www.apps-portal.example, which can't be had here: an HTTPS
// server on port 443 of this machine that answers GET /page/snack with the status text it is
// given, and 404 elsewhere. Its key is target/portal.p12, which the build makes.
// Start: java stubs/portal/Portal.java SNACK
package portal;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Portal {
    public static HttpsServer start(String status) throws Exception {
        char[] password = "portal".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/portal.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = status.getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().equals("/page/snack")) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args[0]);
        System.out.println("Portal stand-in on https://www.apps-portal.example/page/snack answers " + args[0]);
    }
}
