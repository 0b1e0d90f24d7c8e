package com.teltavo.simplelauncher.dialogs;

import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

/**
 * LauncherState.startupDialogLayout must be non-null here. Unlike the other listeners, this one does not
 * check it first.
 */
class HideDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LauncherState.startupDialogLayout.setVisibility(View.GONE);
    }
}
