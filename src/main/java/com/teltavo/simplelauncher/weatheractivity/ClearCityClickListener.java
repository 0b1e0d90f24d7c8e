/*
 * Holds no state. The panel's reset comes entirely from the text watcher reacting to this edit.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.view.View;

/**
 * Empties the city field. CityInputWatcher then hides this button and brings the check button
 * back.
 */
class ClearCityClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        CityPanelBuilder.cityInput.setText("");
    }
}
