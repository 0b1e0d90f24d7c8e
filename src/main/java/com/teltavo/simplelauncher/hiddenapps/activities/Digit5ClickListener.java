/*
 * Relays a tap on the 5 key to the lock screen as the string "5", then animates the tapped view
 * and vibrates.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class Digit5ClickListener implements OnClickListener
{
	final ResetPasswordLockScreen screen;

	Digit5ClickListener(ResetPasswordLockScreen resetPasswordLockScreen)
	{
		screen = resetPasswordLockScreen;
	}

	@Override
	public void onClick(View view)
	{
		screen.onKeyPressed("5");
		// Loads the animation anew on each tap through the static appContext, which must be set
		// before any tap arrives.
		view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
		// Vibrates after the digit has been recorded.
		screen.vibrate();
	}
}
