/*
 * Builds the temperature-unit settings panel as a view tree: a trapezoid frame that holds a titled
 * tab and a radio group with Celsius and Fahrenheit buttons. The buttons start checked from the
 * unit stored in the weather preferences, with Celsius when none is stored. They carry
 * CelsiusCheckListener and FahrenheitCheckListener, which write unitSymbol, save the choice and
 * refresh the weather. Every size and offset except one margin is derived from screenWidth, and
 * the caller places the returned layout in the settings overlay.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

/*
 * Just simply creates the unit panel and returns it to the main activity
 * It won't do anything else
 */

class UnitPanelBuilder
{
    /**
     * This is written as "C" or "F" by the two check listeners; this builder never assigns it and
     * takes the initial checked state from the preferences instead.
     */
    static String unitSymbol;

    //Returns a new relative layout
    @SuppressLint("RestrictedApi")
    static RelativeLayout createUnitPanel(Context context, int screenWidth, String panelTheme, Typeface baseFont)
    {
        // For a screenWidth of 1080 this gives screenMargin 27, panelWidth 864 (1080 minus 216)
        // and panelHeight 691, because 3456/5 is truncated by integer division.
        int screenMargin = screenWidth/40;
        int panelWidth = screenWidth - (screenWidth/5);
        int panelHeight = (panelWidth*4)/5;

        //Creating unit panel settings
        RelativeLayout unitPanel = new RelativeLayout(context);
        // The outer panel width is fixed to panelWidth, and its height wraps the background below.
        unitPanel.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth,ViewGroup.LayoutParams.WRAP_CONTENT));

        //Drawing the background of unit settings panel
        TrapezoidFrameView unitPanelBackground = new TrapezoidFrameView(context,panelTheme);
        // Unlike the width, the background height is fixed, so any content placed lower than
        // panelHeight is cut off.
        unitPanelBackground.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth,panelHeight));
        unitPanel.addView(unitPanelBackground);

        unitPanelBackground.setBackgroundColor(Color.TRANSPARENT);

        //Creating the top tab of unit settings panel
        TrapezoidFrameView unitPanelTabFrame = new TrapezoidFrameView(context,panelTheme);
        // With panelWidth 864 and screenMargin 27, the tab is 729 wide and 123 high (864/7
        // truncated).
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(panelWidth - (screenMargin*5) , panelWidth/7);
        unitPanelTabFrame.setLayoutParams(tabParams);
        // The rule is added after the params are assigned, but it still applies because the view
        // keeps this same params object.
        tabParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The tab sits one seventh of the panel height down, which is 98 for a panelHeight of 691.
        unitPanelTabFrame.setY(panelHeight / 7);
        unitPanelTabFrame.setGravity(Gravity.CENTER);
        unitPanelTabFrame.setBackgroundColor(Color.TRANSPARENT);
        unitPanelBackground.addView(unitPanelTabFrame);

        //Drawing the information text in the tab
        TextView unitPanelTopText = new TextView(context);
        RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        unitPanelTopText.setLayoutParams(unitParams);
        unitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        unitPanelTopText.setText(context.getResources().getString(R.string.changeUnit));
        unitPanelTopText.setGravity(Gravity.CENTER);
        unitPanelTopText.setPadding(screenMargin/2, screenMargin/2, screenMargin/2, screenMargin/2);
        unitPanelTopText.setTextColor(Color.WHITE);
        unitPanelTopText.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        unitPanelTopText.setMaxLines(1); //Showing the text in one line
        LauncherUtils.applyTextSize(context, LauncherState.titleTextSize,unitPanelTopText,true);
        unitPanelTabFrame.addView(unitPanelTopText);

        RadioGroup unitMeasurement = new RadioGroup(context);
        // The group is 6 margins narrower than the panel but is shifted only 4.5 margins right.
        // With the example numbers it is 702 wide at x 121 and y 318 (345 - 27), so its right edge
        // is at 823 inside the 864 panel.
        unitMeasurement.setLayoutParams(new RadioGroup.LayoutParams(panelWidth-(6*screenMargin), RadioGroup.LayoutParams.WRAP_CONTENT));
        unitMeasurement.setX(screenMargin * 9 / 2);
        unitMeasurement.setY(panelHeight/2 - screenMargin);
        unitPanelBackground.addView(unitMeasurement);

        AppCompatRadioButton celsiusCheckBox = new AppCompatRadioButton(context);
        celsiusCheckBox.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // setButtonTintList exists only from API 21, so older devices rely on the support tint
        // applied at the end.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP)
        {
            celsiusCheckBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE)); //Setting the checkbox color as white
        }
        // A missing key defaults to "C", so Celsius is checked the first time the panel opens.
        if ("C".equals(WeatherActivity.weatherPreferences.getString(LauncherState.TEMP_UNIT_KEY,"C")))
        {
            celsiusCheckBox.setChecked(true); //By default Celsius is checked
        }
        else
        {
            celsiusCheckBox.setChecked(false);
        }
        celsiusCheckBox.setText(context.getResources().getString(R.string.celsius));
        celsiusCheckBox.setTextColor(Color.WHITE);
        LauncherUtils.applyTextSize(context,LauncherState.normalTextSize,celsiusCheckBox,true);
        unitMeasurement.addView(celsiusCheckBox);

        AppCompatRadioButton fahrenheitCheckBox = new AppCompatRadioButton(context);
        RadioGroup.LayoutParams fahParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 50 here is raw pixels and, unlike the other offsets, does not scale with
        // screenWidth.
        fahParams.setMargins(0,50,0,0);
        fahrenheitCheckBox.setLayoutParams(fahParams);

        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP)
        {
            fahrenheitCheckBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE)); //Setting the checkbox color as white
        }
        // This uses the same test as the Celsius button with the result inverted, so exactly one
        // button starts checked.
        if ("C".equals(WeatherActivity.weatherPreferences.getString(LauncherState.TEMP_UNIT_KEY,"C")))
        {
            fahrenheitCheckBox.setChecked(false);
        }
        else
        {
            fahrenheitCheckBox.setChecked(true);
        }
        fahrenheitCheckBox.setText(context.getResources().getString(R.string.fahrenheit));
        fahrenheitCheckBox.setTextColor(Color.WHITE);
        LauncherUtils.applyTextSize(context,LauncherState.normalTextSize,fahrenheitCheckBox,true);
        unitMeasurement.addView(fahrenheitCheckBox);

        // The listeners are attached only after the initial setChecked calls. If they were
        // attached earlier, opening the panel would fire them and save the unit and refresh the
        // weather.
        celsiusCheckBox.setOnCheckedChangeListener(new CelsiusCheckListener(context));
        fahrenheitCheckBox.setOnCheckedChangeListener(new FahrenheitCheckListener(context));

        //Now taking care of the color of checkbox
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //a disabled state, use dark text
                        new int[]{android.R.attr.state_enabled}, //enabled state
                },
                new int[] {
                        Color.parseColor("#" + panelTheme),
                        Color.WHITE,
                }
        );

        //Adding the color to the appcompatcheckboxes
        fahrenheitCheckBox.setSupportButtonTintList(colorStateList);
        // Both buttons share a state list that uses white when enabled and the panel theme when
        // disabled. Color.parseColor receives "#" plus panelTheme, so panelTheme must be hex
        // colour digits or it throws IllegalArgumentException. The annotation on the method
        // suppresses lint for this support-library call.
        celsiusCheckBox.setSupportButtonTintList(colorStateList);

        // The returned panel is not attached to anything yet.
        return unitPanel;
    }
}
