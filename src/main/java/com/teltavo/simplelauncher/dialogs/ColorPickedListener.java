/*
 * Receives the confirmed result of the color picker that OpenColorPickerListener opens. It saves
 * the color through ColorDialogHelper, as the theme or the status-bar color depending on the
 * owner's dialogType.
 */
package com.teltavo.simplelauncher.dialogs;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final OpenColorPickerListener owner;

    ColorPickedListener(OpenColorPickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The mask drops the alpha byte, so 0xFF00FF00 becomes "#00FF00", and substring(1) strips
        // the '#' before saving. Any other dialogType saves nothing.
        String hex = String.format("#%06X", (0xFFFFFF & color));
        if (owner.dialogType.equals("ColorsDialog")) {
            ColorDialogHelper.saveThemeColor(owner.preferences, owner.activity, hex.substring(1));
        } else if (owner.dialogType.equals("StatusBarDialog")) {
            ColorDialogHelper.saveStatusBarColor(owner.preferences, owner.activity, hex.substring(1));
        }
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {

    }
}
