/*
 * Opens the wallpaper activity when its view is tapped, starting it from the context it was given;
 * the settings panel attaches it to its background row.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.simplelauncher.otheractivity.BackGroundWallpaper;

class BackgroundClickListener implements View.OnClickListener {
    final Context context;

    BackgroundClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, BackGroundWallpaper.class));
    }
}
