/*
 * h:mm clock tap handler that opens the "clock" category through CategoryApps with the owning
 * panel's context.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

/**
 * Opens the clock app when the h:mm text clock is tapped.
 */
class StatusTextClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    StatusTextClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CategoryApps.open(owner.context, "clock");
    }
}
