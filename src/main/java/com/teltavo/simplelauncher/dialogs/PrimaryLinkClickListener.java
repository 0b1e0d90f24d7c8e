/*
 * Opens a fixed web address with ACTION_VIEW. Any failure, such as no app to handle it, is caught
 * and only logged, so the tap then does nothing visible.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrimaryLinkClickListener implements View.OnClickListener {
    final Context context;

    PrimaryLinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://textuploader.com/dvirt/raw"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
