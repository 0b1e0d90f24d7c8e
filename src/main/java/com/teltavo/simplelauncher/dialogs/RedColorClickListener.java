/*
 * On click, saves "FF3B30" as THEME_COLOR when action is "ColorsDialog", or as STATUS_BAR_COLOR
 * when it is "StatusBarDialog". Either save recreates the activity, and any other action does
 * nothing.
 */
package com.teltavo.simplelauncher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class RedColorClickListener implements View.OnClickListener {
    final String action;
    final SharedPreferences preferences;
    final Activity activity;

    RedColorClickListener(String action, SharedPreferences preferences, Activity activity) {
        this.action = action;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (action.equals("ColorsDialog")) {
            ColorDialogHelper.saveThemeColor(preferences, activity, "FF3B30");
        } else if (action.equals("StatusBarDialog")) {
            ColorDialogHelper.saveStatusBarColor(preferences, activity, "FF3B30");
        }
    }
}
