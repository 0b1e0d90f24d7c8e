/*
 * On click, launches the Google Maps package through LauncherUtils.launchPackage, using the stored
 * context both for the call and for its package manager.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherUtils;

class MapLauncherClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;
    final Context context;

    MapLauncherClickListener(StatusPanelFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LauncherUtils.launchPackage(context, context.getPackageManager(), "",
                "com.google.android.apps.maps", "OPEN_FOR_PACKAGE");
    }
}
