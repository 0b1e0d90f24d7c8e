package com.teltavo.simplelauncher.weatheractivity;

import android.view.View;

/**
 * Declines the checked city: the confirm buttons give way to the check button again.
 */
class NoClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        CityPanelBuilder.confirmPanel.setVisibility(View.GONE);
        CityPanelBuilder.actionPanel.setVisibility(View.VISIBLE);
    }
}
