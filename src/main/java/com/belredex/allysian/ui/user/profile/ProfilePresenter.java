/*
 * Requests a user from the server through the base class's load and hands the answer to the bound
 * view's showUser.
 */
package com.belredex.allysian.ui.user.profile;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.entities.UserItem;
import com.belredex.allysian.ui.base.Presenter;

/** Loads a user's profile. */
public class ProfilePresenter extends Presenter<ProfilePresenter.View> {

    private final ServerAPI serverAPI;

    public ProfilePresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    void loadUser(long userId) {
        // view() is used on success, so bindView must come before loadUser.
        load(serverAPI.getUser(userId), user -> view().showUser(user), () -> {
        });
    }

    public interface View {
        void showUser(UserItem user);
    }
}
