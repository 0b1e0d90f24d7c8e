package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.view.View;

/**
 * 
 */
class RightLabelClickListener implements View.OnClickListener {
    final Context context;

    RightLabelClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CategoryApps.open(context, "calendar");
    }
}
