package com.teltavo.simplelauncher;

import android.view.View;

/**
 * Any click hides the secondary panel held in LauncherState.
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
