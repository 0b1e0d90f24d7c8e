/*
 * Stores the name kept by the last successful check as the weather location and starts a save-only
 * task for that same name. It then hides the settings overlay without waiting for the fetch to
 * finish.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

/**
 * Confirms the checked city: saves it as the weather location, fetches its weather and closes
 * the overlay.
 */
class YesClickListener implements View.OnClickListener
{
    final SharedPreferences preferences;
    YesClickListener(SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view)
    {
        // cityName is the service's spelling of the city the last check found
        preferences.edit().putString(LauncherState.PREF_WEATHER_LOCATION,CityPanelBuilder.cityName).apply();
        new WeatherCache.WeatherSaveTask(WeatherActivity.activityContext,preferences,true,false).execute(CityPanelBuilder.cityName);
        // The task keeps running after the overlay is hidden, and its onPostExecute redraws the
        // screen once the answer arrives.
        LauncherState.settingsOverlay.setVisibility(View.GONE);
    }
}
