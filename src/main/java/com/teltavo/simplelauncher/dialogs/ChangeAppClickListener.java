/*
 * Click handler for the change action. It starts BindAppActivity from the stored context, then
 * hides LauncherState.startupDialogLayout if that shared layout exists.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.bindappactivity.BindAppActivity;

class ChangeAppClickListener implements View.OnClickListener {
    final Context context;

    ChangeAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, BindAppActivity.class));
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
    }
}
