/*
 * Click handler for the info action. If the "##"-split string has a part after the separator, it
 * opens the system details page for that package id, then hides LauncherState.startupDialogLayout
 * when it exists. A string without "##" opens nothing but still hides the layout.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class AppInfoClickListener implements View.OnClickListener {
    final String[] packageParts;
    final Context context;

    AppInfoClickListener(String[] packageParts, Context context) {
        this.packageParts = packageParts;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (packageParts.length > 1) {
            AppActionsView.openAppDetails(packageParts[1], context);
        }
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
