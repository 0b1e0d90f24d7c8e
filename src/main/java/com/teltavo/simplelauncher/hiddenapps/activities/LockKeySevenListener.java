/*
 * Passes "7" to LockScreenActivity.onKeyPressed, then plays the click animation, loaded through
 * the static LockScreenActivity.appContext, and the lock screen's vibration, in the same three
 * steps as the other lock keys.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class LockKeySevenListener implements View.OnClickListener {

    final LockScreenActivity lockScreen;

    LockKeySevenListener(LockScreenActivity lockScreenActivity) {
        this.lockScreen = lockScreenActivity;
    }

    @Override
    public void onClick(View view) {
        this.lockScreen.onKeyPressed("7");
        view.startAnimation(AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click));
        this.lockScreen.vibrate();
    }
}
