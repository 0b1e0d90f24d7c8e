/*
 * Adapts one app list for either a GridView or a ListView and narrows it by label search. The full
 * list lives in apps and the displayed one in shownApps. Both setApps and the filter compute
 * shownApps through select, and every count, item and view read goes through shownApps. Cells are
 * built once per recycled view and rebound on every getView call.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.apps.AppInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The apps of the drawer page, as grid cells (icon over label) or list rows (icon beside label).
 * Each item carries the ALL_APP_APP_NAME and ACTIVITY_AND_PKG_STR_TAG tags. The filter keeps the
 * apps whose label contains the search text, ignoring case.
 */
class AppAdapter extends BaseAdapter implements Filterable {
    final Context context;
    /**
     * Fixed per adapter, so every recycled view this adapter gets back has the shape it built.
     */
    final boolean grid;
    final Filter filter = new NameFilter();
    /**
     * The full, unfiltered list; select and the filter always start from this one.
     */
    ArrayList<AppInfo> apps;
    /**
     * What the list displays: at first the very same list object as apps, and after any setApps or
     * filter pass a new list built by select.
     */
    ArrayList<AppInfo> shownApps;

    AppAdapter(Context context, ArrayList<AppInfo> apps, boolean grid) {
        this.context = context;
        this.grid = grid;
        this.apps = apps;
        this.shownApps = apps;
    }

    /**
     * Case-insensitive substring match in the default locale that keeps the order of apps; an
     * empty text matches every app, since every string contains "". For example, text "Ma" becomes
     * "ma" and keeps "Maps" and "Gmail" but not "Phone".
     */
    static ArrayList<AppInfo> select(ArrayList<AppInfo> apps, String text) {
        String query = text.toLowerCase(Locale.getDefault());
        ArrayList<AppInfo> matches = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app.getLabel().toLowerCase(Locale.getDefault()).contains(query)) {
                matches.add(app);
            }
        }
        return matches;
    }

    /**
     * Replaces the source list but reapplies the given search text, so a filtered view stays
     * filtered after a reload.
     */
    void setApps(ArrayList<AppInfo> apps, String text) {
        this.apps = apps;
        shownApps = select(apps, text);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownApps.size();
    }

    @Override
    public Object getItem(int position) {
        return shownApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the filter changes the shown list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView was built by this same adapter, so the cast and the child order
        // used below hold; null means a new cell must be built.
        LinearLayout item = (LinearLayout) convertView;
        // Grid cells are a quarter of the width, list rows a seventh of it tall.
        int iconSize = grid ? Launcher.screenWidth / 7 : Launcher.screenWidth / 8;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            item.setGravity(grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            // With screenWidth 1080, a grid cell is 270 px tall with a 154 px icon, and a list row
            // is 154 px tall with a 135 px icon.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, grid ? Launcher.screenWidth / 4 : Launcher.screenWidth / 7));
            item.setPadding(Launcher.gridUnit, 0, Launcher.gridUnit, 0);
            ImageView icon = new ImageView(context);
            icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            icon.setPadding(Launcher.gridUnit, Launcher.gridUnit, Launcher.gridUnit, Launcher.gridUnit);
            item.addView(icon);
            TextView label = new TextView(context);
            label.setLayoutParams(grid ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            label.setTextColor(Color.WHITE);
            label.setGravity(grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setMaxLines(1);
            label.setPadding(grid ? 0 : Launcher.gridUnit * 2, 0, 0, 0);
            LauncherUtils.applyTextSize(context, grid ? Launcher.screenWidth / 30 : Launcher.screenWidth / 20, label, true);
            item.addView(label);
        }
        // Binding runs on every call, recycled or not; child 0 is always the icon and child 1 the
        // label, in the order they were added above.
        AppInfo app = shownApps.get(position);
        ((TextView) item.getChildAt(1)).setText(app.getLabel());
        LauncherUtils.loadAppIcon(context, (ImageView) item.getChildAt(0), app.getActivityAndPackage());
        // Tags are set on every bind because a recycled view still carries the previous app's
        // tags, and the click listeners read them from the view.
        item.setTag(R.string.ALL_APP_APP_NAME, app.getLabel());
        item.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, app.getActivityAndPackage());
        return item;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filters on the filter's own thread; the result is shown on the main thread, where the list
     * then shows or hides its empty view.
     */
    class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint counts as empty text, which keeps every app.
            ArrayList<AppInfo> matches = select(apps, constraint == null ? "" : constraint.toString());
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The reference is swapped for a list built entirely in performFiltering, so the shown
            // list is never edited in place.
            shownApps = (ArrayList<AppInfo>) results.values;
            notifyDataSetChanged();
        }
    }
}
