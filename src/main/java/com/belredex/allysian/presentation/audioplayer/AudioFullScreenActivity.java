/*
 * Starts playback of a post's audio and mirrors it on screen. When a PostItem extra is present,
 * the post's title, subtitle and image fields are saved to "Audioplayer_preferences" and
 * AudioPlayerService is started with it. When the extra is absent, the saved title is shown and
 * the screen attaches to the service as it stands. In both cases the screen binds to the service
 * for control and registers as an AudioObserver for progress, data and state.
 */
package com.belredex.allysian.presentation.audioplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.services.audio.AudioPlayerService;
import com.belredex.allysian.ui.base.BaseActivity;

/** The full-screen audio player; leaving it while audio is loaded minimises it. */
public class AudioFullScreenActivity extends BaseActivity implements AudioObserver {

    /**
     * Set when the binding connects; because it is static, it keeps the last service after this
     * screen is gone, and the null checks below cover clicks made before the connection.
     */
    public static AudioPlayerService audioServiceObject;

    @BindView(R.id.tvAudioTitle)
    TextView tvAudioTitle;
    @BindView(R.id.btnPlayPause)
    ImageButton btnPlayPause;
    @BindView(R.id.cbRepeat)
    CheckBox cbRepeat;
    @BindView(R.id.seekBarAudio)
    SeekBar seekBarAudio;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Once connected, the checkbox and button are synced to the service's current repeat
            // flag and state: 1 if it is playing, 2 otherwise.
            audioServiceObject = ((AudioPlayerService.LocalBinder) binder).getService();
            cbRepeat.setChecked(audioServiceObject.statusRepeatAudio());
            onStateChanged(audioServiceObject.isAudioPlaying() ? 1 : 2);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static Intent buildIntent(Context context, PostItem post) {
        return new Intent(context, AudioFullScreenActivity.class).putExtra(AudioPlayerService.EXTRA_POST, post);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_full_screen);
        ButterKnife.bind(this);
        PostItem post = (PostItem) getIntent().getSerializableExtra(AudioPlayerService.EXTRA_POST);
        SharedPreferences preferences = getSharedPreferences("Audioplayer_preferences", Context.MODE_PRIVATE);
        // The start intent is a copy with the post added, so the bind intent carries no extra.
        Intent service = new Intent(this, AudioPlayerService.class);
        if (post != null) {
            preferences.edit().putString("title_post", post.title).putString("subtitle_post", post.subtitle)
                    .putString("img_path", post.img_path).putString("img_name", post.img_name).apply();
            // startService reaches onStartCommand, which drops any audio loaded before and
            // prepares this post's audio.
            startService(new Intent(service).putExtra(AudioPlayerService.EXTRA_POST, post));
        }
        // apply updates the in-memory preferences at once, so this reads the title just saved, or
        // the last saved title when no post came.
        tvAudioTitle.setText(preferences.getString("title_post", null));
        bindService(service, connection, Context.BIND_AUTO_CREATE);
        AudioPlayerService.register(this);
    }

    @OnClick(R.id.btnPlayPause)
    void onPlayPauseClick() {
        if (audioServiceObject != null) {
            audioServiceObject.playOrPauseAudioPlayer();
        }
    }

    @OnCheckedChanged(R.id.cbRepeat)
    void onRepeatChanged(boolean checked) {
        if (audioServiceObject != null) {
            audioServiceObject.setRepeatAudio(checked);
        }
    }

    @Override
    protected void onDestroy() {
        AudioPlayerService.unRegister(this);
        unbindService(connection);
        // A connected service means audio was loaded, so other screens show the minimised player
        // card on their next onResume.
        if (audioServiceObject != null) {
            setIsHideAudioPlayer(true);
        }
        super.onDestroy();
    }

    @Override
    public void onChangeProgress(int finalTime, int startTime) {
        // Both values are in milliseconds, so 180000 and 45000 put the thumb a quarter of the way
        // along.
        seekBarAudio.setMax(finalTime);
        seekBarAudio.setProgress(startTime);
    }

    @Override
    public void dataAudio(String title, String subtitle, String bgPath, String bgName) {
        tvAudioTitle.setText(title);
    }

    @Override
    public void onStateChanged(int state) {
        // State 1 shows the pause icon, while 2 and 3 show the play icon.
        btnPlayPause.setImageResource(state == 1 ? R.drawable.icn_audioplayer_pause : R.drawable.icn_audioplayer_play);
    }
}
