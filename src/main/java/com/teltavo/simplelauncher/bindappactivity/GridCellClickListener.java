package com.teltavo.simplelauncher.bindappactivity;

import android.view.View;

/**
 * A tap on one app of a grid row binds that app, as a tap on a list row does.
 */
class GridCellClickListener implements View.OnClickListener {
    final BindAppActivity activity;

    GridCellClickListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onListItemClick(activity.getListView(), view, 0, 0);
    }
}
