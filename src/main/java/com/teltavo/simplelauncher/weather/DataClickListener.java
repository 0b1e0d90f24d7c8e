/*
 * Click handler for the mobile data icon that starts a system network settings screen through the
 * owning panel's context.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Apps cannot switch mobile data, so a tap opens the system's mobile network settings.
 */
class DataClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    DataClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }
}
