/*
 * Opens the hidden-apps activity on tap, then hides the shared startup dialog layout kept in
 * LauncherState, if it exists.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.hiddenapps.activities.HiddenAppsActivity;

class HiddenAppsClickListener implements View.OnClickListener {
    final Context context;

    HiddenAppsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, HiddenAppsActivity.class));
        // The layout is a shared static that may not be built yet, so it is null-checked first;
        // GONE also takes it out of layout, not just out of sight.
        RelativeLayout relativeLayout = LauncherState.startupDialogLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
