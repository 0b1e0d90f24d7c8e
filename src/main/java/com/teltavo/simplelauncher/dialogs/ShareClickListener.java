/*
 * Sends a plain-text share intent with a fixed subject and a store link through a chooser, then
 * hides the shared startup dialog layout.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.LauncherState;

class ShareClickListener implements View.OnClickListener {
    final Context context;

    ShareClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Download this launcher");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Give a new style to your phone https://play.google.com/store/apps/details?id=com.teltavo.simplelauncher");
        // No exception is caught here, so if starting the chooser fails, the error propagates out
        // of onClick.
        context.startActivity(Intent.createChooser(intent, "Share via"));
        // The layout is a shared static that may not exist yet, so it is null-checked before
        // hiding.
        RelativeLayout relativeLayout = LauncherState.startupDialogLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
