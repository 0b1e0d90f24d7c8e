package com.teltavo.simplelauncher.dialogs;

import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

/**
 * LauncherState.dialogView must be non-null here. Unlike the other listeners, this one does not
 * check it first.
 */
class HideDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LauncherState.dialogView.setVisibility(View.GONE);
    }
}
