/*
 * Runs the full Launcher under Robolectric on a fixed 360x640dp xhdpi screen, with five fake
 * launchable apps installed before each test, and checks page 0: the sorted app grid or list,
 * search, the layout chooser, the long-press card and the touch panel that follows the finger.
 * HomePanelFragment and LauncherState expose their views as static fields, which the helpers read
 * directly once startOnDrawer has built the launcher and selected page 0. The DeviceFilter shadow
 * delays filter results onto the main looper, so type() and the tests idle the looper before any
 * assert reads the adapter. Item views are found by the tags the adapter sets on them, not by
 * text.
 */
package com.teltavo.simplelauncher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.apps.AppInfo;
import com.teltavo.simplelauncher.database.AppLoader;
import com.teltavo.simplelauncher.hiddenapps.activities.HiddenAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app drawer (page 0) as Launcher builds it, over fake launchable apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppDrawerTest.DeviceFilter.class)
public class AppDrawerTest {

    /**
     * As on a device, a Filter hands its results to the main thread later, after the code that
     * asked for them has returned (Robolectric's own Filter shadow answers at once).
     */
    @Implements(Filter.class)
    public static class DeviceFilter {
        /**
         * Robolectric injects the real Filter this shadow stands for, so its protected methods can
         * be called by reflection.
         */
        @RealObject Filter filter;

