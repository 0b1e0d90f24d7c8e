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

/**
 * The picker as a list: letter headings, each followed by its apps one per row. App rows carry
 * the tags onListItemClick binds from; headings cannot be clicked.
 */
class SectionAdapter extends BaseAdapter {

    static abstract class Row {
    }

    static class SectionHeader extends Row {
        final String text;

        SectionHeader(String text) {
            this.text = text;
        }
    }

    static class AppEntry extends Row {
        final AppInfo app;

        AppEntry(AppInfo app) {
            this.app = app;
        }
    }

    private ArrayList<Row> rows = new ArrayList<Row>();

    void setRows(ArrayList<Row> rows) {
        this.rows = rows;
        notifyDataSetChanged();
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

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) instanceof AppEntry;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int width = BindAppActivity.screenWidth;
        Row row = rows.get(position);
        if (row instanceof SectionHeader) {
            TextView header = new TextView(context);
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            header.setText(((SectionHeader) row).text);
            header.setTextColor(Color.parseColor("#" + BindAppActivity.themeColor));
            header.setPadding(width / 20, width / 40, width / 20, width / 40);
            LauncherUtils.applyTextSize(context, width / 15, header, true);
            return header;
        }
        AppInfo app = ((AppEntry) row).app;
        LinearLayout item = new LinearLayout(context);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(width / 20, width / 40, width / 20, width / 40);
        item.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, app.getActivityAndPackage());
        item.setTag(R.string.ALL_APP_APP_NAME, app.getLabel());

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(width / 8, width / 8));
        LauncherUtils.loadAppIcon(context, icon, app.getActivityAndPackage());
        item.addView(icon);

        TextView label = new TextView(context);
        label.setText(app.getLabel());
        label.setTextColor(Color.WHITE);
        label.setPadding(width / 30, 0, 0, 0);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        LauncherUtils.applyTextSize(context, width / 20, label, true);
        item.addView(label);
        return item;
    }
}
