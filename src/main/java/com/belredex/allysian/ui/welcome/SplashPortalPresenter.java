/*
 * Runs the two server calls the splash screen needs on the IO scheduler and delivers results on
 * the main thread. Each subscription is added to the inherited subscriptions, and a result reaches
 * the view only when view() is non-null, so answers that arrive after unbinding are dropped.
 */
package com.belredex.allysian.ui.welcome;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.dialog.CheckedUpdateDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SplashPortalPresenter extends Presenter<SplashPortalPresenter.SplashView> {
    private static final String TAG = "SplashPortalPresenter";
    private ServerAPI serverAPI = Dependencies.getServerAPI();

    /**
     * A success passes current, alert and required to updateChecked; any error calls
     * onErrorUpdateChecked, so the activity continues startup either way.
     */
    void checkUpdate(CheckUpdateRequest checkUpdateRequest) {
        subscriptions.add(serverAPI
                .checkDeviceUpdate(checkUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkUpdateResponse -> {
                    SplashView view = view();
                    if (view != null) {
                        view.updateChecked(checkUpdateResponse.current, checkUpdateResponse.alert, checkUpdateResponse.required);
                    }
                }, throwable -> {
                    SplashView view = view();
                    if (view != null) {
                        view.onErrorUpdateChecked();
                    }
                }));
    }

    /**
     * Both the result and any error are ignored and the view is never called; the local launcher
     * badge is reset separately by the activity.
     */
    void removeBadgeCount() {
        subscriptions.add(serverAPI
                .resetBadgeCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                }));
    }


    /**
     * Extending the dialog listener lets the same view receive the update dialog's ignore,
     * goToGooglePlay and close choices.
     */
    public interface SplashView extends CheckedUpdateDialog.UpdateDialogListener {
        void updateChecked(String current, boolean alert, boolean required);

        void onErrorUpdateChecked();
    }
}
