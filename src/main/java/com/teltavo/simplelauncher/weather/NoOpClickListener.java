/*
 * A click handler with an empty body; assigning it lets a view accept clicks that have no effect.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final NowPlayingFragment parent;

    NoOpClickListener(NowPlayingFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
    }

}
