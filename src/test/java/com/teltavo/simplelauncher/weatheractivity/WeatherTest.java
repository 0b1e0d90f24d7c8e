/*
 * Runs Launcher under Robolectric against the weather server started in setUp. Each test writes
 * preferences, builds the page with weatherPage, and may open the screen with weatherScreen. It
 * then reads the static view fields that the app's classes expose. waitFor keeps idling the main
 * looper until background results arrive, and setOnline changes what the shadow
 * ConnectivityManager reports. The expected cities come from the server's table, and temperatures
 * are expected to be stored in Celsius and shown converted.
 */
package com.teltavo.simplelauncher.weatheractivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltavo.simplelauncher.HomeTilesTest;
import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.ColorIconView;
import com.teltavo.simplelauncher.customviews.GaugeView;
import com.teltavo.simplelauncher.customviews.HouseView;
import com.teltavo.simplelauncher.weather.WeatherFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

/**
 * The weather page (page 3) as Launcher builds it, and the weather screen its listeners open,
 * against stubs/weather-server started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherTest {

    /**
     * This is the layout the app is expected to use for the last-update stamp it saves and shows:
     * day-month-year with a 12-hour clock and an AM/PM marker. It is fixed to English so the
     * marker parses the same under any default locale.
     */
    private static final SimpleDateFormat STAMP = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
    private Application app;
    private SharedPreferences prefs;
    private HttpServer server;
    private ActivityController<Launcher> launcherController;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so no run depends on a fixed port being free;
        // the port actually chosen is read back below.
        server = WeatherServer.start(0);
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        // commit writes synchronously, so the service URL, with its trailing slash and this run's
        // port, is stored before any activity is built.
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false)
                .putString(WeatherCache.SERVICE_URL_KEY, "http://localhost:" + server.getAddress().getPort() + "/")
                .commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Starts Launcher and turns to the weather page. */
    private Launcher weatherPage() {
        // setup runs create, start and resume, so the pager exists before it is turned.
        launcherController = Robolectric.buildActivity(Launcher.class).setup();
        // Index 3 is the weather page; idling afterwards lets any work the switch posted run
        // before views are read.
        Launcher.pager.setCurrentItem(3);
        shadowOf(getMainLooper()).idle();
        // Drops the activities started during set-up, so that weatherScreen's
        // getNextStartedActivity sees only the one started by the city tap.
        shadowOf(app).clearNextStartedActivities();
        return launcherController.get();
    }

    /** Taps the page's city name and starts the screen it asks for. */
    private WeatherActivity weatherScreen(Launcher launcher) {
        WeatherFragment.titleView.performClick();
        // Robolectric records started activities but does not launch them, so the intent is taken
        // from the shadow and the screen is built from it by hand below.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection; online uses a
        // connected Wi-Fi entry.
        shadowOf(manager).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs main-looper work until the background fetch has delivered, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s. The first idle before the loop delivers results already posted, so
        // a fast fetch finishes without any sleep.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The fetch delivers from the background, so the test sleeps briefly and idles again
            // to run whatever was posted meanwhile.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Depth-first, pre-order search for the first TextView whose whole text equals text exactly.
     * It returns null when nothing matches, so callers that click the result fail on the null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TextView button(WeatherActivity screen, int text) {
        // Searches the whole decor view, so it also finds buttons in panels laid over the screen;
        // the resource id is resolved to the app's string first.
        TextView found = findText(screen.getWindow().getDecorView(), app.getString(text));
        assertNotNull(app.getString(text), found);
        return found;
    }

    /** The screen's refresh button: the view just below "Change unit" in its column. */
    private View refreshButton(WeatherActivity screen) {
        View unitButton = button(screen, R.string.changeUnit);
        // Depends on layout order: if another view is placed between the two, a different view
        // gets clicked.
        ViewGroup column = (ViewGroup) unitButton.getParent();
        return column.getChildAt(column.indexOfChild(unitButton) + 1);
    }

    @Test
    public void pageShowsStoredWeatherInChosenUnit() {
        // Temperatures are stored in Celsius while the unit is F, so -20 × 9/5 + 32 = -4, -30
        // gives -22 and -25 gives -13.
        prefs.edit().putString(LauncherState.TITLE_KEY, "Moscow").putString(LauncherState.SUBTITLE_KEY, "Snow")
                .putInt(LauncherState.CURRENT_TEMP_KEY, -20).putInt(LauncherState.MIN_TEMP_KEY, -30)
                .putInt(LauncherState.MAX_TEMP_KEY, -25).putString(LauncherState.TEMP_UNIT_KEY, "F").commit();
        weatherPage();

        assertEquals("Moscow", WeatherFragment.titleView.getText().toString());
        assertEquals("Snow", WeatherFragment.subtitleView.getText().toString());
        assertEquals("-4°F", WeatherFragment.centerTempView.getText().toString());
        assertEquals("-22°F", WeatherFragment.minValueView.getText().toString());
        assertEquals("-13°F", WeatherFragment.maxValueView.getText().toString());
        // A negative maximum is expected in parentheses after the dash, so the range reads
        // -22-(-13).
        assertEquals("-22-(-13)°F", WeatherFragment.rotatedThirdLabelBottom.getText().toString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(new SimpleDateFormat("EEE", Locale.getDefault()).format(tomorrow.getTime()),
                WeatherFragment.firstLabelTop.getText().toString());
        assertTrue(WeatherFragment.rootLayout.getChildAt(1) instanceof GaugeView);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w300dp-h640dp-xhdpi")
    public void gaugeBarEndsAtItsFahrenheitLabelAndDrawingsStayCleanAfterAResize() {
        prefs.edit().putInt(LauncherState.CURRENT_TEMP_KEY, 49).putString(LauncherState.TEMP_UNIT_KEY, "F").commit();
        weatherPage();
        View gauge = WeatherFragment.rootLayout.getChildAt(1);
        Bitmap drawn = HomeTilesTest.drawn(gauge);
        // 49 °C is 120 °F, whose label stands at three quarters of the arm.
        double arm = gauge.getWidth() / 2 + gauge.getWidth() / 30;
        // Each width term is divided as an int before widening, so a 600 px gauge gives an arm of
        // 300 + 20 = 320 px. The bar must reach 70% of that but stop before 80%, which brackets
        // the label at 75%.
        assertTrue(barAt(drawn, arm * 0.7));
        assertFalse(barAt(drawn, arm * 0.8));

        for (int i = 0; i < WeatherFragment.rootLayout.getChildCount(); i++) {
            View view = WeatherFragment.rootLayout.getChildAt(i);
            if (view instanceof GaugeView || view instanceof HouseView || view instanceof ColorIconView) {
                HomeTilesTest.assertSameAfterResize(view);
            }
        }
    }

    /** Whether the bar tints the middle of the gauge's right arm at that distance from the pivot. */
    private static boolean barAt(Bitmap gauge, double distance) {
        // Samples a point 20° above the horizontal, to the right of the centre, with the pivot
        // taken to sit one eighth of the height above the bottom edge.
        double angle = Math.toRadians(20);
        // For example, distance 224 gives x ≈ width/2 + 210 and y ≈ height - 77 - height/8,
        // truncated to whole pixels.
        int x = (int) (gauge.getWidth() / 2 + distance * Math.cos(angle));
        int y = (int) (gauge.getHeight() - distance * Math.sin(angle) - gauge.getHeight() / 8);
        // Any non-zero alpha counts as bar, so this relies on the gauge leaving that spot
        // transparent when the bar does not reach it.
        return Color.alpha(gauge.getPixel(x, y)) > 0;
    }

    @Test
    public void pageRefreshFetchesWhenDueAndAsksToConnectWhenOffline() throws Exception {
        Launcher launcher = weatherPage();
        // Offline first: the refresh should only show the connect prompt and must not write an
        // update stamp.
        setOnline(false);
        WeatherFragment.refreshIcon.performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(findText(launcher.getWindow().getDecorView(), app.getString(R.string.connectToInternet)));
        assertFalse(prefs.contains(LauncherState.PREF_LAST_WEATHER_UPDATE));

        setOnline(true);
        WeatherFragment.refreshIcon.performClick();
        // Checked right after the click and before any idle, while the fetch result is still
        // undelivered.
        assertNotNull("spinning", WeatherFragment.refreshIcon.getAnimation());
        // With no city saved, the page is expected to load the server's London row: Rain, 9 °C, 6
        // to 12.
        waitFor(() -> "Rain".equals(WeatherFragment.subtitleView.getText().toString()));
        assertEquals("London", WeatherFragment.titleView.getText().toString());
        assertEquals("9°C", WeatherFragment.centerTempView.getText().toString());
        assertEquals("6-12°C", WeatherFragment.firstLabelBottom.getText().toString());
        assertNull("spin stopped", WeatherFragment.refreshIcon.getAnimation());
        String stamp = prefs.getString(LauncherState.PREF_LAST_WEATHER_UPDATE, null);
        assertNotNull(STAMP.parse(stamp));

        // The screen opened afterwards must show the same fetched values and the very stamp just
        // stored.
        weatherScreen(launcher);
        assertEquals("London", WeatherActivity.cityText.getText().toString());
        assertEquals("Rain", WeatherActivity.conditionText.getText().toString());
        assertEquals("9°C", WeatherActivity.temperatureText.getText().toString());
        assertEquals("↓ 6°C   ↑ 12°C", WeatherActivity.rangeText.getText().toString());
        assertEquals(stamp, WeatherActivity.lastUpdatedText.getText().toString());
    }

    @Test
    public void screenRefreshOnlyStampsWhenNotDueAndWarnsOffline() throws Exception {
        // A stamp five minutes old is recent enough that a refresh is not due.
        String recent = STAMP.format(new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        prefs.edit().putString(LauncherState.PREF_LAST_WEATHER_UPDATE, recent).commit();
        WeatherActivity screen = weatherScreen(weatherPage());
        assertEquals(recent, WeatherActivity.lastUpdatedText.getText().toString());

        refreshButton(screen).performClick();
        assertTrue("refresh cue plays", WeatherActivity.pulseAnimator.isStarted());
        shadowOf(getMainLooper()).idle();
        String stamp = prefs.getString(LauncherState.PREF_LAST_WEATHER_UPDATE, null);
        // Since no refresh is due, the click only writes a fresh stamp. The condition keeps its
        // default Cloudy and no title is stored, which shows nothing was fetched.
        assertNotEquals(recent, stamp);
        assertEquals(stamp, WeatherActivity.lastUpdatedText.getText().toString());
        assertEquals("Cloudy", WeatherActivity.conditionText.getText().toString());
        assertFalse(prefs.contains(LauncherState.TITLE_KEY));

        setOnline(false);
        refreshButton(screen).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(findText(screen.getWindow().getDecorView(), app.getString(R.string.connectToInternet)));
        assertEquals(stamp, prefs.getString(LauncherState.PREF_LAST_WEATHER_UPDATE, null));
    }

    @Test
    public void cityPanelChecksTheTypedCityAndYesSavesIt() throws Exception {
        WeatherActivity screen = weatherScreen(weatherPage());
        button(screen, R.string.changeCity).performClick();
        assertEquals(View.VISIBLE, LauncherState.settingsOverlay.getVisibility());

        // Atlantis is not in the server's table, so the lookup gets a 404 and the panel warns
        // city_not_found, swapping the check button for a clear button.
        CityPanelBuilder.cityInput.setText("Atlantis");
        CityPanelBuilder.checkButton.performClick();
        waitFor(() -> CityPanelBuilder.cityWarning.length() > 0);
        assertEquals(app.getString(R.string.city_not_found), CityPanelBuilder.cityWarning.getText().toString());
        assertEquals(View.VISIBLE, CityPanelBuilder.clearButton.getVisibility());
        assertEquals(View.GONE, CityPanelBuilder.checkButton.getVisibility());

        CityPanelBuilder.clearButton.performClick();
        assertEquals("", CityPanelBuilder.cityInput.getText().toString());
        assertEquals("", CityPanelBuilder.cityWarning.getText().toString());
        assertEquals(View.VISIBLE, CityPanelBuilder.checkButton.getVisibility());
        assertEquals(View.GONE, CityPanelBuilder.clearButton.getVisibility());

        // The padded, lower-case entry is still expected to match, and the status names it as
        // Paris.
        CityPanelBuilder.cityInput.setText(" paris ");
        CityPanelBuilder.checkButton.performClick();
        waitFor(() -> CityPanelBuilder.confirmPanel.getVisibility() == View.VISIBLE);
        assertEquals("Paris found", CityPanelBuilder.cityStatus.getText().toString());
        assertEquals(View.GONE, CityPanelBuilder.actionPanel.getVisibility());
        // No hides the confirmation, brings back the actions and clears the status and warning.
        // The typed text is kept, so the second check below reuses it.
        findText(CityPanelBuilder.confirmPanel, app.getString(R.string.no)).performClick();
        assertEquals(View.GONE, CityPanelBuilder.confirmPanel.getVisibility());
        assertEquals(View.VISIBLE, CityPanelBuilder.actionPanel.getVisibility());
        assertEquals("", CityPanelBuilder.cityStatus.getText().toString());
        assertEquals("", CityPanelBuilder.cityWarning.getText().toString());

        CityPanelBuilder.checkButton.performClick();
        waitFor(() -> CityPanelBuilder.confirmPanel.getVisibility() == View.VISIBLE);
        // Yes closes the overlay, saves the location and fetches it: Paris's row gives 21 °C on
        // the screen and Sunny on the page.
        findText(CityPanelBuilder.confirmPanel, app.getString(R.string.yes)).performClick();
        assertEquals(View.GONE, LauncherState.settingsOverlay.getVisibility());
        waitFor(() -> "Paris".equals(WeatherActivity.cityText.getText().toString()));
        assertEquals("Paris", prefs.getString(LauncherState.PREF_WEATHER_LOCATION, null));
        assertEquals("21°C", WeatherActivity.temperatureText.getText().toString());
        assertEquals("Sunny", WeatherFragment.subtitleView.getText().toString());
    }

    @Test
    public void unitPanelSwitchesScreenAndPageToFahrenheit() {
        WeatherActivity screen = weatherScreen(weatherPage());
        // Choosing Fahrenheit closes the overlay at once and stores F. 59 °F corresponds to 15 °C
        // stored.
        button(screen, R.string.changeUnit).performClick();
        assertEquals(View.VISIBLE, LauncherState.settingsOverlay.getVisibility());
        RadioButton fahrenheit = (RadioButton) findText(LauncherState.settingsOverlay, app.getString(R.string.fahrenheit));
        fahrenheit.performClick();

        assertEquals(View.GONE, LauncherState.settingsOverlay.getVisibility());
        assertEquals("F", prefs.getString(LauncherState.TEMP_UNIT_KEY, null));
        assertEquals(app.getString(R.string.fahrenheit), WeatherActivity.unitText.getText().toString());
        assertEquals("59°F", WeatherActivity.temperatureText.getText().toString());

        // The gauge is captured before pause and resume so the test can show that the page built a
        // new one on return.
        View gauge = WeatherFragment.rootLayout.getChildAt(1);
        launcherController.pause().resume();
        assertEquals("59°F", WeatherFragment.centerTempView.getText().toString());
        assertEquals("52-64°F", WeatherFragment.secondLabelBottom.getText().toString());
        assertTrue("gauge rebuilt", gauge != WeatherFragment.rootLayout.getChildAt(1));
        // The default true makes a missing key fail, so the flag must actually be written as
        // false.
        assertFalse(prefs.getBoolean(LauncherState.WEATHER_CHANGED_KEY, true));
    }

    @Test
    public void refreshIsDueWithoutARecentReadableStamp() {
        // A refresh is due with no stamp, with one that does not parse, and with one two hours
        // old. A 20-minute-old stamp is not due, so the limit lies between those ages.
        assertTrue(WeatherCache.isRefreshNeeded(prefs));
        prefs.edit().putString(LauncherState.PREF_LAST_WEATHER_UPDATE, "yesterday").commit();
        assertTrue(WeatherCache.isRefreshNeeded(prefs));
        prefs.edit().putString(LauncherState.PREF_LAST_WEATHER_UPDATE, STAMP.format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000))).commit();
        assertTrue(WeatherCache.isRefreshNeeded(prefs));
        prefs.edit().putString(LauncherState.PREF_LAST_WEATHER_UPDATE, STAMP.format(new Date(System.currentTimeMillis() - 20 * 60 * 1000))).commit();
        assertFalse(WeatherCache.isRefreshNeeded(prefs));
    }

    @Test
    public void unreachableServiceKeepsTheWeatherAndSaysSo() throws Exception {
        // The server is stopped before Launcher starts. The network is still reported as connected
        // by Robolectric's default, so the failure comes from the unreachable port and not from
        // the offline check.
        server.stop(0);
        Launcher launcher = weatherPage();
        WeatherFragment.refreshIcon.performClick();
        waitFor(() -> WeatherFragment.refreshIcon.getAnimation() == null);
        // The failed fetch keeps the default Cloudy condition and writes no stamp.
        assertEquals("Cloudy", WeatherFragment.subtitleView.getText().toString());
        assertFalse(prefs.contains(LauncherState.PREF_LAST_WEATHER_UPDATE));

        WeatherActivity screen = weatherScreen(launcher);
        button(screen, R.string.changeCity).performClick();
        CityPanelBuilder.cityInput.setText("Paris");
        CityPanelBuilder.checkButton.performClick();
        waitFor(() -> CityPanelBuilder.cityWarning.length() > 0);
        // The city check reports the unreachable service with the same connect-to-internet text
        // and leaves the confirmation hidden.
        assertEquals(app.getString(R.string.connectToInternet), CityPanelBuilder.cityWarning.getText().toString());
        assertEquals(View.GONE, CityPanelBuilder.confirmPanel.getVisibility());
    }
}
