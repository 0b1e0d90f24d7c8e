/*
 * On a long press, sets the music stream to its maximum volume.
 */
package com.teltavo.simplelauncher.weather;

import android.media.AudioManager;
import android.view.View;

class MaxVolumeLongClickListener implements View.OnLongClickListener {
    final NowPlayingFragment parent;
    final AudioManager audioManager;

    MaxVolumeLongClickListener(NowPlayingFragment parent, AudioManager audioManager) {
        this.parent = parent;
        this.audioManager = audioManager;
    }

    @Override
    public boolean onLongClick(View view) {
        // Without an AudioManager, the volume is left unchanged.
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // With flags 0, FLAG_SHOW_UI is not set, so the volume changes without the system
            // volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
