/*
 * Passes every touch on the letter box to the activity's GestureDetector and turns the result into
 * a vertical offset: a press sets it to the finger's height, and each scroll shifts it by the
 * drag. Both write BindAppActivity's static fields, then ask it to update the index.
 */
package com.teltavo.simplelauncher.bindappactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the letter box a side index: touching it, then dragging up or down, walks through the
 * sections, and its height spans all of them. Touches on the box reach the activity's detector,
 * which calls back here.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    final BindAppActivity activity;

    GestureListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Refreshed on every touch, so the index always uses the box's current height.
        BindAppActivity.scrollExtent = view.getHeight();
        int action = event.getActionMasked();
        // The box stays up while pressed and goes when the finger lifts
        view.setPressed(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        if (!view.isPressed()) {
            view.setVisibility(View.GONE);
        }
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        BindAppActivity.scrollOffset = e.getY();
        BindAppActivity.updateSideIndex();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the old position minus the new one, so a 12 px drag downwards arrives as
        // -12 and adds 12 to the offset.
        BindAppActivity.scrollOffset -= distanceY;
        BindAppActivity.updateSideIndex();
        return true;
    }
}
