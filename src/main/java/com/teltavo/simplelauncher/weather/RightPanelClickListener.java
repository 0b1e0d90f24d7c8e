/*
 * Closes the battery overlay with its out animation through StatusPanelFragment's static panel.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

/**
 * A tap anywhere on the open battery overlay slides it out, as the back key does.
 */
class RightPanelClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    RightPanelClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatusPanelFragment.rightPanel.startAnimation(StatusPanelFragment.rightPanelOutAnim);
        // Hiding it makes BatteryLevelClickListener's next tap slide the overlay in again.
        StatusPanelFragment.rightPanel.setVisibility(View.INVISIBLE);
    }
}
