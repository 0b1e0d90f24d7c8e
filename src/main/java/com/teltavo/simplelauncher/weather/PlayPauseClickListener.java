/*
 * Drives the play/pause button and keeps its icon in step with the player. On API 23 and later,
 * READ_EXTERNAL_STORAGE must be held; without it, the click only sends a permission request. While
 * the player is playing, the click saves the playback position and shows the play icon. Otherwise
 * it starts Launcher.currentTrack when the song list is not empty, or shows a toast saying there
 * is nothing to play.
 */
package com.teltavo.simplelauncher.weather;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.R;

class PlayPauseClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;
    final Context context;

    PlayPauseClickListener(NowPlayingFragment parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // SDK_INT above 22 means 23 or later, where the runtime permission check applies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // While playing, the click calls savePlaybackPosition and shows the play icon.
                // Nothing else here touches the player in this branch.
                if (Launcher.mediaPlayer.isPlaying()) {
                    Launcher.savePlaybackPosition();
                    Launcher.playButton.setImageResource(R.drawable.play);
                } else {

                    // An empty song list shows the no_song_to_play toast instead, so this path
                    // never hands playTrack an empty list.
                    if (Launcher.songs.size() > 0) {
                        // Playback starts from currentTrack. The icon then switches to pause
                        // and the progress update is scheduled.
                        Launcher.playTrack(Launcher.currentTrack, Launcher.songs);
                        Launcher.playButton.setImageResource(R.drawable.pause_white);
                        Launcher.scheduleProgressUpdate();
                    } else {
                        // The context given at construction serves both the toast and the string
                        // lookup.
                        Toast.makeText(context, context.getResources().getString(R.string.no_song_to_play), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                // Permission is not granted
                ActivityCompat.requestPermissions(Launcher.activity, new String[]{READ_EXTERNAL_STORAGE},
                        Launcher.permissionRequestCode);
            }
        } else {
            // Before 23, the same play/pause logic runs without a permission check.
            if (Launcher.mediaPlayer.isPlaying()) {
                Launcher.savePlaybackPosition();
                Launcher.playButton.setImageResource(R.drawable.play);
            } else {

                if (Launcher.songs.size() > 0) {
                    Launcher.playTrack(Launcher.currentTrack, Launcher.songs);
                    Launcher.playButton.setImageResource(R.drawable.pause_white);
                    Launcher.scheduleProgressUpdate();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_song_to_play), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
