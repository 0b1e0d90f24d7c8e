package com.teltavo.simplelauncher.weather;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;

/**
 * Switches the tint of view between colorHex and white, and stores which one is active in
 * KEY_SHUFFLE.
 */
class ColorToggleClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;
    final ImageView view;
    final String colorHex;

    ColorToggleClickListener(NowPlayingFragment parent, ImageView view, String colorHex) {
        this.parent = parent;
        this.view = view;
        this.colorHex = colorHex;
    }

    @Override
    public void onClick(View v) {
        // A missing preference counts as off, so the first click applies colorHex. colorHex must
        // be 6 or 8 hex digits without '#', such as "FF5722". Any other value makes parseColor
        // throw before the preference is written.
        if (!Launcher.prefs.getBoolean(LauncherState.KEY_SHUFFLE, false)) {
                    /* Set colors and save setting in SharedPreferences */
            view.setColorFilter(Color.parseColor("#" + colorHex));

            Launcher.prefs.edit().putBoolean(LauncherState.KEY_SHUFFLE, true).apply();
        } else {
                    /* Reset to default colors and save setting in SharedPreferences */
            view.setColorFilter(Color.WHITE);

            Launcher.prefs.edit().putBoolean(LauncherState.KEY_SHUFFLE, false).apply();
        }
    }
}
