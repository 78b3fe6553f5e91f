/*
 * Shows a paged list of notifications for one of two segments, 0 or 1, inside
 * NotificationActivity. Pages come from NotificationPresenter and are displayed through
 * NotificationAdapter, which is wrapped in EndlessRecyclerViewAdapter for load-more. A reload can
 * start from a swipe, from view creation, from a "notification.reload" broadcast that carries a
 * new segment, or from a socket new-notification event, but that last one only reloads segment 0.
 * A tap first looks up the target in MemoryCache by the action object's id; on a miss the
 * presenter fetches it and later calls one of the goTo* methods, which caches the result and
 * navigates. mCurrentPage, isNext, mSegmentState and notificationItems are shared by the refresh,
 * paging and removal paths.
 */
package com.belredex.allysian.ui.notification;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChannelItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.data.repository.ContestsDataRepository;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.SocketEventBus;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.allysian.sirqul.SirqulProxy;
import com.belredex.allysian.ui.base.BaseFragment;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.ui.main.IDoubleTapMainTabIcon;
import com.belredex.allysian.utils.MemoryCache;
import com.belredex.allysian.utils.Navigator;
import com.sirqul.responses.SkylabTournamentResponse;
import com.sirqul.sdk.responses.AlbumFullResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NotificationFragment extends BaseFragment implements NotificationPresenter.View, IDoubleTapMainTabIcon {

    private static final String TAG = "NotificationFragment";
    /**
     * Argument key for the segment value; onViewCreated reads it back with getInt.
     */
    private static final String SEGMENT_STATE = "NotificationFragment.SEGMENT_STATE";

    /**
     * The state is stored only in the arguments Bundle, so it is read in onViewCreated rather than
     * in this factory.
     */
    public static NotificationFragment getInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt(SEGMENT_STATE, state);
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.recyclerNotification)
    RecyclerView recyclerNotification;

    private NotificationPresenter notificationPresenter;
    private NotificationAdapter mAdapter;
    private ProgressDialog progressDialog;
    /**
     * Holds the same items as the wrapped adapter, in the same order, so indexOf gives the adapter
     * position to remove. It is cleared and refilled for page 1, and appended to for later pages.
     */
    private List<NotificationItem> notificationItems = new ArrayList<>();
    /**
     * One-based page counter. Refreshes reset it to 1 and onLoadMoreRequested increments it.
     * showNotificationList checks it to decide whether to replace the list or append.
     */
    private int mCurrentPage;
    private EndlessRecyclerViewAdapter mEndlessRecyclerViewAdapter;
    /**
     * Copied from the must flag of the last delivered page. Refreshes set it to false, so
     * load-more requests nothing until the first page arrives.
     */
    private boolean isNext;

    /**
     * Starts at 0 when there are no arguments. Load-more and refresh treat any non-zero value as
     * segment 1, while the broadcast receiver only reloads for exactly 0 or 1.
     */
    private int mSegmentState;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts are handled only while the
     * fragment is resumed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // extract our message from intent
            mSegmentState = intent.getIntExtra("position", 0);
            // Example: an intent with position 1 sets mSegmentState to 1 and requests page 1 of
            // segment 1. A missing extra gives 0, and position 2 changes the segment but requests
            // nothing.
            if (mSegmentState == 0) {
                mCurrentPage = 1;
                notificationPresenter.getListNotification(mCurrentPage, 0);
            } else if (mSegmentState == 1) {
                mCurrentPage = 1;
                notificationPresenter.getListNotification(mCurrentPage, 1);
            }
        }
    };

    @Override
    public void onDoubleTappedMainTabIcon() {
        // The bound view can be null, for example before the view exists, so the scroll is skipped
        // in that case.
        if (recyclerNotification != null) {
            recyclerNotification.smoothScrollToPosition(0);
        }
    }

    /**
     * Registered with SocketEventBus in onResume and unregistered in onPause. Only segment 0
     * reloads when a new notification arrives.
     */
    private SimpleListener listener = new SimpleListener() {
        @Override
        public void onNewNotification(NewNotificationEvent event) {
            runOnUiThreadIfFragmentAlive(() -> {
                if (mSegmentState == 0) {
                    getActivity().runOnUiThread(() -> refreshNotificationList());
                }
            });
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is rebuilt each time the view is created and bound to this fragment, so
        // its results come back through the View methods below.
        ServerAPI serverAPI = Dependencies.getServerAPI();
        ContestsDataRepository contestsDataRepository = new ContestsDataRepository(serverAPI);
        notificationPresenter = new NotificationPresenter(contestsDataRepository);
        notificationPresenter.bindView(this);

        mAdapter = new NotificationAdapter(getActivity().getLayoutInflater(), this);
        if (getArguments() != null) {
            mSegmentState = getArguments().getInt(SEGMENT_STATE);
        }
        // The fragment is the refresh listener, so a swipe ends up in onRefresh.
        swipeContainer.setOnRefreshListener(this);
        // The endless adapter wraps mAdapter and calls back into this fragment's
        // onLoadMoreRequested. It must exist before onActivityCreated attaches it to the
        // RecyclerView.
        mEndlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getContext(), mAdapter, this);
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTransparentDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Loads page 1 right away, before the RecyclerView is given its adapter in
        // onActivityCreated.
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment lifecycle calls onViewCreated first, so mEndlessRecyclerViewAdapter is already
        // built here.
        recyclerNotification.setLayoutManager(new LinearLayoutManager(recyclerNotification.getContext(), RecyclerView.VERTICAL, false));
        recyclerNotification.setAdapter(mEndlessRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any progress dialog still showing from before the pause.
        hideProgressDialog();

        IntentFilter filter = new IntentFilter("notification.reload");
        Context context = getContext();
        if (context != null) {
            // Paired with unregisterReceiver in onPause. Both are skipped when there is no
            // context.
            context.registerReceiver(mReceiver, filter);
        }
        SocketEventBus.register(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(mReceiver);
        }
        SocketEventBus.unregister(listener);

        // Clears the swipe spinner so it does not stay shown after the pause.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.destroyDrawingCache();
            swipeContainer.clearAnimation();
        }

        hideProgressDialog();
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh");
        refreshNotificationList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: if page 2 arrived with must true, this requests page 3 for the current segment.
        // If must was false, nothing is requested.
        if (isNext) {
            mCurrentPage += 1;
            if (mSegmentState == 0) {
                notificationPresenter.getListNotification(mCurrentPage, 0);
            } else {
                notificationPresenter.getListNotification(mCurrentPage, 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void goToUserProfile(NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive(() -> {
            Navigator.openUserProfile(getActivity(), notificationItem.getUser().user_id);
        });
    }

    @Override
    public void getServerResource(NotificationItem notificationItem) {
        // Passes the current segment so the presenter updates the notification in the right list.
        notificationPresenter.updateNotification(notificationItem, mSegmentState);
    }

    private void refreshNotificationList() {
        mEndlessRecyclerViewAdapter.onDataReady(true);
        mCurrentPage = 1;
        // Blocks load-more during the reload until showNotificationList sets isNext from the new
        // first page.
        isNext = false;
        if (mSegmentState == 0) {
            notificationPresenter.getListNotification(mCurrentPage, 0);
        } else {
            notificationPresenter.getListNotification(mCurrentPage, 1);
        }
    }

    @Override
    public void showProgressDialog() {
        // Any exception from show is swallowed, so a call made when the dialog cannot be shown has
        // no effect.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void hideProgressDialog() {
        // Exceptions from dismiss are swallowed the same way as in showProgressDialog.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoadingView() {
        runOnUiThreadIfFragmentAlive(() -> {
            if (swipeContainer != null) {
                // The change is posted to the layout's queue and runs later, so the field is
                // checked again inside the runnable.
                swipeContainer.post(() -> {
                    if (swipeContainer != null) {
                        swipeContainer.setRefreshing(true);
                    }
                });
            }
        });
    }

    @Override
    public void showCompleteView() {
        runOnUiThreadIfFragmentAlive(() -> {
            if (swipeContainer != null) {
                // Mirrors showLoadingView, but turns the spinner off.
                swipeContainer.post(() -> {
                    if (swipeContainer != null) {
                        swipeContainer.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public void showNotificationList(List<NotificationItem> list, boolean must) {
        runOnUiThreadIfFragmentAlive(() -> {
            // countNotify goes up by one for each non-empty page, not by item count. Example: two
            // non-empty pages give 2. It stays 0 only while every delivered page is empty.
            if (list.size() > 0) {
                ((NotificationActivity) getActivity()).countNotify = ((NotificationActivity) getActivity()).countNotify + 1;
            }

            // The same flag gates onLoadMoreRequested and is passed to onDataReady below.
            isNext = must;
            // Pages after the first are appended to both the list and the adapter. Page 1 replaces
            // the contents of both.
            if (mCurrentPage > 1) {
                notificationItems.addAll(list);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).appendItems(list);
            } else {
                notificationItems.clear();
                notificationItems.addAll(list);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).setDataSource(list);
            }
            mEndlessRecyclerViewAdapter.onDataReady(must);
        });

        // Called outside the UI-thread wrapper. requireActivity throws IllegalStateException if
        // the fragment is no longer attached.
        showEmptyNotifications(((NotificationActivity) requireActivity()).countNotify == 0);
    }

    @Override
    public void showMessageError() {
        runOnUiThreadIfFragmentAlive(() -> {
            Toast.makeText(getContext(), R.string.message_error_occur, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void showEmptyNotifications(boolean b) {
        ((NotificationActivity) requireActivity()).setupEmptyNotifications(b);
    }

    @Override
    public void tapedOnActivityNotification(NotificationItem notificationItem) {
        // The cache key is the decimal string of the action object id. On a miss the presenter
        // fetches the item, and goToActivityCardDetail stores it under the same key.
        ActivityItem activityItem = (ActivityItem) MemoryCache.getInstance().getValueFromMemCache(Long.toString(notificationItem.action_object.id));
        if (activityItem != null) {
            Navigator.openActivityCardDetail(getActivity(), activityItem);
        } else {
            notificationPresenter.getActivityResource(notificationItem);
        }
    }

    @Override
    public void tapedOnActivity(AlbumFullResponse notificationItem) {
        // Builds the ActivityItem from the album response directly, without using the cache.
        ActivityItem activityItem = SirqulProxy.toActivityItem(notificationItem);
        Navigator.openActivityCardDetail(getActivity(), activityItem);
    }

    @Override
    public void tapedOnTournament(SkylabTournamentResponse tournamentResponse) {
        // Opens the tournament groups screen with the tournament's mission id.
        Navigator.openTournamentGroupsActivity(getActivity(), tournamentResponse, tournamentResponse.getItem().getMissionId(), null);
    }

    @Override
    public void tapedOnTournamentSubmission(AlbumFullResponse notificationItem, SkylabTournamentResponse tournamentResponse) {
        Navigator.openTournamentGroupsActivity(getActivity(), tournamentResponse, tournamentResponse.getItem().getMissionId(), null);
    }

    @Override
    public void tapedOnChannelNotification(NotificationItem notificationItem) {
        ChannelItem channelItem = (ChannelItem) MemoryCache.getInstance().getValueFromMemCache(Long.toString(notificationItem.action_object.id));
        if (channelItem != null) {
            Navigator.openChannelDetail(getContext(), channelItem.channel_id);
        } else {
            notificationPresenter.getChannelResource(notificationItem);
        }
    }

    @Override
    public void tapedOnPostNotification(NotificationItem notificationItem) {
        PostItem postItem = (PostItem) MemoryCache.getInstance().getValueFromMemCache(Long.toString(notificationItem.action_object.id));
        if (postItem != null) {
            // A post with a channel id opens as a channel post. Any other post opens as a training
            // post, using its level and tier.
            if (postItem.channelId != null) {
                Navigator.openChannelPostDetail(getContext(), postItem.channelId, Long.toString(notificationItem.action_object.id), postItem.channelTitle);
            } else {
                Navigator.openTrainingPostDetail(getContext(), postItem.levelId, postItem.tierId, postItem.tierTitle, Long.toString(notificationItem.action_object.id));
            }
        } else {
            notificationPresenter.getPostResource(notificationItem);
        }
    }

    @Override
    public void tapedOnChatNotification(NotificationItem notificationItem) {
        // String.valueOf on the long id gives the same key that Long.toString writes in
        // goToChatDetail.
        ChatRoomItem chatRoomItem = (ChatRoomItem) MemoryCache.getInstance().getValueFromMemCache(String.valueOf(notificationItem.action_object.id));
        if (chatRoomItem != null) {
            Navigator.openConversation(getActivity(), chatRoomItem);
        } else {
            notificationPresenter.getChatResource(notificationItem);
        }
    }

    @Override
    public void tapedOnChat(AlbumFullResponse notificationItem) {
        ChatManagerV3.getInstance().openChat(getActivity(), notificationItem);
    }

    @Override
    public void tapedOnContactNotification(NotificationItem notificationItem) {
        // In segment 0, opening a contact notification removes it from the list and flags the
        // activity to refresh its unopened notifications.
        if (mSegmentState == 0) {
            NotificationActivity notificationActivity = ((NotificationActivity) getContext());
            if (notificationActivity != null) {
                notificationActivity.isNeedToRefreshUnOpenNotification = true;
            }
            // The index is read before the item is removed from notificationItems, so it still
            // matches the adapter position.
            int index = notificationItems.indexOf(notificationItem);
            ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(index);
            notificationItems.remove(notificationItem);
        }
        // Opens a one-to-one room with the first action user, so action_users must not be empty.
        Navigator.openConversation(getActivity(), ChatRoomItem.createRoomWith(notificationItem.action_users.get(0), RoomMode.ONE_TO_ONE.getValue(), ""));
    }

    @Override
    public void goToActivityCardDetail(ActivityItem activityItem, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive(() -> {
            // Caching before navigating lets the next tap on this notification skip the fetch.
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), activityItem);
            if (mSegmentState == 0) {
                NotificationActivity notificationActivity = ((NotificationActivity) getContext());
                if (notificationActivity != null) {
                    notificationActivity.isNeedToRefreshUnOpenNotification = true;
                }
                // Same removal as in tapedOnContactNotification: the adapter position is taken
                // from notificationItems before the item leaves it.
                int index = notificationItems.indexOf(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(index);
                notificationItems.remove(notificationItem);
            }
            Navigator.openActivityCardDetail(getActivity(), activityItem);
        });
    }

    @Override
    public void goToPostDetail(PostItem postItem, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive(() -> {
            if (mSegmentState == 0) {
                NotificationActivity notificationActivity = ((NotificationActivity) getActivity());
                if (notificationActivity != null) {
                    notificationActivity.isNeedToRefreshUnOpenNotification = true;
                }
                // The index is taken before the removal so the adapter removes the item's old
                // position.
                int index = notificationItems.indexOf(notificationItem);
                notificationItems.remove(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(index);
            }
            // Cached under the action object id so tapedOnPostNotification finds it next time.
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), postItem);
            if (postItem.channelId != null) {
                Navigator.openChannelPostDetail(getContext(), postItem.channelId, Long.toString(notificationItem.action_object.id), postItem.channelTitle);
            } else {
                Navigator.openTrainingPostDetail(getContext(), postItem.levelId, postItem.tierId, postItem.tierTitle, Long.toString(notificationItem.action_object.id));
            }
        });
    }

    @Override
    public void goToChatDetail(ChatRoomItem chatRoomItem, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive(() -> {
            if (mSegmentState == 0) {
                NotificationActivity notificationActivity = ((NotificationActivity) getActivity());
                if (notificationActivity != null) {
                    notificationActivity.isNeedToRefreshUnOpenNotification = true;
                }
                // Same segment-0 removal as the other goTo* methods, done before navigating.
                int index = notificationItems.indexOf(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(index);
                notificationItems.remove(notificationItem);
            }
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), chatRoomItem);
            // find() with this pattern matches any content text that contains "deleted". Such a
            // notification shows an error dialog instead of opening the room.
            if (!Pattern.compile("(.*)(deleted)(.*)").matcher(notificationItem.message_structure.content_text).find()) {
                Navigator.openConversation(getActivity(), chatRoomItem);
            } else {
                DialogFactory.showSimpleDialog(getContext(), getString(R.string.error_notification_goto_chat_room));
            }
        });
    }

    @Override
    public void goToChannelDetail(ChannelItem channelItem, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive(() -> {
            if (mSegmentState == 0) {
                NotificationActivity notificationActivity = ((NotificationActivity) getActivity());
                if (notificationActivity != null) {
                    notificationActivity.isNeedToRefreshUnOpenNotification = true;
                }
                // Removes the opened item from the list in segment 0 only, as the other goTo*
                // methods do.
                int index = notificationItems.indexOf(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(index);
                notificationItems.remove(notificationItem);
            }
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), channelItem);
            // The channel screen opens only when a channel item was supplied.
            if (channelItem != null) {
                Navigator.openChannelDetail(getContext(), channelItem.channel_id);
            }
        });
    }

    @Override
    public void goToSelfieContest(String contestId) {
        // If VotingContestManager already holds the selfie, the contest screen opens directly.
        // Otherwise the presenter fetches the data first.
        if (VotingContestManager.getsInstance().getSelfie(contestId) != null) {
            Navigator.openSelfieContestActivity(getActivity(),
                    2,
                    contestId);
        } else {
            notificationPresenter.getSelfieDatas(contestId);
        }
    }

    @Override
    public void tapedWinBadge(NotificationItem notificationItem) {
        String type = notificationItem.action_object.type;
        // The badge is requested by the action object's type together with its id as a decimal
        // string.
        String id = Long.toString(notificationItem.action_object.id);
        notificationPresenter.getBadgeResource(type, id);
    }

    @Override
    public void showPopupBadge(BadgeEntity badgeEntity) {
        // Wraps the entity in Badge, which the badge detail dialog takes.
        Badge badge = new Badge(badgeEntity);
        DialogFactory.showBadgeDetailDialog(badge, getActivity().getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has already unregistered the listener from SocketEventBus, so the fragment only
        // drops its own reference here.
        listener = null;
    }
}
