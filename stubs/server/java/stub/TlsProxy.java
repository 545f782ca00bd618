/*
 * Stand-in for the network path to the app's fixed HTTPS hosts (see README.md, "Stand-ins"): an HTTPS
 * proxy on loopback. It answers a CONNECT, ends TLS with a throwaway certificate made at start by the
 * JDK's keytool for the names it is given, and passes the plain requests on to the loopback HTTP port
 * that its target names at that moment. It records the host:port of each CONNECT.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TlsProxy {
    /** Holds the throwaway key and trusts its certificate alone: the proxy's side and the client's. */
    public final SSLContext context;
    /** The host:port of each CONNECT, in order. */
    public final List<String> connects = new CopyOnWriteArrayList<>();
    private final IntSupplier target;
    private final ServerSocket socket;

    /**
     * Started on a free loopback port; names are the certificate's subject alternative names as
     * keytool takes them (dns:HOST,ip:ADDRESS), target the HTTP port each tunnel leads to.
     */
    public static TlsProxy start(String names, IntSupplier target) throws Exception {
        TlsProxy p = new TlsProxy(names, target);
        Thread t = new Thread(p::accept, "tls-proxy");
        t.setDaemon(true);
        t.start();
        return p;
    }

    private TlsProxy(String names, IntSupplier target) throws Exception {
        this.target = target;
        char[] pass = "stand-in".toCharArray();
        Path dir = Files.createTempDirectory("stand-in-tls");
        Path store = dir.resolve("key.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", new String(pass),
                "-alias", "stand-in", "-keyalg", "EC", "-validity", "2", "-dname", "CN=stand-in", "-ext", "SAN=" + names)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, pass);
        }
        Files.delete(store);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keys);
        context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void accept() {
        while (true) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> tunnel(c), "tls-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One CONNECT: 502 when the target refuses, else TLS ended here and the bytes piped both ways. */
    private void tunnel(Socket c) {
        try {
            String head = readHead(c.getInputStream());
            connects.add(head.split(" ")[1]);
            Socket back;
            try {
                back = new Socket("127.0.0.1", target.getAsInt());
            } catch (IOException e) {
                c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.close();
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Socket tls = context.getSocketFactory().createSocket(c, null, true);
            Thread up = new Thread(() -> pipe(tls, back), "tls-tunnel-up");
            up.setDaemon(true);
            up.start();
            pipe(back, tls);
        } catch (IOException e) {
            close(c);
        }
    }

    /** The request head, up to and with its blank line, read byte by byte so that nothing after it is taken. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("no CONNECT head");
            }
            head.write(b);
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException ignored) {
            // The other direction closed the sockets.
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
