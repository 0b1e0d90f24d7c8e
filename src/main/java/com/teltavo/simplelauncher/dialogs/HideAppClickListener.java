/*
 * Click handler for the hide action. It records packageName through AppLoader.insertHiddenApp and
 * sets LauncherState.packageChanged. It then calls HomePanelFragment.refresh and hides the startup
 * dialog layout. The string comes unsplit from AppActionsView, so it still contains the "##" part.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.database.AppLoader;
import com.teltavo.simplelauncher.weather.HomePanelFragment;

class HideAppClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    HideAppClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // A new loader is created for each click: it is opened, used for one insert and closed
        // before the flag and refresh steps run.
        AppLoader database = new AppLoader(context);
        database.open();
        database.insertHiddenApp(packageName);
        database.close();
        LauncherState.packageChanged = true;
        HomePanelFragment.refresh(context);
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
