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

import java.io.File;

/**
 * Stand-in for the device that hosts the app: it starts the stub server (port from -Dport, else a
 * free one), points the app at it, launches SplashPortalActivity as Android's launcher does under
 * Robolectric, and prints the screen or dialog the launch reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 0),
                StubServer.load(new File(System.getProperty("data", StubServer.DEFAULT_DATA.getPath()))));
        PortalProduct.SERVER_ADDRESS = "http://localhost:" + server.getPort() + "/";
        Dependencies.init(RuntimeEnvironment.getApplication());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashPortalActivity splash = Robolectric.buildActivity(SplashPortalActivity.class, launcher).setup().get();
        String reached = null;
        for (int i = 0; i < 500 && reached == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (next != null) {
                reached = "screen " + next.getComponent().getShortClassName() + " " + next.getExtras();
            } else if (dialog != null && dialog.isShowing()) {
                reached = "dialog \"" + shadowOf(dialog).getMessage() + "\"";
            }
            Thread.sleep(10);
        }
        System.out.println("SplashPortalActivity reached: " + (reached == null ? "nothing (still on the splash)" : reached));
        server.stop();
    }
}
