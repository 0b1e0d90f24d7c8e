package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class RateUsClickListener implements View.OnClickListener {
    final Context context;

    RateUsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Opens the store through RateDialogs, then hides the settings panel if one is present.
        RateDialogs.openMarket(context);
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
