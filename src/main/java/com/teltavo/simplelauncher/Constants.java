/*
 * Aliases LauncherState's weather keys under the names GaugeView uses, so both classes read and
 * write the same stored unit and temperature, with Celsius and 15 as defaults.
 */
package com.teltavo.simplelauncher;

/**
 * The weather keys under the names GaugeView reads; each is the same key as in LauncherState.
 */
public class Constants {
    public static final String TEMP_UNIT_KEY = LauncherState.TEMP_UNIT_KEY;
    public static final String DEFAULT_TEMP_UNIT = LauncherState.DEFAULT_TEMP_UNIT;
    public static final String TEMPERATURE_KEY = LauncherState.CURRENT_TEMP_KEY;
    public static final int DEFAULT_TEMPERATURE = LauncherState.DEFAULT_CURRENT_TEMP;
}
