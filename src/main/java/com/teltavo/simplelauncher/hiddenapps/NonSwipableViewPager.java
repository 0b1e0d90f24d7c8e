/*
 * Keeps a ViewPager from moving under the finger, while setCurrentItem still turns pages.
 */
package com.teltavo.simplelauncher.hiddenapps;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The set-up pager: a swipe must not skip a page, so pages turn only from code
 * (ConfigureActivity.pager.setCurrentItem).
 */
public class NonSwipableViewPager extends ViewPager {

    public NonSwipableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Never intercepting leaves every touch to the page's own views, so its buttons and fields
        // still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Not consuming touches here means no drag ever starts.
        return false;
    }
}
