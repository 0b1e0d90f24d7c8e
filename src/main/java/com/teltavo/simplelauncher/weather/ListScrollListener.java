/*
 * Reacts to list scrolling by hiding the touch panel on each scroll-state change and keeping the
 * search container's background transparent while scrolling.
 */
package com.teltavo.simplelauncher.weather;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final HomePanelFragment host;

    ListScrollListener(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // touchPanel is static and may not exist yet, hence the null check. Any state change,
        // including a return to idle, hides it.
        if (HomePanelFragment.touchPanel != null) {
            HomePanelFragment.touchPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The container is made fully transparent again on every scroll callback.
        host.getSearchContainer().setBackgroundColor(Color.TRANSPARENT);
    }
}
