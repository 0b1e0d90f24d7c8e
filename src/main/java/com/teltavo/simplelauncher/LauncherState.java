/*
 * Holds process-wide static state in place of passing it between activities: view references that
 * one screen sets and another uses, flags that one screen raises and another reads, and the string
 * keys under which music, wallpaper and weather values are stored. Because every field is static,
 * it lives as long as the process and returns to null, false or zero when the process restarts. A
 * view reference keeps its views reachable for as long as it is set.
 */
package com.teltavo.simplelauncher;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * State shared by the launcher's screens: the overlay layers that dialogs are shown in, the flags
 * that screens set for each other, and the preference keys with their defaults. All preferences
 * live in the file "com.teltavo.simplelauncher".
 */
public class LauncherState {

    /**
     * The launcher's dialog layer (terms, app cards, rate and settings panel); child 0 holds the
     * dialog. Assigned in Launcher.onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout startupDialogLayout;
    /**
     * The layer drawn above startupDialogLayout, for dialogs opened from the settings panel.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout settingsDialogLayout;
    /**
     * The weather screen's own overlay for the city and unit panels; child 0 holds the panel.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout settingsOverlay;
    /**
     * The home tile tapped or long-pressed last; a picked app is bound to it.
     */
    @SuppressLint("StaticFieldLeak")
    public static View selectedView;
    /**
     * Set when a wallpaper is picked, so that Launcher.onResume recreates the home screen.
     */
    public static boolean shouldRecreate;
    /**
     * Set when an app is hidden or shown again, so that the app lists reload.
     */
    public static boolean packageChanged;

    /**
     * Keys for the music page's saved playback state; each value is stored under the quoted
     * string, so renaming a string loses what earlier runs stored.
     */
    public static final String KEY_SONG_TITLE = "SONG_TITLE";
    public static final String KEY_SONG_ARTIST = "SONG_ARTIST";
    public static final String KEY_SONG_LOADED = "SONG_LOADED";
    public static final String KEY_SONG_INDEX = "SONG_INDEX";
    public static final String KEY_SONG_POSITION = "SONG_POSITION";
    public static final String KEY_SHUFFLE = "SHUFFLE";
    public static final String KEY_REPEAT = "REPEAT";
    public static final String KEY_STORAGE_PERMISSION = "STORAGE_PERMISSION";
    public static final String KEY_PROGRESS = "SONG_PROGRESS";
    public static final String KEY_MUSIC_PAGE_FLAG = "MUSIC_PAGE_FLAG";
    public static final String KEY_WALLPAPER_INDEX = "WALLPAPER_INDEX";

    /**
     * Weather keys, each followed by the default that a reader falls back to when nothing is
     * stored yet.
     */
    public static final String TEMP_UNIT_KEY = "TEMP_UNIT";
    public static final String DEFAULT_TEMP_UNIT = "C";
    public static final String TITLE_KEY = "WEATHER_TITLE";
    public static final String DEFAULT_TITLE = "London";
    public static final String SUBTITLE_KEY = "WEATHER_SUBTITLE";
    public static final String DEFAULT_SUBTITLE = "Cloudy";
    public static final String CURRENT_TEMP_KEY = "CURRENT_TEMP";
    /**
     * The default current temperature 15 lies between the default minimum 11 and maximum 18, so an
     * untouched screen shows a consistent range.
     */
    public static final int DEFAULT_CURRENT_TEMP = 15;
    public static final String MIN_TEMP_KEY = "MIN_TEMP";
    public static final int DEFAULT_MIN_TEMP = 11;
    public static final String MAX_TEMP_KEY = "MAX_TEMP";
    public static final int DEFAULT_MAX_TEMP = 18;
    public static final String PREF_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String DEFAULT_WEATHER_LOCATION = "London";
    /**
     * PREF_LAST_WEATHER_UPDATE and WEATHER_CHANGED_KEY have no default here; their readers supply
     * their own.
     */
    public static final String PREF_LAST_WEATHER_UPDATE = "LAST_WEATHER_UPDATE";
    public static final String WEATHER_CHANGED_KEY = "WEATHER_CHANGED";

    /**
     * Text sizes in px for the weather screen's panels, set by WeatherActivity.
     */
    public static int titleTextSize;
    /**
     * These stay 0 until WeatherActivity sets them, so a panel built before then would get a text
     * size of 0.
     */
    public static int normalTextSize;
    public static int statusTextSize;
}
