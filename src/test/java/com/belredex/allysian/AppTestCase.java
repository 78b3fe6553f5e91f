package com.belredex.allysian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Runs each test against its own stub server, on a free port, with the shipped data. */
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
        idle();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does: posted work runs before and after the click. */
    protected static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Stores the user as login does. */
    protected void logIn(long userId) {
        app.getSharedPreferences(UserDBEntity.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(UserDBEntity.KEY_USER_ID, userId).commit();
    }

    /** Runs the main looper and its clock until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** Answers the screen's last permission request as its user does, for each permission. */
    protected void answerPermissions(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    protected JsonObject record(String collection, int index) {
        return server.getData().getAsJsonArray(collection).get(index).getAsJsonObject();
    }

    /** Waits for the next screen that is started, and takes it. */
    protected Intent nextStarted() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Takes the next screen started, checking its class name after the package. */
    protected Intent nextStarted(String screen) {
        Intent next = nextStarted();
        assertEquals(screen, next.getComponent().getShortClassName());
        return next;
    }
}
