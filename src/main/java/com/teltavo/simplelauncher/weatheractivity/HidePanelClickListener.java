/*
 * Hides the shared settings overlay when tapped and leaves its panel in place; the unit and city
 * listeners replace that content when they open it again.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.view.View;

import com.teltavo.simplelauncher.LauncherState;

class HidePanelClickListener implements View.OnClickListener
{
    final WeatherActivity activity;
    HidePanelClickListener(WeatherActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    { //Hiding the settings panel
        LauncherState.settingsOverlay.setVisibility(View.GONE);
    }
}
