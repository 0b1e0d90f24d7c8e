/*
 * Moves the floating panel vertically as the user drags. Each scroll step shifts the shared touchY
 * and then repositions the panel.
 */
package com.teltavo.simplelauncher.weather;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HomePanelFragment host;

    ScrollGestureListener(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        HomePanelFragment.touchX = HomePanelFragment.touchX;
        // distanceY is the previous y minus the current y, so subtracting it follows the finger.
        // For example, a finger moving up 20 px turns touchY 300 into 280.
        HomePanelFragment.touchY = HomePanelFragment.touchY - distanceY;

        // A negative coordinate leaves the panel where it was.
        if (HomePanelFragment.touchX >= 0.0F && HomePanelFragment.touchY >= 0.0F)
            HomePanelFragment.updatePanelPosition();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        /* Without overriding this method, scroll event will not be captured. */
        return true;
    }
}
