/*
 * Keeps the four tab icons and the sliding side panels in step with the ViewPager's current page.
 * Only onPageSelected acts: it tints one icon per page index and closes panels shown for other
 * pages. The static panel views from HomePanelFragment and StatusPanelFragment are checked for
 * null before use.
 */
package com.teltavo.simplelauncher;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.teltavo.simplelauncher.weather.HomePanelFragment;
import com.teltavo.simplelauncher.weather.StatusPanelFragment;

class PagerIconTinter implements ViewPager.OnPageChangeListener {

    /**
     * Page 0 tints menuIcon and page 1 tints homeIcon, so the icon names do not follow page order;
     * pages 2 and 3 tint music and weather.
     */
    final ImageView homeIcon;
    final ImageView menuIcon;
    final ImageView musicIcon;
    final ImageView weatherIcon;
    final Launcher launcher;

    PagerIconTinter(Launcher launcher, ImageView homeIcon, ImageView menuIcon, ImageView musicIcon, ImageView weatherIcon) {
        this.launcher = launcher;
        this.homeIcon = homeIcon;
        this.menuIcon = menuIcon;
        this.musicIcon = musicIcon;
        this.weatherIcon = weatherIcon;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected page's tab icon takes the theme colour, the other three turn white.
        if (position == 0) {
            homeIcon.setColorFilter(Color.WHITE);
            // Launcher.themeColor is held without the leading '#', so it must be six or eight hex
            // digits; for example "3F51B5" parses as "#3F51B5".
            menuIcon.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            musicIcon.setColorFilter(Color.WHITE);
            weatherIcon.setColorFilter(Color.WHITE);
        }
        if (position == 1) {
            menuIcon.setColorFilter(Color.WHITE);
            homeIcon.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            musicIcon.setColorFilter(Color.WHITE);
            weatherIcon.setColorFilter(Color.WHITE);
        }
        if (position == 2) {
            menuIcon.setColorFilter(Color.WHITE);
            musicIcon.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            homeIcon.setColorFilter(Color.WHITE);
            weatherIcon.setColorFilter(Color.WHITE);
        }
        // A position above 3 matches no branch and leaves all four tints unchanged.
        if (position == 3) {
            homeIcon.setColorFilter(Color.WHITE);
            weatherIcon.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            musicIcon.setColorFilter(Color.WHITE);
            menuIcon.setColorFilter(Color.WHITE);
        }
        // The home panel is left alone only on page 0; selecting any other page hides it.
        if (position != 0 && HomePanelFragment.homePanel != null) {
            HomePanelFragment.homePanel.setVisibility(View.GONE);
        }

        // Selecting any page but 1 closes whichever status side panels are open, playing their
        // exit animation as they hide.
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
