package com.teltavo.simplelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.simplelauncher.apps.AppInfo;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by the launcher's screens.
 */
public class LauncherUtils {

    private static final Random random = new Random();

    // ---- shared: text, windows, app facts ----

    /**
     * Sets the text size in pixels. includeFontPadding keeps or drops the font's extra top and
     * bottom padding.
     */
    public static void applyTextSize(Context context, int sizePx, TextView textView, boolean includeFontPadding) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        textView.setIncludeFontPadding(includeFontPadding);
    }

    /**
     * Every screen sizes itself from the portrait width, so each one is kept in portrait.
     */
    public static void setupActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * A value in [0, size), or -1 when there is nothing to pick from.
     */
    public static int randomIndex(int size) {
        return size > 0 ? random.nextInt(size) : -1;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // ---- shell: rate prompt, settings, theme (issue 3) ----

    public static boolean isAppRated(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void showRateDialog(Context context, String themeColor) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void initRateDialog(Activity activity) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void updateRateStatus(int runningIndex, int status, SharedPreferences prefs) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void refreshSettings(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void applyThemeColor(Context context, String themeColor) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    // ---- status page (issue 4) ----

    public static String todayDate() {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static CharSequence getLeftLabelText() {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static CharSequence getRightLabelText() {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static float getBatteryLevel(Context context) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static boolean isCharging(Context context) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static String getWifiState(Context context) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static String getBluetoothState(Context context) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static String getMobileDataState(Context context) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static String getAirplaneModeState(Context context) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static void enableComponents(Context context, String candidates) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static void bindAppEntry(View view, String label, String key, String activityName) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    public static void loadAppIcon(Context context, ImageView imageView, String key) {
        throw new UnsupportedOperationException("TODO issue 4");
    }

    // ---- home tiles and app picker (issue 5) ----

    public static void launchApp(Context context, String key) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public static boolean launchPackage(Context context, PackageManager packageManager, String activityName, String packageName, String mode) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public static String getCustomAppPackage(Context context, String key) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public static void bindApp(Context context, String activityAndPackage, String appName) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public static ArrayList<AppInfo> loadApps(Context context) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    // ---- music page (issue 7) ----

    /**
     * "mm:ss" for a time in milliseconds.
     */
    public static CharSequence formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The position as a percentage of the duration, 0 while the duration is unknown.
     */
    public static int progressPercent(long position, long duration) {
        return duration > 0 ? (int) (position * 100 / duration) : 0;
    }

    // ---- weather (issue 8) ----

    public static int convertTemperature(int celsius) {
        return Math.round(celsius * 9 / 5f) + 32;
    }

    public static void showSnackbar(View view, String text, int duration, String colorHex) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public static void setBorder(View view, String fillHex, String strokeHex, int strokeWidth, int radius) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public static CharSequence getPanelLabel(int panel) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public static String formatLowerBound(int value) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public static String formatUpperBound(int value) {
        throw new UnsupportedOperationException("TODO issue 8");
    }
}
