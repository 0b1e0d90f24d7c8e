/*
 * Checkbox listener that repaints the target text as an active or dimmed button. Checked gives the
 * full color with white text; unchecked gives the same color with an "80" alpha prefix and gray
 * text.
 */
package com.teltavo.simplelauncher.dialogs;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

class ToggleButtonColorListener implements CompoundButton.OnCheckedChangeListener {
    final TextView target;

    ToggleButtonColorListener(TextView target) {
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // It reads the button's own state instead of the isChecked argument. The two checks
        // exclude each other, so exactly one branch runs per change.
        if (button.isChecked()) {
            target.setBackgroundColor(Color.parseColor("#08AF92"));
            target.setTextColor(Color.WHITE);
        }
        if (!button.isChecked()) {
            target.setBackgroundColor(Color.parseColor("#8008AF92"));
            target.setTextColor(Color.GRAY);
        }
    }
}
