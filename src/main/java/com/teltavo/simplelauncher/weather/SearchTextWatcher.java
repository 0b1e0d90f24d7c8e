/*
 * Filters the app grid or list as the search text changes, and shows or hides the clear button
 * and, in list mode, an empty-search view. The layout type is read from the LIST_SELECTED_TYPE
 * preference, which defaults to GRID_TYPE, so any other stored value selects list mode.
 */
package com.teltavo.simplelauncher.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;

class SearchTextWatcher implements TextWatcher {
    final HomePanelFragment host;

    SearchTextWatcher(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String listTypeString = Launcher.prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE");


        // Grid mode never touches emptySearchView; only the clear button reacts to empty text.
        if (listTypeString.equals("GRID_TYPE")) {
            if (HomePanelFragment.gridAdapter != null && s != null) {
                host.filterGrid(s.toString());
            }

            if (s != null && s.toString().isEmpty()) {
                HomePanelFragment.clearSearchButton.setVisibility(View.GONE);
            } else {
                HomePanelFragment.clearSearchButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Filtering first hides the empty-search view. The empty-text check below may show it
            // again in the same call.
            if (HomePanelFragment.listAdapter != null && HomePanelFragment.listView != null) {
                host.filterListItems(s.toString());
                HomePanelFragment.emptySearchView.setVisibility(View.GONE);
            }
            // Empty text hides the clear button and shows emptySearchView; any other text does the
            // reverse.
            if (s != null && s.toString().isEmpty()) {
                HomePanelFragment.clearSearchButton.setVisibility(View.GONE);
                HomePanelFragment.emptySearchView.setVisibility(View.VISIBLE);
            } else {
                HomePanelFragment.clearSearchButton.setVisibility(View.VISIBLE);
                HomePanelFragment.emptySearchView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
