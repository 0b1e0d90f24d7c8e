/*
 * Hides the static dialogBack view, the same step OpenHiddenAppClickListener takes before
 * launching, so the dim layer and the dialog on it go away together.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;

/**
 * A tap on the dimmed layer around an app's dialog closes the dialog, as Back does.
 */
class DialogBackClickListener implements View.OnClickListener {

    final HiddenAppsActivity hiddenAppsActivity;

    DialogBackClickListener(HiddenAppsActivity activity) {
        this.hiddenAppsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        HiddenAppsActivity.dialogBack.setVisibility(View.GONE);
    }
}
