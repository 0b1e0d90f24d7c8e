/*
 * Starts the language activity on tap; the settings panel hooks it to its language row, whose
 * sub-label is read from prefs only when the panel is built.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.simplelauncher.otheractivity.LanguageActivity;

class LanguageClickListener implements View.OnClickListener {
    final Context context;

    LanguageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }
}
