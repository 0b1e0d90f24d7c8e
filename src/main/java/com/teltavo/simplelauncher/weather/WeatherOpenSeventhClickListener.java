/*
 * On click, opens WeatherActivity from the application context held in Launcher. This variant
 * takes no constructor arguments.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Intent;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.weatheractivity.WeatherActivity;

class WeatherOpenSeventhClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The intent names WeatherActivity directly, so only that activity can be started.
        Intent weatherIntent = new Intent(Launcher.appContext, WeatherActivity.class);
        Launcher.appContext.startActivity(weatherIntent);
    }
}
