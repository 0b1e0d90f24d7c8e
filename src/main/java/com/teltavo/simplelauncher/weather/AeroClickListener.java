/*
 * Handles taps on the airplane mode control of the status panel by starting the system settings
 * screen with the context it was built with; nothing about the mode is read or changed here.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Apps cannot switch airplane mode, so a tap opens the system's airplane mode settings.
 */
class AeroClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;
    final Context context;

    AeroClickListener(StatusPanelFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }
}
