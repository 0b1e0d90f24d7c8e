/*
 * Date label tap handler; it goes through CategoryApps.openCalendar, which first asks for
 * READ_CALENDAR if it is not held.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.view.View;

/**
 * Opens the calendar app when the date is tapped.
 */
class TopLabelClickListener implements View.OnClickListener {
    final Context context;

    TopLabelClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CategoryApps.openCalendar(context);
    }
}
