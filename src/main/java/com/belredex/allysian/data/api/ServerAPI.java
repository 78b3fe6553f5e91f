package com.belredex.allysian.data.api;

import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.api.models.CheckUpdateResponse;
import com.belredex.allysian.data.api.models.GroupResponse;
import com.belredex.allysian.data.api.models.WhiteLabelEnvironment;
import com.belredex.allysian.data.entities.UserItem;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The app's backend. Calls that concern the logged-in account name it in the "account_id" header
 * (see Dependencies).
 */
public interface ServerAPI {

    @POST("api/devices/check_update")
    Observable<CheckUpdateResponse> checkDeviceUpdate(@Body CheckUpdateRequest request);

    @POST("api/badges/reset")
    Observable<Void> resetBadgeCount();

    @GET("api/white_label/{tenant}")
    Observable<WhiteLabelEnvironment> getWhiteLabelEnvironment(@Path("tenant") String tenant);

    @GET("api/users/{id}")
    Observable<UserItem> getUser(@Path("id") long userId);

    @GET("api/groups/{missionId}")
    Observable<GroupResponse> getGroup(@Path("missionId") long missionId);
}
