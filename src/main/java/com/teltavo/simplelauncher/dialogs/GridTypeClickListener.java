package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.weather.HomePanelFragment;

/**
 * Saves the grid layout choice, hides the dialog, then opens the home panel.
 * LauncherState.startupDialogLayout must be non-null.
 */
class GridTypeClickListener implements View.OnClickListener {
    final Context context;

    GridTypeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // apply() updates the in-memory value at once, so the home panel opened below already sees
        // GRID_TYPE.
        Launcher.prefs.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").apply();
        LauncherState.startupDialogLayout.setVisibility(View.GONE);
        HomePanelFragment.openHomePanel(context);
    }
}
