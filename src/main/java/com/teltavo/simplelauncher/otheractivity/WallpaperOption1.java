package com.teltavo.simplelauncher.otheractivity;

import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class WallpaperOption1 implements View.OnClickListener {
    final BackGroundWallpaper wallpaper;

    WallpaperOption1(BackGroundWallpaper backGroundWallpaper) {
        wallpaper = backGroundWallpaper;
    }

    @Override
    public void onClick(View view) {
        // Saves choice 1 under wallpaperKey and flags the change. The overlay is hidden only when
        // it exists, then the picker closes.
        BackGroundWallpaper.prefs.edit().putInt(LauncherState.wallpaperKey, 1).apply();
        LauncherState.wallpaperChanged = true;
        if (LauncherState.overlayLayout != null) {
            LauncherState.overlayLayout.setVisibility(View.GONE);
        }
        wallpaper.finish();
    }
}
