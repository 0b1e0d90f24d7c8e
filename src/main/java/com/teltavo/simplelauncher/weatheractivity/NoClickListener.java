/*
 * Keeps the typed text, so the city can be checked again at once. cityName keeps the declined
 * value until the next successful check replaces it.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.view.View;

/**
 * Declines the checked city: the status lines empty and the confirm buttons give way to the check
 * button again.
 */
class NoClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        CityPanelBuilder.cityStatus.setText("");
        CityPanelBuilder.cityWarning.setText("");
        CityPanelBuilder.confirmPanel.setVisibility(View.GONE);
        CityPanelBuilder.actionPanel.setVisibility(View.VISIBLE);
    }
}
