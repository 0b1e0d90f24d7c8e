package com.teltavo.simplelauncher;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.teltavo.simplelauncher.weather.HomePanelFragment;
import com.teltavo.simplelauncher.weather.StatusPanelFragment;

/**
 * Recolors the four page icons when the pager settles on a page, and closes panels that belong to
 * other pages.
 */
class PagerIconTinter implements ViewPager.OnPageChangeListener {

    final ImageView icon0;
    final ImageView icon1;
    final ImageView icon2;
    final ImageView icon3;
    final Launcher launcher;

    PagerIconTinter(Launcher launcher, ImageView icon0, ImageView icon1, ImageView icon2, ImageView icon3) {
        this.launcher = launcher;
        this.icon0 = icon0;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only positions 0 to 3 recolor icons; any other position leaves them as they were, but the
     * panel rules below still apply.
     */
    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 highlight each other's icon.
        if (position == 0) {
            icon0.setColorFilter(Color.WHITE);
            // Launcher.themeColor holds hex digits without the hash, so one is prefixed; a
            // malformed value makes parseColor throw.
            icon1.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            icon2.setColorFilter(Color.WHITE);
            icon3.setColorFilter(Color.WHITE);
        }
        if (position == 1) {
            icon1.setColorFilter(Color.WHITE);
            icon0.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            icon2.setColorFilter(Color.WHITE);
            icon3.setColorFilter(Color.WHITE);
        }
        if (position == 2) {
            icon1.setColorFilter(Color.WHITE);
            icon2.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            icon0.setColorFilter(Color.WHITE);
            icon3.setColorFilter(Color.WHITE);
        }
        if (position == 3) {
            icon0.setColorFilter(Color.WHITE);
            icon3.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            icon2.setColorFilter(Color.WHITE);
            icon1.setColorFilter(Color.WHITE);
        }
        if (position != 0 && HomePanelFragment.homePanel != null) {
            HomePanelFragment.homePanel.setVisibility(View.GONE);
        }

        // Side panels close only while visible, so the out animation never replays on a hidden
        // panel; the left one also resets its arrow.
        if (position != 1) {
            if (StatusPanelFragment.leftPanel != null) {
                if (StatusPanelFragment.leftPanel.getVisibility() == View.VISIBLE && StatusPanelFragment.leftPanelOutAnim != null &&
                        StatusPanelFragment.arrowIcon != null) {
                    StatusPanelFragment.leftPanel.startAnimation(StatusPanelFragment.leftPanelOutAnim);
                    StatusPanelFragment.leftPanel.setVisibility(View.INVISIBLE);
                    StatusPanelFragment.arrowIcon.setImageResource(R.drawable.arrow_right);
                }
            }

            if (StatusPanelFragment.rightPanel != null) {
                if (StatusPanelFragment.rightPanel.getVisibility() == View.VISIBLE && StatusPanelFragment.rightPanelOutAnim != null) {
                    StatusPanelFragment.rightPanel.startAnimation(StatusPanelFragment.rightPanelOutAnim);
                    StatusPanelFragment.rightPanel.setVisibility(View.INVISIBLE);
                }
            }

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
