package com.belredex.allysian.presentation.audioplayer;

/** Follows AudioPlayerService: progress, data and state (1 playing, 2 paused, 3 completed). */
public interface AudioObserver {
    void onChangeProgress(int finalTime, int startTime);

    void dataAudio(String title, String subtitle, String bgPath, String bgName);

    void onStateChanged(int state);
}
