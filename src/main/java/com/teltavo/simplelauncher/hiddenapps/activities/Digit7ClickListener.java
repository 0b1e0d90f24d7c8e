/*
 * Forwards a tap on the 7 key to the lock screen as "7", then plays the click animation and a
 * vibration.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.teltavo.simplelauncher.R;

class Digit7ClickListener implements OnClickListener
{
	final ResetPasswordLockScreen screen;

	Digit7ClickListener(ResetPasswordLockScreen resetPasswordLockScreen)
	{
		screen = resetPasswordLockScreen;
	}

	@Override
	public void onClick(View view)
	{
		// Recorded first; the vibration on the last line follows it.
		screen.onKeyPressed("7");
		// The animation resource is read again on every tap, using the context held statically by
		// the lock screen class.
		view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
		screen.vibrate();
	}
}
