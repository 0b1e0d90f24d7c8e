/*
 * Reacts to a broadcast by checking its action, and only when a package is added or removed does
 * it raise two reload flags; any other action, such as a connectivity change, leaves everything
 * untouched.
 */
package com.teltavo.simplelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by Launcher for connectivity changes and package installs and removals. A package
 * change sets IS_PACKAGE_ADDED_REMOVED and packageChanged, so the app picker and the app drawer
 * reload their lists when they next resume.
 */
public class AppListner extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // The preference write goes through apply(), which returns before the value reaches
            // disk, while the static flag below is set at once.
            context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE).edit()
                    .putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
            LauncherState.packageChanged = true;
        }
    }
}
