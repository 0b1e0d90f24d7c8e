/*
 * Replaces the content of the settings dialog with the colour picker when tapped. It empties the
 * first child of LauncherState.settingsDialogLayout, adds the view built by ColorDialogHelper, and
 * makes the dialog visible.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;

class ThemeColorClickListener implements View.OnClickListener {
    final Context context;
    final SharedPreferences preferences;
    final int width;
    final String colorHex;

    ThemeColorClickListener(Context context, SharedPreferences preferences, int width, String colorHex) {
        this.context = context;
        this.preferences = preferences;
        this.width = width;
        this.colorHex = colorHex;
    }

    @Override
    public void onClick(View view) {
        // This requires settingsDialogLayout to be non-null and its first child to be a
        // RelativeLayout; otherwise the call or cast throws. The content is swapped inside the
        // same container.
        RelativeLayout relativeLayout = (RelativeLayout) LauncherState.settingsDialogLayout.getChildAt(0);
        relativeLayout.removeAllViews();
        relativeLayout.addView(ColorDialogHelper.createColorDialogView(context, preferences,
                Launcher.activity, width, colorHex, "ColorsDialog"));
        // The dialog is made visible only after the new content is in place.
        LauncherState.settingsDialogLayout.setVisibility(View.VISIBLE);
    }
}