        @Implementation
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            // Posting means search results appear only once the main looper is idled, as settle()
            // does, and never during setText itself.
            new Handler(Looper.getMainLooper()).post(() -> {
                // performFiltering runs on the main thread here, inside the posted task, rather
                // than on a worker thread.
                Object results = ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                        ReflectionHelpers.ClassParameter.from(CharSequence.class, constraint));
                // FilterResults is a nested class, loaded by name through Filter's class loader so
                // the parameter type matches publishResults' declaration exactly.
                ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                        ReflectionHelpers.ClassParameter.from(CharSequence.class, constraint),
                        ReflectionHelpers.ClassParameter.from(ReflectionHelpers.loadClass(
                                Filter.class.getClassLoader(), "android.widget.Filter$FilterResults"), results));
            });
        }
    }

    Context context;
    /**
     * Set by startOnDrawer; the tests read the intents it starts from its shadow.
     */
    Activity launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Written before any Launcher is built, so the launcher reads false when it first starts.
        prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
        // The labels make the sort case-insensitive to pass: "alpha Mail" must come before
        // "Calculator", though a plain ordering by character code would put capitals first.
        install("Zebra Notes", "com.example.zebra");
        install("alpha Mail", "com.example.alpha");
        install("Camera", "com.example.camera");
        install("Calculator", "com.example.calc");
        install("Secret", "com.example.secret");
    }

    android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
    }

    void install(String label, String pkg) {
        // Registers the package and then its Main activity with a MAIN/LAUNCHER filter, so the
        // launcher's query for launchable apps finds it under its label.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The activity is always pkg + ".Main", which gives tags such as
        // com.example.camera.Main##com.example.camera.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void startOnDrawer() {
        // The launcher is set up and the looper idled before page 0 is selected, and idled again
        // after, so the page's views and adapter exist when the test reads the static fields.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        Launcher.pager.setCurrentItem(0);
        settle();
    }

    /** The labels the page shows, in order, leaving out apps the test did not install. */
    static List<String> shownLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < HomePanelFragment.listView.getAdapter().getCount(); i++) {
            String label = ((AppInfo) HomePanelFragment.listView.getAdapter().getItem(i)).getLabel();
            // The launcher's own app is listed under app_name; skipping it leaves just the
            // installed apps, so a full list counts 5.
            if (!label.equals(context().getString(R.string.app_name))) labels.add(label);
        }
        return labels;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The laid-out item view of the app with this label. */
    static View item(String label) {
        // Only children that have been laid out are searched, so the app must be on screen; it is
        // matched by its ALL_APP_APP_NAME tag.
        for (int i = 0; i < HomePanelFragment.listView.getChildCount(); i++) {
            View child = HomePanelFragment.listView.getChildAt(i);
            if (label.equals(child.getTag(R.string.ALL_APP_APP_NAME))) return child;
        }
        throw new AssertionError("no item " + label);
    }

    static void longPress(String label) {
        View view = item(label);
        int position = HomePanelFragment.listView.getPositionForView(view);
        // The long-click listener is called directly with the view's position, also passed as the
        // id, instead of simulating a long touch.
        HomePanelFragment.listView.getOnItemLongClickListener().onItemLongClick(HomePanelFragment.listView, view, position, position);
    }

    static View findText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void type(String text) {
        // setText fires the search box's text watcher, which asks the filter; the results land
        // only during settle().
        HomePanelFragment.searchInput.setText(text);
        settle();
    }

    static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; x and y are in the receiving
        // view's coordinates.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void listsLaunchableAppsAlphabeticallyWithoutHiddenOnesAndTapStartsThem() {
        AppLoader loader = new AppLoader(context);
        loader.open();
        // Secret is hidden before the launcher starts, so the grid lists only four apps.
        loader.insertHiddenApp("com.example.secret.Main##com.example.secret");
        loader.close();
        startOnDrawer();

        // With no LIST_SELECTED_TYPE saved, the page uses a GridView.
        assertTrue(HomePanelFragment.listView instanceof GridView);
        assertEquals(Arrays.asList("alpha Mail", "Calculator", "Camera", "Zebra Notes"), shownLabels());
        View camera = item("Camera");
        assertEquals("com.example.camera.Main##com.example.camera", camera.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG));
        // Clicking the item starts the activity named by its tag.
        HomePanelFragment.listView.performItemClick(camera, HomePanelFragment.listView.getPositionForView(camera), 0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), started.getComponent());
    }

    @Test
    public void searchFiltersByNameShowsEmptyViewAndClearShowsAllAgain() {
        startOnDrawer();
        // "CA" matches Calculator and Camera regardless of case and shows the clear button.
        type("CA");
        assertEquals(Arrays.asList("Calculator", "Camera"), shownLabels());
        assertEquals(View.VISIBLE, HomePanelFragment.clearSearchButton.getVisibility());
        // "qqq" matches nothing and shows the empty view. Clear then empties the box and hides the
        // button and the empty view, and all five apps return, Secret included since nothing is
        // hidden here.
        type("qqq");
        assertEquals(View.VISIBLE, HomePanelFragment.emptySearchView.getVisibility());
        HomePanelFragment.clearSearchButton.performClick();
        settle();
        assertEquals("", HomePanelFragment.searchInput.getText().toString());
        assertEquals(View.GONE, HomePanelFragment.clearSearchButton.getVisibility());
        assertEquals(View.GONE, HomePanelFragment.emptySearchView.getVisibility());
        assertEquals(5, shownLabels().size());
    }

    @Test
    public void inListModeNoMatchShowsTheEmptyViewAndEmptyTextHidesIt() {
        // The list layout is chosen before the launcher starts, so the page is built with a
        // ListView.
        prefs().edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
        startOnDrawer();
        assertTrue(HomePanelFragment.listView instanceof ListView);
        type("zeb");
        assertEquals(Arrays.asList("Zebra Notes"), shownLabels());
        assertEquals(View.GONE, HomePanelFragment.emptySearchView.getVisibility());
        type("qqq");
        assertEquals(View.VISIBLE, HomePanelFragment.emptySearchView.getVisibility());
        // Emptying the box hides the empty view and shows the list again.
        type("");
        assertEquals(View.GONE, HomePanelFragment.emptySearchView.getVisibility());
        assertEquals(View.VISIBLE, HomePanelFragment.listView.getVisibility());
        assertEquals(5, shownLabels().size());
    }

    @Test
    public void layoutChooserSavesTheChoiceAndRebuildsThePage() {
        startOnDrawer();
        // The layout button is the first child of the search container.
        View layoutButton = ((ViewGroup) HomePanelFragment.homeFragment.getSearchContainer()).getChildAt(0);
        layoutButton.performClick();
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());
        // Picking the list layout saves LIST_TYPE, closes the dialog and rebuilds the page with a
        // ListView attached to the window that still lists all five apps.
        findText(LauncherState.startupDialogLayout, context.getString(R.string.listView)).performClick();
        settle();
        assertEquals("LIST_TYPE", prefs().getString("LIST_SELECTED_TYPE", null));
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
        assertTrue(HomePanelFragment.listView instanceof ListView);
        assertTrue(HomePanelFragment.listView.isAttachedToWindow());
        assertEquals(Arrays.asList("alpha Mail", "Calculator", "Camera", "Secret", "Zebra Notes"), shownLabels());

        layoutButton.performClick();
        findText(LauncherState.startupDialogLayout, context.getString(R.string.gridView)).performClick();
        settle();
        assertEquals("GRID_TYPE", prefs().getString("LIST_SELECTED_TYPE", null));
        assertTrue(HomePanelFragment.listView instanceof GridView);
    }

    @Test
    public void longPressCardUninstallsHidesAndOpensAppInfo() {
        startOnDrawer();
        longPress("Camera");
        assertEquals(View.VISIBLE, LauncherState.startupDialogLayout.getVisibility());
        ((View) findText(LauncherState.startupDialogLayout, context.getString(R.string.uninstallApp)).getParent()).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.intent.action.UNINSTALL_PACKAGE", uninstall.getAction());
        assertEquals("package:com.example.camera", uninstall.getDataString());

        longPress("Camera");
        ((View) findText(LauncherState.startupDialogLayout, context.getString(R.string.appInfo)).getParent()).performClick();
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.camera", details.getDataString());

        longPress("Camera");
        ((View) findText(LauncherState.startupDialogLayout, context.getString(R.string.hideapp)).getParent()).performClick();
        settle();
        assertEquals(View.GONE, LauncherState.startupDialogLayout.getVisibility());
        assertEquals(Arrays.asList("alpha Mail", "Calculator", "Secret", "Zebra Notes"), shownLabels());
        Robolectric.buildActivity(HiddenAppsActivity.class).setup();
        assertEquals(1, HiddenAppsActivity.adapter.getCount());
        assertEquals("com.example.camera.Main##com.example.camera", HiddenAppsActivity.adapter.getItem(0));
    }

    @Test
    public void touchPanelFollowsTheFingerAndHidesWhenTheScrollEnds() {
        // Thirty filler apps make the content taller than the 640dp screen, so the list can
        // scroll.
        for (int i = 10; i < 40; i++) install("Filler " + i, "com.example.filler" + i);
        startOnDrawer();
        View list = HomePanelFragment.listView;
        View panel = HomePanelFragment.touchPanel;
        // The panel sits with its bottom edge at the finger: a touch at y 700 puts its top at 700
        // minus its height.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 700));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(700 - panel.getLayoutParams().height, panel.getY(), 0.5f);
        // Moving from 650 up to 300 in steps of 50 carries the panel to 300 minus its height and
        // scrolls the list past its first item.
        for (int y = 650; y >= 300; y -= 50) list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, y));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(300 - panel.getLayoutParams().height, panel.getY(), 0.5f);
        assertTrue(HomePanelFragment.listView.getFirstVisiblePosition() > 0);
        // After lifting, the panel becomes invisible once the looper is idled.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 300));
        settle();
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Dragged itself, the panel moves with the finger and hides on release.
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
        assertEquals(View.VISIBLE, panel.getVisibility());
        float before = panel.getY();
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 120));
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 170));
        assertTrue(panel.getY() > before);
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 170));
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Leaving page 0 takes the panel away.
        panel.setVisibility(View.VISIBLE);
        Launcher.pager.setCurrentItem(1);
        settle();
        assertEquals(View.GONE, HomePanelFragment.homePanel.getVisibility());
    }
}
