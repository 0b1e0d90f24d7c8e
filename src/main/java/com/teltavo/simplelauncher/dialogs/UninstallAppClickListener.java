/*
 * Click handler for the uninstall action. It builds a package: URI from the id after "##" and
 * starts the system uninstall screen. It then sets IS_PACKAGE_ADDED_REMOVED in Launcher.prefs and
 * hides the startup dialog layout.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;

class UninstallAppClickListener implements View.OnClickListener {
    final String[] packageParts;
    final Context context;

    UninstallAppClickListener(String[] packageParts, Context context) {
        this.packageParts = packageParts;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // packageParts[1] must exist. A string without "##" throws ArrayIndexOutOfBoundsException
        // here.
        Uri packageUri = Uri.parse("package:" + packageParts[1]);
        Intent uninstallIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        }
        context.startActivity(uninstallIntent);
        // The flag is written right after the uninstall screen starts, before the user confirms or
        // cancels, so it is set even if nothing is removed.
        Launcher.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
