/*
 * Stores where a view was touched in the shared touchX and touchY, then shows the touch panel and
 * moves it to that point.
 */
package com.teltavo.simplelauncher.weather;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {

    TouchPositionListener() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        HomePanelFragment.touchX = event.getX();
        HomePanelFragment.touchY = event.getY();

        HomePanelFragment.touchPanel.setVisibility(View.VISIBLE);
        HomePanelFragment.updatePanelPosition();

        // Returning false lets the touched view go on handling the event as usual.
        return false;
    }
}
