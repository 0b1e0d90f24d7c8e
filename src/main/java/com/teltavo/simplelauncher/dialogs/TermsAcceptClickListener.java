/*
 * Continue-button handler for the terms screen. It acts only when the agree box is checked: then
 * it hides LauncherState.startupDialogLayout and stores IS_TERM_CONDITION_DIALOG_OPEN as false.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.teltavo.simplelauncher.LauncherState;

class TermsAcceptClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final SharedPreferences preferences;

    TermsAcceptClickListener(CheckBox checkBox, SharedPreferences preferences) {
        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // A click while the box is unchecked does nothing. apply writes the flag asynchronously.
        if (checkBox.isChecked()) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
            preferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
        }
    }
}
