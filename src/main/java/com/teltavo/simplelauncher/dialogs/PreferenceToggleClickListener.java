/*
 * Click handler that passes the fixed arguments 0 and 1, together with its SharedPreferences, to
 * LauncherUtils.updateRateStatus. It then hides LauncherState.startupDialogLayout when that layout
 * is not null.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;

class PreferenceToggleClickListener implements View.OnClickListener {
    final SharedPreferences preferences;

    PreferenceToggleClickListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        LauncherUtils.updateRateStatus(0, 1, preferences);
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
