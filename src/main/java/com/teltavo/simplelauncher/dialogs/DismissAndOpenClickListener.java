/*
 * Click handler that runs RateDialogs.openMarket for its context, then hides
 * LauncherState.startupDialogLayout if one is set. It behaves the same as
 * CloseAndOpenClickListener, step for step.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class DismissAndOpenClickListener implements View.OnClickListener {
    final Context context;

    DismissAndOpenClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RateDialogs.openMarket(context);
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
