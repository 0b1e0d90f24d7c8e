/*
 * On click, hides the clear button and empties the search field, both of which are static fields
 * of HomePanelFragment.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final HomePanelFragment host;

    ClearSearchClickListener(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        HomePanelFragment.clearSearchButton.setVisibility(View.GONE);
        HomePanelFragment.searchInput.setText("");
    }


}
