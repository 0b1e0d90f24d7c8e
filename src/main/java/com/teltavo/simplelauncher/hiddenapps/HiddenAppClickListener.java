package com.teltavo.simplelauncher.hiddenapps;

import android.view.View;

/**
 * A tap on a hidden app's row opens its dialog.
 */
class HiddenAppClickListener implements View.OnClickListener {

    final HiddenAppsAdapter adapter;
    final String entry;

    HiddenAppClickListener(HiddenAppsAdapter adapter, String entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.showDialog(entry);
    }
}
