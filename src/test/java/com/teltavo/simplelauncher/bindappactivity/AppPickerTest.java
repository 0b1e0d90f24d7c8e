/*
 * Exercises the picker activity that binds an app to a home tile, against sixteen fake installed
 * apps. setUp accepts the terms, installs each label under a package built from it, and records
 * one app in the AppLoader hidden list. startPicker builds the activity, puts it in touch mode and
 * waits through loaded for its background load to set an adapter. texts and rowText read the rows
 * by building each adapter view fresh, and expectedRows drops the launcher's own row.
 */
package com.teltavo.simplelauncher.bindappactivity;

import static com.teltavo.simplelauncher.HomeTilesTest.clickText;
import static com.teltavo.simplelauncher.HomeTilesTest.install;
import static com.teltavo.simplelauncher.HomeTilesTest.startLauncher;
import static com.teltavo.simplelauncher.HomeTilesTest.startedActivities;
import static com.teltavo.simplelauncher.HomeTilesTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.simplelauncher.HomeTilesTest;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.database.AppEntry;
import com.teltavo.simplelauncher.database.AppLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app picker: its grouped grid and list, search, letter box, and binding the picked app to
 * the tile that was pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {

    /**
     * Mixed case, a leading digit and one hidden app exercise case-blind sorting, the "#" section
     * and hiding; there is a single Z app and no Q app, which the reload test relies on.
     */
    static final String[] LABELS = {"Zed", "alpha", "Apex", "Beta", "9 Lives", "Charlie", "Delta", "Echo",
            "Foxtrot", "Golf", "Hotel", "India", "Juliet", "Kilo", "Lima", "Hidden"};

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", 0)
                .edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        for (String label : LABELS) {
            // Spaces are dropped and the label lower-cased, so "9 Lives" becomes
            // com.example.9lives with activity com.example.9lives.Main.
            String pkg = "com.example." + label.replace(" ", "").toLowerCase();
            install(pkg, pkg + ".Main", label);
        }
        AppLoader loader = new AppLoader(RuntimeEnvironment.getApplication()).open();
        // Entries take the form "activity##package", the same key a picked tile stores; this hides
        // "Hidden", which is why ROWS lists Hotel but not Hidden.
        loader.insertHiddenApp("com.example.hidden.Main##com.example.hidden");
        loader.close();
    }

    private static void setType(String type) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", 0)
                .edit().putString("LIST_SELECTED_TYPE", type).commit();
    }

    private ActivityController<BindAppActivity> controller;

    /** Waits up to tries * 10 ms for the picker's background load to set a new adapter. */
    private static ListAdapter loaded(BindAppActivity picker, ListAdapter before, int tries) throws InterruptedException {
        ListView list = picker.getListView();
        // The load runs off the main thread, so each round sleeps in real time and then idles the
        // main looper to deliver the result; the loop stops once the adapter is non-null and
        // differs from before, or after tries rounds, and whatever adapter is set then is
        // returned.
        for (int i = 0; i < tries && (list.getAdapter() == before || list.getAdapter() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter();
    }

    private BindAppActivity startPicker(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(BindAppActivity.class, intent).setup();
        BindAppActivity picker = controller.get();
        // A finger is on the screen: the list is in touch mode, as on a phone
        ReflectionHelpers.callInstanceMethod(picker.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // 500 tries allow about five seconds for the first load.
        loaded(picker, null, 500);
        return picker;
    }

    /** The texts of every row, as the adapter draws them. */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds every row new, so no recycled view carries stale text; a
            // grid row's labels are flattened in child order, so grid and list yield the same
            // sequence.
            addTexts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void addTexts(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                addTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static String rowText(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        addTexts(list.getAdapter().getView(position, null, list), texts);
        // The first text in a row: the letter of a heading, or the first app's label in an app
        // row.
        return texts.get(0);
    }

    private static List<String> expectedRows(List<String> all) {
        // The launcher itself is launchable too; its rows are left out of the comparison
        List<String> rows = new ArrayList<>(all);
        int own = rows.indexOf(RuntimeEnvironment.getApplication().getString(R.string.app_name));
        if (own >= 0) {
            rows.remove(own);
            // If the launcher's row sat alone in its section, the heading before it and the row
            // that now takes its index are both one character long, so that heading is removed
            // too; for example "L", "Lima", "X", the app name, "Z" loses the app name and then
            // "X".
            if (own < rows.size() && rows.get(own - 1).length() == 1 && rows.get(own).length() == 1) {
                rows.remove(own - 1);
            }
        }
        return rows;
    }

    // Grid and list headings are upper-case, whatever the case of the section's first app
    static final List<String> ROWS = Arrays.asList("#", "9 Lives", "A", "alpha", "Apex", "B", "Beta", "C", "Charlie",
            "D", "Delta", "E", "Echo", "F", "Foxtrot", "G", "Golf", "H", "Hotel", "I", "India", "J", "Juliet",
            "K", "Kilo", "L", "Lima", "Z", "Zed");

    @Test
    public void listsAppsAlphabeticallyInSectionsAsGridOrList() throws Exception {
        // An empty intent with no saved type gives the grid adapter.
        BindAppActivity grid = startPicker(new Intent());
        assertTrue(grid.getListView().getAdapter() instanceof GridAdapter);
        assertEquals(ROWS, expectedRows(texts(grid.getListView())));
        // Four apps to a grid row: the section A row holds both of its apps
        View aRow = grid.getListView().getAdapter().getView(3, null, grid.getListView());
        assertEquals(2, ((ViewGroup) aRow).getChildCount());
        grid.finish();

        setType("LIST_TYPE");
        BindAppActivity list = startPicker(new Intent());
        assertTrue(list.getListView().getAdapter() instanceof SectionAdapter);
        assertEquals(ROWS, expectedRows(texts(list.getListView())));
        // Heading rows are disabled so they cannot be picked; app rows are enabled.
        assertTrue(!list.getListView().getAdapter().isEnabled(0));
        assertTrue(list.getListView().getAdapter().isEnabled(1));

        // A package change reloads the list in the chosen type, not as a grid
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", 0)
                .edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).commit();
        // With the package flag set, a pause and resume makes the picker reload; loaded waits up
        // to about a second for an adapter different from the current one.
        controller.pause().resume();
        loaded(list, list.getListView().getAdapter(), 100);
        assertTrue(list.getListView().getAdapter() instanceof SectionAdapter);
    }

    @Test
    public void typingJumpsToTheSectionAndCloseClears() throws Exception {
        setType("LIST_TYPE");
        BindAppActivity picker = startPicker(new Intent());
        ListView list = picker.getListView();
        View close = picker.findViewById(R.id.imageViewClose);
        assertEquals(View.GONE, close.getVisibility());

        // Typing "de" brings the D heading to the top of the list, and the close button shows
        // while the field holds text.
        BindAppActivity.searchEdit.setText("de");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D", rowText(list, list.getFirstVisiblePosition()));
        assertEquals(View.VISIBLE, close.getVisibility());

        // Apps starting with a digit are under "#", and a typed digit finds them
        BindAppActivity.searchEdit.setText("9");
        shadowOf(Looper.getMainLooper()).idle();
        // The "#" section is first, so its heading lands at position 0.
        assertEquals(0, list.getFirstVisiblePosition());

        BindAppActivity.searchEdit.setText("g");
        shadowOf(Looper.getMainLooper()).idle();
        // Close empties the field, hides itself and returns the list to the top, even though "g"
        // had scrolled it down.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", BindAppActivity.searchEdit.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void scrollingShowsTheLetterAndTheLetterBoxWalksTheSections() throws Exception {
        setType("LIST_TYPE");
        BindAppActivity picker = startPicker(new Intent());
        ListView list = picker.getListView();
        View box = picker.findViewById(R.id.alphabetSideIndex);
        TextView letter = picker.findViewById(R.id.alphabetSideIndexTextView);
        assertEquals(View.GONE, box.getVisibility());

        // A finger drags the list up
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 25 px each, 100 ms apart, carry the finger 250 px up from 10 px above
            // the bottom, far enough to scroll past position 0.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 25, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(list.getFirstVisiblePosition() > 0);
        String top = rowText(list, list.getFirstVisiblePosition());
        // The box shows the top row's text when that row is a one-letter heading, and otherwise
        // the upper-cased first letter of its label; "alpha" on top would give "A".
        assertEquals(top.length() == 1 ? top : top.substring(0, 1).toUpperCase(), letter.getText().toString());

        // Pressing the bottom of the letter box goes to the last section
        float bottom = box.getHeight() - 1;
        box.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_DOWN, 5, bottom, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Z", letter.getText().toString());
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // ... and its top goes to the first
        box.dispatchTouchEvent(MotionEvent.obtain(down, down + 2100, MotionEvent.ACTION_MOVE, 5, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#", letter.getText().toString());
        assertEquals(0, list.getFirstVisiblePosition());
        // Lifting the finger hides the box again.
        box.dispatchTouchEvent(MotionEvent.obtain(down, down + 2200, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(View.GONE, box.getVisibility());
    }

    private static void packageChanged() {
        // Sets the flag that makes the picker reload when it starts or resumes, as the tests above
        // show.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", 0)
                .edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).commit();
    }

    /** The headings, and the letters the letter box shows when pressed from top to bottom. */
    private static void assertBoxWalksHeadings(BindAppActivity picker) {
        List<String> headings = new ArrayList<>();
        for (String row : texts(picker.getListView())) {
            // Only headings are one character long, since no label in LABELS is, so length 1 picks
            // them out.
            if (row.length() == 1) headings.add(row);
        }
        View box = picker.findViewById(R.id.alphabetSideIndex);
        // Forced visible, and laid out by the idle, so it has a height to press on.
        box.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        TextView letter = picker.findViewById(R.id.alphabetSideIndexTextView);
        List<String> walked = new ArrayList<>();
        // Every pixel row is pressed from top to bottom, and a letter is recorded only when it
        // differs from the previous one, so the result equals the headings only if each section is
        // reached once, in order, with none skipped or repeated.
        for (int y = 0; y < box.getHeight(); y++) {
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
            if (walked.isEmpty() || !walked.get(walked.size() - 1).equals(letter.getText().toString())) {
                walked.add(letter.getText().toString());
            }
        }
        assertEquals(headings, walked);
    }

    @Test
    public void packageChangesReloadEachSectionOnce() throws Exception {
        // Opened after a package change, the picker loads once
        packageChanged();
        BindAppActivity picker = startPicker(new Intent());
        assertBoxWalksHeadings(picker);

        // The only Z app goes and a Q app comes: Q takes its place in order, and Z is gone
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.zed");
        install("com.example.quebec", "com.example.quebec.Main", "Quebec");
        packageChanged();
        controller.pause().resume();
        // Up to about five seconds for the reload to set a new adapter.
        loaded(picker, picker.getListView().getAdapter(), 500);
        List<String> rows = texts(picker.getListView());
        assertTrue(!rows.contains("Z") && !rows.contains("Zed"));
        // Q comes straight after Lima's row, since no section lies between L and Q.
        assertEquals(Arrays.asList("Lima", "Q", "Quebec"), rows.subList(rows.indexOf("Lima"), rows.indexOf("Lima") + 3));
        // A second walk shows that the letter box, and not only the list, dropped Z and gained Q.
        assertBoxWalksHeadings(picker);
    }

    @Test
    public void pickingBindsTheAppToThePressedTile() throws Exception {
        // Gmail on tiles 2 and 3: the pressed tile 3 is the one rebound
        AppLoader seed = new AppLoader(RuntimeEnvironment.getApplication()).open();
        // Tile 3 gets the same package that tile 2 is seeded with, so two tiles share a package
        // and only the pressed one may change.
        seed.updateTile(3, "Gmail", "com.google.android.gm");
        seed.close();
        Activity launcher = startLauncher();
        startedActivities();
        List<View> views = new ArrayList<>();
        HomeTilesTest.collect(launcher.getWindow().getDecorView(), views);
        View third = null;
        // The last view with that package tag in layout order is taken as tile 3.
        for (View v : views) {
            if ("com.google.android.gm".equals(v.getTag(R.string.APP_PACKAGE_NAME))) third = v;
        }
        // A long press opens the tile menu in the startup layer; its change-app entry starts the
        // picker, and that intent is passed to startPicker so the pick goes to this tile.
        third.performLongClick();
        clickText((View) LauncherState.startupDialogLayout.getChildAt(0),
                RuntimeEnvironment.getApplication().getString(R.string.changeApp));
        BindAppActivity picker = startPicker(startedActivities().get(0));

        // Typing "z" brings the Zed row into the list before clickText presses it.
        BindAppActivity.searchEdit.setText("z");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(picker.getListView(), "Zed");
        assertTrue(picker.isFinishing());
        assertEquals("Zed App changed", ShadowToast.getTextOfLatestToast());

        // The tile keeps "activity##package" in its package field, the same form as the hidden-app
        // entry in setUp.
        String key = "com.example.zed.Main##com.example.zed";
        AppLoader loader = new AppLoader(RuntimeEnvironment.getApplication()).open();
        // getTiles is zero-based, so indices 1 and 2 are tiles 2 and 3; tile 2 keeps its original
        // package.
        AppEntry second = loader.getTiles().get(1);
        AppEntry pressed = loader.getTiles().get(2);
        loader.close();
        assertEquals("com.google.android.gm", second.getPackageName());
        assertEquals("Zed", pressed.getLabel());
        assertEquals(key, pressed.getPackageName());

        // The stored key alone must be enough to launch Zed's main activity, both on the running
        // launcher and after a fresh start.
        tile(launcher, key).performClick();
        assertEquals(new ComponentName("com.example.zed", "com.example.zed.Main"), startedActivities().get(0).getComponent());

        Activity restarted = startLauncher();
        tile(restarted, key).performClick();
        assertEquals(new ComponentName("com.example.zed", "com.example.zed.Main"), startedActivities().get(0).getComponent());
    }
}
