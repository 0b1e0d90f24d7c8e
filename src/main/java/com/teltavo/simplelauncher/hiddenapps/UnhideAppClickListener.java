/*
 * Passes the entry this listener was built with to the adapter's unhide method; the adapter does
 * all the unhiding work, and this class only binds one row's entry to the button.
 */
package com.teltavo.simplelauncher.hiddenapps;

import android.view.View;

/**
 * "Unhide app" in a hidden app's dialog: shows the app in the drawer again.
 */
class UnhideAppClickListener implements View.OnClickListener {

    final HiddenAppsAdapter adapter;
    final String entry;

    UnhideAppClickListener(HiddenAppsAdapter adapter, String entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.unhide(entry);
    }
}
