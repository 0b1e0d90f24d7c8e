/*
 * Opens a second fixed web address with ACTION_VIEW. If starting the activity throws, the
 * exception is caught and printed, and nothing is shown to the user.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SecondaryLinkClickListener implements View.OnClickListener {
    final Context context;

    SecondaryLinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://textuploader.com/dvnk4/raw"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
