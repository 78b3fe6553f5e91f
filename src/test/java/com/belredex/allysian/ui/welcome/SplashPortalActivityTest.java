package com.belredex.allysian.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.utils.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashPortalActivityTest extends AppTestCase {

    private SplashPortalActivity launch() {
        return Robolectric.buildActivity(SplashPortalActivity.class).setup().get();
    }

    private void assertPlanetChoiceOpened(SplashPortalActivity activity) {
        Intent next = nextStarted();
        assertEquals(ChoosePlanetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("to_login", next.getStringExtra(Navigator.EXTRA_NEXT));
        assertTrue(activity.isFinishing());
    }

    private AlertDialog updateDialog(SplashPortalActivity activity) {
        await(() -> activity.getFragmentManager().findFragmentByTag("update_dialog") != null);
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("update_dialog")).getDialog();
    }

    @Test
    public void freshStartResetsBadgeAppliesWhiteLabelAndOpensPlanetChoice() {
        logIn(1);
        SplashPortalActivity activity = launch();

        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertPlanetChoiceOpened(activity);
        await(() -> server.getData().getAsJsonArray("users").get(0).getAsJsonObject().get("badge_count").getAsInt() == 0);
        assertEquals("#2E7D32", WhiteLabelSettingActivity.whiteLabelSettingPresenter().colorMain());
    }

    @Test
    public void olderVersionShowsUpdateDialogWhoseIgnoreGoesOn() {
        server.getData().getAsJsonObject("versions").addProperty("latest", "5.8.0");
        SplashPortalActivity activity = launch();

        AlertDialog dialog = updateDialog(activity);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("5.8.0"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertPlanetChoiceOpened(activity);
    }

    @Test
    public void requiredUpdateOffersStoreAndClose() {
        server.getData().getAsJsonObject("versions").addProperty("latest", "6.0.0");
        server.getData().getAsJsonObject("versions").addProperty("minimum", "6.0.0");
        SplashPortalActivity activity = launch();

        updateDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com"));
        assertFalse(activity.isFinishing());

        SplashPortalActivity closed = launch();
        updateDialog(closed).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(closed::isFinishing);
    }

    @Test
    public void failedCheckOrNoNetworkGoesOnToPlanetChoice() {
        server.stop();
        assertPlanetChoiceOpened(launch());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertPlanetChoiceOpened(launch());
    }

    @Test
    public void storedPlanetFetchesItsEnvironmentAndOpensSplash() {
        app.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit().putString("planet_logged", "orbit").commit();
        SplashPortalActivity activity = launch();

        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("orbit", PortalProduct.getTenantName());
        assertEquals("#6A1B9A", WhiteLabelSettingActivity.whiteLabelSettingPresenter().colorMain());
        assertTrue(activity.isFinishing());

        activity.verifyPlanetFinished(false);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(error);
        assertEquals(app.getString(R.string.portal_error_title), shadowOf(error).getTitle());
        assertEquals(app.getString(R.string.portal_error_message), shadowOf(error).getMessage());
    }
}
