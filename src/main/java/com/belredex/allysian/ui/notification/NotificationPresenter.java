/*
 * Loads notification pages from ContestsDataRepository. For a tapped notification, it either
 * fetches the repository item the notification points to or resolves a Sirqul album or tournament,
 * then calls the matching View method. Repository calls go through the base Presenter's load, so
 * they run on the io scheduler and reach the main thread only while the view is bound. The Sirqul
 * callbacks check view() themselves. Failures on both paths end in showMessageError, and
 * repository failures also call showCompleteView through showError.
 */
package com.belredex.allysian.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChannelItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.data.repository.ContestsDataRepository;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.sirqul.common.api.SirqulApiHelper;
import com.sirqul.responses.SkylabTournamentResponse;
import com.sirqul.sdk.api.SirqulApiCall;
import com.sirqul.sdk.enums.Ownership;
import com.sirqul.sdk.responses.AlbumFullResponse;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/** Loads notification pages and what a tapped notification is about. */
public class NotificationPresenter extends Presenter<NotificationPresenter.View> {

    private static final String TAG = "NotificationPresenter";
    /**
     * Album types treated as chat rooms when a tapped album is resolved. A type outside this list
     * that is not "activity" and doesn't match the tournament pattern shows an error.
     */
    private static final List<String> CHAT_TYPES = Arrays.asList("chat_single", "chat_group", "GROUP", "chat_smart", "chat_broadcast");

    private final ContestsDataRepository contestsDataRepository;

    public NotificationPresenter(ContestsDataRepository contestsDataRepository) {
        this.contestsDataRepository = contestsDataRepository;
    }

    void getListNotification(int page, int segment) {
        // The view is read here only to show the spinner. If the view is gone, the request still
        // goes out and load drops its result.
        View view = view();
        if (view != null) {
            view.showLoadingView();
        }
        // page and segment go straight to the repository. The response's must flag is passed to
        // the view together with the items.
        load(contestsDataRepository.getNotifications(page, segment), response -> {
            view().showNotificationList(response.items, response.must);
            view().showCompleteView();
        }, this::showError);
    }

    void updateNotification(NotificationItem item, int segment) {
        // Only segment 0, the one the unopened button selects, marks the notification opened on
        // the server. A success is ignored, and only a failure reaches the view.
        if (segment == 0) {
            load(contestsDataRepository.markNotificationOpened(item.id), ignored -> {
            }, this::showError);
        }
        NotificationItem.ActionObject actionObject = item.action_object;
        // Album events are resolved by album type, and tournament events by their parent mission
        // or album id. Any other kind of event does nothing more here.
        if (actionObject.isEventAnAlbum()) {
            sirqul().albumApi().performGetAlbum(actionObject.id, (status, album, exception, responseText) -> {
                // A failed lookup yields a type that matches no branch, so it ends in
                // showMessageError.
                String type = status == SirqulApiCall.Status.Valid ? album.getAlbumType() : "";
                if (view() == null) {
                    return;
                } else if (type.equals("activity")) {
                    view().tapedOnActivity(album);
                } else if (CHAT_TYPES.contains(type)) {
                    view().tapedOnChat(album);
                } else if (type.matches("tournament-\\d+")) {
                    getTournament(Long.valueOf(type.substring(11)), null, tournament -> view().tapedOnTournamentSubmission(album, tournament));
                } else {
                    view().showMessageError();
                }
            });
        } else if (actionObject.isEventTournament()) {
            // A "mission" parent sends the parent id as missionId. Otherwise, if the content type
            // is "album", the action object's id is sent as gameSlug. If neither holds, both are
            // null.
            Long missionId = "mission".equals(actionObject.parentType) ? actionObject.parentId : null;
            String gameSlug = missionId == null && "album".equals(actionObject.contentType) ? Long.toString(actionObject.id) : null;
            getTournament(missionId, gameSlug, tournament -> view().tapedOnTournament(tournament));
        }
    }

    private static SirqulApiHelper sirqul() {
        // Each call builds a new helper for the currently logged-in account, so a change of user
        // takes effect on the next request.
        return SirqulApiHelper.noContext(TAG).accountId(UserDBEntity.loggedInId());
    }

