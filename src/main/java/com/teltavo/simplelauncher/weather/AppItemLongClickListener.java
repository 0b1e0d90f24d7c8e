/*
 * Opens an app-actions overlay when an item in an app list or grid is long-pressed. It fills the
 * shared startup dialog layout with a view built from the pressed item's tags.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.dialogs.AppActionsView;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final HomePanelFragment host;

    AppItemLongClickListener(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The first child of startupDialogLayout is the overlay container. It is emptied first, so
        // it holds only the newly built view.
        RelativeLayout overlayContainer = (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
        overlayContainer.removeAllViews();
        // The app name and the activity/package string are read from view tags. String.valueOf
        // turns a missing tag into the text "null" rather than throwing.
        overlayContainer.addView(AppActionsView.createAppActionsLayout(host.context,
                Launcher.screenWidth, String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)),
                String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG))));
        LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);


        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
