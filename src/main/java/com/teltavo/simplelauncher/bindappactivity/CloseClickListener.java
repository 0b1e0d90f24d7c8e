/*
 * Handles a click by clearing BindAppActivity's static search field, which must already be set
 * when the button is tapped.
 */
package com.teltavo.simplelauncher.bindappactivity;

import android.view.View;

/**
 * Empties the search box; the watcher then hides this button and the list goes back to the top.
 */
class CloseClickListener implements View.OnClickListener {
    final BindAppActivity activity;

    CloseClickListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BindAppActivity.searchEdit.setText("");
    }
}
