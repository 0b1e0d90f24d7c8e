/*
 * Click handler for the overlay's battery icon that starts the system power usage screen through
 * the owning panel's context.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the battery level in the overlay opens the system's battery usage screen.
 */
class BatteryIconClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    BatteryIconClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }
}
