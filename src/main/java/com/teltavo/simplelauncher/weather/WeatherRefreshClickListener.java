/*
 * Handles a tap on the weather refresh icon. Without a network connection, it only reports the
 * problem, by Snackbar on 5.1 and later or by Toast earlier. With a connection, it asks
 * WeatherCache whether a refresh is due. If so, it spins the icon and hands the saved or default
 * location to a WeatherSaveTask. Otherwise it plays the fragment's own refresh animation and
 * stores the current time as the last update.
 */
package com.teltavo.simplelauncher.weather;

import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.weatheractivity.WeatherCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class WeatherRefreshClickListener implements View.OnClickListener {
    final WeatherFragment presenter;

    WeatherRefreshClickListener(WeatherFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {

        if (LauncherUtils.isConnected(Launcher.appContext)) {
            // This is a full turn around the pivot (screenWidth/12, screenWidth/12) in pixels,
            // using integer division; a width of 1080 gives 90, 90. The turn repeats without end
            // at 300 ms each, at a constant speed.
            RotateAnimation refreshAnimation = new RotateAnimation(0.0F, 360.0F,
                    Launcher.screenWidth / 12, Launcher.screenWidth / 12);
            refreshAnimation.setInterpolator(new LinearInterpolator());
            refreshAnimation.setRepeatCount(Animation.INFINITE);
            refreshAnimation.setDuration(300L);

            // A fetch runs only when WeatherCache.isRefreshNeeded allows it. Otherwise the cached data
            // stays and only a different animation plays and the timestamp is written.
            if (WeatherCache.isRefreshNeeded(Launcher.prefs)) {

                /* Start refresh animation */
                WeatherFragment.refreshIcon.startAnimation(refreshAnimation);

                /* Get the last location or the default one */
                String location = Launcher.prefs.getString(LauncherState.PREF_WEATHER_LOCATION,
                        LauncherState.DEFAULT_WEATHER_LOCATION);

                // The location string is passed on to the task below as its only execute argument.
                WeatherCache.WeatherSaveTask weatherSaveTask = new WeatherCache.WeatherSaveTask(Launcher.appContext,
                        Launcher.prefs, true, false);

                /* Update weather */
                weatherSaveTask.execute(location);
            } else {
                Date d = Calendar.getInstance().getTime();
                // The pattern uses a 12-hour clock with an English AM/PM marker, so 14:05:09 is
                // stored as 02:05:09 PM after the day-month-year part.
                SimpleDateFormat entryFmt = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String lastUpdate = entryFmt.format(d);

                WeatherFragment.refreshIcon.startAnimation(WeatherFragment.refreshAnimation);

                // apply writes in the background; the stored text follows the pattern above.
                Launcher.prefs.edit().putString(LauncherState.PREF_LAST_WEATHER_UPDATE, lastUpdate).apply();
            }


        } else {
            // The message text comes from the connectToInternet string resource, read through the
            // application context.
            String noConnection = Launcher.appContext.getResources().getString(R.string.connectToInternet);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    /* Show a Snackbar on Lollipop MR1 and later */
                presenter.showSnackbar(WeatherFragment.rootLayout, noConnection, Snackbar.LENGTH_LONG, Launcher.themeColor);

            } else {
                /* Show a Toast on earlier versions */
                Toast.makeText(Launcher.appContext, noConnection,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
