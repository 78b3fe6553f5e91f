/*
 * Shows a compact audio player bar with title, subtitle, background image and a progress bar, and
 * lets the user play or pause, close the player, or open the full-screen player. Initial text and
 * image locations come from the Audioplayer_preferences store in onCreate; dataAudio,
 * onChangeProgress and onStateChanged then update them while the fragment is registered with
 * AudioPlayerService. Playback control goes through the static
 * AudioFullScreenActivity.audioServiceObject, which closing stops and sets to null. onResume only
 * re-registers and refreshes the button while that reference is non-null. Every tint uses the
 * white-label main colour.
 */
package com.belredex.allysian.presentation.audioplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.belredex.allysian.R;
import com.belredex.allysian.services.audio.AudioPlayerService;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.base.BaseFragment;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.utils.AWSUtils;

public class PlayerBottom extends BaseFragment implements AudioObserver {

    @BindView(R.id.BottomTime)
    SeekBar seekBarBottom;

    @BindView(R.id.playBtnBttm)
    ImageButton playerBttm;

    @BindView(R.id.closeBtnPlay)
    ImageButton closeBtnPlay;

    @BindView(R.id.titleBttm)
    TextView titleBottom;

    @BindView(R.id.subtitleBttm)
    TextView subtitleBottom;

    @BindView(R.id.bgPlayer)
    ImageView bgPlayer;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Hex colour string from the white-label settings, read again in onCreate; Color.parseColor
     * throws IllegalArgumentException if it is not a valid colour.
     */
    private String colorWL = WhiteLabelSettingActivity.whiteLabelSettingPresenter().colorMain();

    /**
     * Cached so values delivered before the views exist can still be shown in onViewCreated.
     */
    private String audioTitle;

    private String audioSubtitle;

    private String bg_path;

    private String bg_name;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_bottom;
    }

    private void startObserver() {
        AudioPlayerService.register(this);
    }

    private void stopObserver() {
        AudioPlayerService.unRegister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorWL = WhiteLabelSettingActivity.whiteLabelSettingPresenter().colorMain();

        // Without a host activity the four strings stay null, and setText then shows empty text.
        if (getActivity() == null) {
            return;
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Audioplayer_preferences", Context.MODE_PRIVATE);
        audioTitle = sharedPreferences.getString("title_post", null);
        audioSubtitle = sharedPreferences.getString("subtitle_post", null);
        bg_path = sharedPreferences.getString("img_path", null);
        bg_name = sharedPreferences.getString("img_name", null);
    }

    /**
     * Hides the bar card in the host activity, stops observing, stops the service and clears the
     * shared static reference; with that reference null, onResume skips re-registering and
     * refreshing the button.
     */
    private final View.OnClickListener closeAudioBttm = v -> {

        if (getActivity() == null) {
            return;
        }
        CardView cardView = getActivity().findViewById(R.id.playerbottom);
        cardView.setVisibility(View.GONE);

        AudioPlayerService.unRegister(this);
        AudioFullScreenActivity.audioServiceObject.stopSelf();
        AudioFullScreenActivity.audioServiceObject = null;
        BaseActivity.setIsHideAudioPlayer(false);
    };

    /**
     * Unregisters after launching the full-screen player so this bar stops receiving updates while
     * it is covered; onResume registers again on return if the service still exists.
     */
    private final View.OnClickListener openMediaPlayer = v -> {
        if (getActivity() == null) {
            return;
        }
        startActivity(AudioFullScreenActivity.buildIntent(getActivity(), null));
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        stopObserver();
    };

    private final View.OnClickListener playActionBttm = v -> AudioFullScreenActivity.audioServiceObject.playOrPauseAudioPlayer();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(">>>>>", "fragment Created");
        closeBtnPlay.setOnClickListener(closeAudioBttm);
        playerBttm.setOnClickListener(playActionBttm);
        relativeLayout.setOnClickListener(openMediaPlayer);

        // Set color for button and seekbar
        closeBtnPlay.getBackground().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
        seekBarBottom.getThumb().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
        seekBarBottom.getProgressDrawable().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
        playerBttm.getBackground().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);

        startObserver();

        super.onViewCreated(view, savedInstanceState);
        // Shows the values read in onCreate or most recently passed to dataAudio.
        titleBottom.setText(audioTitle);
        subtitleBottom.setText(audioSubtitle);
        // mutate gives this seek bar its own thumb state, so setting alpha to zero hides only this
        // thumb and not others that share the drawable.
        seekBarBottom.getThumb().mutate().setAlpha(0);
        // setSplitTrack exists only from API 21; turning it off closes the gap the track would
        // otherwise leave around the hidden thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            seekBarBottom.setSplitTrack(false);
        }
        AWSUtils.displayImage(getActivity(), bgPlayer, null, bg_path, bg_name);
        // The seek bar only shows progress; user touches are swallowed
        seekBarBottom.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters so the service stops calling into this fragment once it is destroyed.
        stopObserver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AudioFullScreenActivity.audioServiceObject != null) {
            startObserver();
            // Updates that arrived while unregistered were missed, so the icon is set from the
            // current playback state. setBackgroundResource replaces the drawable, so the tint is
            // applied again.
            playerBttm.setBackgroundResource(AudioFullScreenActivity.audioServiceObject.isAudioPlaying() ? R.drawable.icn_audioplayer_pause : R.drawable.icn_audioplayer_play);
            playerBttm.getBackground().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * finalTime becomes the maximum and startTime the position; for example, 200000 and 50000 put
     * the bar a quarter along. The null check covers calls made before the view is bound.
     */
    public void onChangeProgress(int finalTime, int startTime) {
        if (seekBarBottom != null) {
            seekBarBottom.setMax(finalTime);
            seekBarBottom.setProgress(startTime);
        }
    }

    /**
     * Stores the values first so a later onViewCreated shows them, then updates the views only if
     * they are bound.
     */
    public void dataAudio(String title,String subtile,String bgPath, String bgName) {
        audioTitle = title;
        audioSubtitle = subtile;
        bg_path = bgPath;
        bg_name = bgName;
        if (titleBottom == null) return;
        titleBottom.setText(title);
        subtitleBottom.setText(subtile);
        AWSUtils.displayImage(getActivity(), bgPlayer, null, bgPath, bgName);
    }

    public void onStateChanged(int state) {
        if (playerBttm == null) return;
        // 1 = playing, 2 = paused, 3 = completed
        switch (state) {
            // Each branch retints because a newly set background resource arrives without the
            // white-label filter.
            case 1:
                playerBttm.setBackgroundResource(R.drawable.icn_audioplayer_pause);
                playerBttm.getBackground().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                playerBttm.setBackgroundResource(R.drawable.icn_audioplayer_play);
                playerBttm.getBackground().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
                break;
            // With repeat on, the pause icon stays because playback restarts; otherwise the button
            // returns to play.
            case 3:
                if (!AudioFullScreenActivity.audioServiceObject.statusRepeatAudio()) {
                    playerBttm.setBackgroundResource(R.drawable.icn_audioplayer_play);
                    playerBttm.getBackground().setColorFilter(Color.parseColor(colorWL), PorterDuff.Mode.SRC_ATOP);
                }
                break;
        }
    }
}
