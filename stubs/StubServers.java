// Stands in for the network between the app and its servers: runs ApiServer (api.example) and
// UpdateServer (update.example) on loopback and points the JVM's http/https proxy settings at
// them, so the code's URLs (http://api.example/, http(s)://update.example/) stay as written. Plain
// http goes to a local HttpServer as proxy; https goes through a CONNECT tunnel into a local
// HttpsServer holding the self-signed certificate stubs/update.p12, which the pom's surefire
// settings make the JVM trust.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {
    private static final File KEYSTORE = new File("stubs/update.p12");
    private static final String PASSWORD = "stubpass";

    public static ApiServer api;
    public static UpdateServer update;
    private static HttpServer http;
    private static HttpsServer https;
    private static ServerSocket tunnel;

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        api = new ApiServer();
        update = new UpdateServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", StubServers::dispatch);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        https.createContext("/", StubServers::dispatch);
        https.start();
        tunnel = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(StubServers::acceptTunnels, "stub-tunnel");
        acceptor.setDaemon(true);
        acceptor.start();

        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    public static synchronized void stop() throws IOException {
        if (http == null) {
            return;
        }
        http.stop(0);
        https.stop(0);
        tunnel.close();
        http = null;
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    /** The proxy and the https server see the request's host: answer it as that server would. */
    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        if (host.equals("api.example")) {
            api.handle(exchange);
        } else if (host.equals("update.example")) {
            update.handle(exchange);
        } else {
            // A host other than api.example or update.example gets 502 here, whereas the real
            // network would reach that host.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        }
    }

    /**
     * The JDK's TLS breaks for good if its SignatureScheme class first loads while Conscrypt (put
     * first by Robolectric) is in the way: build the context and load that class without it.
     */
    private static SSLContext serverContext() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
            factory.init(keyStore, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(factory.getKeyManagers(), null, null);
            Class.forName("sun.security.ssl.SignatureScheme", true, null);
            return context;
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    private static void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread thread = new Thread(() -> openTunnel(client), "stub-tunnel-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT api.example|update.example:443 reaches the local https server; nothing else is let through. */
    private static void openTunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String[] line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n")[0].split(" ");
            OutputStream out = c.getOutputStream();
            // A CONNECT to any other host or port is refused with 403, whereas a real proxy would
            // open the tunnel.
            if (line.length < 2 || !line[0].equals("CONNECT")
                    || !line[1].matches("(api|update)\\.example:443")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread up = new Thread(() -> pipe(in, server));
                up.setDaemon(true);
                up.start();
                pipe(server.getInputStream(), c);
            }
        } catch (IOException e) {
            // the connection ended
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }
}
