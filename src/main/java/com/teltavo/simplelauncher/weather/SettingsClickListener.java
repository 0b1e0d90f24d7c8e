package com.teltavo.simplelauncher.weather;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.dialogs.SettingsPanel;

/**
 * The gear opens the settings panel in the startup overlay, the same way the terms are shown:
 * the overlay's first child is cleared, so repeated taps do not stack panels.
 */
class SettingsClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    SettingsClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout container = (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
        container.removeAllViews();
        container.addView(SettingsPanel.createSettingsPanel(owner.context, Launcher.screenWidth, Launcher.screenHeight, Launcher.prefs, Launcher.themeColor));
        LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);
    }
}
