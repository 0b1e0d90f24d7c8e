package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.view.View;

/**
 * 
 */
class LeftLabelClickListener implements View.OnClickListener {
    final Context context;

    LeftLabelClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CategoryApps.open(context, "calendar");
    }
}
