/*
 * Lists the names of apps stored as hidden, sorted, or shows a one-line empty message when there
 * are none. onCreate reads the theme and status-bar colours from shared preferences and sizes the
 * header, password icon and empty text from the screen dimensions. It loads the hidden list
 * through AppLoader and, once configuration is marked done, immediately starts LockScreenActivity
 * on top so a PIN must be entered first. Views and settings sit in static fields that the last
 * created instance overwrites. A dialogBack overlay, hidden at start, absorbs a back press while
 * it is visible.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.WallPaperView;
import com.teltavo.simplelauncher.database.AppLoader;
import com.teltavo.simplelauncher.hiddenapps.HiddenAppsAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class HiddenAppsActivity extends Activity {

    public static HiddenAppsActivity instance;
    public static SharedPreferences prefs;
    public static ListView appList;
    public static TextView emptyText;
    public static HiddenAppsAdapter adapter;
    public static int screenWidth, screenHeight;
    public static RelativeLayout dialogBack;

    public static WallPaperView wallpaper;
    public static String statusBarColor, themeColor;
    Context context;
    ImageView setPassIcon;


    /**
     * Must run after setContentView so the view exists; the overlay starts GONE, so back presses
     * close the activity until something makes the overlay visible.
     */
    public void setupDialogBack() {
        dialogBack = findViewById(R.id.dialogBackHiddenApp);
        dialogBack.setOnClickListener(new DialogBackClickListener(this));
        dialogBack.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before setupDialogBack has run; while the overlay is
        // visible, back only hides it and keeps the activity open.
        if (dialogBack == null || dialogBack.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            dialogBack.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hidden_app_layout);
        context = this;
        instance = this;
        prefs = context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Colours are stored as hex strings without '#', so every use prefixes '#' before
        // Color.parseColor; the defaults are a green theme and a black status bar.
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = prefs.getString("STATUS_BAR_COLOR", "000000");
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
        }
        LauncherUtils.setupActivity(instance);
        TextView textView = findViewById(R.id.hiddenAppTV);
        // On a 1080-pixel-wide, 1920-pixel-tall screen the title is 1080-108=972 wide and
        // 1920/9=213 tall, with side padding 1080/60=18.
        textView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (screenWidth / 10), screenHeight / 9));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setPadding(screenWidth / 60, 0, screenWidth / 60, 0);
        LauncherUtils.applyTextSize(context, screenWidth / 9, textView, true);

        this.setPassIcon = findViewById(R.id.setPassIv);
        // The password icon is a square of a tenth of the width, 108 pixels at 1080, with an
        // 18-pixel right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        layoutParams.setMargins(0, 0, screenWidth / 60, 0);
        this.setPassIcon.setLayoutParams(layoutParams);
        this.setPassIcon.setOnClickListener(new SetPasswordClickListener(this));

        emptyText = findViewById(R.id.noHiddenAppTV);
        LauncherUtils.applyTextSize(context, screenWidth / 25, emptyText, true);
        emptyText.setEllipsize(TextUtils.TruncateAt.END);
        emptyText.setMaxLines(1);

        appList = findViewById(R.id.listLockedApp);

        AppLoader database = new AppLoader(context);
        // The database is opened only for the read and is closed before the list is sorted or
        // shown.
        database.open();
        ArrayList<String> allApps = database.getHiddenApps();

        database.close();
        // Uses natural String order, which is case-sensitive: names starting with uppercase
        // letters come before lowercase ones.
        Collections.sort(allApps);
        // The static adapter is assigned only for a non-empty list, so when the list is empty it
        // keeps whatever an earlier instance set, or null.
        if (allApps.size() > 0) {
            adapter = new HiddenAppsAdapter(allApps, context);
            appList.setAdapter(adapter);
        } else {
            appList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // Once configuration is done, the lock screen starts straight away above this activity,
        // carrying a package-name extra.
        if (prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
            Intent intent = new Intent(context, LockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(2010);
            intent.putExtra("PackName", "com.android.settings");
            context.startActivity(intent);
        }
        wallpaper = findViewById(R.id.hiddenAppBack);
        // The wallpaper index defaults to 4 when none is saved and is passed on together with the
        // theme colour.
        wallpaper.setWallpaper(prefs.getInt(LauncherState.KEY_WALLPAPER_INDEX, 4), themeColor);
        setupDialogBack();
    }
}
