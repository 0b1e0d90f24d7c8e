/*
 * Resets the lock screen's four digit fields to empty strings and its four slot views to "_", then
 * plays the click animation and the vibration.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

/**
 * CLR on the lock screen: empties the four typed digits and shows the four empty slots again.
 */
class LockClearListener implements View.OnClickListener {

    final LockScreenActivity lockScreen;

    LockClearListener(LockScreenActivity lockScreenActivity) {
        this.lockScreen = lockScreenActivity;
    }

    @Override
    public void onClick(View view) {
        // Fields and slot views are cleared together so the slots keep matching the digits held;
        // any partly typed PIN is thrown away.
        this.lockScreen.digit1 = "";
        this.lockScreen.digit2 = "";
        this.lockScreen.digit3 = "";
        this.lockScreen.digit4 = "";
        this.lockScreen.dot1.setText("_");
        this.lockScreen.dot2.setText("_");
        this.lockScreen.dot3.setText("_");
        this.lockScreen.dot4.setText("_");
        view.startAnimation(AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click));
        this.lockScreen.vibrate();
    }
}
