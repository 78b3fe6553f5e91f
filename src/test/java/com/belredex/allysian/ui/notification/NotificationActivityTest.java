/*
 * Robolectric tests of NotificationActivity and the NotificationFragment it hosts in
 * notificationContainer. open() logs a user in and builds the screen; rows() and firstMessage()
 * read the list. tap() and opened() find a row by its message text, click it and return the intent
 * that was started. The tests cover paging and pull-to-refresh, the empty and error states, a
 * socket event and double-tap to top. They also cover what tapping each kind of notification
 * opens, or marks opened in the server's records.
 */
package com.belredex.allysian.ui.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.SocketEventBus;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.utils.MemoryCache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The taps' tests run on a tall screen, where every row shows. */
public class NotificationActivityTest extends AppTestCase {

    /**
     * Set by open() and replaced on each call, so a test that opens twice works on the second
     * screen.
     */
    private ActivityController<NotificationActivity> screen;
    private NotificationActivity activity;
    private RecyclerView recycler;

    private void open(long userId) {
        logIn(userId);
        screen = Robolectric.buildActivity(NotificationActivity.class).setup();
        activity = screen.get();
        recycler = activity.findViewById(R.id.recyclerNotification);
    }

    private int rows() {
        // Counts the items of the adapter that EndlessRecyclerViewAdapter wraps, not those of the
        // wrapper itself.
        return ((EndlessRecyclerViewAdapter) recycler.getAdapter()).getWrappedAdapter().getItemCount();
    }

