/*
 * Drives the launcher activity under Robolectric through its shell behaviour: HOME resolution, the
 * four pages and their tinted tabs, back and home-key handling, the startup dialogs for terms,
 * rating and default launcher, settings saved before a start, and package broadcasts. Each test
 * writes the app's shared preferences, then calls start(), which runs the full lifecycle and
 * drains the main looper so posted work has run before anything is checked. The launcher keeps its
 * views and counters in static fields of Launcher and LauncherState, so tests read those directly
 * and setUp resets the ones that would carry over. find, withText, shownOrNull and tap locate and
 * press views by the text they show.
 */
package com.teltavo.simplelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.simplelauncher.weather.StatusPanelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LauncherShellTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        // Static fields outlive each activity instance; without this reset, starts made in an
        // earlier test would count toward the rate card, and a leftover recreate flag would
        // restart the launcher.
        Launcher.dialogShowCount = 0;
        LauncherState.shouldRecreate = false;
    }

    private void acceptTerms() {
        // A false flag keeps the terms dialog from opening; the terms test clears the preferences
        // to make it appear.
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
    }

    private Launcher start() {
        // setup() carries the activity through create, start, resume and visible; the idle below
        // then runs what those steps posted to the main looper.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and pre-order with the root included, so results come in layout order; the tab
     * test relies on that order to index icons by tab.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view showing that text; of several, the last (titles come before buttons). */
    private static View withText(View root, int stringId) {
        String text = root.getResources().getString(stringId);
        View match = null;
        // Compares the whole text exactly and keeps overwriting match, so the last view in layout
        // order wins; when a title and a button share a string, the later button is returned.
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                match = view;
            }
        }
        // An AssertionError rather than null is what shownOrNull catches to mean "not shown".
        if (match == null) {
            throw new AssertionError("no view shows " + text);
        }
        return match;
    }

    private static View shownOrNull(int stringId) {
        try {
            // Gives null both when the startup layer is not visible and when withText finds
            // nothing in it; a hidden layer is never searched, so views left in it never count as
            // shown.
            return LauncherState.startupDialogLayout.getVisibility() == View.VISIBLE
                    ? withText(LauncherState.startupDialogLayout, stringId) : null;
        } catch (AssertionError e) {
            return null;
        }
    }

    /** A click on the view or, where it has none, on the nearest parent that listens. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs whatever the click posted before the caller asserts on the result.
        idle();
    }

    @Test
    public void homeIntentStartsLauncherOnStatusPageAndTabsSwitchAndTintPages() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        // setPackage limits resolution to this app, so this checks that its own manifest answers
        // HOME with Launcher, whatever other home apps exist.
        assertEquals(Launcher.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        acceptTerms();
        start();

        // Four pages and four tabs, with page 1, the status page, the one shown at start.
        assertEquals(4, Launcher.pager.getAdapter().getCount());
        assertEquals(4, Launcher.tabLayout.getTabCount());
        assertEquals(1, Launcher.pager.getCurrentItem());

        Launcher.tabLayout.getTabAt(3).select();
        idle();
        assertEquals(3, Launcher.pager.getCurrentItem());
        // The tab icons sit in the trapezoids laid over the tab bar, in tab order.
        List<ImageView> icons = find(Launcher.tabContainer, ImageView.class);
        // Launcher.themeColor holds six hex digits without a '#', so the prefix is added before
        // parsing.
        PorterDuffColorFilter theme = new PorterDuffColorFilter(Color.parseColor("#" + Launcher.themeColor), PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The selected tab's icon takes the theme tint and every other icon is white; selecting
        // tab 3 must also move the pager to page 3.
        assertEquals(theme, icons.get(3).getColorFilter());
        assertEquals(white, icons.get(1).getColorFilter());

        // Setting the page on the pager rather than the tab must retint as well, so the tint
        // follows page changes from either side; icon 3 goes back to white.
        Launcher.pager.setCurrentItem(2);
        idle();
        assertEquals(theme, icons.get(2).getColorFilter());
        assertEquals(white, icons.get(3).getColorFilter());
    }

    @Test
    public void backClosesTheTopmostLayerThenReturnsToPageOneAndHomeKeyReturnsToPageOne() {
        acceptTerms();
        Launcher launcher = start();

        // Four layers are opened at once to show the order in which back closes them.
        StatusPanelFragment.leftPanel.setVisibility(View.VISIBLE);
        Launcher.musicPanelLayout.setVisibility(View.VISIBLE);
        LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);
        LauncherState.settingsDialogLayout.setVisibility(View.VISIBLE);
        // The first back hides both side panels together, as INVISIBLE rather than GONE, and
        // leaves both dialogs up.
        launcher.onBackPressed();
        assertEquals(View.INVISIBLE, StatusPanelFragment.leftPanel.getVisibility());
        assertEquals(View.INVISIBLE, Launcher.musicPanelLayout.getVisibility());
        assertEquals(View.VISIBLE, LauncherState.settingsDialogLayout.getVisibility());
        // The settings dialog goes next, before the startup dialog under it; both are set GONE.
        launcher.onBackPressed();
        assertEquals(View.GONE, LauncherState.settingsDialogLayout.getVisibility());
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        Launcher.pager.setCurrentItem(3);
        // With no layer open, back from any other page returns to page 1.
        launcher.onBackPressed();
        assertEquals(1, Launcher.pager.getCurrentItem());

        Launcher.pager.setCurrentItem(0);
        // Only the reason extra decides: "recentapps" leaves page 0 alone, while "homekey" sends
        // the pager to page 1.
        launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertEquals(0, Launcher.pager.getCurrentItem());
        launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(1, Launcher.pager.getCurrentItem());
    }

    @Test
    public void termsCloseOnlyOnceTickedAndStayClosedAfterRestart() {
        // Clearing the preferences drops the accepted-terms flag, so this start shows the terms
        // layer.
        prefs.edit().clear().apply();
        Launcher launcher = start();
        View layer = LauncherState.startupDialogLayout;
        assertEquals(View.VISIBLE, layer.getVisibility());

        // Both links start outside activities; their intents are checked only after both taps.
        tap(withText(layer, R.string.terms_and_conditions));
        tap(withText(layer, R.string.privacy_policy));
        // The most recent start comes first.
        assertEquals(Uri.parse("https://textuploader.com/dvnk4/raw"), shadowOf(launcher).getNextStartedActivity().getData());
        assertEquals(Uri.parse("https://textuploader.com/dvirt/raw"), shadowOf(launcher).getNextStartedActivity().getData());

        View continueButton = withText(layer, R.string.continu);
        // Without the checkbox ticked, continue leaves the layer up; once it is ticked, the same
        // button sets the layer GONE.
        tap(continueButton);
        assertEquals(View.VISIBLE, layer.getVisibility());
        find(layer, CheckBox.class).get(0).setChecked(true);
        tap(continueButton);
        assertEquals(View.GONE, layer.getVisibility());

        // A second start reads the acceptance back from preferences and does not show the terms
        // again.
        start();
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
    }

    @Test
    public void rateCardShowsAfterSixStartsAndRatingIsRemembered() {
        acceptTerms();
        // With the counter reset in setUp, six starts in a row show no rate card and the seventh
        // opens it.
        for (int i = 0; i < 6; i++) {
            start();
            assertNull(shownOrNull(R.string.rateUs));
        }
        Launcher launcher = start();
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());

        // Remind later closes the card without marking the rating done, so the card can come back.
        tap(withText(LauncherState.startupDialogLayout, R.string.remindLater));
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
        assertFalse(prefs.getBoolean("IS_RATING_DONE", false));

        // Setting the counter to 6 by hand makes the very next start show the card, without six
        // more starts.
        Launcher.dialogShowCount = 6;
        launcher = start();
        tap(withText(LauncherState.startupDialogLayout, R.string.rateUs));
        // Rate us opens the store page for this package and sets IS_RATING_DONE.
        Intent market = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.teltavo.simplelauncher"), market.getData());
        assertTrue(prefs.getBoolean("IS_RATING_DONE", false));

        // Once the rating is done, even a counter that is due shows no card.
        Launcher.dialogShowCount = 6;
        start();
        assertNull(shownOrNull(R.string.rateUs));
    }

    @Test
    public void defaultLauncherPromptShowsWhenItsCountIsReachedAndYesAsksForTheHomeChooser() {
        acceptTerms();
        // Another home app answers the HOME intent first, so this one is not the default.
        ComponentName otherHome = new ComponentName("com.example.home", "com.example.home.Home");
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Priority 100 together with CATEGORY_DEFAULT lets this filter win HOME resolution over
        // the launcher.
        homeFilter.setPriority(100);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(otherHome);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(otherHome, homeFilter);
        // From running index 1 against target 4, the next two starts show no prompt and the third
        // shows it.
        prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 1).putInt("APP_RATER_TARGET_INDEX", 4).apply();
        start();
        start();
        assertNull(shownOrNull(R.string.make_default_launcher));
        Launcher launcher = start();
        // Yes starts an intent with CATEGORY_HOME so a home app can be chosen, and closes the
        // layer.
        tap(withText(LauncherState.startupDialogLayout, R.string.yes));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        // From 3, a single start brings the prompt back; No then resets the running index to 0, so
        // the count starts over.
        prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 3).apply();
        start();
        tap(withText(LauncherState.startupDialogLayout, R.string.no));
        assertEquals(0, prefs.getInt("APP_RATER_RUNNING_INDEX", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedSettingsApplyAtStartAndAFlaggedChangeRecreates() {
        acceptTerms();
        // Theme, status bar colour, wallpaper design 10 and French are saved before the activity
        // exists, so this checks they are applied at start and not only after a change.
        prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putString("THEME_COLOR", "FF2D55").putString("STATUS_BAR_COLOR", "5856D6")
                .putInt(LauncherState.KEY_WALLPAPER_INDEX, 10).putString("LANGUAGE_CODE", "fr").apply();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        Launcher launcher = controller.get();
        assertEquals(Color.parseColor("#5856D6"), launcher.getWindow().getStatusBarColor());
        // Design 10 is a band across the middle, drawn in the theme colour over black.
        View background = Launcher.wallPaperView;
        Bitmap bitmap = HomeTilesTest.drawn(background);
        // Samples x=1 at mid-height inside the band and (1,1) in the black corner; the band only
        // has to be strongly red with little green, not exactly FF2D55.
        int band = bitmap.getPixel(1, background.getHeight() / 2);
        assertTrue(Color.red(band) > 50 && Color.green(band) < 30);
        assertEquals(Color.BLACK, bitmap.getPixel(1, 1));
        assertEquals(Locale.FRENCH.getLanguage(), launcher.getResources().getConfiguration().locale.getLanguage());

        // The flag is set by hand, and a pause and resume is enough for the launcher to act on it.
        LauncherState.shouldRecreate = true;
        controller.pause().resume();
        // The restart is posted 1 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Afterwards the flag is cleared and the static Launcher.activity points at a new
        // instance, so the activity was recreated.
        assertFalse(LauncherState.shouldRecreate);
        assertNotSame(launcher, Launcher.activity);
    }

    @Test
    public void packageInstallOrRemovalFlagsThePickerAndTheDrawerForReload() {
        acceptTerms();
        Launcher launcher = start();
        // Cleared first so the assertion shows that the broadcast set it, not the start.
        LauncherState.packageChanged = false;
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        idle();
        assertTrue(prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false));
        assertTrue(LauncherState.packageChanged);

        // The preference flag is reset between the two broadcasts, which shows that removal sets
        // it on its own.
        prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.added")));
        idle();
        assertTrue(prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false));
    }
}
