/*
 * Animator update callback that writes the counter's current value into one TextView.
 */
package com.teltavo.simplelauncher.weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;

/**
 * Shows each int the counter animation yields in the text view.
 */
class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TextView view;
    final Context context;

    CounterUpdateListener(TextView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator
        // would make it throw ClassCastException.
        view.setText(String.valueOf((int) animation.getAnimatedValue()));
    }
}
