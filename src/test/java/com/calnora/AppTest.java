package com.calnora;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnora.application.CalnoRa;
import com.calnora.entities.UserEntity;
import com.calnora.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the app's tests: a fresh backend stand-in on a free port for each test, with the app's
 * settings pointed at it, and a way to wait on the main looper until a reply has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded user of stubs/server/resources/backend/seed.json. */
    protected static final String PHONE = "9876543210", PASSWORD = "secret12";
    protected BackendServer server;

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
