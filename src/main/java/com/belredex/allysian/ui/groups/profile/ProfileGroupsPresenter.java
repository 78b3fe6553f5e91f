package com.belredex.allysian.ui.groups.profile;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.GroupResponse;
import com.belredex.allysian.ui.base.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a tournament mission's group on the io scheduler and shows it on the main thread.
 */
public class ProfileGroupsPresenter extends Presenter<ProfileGroupsPresenter.View> {

    private final ServerAPI serverAPI;

    public ProfileGroupsPresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    void loadGroup(long missionId) {
        subscriptions.add(serverAPI
                .getGroup(missionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    View view = view();
                    if (view != null) {
                        view.showGroup(group);
                    }
                }, throwable -> {
                    View view = view();
                    if (view != null) {
                        view.showMessageError();
                    }
                }));
    }

    public interface View {
        void showGroup(GroupResponse group);

        void showMessageError();
    }
}
