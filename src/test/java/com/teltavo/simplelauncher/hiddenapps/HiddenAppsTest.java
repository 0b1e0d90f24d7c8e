/*
 * Drives the hidden-apps activities under Robolectric, one group of tests per job: listing and
 * unhiding, setting a PIN, unlocking, and resetting a forgotten PIN. The screens share state only
 * through the app's preferences file, the hidden-apps table that AppLoader opens, the static
 * LauncherState.packageChanged flag and the static ConfigureActivity.pager. So each test seeds
 * preferences or the table before it opens a screen. Screens are reached the way a user reaches
 * them: an activity is built, the main looper is idled so posted work runs, and next() builds
 * whatever that activity started from the intent it recorded. Buttons are found by the text they
 * show and tapped through the nearest ancestor that has a click listener.
 */
package com.teltavo.simplelauncher.hiddenapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.apps.AppInfo;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.database.AppLoader;
import com.teltavo.simplelauncher.hiddenapps.activities.ConfigureActivity;
import com.teltavo.simplelauncher.hiddenapps.activities.HiddenAppsActivity;
import com.teltavo.simplelauncher.hiddenapps.activities.LockScreenActivity;
import com.teltavo.simplelauncher.hiddenapps.activities.ResetPassword;
import com.teltavo.simplelauncher.hiddenapps.activities.ResetPasswordLockScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The hidden-apps screens as the settings panel's "Hidden apps" row starts them: the list, the
 * PIN set-up behind the key icon, the lock screen, and the reset of a forgotten PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {

    /**
     * A hidden-app entry is the activity class name, then "##", then the package, the same form
     * AppInfo.getActivityAndPackage returns; drawerListsNotes relies on that to compare the two.
     */
    private static final String NOTES = "com.example.notes.Main##com.example.notes";
    /**
     * This is the preferences file the app itself reads, so savePin can seed a PIN here and the
     * setup tests can read back what ConfigureActivity saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The flag is static, so it is cleared before every test; otherwise the unhide test could
        // pass on a value an earlier test left behind.
        LauncherState.packageChanged = false;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", 0);
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every message already queued on the main looper, so clicks, lifecycle steps and
        // activity starts that post work have finished before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HiddenAppsActivity openHiddenApps() {
        // setup() takes the activity through create, start and resume, so any lock screen it
        // starts when a PIN is saved is already recorded on its shadow.
        HiddenAppsActivity activity = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity that {@code from} started last, which must be of class {@code type}. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once and a later call sees the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new activity, just as a real
        // start would.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The first view under {@code root} of the given class, or with exactly the given text. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // With a null text, any instance of the type matches. With a text, root is cast to
        // TextView, so a text may only be given for TextView types; Spinner and ImageView searches
        // pass null.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        // The search is depth-first with children in index order, so the first match in layout
        // order wins; for example, find(page(0), EditText.class, null) returns the page's first
        // field.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing {@code text}, or the frame around it that holds the listener. */
    private static void tap(View root, String text) {
        // A keypad digit is often a plain TextView inside a clickable frame; the loop below climbs
        // from the text to the first ancestor with a listener and clicks that.
        View view = find(root, TextView.class, text);
        assertNotNull("no view shows " + text, view);
        // The climb assumes some ancestor holds a listener; if none does, getParent leaves the
        // view tree and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Each character is tapped as its own key, so "1357" taps the views showing 1, 3, 5 and 7 in
     * turn, idling after each. Only characters the keypad shows may be passed.
     */
    private static void type(Activity keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            tap(keypad.getWindow().getDecorView(), String.valueOf(digit));
        }
    }

    /**
     * Expected texts come from the app's resources, so asserts and taps follow the strings rather
     * than fixed literals.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View page(int index) {
        // pager is a static field, so the page is reached without a reference to the activity.
        // This assumes the adapter's getItem returns the fragment already shown, since a fresh
        // fragment would have no view yet.
        return ((FragmentPagerAdapter) ConfigureActivity.pager.getAdapter()).getItem(index).getView();
    }

    private void savePin(String pin, String question, String answer) {
        // Writes the same four keys that a finished PIN setup writes, so the lock screen treats a
        // PIN as set without going through ConfigureActivity; apply() updates the in-memory
        // preferences at once.
        prefs.edit().putString("SAVED_PASSWORD", pin).putString("SAVED_SECURITY_QUE", question)
                .putString("SAVED_SECURITY_ANS", answer).putBoolean("IS_CONFIGURATION_DONE", true).apply();
    }

    private static void hide(String... entries) {
        // open() returns the loader, which allows the chained call. Each helper closes its own
        // loader so the activity under test can open the table itself.
        AppLoader loader = new AppLoader(RuntimeEnvironment.getApplication()).open();
        for (String entry : entries) {
            loader.insertHiddenApp(entry);
        }
        loader.close();
    }

    private static ArrayList<String> hiddenApps() {
        // Reads the table afresh on every call, so asserts see what the activity wrote.
        AppLoader loader = new AppLoader(RuntimeEnvironment.getApplication()).open();
        ArrayList<String> apps = loader.getHiddenApps();
        loader.close();
        return apps;
    }

    private static void installNotes() {
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers one launchable activity labelled Notes with a MAIN/LAUNCHER filter, so
        // LauncherUtils.loadApps can find it and the hidden list can show its label and icon.
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = "Notes";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /** Whether the app drawer's source lists Notes. */
    private static boolean drawerListsNotes() {
        // loadApps is the drawer's source of apps; Notes is expected to be missing while hidden
        // and to come back once unhidden.
        for (AppInfo app : LauncherUtils.loadApps(RuntimeEnvironment.getApplication())) {
            if (app.getActivityAndPackage().equals(NOTES)) {
                return true;
            }
        }
        return false;
    }

    // ---- job 1: the list, and unhiding ----

    @Test
    public void listsHiddenAppsWithIconAndLabelAndUnhidesThem() {
        installNotes();
        // The second entry names an app that was never installed, so the list has two rows: Notes
        // with its label and icon, and com.gone shown only by its package.
        hide(NOTES, "com.gone.Main##com.gone");
        assertFalse(drawerListsNotes());
        HiddenAppsActivity activity = openHiddenApps();
        // With no PIN saved, the list opens directly and nothing else is started.
        assertNull("no PIN is set, so no lock screen", shadowOf(activity).getNextStartedActivity());

        ListView list = activity.findViewById(R.id.listLockedApp);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Rows are expected in the order hide inserted them, so row 0 is Notes; getView builds a
        // fresh row outside the ListView for inspection.
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, TextView.class, "Notes"));
        assertNotNull(find(row, ImageView.class, null).getDrawable());
        // An app that is gone meanwhile is listed under its package.
        assertNotNull(find(list.getAdapter().getView(1, null, list), TextView.class, "com.gone"));

        // The row click opens an overlay inside the activity, not a system dialog, so its
        // visibility can be read directly.
        row.performClick();
        View dialogBack = activity.findViewById(R.id.dialogBackHiddenApp);
        assertEquals(View.VISIBLE, dialogBack.getVisibility());
        // Unhiding removes the table entry, closes the overlay, raises packageChanged so the
        // drawer reloads, and drops the row from the adapter: 2 rows become 1.
        tap(dialogBack, string(R.string.unhideApp));
        assertEquals(View.GONE, dialogBack.getVisibility());
        assertFalse(hiddenApps().contains(NOTES));
        assertTrue("the drawer must reload", LauncherState.packageChanged);
        assertTrue(drawerListsNotes());
        assertEquals(1, list.getAdapter().getCount());

        // Unhiding the last entry swaps the list for the empty-state text.
        list.getAdapter().getView(0, null, list).performClick();
        tap(dialogBack, string(R.string.unhideApp));
        assertTrue(hiddenApps().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noHiddenAppTV).getVisibility());
    }

    @Test
    public void withoutHiddenAppsShowsTheEmptyTextAndTheDialogClosesOnTapOrBack() {
        HiddenAppsActivity empty = openHiddenApps();
        // An empty table hides the list and shows the empty text from the start.
        assertEquals(View.GONE, empty.findViewById(R.id.listLockedApp).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noHiddenAppTV).getVisibility());

        hide(NOTES);
        HiddenAppsActivity activity = openHiddenApps();
        ListView list = activity.findViewById(R.id.listLockedApp);
        View dialogBack = activity.findViewById(R.id.dialogBackHiddenApp);
        list.getAdapter().getView(0, null, list).performClick();
        // A click on the overlay itself closes it without unhiding. Back also closes it instead of
        // finishing the activity, and the entry stays in the table.
        dialogBack.performClick();
        assertEquals(View.GONE, dialogBack.getVisibility());
        list.getAdapter().getView(0, null, list).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, dialogBack.getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(1, hiddenApps().size());
    }

    // ---- job 2: setting a PIN ----

    @Test
    public void keyIconSetsAPinThatTheLockScreenThenAsksFor() {
        HiddenAppsActivity hiddenApps = openHiddenApps();
        // The key icon starts ConfigureActivity, here with no PIN saved yet.
        hiddenApps.findViewById(R.id.setPassIv).performClick();
        ConfigureActivity setup = next(hiddenApps, ConfigureActivity.class);

        // Setup has three pages: PIN, confirm PIN, then question and answer; each Continue moves
        // the pager forward by one page.
        find(page(0), EditText.class, null).setText("1357");
        tap(page(0), string(R.string.continu));
        assertEquals(1, ConfigureActivity.pager.getCurrentItem());
        find(page(1), EditText.class, null).setText("1357");
        tap(page(1), string(R.string.continu));
        assertEquals(2, ConfigureActivity.pager.getCurrentItem());
        Spinner questions = find(page(2), Spinner.class, null);
        // The saved question is the text of the selected spinner item, not its index.
        questions.setSelection(1);
        find(page(2), EditText.class, null).setText("Paris");
        tap(page(2), string(R.string.save));

        // Save finishes the setup and writes all four keys that savePin also writes.
        assertTrue(setup.isFinishing());
        assertTrue(prefs.getBoolean("IS_CONFIGURATION_DONE", false));
        assertEquals("1357", prefs.getString("SAVED_PASSWORD", null));
        assertEquals(questions.getItemAtPosition(1).toString(), prefs.getString("SAVED_SECURITY_QUE", null));
        assertEquals("Paris", prefs.getString("SAVED_SECURITY_ANS", null));

        HiddenAppsActivity again = openHiddenApps();
        // With a PIN now saved, opening the list starts the lock screen. The fourth digit alone
        // triggers the check, with no confirm key.
        LockScreenActivity lock = next(again, LockScreenActivity.class);
        type(lock, "1357");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void setupKeepsItsPageUntilThePinHasFourDigitsMatchesAndTheAnswerIsGiven() {
        HiddenAppsActivity hiddenApps = openHiddenApps();
        hiddenApps.findViewById(R.id.setPassIv).performClick();
        ConfigureActivity setup = next(hiddenApps, ConfigureActivity.class);

        // Two digits are too few: the pager stays on page 0 and a toast asks for four.
        find(page(0), EditText.class, null).setText("12");
        tap(page(0), string(R.string.continu));
        assertEquals(0, ConfigureActivity.pager.getCurrentItem());
        assertEquals(string(R.string.enterFourDigits), ShadowToast.getTextOfLatestToast());

        find(page(0), EditText.class, null).setText("1234");
        tap(page(0), string(R.string.continu));
        EditText confirm = find(page(1), EditText.class, null);
        // A confirmation that does not match keeps page 1, shows a toast and clears the field; the
        // first PIN, 1234, is kept, so only the confirmation is typed again.
        confirm.setText("4321");
        tap(page(1), string(R.string.continu));
        assertEquals(1, ConfigureActivity.pager.getCurrentItem());
        assertEquals(string(R.string.passwordsDoNotMatch), ShadowToast.getTextOfLatestToast());
        assertEquals("", confirm.getText().toString());

        confirm.setText("1234");
        tap(page(1), string(R.string.continu));
        // An answer of spaces alone is rejected like an empty one, and nothing is saved until Save
        // succeeds.
        find(page(2), EditText.class, null).setText("  ");
        tap(page(2), string(R.string.save));
        assertEquals(string(R.string.enterAnswer), ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
        assertFalse(prefs.getBoolean("IS_CONFIGURATION_DONE", false));
    }

    // ---- job 3: unlocking ----

    @Test
    public void lockScreenOpensOnTheRightPinClearsOnAWrongOneAndOnClrAndBackLeaves() {
        // The PIN is seeded through preferences, so the lock screen starts at once.
        savePin("2468", "In which city were you born?", "Paris");
        HiddenAppsActivity hiddenApps = openHiddenApps();
        LockScreenActivity lock = next(hiddenApps, LockScreenActivity.class);
        View screen = lock.getWindow().getDecorView();

        // A wrong four-digit PIN shows a toast, keeps the screen open and empties every slot; a
        // filled slot shows "*".
        type(lock, "1357");
        assertFalse(lock.isFinishing());
        assertEquals(string(R.string.wrongPass), ShadowToast.getTextOfLatestToast());
        assertNull("every slot is empty again", find(screen, TextView.class, "*"));

        // Two digits fill two slots, and CLR empties them all before the right PIN is typed.
        type(lock, "24");
        assertNotNull(find(screen, TextView.class, "*"));
        tap(screen, string(R.string.clr));
        assertNull(find(screen, TextView.class, "*"));
        type(lock, "2468");
        // Unlocking finishes only the lock, leaving the hidden list open beneath it.
        assertTrue(lock.isFinishing());
        assertFalse(hiddenApps.isFinishing());

        HiddenAppsActivity second = openHiddenApps();
        LockScreenActivity secondLock = next(second, LockScreenActivity.class);
        // Back on the lock finishes the hidden list as well, so the list cannot be reached by
        // backing out.
        secondLock.onBackPressed();
        assertTrue(secondLock.isFinishing());
        assertTrue("Back leaves the hidden apps too", second.isFinishing());
    }

    // ---- job 4: a forgotten PIN ----

    @Test
    public void forgotLinkAsksTheQuestionAndTheRightAnswerSetsANewPin() {
        savePin("2468", "In which city were you born?", "Paris");
        HiddenAppsActivity hiddenApps = openHiddenApps();
        LockScreenActivity lock = next(hiddenApps, LockScreenActivity.class);
        // The forgot link starts ResetPassword, which shows the saved question.
        tap(lock.getWindow().getDecorView(), string(R.string.forgotPass));
        ResetPassword reset = next(lock, ResetPassword.class);
        assertEquals("In which city were you born?", ((TextView) reset.findViewById(R.id.textView4)).getText().toString());

        ((EditText) reset.findViewById(R.id.editText)).setText("Rome");
        reset.findViewById(R.id.doneBtn).performClick();
        TextView hint = reset.findViewById(R.id.hintTv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(string(R.string.tapForHint), hint.getText().toString());
        hint.performClick();
        assertEquals(string(R.string.answerHint) + " P", hint.getText().toString());
        // No new screen starts until the answer is accepted.
        assertNull(shadowOf(reset).getNextStartedActivity());

        ((EditText) reset.findViewById(R.id.editText)).setText("paris");
        reset.findViewById(R.id.doneBtn).performClick();
        ResetPasswordLockScreen keypad = next(reset, ResetPasswordLockScreen.class);
        // The new-PIN keypad needs an explicit Save; saving finishes both reset screens and leaves
        // the first lock open.
        type(keypad, "9012");
        tap(keypad.getWindow().getDecorView(), string(R.string.save));
        assertTrue(keypad.isFinishing());
        assertTrue(reset.isFinishing());

        // The lock built before the reset, not rebuilt since, now rejects 2468 and opens on 9012,
        // so it checks the newly saved PIN.
        type(lock, "2468");
        assertFalse("the old PIN no longer opens", lock.isFinishing());
        type(lock, "9012");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void newPinKeypadSavesOnlyFourDigitsAndClrStartsOver() {
        savePin("2468", "In which city were you born?", "Paris");
        // ResetPassword is built first and never starts this keypad, yet saving on the keypad
        // finishes it, so the keypad reaches it without an intent link.
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        ResetPasswordLockScreen keypad = Robolectric.buildActivity(ResetPasswordLockScreen.class).setup().get();
        View screen = keypad.getWindow().getDecorView();

        // Saving after two digits shows the four-digit toast and keeps the keypad open.
        type(keypad, "56");
        tap(screen, string(R.string.save));
        assertEquals(string(R.string.enterFourDigits), ShadowToast.getTextOfLatestToast());
        assertFalse(keypad.isFinishing());

        tap(screen, string(R.string.clr));
        // After CLR, six digits are typed but only the first four are kept: "783401" saves "7834".
        type(keypad, "783401");
        tap(screen, string(R.string.save));
        assertEquals("7834", prefs.getString("SAVED_PASSWORD", null));
        assertTrue(keypad.isFinishing());
        assertTrue(reset.isFinishing());
    }
}
