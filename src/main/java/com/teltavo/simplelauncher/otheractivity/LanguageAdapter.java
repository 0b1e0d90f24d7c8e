/*
 * Renders each language row as black text, scaled from LanguageActivity.cellUnit.
 */
package com.teltavo.simplelauncher.otheractivity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherUtils;

import java.util.List;

class LanguageAdapter extends ArrayAdapter<String> {

    final LanguageActivity languageActivity;

    LanguageAdapter(LanguageActivity activity, Context context, int resource, List<String> list) {

        super(context, resource, list);
        languageActivity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // The base adapter inflates the row layout; the cast requires that layout's root to be a
        // TextView.
        TextView textView = (TextView) super.getView(position, view, viewGroup);
        textView.setTextColor(Color.BLACK);
        // With cellUnit 18 the size is 18 * 5 / 2 = 45.
        LauncherUtils.applyTextSize(this.languageActivity.activityContext, LanguageActivity.cellUnit * 5 / 2, textView, true);
        return textView;
    }
}
