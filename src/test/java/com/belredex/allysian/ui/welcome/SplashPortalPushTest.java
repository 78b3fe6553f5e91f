package com.belredex.allysian.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.ui.activity.ActivityCardDetailActivity;
import com.belredex.allysian.ui.chat_v3.ConversationActivity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.utils.Navigator;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashPortalPushTest extends AppTestCase {

    /** Launches the splash as a tapped push does, with the payload's JSON. */
    private SplashPortalActivity push(String payload, boolean taskRoot) {
        Intent intent = new Intent(app, SplashPortalActivity.class)
                .putExtra("google.message_id", "0:1").putExtra("payload", payload);
        ActivityController<SplashPortalActivity> controller = Robolectric.buildActivity(SplashPortalActivity.class, intent);
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        // As on a device, a screen that finishes in onCreate is not started.
        if (controller.create().get().isFinishing()) {
            return controller.get();
        }
        return controller.start().postCreate(null).resume().visible().get();
    }

    private Intent pushed(String payload, Class<?> screen) {
        SplashPortalActivity activity = push(payload, true);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertFalse(activity.getIntent().hasExtra("google.message_id"));
        return next;
    }

    @Test
    public void deepLinkOpensTheScreenItNames() {
        assertEquals(2, pushed("{deepLinkURI:'allysian://user/2'}", ProfileActivity.class)
                .getLongExtra(Navigator.EXTRA_USER_ID, 0));
    }

    @Test
    public void albumEventOpensActivityChatOrTournament() {
        ActivityItem activityItem = (ActivityItem) pushed("{objectId:11,objectType:'album'}", ActivityCardDetailActivity.class)
                .getSerializableExtra(Navigator.EXTRA_ACTIVITY_ITEM);
        assertEquals("Morning run", activityItem.title);
        ChatRoomItem room = (ChatRoomItem) pushed("{objectId:12,objectType:'album'}", ConversationActivity.class)
                .getSerializableExtra(Navigator.EXTRA_CHAT_ROOM);
        assertEquals(12, room.room_id);
        Intent group = pushed("{objectId:13,objectType:'album'}", ProfileGroupsActivity.class);
        assertEquals(42L, group.getSerializableExtra(Navigator.EXTRA_MISSION_ID));
        assertEquals("Spring cup", group.getStringExtra(Navigator.EXTRA_TITLE));

        server.getData().getAsJsonArray("albums").add(JsonParser.parseString("{albumId:14,albumType:'tournament-x'}"));
        SplashPortalActivity activity = push("{objectId:14,objectType:'album'}", true);
        await(activity::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tournamentEventOpensByMissionElseByGameSlug() {
        assertEquals(43L, pushed("{objectId:5,objectType:'tournament',parentType:'mission',parentId:43}",
                ProfileGroupsActivity.class).getSerializableExtra(Navigator.EXTRA_MISSION_ID));
        assertEquals(42L, pushed("{objectId:13,objectType:'tournament',contentType:'album'}",
                ProfileGroupsActivity.class).getSerializableExtra(Navigator.EXTRA_MISSION_ID));
    }

    @Test
    public void otherPayloadsGoOnWithStartupAndForeignLaunchesNeedALogin() {
        for (String payload : new String[]{null, "", "{objectId:3,objectType:'badge'}"}) {
            push(payload, true);
            assertEquals(ChoosePlanetActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        SplashPortalActivity notLoggedIn = push("{deepLinkURI:'allysian://user/2'}", false);
        assertTrue(notLoggedIn.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn(1);
        SplashPortalActivity loggedIn = push("{deepLinkURI:'allysian://channel/4'}", false);
        assertFalse(loggedIn.isFinishing());
        assertEquals(4L, nextStarted().getSerializableExtra(Navigator.EXTRA_CHANNEL_ID));
    }
}
