/*
 * Lets the user pick an installed app from an alphabetical list, passes the choice to
 * LauncherUtils.bindApp and then closes. onCreate sizes the search bar and side index from the
 * screen width and reads the colors from preferences. It then starts a GridLoadTask or a
 * ListLoadTask according to the saved layout type. Each task loads apps off the UI thread into the
 * static apps list, groups consecutive apps by first letter, fills the side index entries and the
 * letter-to-position map, and sets the list adapter. All of this state is static so that
 * SearchTextWatcher, the scroll and gesture listeners and jumpToSection can share it, and onCreate
 * must have set listView before any of them run.
 */
package com.teltavo.simplelauncher.bindappactivity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.apps.AppInfo;
import com.teltavo.simplelauncher.apps.AppItem;
import com.teltavo.simplelauncher.apps.AppSectionHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class BindAppActivity extends ListActivity {

    /**
     * Latest result of LauncherUtils.loadApps. A load task writes it on its background thread and
     * reads it in onPostExecute on the UI thread, so it is only complete once that task has
     * finished loading.
     */
    public static ArrayList<AppInfo> apps;

    /**
     * Grid mode only: maps each upper-case section letter to the apps of that section. A letter
     * that comes back after a different letter gets a fresh list, which replaces the earlier one.
     */
    static HashMap<String, ArrayList<AppInfo>> sectionMap;
    /**
     * Number of grid rows in each section, header included, in sectionMap key order; the running
     * sums of these counts become the sectionIndex positions.
     */
    private static LinkedHashMap<String, Integer> sectionCounts;
    static GridAdapter gridAdapter;
    private static ListView listView;
    public static Context context;
    public static Activity activity;

    public static SharedPreferences prefs;

    static int screenWidth;
    static int screenHeight;
    /**
     * One sixtieth of the screen width, for example 18 px on a 1080 px screen; the side index
     * outline uses a fifth of it.
     */
    static int unit;

    /**
     * Colors are six-digit hex strings without '#'; every use adds the prefix before calling
     * Color.parseColor.
     */
    public static String themeColor;
    public static String statusBarColor;

    /**
     * scrollExtent, itemCount and scrollOffset feed updateSideIndex: the extent is split into
     * itemCount equal bands and the offset picks one of them.
     */
    static int scrollExtent;
    private static int itemCount;
    static float scale;
    static float scrollOffset;

    static LinearLayout sideIndex;
    static TextView sideIndexText;

    public static RelativeLayout mainLayout;

    public static EditText searchEdit;
    private static LinearLayout searchLayout;
    private static LinearLayout progressBar;
    private static LinearLayout searchBack;
    static ImageView closeButton;
    private static ImageView searchIcon;
    private static SectionAdapter sectionAdapter = new SectionAdapter();
    /**
     * One {letter, first position, last position} array per section, in list order; styleSideIndex
     * copies its size into itemCount.
     */
    private static List<Object[]> sideIndexEntries = new ArrayList<Object[]>();
    /**
     * Maps an upper-case section letter to the adapter position passed to setSelection. In list
     * mode this is the header row; in grid mode it is a sum of row counts.
     */
    static HashMap<String, Integer> sectionIndex = new HashMap<String, Integer>();
    private static Set<String> sectionKeys = new LinkedHashSet<String>();

    static void updateSideIndex() {
        // Example: a scrollExtent of 600 with 6 entries gives bands of 100, so an offset of 250
        // picks entry 2. With itemCount 0 the index comes out as 0, and the range check rejects it
        // because the list is empty.
        double sectionHeight = (double) scrollExtent / (double) itemCount;
        int sectionIndexPosition = (int) (scrollOffset / sectionHeight);
        if ((sectionIndexPosition < 0) || (sectionIndexPosition >= sideIndexEntries.size())) {
            return;
        }
        Object[] sideIndexEntry = sideIndexEntries.get(sectionIndexPosition);
        // Only the entry's letter is used here, to find the adapter position; its first and last
        // positions are not read.
        int section = sectionIndex.get(sideIndexEntry[0]);
        listView.setSelection(section);
        sideIndexText.setText(String.valueOf(sideIndexEntry[0]));
    }

    private static void styleSideIndex() {
        sectionKeys.clear();
        // itemCount is refreshed after each load, so updateSideIndex always divides by the current
        // number of sections; when there are no sections the styling is skipped.
        itemCount = sideIndexEntries.size();
        if (itemCount < 1) {
            return;
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.TRANSPARENT);
        gd.setStroke(5, Color.parseColor("#" + themeColor));
        gd.setCornerRadius(25);
        searchBack.setBackgroundDrawable(gd);
        GradientDrawable dr = new GradientDrawable();
        dr.setShape(GradientDrawable.RECTANGLE);
        dr.setStroke(unit / 5, Color.parseColor("#" + themeColor));
        dr.setColor(Color.BLACK);
        dr.setCornerRadius(25);
        sideIndex.setBackgroundDrawable(dr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bindapp);

        context = this;
        activity = this;
        prefs = context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives a unit of 18.
        unit = screenWidth / 60;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = prefs.getString("STATUS_BAR_COLOR", "000000");

        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
        }

        LauncherUtils.setupActivity(activity);

        mainLayout = findViewById(R.id.mainLayFragTwo);
        mainLayout.setBackgroundColor(Color.BLACK);

        // The search bar is a seventh of the width: 154 px on a 1080 px screen, with both icons at
        // half that, 77 px.
        int searchBarHeight = screenWidth / 7;

        searchLayout = findViewById(R.id.searchLay);
        searchLayout.getLayoutParams().height = searchBarHeight;

        searchBack = findViewById(R.id.searchViewBack);

        searchIcon = findViewById(R.id.searchIv);
        searchIcon.getLayoutParams().width = searchBarHeight / 2;
        searchIcon.getLayoutParams().height = searchBarHeight / 2;

        searchEdit = findViewById(R.id.bindappsearchEt);
        searchEdit.setHint(context.getResources().getString(R.string.search));
        LauncherUtils.applyTextSize(context, screenWidth / 20, searchEdit, true);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        closeButton = findViewById(R.id.imageViewClose);
        closeButton.getLayoutParams().width = searchBarHeight / 2;
        closeButton.getLayoutParams().height = searchBarHeight / 2;

        closeButton.setOnClickListener(new CloseClickListener(this));

        sideIndex = findViewById(R.id.alphabetSideIndex);
        // The side index is a centered square a sixth of the width, 180 px on a 1080 px screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        sideIndex.setLayoutParams(params);

        sideIndexText = findViewById(R.id.alphabetSideIndexTextView);
        LauncherUtils.applyTextSize(context, screenWidth / 15, sideIndexText, true);

        progressBar = findViewById(R.id.progressBarLay);

        // Fresh collections are made on each create; sectionMap and sectionCounts are
        // LinkedHashMaps, so they keep the order in which sections are first added.
        sectionKeys = new HashSet<>();
        sectionMap = new LinkedHashMap<>();
        sectionCounts = new LinkedHashMap<>();

        // The saved layout type chooses grid or list loading. Any other value than "GRID_TYPE"
        // loads the list. This load already sees any package change, so onResume need not reload.
        prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
        String type = prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE");
        if (type.equals("GRID_TYPE")) {
            new GridLoadTask(context).execute();
        } else {
            new ListLoadTask(context).execute();
        }

        // gestureDetector and the side index touch listener each get their own GestureListener for
        // this activity.
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        sideIndex.setOnTouchListener(new GestureListener(this));

        // listView is assigned after the load task has started. This still works because
        // onPostExecute is posted to the UI thread and runs only after onCreate returns.
        listView = getListView();
        listView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void onListItemClick(ListView l, View view, int position, long id) {
        try {
            // The clicked view carries the activity-and-package string and the app name as tags.
            // String.valueOf turns a missing tag into "null".
            LauncherUtils.bindApp(context, String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)), String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)));
            if (LauncherState.startupDialogLayout != null) {
                LauncherState.startupDialogLayout.setVisibility(View.GONE);
            }
            // finish only schedules the close, so the toast below still runs with this context.
            activity.finish();

            Toast.makeText(context, view.getTag(R.string.ALL_APP_APP_NAME) + " " + context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure while binding still closes the picker and hides the startup dialog, but
            // shows no toast.
            activity.finish();
            if (LauncherState.startupDialogLayout != null) {
                LauncherState.startupDialogLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading so each change triggers one reload, in the
        // selected type.
        if (prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
            prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
            if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
                new GridLoadTask(context).execute();
            } else {
                new ListLoadTask(context).execute();
            }
        }
    }

    /**
     * Loads the apps and builds the grid data (sectionMap, sectionCounts, sectionIndex and the
     * side index entries), then installs a new GridAdapter.
     */
    private static class GridLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public GridLoadTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the result reaches onPostExecute through the static apps
            // field, not through the return value.
            apps = LauncherUtils.loadApps(BindAppActivity.context);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before loading. It clears everything the post step adds to, so
            // a reload from onResume does not append to the old sections.
            sideIndexEntries.clear();
            sectionIndex.clear();
            sectionMap.clear();
            sectionCounts.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // entries holds a header before each section's apps; the side index first and last
            // positions are indices into this list.
            List<Object> entries = new ArrayList<>();

            String firstLetter = null;
            String nextFirstLetter;
            int sectionStart = 0;

            int currentPosition = 0;
            Pattern pattern = Pattern.compile("[0-9]");

            // Holds the current section's list; it shadows the static field, which is why the loop
            // reads BindAppActivity.apps.
            ArrayList<AppInfo> apps = null;

            for (; currentPosition < BindAppActivity.apps.size(); currentPosition++) {
                AppInfo entry = BindAppActivity.apps.get(currentPosition);
                // An empty label goes into a "." section.
                if (!entry.getLabel().isEmpty()) {
                    nextFirstLetter = entry.getLabel().substring(0, 1);
                } else {
                    nextFirstLetter = ".";
                }
                if (firstLetter != null)
                {
                    // firstLetter is upper-cased on each pass so the letter comparisons are
                    // case-insensitive; for example, "apex" after "Alpha" stays in section A.
                    firstLetter = firstLetter.toUpperCase();
                }

                // Only a single digit 0-9 matches, so "7zip" goes to "#".
                if (pattern.matcher(nextFirstLetter).matches()) {
                    nextFirstLetter = "#";
                }
                // Close the previous section when a new letter starts
                if (firstLetter != null && !nextFirstLetter.toUpperCase().equals(firstLetter)) {
                    // Each side entry is {letter, first position, last position} in entries. For
                    // Alpha, Apex, Beta the entries are header 0, apps 1 and 2, so B closes {"A",
                    // 0, 2} and sectionStart becomes 3.
                    int lastPosition = entries.size() - 1;
                    Object[] sideIndexEntry = new Object[]{firstLetter.toUpperCase(Locale.UK), sectionStart, lastPosition};
                    sideIndexEntries.add(sideIndexEntry);
                    sectionStart = lastPosition + 1;
                }
                // A new header and list start whenever the letter changes. Sections are therefore
                // runs of consecutive labels, and the order that loadApps returns decides them.
                if (!nextFirstLetter.toUpperCase().equals(firstLetter)) {
                    entries.add(new AppSectionHeader(nextFirstLetter));
                    apps = new ArrayList<AppInfo>();
                }
                apps.add(entry);
                // put runs for every app; when the key is already present, the LinkedHashMap keeps
                // that key in its original position.
                sectionMap.put(nextFirstLetter.toUpperCase(), apps);
                entries.add(new AppItem(entry));
                firstLetter = nextFirstLetter;
            }
            // The last section has no following letter to close it, so it is closed here; with no
            // apps, no entry is added.
            if (firstLetter != null) {
                Object[] sideIndexEntry = new Object[]{firstLetter.toUpperCase(Locale.UK), sectionStart, entries.size() - 1};
                sideIndexEntries.add(sideIndexEntry);
            }

            computeSectionCounts();

            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.OVAL);
            g.setColor(Color.parseColor("#" + themeColor));
            g.setStroke((screenWidth / 160), Color.WHITE);
            progressBar.setVisibility(View.GONE);
            // GridAdapter gets the width minus a tenth of it, for example 1080 - 108 = 972 px.
            int width = (screenWidth - screenWidth / 10);
            gridAdapter = new GridAdapter(BindAppActivity.context, sectionMap, width, themeColor);
            listView.setAdapter(gridAdapter);

            // Section starts are running sums of the row counts in sectionMap order. Example: A
            // with 4 rows and B with 2 rows put A at 0 and B at 4.
            int pos = 0;
            for (String key : sectionCounts.keySet()) {
                sectionIndex.put(key, pos);
                pos += sectionCounts.get(key);
            }

            // Called last so that itemCount matches the side index entries just built.
            styleSideIndex();
        }

        // Rows per section: one header plus the app rows of four apps each
        private void computeSectionCounts() {
            for (String key : sectionMap.keySet()) {
                int itemCount = sectionMap.get(key).size();
                // Rounds up. Example: 9 apps make 2 full rows with 1 app left over, so 3 rows,
                // plus the header, gives 4.
                int gridSectionCount = itemCount / 4;
                if (itemCount % 4 != 0) {
                    ++gridSectionCount;
                }
                sectionCounts.put(key, gridSectionCount + 1);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Builds one flat list of section headers and app rows for SectionAdapter, filling
     * sectionIndex and the side index entries in the same pass.
     */
    private static class ListLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public ListLoadTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            apps = LauncherUtils.loadApps(BindAppActivity.context);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Clears only the two structures the list path fills; sectionMap and sectionCounts are
            // not used here.
            sideIndexEntries.clear();
            sectionIndex.clear();
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<SectionAdapter.Row> rows = new ArrayList<SectionAdapter.Row>();
            String firstLetter = null;
            String nextFirstLetter;
            int sectionStart = 0;

            Pattern pattern = Pattern.compile("[0-9]");
            for (AppInfo entry : BindAppActivity.apps) {
                if (!entry.getLabel().isEmpty()) {
                    nextFirstLetter = entry.getLabel().substring(0, 1);
                } else {
                    nextFirstLetter = ".";
                }
                if (firstLetter != null)
                {
                    firstLetter = firstLetter.toUpperCase();
                }

                if (pattern.matcher(nextFirstLetter).matches()) {
                    nextFirstLetter = "#";
                }
                // Close the previous section when a new letter starts
                if (firstLetter != null && !nextFirstLetter.toUpperCase().equals(firstLetter)) {
                    int lastPosition = rows.size() - 1;
                    Object[] sideIndexEntry = new Object[]{firstLetter.toUpperCase(Locale.UK), sectionStart, lastPosition};
                    sideIndexEntries.add(sideIndexEntry);
                    sectionStart = lastPosition + 1;
                }
                if (!nextFirstLetter.toUpperCase().equals(firstLetter)) {
                    // Unlike the grid task, headers here use the upper-case letter.
                    rows.add(new SectionAdapter.SectionHeader(nextFirstLetter.toUpperCase()));
                    // sectionStart equals rows.size() at this point, so this is the header's row
                    // position. The first section is at 0.
                    sectionIndex.put(nextFirstLetter.toUpperCase(), sectionStart);
                }

                rows.add(new SectionAdapter.AppEntry(entry));
                firstLetter = nextFirstLetter;
            }
            // Closes the last section, as the grid task does.
            if (firstLetter != null) {
                Object[] sideIndexEntry = new Object[]{firstLetter.toUpperCase(Locale.UK), sectionStart, rows.size() - 1};
                sideIndexEntries.add(sideIndexEntry);
            }

            progressBar.setVisibility(View.GONE);

            // The one shared SectionAdapter is given the new rows before it is set on the list.
            sectionAdapter.setRows(rows);
            listView.setAdapter(sectionAdapter);

            styleSideIndex();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Moves the list to the section of the first character of letters, with digits mapped to "#"
     * and upper-cased, so "maps" goes to M. An empty string goes to the top, and a character with
     * no section leaves the list where it is. The loop has the same effect as a containsKey check.
     */
    public static void jumpToSection(String letters) {
        if (!letters.equals("")) {
            String firstLetter = letters.substring(0, 1).replaceAll("[0-9]", "#");
            for (String item : sectionIndex.keySet()) {
                String currentAlphabet = item;
                if (currentAlphabet.equals(firstLetter.toUpperCase())) {
                    int position = sectionIndex.get(firstLetter.toUpperCase());
                    listView.setSelection(position);
                    break;
                }
            }
        } else {
            listView.setSelection(0);
        }
    }

    GestureDetector gestureDetector;
}
