package com.teltavo.simplelauncher.otheractivity;

import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class WallpaperOption3 implements View.OnClickListener {
    final BackGroundWallpaper wallpaper;

    WallpaperOption3(BackGroundWallpaper backGroundWallpaper) {
        wallpaper = backGroundWallpaper;
    }

    @Override
    public void onClick(View view) {
        // Saves wallpaper 3 and flags the change. The overlay is hidden only when
        // it exists, then the picker closes.
        BackGroundWallpaper.prefs.edit().putInt(LauncherState.KEY_WALLPAPER_INDEX, 3).apply();
        LauncherState.shouldRecreate = true;
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
        wallpaper.finish();
    }
}
