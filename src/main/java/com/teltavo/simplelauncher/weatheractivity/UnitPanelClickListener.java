/*
 * Opens the temperature-unit panel on tap. When online, it clears the settings overlay's first
 * child, puts a newly built unit panel in it and makes the overlay visible. When offline it only
 * warns, using a snackbar on API 22 and above or a toast on older versions. It shares the
 * container with the city panel listener, so a new panel replaces whichever one was there.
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

class UnitPanelClickListener implements View.OnClickListener
{
    final WeatherActivity activity;
    final int screenWidth;
    final RelativeLayout layout;
    UnitPanelClickListener(WeatherActivity activity, int screenWidth, RelativeLayout layout)
    {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        if (LauncherUtils.isConnected(WeatherActivity.activityContext))
        {
            //Showing an unit panel to change the unit
            RelativeLayout unitLayoutMain = (RelativeLayout) LauncherState.settingsOverlay.getChildAt(0);
            // The container is cleared so the city panel, or an earlier unit panel, does not stay
            // stacked under the new one.
            unitLayoutMain.removeAllViews();
            // screenWidth sets every panel dimension. The radio buttons
            // start from the stored unit.
            unitLayoutMain.addView(UnitPanelBuilder.createUnitPanel(WeatherActivity.activityContext,screenWidth,WeatherActivity.panelTheme,WeatherActivity.baseFont));
            LauncherState.settingsOverlay.setVisibility(View.VISIBLE);
        }
        else
        {
            String internetWarning = WeatherActivity.activityContext.getResources().getString(R.string.connectToInternet);
            // The snackbar is drawn on the stored layout with the panel theme colour; the toast
            // fallback only needs the activity context.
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
