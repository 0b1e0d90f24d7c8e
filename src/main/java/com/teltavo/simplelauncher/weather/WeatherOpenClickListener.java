/*
 * On click, opens WeatherActivity, starting it from the application context held in Launcher.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Intent;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.weatheractivity.WeatherActivity;

class WeatherOpenClickListener implements View.OnClickListener {
    final WeatherFragment presenter;

    WeatherOpenClickListener(WeatherFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The intent names WeatherActivity directly, so only that activity can be started.
        Intent weatherIntent = new Intent(Launcher.appContext, WeatherActivity.class);
        Launcher.appContext.startActivity(weatherIntent);
    }
}
