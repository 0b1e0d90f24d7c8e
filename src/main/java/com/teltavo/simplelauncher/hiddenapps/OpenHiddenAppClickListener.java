/*
 * Closes the hidden app's dialog, then launches the app named by entry through
 * LauncherUtils.launchApp with the adapter's context; adapter and entry are fixed when the
 * listener is built for one row.
 */
package com.teltavo.simplelauncher.hiddenapps;

import android.view.View;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.hiddenapps.activities.HiddenAppsActivity;

/**
 * "Open app" in a hidden app's dialog: starts it as the app drawer does, then closes the dialog.
 */
class OpenHiddenAppClickListener implements View.OnClickListener {

    final HiddenAppsAdapter adapter;
    final String entry;

    OpenHiddenAppClickListener(HiddenAppsAdapter adapter, String entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        HiddenAppsActivity.dialogBack.setVisibility(View.GONE);
        LauncherUtils.launchApp(adapter.context, entry);
    }
}
