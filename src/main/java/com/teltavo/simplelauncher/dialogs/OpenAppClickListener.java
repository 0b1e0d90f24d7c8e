/*
 * Handles a click on the app-info button. It first tries LauncherUtils.launchPackage for the
 * captured package, and only on success opens that package's details through
 * AppActionsView.openAppDetails.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

class OpenAppClickListener implements View.OnClickListener {

    final Context context;
    final String packageName;

    OpenAppClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // A false result shows a "not found" toast and skips openAppDetails.
        if (!LauncherUtils.launchPackage(context, context.getPackageManager(), null, packageName, "OPEN_FOR_PACKAGE")) {
            Toast.makeText(context, context.getResources().getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
        } else {
            AppActionsView.openAppDetails(packageName, context);
        }

        // This step runs after either branch, so the shared startup dialog is hidden whether or
        // not the launch succeeded; a null layout is skipped.
        RelativeLayout dialog = LauncherState.startupDialogLayout;
        if (dialog != null) {
            dialog.setVisibility(View.GONE);
        }
    }

}
