package com.calnora;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnora.application.CalnoRa;
import com.calnora.entities.UserEntity;
import com.calnora.rest.RetroClient;
import com.calnora.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: a fresh backend stand-in on a free port for each test, with the app's
 * settings pointed at it, and a way to wait on the main looper until a reply has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded user of stubs/server/resources/backend/seed.json. */
    protected static final String PHONE = "9876543210", PASSWORD = "secret12";
    protected BackendServer server;
    /** A server of the test's own that gives every request one fixed answer, when a test starts one. */
    private HttpServer fixed;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("calnora.baseUrl", url);
        System.setProperty("calnora.paymentUrl", url);
    }

    @After
    public void stopBackend() {
        AppUtils.hideProgress();
        server.stop();
        if (fixed != null) fixed.stop(0);
    }

    /** Points the app at a server that answers every request with this HTTP status and body. */
    protected void answerAll(int code, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        fixed.start();
        System.setProperty("calnora.baseUrl", "http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
    }

    /** Runs the main looper until every backend call has been answered and its reply handled. */
    protected static void untilAnswered() {
        Dispatcher calls = ((OkHttpClient) RetroClient.getClient().callFactory()).dispatcher();
        until(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Signs the seeded user in locally, as a completed sign-in leaves the app. */
    protected static UserEntity signedIn() {
        UserEntity user = new UserEntity();
        user.setUserID(1);
        user.setFirstName("Ravi");
        user.setLastName("Kumar");
        user.setMobileNumber(PHONE);
        user.setEmail("ravi.kumar@example.com");
        user.save();
        CalnoRa.mInstance.setSignUpStatus(true);
        return user;
    }
}
