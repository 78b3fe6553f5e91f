package com.belredex.allysian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.data.database.user.UserDBEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Runs each test against its own stub server, on a free port, with the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, StubServer.load(StubServer.DEFAULT_DATA));
        PortalProduct.SERVER_ADDRESS = "http://localhost:" + server.getPort() + "/";
        PortalProduct.setServerAddress(null);
        PortalProduct.setTenantName("skylab");
        app = RuntimeEnvironment.getApplication();
        Dependencies.init(app);
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Clicks as a user does: the click's posted work runs before the next one. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the user as login does. */
    protected void logIn(long userId) {
        app.getSharedPreferences(UserDBEntity.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(UserDBEntity.KEY_USER_ID, userId).commit();
    }

    /** Runs the main looper, and its clock, until the condition holds, as background answers arrive. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen that is started, and takes it. */
    protected Intent nextStarted() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
