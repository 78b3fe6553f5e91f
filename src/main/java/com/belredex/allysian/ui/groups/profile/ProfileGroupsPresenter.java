/*
 * Sends the server's group call through the base Presenter's load. The request runs off the main
 * thread, and the result reaches showGroup only while the view is still bound.
 */
package com.belredex.allysian.ui.groups.profile;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.GroupResponse;
import com.belredex.allysian.ui.base.Presenter;

/** Loads a tournament mission's group. */
public class ProfileGroupsPresenter extends Presenter<ProfileGroupsPresenter.View> {

    private final ServerAPI serverAPI;

    public ProfileGroupsPresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    void loadGroup(long missionId) {
        // Failures are ignored by the empty action, so the screen stays without a group.
        load(serverAPI.getGroup(missionId), group -> view().showGroup(group), () -> {
        });
    }

    public interface View {
        void showGroup(GroupResponse group);
    }
}
