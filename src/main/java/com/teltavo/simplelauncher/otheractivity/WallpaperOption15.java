package com.teltavo.simplelauncher.otheractivity;

import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class WallpaperOption15 implements View.OnClickListener {
    final BackGroundWallpaper wallpaper;

    WallpaperOption15(BackGroundWallpaper backGroundWallpaper) {
        wallpaper = backGroundWallpaper;
    }

    @Override
    public void onClick(View view) {
        // Saves wallpaper 15 and flags the change. The overlay is hidden only when
        // it exists, then the picker closes.
        BackGroundWallpaper.prefs.edit().putInt(LauncherState.KEY_WALLPAPER_INDEX, 15).apply();
        LauncherState.shouldRecreate = true;
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
        wallpaper.finish();
    }
}
