/*
 * Holds one launchable entry as three final strings and builds the "activity##package" key from
 * them on each call. Nothing is checked, so a null label or name is kept as given, and a null part
 * appears as "null" in the key.
 */
package com.teltavo.simplelauncher.apps;

/**
 * A launchable app: its label and the activity that starts it.
 */
public class AppInfo {
    private final String label;
    private final String packageName;
    private final String activityName;

    public AppInfo(String label, String packageName, String activityName) {
        this.label = label;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * The "activity##package" form that tiles and hidden apps are stored in.
     */
    public String getActivityAndPackage() {
        return activityName + "##" + packageName;
    }
}
