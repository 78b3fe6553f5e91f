/*
 * Fetches the tenant's white-label colour and S3 bucket, stores both in the private "WHITE_LABEL"
 * preferences of the application context, and tells the caller whether either changed.
 * s3BucketWLSetting and colorMain read only that store, so they reflect a fetch only once its
 * answer is written; before any answer the bucket is null and the colour is the default.
 */
package com.belredex.allysian.ui.white_label;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.utils.AWSUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Fetches the tenant's white-label environment and keeps it in preferences. */
public class WhiteLabelSettingPresenter extends Presenter<Activity> {

    private static final String PREFERENCES = "WHITE_LABEL";
    private static final String KEY_MAIN_COLOR = "main_color";
    private static final String KEY_S3_BUCKET = "s3_bucket";
    private static final String DEFAULT_MAIN_COLOR = "#1E88E5";

    public interface WhiteLabelCallback {
        void onWhiteLabelEnv(boolean isChanged);
    }

    public void callWhiteLabelUserEnv(WhiteLabelCallback callback) {
        subscriptions.add(Dependencies.getServerAPI()
                .getWhiteLabelEnvironment(PortalProduct.getTenantName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(environment -> {
                    SharedPreferences preferences = preferences();
                    // With nothing stored getString gives null, which no fetched string equals, so
                    // a first answer counts as changed; a repeat of the stored pair gives false.
                    boolean isChanged = !environment.main_color.equals(preferences.getString(KEY_MAIN_COLOR, null))
                            || !environment.s3_bucket.equals(preferences.getString(KEY_S3_BUCKET, null));
                    // apply writes to disk later but updates the in-memory preferences at once, so
                    // reads right after the callback see the new values.
                    preferences.edit()
                            .putString(KEY_MAIN_COLOR, environment.main_color)
                            .putString(KEY_S3_BUCKET, environment.s3_bucket)
                            .apply();
                    // The callback runs after the write; a failed request instead reports false
                    // and leaves the stored pair as it was.
                    callback.onWhiteLabelEnv(isChanged);
                }, throwable -> callback.onWhiteLabelEnv(false)));
    }

    public void s3BucketWLSetting() {
        AWSUtils.setBucket(preferences().getString(KEY_S3_BUCKET, null));
    }

    /** The stored main colour as "#RRGGBB", or the default one before any is stored. */
    public String colorMain() {
        return preferences().getString(KEY_MAIN_COLOR, DEFAULT_MAIN_COLOR);
    }

    private SharedPreferences preferences() {
        return Dependencies.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
