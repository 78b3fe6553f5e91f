/*
 * Fills ProfileActivity's injected fields from four providers. injectMembers asks each provider
 * for a value at call time, sets the three fields declared by the base activity through
 * BaseActivity_MembersInjector, and then sets the presenter through injectProfilePresenter. create
 * is a static factory that does the same as the constructor.
 */
package com.belredex.allysian.ui.user.profile;

import com.belredex.allysian.oauth.interfaces.IOAuthSessionIdentifierProvider;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionVerifier;
import com.belredex.allysian.ui.base.BaseActivity_MembersInjector;
import com.belredex.allysian.ui.user.UserLogOut;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<IOAuthSessionIdentifierProvider> iOAuthSessionIdentifierProvider;

  private final Provider<IOAuthSessionVerifier> iOAuthSessionVerifierProvider;

  private final Provider<UserLogOut> userLogoutProvider;

  private final Provider<ProfilePresenter> profilePresenterProvider;

  /**
   * The providers are stored, not resolved; values are fetched on every injectMembers call, so
   * whether two activities share an instance depends on each provider.
   */
  public ProfileActivity_MembersInjector(
      Provider<IOAuthSessionIdentifierProvider> iOAuthSessionIdentifierProvider,
      Provider<IOAuthSessionVerifier> iOAuthSessionVerifierProvider,
      Provider<UserLogOut> userLogoutProvider,
      Provider<ProfilePresenter> profilePresenterProvider) {
    this.iOAuthSessionIdentifierProvider = iOAuthSessionIdentifierProvider;
    this.iOAuthSessionVerifierProvider = iOAuthSessionVerifierProvider;
    this.userLogoutProvider = userLogoutProvider;
    this.profilePresenterProvider = profilePresenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<IOAuthSessionIdentifierProvider> iOAuthSessionIdentifierProvider,
      Provider<IOAuthSessionVerifier> iOAuthSessionVerifierProvider,
      Provider<UserLogOut> userLogoutProvider,
      Provider<ProfilePresenter> profilePresenterProvider) {
    return new ProfileActivity_MembersInjector(
        iOAuthSessionIdentifierProvider,
        iOAuthSessionVerifierProvider,
        userLogoutProvider,
        profilePresenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // The base-activity fields are set first and the profile presenter last, the same order as the
    // class hierarchy.
    BaseActivity_MembersInjector.injectIOAuthSessionIdentifierProvider(instance, iOAuthSessionIdentifierProvider.get());
    BaseActivity_MembersInjector.injectIOAuthSessionVerifier(instance, iOAuthSessionVerifierProvider.get());
    BaseActivity_MembersInjector.injectUserLogout(instance, userLogoutProvider.get());
    injectProfilePresenter(instance, profilePresenterProvider.get());
  }

  /**
   * Static, so the presenter can be set on its own; it writes the field directly, so that field
   * must be visible within the package.
   */
  public static void injectProfilePresenter(ProfileActivity instance,
      ProfilePresenter profilePresenter) {
    instance.profilePresenter = profilePresenter;
  }
}
