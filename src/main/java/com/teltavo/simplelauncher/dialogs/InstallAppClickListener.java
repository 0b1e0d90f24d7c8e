package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class InstallAppClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    InstallAppClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Any failure to start the activity, such as ActivityNotFoundException when no app handles
        // market URIs, is dropped, so the click still goes on to hide the dialog.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ignored) {
        }
        if (LauncherState.startupDialogLayout != null && LauncherState.startupDialogLayout.getVisibility() == View.VISIBLE) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
