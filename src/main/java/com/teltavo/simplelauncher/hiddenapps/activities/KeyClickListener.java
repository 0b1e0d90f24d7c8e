/*
 * Handles one keypad button on ResetPasswordLockScreen: it always enters the digit 8, plays the
 * click animation using that screen's static appContext, then asks the screen to vibrate.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class KeyClickListener implements View.OnClickListener {

    final ResetPasswordLockScreen lockScreen;

    KeyClickListener(ResetPasswordLockScreen lockScreenResetPassword) {
        this.lockScreen = lockScreenResetPassword;
    }

    @Override
    public void onClick(View view) {
        this.lockScreen.onKeyPressed("8");
        view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        this.lockScreen.vibrate();
    }
}
