/*
 * Builds the weather screen entirely in code and keeps its preferences, theme, font and text views
 * in static fields, so this package's panels and WeatherCache's task can update the screen later.
 * onCreate must run first: it fills those statics, sets the shared text sizes in LauncherState,
 * creates the settings overlay, and chains the animators before the first refreshWeather call.
 * refreshWeather only reads preferences and writes to the static views, so it can run again after
 * any save. animateRefresh replays the chained cue.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

/*
 * The weather screen opened from the weather page: the stored city, condition, temperatures,
 * unit and last update, the buttons for the city and unit panels and for refreshing, and the
 * overlay the panels open in. Built in code; the statics are read by this package's panels and
 * listeners.
 */

public class WeatherActivity extends Activity
{
    /**
     * Set on each onCreate. refreshWeather reads its strings through it and YesClickListener hands
     * it to the save task, so both need onCreate to have run.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context activityContext;
    public static SharedPreferences weatherPreferences;
    public static String panelTheme;
    public static Typeface baseFont;
    @SuppressLint("StaticFieldLeak")
    public static TextView unitText;
    @SuppressLint("StaticFieldLeak")
    public static TextView lastUpdatedText;
    @SuppressLint("StaticFieldLeak")
    static TextView cityText;
    @SuppressLint("StaticFieldLeak")
    static TextView conditionText;
    @SuppressLint("StaticFieldLeak")
    static TextView temperatureText;
    @SuppressLint("StaticFieldLeak")
    static TextView rangeText;
    static ObjectAnimator pulseAnimator;
    static ObjectAnimator shakeAnimator;
    static ObjectAnimator flashAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LauncherUtils.setupActivity(this);
        activityContext = this;
        // Every weather read and write in this package goes through this one file, because the
        // static field is handed on to the tasks and listeners.
        weatherPreferences = getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        // A hex colour without the leading '#'. The buttons below prepend '#' before parsing it.
        panelTheme = weatherPreferences.getString("THEME_COLOR", "00FF00");
        baseFont = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The panels take their text sizes from here, e.g. 60, 49 and 38 px for a width of 1080
        LauncherState.titleTextSize = screenWidth/18;
        LauncherState.normalTextSize = screenWidth/22;
        LauncherState.statusTextSize = screenWidth/28;

        RelativeLayout weatherLayout = new RelativeLayout(this);
        weatherLayout.setBackgroundColor(Color.BLACK);
        LinearLayout weatherColumn = new LinearLayout(this);
        weatherColumn.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        weatherColumn.setOrientation(LinearLayout.VERTICAL);
        weatherColumn.setGravity(Gravity.CENTER);
        weatherLayout.addView(weatherColumn);

        cityText = addLine(weatherColumn, LauncherState.titleTextSize);
        conditionText = addLine(weatherColumn, LauncherState.normalTextSize);
        // The temperature is the largest line, a fifth of the width, e.g. 216 px for a width of
        // 1080.
        temperatureText = addLine(weatherColumn, screenWidth/5);
        temperatureText.setTypeface(baseFont);
        rangeText = addLine(weatherColumn, LauncherState.normalTextSize);
        unitText = addLine(weatherColumn, LauncherState.normalTextSize);
        lastUpdatedText = addLine(weatherColumn, LauncherState.statusTextSize);

        //The controls: change city, change unit and refresh
        TextView cityButton = addLine(weatherColumn, LauncherState.normalTextSize);
        cityButton.setText(getResources().getString(R.string.changeCity));
        cityButton.setTextColor(Color.parseColor("#" + panelTheme));
        // The listeners get the width and root layout now. The LauncherState overlay is created
        // further down but before setContentView, so it already exists when the first tap can
        // arrive.
        cityButton.setOnClickListener(new CityPanelClickListener(this, screenWidth, weatherLayout));
        TextView unitButton = addLine(weatherColumn, LauncherState.normalTextSize);
        unitButton.setText(getResources().getString(R.string.changeUnit));
        unitButton.setTextColor(Color.parseColor("#" + panelTheme));
        unitButton.setOnClickListener(new UnitPanelClickListener(this, screenWidth, weatherLayout));
        ImageView refreshButton = new ImageView(this);
        // A square a sixth of the width, with a thirtieth as padding on each side: at 1080 that is
        // 180 px with 36 px padding, leaving 108 px for the icon.
        refreshButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/6, screenWidth/6));
        refreshButton.setImageResource(R.drawable.refresh_white);
        refreshButton.setPadding(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
        weatherColumn.addView(refreshButton);
        refreshButton.setOnClickListener(new RefreshClickListener(this, weatherLayout));

        //The overlay for the city and unit panels; a tap beside the panel closes it
        LauncherState.settingsOverlay = new RelativeLayout(this);
        LauncherState.settingsOverlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LauncherState.settingsOverlay.setBackgroundColor(Color.parseColor("#B3000000"));
        RelativeLayout panelHolder = new RelativeLayout(this);
        RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        panelHolder.setLayoutParams(holderParams);
        // Clickable, so a tap on the panel itself does not reach the overlay and close it
        panelHolder.setClickable(true);
        LauncherState.settingsOverlay.addView(panelHolder);
        // Takes the taps that land on the dimmed area outside panelHolder.
        LauncherState.settingsOverlay.setOnClickListener(new HidePanelClickListener(this));
        // Starts hidden. YesClickListener sets it back to GONE after a city is confirmed.
        LauncherState.settingsOverlay.setVisibility(View.GONE);
        // Added after the column, so it draws above it and gets touches first while visible.
        weatherLayout.addView(LauncherState.settingsOverlay);
        setContentView(weatherLayout);

        //The refresh cue: the temperature pulses, then the refresh button shakes, then the stamp flashes
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(temperatureText, PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f, 1f));
        shakeAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0f, -12f, 12f, 0f);
        flashAnimator = ObjectAnimator.ofFloat(lastUpdatedText, "alpha", 1f, 0.3f, 1f);
        // Each step lasts 400 ms, so after the fade-in the cue takes 1.2 s in all.
        pulseAnimator.setDuration(400);
        shakeAnimator.setDuration(400);
        flashAnimator.setDuration(400);
        // Each listener starts the next animator when the one it listens to ends; the screen
        // fades in and then plays the cue once
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(weatherColumn, "alpha", 0f, 1f);
        fadeInAnimator.addListener(new PulseAnimatorListener(pulseAnimator));
        pulseAnimator.addListener(new ShakeAnimatorListener(shakeAnimator));
        shakeAnimator.addListener(new FlashAnimatorListener(flashAnimator));

        // Fills the rows before the fade starts, so the screen never fades in with empty lines.
        refreshWeather(weatherPreferences);
        fadeInAnimator.start();
    }

    //Adds a centered one-line white text row to the column
    private TextView addLine(LinearLayout column, int textSize)
    {
        TextView line = new TextView(this);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setGravity(Gravity.CENTER);
        line.setTextColor(Color.WHITE);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setMaxLines(1);
        // Vertical padding is a quarter of the text size on each side, e.g. 15 px above and below
        // a 60 px title.
        line.setPadding(0, textSize/4, 0, textSize/4);
        LauncherUtils.applyTextSize(this, textSize, line, true);
        column.addView(line);
        return line;
    }

    /**
     * Shows the stored weather. Temperatures are stored in °C and shown in the stored unit, as on
     * the weather page.
     */
    static void refreshWeather(SharedPreferences preferences)
    {
        // The stored unit string is shown exactly as stored after the degree sign. Only a
        // case-insensitive "C" counts as Celsius, and any other value is converted.
        String unit = preferences.getString(LauncherState.TEMP_UNIT_KEY, LauncherState.DEFAULT_TEMP_UNIT);
        boolean celsius = "C".equalsIgnoreCase(unit);
        // Missing keys fall back to LauncherState's defaults, which are read as °C just like
        // stored values.
        int current = preferences.getInt(LauncherState.CURRENT_TEMP_KEY, LauncherState.DEFAULT_CURRENT_TEMP);
        int min = preferences.getInt(LauncherState.MIN_TEMP_KEY, LauncherState.DEFAULT_MIN_TEMP);
        int max = preferences.getInt(LauncherState.MAX_TEMP_KEY, LauncherState.DEFAULT_MAX_TEMP);
        if (!celsius)
        {
            // Only the local copies are converted; the stored °C integers are untouched, so
            // switching back to C shows the original values.
            current = LauncherUtils.convertTemperature(current);
            min = LauncherUtils.convertTemperature(min);
            max = LauncherUtils.convertTemperature(max);
        }
        cityText.setText(preferences.getString(LauncherState.TITLE_KEY, LauncherState.DEFAULT_TITLE));
        conditionText.setText(preferences.getString(LauncherState.SUBTITLE_KEY, LauncherState.DEFAULT_SUBTITLE));
        // E.g. 21 with unit "C" shows "21°C". A stored lowercase "c" still counts as Celsius but
        // shows as "21°c".
        temperatureText.setText(current + "°" + unit);
        // E.g. min 12 and max 25 in C give the min label, " 12°C", three spaces, the max label and
        // " 25°C".
        rangeText.setText(activityContext.getResources().getString(R.string.min) + " " + min + "°" + unit + "   "
                + activityContext.getResources().getString(R.string.max) + " " + max + "°" + unit);
        unitText.setText(activityContext.getResources().getString(celsius ? R.string.celsius : R.string.fahrenheit));
        lastUpdatedText.setText(preferences.getString(LauncherState.PREF_LAST_WEATHER_UPDATE, ""));
    }

    //Plays the refresh cue again from its beginning
    static void animateRefresh(ObjectAnimator pulse, ObjectAnimator shake, ObjectAnimator flash)
    {
        // A cancelled animator starts the next one, so they are cancelled in the cue's order
        pulse.cancel();
        shake.cancel();
        flash.cancel();
        // Only pulse is started again. Shake and flash follow through the listeners added in
        // onCreate, so the arguments are expected to be that chain.
        pulse.start();
    }
}
