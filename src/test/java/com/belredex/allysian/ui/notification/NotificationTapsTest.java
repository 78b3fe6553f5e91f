package com.belredex.allysian.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.utils.MemoryCache;
import com.belredex.allysian.utils.Navigator;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "h2000dp")
public class NotificationTapsTest extends AppTestCase {

    private NotificationActivity activity;
    private RecyclerView recycler;

    private void open() {
        logIn(1);
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        recycler = activity.findViewById(R.id.recyclerNotification);
    }

    /** Waits for the row with this message and taps it, or its sender. */
    private void tap(String message, boolean sender) {
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView text = recycler.getChildAt(i).findViewById(R.id.tvMessage);
                row[0] = text != null && text.getText().toString().equals(message) ? (View) text.getParent() : row[0];
            }
            return row[0] != null;
        });
        (sender ? row[0].findViewById(R.id.tvSender) : row[0]).performClick();
    }

    private Intent opened(String message, String screen) {
        tap(message, false);
        Intent next = nextStarted();
        assertEquals(screen, next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void senderOpensTheProfile() {
        open();
        tap("Bram cheered your morning run", true);
        assertEquals(2, nextStarted().getLongExtra(Navigator.EXTRA_USER_ID, 0));
    }

    @Test
    public void activityChannelPostAndChatAreFetchedThenOpened() {
        JsonObject deleted = server.getData().getAsJsonArray("notifications").get(3).getAsJsonObject().deepCopy();
        deleted.addProperty("id", 111);
        deleted.getAsJsonObject("action_object").addProperty("id", 42);
        deleted.getAsJsonObject("message_structure").addProperty("content_text", "A message was deleted");
        server.getData().getAsJsonArray("notifications").add(deleted);
        open();

        Intent card = opened("Bram cheered your morning run", ".ui.activity.ActivityCardDetailActivity");
        assertEquals("Morning run", ((ActivityItem) card.getSerializableExtra(Navigator.EXTRA_ACTIVITY_ITEM)).title);
        assertNotNull(MemoryCache.getInstance().getValueFromMemCache("21"));
        await(() -> recycler.getAdapter().getItemCount() == 9);
        assertEquals(4L, opened("Bram invited you to Runners", ".ui.channel.ChannelDetailActivity")
                .getSerializableExtra(Navigator.EXTRA_CHANNEL_ID));
        assertEquals("31", opened("Bram posted in Runners", ".ui.post.PostDetailActivity").getStringExtra(Navigator.EXTRA_POST_ID));
        assertEquals(41, ((ChatRoomItem) opened("Bram wrote in Relay team", ".ui.chat_v3.ConversationActivity")
                .getSerializableExtra(Navigator.EXTRA_CHAT_ROOM)).room_id);
        tap("A message was deleted", false);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.error_notification_goto_chat_room),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        activity.findViewById(R.id.btnOpened).performClick();
        assertEquals(3L, opened("Bram posted a training", ".ui.post.PostDetailActivity").getSerializableExtra(Navigator.EXTRA_TIER_ID));
    }

    @Test
    public void contactOpensAOneToOneRoom() {
        open();
        ChatRoomItem room = (ChatRoomItem) opened("Bram added you as a contact", ".ui.chat_v3.ConversationActivity")
                .getSerializableExtra(Navigator.EXTRA_CHAT_ROOM);
        assertEquals(RoomMode.ONE_TO_ONE.getValue(), room.mode);
        assertEquals(2, room.members.get(0).user_id);
    }

    @Test
    public void albumAndTournamentAreMarkedOpenedAndFetchedThroughTheSdk() {
        open();
        opened("Bram shared an album", ".ui.activity.ActivityCardDetailActivity");
        assertTrue(server.getData().getAsJsonArray("notifications").get(5).getAsJsonObject().get("opened").getAsBoolean());
        assertEquals(43L, opened("Spring relay starts today", ".ui.groups.profile.ProfileGroupsActivity")
                .getSerializableExtra(Navigator.EXTRA_MISSION_ID));
    }

    @Test
    public void selfieContestIsLoadedThenOpened() {
        open();
        assertEquals("51", opened("Vote in the selfie contest", ".ui.home.contests.voting.SelfieContestActivity")
                .getStringExtra(Navigator.EXTRA_CONTEST_ID));
        assertEquals("Finish line selfie", VotingContestManager.getsInstance().getSelfie("51").title);
    }

    @Test
    public void wonBadgeShowsItsDetail() {
        open();
        tap("You won a badge", false);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("badge_detail_dialog") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("badge_detail_dialog")).getDialog();
        assertEquals("Early bird", shadowOf(dialog).getTitle());
        assertEquals("Ran before 7 am", shadowOf(dialog).getMessage());
    }
}
