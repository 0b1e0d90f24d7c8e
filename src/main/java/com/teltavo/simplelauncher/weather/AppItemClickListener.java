/*
 * Click handler for the drawer's grid or list that launches the tapped app.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

/**
 * A tap on an app item starts that app, named by the item's "activity##package" tag.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;

    AppItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The target is read from the tapped view's tag, not from the position; String.valueOf
        // turns a missing tag into "null" rather than throwing.
        LauncherUtils.launchApp(context, String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)));
    }
}
