/*
 * Robolectric tests of SplashPortalActivity. launch() builds it with or without a push payload, as
 * task root or not, and stops after create when it finishes there. pushed() checks a routed push,
 * and updateDialog() sets the server's versions before waiting for the update dialog. The tests
 * cover a plain start, the optional and the required update, failed and offline starts, and a
 * stored planet. They also cover the screen each push payload leads to.
 */
package com.belredex.allysian.ui.welcome;

import static org.junit.Assert.*;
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
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashPortalActivityTest extends AppTestCase {

    /** Launches the splash; with a payload, as a tapped push does. */
    private SplashPortalActivity launch(String payload, boolean taskRoot) {
        Intent intent = new Intent(app, SplashPortalActivity.class);
        if (payload != null) {
            // The message id makes the intent look like a tapped push; an empty payload string is
            // put in as a null payload extra.
            intent.putExtra("google.message_id", "0:1").putExtra("payload", payload.isEmpty() ? null : payload);
        }
        ActivityController<SplashPortalActivity> controller = Robolectric.buildActivity(SplashPortalActivity.class, intent);
        // Task-root state is set before create, so it is already in place when onCreate runs.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        // As on a device, a screen that finishes in onCreate is not started.
        return controller.create().get().isFinishing() ? controller.get() : controller.start().postCreate(null).resume().visible().get();
    }

    /** A push that is routed: its message id is removed, so it is not routed twice. */
    private Intent pushed(String payload, String screen) {
        SplashPortalActivity activity = launch(payload, true);
        Intent next = nextStarted(screen);
        assertFalse(activity.getIntent().hasExtra("google.message_id"));
        return next;
    }

    private void assertPlanetChoiceOpened(SplashPortalActivity activity) {
        // Planet choice is told to go on to login through its "next" extra, and the splash
        // finishes behind it.
        assertEquals("to_login", nextStarted(".ui.welcome.ChoosePlanetActivity").getStringExtra("next"));
        assertTrue(activity.isFinishing());
    }

    /** Launches with the server's latest and minimum versions, and waits for the update dialog. */
    private AlertDialog updateDialog(String latest, String minimum) {
        server.getData().getAsJsonObject("versions").addProperty("latest", latest);
        server.getData().getAsJsonObject("versions").addProperty("minimum", minimum);
        SplashPortalActivity activity = launch(null, true);
        await(() -> activity.getFragmentManager().findFragmentByTag("update_dialog") != null);
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("update_dialog")).getDialog();
    }

    @Test
    public void freshStartResetsBadgeAppliesWhiteLabelAndOpensPlanetChoice() {
        logIn(1);
        SplashPortalActivity activity = launch(null, true);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertPlanetChoiceOpened(activity);
        // The badge reset reaches the server: user 1's badge_count there drops to 0.
        await(() -> record("users", 0).get("badge_count").getAsInt() == 0);
        assertEquals("#2E7D32", WhiteLabelSettingActivity.whiteLabelSettingPresenter().colorMain());
    }

    @Test
    public void olderVersionsUpdateDialogOffersStoreIgnoreOrClose() {
        // A latest version of 5.8.0 above a minimum of 5.0.0 gives an optional update. Its message
        // names 5.8.0, the positive button opens the Play Store page, and the negative button goes
        // on to planet choice.
        AlertDialog alert = updateDialog("5.8.0", "5.0.0");
        assertTrue(shadowOf(alert).getMessage().toString().contains("5.8.0"));
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(nextStarted().getDataString().contains("play.google.com"));
        click(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertPlanetChoiceOpened((SplashPortalActivity) alert.getOwnerActivity());

        // With both versions at 6.0.0 the update is required, and the negative button closes the
        // app instead.
        AlertDialog required = updateDialog("6.0.0", "6.0.0");
        click(required.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(required.getOwnerActivity().isFinishing());
    }

    @Test
    public void failedCheckOrNoNetworkGoesOnToPlanetChoice() {
        // Neither a failed version check nor a missing network stops startup; both fall through to
        // planet choice.
        server.stop();
        assertPlanetChoiceOpened(launch(null, true));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertPlanetChoiceOpened(launch(null, true));
    }

    @Test
    public void storedPlanetFetchesItsEnvironmentAndOpensSplash() {
        // A planet stored in the ENVIRONMENT preferences skips planet choice: its environment sets
        // the tenant and colours, and SplashActivity opens.
        app.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit().putString("planet_logged", "orbit").commit();
        SplashPortalActivity activity = launch(null, true);
        nextStarted(".ui.welcome.SplashActivity");
        assertEquals("orbit", PortalProduct.getTenantName());
        assertEquals("#6A1B9A", WhiteLabelSettingActivity.whiteLabelSettingPresenter().colorMain());
        assertTrue(activity.isFinishing());

        // A failed planet check shows the portal error dialog with its title and message.
        activity.verifyPlanetFinished(false);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.portal_error_title), shadowOf(error).getTitle());
        assertEquals(app.getString(R.string.portal_error_message), shadowOf(error).getMessage());
    }

    @Test
    public void pushDeepLinkOpensTheScreenItNames() {
        assertEquals(2, pushed("{deepLinkURI:'allysian://user/2'}", ".ui.user.profile.ProfileActivity").getLongExtra("user_id", 0));
    }

    @Test
    public void pushAlbumOpensActivityChatOrTournament() {
        // The same album payload leads to three screens, depending on which album objectId names:
        // an activity card, a chat room or tournament groups.
        assertEquals("Morning run", ((ActivityItem) pushed("{objectId:11,objectType:'album'}", ".ui.activity.ActivityCardDetailActivity")
                .getSerializableExtra("activity_item")).title);
        assertEquals(12, ((ChatRoomItem) pushed("{objectId:12,objectType:'album'}", ".ui.chat_v3.ConversationActivity")
                .getSerializableExtra("chat_room")).room_id);
        assertEquals(42L, pushed("{objectId:13,objectType:'album'}", ".ui.groups.profile.ProfileGroupsActivity")
                .getSerializableExtra("mission_id"));

        // An album of type tournament-x leads nowhere: the splash finishes and starts no screen.
        server.getData().getAsJsonArray("albums").add(JsonParser.parseString("{albumId:14,albumType:'tournament-x'}"));
        await(launch("{objectId:14,objectType:'album'}", true)::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushTournamentOpensByMissionElseByGameSlug() {
        // With parentType mission, the tournament is found by parentId 43; otherwise it is found
        // by game slug, and here that resolves to mission 42.
        assertEquals(43L, pushed("{objectId:5,objectType:'tournament',parentType:'mission',parentId:43}",
                ".ui.groups.profile.ProfileGroupsActivity").getSerializableExtra("mission_id"));
        assertEquals(42L, pushed("{objectId:13,objectType:'tournament',contentType:'album'}",
                ".ui.groups.profile.ProfileGroupsActivity").getSerializableExtra("mission_id"));
    }

    @Test
    public void otherPushesGoOnWithStartupAndForeignLaunchesNeedALogin() {
        // An empty payload and a badge push are not routed, so startup goes on to planet choice.
        for (String payload : new String[]{"", "{objectId:3,objectType:'badge'}"}) {
            assertPlanetChoiceOpened(launch(payload, true));
        }
        // Launched outside the task root with no one logged in, a deep link finishes the splash
        // and opens nothing.
        assertTrue(launch("{deepLinkURI:'allysian://user/2'}", false).isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn(1);
        // Once a user is logged in, the same kind of launch routes the deep link, and the splash
        // stays open.
        SplashPortalActivity routed = launch("{deepLinkURI:'allysian://channel/4'}", false);
        assertFalse(routed.isFinishing());
        assertEquals(4L, nextStarted(".ui.channel.ChannelDetailActivity").getSerializableExtra("channel_id"));
    }
}
