package com.teltavo.simplelauncher.weather;

import android.view.View;

/**
 * Opens the clock app when the am/pm text is tapped.
 */
class AmPmClockClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    AmPmClockClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CategoryApps.open(owner.context, "clock");
    }
}
