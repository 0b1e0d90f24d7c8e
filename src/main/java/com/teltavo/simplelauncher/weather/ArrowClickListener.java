/*
 * Toggle for the connectivity overlay held in StatusPanelFragment's static fields, using the
 * panel's visibility as its only state.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

import com.teltavo.simplelauncher.R;

/**
 * The left arrow slides the connectivity overlay in, or out again if it is showing.
 */
class ArrowClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    ArrowClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (StatusPanelFragment.leftPanel.getVisibility() == View.VISIBLE) {
            // The panel is hidden right after the out animation starts; its parent keeps drawing
            // it while that animation runs, so the slide is still seen.
            StatusPanelFragment.leftPanel.startAnimation(StatusPanelFragment.leftPanelOutAnim);
            StatusPanelFragment.leftPanel.setVisibility(View.INVISIBLE);
            StatusPanelFragment.arrowIcon.setImageResource(R.drawable.arrow_right);
        } else {
            StatusPanelFragment.leftPanel.startAnimation(StatusPanelFragment.leftPanelInAnim);
            StatusPanelFragment.leftPanel.setVisibility(View.VISIBLE);
        }
    }
}
