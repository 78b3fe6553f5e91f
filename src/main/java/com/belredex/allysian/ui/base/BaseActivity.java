package com.belredex.allysian.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.oauth.interfaces.IOAuthSessionIdentifierProvider;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionVerifier;
import com.belredex.allysian.ui.user.UserLogOut;

/**
 * Base of the app's screens. Injected screens get the session fields from AppInjector.
 */
public abstract class BaseActivity extends AppCompatActivity {

    IOAuthSessionIdentifierProvider iOAuthSessionIdentifierProvider;
    IOAuthSessionVerifier iOAuthSessionVerifier;
    UserLogOut userLogout;
}
