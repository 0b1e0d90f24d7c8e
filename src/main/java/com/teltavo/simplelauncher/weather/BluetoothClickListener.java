/*
 * Bluetooth toggle of the status panel: reads the current state as text, asks the default adapter
 * for the opposite, and updates the panel's static icon.
 */
package com.teltavo.simplelauncher.weather;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.View;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

/**
 * Switches Bluetooth on or off; a device without Bluetooth has no adapter and nothing happens.
 * As with Wi-Fi, the icon shows the state asked for.
 */
class BluetoothClickListener implements View.OnClickListener {
    final StatusPanelFragment owner;
    final Context context;

    BluetoothClickListener(StatusPanelFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The state comes from LauncherUtils as a localized on/off string, so it is compared with
        // R.string.on rather than read from the adapter.
        boolean on = LauncherUtils.getBluetoothState(context).equals(context.getResources().getString(R.string.on));
        // The icon changes only when enable or disable returns true, meaning the switch was
        // started; the call returns before the radio has finished changing.
        if (adapter != null && (on ? adapter.disable() : adapter.enable())) {
            StatusPanelFragment.bluetoothIcon.setImageResource(on ? R.drawable.bt_white_off : R.drawable.bt_white_on);
        }
    }
}
