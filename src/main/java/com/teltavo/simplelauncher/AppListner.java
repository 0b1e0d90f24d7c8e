package com.teltavo.simplelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by Launcher for connectivity changes and package installs and removals. A package
 * change sets IS_PACKAGE_ADDED_REMOVED, so the app picker reloads its list when it next resumes.
 */
public class AppListner extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE).edit()
                    .putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        }
    }
}
