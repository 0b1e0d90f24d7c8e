/*
 * Starts the stored animator every time an animation it listens to ends, so one animation can
 * trigger the next or, when attached to itself, keep replaying.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class FlashAnimatorListener extends AnimatorListenerAdapter
{
    final ObjectAnimator animator;
    FlashAnimatorListener(ObjectAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
