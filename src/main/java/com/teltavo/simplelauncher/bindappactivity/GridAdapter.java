/*
 * Flattens the map of letters to apps into a row list once, at construction, and builds every
 * row's views anew in getView, without reusing convertView. A row is either a letter String or a
 * list of up to four AppInfo, and getView branches on that type. Each cell carries the
 * activity-and-package and label tags and has its own click listener, and all sizes derive from
 * the width passed in.
 */
package com.teltavo.simplelauncher.bindappactivity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.apps.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The picker as a grid: per section, in the map's order, one letter row and then rows of four
 * apps, the same row counts BindAppActivity's section index is computed from. A row holds four
 * apps, so each cell takes its own click.
 */
class GridAdapter extends BaseAdapter {
    final Context context;
    final int width;
    final String themeColor;
    // Each row is a section letter or a list of up to four apps
    final ArrayList<Object> rows = new ArrayList<Object>();

    /**
     * Rows are built only here, so later changes to the map do not show; e.g. a section of 9 apps
     * adds one letter row and then app rows of 4, 4 and 1.
     */
    GridAdapter(Context context, HashMap<String, ArrayList<AppInfo>> sections, int width, String themeColor) {
        this.context = context;
        this.width = width;
        this.themeColor = themeColor;
        for (String letter : sections.keySet()) {
            rows.add(letter);
            ArrayList<AppInfo> apps = sections.get(letter);
            for (int i = 0; i < apps.size(); i += 4) {
                // subList is a view of the section's list, so each chunk is copied into a list of
                // its own.
                rows.add(new ArrayList<AppInfo>(apps.subList(i, Math.min(i + 4, apps.size()))));
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Rows take no clicks of their own: letter rows are not choices, and app rows leave them to
    // their cells.
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            TextView header = new TextView(context);
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            header.setText((String) row);
            header.setTextColor(Color.parseColor("#" + themeColor));
            // Sizes come from width; e.g. width 720 gives 36 px side padding, 18 px top and bottom
            // padding and 48 px text.
            header.setPadding(width / 20, width / 40, width / 20, width / 40);
            LauncherUtils.applyTextSize(context, width / 15, header, true);
            return header;
        }
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The four columns take width, centred in the list
        rowLayout.setPadding((parent.getWidth() - width) / 2, 0, 0, 0);
        // Each column is a quarter of width, e.g. 240 px for width 960, and the cell scales from
        // it: a 144 px icon, 24 px padding and 40 px label text.
        int cellWidth = width / 4;
        // A last row of fewer than four apps leaves the remaining columns on the right empty.
        for (AppInfo app : (ArrayList<AppInfo>) row) {
            LinearLayout cell = new LinearLayout(context);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, cellWidth / 10, 0, cellWidth / 10);
            // The same tags onListItemClick reads from a list row
            cell.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, app.getActivityAndPackage());
            cell.setTag(R.string.ALL_APP_APP_NAME, app.getLabel());
            // The cast assumes the adapter was built with the BindAppActivity itself as context;
            // any other context throws ClassCastException when the row is drawn.
            cell.setOnClickListener(new GridCellClickListener((BindAppActivity) context));

            ImageView icon = new ImageView(context);
            icon.setLayoutParams(new LinearLayout.LayoutParams(cellWidth * 3 / 5, cellWidth * 3 / 5));
            // The activity##package string is passed as a tile key, so loadAppIcon resolves it as
            // a single candidate and shows the default icon when the app is missing.
            LauncherUtils.loadAppIcon(context, icon, app.getActivityAndPackage());
            cell.addView(icon);

            TextView label = new TextView(context);
            label.setText(app.getLabel());
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            LauncherUtils.applyTextSize(context, cellWidth / 6, label, true);
            cell.addView(label);
            rowLayout.addView(cell);
        }
        return rowLayout;
    }
}
