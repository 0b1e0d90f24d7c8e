/*
 * Used on views that dismiss the settings layer; setting it GONE removes it from layout so it no
 * longer sits over the views beneath.
 */
package com.teltavo.simplelauncher;

import android.view.View;

/**
 * Any click hides the settings dialog layer, LauncherState.settingsDialogLayout.
 */
class HideSecondaryPanelOnClick implements View.OnClickListener {

    final Launcher launcher;

    HideSecondaryPanelOnClick(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        LauncherState.settingsDialogLayout.setVisibility(View.GONE);
    }
}
