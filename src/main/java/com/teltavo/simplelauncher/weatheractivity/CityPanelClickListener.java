/*
 * Opens the city-change panel on tap. When online, it empties the settings overlay's first child,
 * fills it with a freshly built city panel and shows the overlay. When offline, it warns with a
 * snackbar on API 22 and above or a toast below that. It shares that container with
 * UnitPanelClickListener, so the panel shown is whichever one was built last.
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

class CityPanelClickListener implements View.OnClickListener
{
    final WeatherActivity activity;
    final int screenWidth;
    final RelativeLayout layout;
    CityPanelClickListener(WeatherActivity activity, int screenWidth, RelativeLayout layout)
    {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        //Showing a city panel to change cities
        if (LauncherUtils.isConnected(WeatherActivity.activityContext))
        {
            RelativeLayout cityLayoutMain = (RelativeLayout) LauncherState.settingsOverlay.getChildAt(0);
            // The old content is cleared first because the unit panel may still be sitting in the
            // same container.
            cityLayoutMain.removeAllViews();
            // screenWidth sets every panel dimension.
            // Rebuilding also replaces CityPanelBuilder's static view references.
            cityLayoutMain.addView(CityPanelBuilder.createCityPanel(WeatherActivity.activityContext,screenWidth,WeatherActivity.panelTheme,WeatherActivity.baseFont,WeatherActivity.weatherPreferences));
            LauncherState.settingsOverlay.setVisibility(View.VISIBLE);
        }
        else
        {
            String internetWarning = WeatherActivity.activityContext.getResources().getString(R.string.connectToInternet);
            // The snackbar is anchored to the stored layout and coloured with the panel theme,
            // while the toast only needs the context.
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
