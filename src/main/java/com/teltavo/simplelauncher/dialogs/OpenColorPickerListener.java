/*
 * Opens an AmbilWarna color picker on each click. The four fields are read back by
 * ColorPickedListener when the user confirms, and dialogType chooses whether the theme or the
 * status-bar color is saved.
 */
package com.teltavo.simplelauncher.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import yuku.ambilwarna.AmbilWarnaDialog;

class OpenColorPickerListener implements View.OnClickListener {

    final Context context;
    final String dialogType;
    final SharedPreferences preferences;
    final Activity activity;

    OpenColorPickerListener(Context context, String dialogType, SharedPreferences preferences, Activity activity) {
        this.context = context;
        this.dialogType = dialogType;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, and it always starts at Color.GREEN.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, Color.GREEN, new ColorPickedListener(this));
        colorPicker.show();
    }

}
