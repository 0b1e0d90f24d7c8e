/*
 * Refreshes the music time labels and progress bar once per second while a MediaPlayer exists, and
 * saves the progress to preferences. Each run reschedules itself on Launcher.progressHandler, so
 * one initial post starts the loop; when mediaPlayer is null nothing is reposted and the loop
 * ends.
 */
package com.teltavo.simplelauncher;

class MediaProgressUpdater implements Runnable {

    @Override
    public void run() {

        if (Launcher.mediaPlayer != null) {
            long totalDuration = Launcher.mediaPlayer.getDuration();
            long playerPosition = Launcher.mediaPlayer.getCurrentPosition();

            if (Launcher.totalTimeView != null) {
                Launcher.totalTimeView.setText(LauncherUtils.formatTime(totalDuration));
            }

            if (Launcher.elapsedTimeView != null) {
                // The elapsed time is the position from the previous tick, since currentPosition is
                // updated below.
                Launcher.elapsedTimeView.setText(LauncherUtils.formatTime(Launcher.currentPosition));
            }

            // Restart from the beginning once the track has finished.
            if (totalDuration == playerPosition) {
                Launcher.currentPosition = 0L;
            } else {
                Launcher.currentPosition = playerPosition;
            }

            // Uses the already adjusted currentPosition, so a finished track reports the progress
            // for position zero.
            int progress = LauncherUtils.progressPercent(Launcher.currentPosition, totalDuration);
            Launcher.songProgress.setProgress(progress);
            Launcher.prefs.edit().putInt(LauncherState.KEY_PROGRESS, progress).apply();

            Launcher.progressHandler.postDelayed(this, 1000L);
        }
    }
}
