/*
 * Handles a click on one preset swatch: it saves the fixed value A4E786 as the theme color or as
 * the status-bar color, depending on dialogType.
 */
package com.teltavo.simplelauncher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class PresetColorA4E786Listener implements View.OnClickListener {

    final String dialogType;
    final SharedPreferences preferences;
    final Activity activity;

    PresetColorA4E786Listener(String dialogType, SharedPreferences preferences, Activity activity) {
        this.dialogType = dialogType;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The match is exact and case-sensitive, and any other dialogType saves nothing. The value
        // carries no '#', the same form that ColorPickedListener passes.
        if (dialogType.equals("ColorsDialog")) {
            ColorDialogHelper.saveThemeColor(preferences, activity, "A4E786");
        } else if (dialogType.equals("StatusBarDialog")) {
            ColorDialogHelper.saveStatusBarColor(preferences, activity, "A4E786");
        }
    }

}
