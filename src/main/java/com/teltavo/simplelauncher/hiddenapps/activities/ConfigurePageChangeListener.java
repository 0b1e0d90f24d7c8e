/*
 * Hides the soft keyboard each time the set-up pager selects a page; the two scroll callbacks are
 * required by the interface and do nothing.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

/**
 * The set-up pages are turned by their own buttons only. When a new page shows, the keyboard left
 * open by the previous page's field is closed.
 */
class ConfigurePageChangeListener implements ViewPager.OnPageChangeListener {

    final ConfigureActivity configureActivity;

    ConfigurePageChangeListener(ConfigureActivity activity) {
        this.configureActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.configureActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The pager's window token names the window that holds the focused field; flag 0 sets no
        // condition, so the keyboard closes however it was opened.
        inputMethodManager.hideSoftInputFromWindow(ConfigureActivity.pager.getWindowToken(), 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
