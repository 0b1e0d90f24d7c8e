/*
 * Click handler that calls RateDialogs.openMarket with its context, then hides
 * LauncherState.startupDialogLayout. The hide is skipped when that shared layout is null.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class CloseAndOpenClickListener implements View.OnClickListener {
    final Context context;

    CloseAndOpenClickListener(Context context) {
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
