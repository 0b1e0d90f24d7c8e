/*
 * Closes the connectivity overlay with its out animation and restores the arrow, through
 * StatusPanelFragment's static views.
 */
package com.teltavo.simplelauncher.weather;

import android.view.View;

import com.teltavo.simplelauncher.R;

/**
 * A tap anywhere on the open connectivity overlay slides it out, as the back key does.
 */
class LeftPanelClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;

    LeftPanelClickListener(StatusPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatusPanelFragment.leftPanel.startAnimation(StatusPanelFragment.leftPanelOutAnim);
        StatusPanelFragment.leftPanel.setVisibility(View.INVISIBLE);
        // Resets the arrow as ArrowClickListener does when it hides the panel, so both ways of
        // closing leave the same state.
        StatusPanelFragment.arrowIcon.setImageResource(R.drawable.arrow_right);
    }
}
