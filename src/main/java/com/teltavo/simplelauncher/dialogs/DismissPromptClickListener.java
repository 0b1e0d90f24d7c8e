package com.teltavo.simplelauncher.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;

/**
 * Stores the dialog state (0, 1) before hiding the shared dialog. Hiding is skipped when
 * LauncherState.startupDialogLayout is null.
 */
class DismissPromptClickListener implements View.OnClickListener {
    final SharedPreferences preferences;

    DismissPromptClickListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        LauncherUtils.updateRateStatus(0, 1, preferences);
        RelativeLayout dialog = LauncherState.startupDialogLayout;
        if (dialog != null)
            dialog.setVisibility(View.GONE);
    }
}
