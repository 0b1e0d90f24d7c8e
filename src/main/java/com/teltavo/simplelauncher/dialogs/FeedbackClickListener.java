/*
 * Builds a mail-compose intent that already has a feedback subject and body, shows it through a
 * chooser, and shows a toast if nothing can take it.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.teltavo.simplelauncher.R;

class FeedbackClickListener implements View.OnClickListener {
    final Context context;

    FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The subject is the feedback label, a colon and space, then the app name, giving the
            // pattern "<feedback>: <app name>".
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback) + ": " +
                    context.getResources().getString(R.string.app_name));
            // The trailing newline puts the cursor on a fresh line below the prompt text.
            intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.writeYourFeedbackHere) + "\n");
            intent.setData(Uri.parse("mailto: support@mail.example"));
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.feedback)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.no_default_app_found), Toast.LENGTH_SHORT).show();
        }
    }
}
