/*
 * Static helpers for the launcher's screens, grouped by page: text sizing and orientation, the
 * start counter behind the rate and default-launcher prompts, date, battery and radio readings,
 * resolving and starting tile apps, and music and weather formatting. Many of them read Launcher's
 * static fields (prefs, screenWidth, themeColor, appEntries) and LauncherState's layers, so they
 * work only after Launcher has set those. Tile keys are "|"-separated candidates, each a bare
 * package or "activity##package", and every lookup tries them in order through installedCandidate.
 */
package com.teltavo.simplelauncher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.apps.AppInfo;
import com.teltavo.simplelauncher.database.AppEntry;
import com.teltavo.simplelauncher.database.AppLoader;
import com.teltavo.simplelauncher.dialogs.AppNotFoundView;
import com.teltavo.simplelauncher.dialogs.DefaultLauncherDialog;
import com.teltavo.simplelauncher.dialogs.RateDialogs;
import com.teltavo.simplelauncher.weather.StatusPanelFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by the launcher's screens.
 */
public class LauncherUtils {

    private static final Random random = new Random();

    // ---- text, windows, app facts ----

    /**
     * Sets the text size in pixels. includeFontPadding keeps or drops the font's extra top and
     * bottom padding.
     */
    public static void applyTextSize(Context context, int sizePx, TextView textView, boolean includeFontPadding) {
        // COMPLEX_UNIT_PX takes sizePx as raw pixels, so callers pass sizes already scaled from
        // the screen width; the context is not read.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        textView.setIncludeFontPadding(includeFontPadding);
    }

