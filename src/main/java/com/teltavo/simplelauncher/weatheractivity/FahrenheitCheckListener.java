/*
 * Handles a change on the Fahrenheit radio button, mirroring the Celsius listener with the symbols
 * swapped. When online, "F" is chosen when the button is checked and "C" when it is cleared; the
 * label, the stored unit and the changed flag are updated, the weather is refreshed and the
 * overlay is hidden. When offline only a toast appears and the overlay closes.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

class FahrenheitCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Context context;
    FahrenheitCheckListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (LauncherUtils.isConnected(context))
        {
            // The radio group clears this button when Celsius is picked, which lands here as "C".
            if (button.isChecked())
            {
                UnitPanelBuilder.unitSymbol = "F";
            }
            else
            {
                UnitPanelBuilder.unitSymbol = "C";
            }
            WeatherActivity.unitText.setText(context.getResources().getString("C".equals(UnitPanelBuilder.unitSymbol) ? R.string.celsius : R.string.fahrenheit));
            WeatherActivity.weatherPreferences.edit().putString(LauncherState.TEMP_UNIT_KEY,UnitPanelBuilder.unitSymbol).apply();
            WeatherActivity.weatherPreferences.edit().putBoolean(LauncherState.WEATHER_CHANGED_KEY,true).apply();
            // The unit and the flag are applied to the in-memory preferences before this call, so
            // the refresh reads them.
            WeatherActivity.refreshWeather(WeatherActivity.weatherPreferences);
            LauncherState.settingsOverlay.setVisibility(View.GONE);
        }
        else
        {
            Toast.makeText(context,context.getResources().getString(R.string.connectToInternet),Toast.LENGTH_SHORT).show();
            LauncherState.settingsOverlay.setVisibility(View.GONE);
        }
    }
}
