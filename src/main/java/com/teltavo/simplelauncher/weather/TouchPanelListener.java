/*
 * Shows the touch panel while it is pressed and hides it on release. Every event is also forwarded
 * to the host's gesture detector, so dragging can move the panel.
 */
package com.teltavo.simplelauncher.weather;

import android.view.MotionEvent;
import android.view.View;

class TouchPanelListener implements View.OnTouchListener {
    final HomePanelFragment host;

    TouchPanelListener(HomePanelFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The raw action is compared without masking, so a pointer-up matches ACTION_POINTER_UP
        // below only when its pointer index bits are zero.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            HomePanelFragment.touchPanel.setVisibility(View.INVISIBLE);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The panel is shown only when the press lands on the panel itself.
            if (HomePanelFragment.touchPanel == v) {
                HomePanelFragment.touchPanel.setVisibility(View.VISIBLE);
            }
        }
        if (MotionEvent.ACTION_POINTER_UP == event.getAction()) {
            if (HomePanelFragment.touchPanel != null)
                HomePanelFragment.touchPanel.setVisibility(View.INVISIBLE);
        }
        // Forward the event to the scroll gesture detector
        host.gestureDetector.onTouchEvent(event);

        // Returning true claims the whole gesture, so the later move and up events reach this
        // listener.
        return true;
    }
}