    /**
     * Every screen sizes itself from the portrait width, so each one is kept in portrait.
     */
    public static void setupActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; an id of 0 means it is absent,
     * and the height is then 0.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Falls back to 1 when the package manager cannot find this app's own package.
     */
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
        // nextInt throws for a size of 0 or less, hence the -1 guard; e.g. size 3 gives 0, 1 or 2.
        return size > 0 ? random.nextInt(size) : -1;
    }

    /**
     * False when the connectivity service or the active network is missing, and also while a
     * network exists but is not yet connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // ---- rate prompt, settings, theme ----

    public static boolean isAppRated(Context context) {
        // Reads Launcher.prefs, not the passed context, so Launcher must have set prefs first.
        return Launcher.prefs.getBoolean("IS_RATING_DONE", false);
    }

    public static void showRateDialog(Context context, String themeColor) {
        // The rate view is sized from Launcher.screenWidth and goes into the shared dialog layer
        // through showDialog, which replaces any dialog already there.
        showDialog(RateDialogs.createRateUsView(
                context, Launcher.prefs, Launcher.screenWidth, themeColor));
    }

    /**
     * Counts the launcher's starts; once APP_RATER_RUNNING_INDEX reaches APP_RATER_TARGET_INDEX,
     * and while this app is not the default home app, the default-launcher prompt shows. It waits
     * while another dialog is showing, for example the terms on the first start.
     */
    public static void initRateDialog(Activity activity) {
        SharedPreferences prefs = Launcher.prefs;
        // The counter starts at 1 when unset, so the first start stores 2; with the default target
        // 4 the prompt first becomes possible on the third start.
        int runningIndex = prefs.getInt("APP_RATER_RUNNING_INDEX", 1) + 1;
        // The count is stored before any check, so starts still count while another dialog is
        // open.
        prefs.edit().putInt("APP_RATER_RUNNING_INDEX", runningIndex).apply();
        if (runningIndex < prefs.getInt("APP_RATER_TARGET_INDEX", 4)
                || LauncherState.startupDialogLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);
        ResolveInfo defaultHome = activity.getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Any result other than an activity of this app's own package, including no result at all,
        // counts as this app not being the default home app.
        if (defaultHome == null || !activity.getPackageName().equals(defaultHome.activityInfo.packageName)) {
            showDialog(DefaultLauncherDialog.createDefaultLauncherView(
                    activity, prefs, Launcher.screenWidth, Launcher.themeColor));
        }
    }

    /**
     * Restarts the start count at runningIndex; status RATE_DONE (3) records that the app was
     * rated, any other status (1: remind later, no) only postpones the prompts.
     */
    public static void updateRateStatus(int runningIndex, int status, SharedPreferences prefs) {
        // Storing runningIndex sets how far the counter is from the target; e.g. storing 1 with
        // the default target 4 puts the next prompt on the third start after this.
        prefs.edit().putInt("APP_RATER_RUNNING_INDEX", runningIndex).apply();
        if (status == RATE_DONE) {
            prefs.edit().putBoolean("IS_RATING_DONE", true).apply();
        }
    }

    static final int RATE_DONE = 3;

    /**
     * Shows a dialog in child 0 of the launcher's dialog layer, replacing what it held.
     */
    public static void showDialog(View dialog) {
        // Assumes Launcher.onCreate has set startupDialogLayout and that its child 0 is a
        // RelativeLayout; otherwise the call or the cast fails.
        RelativeLayout container =
                (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
        container.removeAllViews();
        container.addView(dialog);
        // This visibility is what initRateDialog checks, so its prompt is held back while a dialog
        // is up.
        LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Re-reads the saved colours, which other screens may have changed.
     */
    public static void refreshSettings(Context context) {
        // The defaults are hex colours without '#', green 00FF00 and black 000000, which is the
        // form that setBorder and showSnackbar expect.
        Launcher.themeColor = Launcher.prefs.getString("THEME_COLOR", "00FF00");
        Launcher.statusBarColor = Launcher.prefs.getString("STATUS_BAR_COLOR", "000000");
    }

    /**
     * Redraws the background design in the theme colour.
     */
    public static void applyThemeColor(Context context, String themeColor) {
        // Skips the redraw while the wallpaper view does not exist yet; the stored design index
        // defaults to 4.
        if (Launcher.wallPaperView != null) {
            Launcher.wallPaperView.setWallpaper(Launcher.prefs.getInt(LauncherState.KEY_WALLPAPER_INDEX, 4), themeColor);
        }
    }

    // ---- status page ----

    /**
     * The day of the month, e.g. "07"; it stays the same all day, so StatusBarUpdater can tell
     * when the day changes.
     */
    public static String todayDate() {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
    }

    /**
     * The weekday, e.g. "Monday".
     */
    public static CharSequence getLeftLabelText() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }

    /**
     * The month and year, e.g. "Jan 2024".
     */
    public static CharSequence getRightLabelText() {
        return new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * The battery charge in percent (0-100), read from the sticky ACTION_BATTERY_CHANGED
     * broadcast; 0 while the system has not sent one.
     */
    public static float getBatteryLevel(Context context) {
        // Registering a null receiver for the sticky battery broadcast registers nothing and only
        // returns the last broadcast.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Divides by scale, which need not be 100; e.g. level 45 of scale 50 gives 90.0, and a
        // scale of 0 or less gives 0 in place of Infinity or NaN.
        return scale > 0 ? level * 100f / scale : 0;
    }

    /**
     * True while the battery is charging or full on the charger.
     */
    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing broadcast maps to -1, which matches neither status, so the result is false.
        int status = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * The four radio states return the R.string.on text when on (callers compare it with equals)
     * and "Off" otherwise.
     */
    public static String getWifiState(Context context) {
        // Gets the Wi-Fi service from the application context; a missing service counts as off.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled() ? context.getResources().getString(R.string.on) : "Off";
    }

    public static String getBluetoothState(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? context.getResources().getString(R.string.on) : "Off";
    }

    /**
     * Read from the system's "mobile_data" setting, which apps may read but not write.
     */
    public static String getMobileDataState(Context context) {
        boolean on = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        return on ? context.getResources().getString(R.string.on) : "Off";
    }

    public static String getAirplaneModeState(Context context) {
        // Any non-zero value counts as on, while the mobile data check above needs exactly 1.
        boolean on = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        return on ? context.getResources().getString(R.string.on) : "Off";
    }

    /**
     * Opens the first installed app of a "|" list of "activity##package" candidates (the clock or
     * calendar apps); with none installed it only says so.
     */
    public static void launchFirstInstalled(Context context, String candidates) {
        String candidate = installedCandidate(context, candidates);
        if (candidate == null) {
            Toast.makeText(context, context.getResources().getString(R.string.no_default_app_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // The found candidate is passed on as a one-item key, which launchApp checks once more
        // before starting it.
        launchApp(context, candidate);
    }

    // ---- home tiles and app picker ----

    /**
     * Tags a home tile with its name and key, which its click and long-click listener read.
     */
    public static void bindAppEntry(View view, String label, String key, String activityName) {
        // activityName is not stored, so the key itself must already hold any activity part.
        view.setTag(R.string.APP_NAME, label);
        view.setTag(R.string.APP_PACKAGE_NAME, key);
    }

    /**
     * Shows the icon of the first installed candidate of the key, or the system's default icon
     * when none is installed.
     */
    public static void loadAppIcon(Context context, ImageView imageView, String key) {
        PackageManager packageManager = context.getPackageManager();
        String candidate = installedCandidate(context, key);
        // Starts from the default icon, so a missing app or a lookup that throws
        // NameNotFoundException still shows something.
        Drawable icon = packageManager.getDefaultActivityIcon();
        try {
            if (candidate != null && candidate.contains("##")) {
                // ComponentName takes the package first, hence parts[1] and then parts[0]; e.g.
                // "com.x.Main##com.x" gives package com.x and class com.x.Main.
                String[] parts = candidate.split("##");
                icon = packageManager.getActivityIcon(new ComponentName(parts[1], parts[0]));
            } else if (candidate != null) {
                icon = packageManager.getApplicationIcon(candidate);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the default icon
        }
        imageView.setImageDrawable(icon);
    }

    /**
     * Starts the first installed candidate of a tile key: a bare package, or a "|" list of
     * "activity##package". When none is installed the app-not-found card is shown instead.
     */
    public static void launchApp(Context context, String key) {
        String candidate = installedCandidate(context, key);
        if (candidate != null) {
            String[] parts = candidate.split("##");
            // A candidate without "##" is a bare package, so the activity is null and the last
            // part is the package; e.g. "com.x" gives (null, "com.x") and "com.x.Main##com.x"
            // gives ("com.x.Main", "com.x").
            launchPackage(context, context.getPackageManager(), parts.length > 1 ? parts[0] : null, parts[parts.length - 1], "OPEN_FOR_PACKAGE");
            return;
        }
        // When nothing is installed, the card gets the whole key and replaces any dialog in the
        // shared layer.
        showDialog(AppNotFoundView.createAppNotFoundLayout(context, Launcher.screenWidth, key, Launcher.themeColor));
    }

    /**
     * Whether the package (and the named activity, if one is given) is installed. In mode
     * "OPEN_FOR_PACKAGE" it is also started: the activity, else the package's launcher entry.
     */
    public static boolean launchPackage(Context context, PackageManager packageManager, String activityName, String packageName, String mode) {
        // A null package counts as not installed and is never passed to the package manager.
        if (packageName == null) {
            return false;
        }
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry; a named activity replaces this intent altogether.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (activityName != null && !activityName.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(packageName, activityName);
            // Resolving with flags 0 checks that exact class, so a removed or renamed activity of
            // an installed package counts as missing.
            if (packageManager.resolveActivity(intent, 0) == null) {
                return false;
            }
        }
        if (intent == null) {
            return false;
        }
        if ("OPEN_FOR_PACKAGE".equals(mode)) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context and runs
            // the app in its own task.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }

    /**
     * The package of the first installed candidate of a tile key, or null.
     */
    public static String getCustomAppPackage(Context context, String key) {
        String candidate = installedCandidate(context, key);
        // Takes the text after the last '#', which is the package for "activity##package" and the
        // whole string for a bare package.
        return candidate == null ? null : candidate.substring(candidate.lastIndexOf("#") + 1);
    }

    /**
     * The first candidate of a tile key that is installed, or null.
     */
    private static String installedCandidate(Context context, String key) {
        // split takes a regular expression, so the pipe is escaped; candidates are tried in key
        // order and launchPackage runs with a null mode, so it only checks.
        for (String candidate : key.split("\\|")) {
            String[] parts = candidate.split("##");
            if (launchPackage(context, context.getPackageManager(), parts.length > 1 ? parts[0] : null, parts[parts.length - 1], null)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Binds the picked app to the tile pressed last (LauncherState.selectedView): stores it, reloads
     * Launcher.appEntries and rebuilds that tile in place. The tile's plain tag is the AppEntry it
     * was built from (StatusPanelFragment.createIconButton), which gives its number.
     */
    public static void bindApp(Context context, String activityAndPackage, String appName) {
        View tile = LauncherState.selectedView;
        // Searches the first four stored entries for the one whose tile number matches the pressed
        // tile; Launcher.appEntries must hold at least four, and a tile with no match changes
        // nothing.
        for (int i = 0; i < 4; i++) {
            AppEntry entry = Launcher.appEntries.get(i);
            if (entry.getTileNo() == ((AppEntry) tile.getTag()).getTileNo()) {
                // The database is opened, updated, read again and closed within this call, so
                // appEntries holds the new binding before the tile is rebuilt.
                AppLoader loader = new AppLoader(context).open();
                loader.updateTile(entry.getTileNo(), appName, activityAndPackage);
                Launcher.appEntries = loader.getTiles();
                loader.close();
                ViewGroup parent = (ViewGroup) tile.getParent();
                // Adding back at the same child index keeps the tile's drawing order, and the new
                // tile copies the old one's size and position.
                int index = parent.indexOfChild(tile);
                parent.removeViewAt(index);
                parent.addView(StatusPanelFragment.createIconButton(tile.getContext(), tile.getLayoutParams().width,
                        tile.getLayoutParams().height, (int) tile.getX(), (int) tile.getY(), Launcher.appEntries.get(i), Launcher.gridUnit), index);
                return;
            }
        }
    }

    /**
     * The launchable apps that are not hidden and have a label, in the collation order of the
     * default locale.
     */
    public static ArrayList<AppInfo> loadApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        AppLoader loader = new AppLoader(context).open();
        // Hidden apps are stored as "activity##package", the same form as getActivityAndPackage,
        // so hiding applies to one activity and not to a whole package.
        ArrayList<String> hiddenApps = loader.getHiddenApps();
        loader.close();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            CharSequence label = info.loadLabel(packageManager);
            AppInfo app = new AppInfo(label == null ? null : label.toString(), info.activityInfo.packageName, info.activityInfo.name);
            if (label != null && !hiddenApps.contains(app.getActivityAndPackage())) {
                apps.add(app);
            }
        }
        Collections.sort(apps, new CollatorComparator());
        return apps;
    }

    // ---- music page ----

    /**
     * "mm:ss" for a time in milliseconds.
     */
    public static CharSequence formatTime(long millis) {
        // Minutes are not wrapped into hours; e.g. 3,725,000 ms is 3725 s, which prints as 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The position as a percentage of the duration, 0 while the duration is unknown.
     */
    public static int progressPercent(long position, long duration) {
        // Multiplies before dividing so integer division does not truncate to 0; e.g. 30,000 of
        // 120,000 ms gives 25.
        return duration > 0 ? (int) (position * 100 / duration) : 0;
    }

    // ---- weather ----

    public static int convertTemperature(int celsius) {
        // The int product is divided by 5f and rounded once; e.g. 15 gives 135 / 5 = 27.0, plus 32
        // is 59, and -3 gives -5.4, rounded to -5, plus 32 is 27.
        return Math.round(celsius * 9 / 5f) + 32;
    }

    /**
     * As WeatherFragment.showSnackbar: white Dismiss action, background colorHex (hex without
     * '#'). A duration of 0 is Snackbar.LENGTH_LONG.
     */
    public static void showSnackbar(View view, String text, int duration, String colorHex) {
        // The duration goes to Snackbar.make unchanged; 0 means LENGTH_LONG because that constant
        // is 0.
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.getView().setBackgroundColor(Color.parseColor("#" + colorHex));
        snackbar.setAction(view.getResources().getString(R.string.dismiss), new SnackbarDismissListener(snackbar));
        snackbar.show();
    }

    /**
     * Replaces the view's background with a rounded frame: fill and stroke are hex without '#'
     * (RRGGBB or AARRGGBB), width and radius in px.
     */
    public static void setBorder(View view, String fillHex, String strokeHex, int strokeWidth, int radius) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.parseColor("#" + fillHex));
        border.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        border.setCornerRadius(radius);
        view.setBackground(border);
    }

    /**
     * The weather page's six row labels: the short weekday names of the next six days, in the
     * device language (1 = tomorrow).
     */
    public static CharSequence getPanelLabel(int panel) {
        // Adding to DAY_OF_YEAR rolls over the end of a month or year, so the label is always the
        // weekday a given number of days ahead.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, panel);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime());
    }

    /**
     * The "min" half of a "min-max" range label.
     */
    public static String formatLowerBound(int value) {
        return String.valueOf(value);
    }

    /**
     * The "max" half of a "min-max" range label; a negative value is bracketed so that the dash
     * between the halves stays readable, e.g. "-5-(-2)".
     */
    public static String formatUpperBound(int value) {
        return value < 0 ? "(" + value + ")" : String.valueOf(value);
    }
}
