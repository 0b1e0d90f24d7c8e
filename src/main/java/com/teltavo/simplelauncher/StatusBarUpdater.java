/*
 * Refreshes the status panel and play button every five seconds by reposting itself on
 * launcher.handler, so one initial post starts the loop. Each run rechecks the date, battery level
 * and charging state, the play or pause image, and the Wi-Fi, Bluetooth, mobile data and airplane
 * mode icons. Each StatusPanelFragment view is checked for null and skipped when absent.
 */
package com.teltavo.simplelauncher;

import com.teltavo.simplelauncher.weather.StatusPanelFragment;

class StatusBarUpdater implements Runnable {

    final Launcher launcher;

    StatusBarUpdater(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Date-dependent views are only rebuilt when the day has changed.
        if (!Launcher.prefs.getString("TODAY_DATE", "33").equals(LauncherUtils.todayDate())) {
            if (StatusPanelFragment.centerLabel != null) {
                StatusPanelFragment.centerLabel.setText(LauncherUtils.todayDate());
                Launcher.prefs.edit().putString("TODAY_DATE", LauncherUtils.todayDate()).apply();
            }
            if (StatusPanelFragment.leftSlantLabel != null) {
                StatusPanelFragment.leftSlantLabel.setText(LauncherUtils.getLeftLabelText());
            }
            if (StatusPanelFragment.rootLayout != null) {
                if (StatusPanelFragment.rootLayout.getChildAt(1) != null) {
                    StatusPanelFragment.rootLayout.removeViewAt(1);
                    // Index 1 of rootLayout holds the top label block, replaced at the same index
                    // so sibling order stays put. With pagerHeight 800 and gridUnit 40 the two
                    // size values are 800*3/8 - 80 = 220 and 300 + 20 = 320; multiplying before
                    // dividing avoids early truncation.
                    StatusPanelFragment.rootLayout.addView(StatusPanelFragment.createTopLabelLayout(Launcher.appContext, Launcher.screenWidth, Launcher.pagerHeight * 3 / 8 - Launcher.gridUnit * 2, Launcher.pagerHeight * 3 / 8 + Launcher.gridUnit / 2), 1);
                }
            }
        }

        if (StatusPanelFragment.batteryIconLayout != null) {
            if (StatusPanelFragment.batteryIconLayout.getChildAt(0) != null) {
                // The battery drawing is rebuilt from the current level and reinserted at index 0
                // rather than updated in place.
                StatusPanelFragment.batteryIconLayout.removeViewAt(0);
                StatusPanelFragment.batteryIconLayout.addView(StatusPanelFragment.createBatteryView(Launcher.appContext, LauncherUtils.getBatteryLevel(Launcher.appContext)), 0);
            }
        }

        if (StatusPanelFragment.chargingStatusText != null) {
            if (LauncherUtils.isCharging(Launcher.appContext)) {
                StatusPanelFragment.chargingStatusText.setText(Launcher.appContext.getResources().getString(R.string.charging));
            } else {
                StatusPanelFragment.chargingStatusText.setText(Launcher.appContext.getResources().getString(R.string.disCharging));
            }
        }

        if (StatusPanelFragment.batteryPercentText != null) {
            // The cast drops any fraction before the percent sign, so a level of 57.8 shows as
            // "57%".
            StatusPanelFragment.batteryPercentText.setText((int) LauncherUtils.getBatteryLevel(Launcher.appContext) + "%");
        }

        // Shows the pause image while the player is playing and the play image otherwise.
        if (Launcher.mediaPlayer.isPlaying() && Launcher.playButton != null) {
            if (!Launcher.playButton.equals(R.drawable.pause_white)) {
                Launcher.playButton.setImageResource(R.drawable.pause_white);
            }
        } else if (!Launcher.mediaPlayer.isPlaying() && Launcher.playButton != null) {
            if (!Launcher.playButton.equals(R.drawable.play)) {
                Launcher.playButton.setImageResource(R.drawable.play);
            }
        }

        if (StatusPanelFragment.wifiIcon != null) {
            // Each connectivity state comes back as a string compared with the localized
            // R.string.on text; any other value shows the off image.
            if (LauncherUtils.getWifiState(Launcher.appContext).equals(Launcher.appContext.getResources().getString(R.string.on))) {
                StatusPanelFragment.wifiIcon.setImageResource(R.drawable.wifi_white);
            } else {
                StatusPanelFragment.wifiIcon.setImageResource(R.drawable.wifi_white_off);
            }
        }

        if (StatusPanelFragment.bluetoothIcon != null) {
            if (LauncherUtils.getBluetoothState(Launcher.appContext).equals(Launcher.appContext.getResources().getString(R.string.on))) {
                StatusPanelFragment.bluetoothIcon.setImageResource(R.drawable.bt_white_on);
            } else {
                StatusPanelFragment.bluetoothIcon.setImageResource(R.drawable.bt_white_off);
            }
        }

        if (StatusPanelFragment.dataIcon != null) {
            if (LauncherUtils.getMobileDataState(Launcher.appContext).equals(Launcher.appContext.getResources().getString(R.string.on))) {
                StatusPanelFragment.dataIcon.setImageResource(R.drawable.data_white);
            } else {
                StatusPanelFragment.dataIcon.setImageResource(R.drawable.data_off);
            }
        }

        if (StatusPanelFragment.aeroIcon != null) {
            if (LauncherUtils.getAirplaneModeState(Launcher.appContext).equals(Launcher.appContext.getResources().getString(R.string.on))) {
                StatusPanelFragment.aeroIcon.setImageResource(R.drawable.aero_white);
            } else {
                StatusPanelFragment.aeroIcon.setImageResource(R.drawable.aero_white_off);
            }
        }

        launcher.handler.postDelayed(this, 5000L);
    }
}
