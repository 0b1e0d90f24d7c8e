/*
 * Closes the main dialog layer on any click by setting it GONE, which also frees its layout space,
 * unlike INVISIBLE.
 */
package com.teltavo.simplelauncher;

import android.view.View;

/**
 * Any click hides the launcher's dialog layer, LauncherState.startupDialogLayout.
 */
class HidePanelOnClick implements View.OnClickListener {

    final Launcher launcher;

    HidePanelOnClick(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        LauncherState.startupDialogLayout.setVisibility(View.GONE);
    }
}
