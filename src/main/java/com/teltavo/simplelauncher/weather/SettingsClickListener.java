/*
 * Gear button handler that builds a settings panel and hands it to LauncherUtils.showDialog.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.dialogs.SettingsPanel;

/**
 * The gear opens the settings panel in the startup overlay; showDialog replaces what the overlay
 * held, so repeated taps do not stack panels.
 */
class SettingsClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    SettingsClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The panel is sized from the screen and themed with the same prefs and colour as the
        // pages, read from Launcher's statics at tap time.
        LauncherUtils.showDialog(SettingsPanel.createSettingsPanel(owner.context, Launcher.screenWidth, Launcher.screenHeight, Launcher.prefs, Launcher.themeColor));
    }
}
