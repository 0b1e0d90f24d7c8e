/*
 * Handles a tap on a language row: records that the language changed and its display name, hides
 * the startup dialog overlay if there is one, then lets applyLanguage save the code, switch locale
 * and close the activity.
 */
package com.teltavo.simplelauncher.otheractivity;

import android.view.View;
import android.widget.AdapterView;

import com.teltavo.simplelauncher.LauncherState;

class LanguageItemClickListener implements AdapterView.OnItemClickListener{

    final LanguageActivity languageActivity;

    LanguageItemClickListener(LanguageActivity languageActivity) {

        this.languageActivity = languageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,View view,int index,long id) {

        languageActivity.prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
        // The row index matches languageNames because the list was filled from that array in
        // order.
        languageActivity.prefs.edit().putString("LANGUAGE_NAME", languageActivity.languageNames[index]).apply();
        if (LauncherState.startupDialogLayout != null) {
            LauncherState.startupDialogLayout.setVisibility(View.GONE);
        }
        // The index selects the code from the parallel languageCodes array.
        languageActivity.applyLanguage(languageActivity.languageCodes[index], languageActivity.prefs);
    }
}
