/*
 * Launches the splash screen with a launcher intent against a local server, then polls the main
 * looper up to 500 times, 10 ms apart, and prints the first started screen or alert dialog it
 * finds.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.ui.welcome.SplashPortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Stand-in for the device: starts the stub server (on -Dport, else a free port), launches
 * SplashPortalActivity as Android's launcher does, and prints the screen or dialog it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 0), StubServer.load(StubServer.DEFAULT_DATA));
        PortalProduct.SERVER_ADDRESS = "http://localhost:" + server.getPort() + "/";
        Dependencies.init(RuntimeEnvironment.getApplication());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashPortalActivity splash = Robolectric.buildActivity(SplashPortalActivity.class, launcher).setup().get();
        String reached = null;
        for (int i = 0; i < 500 && reached == null; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            reached = next != null ? "screen " + next.getComponent().getShortClassName() + " " + next.getExtras()
                    : dialog != null ? "dialog \"" + shadowOf(dialog).getMessage() + "\"" : null;
        }
        System.out.println("SplashPortalActivity reached: " + (reached == null ? "nothing" : reached));
        server.stop();
    }
}
