/*
 * Passes "0" to LockScreenActivity.onKeyPressed, then plays the click animation, loaded through
 * the static LockScreenActivity.appContext, and the lock screen's vibration, in the same three
 * steps as the other lock keys.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class LockKeyZeroListener implements View.OnClickListener {

    final LockScreenActivity lockScreen;

    LockKeyZeroListener(LockScreenActivity lockScreenActivity) {
        this.lockScreen = lockScreenActivity;
    }

    @Override
    public void onClick(View view) {
        this.lockScreen.onKeyPressed("0");
        view.startAnimation(AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click));
        this.lockScreen.vibrate();
    }
}
