/*
 * Forwards each notification-related request, unchanged, to the ServerAPI it is given. It adds no
 * caching, retries, threading or error handling, so callers choose the schedulers and handle
 * failures, and no request is sent until they subscribe. The ServerAPI instance passed in decides
 * which server is called and which account header is sent.
 */
package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.NotificationListResponse;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChannelItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.data.entities.SelfieItem;

import rx.Observable;

/** The server calls of the notifications and what they are about. */
public class ContestsDataRepository {

    private final ServerAPI serverAPI;

    /**
     * The same ServerAPI serves every call for as long as this repository lives.
     */
    public ContestsDataRepository(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    /**
     * page and segment pass straight into the query string of the notifications request.
     */
    public Observable<NotificationListResponse> getNotifications(int page, int segment) {
        return serverAPI.getNotifications(page, segment);
    }

    public Observable<Void> markNotificationOpened(long notificationId) {
        return serverAPI.markNotificationOpened(notificationId);
    }

    public Observable<ActivityItem> getActivity(long id) {
        return serverAPI.getActivity(id);
    }

    public Observable<ChannelItem> getChannel(long id) {
        return serverAPI.getChannel(id);
    }

    public Observable<PostItem> getPost(long id) {
        return serverAPI.getPost(id);
    }

    public Observable<ChatRoomItem> getChatRoom(long id) {
        return serverAPI.getChatRoom(id);
    }

    public Observable<SelfieItem> getSelfieContest(String id) {
        return serverAPI.getSelfieContest(id);
    }

    public Observable<BadgeEntity> getBadge(String type, String id) {
        return serverAPI.getBadge(type, id);
    }
}
