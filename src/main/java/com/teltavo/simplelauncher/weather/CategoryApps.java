/*
 * Static helpers behind the status panel's clock and calendar taps. openCalendar guards the
 * calendar launch with the READ_CALENDAR permission and otherwise delegates to open.
 */
package com.teltavo.simplelauncher.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;

import java.util.Map;

/**
 * Opens the installed app of one category of Launcher.packageCategories, e.g. "clock" or
 * "calendar": its keys ("activity##package" strings and bare packages) are joined with "|" and
 * handed to LauncherUtils.launchFirstInstalled, which starts the first installed one or says that
 * none is.
 */
class CategoryApps {

    static void open(Context context, String category) {
        StringBuilder candidates = new StringBuilder();
        for (Map.Entry<String, String> entry : Launcher.packageCategories.entrySet()) {
            // A null category would throw here. Example: keys "a.Clock##a" and "b" mapped to
            // "clock" and "c" mapped to "calendar" give "a.Clock##a|b" for "clock", in the map's
            // iteration order.
            if (category.equals(entry.getValue())) {
                // The separator goes before every key but the first, so there is no leading or
                // trailing "|"; when nothing matches, an empty string is still passed on.
                if (candidates.length() > 0) {
                    candidates.append('|');
                }
                candidates.append(entry.getKey());
            }
        }
        LauncherUtils.launchFirstInstalled(context, candidates.toString());
    }

    /**
     * The calendar opens once READ_CALENDAR is held. Without it the permission is asked for, and
     * Launcher.onRequestPermissionsResult opens the calendar when it is granted.
     */
    static void openCalendar(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            open(context, "calendar");
        } else {
            // The request needs the Activity, not the passed context, and no calendar opens during
            // this call.
            ActivityCompat.requestPermissions(Launcher.activity, new String[]{Manifest.permission.READ_CALENDAR},
                    Launcher.permissionRequestCode);
        }
    }
}
