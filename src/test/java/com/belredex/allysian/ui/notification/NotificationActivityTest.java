package com.belredex.allysian.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.SocketEventBus;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationActivityTest extends AppTestCase {

    private NotificationActivity activity;
    private RecyclerView recycler;

    private void open(long userId) {
        logIn(userId);
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        recycler = activity.findViewById(R.id.recyclerNotification);
    }

    private int rows() {
        return ((EndlessRecyclerViewAdapter) recycler.getAdapter()).getWrappedAdapter().getItemCount();
    }

    private String firstMessage() {
        recycler.scrollToPosition(0);
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tvMessage)).getText().toString();
    }

    private NotificationFragment fragment() {
        return (NotificationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.notificationContainer);
    }

    private JsonObject notification(int index) {
        return server.getData().getAsJsonArray("notifications").get(index).getAsJsonObject();
    }

    @Test
    public void pagesLoadToTheEndAndPullToRefreshReloads() {
        open(1);
        await(() -> rows() == 5);
        recycler.scrollToPosition(5);
        await(() -> rows() == 9);

        notification(0).addProperty("opened", true);
        fragment().onRefresh();
        await(() -> rows() == 5 && firstMessage().equals("Bram invited you to Runners"));
    }

    @Test
    public void segmentControlsReloadUnopenedOrOpened() {
        open(1);
        await(() -> rows() == 5);
        activity.findViewById(R.id.btnOpened).performClick();
        await(() -> rows() == 1 && firstMessage().equals("Bram posted a training"));
        activity.findViewById(R.id.btnUnopened).performClick();
        await(() -> rows() == 5);
    }

    @Test
    public void noNotificationShowsEmptyViewAndFailureTheError() {
        open(2);
        View empty = activity.findViewById(R.id.tvEmptyNotifications);
        await(() -> empty.getVisibility() == View.VISIBLE);

        server.stop();
        open(1);
        await(() -> activity.getString(R.string.message_error_occur).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void socketNotificationRefreshesUnopened() {
        open(1);
        await(() -> rows() == 5);
        JsonObject fresh = notification(0).deepCopy();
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
}
