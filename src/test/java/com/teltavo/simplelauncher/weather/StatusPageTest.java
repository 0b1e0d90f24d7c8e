/*
 * Drives Launcher's status page through its real views. Each test first sets system state, such as
 * installed apps, radios, battery broadcasts and global settings, then launches the activity. It
 * taps views found through StatusPanelFragment's static fields or by walking the view tree, and
 * checks drawable resource ids, started intents and toasts. Changes made after launch reach the
 * views only through nextRefresh, which advances the paused main looper. skipTerms presets the
 * terms flag before every launch, and launch drops whatever startup itself started, so started()
 * sees only what a tap opened.
 */
package com.teltavo.simplelauncher.weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.simplelauncher.HomeTilesTest;
import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.clock.AmPmClock;
import com.teltavo.simplelauncher.clock.TextClock;
import com.teltavo.simplelauncher.customviews.ArrowIconView;
import com.teltavo.simplelauncher.customviews.HexagonView;
import com.teltavo.simplelauncher.customviews.StackIconView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;
import com.teltavo.simplelauncher.customviews.TrapezoidIconView;
import com.teltavo.simplelauncher.customviews.WeekdayCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The status page (page 1) as Launcher builds it, driven through its real views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatusPageTest {

    /**
     * The application whose shadow records started activities, permissions and installed packages
     * for every helper.
     */
    private Application app;

    @Before
    public void skipTerms() {
        // Runs before each test, so the flag is committed before any activity reads the preference
        // file.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
    }

    private Launcher launch() {
        // setup runs create through resume. Idling then runs work posted during startup, and
        // clearing the queue keeps startup launches out of later checks.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        return launcher;
    }

    /** Runs StatusBarUpdater's next 5 s round. */
    private static void nextRefresh() {
        shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    /**
     * Registers a package with a MAIN and LAUNCHER activity, so lookups for a launchable activity
     * in that package resolve to it. The component must exist before a filter can be attached to
     * it.
     */
    private void install(String pkg, String activity) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    private Intent started() {
        // Takes the next recorded start and removes it from the queue, so consecutive taps are
        // checked in order. It fails with a message when nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    private String startedPackage() {
        Intent intent = started();
        // Explicit intents name a component, while others may carry only a package, so the package
        // is taken from whichever is set.
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ImageView imageOf(View view, int drawable) {
        // Finds a button by its icon resource, using the same depth-first walk, for views that
        // have no static field.
        if (view instanceof ImageView && drawableOf((ImageView) view) == drawable) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = imageOf(((ViewGroup) view).getChildAt(i), drawable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int drawableOf(ImageView view) {
        // Returns 0 for an image with no drawable, so an empty image never matches a real resource
        // id.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void sendBattery(int level, int scale, int status) {
        // A sticky broadcast is returned later to anyone registering for ACTION_BATTERY_CHANGED,
        // so it can be sent before launch or between refreshes.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void clocksAndDateShowTodayFollowTheDayAndOpenClockAndCalendar() throws Exception {
        install("com.google.android.deskclock", "com.android.deskclock.DeskClock");
        install("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
        // Taken before launch so a minute change during startup still matches one of the two
        // formatted times.
        long before = System.currentTimeMillis();
        Launcher launcher = launch();
        View page = StatusPanelFragment.rootLayout;
        TextClock time = find(page, TextClock.class);
        AmPmClock amPm = find(page, AmPmClock.class);
        String shown = time.getText().toString();
        assertTrue(shown, shown.equals(DateFormat.format("h:mm", before).toString())
                || shown.equals(DateFormat.format("h:mm", System.currentTimeMillis()).toString()));
        // The am/pm marker is compared in lower case.
        assertEquals(DateFormat.format("a", System.currentTimeMillis()).toString().toLowerCase(), amPm.getText().toString());
        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(new Date()), StatusPanelFragment.centerLabel.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date()), StatusPanelFragment.leftSlantLabel.getText().toString());

        // A new day: the updater rebuilds the date band in its slot and stores the day.
        Launcher.prefs.edit().putString("TODAY_DATE", "33").commit();
        // "33" is a stored day that no real day of month equals, so the next refresh treats today
        // as a new day. The label must be a new, attached view.
        TextView oldDate = StatusPanelFragment.centerLabel;
        nextRefresh();
        assertNotSame(oldDate, StatusPanelFragment.centerLabel);
        assertTrue(StatusPanelFragment.centerLabel.isAttachedToWindow());
        assertEquals(LauncherUtils.todayDate(), StatusPanelFragment.centerLabel.getText().toString());
        assertEquals(LauncherUtils.todayDate(), Launcher.prefs.getString("TODAY_DATE", ""));

        // The time, the am/pm marker and the hexagon all open the same clock package.
        for (View clock : new View[]{time, amPm, find(page, HexagonView.class)}) {
            clock.performClick();
            assertEquals("com.google.android.deskclock", startedPackage());
        }
        // Without calendar access a date tap asks for it; granting it opens the calendar.
        StatusPanelFragment.centerLabel.performClick();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request itself appears as a started activity, so it has to be consumed
        // before the calendar launch can be read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        // The grant result alone opens the calendar. The permission is granted afterwards so the
        // later taps skip the request.
        launcher.onRequestPermissionsResult(Launcher.permissionRequestCode, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.google.android.calendar", startedPackage());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        for (View date : new View[]{StatusPanelFragment.centerLabel, StatusPanelFragment.leftSlantLabel, StatusPanelFragment.rightSlantLabel}) {
            date.performClick();
            assertEquals("com.google.android.calendar", startedPackage());
        }
    }

    @Test
    public void connectivityPanelSlidesShowsRadiosAndSwitchesThem() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Set before launch so the first icons reflect this state.
        wifi.setWifiEnabled(false);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        launch();

        // The side panel stays hidden until the arrow is tapped.
        assertEquals(View.INVISIBLE, StatusPanelFragment.leftPanel.getVisibility());
        StatusPanelFragment.arrowIcon.performClick();
        assertEquals(View.VISIBLE, StatusPanelFragment.leftPanel.getVisibility());
        assertEquals(R.drawable.wifi_white_off, drawableOf(StatusPanelFragment.wifiIcon));
        assertEquals(R.drawable.bt_white_on, drawableOf(StatusPanelFragment.bluetoothIcon));
        assertEquals(R.drawable.data_white, drawableOf(StatusPanelFragment.dataIcon));
        assertEquals(R.drawable.aero_white_off, drawableOf(StatusPanelFragment.aeroIcon));

        // Wi-Fi and Bluetooth are toggled in place and their icons follow at once.
        StatusPanelFragment.wifiIcon.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_white, drawableOf(StatusPanelFragment.wifiIcon));
        StatusPanelFragment.bluetoothIcon.performClick();
        assertTrue(!bluetooth.isEnabled());
        assertEquals(R.drawable.bt_white_off, drawableOf(StatusPanelFragment.bluetoothIcon));

        // Mobile data and airplane mode open system settings screens rather than switching
        // anything.
        StatusPanelFragment.dataIcon.performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, started().getAction());
        StatusPanelFragment.aeroIcon.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started().getAction());

        // Changes made elsewhere show on the updater's next round.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        nextRefresh();
        assertEquals(R.drawable.aero_white, drawableOf(StatusPanelFragment.aeroIcon));
        assertEquals(R.drawable.data_off, drawableOf(StatusPanelFragment.dataIcon));

        // A tap on the open panel hides it and resets the arrow icon.
        StatusPanelFragment.leftPanel.performClick();
        assertEquals(View.INVISIBLE, StatusPanelFragment.leftPanel.getVisibility());
        assertEquals(R.drawable.arrow_right, drawableOf(StatusPanelFragment.arrowIcon));
    }

    @Test
    public void withoutBluetoothTheIconStaysOffAndATapDoesNothing() {
        // With no adapter, the icon shows off, and a tap leaves it off without failing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        launch();
        assertEquals(R.drawable.bt_white_off, drawableOf(StatusPanelFragment.bluetoothIcon));
        StatusPanelFragment.bluetoothIcon.performClick();
        assertEquals(R.drawable.bt_white_off, drawableOf(StatusPanelFragment.bluetoothIcon));
    }

    @Test
    public void batteryPanelSlidesAndShowsTheSystemBatteryState() {
        // Sent before launch, so the first read already sees 57% and charging.
        sendBattery(57, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        launch();
        ImageView button = imageOf(StatusPanelFragment.rootLayout, R.drawable.battery_white);

        assertEquals(View.INVISIBLE, StatusPanelFragment.rightPanel.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, StatusPanelFragment.rightPanel.getVisibility());
        assertEquals("57%", StatusPanelFragment.batteryPercentText.getText().toString());
        assertEquals(app.getString(R.string.charging), StatusPanelFragment.chargingStatusText.getText().toString());

        sendBattery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        nextRefresh();
        assertEquals("30%", StatusPanelFragment.batteryPercentText.getText().toString());
        assertEquals(app.getString(R.string.disCharging), StatusPanelFragment.chargingStatusText.getText().toString());

        StatusPanelFragment.rightPanel.performClick();
        assertEquals(View.INVISIBLE, StatusPanelFragment.rightPanel.getVisibility());
        // The button toggles: the first tap reopens the panel and the second hides it again.
        button.performClick();
        button.performClick();
        assertEquals(View.INVISIBLE, StatusPanelFragment.rightPanel.getVisibility());
    }

    @Test
    public void batteryLevelIsScaledAndAFullBatteryOnTheChargerCountsAsCharging() {
        // With no battery broadcast sent, the level is 0 and charging is false.
        assertEquals(0f, LauncherUtils.getBatteryLevel(app), 0f);
        assertTrue(!LauncherUtils.isCharging(app));
        // The level is scaled to a percentage, 20 / 50 × 100 = 40, and the FULL status counts as
        // charging.
        sendBattery(20, 50, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(40f, LauncherUtils.getBatteryLevel(app), 0f);
        assertTrue(LauncherUtils.isCharging(app));
    }

    @Test
    public void mapBandOpensTheMapsApp() throws Exception {
        install("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        launch();
        ((View) StatusPanelFragment.verticalLineIcon.getParent()).performClick();
        assertEquals("com.google.android.apps.maps", startedPackage());
    }

    @Test
    public void gearOpensTheSettingsPanelInTheOverlay() {
        launch();
        // The settings panel opens in the startup overlay. A second tap must not add another copy,
        // so the container stays at one child.
        imageOf(StatusPanelFragment.rootLayout, R.drawable.settings).performClick();
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());
        ViewGroup container = (ViewGroup) LauncherState.startupDialogLayout.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertTrue(hasText(container, app.getString(R.string.wallpaper).trim()));
        imageOf(StatusPanelFragment.rootLayout, R.drawable.settings).performClick();
        assertEquals(1, container.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingsStayCleanAfterAResizeAndTheSettingsFrameIsSeeThrough() {
        Launcher launcher = launch();
        imageOf(StatusPanelFragment.rootLayout, R.drawable.settings).performClick();
        shadowOf(getMainLooper()).idle();
        TrapezoidFrameView frame = find(LauncherState.startupDialogLayout, TrapezoidFrameView.class);
        Bitmap drawn = HomeTilesTest.drawn(frame);
        // Beside the side line the page shows through; the base is tinted, not solid.
        assertEquals(0, Color.alpha(drawn.getPixel(frame.getWidth() - 1, frame.getHeight() / 2)));
        assertTrue(Color.alpha(drawn.getPixel(frame.getWidth() / 2, frame.getHeight() - frame.getWidth() / 60)) < 255);

        View page = StatusPanelFragment.rootLayout;
        // Each custom drawing is passed to HomeTilesTest.assertSameAfterResize.
        for (View view : new View[]{frame, find(page, WeekdayCalendarView.class), find(page, StackIconView.class),
                find(page, ArrowIconView.class), find(launcher.getWindow().getDecorView(), TrapezoidIconView.class)}) {
            HomeTilesTest.assertSameAfterResize(view);
        }
    }

    @Test
    public void withNoClockOrCalendarAppATapOnlySaysSo() {
        // No clock or calendar package is installed.
        launch();
        // Calendar access is granted up front so the date tap goes straight to looking for an app
        // instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        for (View view : new View[]{find(StatusPanelFragment.rootLayout, TextClock.class), StatusPanelFragment.centerLabel}) {
            // Cleared on each pass so the checked toast comes from this tap and not the previous
            // one.
            ShadowToast.reset();
            view.performClick();
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
            assertEquals(app.getString(R.string.no_default_app_found), ShadowToast.getTextOfLatestToast());
        }
    }

    private static boolean hasText(View view, String text) {
        // Matches by contains, so a label with extra text around the trimmed string still counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
