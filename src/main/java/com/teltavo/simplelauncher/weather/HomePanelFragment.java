/*
 * Builds the app drawer page in code and keeps its live views in static fields, so static methods
 * and the page's listeners can reach them. onCreateView registers the fragment as homeFragment,
 * lays out the search bar and an empty apps area, then calls openHomePanel. That call fills the
 * area with a grid or list, its empty-search view and the floating letter panel. Typing filters
 * the current adapter, refresh reloads apps into it, and updatePanelPosition follows touchX and
 * touchY. openHomePanel and refresh need a built page: they read appsLayout, searchInput and the
 * one non-null adapter.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.apps.AppInfo;
import com.teltavo.simplelauncher.customviews.AppsIconView;
import com.teltavo.simplelauncher.customviews.LinesIconView;

/**
 * The app drawer page: a search bar over every launchable app, shown as a grid or a list as
 * LIST_SELECTED_TYPE says. Built in code from the static metrics in Launcher, like the other pages.
 */
public class HomePanelFragment extends Fragment {
    /**
     * Static, so the listeners and dialogs reach the page built last; each build replaces them.
     */
    public static View homePanel;
    /**
     * Set by each onCreateView; openHomePanel hands it to the long-click, scroll and touch-panel
     * listeners.
     */
    static HomePanelFragment homeFragment;
    static RelativeLayout appsLayout;
    /**
     * After openHomePanel exactly one of gridAdapter and listAdapter is non-null, matching the
     * chosen layout; refresh relies on that.
     */
    static AppAdapter gridAdapter;
    static AppAdapter listAdapter;
    /**
     * Typed as AbsListView so the same code drives the GridView or the ListView.
     */
    static AbsListView listView;
    static EditText searchInput;
    static TextView clearSearchButton;
    static TextView emptySearchView;
    static TextView touchPanel;
    /**
     * The touch point in the apps area's coordinates, which are also the list's because the list
     * fills that area from its origin.
     */
    static float touchX;
    static float touchY;

    Context context;
    GestureDetector gestureDetector;
    LinearLayout searchContainer;
    /**
     * The pager position from newInstance, or 0 when the fragment has no arguments.
     */
    int pageIndex;

