/*
 * Calls recreate on the held Launcher when run, rebuilding the activity and its views.
 */
package com.teltavo.simplelauncher;

class RecreateRunnable implements Runnable {

    final Launcher launcher;

    RecreateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.recreate();
    }
}
