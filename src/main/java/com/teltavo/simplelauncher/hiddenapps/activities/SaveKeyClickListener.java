/*
 * Plays the click animation and the vibration, then calls savePassword, which either warns about a
 * short PIN or stores it and closes both reset screens.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

/**
 * The save key on the new-PIN keypad: stores the four typed digits as the new PIN.
 */
class SaveKeyClickListener implements View.OnClickListener {

    final ResetPasswordLockScreen screen;

    SaveKeyClickListener(ResetPasswordLockScreen resetPasswordLockScreen) {
        this.screen = resetPasswordLockScreen;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        this.screen.vibrate();
        // Called last because it may finish the activity; the feedback has already started by
        // then.
        this.screen.savePassword();
    }
}
