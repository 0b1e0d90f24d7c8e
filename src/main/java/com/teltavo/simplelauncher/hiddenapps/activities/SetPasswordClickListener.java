/*
 * Starts ConfigureActivity with an explicit intent from the hidden apps screen, which stays open
 * underneath, so leaving the set-up returns to the hidden apps list.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.content.Intent;
import android.view.View;

/**
 * The key icon on the hidden apps screen: opens the set-up of the PIN and the security question.
 */
class SetPasswordClickListener implements View.OnClickListener {

    final HiddenAppsActivity hiddenAppsActivity;

    SetPasswordClickListener(HiddenAppsActivity activity) {
        this.hiddenAppsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.hiddenAppsActivity.startActivity(new Intent(this.hiddenAppsActivity, ConfigureActivity.class));
    }
}
