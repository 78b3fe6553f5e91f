package com.belredex.allysian.ui.user.profile;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.entities.UserItem;
import com.belredex.allysian.ui.base.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a user's profile on the io scheduler and shows it on the main thread.
 */
public class ProfilePresenter extends Presenter<ProfilePresenter.View> {

    private final ServerAPI serverAPI;

    public ProfilePresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    void loadUser(long userId) {
        subscriptions.add(serverAPI
                .getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    View view = view();
                    if (view != null) {
                        view.showUser(user);
                    }
                }, throwable -> {
                    View view = view();
                    if (view != null) {
                        view.showMessageError();
                    }
                }));
    }

    public interface View {
        void showUser(UserItem user);

        void showMessageError();
    }
}
