package com.teltavo.simplelauncher.weather;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Click handler that calls dismiss() on the Snackbar it was built with.
 */
class SnackbarDismissClickListener implements View.OnClickListener {
    final WeatherFragment presenter;
    final Snackbar snackbar;

    SnackbarDismissClickListener(WeatherFragment presenter, Snackbar snackbar) {
        this.presenter = presenter;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
    }
}
