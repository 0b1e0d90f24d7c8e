/*
 * Toggle for the battery overlay, sharing StatusPanelFragment's static panel and animations with
 * RightPanelClickListener.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

/**
 * The battery button on the right edge slides the battery overlay in, or out again if it is
 * showing.
 */
class BatteryLevelClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    BatteryLevelClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (StatusPanelFragment.rightPanel.getVisibility() == View.VISIBLE) {
            StatusPanelFragment.rightPanel.startAnimation(StatusPanelFragment.rightPanelOutAnim);
            StatusPanelFragment.rightPanel.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is the only record of the overlay's state, so it is set here as well as
            // the animation started.
            StatusPanelFragment.rightPanel.startAnimation(StatusPanelFragment.rightPanelInAnim);
            StatusPanelFragment.rightPanel.setVisibility(View.VISIBLE);
        }
    }
}
