/*
 * Calls clearInput, which empties newPassword and redraws the slots, then plays the same click
 * animation and vibration as the digit keys.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

/**
 * CLR on the new-PIN keypad: drops the digits typed so far.
 */
class ClearKeyClickListener implements View.OnClickListener {

    final ResetPasswordLockScreen screen;

    ClearKeyClickListener(ResetPasswordLockScreen resetPasswordLockScreen) {
        this.screen = resetPasswordLockScreen;
    }

    @Override
    public void onClick(View view) {
        this.screen.clearInput();
        // appContext is the static context that ResetPasswordLockScreen.onCreate sets, so it is
        // ready once the keypad exists.
        view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        this.screen.vibrate();
    }
}
