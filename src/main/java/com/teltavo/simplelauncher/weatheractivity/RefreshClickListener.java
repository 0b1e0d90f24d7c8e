/*
 * Handles a tap on the refresh control. When online, it asks WeatherCache whether a refresh is
 * due; if so, it starts a WeatherSaveTask for the saved city. If no refresh is due, it only stamps
 * the current time as the last update, shows it and plays the refresh animation, so the tap still
 * gets visible feedback without a download. When offline it warns with a snackbar on API 22 and
 * above or a toast below that.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//Used for refreshing the weather
class RefreshClickListener implements View.OnClickListener
{
    final WeatherActivity activity;
    final RelativeLayout layout;
    RefreshClickListener(WeatherActivity activity, RelativeLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        if (LauncherUtils.isConnected(WeatherActivity.activityContext))
        {
            if (WeatherCache.isRefreshNeeded(WeatherActivity.weatherPreferences))
            {
                //Refreshing the cache manually
                String latestCity = WeatherActivity.weatherPreferences.getString(LauncherState.PREF_WEATHER_LOCATION,LauncherState.DEFAULT_WEATHER_LOCATION);
                // Falls back to DEFAULT_WEATHER_LOCATION when no city has been saved.
                new WeatherCache.WeatherSaveTask(WeatherActivity.activityContext,WeatherActivity.weatherPreferences,true,false).execute(latestCity);
            }
            else
            {
                //Only changing the time textview
                Date currentTime = Calendar.getInstance().getTime();
                // The pattern gives day-month-year and a 12-hour clock with an AM/PM marker;
                // Locale.ENGLISH keeps that marker the same whatever the device language is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String formattedTime = simpleDateFormat.format(currentTime);
                // The time is saved as well as shown, so the stored last-update value matches the
                // label the user sees.
                WeatherActivity.weatherPreferences.edit().putString(LauncherState.PREF_LAST_WEATHER_UPDATE,formattedTime).apply();
                WeatherActivity.lastUpdatedText.setText(formattedTime);

                // Uses the three animators held by WeatherActivity, so they must already be
                // created before the first tap.
                WeatherActivity.animateRefresh(WeatherActivity.pulseAnimator,WeatherActivity.shakeAnimator,WeatherActivity.flashAnimator);

            }
        }
        else
        {
            // The offline branch changes no preferences and starts no task; the user only sees a
            // warning.
            String internetWarning = WeatherActivity.activityContext.getResources().getString(R.string.connectToInternet);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) //Uses a snackbar in API 22 and above
            {
                LauncherUtils.showSnackbar(layout,internetWarning,Snackbar.LENGTH_LONG, WeatherActivity.panelTheme);
            }
            else
            {
                //Showing a regular toast
                Toast.makeText(WeatherActivity.activityContext,internetWarning,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
