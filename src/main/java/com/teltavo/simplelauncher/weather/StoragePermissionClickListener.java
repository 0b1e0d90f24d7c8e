/*
 * On API 23 and later, requests READ_EXTERNAL_STORAGE on click when the permission is not yet
 * held. In every other case the click does nothing.
 */
package com.teltavo.simplelauncher.weather;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;

class StoragePermissionClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;
    final Context context;

    StoragePermissionClickListener(NowPlayingFragment parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        // Before M the permission is granted at install, so no request is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result goes to the activity under Launcher.permissionRequestCode. This listener
            // takes no further action on it.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(Launcher.activity, new String[]{READ_EXTERNAL_STORAGE},
                        Launcher.permissionRequestCode);
            }
        }
    }
}
