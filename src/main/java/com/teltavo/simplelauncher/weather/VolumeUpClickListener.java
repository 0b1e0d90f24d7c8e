/*
 * On click, raises the volume by one step, but only while Launcher.mediaPlayer is playing.
 */
package com.teltavo.simplelauncher.weather;

import android.media.AudioManager;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;

class VolumeUpClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;
    final AudioManager audioManager;

    VolumeUpClickListener(NowPlayingFragment parent, AudioManager audioManager) {
        this.parent = parent;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(View view) {
        if (audioManager != null && Launcher.mediaPlayer.isPlaying()) {
            // adjustVolume changes whichever stream the system judges most relevant, and
            // FLAG_PLAY_SOUND plays a feedback tone.
            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
