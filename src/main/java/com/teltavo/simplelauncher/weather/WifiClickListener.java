/*
 * Turns Wi-Fi to the opposite of the state LauncherUtils reports. Only when WifiManager accepts
 * that request does it set the fragment's static icon to the new state.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

/**
 * Switches Wi-Fi on or off. The radio takes a moment to follow, so the icon shows the state asked
 * for; StatusBarUpdater re-reads the real state on its next run.
 */
class WifiClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;
    final Context context;

    WifiClickListener(StatusPanelFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The state is compared with the localized "on" string, so any other reported value counts
        // as off and the tap asks to turn Wi-Fi on.
        boolean on = LauncherUtils.getWifiState(context).equals(context.getResources().getString(R.string.on));
        // A missing manager or a refused request leaves the icon as it was.
        if (wifi != null && wifi.setWifiEnabled(!on)) {
            StatusPanelFragment.wifiIcon.setImageResource(on ? R.drawable.wifi_white_off : R.drawable.wifi_white);
        }
    }
}
