/*
 * A Dagger MembersInjector that fills a ProfileGroupsActivity's injectable fields. It first sets
 * the three base-activity dependencies (session identifier provider, session verifier and user
 * logout) through the base activity's injector, then sets the presenter. Each provider is asked
 * for a value on every injectMembers call, so whether instances are shared across activities
 * depends on how those providers are bound.
 */
package com.belredex.allysian.ui.groups.profile;

import com.belredex.allysian.oauth.interfaces.IOAuthSessionIdentifierProvider;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionVerifier;
import com.belredex.allysian.ui.base.BaseActivity_MembersInjector;
import com.belredex.allysian.ui.user.UserLogOut;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileGroupsActivity_MembersInjector implements MembersInjector<ProfileGroupsActivity> {
  private final Provider<IOAuthSessionIdentifierProvider> iOAuthSessionIdentifierProvider;

  private final Provider<IOAuthSessionVerifier> iOAuthSessionVerifierProvider;

  private final Provider<UserLogOut> userLogoutProvider;

  /**
   * Supplies the one dependency declared by ProfileGroupsActivity itself rather than by its base
   * class.
   */
  private final Provider<ProfileGroupsPresenter> profileGroupsPresenterProvider;

  public ProfileGroupsActivity_MembersInjector(
      Provider<IOAuthSessionIdentifierProvider> iOAuthSessionIdentifierProvider,
      Provider<IOAuthSessionVerifier> iOAuthSessionVerifierProvider,
      Provider<UserLogOut> userLogoutProvider,
      Provider<ProfileGroupsPresenter> profileGroupsPresenterProvider) {
    this.iOAuthSessionIdentifierProvider = iOAuthSessionIdentifierProvider;
    this.iOAuthSessionVerifierProvider = iOAuthSessionVerifierProvider;
    this.userLogoutProvider = userLogoutProvider;
    this.profileGroupsPresenterProvider = profileGroupsPresenterProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<ProfileGroupsActivity> create(
      Provider<IOAuthSessionIdentifierProvider> iOAuthSessionIdentifierProvider,
      Provider<IOAuthSessionVerifier> iOAuthSessionVerifierProvider,
      Provider<UserLogOut> userLogoutProvider,
      Provider<ProfileGroupsPresenter> profileGroupsPresenterProvider) {
    return new ProfileGroupsActivity_MembersInjector(iOAuthSessionIdentifierProvider, iOAuthSessionVerifierProvider, userLogoutProvider, profileGroupsPresenterProvider);
  }

  @Override
  public void injectMembers(ProfileGroupsActivity instance) {
    // Base-class fields are set before the subclass field, so when the presenter is assigned the
    // session and logout dependencies are already in place.
    BaseActivity_MembersInjector.injectIOAuthSessionIdentifierProvider(instance, iOAuthSessionIdentifierProvider.get());
    BaseActivity_MembersInjector.injectIOAuthSessionVerifier(instance, iOAuthSessionVerifierProvider.get());
    BaseActivity_MembersInjector.injectUserLogout(instance, userLogoutProvider.get());
    injectProfileGroupsPresenter(instance, profileGroupsPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so profileGroupsPresenter must remain accessible from this
   * package; this method also lets a presenter be set without going through a provider.
   */
  public static void injectProfileGroupsPresenter(ProfileGroupsActivity instance,
      ProfileGroupsPresenter profileGroupsPresenter) {
    instance.profileGroupsPresenter = profileGroupsPresenter;
  }
}
