/*
 * Robolectric tests that start the launcher activity, find home tiles by their view tags, tap or
 * long-press them, and check which activities were started and which dialog card shows. The
 * helpers install fake launchable apps through the shadow package manager, walk the window's view
 * tree, and drain the recorded start intents. Each test calls startedActivities once right after
 * launching, to discard anything recorded at startup, so get(0) later reads the intent the action
 * under test caused.
 */
package com.teltavo.simplelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.bindappactivity.BindAppActivity;
import com.teltavo.simplelauncher.dialogs.AppNotFoundView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The four home tiles of the status page, used as the user does: tap, long-press, and the cards
 * they open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {

    @Before
    public void skipTerms() {
        // commit writes synchronously, before any launcher in the test starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", 0)
                .edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
    }

    /** Installs an app with a launcher entry; also used by the picker's tests. */
    public static void install(String pkg, String activity, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(pkg, activity);
        // addActivityIfNotPresent allows two activities in one package, as the dialer test needs.
        // The label is the name a card later shows.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shadow method declares a checked exception, which is rethrown unchecked so callers
        // need no throws clause.
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Activity startLauncher() {
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs the work queued on the main looper, so the tiles exist before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** The tile whose key tag equals key. */
    public static View tile(Activity activity, String key) {
        // Lookup uses equality, so a key with activity parts must be given in full.
        return tagged(activity, R.string.APP_PACKAGE_NAME, key);
    }

    private static View tagged(Activity activity, int tag, String value) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // Returns the first match in parent-before-child order from the decor view. If nothing
        // matches, the test fails with the value it was looking for.
        for (View v : found) {
            if (value.equals(v.getTag(tag))) {
                return v;
            }
        }
        throw new AssertionError("no tile " + value);
    }

    /**
     * A pre-order walk: each view is added before its children.
     */
    public static void collect(View v, List<View> found) {
        found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The view that shows the text. */
    public static TextView text(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        for (View v : found) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /** Clicks the clickable view that holds the text, as a finger on that button would. */
    public static void clickText(View root, String text) {
        View target = text(root, text);
        // Climbs to the nearest ancestor that has a click listener, so a label inside a button row
        // reaches the row's listener. The text must lie inside some clickable view.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Lets the work the click posted finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view drawn into a bitmap of its size. */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Drawn, resized smaller (as on rotation) and drawn, then back at its size: the same picture. */
    public static void assertSameAfterResize(View view) {
        Bitmap before = drawn(view);
        int left = view.getLeft(), top = view.getTop(), right = view.getRight(), bottom = view.getBottom();
        // Shrinks the bounds by a third of each size to force a draw at another size, e.g. 900x600
        // becomes 600x400.
        view.layout(left, top, right - view.getWidth() / 3, bottom - view.getHeight() / 3);
        // The smaller picture is thrown away. Only the later comparison shows whether that draw
        // left anything behind.
        drawn(view);
        view.layout(left, top, right, bottom);
        // sameAs compares size, config and every pixel. The class name labels the failure.
        assertTrue(view.getClass().getSimpleName(), before.sameAs(drawn(view)));
    }

    public static List<Intent> startedActivities() {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        // Each call removes the intent it returns, so this empties the queue.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(next);
        }
        return intents;
    }

    private static RelativeLayout card() {
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());
        // The card is the first child of the startup dialog layout, which must be visible whenever
        // a card is expected.
        return (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void tapStartsTheFirstInstalledCandidate() {
        install("com.android.dialer", "com.android.dialer.TwelveKeyDialer", "Dialer");
        install("com.android.dialer", "com.android.dialer.DialtactsActivity", "Dialer");
        install("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", "Gmail");
        Activity launcher = startLauncher();
        startedActivities();

        // The dialer tile is looked up by its name tag instead of by key.
        tagged(launcher, R.string.APP_NAME, "Phone").performClick();
        // DialtactsActivity##com.android.dialer comes before TwelveKeyDialer in the tile's list
        assertEquals(new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"),
                startedActivities().get(0).getComponent());

        tile(launcher, "com.google.android.gm").performClick();
        assertEquals("com.google.android.gm", startedActivities().get(0).getComponent().getPackageName());
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
    }

    @Test
    public void missingAppShowsNotFoundCardWithChangeAndInstall() {
        Activity launcher = startLauncher();
        startedActivities();
        tagged(launcher, R.string.APP_NAME, "Messaging").performClick();
        // None of its candidates is installed, so the tap starts nothing and opens the not-found
        // card instead.
        assertTrue(startedActivities().isEmpty());
        clickText(card(), string(R.string.installApp));
        Intent store = startedActivities().get(0);
        assertEquals("market://details?id=com.google.android.apps.messaging", store.getDataString());
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        tile(launcher, "com.android.chrome").performClick();
        clickText(card(), string(R.string.changeApp));
        assertEquals(BindAppActivity.class.getName(), startedActivities().get(0).getComponent().getClassName());
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
    }

    @Test
    public void longPressShowsActionsWithAppInfoAndChangeApp() {
        install("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", "Gmail");
        Activity launcher = startLauncher();
        startedActivities();

        tile(launcher, "com.google.android.gm").performLongClick();
        text(card(), "Gmail");
        clickText(card(), string(R.string.appInfo));
        Intent details = null;
        for (Intent intent : startedActivities()) {
            // Searches all the started intents, since the app-info start is identified by its
            // settings action, not by its position.
            if ("android.settings.APPLICATION_DETAILS_SETTINGS".equals(intent.getAction())) {
                details = intent;
            }
        }
        assertEquals("package:com.google.android.gm", details.getDataString());
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());

        tile(launcher, "com.google.android.gm").performLongClick();
        clickText(card(), string(R.string.changeApp));
        assertEquals(BindAppActivity.class.getName(), startedActivities().get(0).getComponent().getClassName());
    }

    /** The store suggestion follows the category of the key, bare packages included. */
    @Test
    public void notFoundCardSuggestsByCategory() {
        startLauncher();
        startedActivities();
        // Each row pairs a key with the package the store link must name: a bare messaging
        // package, a settings key with activity and extra parts, and an unknown package suggested
        // as itself.
        String[][] cases = {
                {"com.android.mms", "com.google.android.apps.messaging"},
                {"com.android.settings.Settings##com.android.settings|x##y", "com.google.android.apps.enterprise.cpanel"},
                {"com.example.unknown", "com.example.unknown"},
        };
        for (String[] c : cases) {
            // Builds the card directly at a width of 1080, without tapping a tile, so only the
            // suggestion logic is tested.
            RelativeLayout layout = AppNotFoundView.createAppNotFoundLayout(Launcher.appContext, 1080, c[0], "00FF00");
            clickText(layout, string(R.string.installApp));
            // c[0] is the assertion message, so a failure names the key.
            assertEquals(c[0], "market://details?id=" + c[1], startedActivities().get(0).getDataString());
        }
    }
}
