/*
 * On click, shows a layout-type selector overlay, replacing whatever the shared startup dialog
 * container held before.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.dialogs.LayoutTypeSelector;

class ForecastViewClickListener implements View.OnClickListener {
    final HomePanelFragment host;

    ForecastViewClickListener(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // This is the same container the other overlays use: the first child of
        // startupDialogLayout, emptied before the new selector is added.
        RelativeLayout overlayContainer = (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
        overlayContainer.removeAllViews();
        overlayContainer.addView(LayoutTypeSelector.createLayoutTypeSelector(host.context, Launcher.screenWidth,
                Launcher.screenHeight, Launcher.prefs, Launcher.themeColor));
        // The outer layout becomes visible only after its content is in place.
        LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);
    }
}
