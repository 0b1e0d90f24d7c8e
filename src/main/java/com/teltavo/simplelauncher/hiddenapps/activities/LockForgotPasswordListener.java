/*
 * Starts ResetPassword with an explicit intent and leaves the lock screen open under it, so the
 * lock screen is still there when the reset screens finish after a new PIN is saved.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.content.Intent;
import android.view.View;

/**
 * The "forgot password" link: opens the screen that asks the security question.
 */
class LockForgotPasswordListener implements View.OnClickListener {

    final LockScreenActivity lockScreen;

    LockForgotPasswordListener(LockScreenActivity lockScreenActivity) {
        this.lockScreen = lockScreenActivity;
    }

    @Override
    public void onClick(View view) {
        this.lockScreen.startActivity(new Intent(this.lockScreen, ResetPassword.class));
    }
}
