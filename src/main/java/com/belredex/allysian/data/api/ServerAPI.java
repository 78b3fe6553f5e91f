/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation in
 * Dependencies against PortalProduct's address. Paths have no leading slash, so they are resolved
 * under the base URL's path. Each call returns an Observable that sends its request when it is
 * subscribed. Void marks endpoints whose response body is ignored.
 */
package com.belredex.allysian.data.api;

import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.api.models.CheckUpdateResponse;
import com.belredex.allysian.data.api.models.GroupResponse;
import com.belredex.allysian.data.api.models.InfluenceResponse;
import com.belredex.allysian.data.api.models.NotificationListResponse;
import com.belredex.allysian.data.api.models.WhiteLabelEnvironment;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChannelItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.data.entities.SelfieItem;
import com.belredex.allysian.data.entities.UserItem;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/** The app's backend; the logged-in account goes in the "account_id" header (Dependencies). */
public interface ServerAPI {

    /**
     * The Gson converter serialises the request body to JSON.
     */
    @POST("api/devices/check_update")
    Observable<CheckUpdateResponse> checkDeviceUpdate(@Body CheckUpdateRequest request);

    @POST("api/badges/reset")
    Observable<Void> resetBadgeCount();

    @GET("api/white_label/{tenant}")
    Observable<WhiteLabelEnvironment> getWhiteLabelEnvironment(@Path("tenant") String tenant);

    @GET("api/users/{id}")
    Observable<UserItem> getUser(@Path("id") long userId);

    @GET("api/users/{id}/influence")
    Observable<InfluenceResponse> getInfluence(@Path("id") long userId);

    @GET("api/groups/{missionId}")
    Observable<GroupResponse> getGroup(@Path("missionId") long missionId);

    /**
     * Both values go into the query string, so page 2 and segment 1 give
     * "api/notifications?page=2&segment=1".
     */
    @GET("api/notifications")
    Observable<NotificationListResponse> getNotifications(@Query("page") int page, @Query("segment") int segment);

    @POST("api/notifications/{id}/opened")
    Observable<Void> markNotificationOpened(@Path("id") long notificationId);

    @GET("api/activities/{id}")
    Observable<ActivityItem> getActivity(@Path("id") long id);

    @GET("api/channels/{id}")
    Observable<ChannelItem> getChannel(@Path("id") long id);

    @GET("api/posts/{id}")
    Observable<PostItem> getPost(@Path("id") long id);

    @GET("api/chats/{id}")
    Observable<ChatRoomItem> getChatRoom(@Path("id") long id);

    /**
     * Unlike the other lookups, this id is a String; Retrofit URL-encodes it into the path.
     */
    @GET("api/selfie_contests/{id}")
    Observable<SelfieItem> getSelfieContest(@Path("id") String id);

    /**
     * The two path parts are filled in, so type "level" and id "7" give "api/badges/level/7".
     */
    @GET("api/badges/{type}/{id}")
    Observable<BadgeEntity> getBadge(@Path("type") String type, @Path("id") String id);
}
