/*
 * Opens the launcher's settings panel through the gear on the status page and follows each row:
 * theme swatches, the colour picker dialog, the wallpaper and language screens, and the rows that
 * leave through intents. setUp accepts the terms and keeps an ActivityController, so tests can
 * pause, stop and restart the launcher and read the current instance after a recreate. The helpers
 * find views by text in breadth-first order and click the nearest parent that listens; idle
 * advances the looper clock by 50 ms so delayed posts run too. The language test changes the
 * default Locale, which restoreLocale puts back.
 */
package com.teltavo.simplelauncher.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.hiddenapps.activities.HiddenAppsActivity;
import com.teltavo.simplelauncher.otheractivity.BackGroundWallpaper;
import com.teltavo.simplelauncher.otheractivity.LanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The settings panel as the gear on the status page opens it, row by row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    /**
     * Captured when the test instance is created, before any test changes the default.
     */
    private final Locale startLocale = Locale.getDefault();
    private SharedPreferences prefs;
    private ActivityController<Launcher> controller;

    @Before
    public void startLauncher() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
        // The controller is kept, not only its activity, because each recreation swaps the
        // instance that controller.get() returns.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    @Test
    public void eachSwatchSavesItsOwnColourAndTheLauncherComesBackInIt() {
        // The panel is reopened on every round, because each pick recreates the launcher and its
        // panel.
        for (int i = 0; i < 12; i++) {
            Launcher before = controller.get();
            openRow(R.string.themeColor);
            assertEquals(View.VISIBLE, LauncherState.settingsDialogLayout.getVisibility());
            List<View> swatches = swatches();
            assertEquals(12, swatches.size());
            GradientDrawable shape = (GradientDrawable) swatches.get(i).getBackground();
            // Masks off the alpha byte and prints six upper-case hex digits, e.g. 0xFFFF2D55 gives
            // "FF2D55", the form THEME_COLOR stores.
            String drawn = String.format("%06X", shape.getColor().getDefaultColor() & 0xFFFFFF);
            swatches.get(i).performClick();
            idle();
            assertEquals(drawn, prefs.getString("THEME_COLOR", null));
            // A new instance from controller.get() shows the pick recreated the launcher, and the
            // static themeColor comes back holding the saved value.
            assertNotSame("recreated", before, controller.get());
            assertEquals(drawn, Launcher.themeColor);
        }
    }

    @Test
    public void moreColoursSavesThePickedColourAndCancelChangesNothing() {
        openRow(R.string.themeColor);
        click(LauncherState.settingsDialogLayout, R.string.moreColors);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // Touch the hue bar a third of the way down: green turns to blue.
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        // The hue view is measured here to 60 by 300 px so the touch maps onto a known height;
        // y=100 is a third of it.
        hue.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        long now = SystemClock.uptimeMillis();
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 100, 0));
        // The new-colour preview's background holds the colour the touch chose.
        int picked = ((ColorDrawable) picker.findViewById(R.id.ambilwarna_newColor).getBackground()).getColor();
        String hex = String.format("%06X", picked & 0xFFFFFF);
        assertEquals("0000FF", hex);
        Launcher before = controller.get();
        // OK saves the colour and recreates the launcher.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(hex, prefs.getString("THEME_COLOR", null));
        assertNotSame(before, controller.get());
        assertEquals(hex, Launcher.themeColor);

        openRow(R.string.themeColor);
        click(LauncherState.settingsDialogLayout, R.string.moreColors);
        before = controller.get();
        // Cancel leaves the saved colour and keeps the same instance.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(hex, prefs.getString("THEME_COLOR", null));
        assertSame("not recreated", before, controller.get());
    }

    @Test
    public void aPickedWallpaperIsShownOnTheHomeScreenAlsoAfterARestart() {
        openRow(R.string.background);
        // The background row starts the wallpaper screen rather than opening another layer.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BackGroundWallpaper.class.getName(), intent.getComponent().getClassName());
        // Stopped as it would be behind the started screen, so the restart() below is a valid
        // transition.
        controller.pause().stop();
        BackGroundWallpaper picker = Robolectric.buildActivity(BackGroundWallpaper.class, intent).setup().get();
        String label = picker.getString(R.string.wallpaper);
        // Wallpaper entries show the wallpaper string followed by their number.
        click(picker.getWindow().getDecorView(), label + "7");
        assertTrue(picker.isFinishing());
        assertEquals(7, prefs.getInt(LauncherState.KEY_WALLPAPER_INDEX, 0));
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        Launcher before = controller.get();
        // Coming back recreates the launcher with design 7, and the panel then names the chosen
        // wallpaper.
        controller.restart().resume();
        idle();
        assertNotSame("recreated", before, controller.get());
        assertEquals(7, design(controller.get()));
        openPanel();
        assertNotNull(find(LauncherState.startupDialogLayout, label + "7"));

        // Destroyed and built anew, the launcher still draws design 7, so the index is read back
        // from preferences.
        controller.pause().stop().destroy();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(7, design(restarted));
    }

    @Test
    public void aPickedLanguageIsSavedToastedAndAppliedToTheLauncher() {
        openRow(R.string.language);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop();
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.listViewLanguage);
        // The list has 23 languages, and entry 4 is French.
        assertEquals(23, list.getAdapter().getCount());
        int french = 4;
        String name = (String) list.getAdapter().getItem(french);
        // Clicking the entry with its own view saves the code and the name, shows the toast in
        // French and finishes the screen.
        list.performItemClick(list.getAdapter().getView(french, null, list), french, french);
        assertEquals("fr", prefs.getString("LANGUAGE_CODE", null));
        assertEquals(name, prefs.getString("LANGUAGE_NAME", null));
        assertEquals("Langue définie", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        Launcher before = controller.get();
        controller.restart().resume();
        idle();
        assertNotSame("recreated", before, controller.get());
        assertEquals("fr", controller.get().getResources().getConfiguration().locale.getLanguage());
        openPanel();
        assertNotNull(find(LauncherState.startupDialogLayout, name));
        // The pages and the other screens read the app's own French texts
        assertNotNull(find(LauncherState.startupDialogLayout, "Paramètres"));
        assertNotNull(find(Launcher.musicPanelLayout, "Tous les titres"));
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        assertNotNull(find(hidden.getWindow().getDecorView(), "Applis masquées"));
    }

    @Test
    public void hiddenAppsShareFeedbackMoreAppsAndRateUsLeaveThroughTheirIntents() {
        // Each row closes the panel, so every check reopens it first.
        openRow(R.string.hiddenApps);
        assertEquals(HiddenAppsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        openRow(R.string.share);
        // Share and feedback go through a chooser; the intent inside it carries the action that is
        // checked.
        Intent share = chooserTarget(nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text holds the store details path for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.teltavo.simplelauncher"));
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        openRow(R.string.feedback);
        Intent mail = chooserTarget(nextStarted());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // More apps and rate us both open the store page for this package.
        openRow(R.string.moreApp);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.teltavo.simplelauncher", store.getDataString());

        openRow(R.string.rateUs);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.teltavo.simplelauncher", rate.getDataString());
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
    }

    // ---- helpers ----

    private static void idle() {
        // idleFor also runs tasks posted up to 50 ms ahead, such as a delayed restart, which a
        // plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks the gear on the status page. */
    private void openPanel() {
        View gear = null;
        // The gear shows no text, so it is found by the simple class name of its click listener;
        // the last match in breadth-first order is used.
        for (View v : all(controller.get().getWindow().getDecorView())) {
            View.OnClickListener l = shadowOf(v).getOnClickListener();
            if (l != null && l.getClass().getSimpleName().equals("SettingsClickListener")) {
                gear = v;
            }
        }
        assertNotNull("gear", gear);
        gear.performClick();
        idle();
        // The panel opens in the startup layer; the swatches it leads to sit in the settings
        // layer.
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());
    }

    private void openRow(int text) {
        openPanel();
        click(LauncherState.startupDialogLayout, text);
    }

    private void click(View root, int text) {
        // The id is resolved through the current activity, so its current language applies.
        click(root, controller.get().getString(text));
    }

    /** Clicks the nearest clickable view holding the text, as a finger on it would. */
    private static void click(View root, String text) {
        // The first match in breadth-first order wins, so a copy of the text nearer the root beats
        // deeper ones.
        View v = find(root, text);
        assertNotNull(text, v);
        // Text often sits inside a clickable row, so the click goes to the first parent that
        // listens.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // Children are appended to the list being walked, so the loop visits the tree
        // breadth-first without recursion.
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int c = 0; c < g.getChildCount(); c++) {
                    out.add(g.getChildAt(c));
                }
            }
        }
        return out;
    }

    private static List<View> swatches() {
        List<View> out = new ArrayList<>();
        for (View v : all(LauncherState.settingsDialogLayout)) {
            // Swatches are recognised by an oval GradientDrawable background; the colour test
            // expects twelve of them in the settings layer.
            if (v.getBackground() instanceof GradientDrawable
                    && ((GradientDrawable) v.getBackground()).getShape() == GradientDrawable.OVAL) {
                out.add(v);
            }
        }
        return out;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT holds the intent for which a target would be picked.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static int design(Launcher launcher) {
        // Reads the field design of the main background view by reflection; the tests compare it
        // with the saved wallpaper index.
        return ReflectionHelpers.getField(launcher.findViewById(R.id.mainBackGround), "design");
    }
}
