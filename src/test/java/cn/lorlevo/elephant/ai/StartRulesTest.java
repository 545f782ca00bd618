/*
 * Checks two start-up rules. BaseResp.getData gives parsed data only for msgCode 200. The second
 * test starts the start screen against a local HttpServer that answers every request with msgCode
 * 500, and the app's traffic reaches that server because its port is set as the http.proxyPort
 * system property. That test expects exactly four anonymous-login requests, then MainActivity with
 * an empty stored token.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sku.UserStore;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.LoginData;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.activity.StartActivity;

/** The rules the start rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void dataOnlyOnCode200() {
        String data = "{\"token\":\"t\",\"userInfo\":{\"userId\":7,\"userType\":\"normal\"}}";
        // With msgCode 200 the data object is parsed into LoginData, so getToken gives "t".
        assertEquals("t", BaseResp.getData("{\"msgCode\":200,\"msg\":\"ok\",\"data\":" + data + "}", LoginData.class).getToken());
        // A non-200 code, no msgCode at all, and text that is not JSON all give null rather than
        // throwing.
        assertNull(BaseResp.getData("{\"msgCode\":401,\"msg\":\"no\",\"data\":" + data + "}", LoginData.class));
        assertNull(BaseResp.getData("{\"msg\":\"no code\",\"data\":" + data + "}", LoginData.class));
        assertNull(BaseResp.getData("not json", LoginData.class));
    }

    /** A backend that refuses every request: login is tried 1 + 3 times, then the app goes on without a token. */
    @Test
    public void loginRetriesThenProceeds() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        // Port 0 lets the OS pick a free port; a backlog of 0 uses the system default.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // Only anonymous-login calls are counted, but every path gets the same refusal.
            if (ex.getRequestURI().getPath().endsWith("/login/v1/anonymous")) {
                logins.incrementAndGet();
            }
            byte[] body = "{\"msgCode\":500,\"msg\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200, so the refusal lives only in the msgCode of the body and not
            // in the transport.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            StandIns.server();
            System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Intent[] next = new Intent[1];
            // getNextStartedActivity consumes the intent it returns, so the lambda keeps it in a
            // one-element array. The loop polls for up to 15000 ms.
            StandIns.waitFor("MainActivity", 15000, () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            // One first attempt plus three retries gives 4.
            assertEquals(4, logins.get());
            assertEquals("", UserStore.getToken());
        } finally {
            // This sits in finally, so the refusing server is stopped even when an assertion
            // fails.
            refusing.stop(0);
            StandIns.server();
        }
    }
}
