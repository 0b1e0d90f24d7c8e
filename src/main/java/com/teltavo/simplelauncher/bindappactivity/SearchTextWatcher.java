/*
 * Drives the picker from its search field: each text change jumps the list to the section of the
 * first typed character through BindAppActivity.jumpToSection.
 */
package com.teltavo.simplelauncher.bindappactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final BindAppActivity activity;

    SearchTextWatcher(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (BindAppActivity.sectionIndex != null && s != null) {
            BindAppActivity.jumpToSection(s.toString());
        }

        // Empty text hides the close button; any other text, or null, shows it.
        if (s != null && s.toString().isEmpty()) {
            BindAppActivity.closeButton.setVisibility(View.GONE);
        } else {
            BindAppActivity.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
