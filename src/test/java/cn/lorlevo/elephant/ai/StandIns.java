package cn.lorlevo.elephant.ai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stub.BackendServer;
import stub.TlsProxy;

/**
 * Test support: the stand-in servers (one pair per test JVM, so that the app's singletons, which
 * read their addresses once, stay valid), with the JVM's HTTP proxy pointed at them so that the
 * app's fixed hosts and addresses reach them, and its HTTPS proxy at a TLS proxy, trusted alone, that
 * leads to whatever the HTTP proxy points at; and a main-looper pump for the app's threads.
 */
public final class StandIns {
    private static BackendServer server;
    private static TlsProxy tls;

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start();
            tls = TlsProxy.start("dns:api.example,ip:203.0.113.60", () -> Integer.getInteger("http.proxyPort"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tls.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.context.getSocketFactory());
        return server;
    }

    /** The TLS proxy, with the CONNECTs it has had. */
    public static TlsProxy tls() {
        return tls;
    }

    /**
     * Runs the main looper (and its clock) until the condition holds; fails after timeoutMs, given
     * for a fast machine, three times over (CI machines may be slower).
     */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 3 * timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each insert notice from now on that names rows past the adapter's end (a wrong position). */
    public static List<String> wrongInserts(RecyclerView.Adapter<?> adapter) {
        List<String> wrong = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                if (start + count > adapter.getItemCount()) {
                    wrong.add(start + "+" + count + " of " + adapter.getItemCount());
                }
            }
        });
        return wrong;
    }
}
