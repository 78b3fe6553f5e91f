/*
 * Checks the audio player, from the full screen to the minimised card. play registers a 3000 ms
 * fake audio file at the stub server, wires the service's binder and start command by hand, and
 * waits until playback runs. minimised leaves the full screen while the audio plays on and opens
 * NotificationActivity, whose PlayerBottom fragment is the card. The static audioServiceObject is
 * the state the screens and tests share, and the service field lets tests see the service stop
 * itself.
 */
package com.belredex.allysian.presentation.audioplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.services.audio.AudioPlayerService;
import com.belredex.allysian.ui.notification.NotificationActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class AudioPlayerTest extends AppTestCase {

    private ServiceController<AudioPlayerService> service;

    /** Plays post 31's audio full screen, the system starting and binding the service. */
    private AudioFullScreenActivity play(boolean leave) {
        PostItem post = new Gson().fromJson(record("posts", 0), PostItem.class);
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay; the URL must equal
        // the one the service opens, the server address plus the post's audio_url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:" + server.getPort() + "/" + post.audio_url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        service = Robolectric.buildService(AudioPlayerService.class).create();
        // bindService then delivers this service's own binder, so the screen talks to the instance
        // the test controls.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class), service.get().onBind(null));
        ActivityController<AudioFullScreenActivity> activity = Robolectric.buildActivity(AudioFullScreenActivity.class,
                AudioFullScreenActivity.buildIntent(app, post)).setup();
        // The screen's startService is only recorded; taking that intent and running startCommand
        // delivers it with start id 1.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        await(() -> AudioFullScreenActivity.audioServiceObject != null && AudioFullScreenActivity.audioServiceObject.isAudioPlaying());
        // With leave, the screen goes through pause, stop and destroy while the service keeps
        // playing, as when the user leaves the full player.
        return leave ? activity.pause().stop().destroy().get() : activity.get();
    }

    private PlayerBottom minimised() {
        // Fetches the stub's white-label answer into preferences and, once it arrives, sets the
        // AWSUtils bucket from it.
        WhiteLabelSettingActivity.whiteLabelSettingPresenter().callWhiteLabelUserEnv(changed ->
                WhiteLabelSettingActivity.whiteLabelSettingPresenter().s3BucketWLSetting());
        play(true);
        logIn(1);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        return (PlayerBottom) screen.getSupportFragmentManager().findFragmentByTag("player_bottom");
    }

    private static boolean shows(View button, int drawable) {
        // Compares the resource id that the button's background drawable was created from.
        return shadowOf(button.getBackground()).getCreatedFromResId() == drawable;
    }

    @Test
    public void fullScreenStoresThePostAndPlaysItsAudio() {
        AudioFullScreenActivity activity = play(false);
        assertEquals("Pacing", activity.tvAudioTitle.getText().toString());
        assertEquals("cover.png", app.getSharedPreferences("Audioplayer_preferences", Context.MODE_PRIVATE).getString("img_name", null));
        click(activity.btnPlayPause);
        assertFalse(AudioFullScreenActivity.audioServiceObject.isAudioPlaying());
    }

    @Test
    public void minimisedPlayerShowsInTheCard() {
        PlayerBottom bottom = minimised();
        assertEquals(View.VISIBLE, bottom.requireActivity().findViewById(R.id.playerbottom).getVisibility());
        await(() -> bottom.requireActivity().findViewById(R.id.recyclerNotification).getHeight() > 0);
        assertEquals("Pacing", bottom.titleBottom.getText().toString());
        assertEquals("Coach Ada", bottom.subtitleBottom.getText().toString());
        await(() -> bottom.bgPlayer.getDrawable() != null);
        // The filter must equal a SRC_ATOP filter of "#2E7D32", which needs the same colour and
        // the same mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#2E7D32"), PorterDuff.Mode.SRC_ATOP),
                bottom.closeBtnPlay.getBackground().getColorFilter());
        bottom.dataAudio("Tempo", null, null, null);
        assertEquals("Tempo", bottom.titleBottom.getText().toString());
    }

    @Test
    public void miniPlayerTogglesFollowsProgressAndEnds() {
        PlayerBottom bottom = minimised();
        click(bottom.requireView());
        bottom.onResume();
        // The first click pauses and shows the play icon; the second resumes and shows pause.
        click(bottom.playerBttm);
        assertTrue(shows(bottom.playerBttm, R.drawable.icn_audioplayer_play));
        click(bottom.playerBttm);
        assertTrue(shows(bottom.playerBttm, R.drawable.icn_audioplayer_pause));
        // One simulated second into the 3000 ms audio the seek bar has moved; three more seconds
        // pass the end, and the button returns to the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(bottom.seekBarBottom.getProgress() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(shows(bottom.playerBttm, R.drawable.icn_audioplayer_play));
    }

    @Test
    public void closeStopsTheAudioAndTheCardOpensTheFullPlayer() {
        PlayerBottom bottom = minimised();
        click(bottom.requireView());
        nextStarted(".presentation.audioplayer.AudioFullScreenActivity");
        assertEquals(R.anim.slide_in_bottom, shadowOf(bottom.requireActivity()).getPendingTransitionEnterAnimationResourceId());

        // Closing hides the card, clears the shared service reference and makes the service stop
        // itself.
        click(bottom.closeBtnPlay);
        assertEquals(View.GONE, bottom.requireActivity().findViewById(R.id.playerbottom).getVisibility());
        assertNull(AudioFullScreenActivity.audioServiceObject);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
