/*
 * Starts the system home-app selection, then hides LauncherState.startupDialogLayout only if it is
 * non-null. The intent is started before the dialog is hidden.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.LauncherState;

class LauncherChooserClickListener implements View.OnClickListener {
    final Context context;

    LauncherChooserClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DefaultLauncherDialog.launchHomeChooser(context);
        RelativeLayout dialog = LauncherState.startupDialogLayout;
        if (dialog != null)
            dialog.setVisibility(View.GONE);
    }
}
