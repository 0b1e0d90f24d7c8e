/*
 * Passes a tap on the 6 key to the lock screen as "6", animates the tapped view, and vibrates.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class Digit6ClickListener implements OnClickListener
{
	/**
	 * The screen that receives the digit; it is fixed at construction, so each listener serves one
	 * screen.
	 */
	final ResetPasswordLockScreen screen;

	Digit6ClickListener(ResetPasswordLockScreen resetPasswordLockScreen)
	{
		screen = resetPasswordLockScreen;
	}

	@Override
	public void onClick(View view)
	{
		screen.onKeyPressed("6");
		view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
		// Vibrates after the 6 has been recorded.
		screen.vibrate();
	}
}
