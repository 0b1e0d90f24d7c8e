package com.teltavo.simplelauncher.weather;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;

/**
 * Plays the previous song on click once storage read permission is held. If it is missing, the permission is
 * requested first.
 */
class StoragePermissionActionClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;
    final Context context;

    StoragePermissionActionClickListener(NowPlayingFragment parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without permission, nothing is played on this click. Only the request is sent,
            // using Launcher.permissionRequestCode.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(Launcher.activity, new String[]{READ_EXTERNAL_STORAGE},
                        Launcher.permissionRequestCode);
            } else {
                parent.playPrevious(context);
            }
        } else {
            // Before M the permission is granted at install, so the previous song plays directly.
            parent.playPrevious(context);
        }
    }
}
