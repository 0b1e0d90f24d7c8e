/*
 * Analog clock tap handler that opens whichever installed app Launcher.packageCategories lists
 * first under "clock".
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.view.View;

/**
 * Opens the clock app when the analog clock is tapped.
 */
class RotatedBarClickListener implements View.OnClickListener {
    final Context context;

    RotatedBarClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CategoryApps.open(context, "clock");
    }
}
