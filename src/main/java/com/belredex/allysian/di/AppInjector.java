/*
 * Fills in the profile screens' injected members by hand. Each inject call builds that screen's
 * members injector from suppliers and applies it to the given activity at once. The session
 * identifier provider, the session verifier and the log-out object are single instances shared by
 * every screen. Each presenter gets its ServerAPI from Dependencies, which builds one if needed.
 */
package com.belredex.allysian.di;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionIdentifierProvider;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionVerifier;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity_MembersInjector;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsPresenter;
import com.belredex.allysian.ui.user.UserLogOut;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity_MembersInjector;
import com.belredex.allysian.ui.user.profile.ProfilePresenter;

/** Stands where Dagger's generated component would, for the screens' injectors. */
public final class AppInjector {

    /**
     * An empty anonymous implementation, shared by every screen just like the verifier below.
     */
    private static final IOAuthSessionIdentifierProvider SESSION_IDENTIFIER_PROVIDER = new IOAuthSessionIdentifierProvider() {
    };
    private static final IOAuthSessionVerifier SESSION_VERIFIER = new IOAuthSessionVerifier() {
    };
    private static final UserLogOut USER_LOG_OUT = new UserLogOut();

    public static void inject(ProfileActivity activity) {
        // Unlike the three shared objects, the presenter supplier builds a new presenter each time
        // it is called.
        ProfileActivity_MembersInjector.create(() -> SESSION_IDENTIFIER_PROVIDER, () -> SESSION_VERIFIER,
                () -> USER_LOG_OUT, () -> new ProfilePresenter(Dependencies.getServerAPI())).injectMembers(activity);
    }

    public static void inject(ProfileGroupsActivity activity) {
        ProfileGroupsActivity_MembersInjector.create(() -> SESSION_IDENTIFIER_PROVIDER, () -> SESSION_VERIFIER,
                () -> USER_LOG_OUT, () -> new ProfileGroupsPresenter(Dependencies.getServerAPI())).injectMembers(activity);
    }
}
