/*
 * Each static method writes one dependency directly into the matching field of the given
 * BaseActivity. Nothing is checked, so a null argument leaves that field null. The three calls
 * don't depend on each other and may run in any order, but all must finish before the activity
 * reads those fields.
 */
package com.belredex.allysian.ui.base;

import com.belredex.allysian.oauth.interfaces.IOAuthSessionIdentifierProvider;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionVerifier;
import com.belredex.allysian.ui.user.UserLogOut;

/** Sets BaseActivity's injected fields; the screens' injectors call these first. */
public final class BaseActivity_MembersInjector {

  public static void injectIOAuthSessionIdentifierProvider(BaseActivity instance,
      IOAuthSessionIdentifierProvider iOAuthSessionIdentifierProvider) {
    instance.iOAuthSessionIdentifierProvider = iOAuthSessionIdentifierProvider;
  }

  public static void injectIOAuthSessionVerifier(BaseActivity instance,
      IOAuthSessionVerifier iOAuthSessionVerifier) {
    instance.iOAuthSessionVerifier = iOAuthSessionVerifier;
  }

  public static void injectUserLogout(BaseActivity instance, UserLogOut userLogout) {
    instance.userLogout = userLogout;
  }
}
