package com.teltavo.simplelauncher.bindappactivity;

import android.view.View;
import android.widget.AbsListView;

import java.util.Map;

/**
 * Shows the letter box with the letter of the top row while the list moves, and hides it a
 * second after the list stops, unless a finger is on it.
 */
class ScrollListener implements AbsListView.OnScrollListener, Runnable {
    final BindAppActivity activity;

    ScrollListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        BindAppActivity.sideIndex.removeCallbacks(this);
        if (scrollState == SCROLL_STATE_IDLE) {
            BindAppActivity.sideIndex.postDelayed(this, 1000);
        } else {
            BindAppActivity.sideIndex.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The top row belongs to the section that starts last at or above it. While a finger
        // walks the letter box, the box shows the letter walked to instead.
        String letter = null;
        int start = -1;
        for (Map.Entry<String, Integer> section : BindAppActivity.sectionIndex.entrySet()) {
            if (section.getValue() <= firstVisibleItem && section.getValue() > start) {
                start = section.getValue();
                letter = section.getKey();
            }
        }
        if (letter != null && !BindAppActivity.sideIndex.isPressed()) {
            BindAppActivity.sideIndexText.setText(letter);
        }
    }

    @Override
    public void run() {
        if (!BindAppActivity.sideIndex.isPressed()) {
            BindAppActivity.sideIndex.setVisibility(View.GONE);
        }
    }
}
