/*
 * Toggles the music panel's visibility on click, animating the panel and switching the arrow icon
 * to match. On API 23 and later it first checks READ_EXTERNAL_STORAGE. If the permission is
 * missing, it only requests it and does not toggle. Before 23 it toggles directly. The panel, the
 * arrow view and both animations are static fields shared through Launcher and NowPlayingFragment.
 */
package com.teltavo.simplelauncher.weather;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.R;

class PanelToggleClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;
    final Context context;

    PanelToggleClickListener(NowPlayingFragment parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // SDK_INT above LOLLIPOP_MR1 (22) means 23 or later, where runtime permissions apply.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // A visible panel is hidden with the up animation, and the arrow switches to
                // arrow_down.
                if (Launcher.musicPanelLayout != null && Launcher.musicPanelLayout.getVisibility() == View.VISIBLE) {
                    Launcher.musicPanelLayout.startAnimation(NowPlayingFragment.arrowUpAnimation);
                    Launcher.musicPanelLayout.setVisibility(View.INVISIBLE);
                    NowPlayingFragment.arrowView.setImageResource(R.drawable.arrow_down);
                } else {
                    // For INVISIBLE or GONE, the panel is shown with the down animation, and the
                    // arrow switches to arrow_up.
                    Launcher.musicPanelLayout.startAnimation(NowPlayingFragment.arrowDownAnimation);
                    Launcher.musicPanelLayout.setVisibility(View.VISIBLE);
                    NowPlayingFragment.arrowView.setImageResource(R.drawable.arrow_up);
                }
            } else {
                // The result comes back to the activity under Launcher.permissionRequestCode. This
                // click does not toggle the panel, so after granting, the user taps again.
                ActivityCompat.requestPermissions(Launcher.activity, new String[]{READ_EXTERNAL_STORAGE},
                        Launcher.permissionRequestCode);
            }
        } else {
            // This is the same toggle as above, without a permission check.
            if (Launcher.musicPanelLayout != null && Launcher.musicPanelLayout.getVisibility() == View.VISIBLE) {
                Launcher.musicPanelLayout.startAnimation(NowPlayingFragment.arrowUpAnimation);
                Launcher.musicPanelLayout.setVisibility(View.INVISIBLE);
                NowPlayingFragment.arrowView.setImageResource(R.drawable.arrow_down);
            } else {
                Launcher.musicPanelLayout.startAnimation(NowPlayingFragment.arrowDownAnimation);
                Launcher.musicPanelLayout.setVisibility(View.VISIBLE);
                NowPlayingFragment.arrowView.setImageResource(R.drawable.arrow_up);
            }
        }
    }
}