    /**
     * The position travels in the arguments bundle under "val", which the framework keeps when it
     * recreates the fragment, and onCreate reads it back.
     */
    public static HomePanelFragment newInstance(int position) {
        HomePanelFragment fragment = new HomePanelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("val", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 0;
    }

    /**
     * An app shown again from the hidden-apps screen sets packageChanged, so the list is reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        // appsLayout is null until a page has been built, so there is nothing to reload before
        // then; the flag is cleared first so one change triggers one reload.
        if (LauncherState.packageChanged && appsLayout != null) {
            LauncherState.packageChanged = false;
            refresh(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is preferred; with no container, the application context from
        // Launcher is used instead.
        context = container != null ? container.getContext() : Launcher.appContext;
        homeFragment = this;
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
        // The search bar is a seventh of the width tall, as in the app picker.
        int barHeight = Launcher.screenWidth / 7;
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(Launcher.screenWidth, Launcher.pagerHeight));
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        searchContainer = new LinearLayout(context);
        searchContainer.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, barHeight));
        searchContainer.setOrientation(LinearLayout.HORIZONTAL);
        searchContainer.setGravity(Gravity.CENTER_VERTICAL);
        searchContainer.setPadding(Launcher.gridUnit, Launcher.gridUnit, Launcher.gridUnit, Launcher.gridUnit);
        rootLayout.addView(searchContainer);
        // The layout button opens the grid/list chooser.
        RelativeLayout layoutButton = new AppsIconView(context, Launcher.themeColor);
        // With screenWidth 1080, the bar is 154 px tall and this square button is 154 px minus two
        // gridUnits on each side.
        layoutButton.setLayoutParams(new LinearLayout.LayoutParams(barHeight - Launcher.gridUnit * 2, barHeight - Launcher.gridUnit * 2));
        layoutButton.setBackgroundColor(Color.TRANSPARENT);
        ImageView layoutIcon = new ImageView(context);
        layoutIcon.setLayoutParams(new RelativeLayout.LayoutParams(barHeight - Launcher.gridUnit * 2, barHeight - Launcher.gridUnit * 2));
        layoutIcon.setImageResource(R.drawable.menu_white);
        layoutIcon.setPadding(Launcher.gridUnit * 2, Launcher.gridUnit * 2, Launcher.gridUnit * 2, Launcher.gridUnit * 2);
        layoutButton.addView(layoutIcon);
        layoutButton.setOnClickListener(new ForecastViewClickListener(this));
        searchContainer.addView(layoutButton);
        searchInput = new EditText(context);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        searchParams.setMargins(Launcher.gridUnit, 0, 0, 0);
        searchInput.setLayoutParams(searchParams);
        searchInput.setHint(context.getResources().getString(R.string.search));
        searchInput.setTextColor(Color.WHITE);
        searchInput.setHintTextColor(Color.LTGRAY);
        searchInput.setSingleLine(true);
        searchInput.setPadding(Launcher.gridUnit * 2, 0, Launcher.gridUnit * 2, 0);
        GradientDrawable searchBack = new GradientDrawable();
        // Color.parseColor takes #RRGGBB or #AARRGGBB, so themeColor must be six hex digits for
        // both this fill and the stroke; the 4D prefix is an alpha of 77 out of 255, about 30%.
        searchBack.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        searchBack.setStroke(Launcher.gridUnit / 4, Color.parseColor("#" + Launcher.themeColor));
        searchBack.setCornerRadius(Launcher.gridUnit * 2);
        searchInput.setBackgroundDrawable(searchBack);
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 20, searchInput, true);
        // The watcher is attached once to this EditText, so later openHomePanel calls keep search
        // working without adding it again.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchContainer.addView(searchInput);
        clearSearchButton = new TextView(context);
        clearSearchButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clearSearchButton.setText(context.getResources().getString(R.string.clear));
        clearSearchButton.setTextColor(Color.parseColor("#" + Launcher.themeColor));
        clearSearchButton.setGravity(Gravity.CENTER);
        clearSearchButton.setPadding(Launcher.gridUnit * 2, 0, Launcher.gridUnit, 0);
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 24, clearSearchButton, true);
        clearSearchButton.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        searchContainer.addView(clearSearchButton);
        // The apps fill the rest of the page; the touch panel shares their coordinates.
        appsLayout = new RelativeLayout(context);
        appsLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.pagerHeight - barHeight));
        // A RelativeLayout child without rules sits at the top left, so this Y offset moves the
        // apps below the bar; the height is cut by the same amount so the area ends at the page
        // bottom.
        appsLayout.setY(barHeight);
        rootLayout.addView(appsLayout);
        // Needs appsLayout and searchInput, both set above, so it must come last.
        openHomePanel(context);
        return rootLayout;
    }

    View getSearchContainer() {
        return searchContainer;
    }

    void filterGrid(String text) {
        // Valid only in grid mode; in list mode gridAdapter is null.
        gridAdapter.getFilter().filter(text);
    }

    void filterListItems(String text) {
        // Valid only in list mode; in grid mode listAdapter is null.
        listAdapter.getFilter().filter(text);
    }

    /**
     * Builds the apps as a four-column grid, or as a list when LIST_SELECTED_TYPE is anything but
     * "GRID_TYPE", with the empty-search view and the touch panel over them. The search is cleared.
     */
    public static void openHomePanel(Context context) {
        HomePanelFragment host = homeFragment;
        // Clears the previous grid or list, so a layout change rebuilds the area instead of
        // stacking a second one.
        appsLayout.removeAllViews();
        // An unset preference counts as grid.
        boolean grid = Launcher.prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE");
        // Each build loads the apps again into a fresh, unfiltered adapter.
        AppAdapter adapter = new AppAdapter(context, LauncherUtils.loadApps(context), grid);
        if (grid) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(4);
            gridAdapter = adapter;
            listAdapter = null;
            listView = gridView;
        } else {
            ListView appList = new ListView(context);
            appList.setDivider(null);
            listAdapter = adapter;
            gridAdapter = null;
            listView = appList;
        }
        listView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppItemClickListener(context));
        listView.setOnItemLongClickListener(new AppItemLongClickListener(host));
        listView.setOnScrollListener(new ListScrollListener(host));
        listView.setOnTouchListener(new TouchPositionListener());
        appsLayout.addView(listView);
        emptySearchView = new TextView(context);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 5);
        emptySearchView.setLayoutParams(emptyParams);
        emptySearchView.setText(context.getResources().getString(R.string.application_not_found));
        emptySearchView.setTextColor(Color.WHITE);
        emptySearchView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 20, emptySearchView, true);
        // Children draw in the order they are added: the empty view over the list, and the touch
        // panel, added last, over both.
        appsLayout.addView(emptySearchView);
        // The list shows this view in its place whenever the (filtered) adapter is empty.
        listView.setEmptyView(emptySearchView);
        touchPanel = new LinesIconView(context, Launcher.themeColor);
        // A square a sixth of the width, 180 px on a 1080 px screen; updatePanelPosition reads
        // this size back from the layout params.
        touchPanel.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6));
        touchPanel.setTextColor(Color.WHITE);
        touchPanel.setBackgroundColor(Color.BLACK);
        touchPanel.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 12, touchPanel, true);
        touchPanel.setVisibility(View.INVISIBLE);
        touchPanel.setOnTouchListener(new TouchPanelListener(host));
        appsLayout.addView(touchPanel);
        // homePanel always points at the touch panel of the latest build.
        homePanel = touchPanel;
        // The new adapter is unfiltered, so the box is emptied to match what is shown.
        searchInput.setText("");
    }

    /**
     * Reloads the apps into the shown adapter, keeping the search text and the scroll place.
     */
    public static void refresh(Context context) {
        // Picks the shown adapter; before any build both are null.
        AppAdapter adapter = gridAdapter != null ? gridAdapter : listAdapter;
        // Passing the current text makes setApps reapply the search to the reloaded apps.
        adapter.setApps(LauncherUtils.loadApps(context), searchInput.getText().toString());
    }

    /**
     * Puts the touch panel just above the touch point, showing the first letter of the app there.
     */
    static void updatePanelPosition() {
        // The panel is centred on the touch horizontally and ends at it vertically: with touchX
        // 500, touchY 800 and a 180 px panel, X is 410 and Y is 620.
        touchPanel.setX(touchX - touchPanel.getLayoutParams().width / 2);
        touchPanel.setY(touchY - touchPanel.getLayoutParams().height);
        // Over a gap or past the last item this gives INVALID_POSITION, and the panel keeps its
        // previous letter.
        int position = listView.pointToPosition((int) touchX, (int) touchY);
        if (position != AdapterView.INVALID_POSITION) {
            String label = ((AppInfo) listView.getItemAtPosition(position)).getLabel();
            // An empty or null label shows a blank panel; otherwise only the first character is
            // shown, uppercased in the default locale.
            touchPanel.setText(TextUtils.isEmpty(label) ? "" : label.substring(0, 1).toUpperCase());
        }
    }
}