    private void getTournament(Long missionId, String gameSlug, Action1<SkylabTournamentResponse> onLoaded) {
        sirqul().tournamentApi().performGetTournament(missionId, gameSlug, Ownership.MINE, (status, tournament, exception, responseText) -> {
            // onLoaded runs only with a bound view and a Valid status. An invalid status with a
            // bound view shows an error, and with no view nothing happens.
            if (view() != null && status == SirqulApiCall.Status.Valid) {
                onLoaded.call(new SkylabTournamentResponse(tournament));
            } else if (view() != null) {
                view().showMessageError();
            }
        });
    }

    /**
     * Each of these four methods fetches the item by the action object's id and passes it to the
     * view together with the notification.
     */
    void getActivityResource(NotificationItem item) {
        load(contestsDataRepository.getActivity(item.action_object.id), activity -> view().goToActivityCardDetail(activity, item), this::showError);
    }

    void getChannelResource(NotificationItem item) {
        load(contestsDataRepository.getChannel(item.action_object.id), channel -> view().goToChannelDetail(channel, item), this::showError);
    }

    void getPostResource(NotificationItem item) {
        load(contestsDataRepository.getPost(item.action_object.id), post -> view().goToPostDetail(post, item), this::showError);
    }

    void getChatResource(NotificationItem item) {
        load(contestsDataRepository.getChatRoom(item.action_object.id), room -> view().goToChatDetail(room, item), this::showError);
    }

    /**
     * The contest is stored in VotingContestManager before goToSelfieContest is called, because
     * only the id is passed on.
     */
    void getSelfieDatas(String contestId) {
        load(contestsDataRepository.getSelfieContest(contestId), selfie -> {
            VotingContestManager.getsInstance().putSelfie(contestId, selfie);
            view().goToSelfieContest(contestId);
        }, this::showError);
    }

    /**
     * type and id go to the repository as strings. The badge ends in showPopupBadge, not in a
     * navigation.
     */
    void getBadgeResource(String type, String id) {
        load(contestsDataRepository.getBadge(type, id), badge -> view().showPopupBadge(badge), this::showError);
    }

    /**
     * The failure action for every repository call, so a failed tap also clears the loading view.
     * load calls it only while the view is bound.
     */
    private void showError() {
        view().showCompleteView();
        view().showMessageError();
    }

    /**
     * The view also serves as the swipe-to-refresh and load-more listener, so one object handles
     * refresh, paging and navigation.
     */
    public interface View extends SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
        void goToUserProfile(NotificationItem notificationItem);

        void getServerResource(NotificationItem notificationItem);

        void showProgressDialog();

        void hideProgressDialog();

        void showLoadingView();

        void showCompleteView();

        void showNotificationList(List<NotificationItem> list, boolean must);

        void showMessageError();

        void showEmptyNotifications(boolean b);

        void tapedOnActivityNotification(NotificationItem notificationItem);

        void tapedOnActivity(AlbumFullResponse album);

        void tapedOnTournament(SkylabTournamentResponse tournamentResponse);

        void tapedOnTournamentSubmission(AlbumFullResponse album, SkylabTournamentResponse tournamentResponse);

        void tapedOnChannelNotification(NotificationItem notificationItem);

        void tapedOnPostNotification(NotificationItem notificationItem);

        void tapedOnChatNotification(NotificationItem notificationItem);

        void tapedOnChat(AlbumFullResponse album);

        void tapedOnContactNotification(NotificationItem notificationItem);

        void goToActivityCardDetail(ActivityItem activityItem, NotificationItem notificationItem);

        void goToPostDetail(PostItem postItem, NotificationItem notificationItem);

        void goToChatDetail(ChatRoomItem chatRoomItem, NotificationItem notificationItem);

        void goToChannelDetail(ChannelItem channelItem, NotificationItem notificationItem);

        void goToSelfieContest(String contestId);

        void tapedWinBadge(NotificationItem notificationItem);

        void showPopupBadge(BadgeEntity badgeEntity);
    }
}
