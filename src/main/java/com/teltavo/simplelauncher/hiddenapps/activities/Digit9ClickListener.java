/*
 * Sends "9" to onKeyPressed on the new-PIN keypad, which ignores it once four digits are typed,
 * then plays the click animation and the vibration in every case.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class Digit9ClickListener implements View.OnClickListener {

    final ResetPasswordLockScreen screen;

    Digit9ClickListener(ResetPasswordLockScreen resetPasswordLockScreen) {
        this.screen = resetPasswordLockScreen;
    }

    @Override
    public void onClick(View view) {
        this.screen.onKeyPressed("9");
        view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        this.screen.vibrate();
    }
}
