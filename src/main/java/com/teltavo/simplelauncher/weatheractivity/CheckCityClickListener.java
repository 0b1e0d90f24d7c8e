/*
 * On a tap, reads the trimmed text of the city field and starts a lookup task that only checks,
 * using the activity's shared preferences.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.content.Context;
import android.view.View;

/**
 * Looks the typed city up at the weather service without storing anything. The task fills the
 * status lines and shows either the confirm buttons or the clear button.
 */
class CheckCityClickListener implements View.OnClickListener
{
    final Context context;
    CheckCityClickListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        String typedCity = CityPanelBuilder.cityInput.getText().toString().trim();
        // With save false and check true, nothing is written to the preferences; only the panel's
        // lines and buttons change.
        new WeatherCache.WeatherSaveTask(context,WeatherActivity.weatherPreferences,false,true).execute(typedCity);
    }
}
