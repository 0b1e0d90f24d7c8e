/*
 * Handles a click on the change-app button: it starts BindAppActivity from the stored context,
 * then hides the shared startup dialog layout if one is set.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.bindappactivity.BindAppActivity;

class ChangeAppClickListener2 implements View.OnClickListener {

    final Context context;

    ChangeAppClickListener2(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, BindAppActivity.class));

        // The dialog is read from the static LauncherState field at click time; null means there
        // is nothing to hide.
        RelativeLayout dialog = LauncherState.startupDialogLayout;
        if (dialog != null) {
            dialog.setVisibility(View.GONE);
        }
    }

}
