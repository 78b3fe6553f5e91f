/*
 * Holds one MediaPlayer and reports to a static list of observers shared by all instances.
 * onStartCommand releases any current player, loads the post's audio from the server address, and
 * starts it once preparation finishes. While the audio plays, progress is sent every 500 ms on the
 * main thread. Completion sends state 3 and plays again when repeat is on, and bound clients
 * control the service directly through LocalBinder.
 */
package com.belredex.allysian.services.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.presentation.audioplayer.AudioObserver;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays a post's audio and tells the observers its state, progress and data. */
public class AudioPlayerService extends Service {

    public static final String EXTRA_POST = "post";
    /**
     * addIfAbsent keeps an observer from being added twice, so each observer gets one callback per
     * event.
     */
    private static final CopyOnWriteArrayList<AudioObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    /**
     * The progress loop runs on the main looper, where observers update their views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean repeat;

    public static void register(AudioObserver observer) {
        OBSERVERS.addIfAbsent(observer);
    }

    public static void unRegister(AudioObserver observer) {
        OBSERVERS.remove(observer);
    }

    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder hands out this same object, so it only works for clients in the same process.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only one audio is loaded at a time, so a new start replaces the old player.
        release();
        PostItem post = (PostItem) intent.getSerializableExtra(EXTRA_POST);
        mediaPlayer = new MediaPlayer();
        // The listener captures this call's post, so the data sent when the player is ready
        // matches the audio being loaded.
        mediaPlayer.setOnPreparedListener(player -> {
            for (AudioObserver observer : OBSERVERS) {
                observer.dataAudio(post.title, post.subtitle, post.img_path, post.img_name);
            }
            playOrPauseAudioPlayer();
        });
        mediaPlayer.setOnCompletionListener(player -> {
            notifyState(3);
            // After completion the player is no longer playing, so the toggle starts it again from
            // the beginning.
            if (repeat) {
                playOrPauseAudioPlayer();
            }
        });
        try {
            mediaPlayer.setDataSource(PortalProduct.getServerAddress() + post.audio_url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, the service stops.
            stopSelf();
        }
        // After the system kills the service, it is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    public void playOrPauseAudioPlayer() {
        // When playing, this pauses and sends state 2; when a player exists but is not playing, it
        // starts, sends state 1 and restarts the progress loop; with no player it does nothing.
        if (isAudioPlaying()) {
            mediaPlayer.pause();
            notifyState(2);
        } else if (mediaPlayer != null) {
            mediaPlayer.start();
            notifyState(1);
            handler.post(this::notifyProgress);
        }
    }

    public boolean isAudioPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean statusRepeatAudio() {
        return repeat;
    }

    public void setRepeatAudio(boolean repeat) {
        this.repeat = repeat;
    }

    private void notifyState(int state) {
        for (AudioObserver observer : OBSERVERS) {
            observer.onStateChanged(state);
        }
    }

    private void notifyProgress() {
        // Each tick sends the duration and position, then schedules the next tick; the loop ends
        // by itself once playback pauses or stops.
        if (isAudioPlaying()) {
            for (AudioObserver observer : OBSERVERS) {
                observer.onChangeProgress(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this::notifyProgress, 500);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending progress ticks are removed before release, so none of them runs against a
        // released player.
        handler.removeCallbacksAndMessages(null);
        release();
        super.onDestroy();
    }
}
