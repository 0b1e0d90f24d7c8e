/*
 * Starts the song tapped in the song list: the index becomes the current track and is saved to
 * preferences, playback begins, the music panel closes, and the play button and now-playing arrow
 * switch to the pause and down-arrow images.
 */
package com.teltavo.simplelauncher;

import android.view.View;
import android.widget.AdapterView;

import com.teltavo.simplelauncher.weather.NowPlayingFragment;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final Launcher.LoadSongsTask owner;

    ListItemClickListener(Launcher.LoadSongsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reset so the next progress tick shows zero elapsed instead of the previous song's
        // offset.
        Launcher.currentPosition = 0L;
        Launcher.currentTrack = position;
        Launcher.prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, position).apply();
        Launcher.playTrack(position, Launcher.songs);
        Launcher.musicPanelLayout.setVisibility(View.GONE);
        Launcher.playButton.setImageResource(R.drawable.pause_white);
        if (NowPlayingFragment.arrowView != null) {
            NowPlayingFragment.arrowView.setImageResource(R.drawable.arrow_down);
        }
    }
}
