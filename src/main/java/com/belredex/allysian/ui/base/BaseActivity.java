/*
 * Base class for the screens, holding their session and log-out members and showing or hiding the
 * minimised player card.
 */
package com.belredex.allysian.ui.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;

import com.belredex.allysian.oauth.interfaces.IOAuthSessionIdentifierProvider;
import com.belredex.allysian.oauth.interfaces.IOAuthSessionVerifier;
import com.belredex.allysian.ui.user.UserLogOut;

/** Base of the screens; shows a layout's playerbottom card while the player is minimised. */
public abstract class BaseActivity extends AppCompatActivity {

    IOAuthSessionIdentifierProvider iOAuthSessionIdentifierProvider;
    IOAuthSessionVerifier iOAuthSessionVerifier;
    UserLogOut userLogout;

    /**
     * Static, so one flag covers every screen; true means the card is shown.
     */
    private static boolean isHideAudioPlayer;

    public static void setIsHideAudioPlayer(boolean hide) {
        isHideAudioPlayer = hide;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card is looked up on each resume, so a flag changed on another screen takes effect
        // here when this screen returns; layouts without the card are skipped.
        View playerBottom = findViewById(R.id.playerbottom);
        if (playerBottom != null) {
            playerBottom.setVisibility(isHideAudioPlayer ? View.VISIBLE : View.GONE);
        }
    }
}