    private String firstMessage() {
        // Scrolling to the top first lets position 0 get a view holder; while it has none, the
        // method returns an empty string, which an await condition can keep polling.
        recycler.scrollToPosition(0);
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tvMessage)).getText().toString();
    }

    private NotificationFragment fragment() {
        return (NotificationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.notificationContainer);
    }

    /** Waits for the row with this message and taps it, or its sender. */
    private void tap(String message, boolean sender) {
        // A one-slot array is used because the lambda cannot assign a local. Only the children
        // laid out at that moment are searched, and a later match overwrites an earlier one.
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView text = recycler.getChildAt(i).findViewById(R.id.tvMessage);
                row[0] = text != null && text.getText().toString().equals(message) ? recycler.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        (sender ? row[0].findViewById(R.id.tvSender) : row[0]).performClick();
    }

    private Intent opened(String message, String screen) {
        tap(message, false);
        return nextStarted(screen);
    }

    @Test
    public void pagesLoadToTheEndAndPullToRefreshReloads() {
        open(1);
        // The first page shows five rows; scrolling to its end loads the rest, nine in all.
        await(() -> rows() == 5);
        recycler.scrollToPosition(5);
        await(() -> rows() == 9);

        // Marking the first record opened directly in the server data takes it out of the unopened
        // list. The refresh then shows five rows again, headed by a different message.
        record("notifications", 0).addProperty("opened", true);
        recycler.scrollToPosition(0);
        fragment().onRefresh();
        await(() -> rows() == 5 && firstMessage().equals("Bram invited you to Runners"));
    }

    @Test
    public void noNotificationShowsEmptyViewAndFailureTheError() {
        open(2);
        // Account 2 has no notifications, so the empty view must show.
        View empty = activity.findViewById(R.id.tvEmptyNotifications);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // With the server down, a new screen for account 1 can only report the error toast.
        server.stop();
        open(1);
        await(() -> activity.getString(R.string.message_error_occur).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void socketNotificationRefreshesUnopened() {
        open(1);
        await(() -> rows() == 5);
        // A copy of the first record with new text goes to the head of the array. Adding through
        // asList() changes the JsonArray itself, and the event alone must make the list reload.
        JsonObject fresh = record("notifications", 0).deepCopy();
        fresh.getAsJsonObject("message_structure").addProperty("content_text", "Bram is live");
        server.getData().getAsJsonArray("notifications").asList().add(0, fresh);
        SocketEventBus.post(new NewNotificationEvent());
        await(() -> firstMessage().equals("Bram is live"));
    }

    @Test
    public void doubleTapOnTabScrollsToTop() {
        open(1);
        await(() -> rows() == 5);
        LinearLayoutManager layout = (LinearLayoutManager) recycler.getLayoutManager();
        recycler.scrollToPosition(5);
        await(() -> layout.findFirstVisibleItemPosition() > 0);

        fragment().onDoubleTappedMainTabIcon();
        await(() -> layout.findFirstVisibleItemPosition() == 0);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void senderOpensTheProfile() {
        open(1);
        // Passing true taps the sender name inside the row rather than the row, which opens the
        // sender's profile.
        tap("Bram cheered your morning run", true);
        assertEquals(2, nextStarted().getLongExtra("user_id", 0));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void activityChannelPostAndChatAreFetchedThenOpened() {
        // A copy of record 3 with action object id 42 and new text is appended; tapping it ends in
        // the chat-room error dialog instead of a screen.
        JsonObject deleted = record("notifications", 3).deepCopy();
        deleted.getAsJsonObject("action_object").addProperty("id", 42);
        deleted.getAsJsonObject("message_structure").addProperty("content_text", "A message was deleted");
        server.getData().getAsJsonArray("notifications").add(deleted);
        open(1);

        Intent card = opened("Bram cheered your morning run", ".ui.activity.ActivityCardDetailActivity");
        assertEquals("Morning run", ((ActivityItem) card.getSerializableExtra("activity_item")).title);
        // The fetched activity is expected in MemoryCache under key "21" as well as in the intent.
        assertNotNull(MemoryCache.getInstance().getValueFromMemCache("21"));
        await(() -> rows() == 9);
        assertEquals(4L, opened("Bram invited you to Runners", ".ui.channel.ChannelDetailActivity")
                .getSerializableExtra("channel_id"));
        assertEquals(41, ((ChatRoomItem) opened("Bram wrote in Relay team", ".ui.chat_v3.ConversationActivity")
                .getSerializableExtra("chat_room")).room_id);
        tap("A message was deleted", false);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.error_notification_goto_chat_room),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("31", opened("Bram posted in Runners", ".ui.post.PostDetailActivity").getStringExtra("post_id"));
        // Opening the post marks record 2 opened on the server; after a pause, stop and restart,
        // the list reloads with six rows.
        await(() -> record("notifications", 2).get("opened").getAsBoolean());
        screen.pause().stop().restart().resume();
        await(() -> rows() == 6);

        // After btnOpened is clicked the list holds five rows, and a training post there opens
        // with tier id 3.
        activity.findViewById(R.id.btnOpened).performClick();
        assertEquals(3L, opened("Bram posted a training", ".ui.post.PostDetailActivity").getSerializableExtra("tier_id"));
        assertEquals(5, rows());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void contactOpensAOneToOneRoom() {
        open(1);
        // The room opened for a contact notification has mode 1 and the sender, user 2, as its
        // first member; record 4 is marked opened on the server afterwards.
        ChatRoomItem room = (ChatRoomItem) opened("Bram added you as a contact", ".ui.chat_v3.ConversationActivity")
                .getSerializableExtra("chat_room");
        assertEquals(1, room.mode);
        assertEquals(2, room.members.get(0).user_id);
        await(() -> record("notifications", 4).get("opened").getAsBoolean());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void albumAndTournamentAreMarkedOpenedAndFetchedThroughTheSdk() {
        open(1);
        // The album record is checked right after its screen opens, without waiting, so it must
        // already be marked opened by then.
        opened("Bram shared an album", ".ui.activity.ActivityCardDetailActivity");
        assertTrue(record("notifications", 5).get("opened").getAsBoolean());
        assertEquals(43L, opened("Spring relay starts today", ".ui.groups.profile.ProfileGroupsActivity")
                .getSerializableExtra("mission_id"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void selfieContestIsLoadedThenOpened() {
        open(1);
        // The contest is loaded before its screen opens: VotingContestManager already holds selfie
        // 51 when the intent is read.
        assertEquals("51", opened("Vote in the selfie contest", ".ui.home.contests.voting.SelfieContestActivity")
                .getStringExtra("contest_id"));
        assertEquals("Finish line selfie", VotingContestManager.getsInstance().getSelfie("51").title);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void wonBadgeShowsItsDetail() {
        open(1);
        // The badge dialog is a DialogFragment tagged badge_detail_dialog, so the test waits for
        // the tag and then reads the title and message from its AlertDialog.
        tap("You won a badge", false);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("badge_detail_dialog") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("badge_detail_dialog")).getDialog();
        assertEquals("Early bird", shadowOf(dialog).getTitle());
        assertEquals("Ran before 7 am", shadowOf(dialog).getMessage());
    }
}
