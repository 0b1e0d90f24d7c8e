/*
 * After every edit, including edits made in code such as the clear button's, resets the city panel
 * to its unchecked look by writing straight to CityPanelBuilder's static views.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Any edit of the city field drops the last check's result: the status lines empty and the check
 * button replaces the clear and confirm buttons.
 */
class CityInputWatcher implements TextWatcher
{
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable text)
    {
        CityPanelBuilder.cityStatus.setText("");
        CityPanelBuilder.cityWarning.setText("");
        CityPanelBuilder.clearButton.setVisibility(View.GONE);
        CityPanelBuilder.checkButton.setVisibility(View.VISIBLE);
        // Hiding the confirm panel here means the Yes button can only act on a cityName checked
        // against the text now in the field.
        CityPanelBuilder.confirmPanel.setVisibility(View.GONE);
        CityPanelBuilder.actionPanel.setVisibility(View.VISIBLE);
    }
}
