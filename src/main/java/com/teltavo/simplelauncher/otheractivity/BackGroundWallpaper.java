/*
 * Builds, entirely in code, a scrolling screen with a title and fifteen numbered wallpaper
 * previews, two per row, with the fifteenth alone in the last row. onCreate first fills the static
 * fields: the display size, a padding taken from the width, and two strings read from shared
 * preferences. It then calls createContentLayout, which adds the title and calls the eight row
 * builders. Every builder reads those static fields, so they must be set before any view is built.
 * Each row is placed by a fixed Y offset rather than by layout rules, and each cell gets a click
 * listener built with this activity.
 */
package com.teltavo.simplelauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.WallPaperView;

public class BackGroundWallpaper extends Activity {
    /**
     * Pixel width and height of the display, read in onCreate, and padding set to one thirtieth of
     * the width. For a 1080 px wide screen padding is 36. Every size and offset in the builders
     * below is computed from these three values.
     */
    public static int screenWidth, screenHeight, padding;
    /**
     * Set to this activity in onCreate, and every view on the screen is constructed with it.
     * Builders called before onCreate assigns it would have no context to use.
     */
    static Context context;
    /**
     * Opened in onCreate on the private preferences file and used there only to read the two
     * strings below.
     */
    static SharedPreferences prefs;
    /**
     * Read from the THEME_COLOR preference in onCreate. The literal default is used when the key
     * is absent.
     */
    public static String themeColor;
    /**
     * Read from the STATUS_BAR_COLOR preference in onCreate. The status bar itself is set to black
     * further down regardless of this value.
     */
    public static String statusBarColor;
    /**
     * Set in onCreate to the normal sans-serif family.
     */
    public static Typeface typeface;
    /**
     * Same object as context, kept so it can be handed to LauncherUtils.setupActivity once the
     * content view is set.
     */
    Activity activity;

    /**
     * Builds the root hierarchy: a white RelativeLayout the size of the screen holding a
     * ScrollView, whose single child is a tall RelativeLayout holding the title and all rows. Rows
     * get no RelativeLayout rules, so each one starts at the top of that child and is moved down
     * by setY in its builder. Scrolling works because the child is given a fixed height much
     * larger than the screen.
     */
    private RelativeLayout createContentLayout() {

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        relativeLayout.setBackgroundColor(Color.WHITE);

        ScrollView scrollView = new ScrollView(context);
        // Width matches the root and height wraps the content. Inside the screen-sized root, the
        // scroll view can be no taller than the screen, so the taller child scrolls.
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        relativeLayout.addView(scrollView);

        // Tall enough for the title plus eight rows of half-screen-high previews
        RelativeLayout scrollRL = new RelativeLayout(context);
        // Worked example on a 1080 by 1920 screen: 4 * 1920 + 1920 / 5 = 7680 + 384 = 8064 px. The
        // last row ends at 6900 + 960 = 7860 px, so a blank strip remains below it. If rows are
        // added or moved, this height must grow to match, or the lower rows fall outside the
        // scrollable area.
        scrollRL.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight * 4 + screenHeight / 5));
        scrollView.addView(scrollRL);

        // The title has no Y offset of its own and sits at the top of scrollRL. Every row's
        // screenWidth/6 offset is what keeps the first row below it.
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textViewParams);
        textView.setText(getResources().getString(R.string.setWallpaper));
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding, padding, padding, padding);
        scrollRL.addView(textView);
        // The title size is a fifteenth of the screen width (72 for a 1080 px width), larger than
        // the twentieth used for each preview label.
        LauncherUtils.applyTextSize(context,screenWidth/15,textView,false);

        // Call order only sets the child order in scrollRL. Vertical position comes from the fixed
        // Y offset inside each builder, so reordering these calls does not move any row on screen.
        addRowWallpapers1And2(scrollRL);
        addRowWallpapers3And4(scrollRL);
        addRowWallpapers5And6(scrollRL);
        addRowWallpapers7And8(scrollRL);
        addRowWallpapers9And10(scrollRL);
        addRowWallpapers11And12(scrollRL);
        addRowWallpapers13And14(scrollRL);
        addRowWallpapers15(scrollRL);


        return relativeLayout;
    }

    /**
     * Seventh row, holding previews 13 and 14, placed at 3 * screenHeight + screenWidth/6, which
     * is 5760 + 180 = 5940 px on a 1080 by 1920 screen. Like every row builder, it makes a
     * full-width, half-height horizontal row. It then adds two half-width vertical cells, each
     * holding a label above a black-backed preview.
     */
    private void addRowWallpapers13And14(RelativeLayout parent) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(3 * screenHeight + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);



        // Left cell, exactly half the screen width, so the two cells together fill the row.
        LinearLayout linearLayout13 = new LinearLayout(context);
        linearLayout13.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout13.setGravity(Gravity.CENTER);
        linearLayout13.setBackgroundColor(Color.TRANSPARENT);
        linearLayout13.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout13);
        // The listener is attached to the whole cell, so taps on the label and on the preview both
        // reach it.
        linearLayout13.setOnClickListener(new WallpaperOption13(this));

        TextView textView13 = new TextView(context);
        RelativeLayout.LayoutParams textView13Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView13.setLayoutParams(textView13Params);
        // A top margin of one padding separates the label from the top of the cell.
        textView13Params.setMargins(0, padding, 0, 0);
        // The label is the shared wallpaper string with the number appended. That number is
        // written here by hand and must match the index given to WallPaperView below.
        textView13.setText(getResources().getString(R.string.wallpaper) + "13");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView13,false);
        // Fixed pixel padding, unlike the width-derived padding used elsewhere, so it does not
        // scale with screen size.
        textView13.setPadding(0, 10, 5, 5);
        textView13.setGravity(Gravity.CENTER);
        textView13.setTextColor(Color.BLACK);
        linearLayout13.addView(textView13);


        // The second argument is the preview's index, the same number shown in the label above it.
        WallPaperView wallpaper13 = new WallPaperView(context, 13);
        // The preview is a cell minus two paddings in each direction: 540 - 72 = 468 px wide and
        // 960 - 72 = 888 px high on a 1080 by 1920 screen.
        RelativeLayout.LayoutParams  wallPaper13ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper13.setLayoutParams(wallPaper13ImageViewParams);
        wallPaper13ImageViewParams.setMargins(0, padding, 0, 0);

        // A black fill marks the preview area against the white page.
        wallpaper13.setBackgroundColor(Color.BLACK);
        linearLayout13.addView(wallpaper13);



        LinearLayout linearLayout14 = new LinearLayout(context);
        linearLayout14.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout14.setGravity(Gravity.CENTER);
        linearLayout14.setBackgroundColor(Color.TRANSPARENT);
        linearLayout14.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout14);
        linearLayout14.setOnClickListener(new WallpaperOption14(this));

        TextView textView14 = new TextView(context);
        RelativeLayout.LayoutParams textView14Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView14.setLayoutParams(textView14Params);
        textView14Params.setMargins(0, padding, 0, 0);
        textView14.setText(getResources().getString(R.string.wallpaper) + "14");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView14,false);
        textView14.setPadding(0, 10, 5, 5);
        textView14.setGravity(Gravity.CENTER);
        textView14.setTextColor(Color.BLACK);
        linearLayout14.addView(textView14);


        WallPaperView wallpaper14 = new WallPaperView(context, 14);
        // Reuses the left preview's params object, so both previews in this row share one size and
        // top margin. The repeated setMargins writes the same values again.
        wallpaper14.setLayoutParams(wallPaper13ImageViewParams);
        wallPaper13ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper14.setBackgroundColor(Color.BLACK);
        linearLayout14.addView(wallpaper14);


    }

    /**
     * Last row, holding only preview 15, at 7 * screenHeight / 2 + screenWidth/6, which is 6720 +
     * 180 = 6900 px on a 1080 by 1920 screen. The multiplication runs before the integer division,
     * so an odd height such as 1921 gives 6723, not seven truncated half-heights.
     */
    private void addRowWallpapers15(RelativeLayout parent) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(7*screenHeight/2 + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        // With only one half-width cell, centre gravity puts that cell in the middle of the row
        // instead of at the left edge.
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);



        LinearLayout linearLayout15 = new LinearLayout(context);
        linearLayout15.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout15.setGravity(Gravity.CENTER);
        linearLayout15.setBackgroundColor(Color.TRANSPARENT);
        linearLayout15.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout15);
        // As in the other rows, the whole cell is the tap target and its listener is built with
        // this activity.
        linearLayout15.setOnClickListener(new WallpaperOption15(this));

        TextView textView15 = new TextView(context);
        RelativeLayout.LayoutParams textView15Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView15.setLayoutParams(textView15Params);
        textView15Params.setMargins(0, padding, 0, 0);
        textView15.setText(getResources().getString(R.string.wallpaper) + "15");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView15,false);
        textView15.setPadding(0, 10, 5, 5);
        textView15.setGravity(Gravity.CENTER);
        textView15.setTextColor(Color.BLACK);
        linearLayout15.addView(textView15);


        WallPaperView wallpaper15 = new WallPaperView(context, 15);
        // This row builds its own params object, since there is no neighbouring preview to share
        // one with.
        RelativeLayout.LayoutParams  wallPaper15ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper15.setLayoutParams(wallPaper15ImageViewParams);
        wallPaper15ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper15.setBackgroundColor(Color.BLACK);
        linearLayout15.addView(wallpaper15);


    }

    /**
     * First row, holding previews 1 and 2, offset only by screenWidth/6 (180 px on a 1080 px wide
     * screen) to clear the title. Each later row adds one more half screen height to this offset.
     */
    private void addRowWallpapers1And2(RelativeLayout parent) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);


        // Left cell, half the screen width and as tall as the row, stacking its label above its
        // preview.
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setBackgroundColor(Color.TRANSPARENT);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout1);
        linearLayout1.setOnClickListener(new WallpaperOption1(this));

        TextView textView1 = new TextView(context);
        RelativeLayout.LayoutParams textView1Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView1.setLayoutParams(textView1Params);
        textView1Params.setMargins(0, padding, 0, 0);
        // The label number must stay in step with the index passed to WallPaperView for this cell.
        textView1.setText(getResources().getString(R.string.wallpaper) + "1");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView1,false);
        textView1.setPadding(0, 10, 5, 5);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextColor(Color.BLACK);
        linearLayout1.addView(textView1);


        // The index here is 1, matching the label text above it.
        WallPaperView wallpaper1 = new WallPaperView(context, 1);
        // Size is a cell minus one padding on each side. For a 1080 by 1920 screen with padding 36
        // this is 468 by 888 px.
        RelativeLayout.LayoutParams  wallPaper1ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper1.setLayoutParams(wallPaper1ImageViewParams);
        wallPaper1ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper1.setBackgroundColor(Color.BLACK);
        linearLayout1.addView(wallpaper1);



        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setBackgroundColor(Color.TRANSPARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout2);
        linearLayout2.setOnClickListener(new WallpaperOption2(this));

        TextView textView2 = new TextView(context);
        RelativeLayout.LayoutParams textView2Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView2.setLayoutParams(textView2Params);
        textView2Params.setMargins(0, padding, 0, 0);
        textView2.setText(getResources().getString(R.string.wallpaper) + "2");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView2,false);
        textView2.setPadding(0, 10, 5, 5);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(Color.BLACK);
        linearLayout2.addView(textView2);


        WallPaperView wallpaper2 = new WallPaperView(context, 2);
        // The second preview is sized from the first preview's params object, so both previews in
        // the row stay identical in size and margin.
        wallpaper2.setLayoutParams(wallPaper1ImageViewParams);
        wallPaper1ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper2.setBackgroundColor(Color.BLACK);
        linearLayout2.addView(wallpaper2);


    }

    /**
     * Second row, holding previews 3 and 4, at screenHeight / 2 + screenWidth/6, which is 960 +
     * 180 = 1140 px on a 1080 by 1920 screen. That places it directly under the first row, since
     * each row is half a screen high.
     */
    private void addRowWallpapers3And4(RelativeLayout parent) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY((screenHeight / 2) + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);

        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout3.setGravity(Gravity.CENTER);
        linearLayout3.setBackgroundColor(Color.TRANSPARENT);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout3);
        linearLayout3.setOnClickListener(new WallpaperOption3(this));

        TextView textView3 = new TextView(context);
        RelativeLayout.LayoutParams textView3Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView3.setLayoutParams(textView3Params);
        textView3Params.setMargins(0, padding, 0, 0);
        textView3.setText(getResources().getString(R.string.wallpaper) + "3");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView3,false);
        textView3.setPadding(0, 10, 5, 5);
        textView3.setGravity(Gravity.CENTER);
        textView3.setTextColor(Color.BLACK);
        linearLayout3.addView(textView3);


        WallPaperView wallpaper3 = new WallPaperView(context, 3);
        // One params object serves both previews in this row; preview 4 reuses it below.
        RelativeLayout.LayoutParams  wallPaper3ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper3.setLayoutParams(wallPaper3ImageViewParams);
        wallPaper3ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper3.setBackgroundColor(Color.BLACK);
        linearLayout3.addView(wallpaper3);

        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout4.setGravity(Gravity.CENTER);
        linearLayout4.setBackgroundColor(Color.TRANSPARENT);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout4);
        linearLayout4.setOnClickListener(new WallpaperOption4(this));

        TextView textView4 = new TextView(context);
        RelativeLayout.LayoutParams textView4Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView4.setLayoutParams(textView4Params);
        textView4Params.setMargins(0, padding, 0, 0);
        textView4.setText(getResources().getString(R.string.wallpaper) + "4");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView4,false);
        textView4.setPadding(0, 10, 5, 5);
        textView4.setGravity(Gravity.CENTER);
        textView4.setTextColor(Color.BLACK);
        linearLayout4.addView(textView4);


        WallPaperView wallpaper4 = new WallPaperView(context, 4);
        // Reuses preview 3's params, giving the pair one shared size and top margin.
        wallpaper4.setLayoutParams(wallPaper3ImageViewParams);
        wallPaper3ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper4.setBackgroundColor(Color.BLACK);
        linearLayout4.addView(wallpaper4);
    }

    /**
     * Third row, holding previews 5 and 6, at screenHeight + screenWidth/6, which is 1920 + 180 =
     * 2100 px on a 1080 by 1920 screen.
     */
    private void addRowWallpapers5And6(RelativeLayout parent) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(screenHeight + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);

        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout5.setGravity(Gravity.CENTER);
        linearLayout5.setBackgroundColor(Color.TRANSPARENT);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout5);
        linearLayout5.setOnClickListener(new WallpaperOption5(this));

        TextView textView5 = new TextView(context);
        RelativeLayout.LayoutParams textView5Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView5.setLayoutParams(textView5Params);
        textView5Params.setMargins(0, padding, 0, 0);
        textView5.setText(getResources().getString(R.string.wallpaper) + "5");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView5,false);
        textView5.setPadding(0, 10, 5, 5);
        textView5.setGravity(Gravity.CENTER);
        textView5.setTextColor(Color.BLACK);
        linearLayout5.addView(textView5);


        WallPaperView wallpaper5 = new WallPaperView(context, 5);
        // One params object serves both previews in this row; preview 6 reuses it below.
        RelativeLayout.LayoutParams  wallPaper5ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper5.setLayoutParams(wallPaper5ImageViewParams);
        wallPaper5ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper5.setBackgroundColor(Color.BLACK);
        linearLayout5.addView(wallpaper5);

        LinearLayout linearLayout6 = new LinearLayout(context);
        linearLayout6.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout6.setGravity(Gravity.CENTER);
        linearLayout6.setBackgroundColor(Color.TRANSPARENT);
        linearLayout6.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout6);
        linearLayout6.setOnClickListener(new WallpaperOption6(this));

        TextView textView6 = new TextView(context);
        RelativeLayout.LayoutParams textView6Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView6.setLayoutParams(textView6Params);
        textView6Params.setMargins(0, padding, 0, 0);
        textView6.setText(getResources().getString(R.string.wallpaper) + "6");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView6,false);
        textView6.setPadding(0, 10, 5, 5);
        textView6.setGravity(Gravity.CENTER);
        textView6.setTextColor(Color.BLACK);
        linearLayout6.addView(textView6);


        WallPaperView wallpaper6 = new WallPaperView(context, 6);
        // Reuses preview 5's params, giving the pair one shared size and top margin.
        wallpaper6.setLayoutParams(wallPaper5ImageViewParams);
        wallPaper5ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper6.setBackgroundColor(Color.BLACK);
        linearLayout6.addView(wallpaper6);
    }

    /**
     * Fourth row, holding previews 7 and 8, at 3 * screenHeight / 2 + screenWidth/6, which is 2880
     * + 180 = 3060 px on a 1080 by 1920 screen. The product is divided once, so odd heights
     * truncate only a single half pixel.
     */
    private void addRowWallpapers7And8(RelativeLayout parent) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(3 * screenHeight / 2 + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);

        LinearLayout linearLayout7 = new LinearLayout(context);
        linearLayout7.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout7.setGravity(Gravity.CENTER);
        linearLayout7.setBackgroundColor(Color.TRANSPARENT);
        linearLayout7.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout7);
        linearLayout7.setOnClickListener(new WallpaperOption7(this));

        TextView textView7 = new TextView(context);
        RelativeLayout.LayoutParams textView7Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView7.setLayoutParams(textView7Params);
        textView7Params.setMargins(0, padding, 0, 0);
        textView7.setText(getResources().getString(R.string.wallpaper) + "7");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView7,false);
        textView7.setPadding(0, 10, 5, 5);
        textView7.setGravity(Gravity.CENTER);
        textView7.setTextColor(Color.BLACK);
        linearLayout7.addView(textView7);


        WallPaperView wallpaper7 = new WallPaperView(context, 7);
        RelativeLayout.LayoutParams  wallPaper7ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper7.setLayoutParams(wallPaper7ImageViewParams);
        wallPaper7ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper7.setBackgroundColor(Color.BLACK);
        linearLayout7.addView(wallpaper7);

        LinearLayout linearLayout8 = new LinearLayout(context);
        linearLayout8.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout8.setGravity(Gravity.CENTER);
        linearLayout8.setBackgroundColor(Color.TRANSPARENT);
        linearLayout8.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout8);
        linearLayout8.setOnClickListener(new WallpaperOption8(this));

        TextView textView8 = new TextView(context);
        RelativeLayout.LayoutParams textView8Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView8.setLayoutParams(textView8Params);
        textView8Params.setMargins(0, padding, 0, 0);
        textView8.setText(getResources().getString(R.string.wallpaper) + "8");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView8,false);
        textView8.setPadding(0, 10, 5, 5);
        textView8.setGravity(Gravity.CENTER);
        textView8.setTextColor(Color.BLACK);
        linearLayout8.addView(textView8);


        WallPaperView wallpaper8 = new WallPaperView(context, 8);
        // Reuses preview 7's params, giving the pair one shared size and top margin.
        wallpaper8.setLayoutParams(wallPaper7ImageViewParams);
        wallPaper7ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper8.setBackgroundColor(Color.BLACK);
        linearLayout8.addView(wallpaper8);
    }

    /**
     * Fifth row, holding previews 9 and 10, at 2 * screenHeight + screenWidth/6, which is 3840 +
     * 180 = 4020 px on a 1080 by 1920 screen.
     */
    private void addRowWallpapers9And10(RelativeLayout parent) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(2 * screenHeight + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);

        LinearLayout linearLayout9 = new LinearLayout(context);
        linearLayout9.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout9.setGravity(Gravity.CENTER);
        linearLayout9.setBackgroundColor(Color.TRANSPARENT);
        linearLayout9.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout9);
        linearLayout9.setOnClickListener(new WallpaperOption9(this));

        TextView textView9 = new TextView(context);
        RelativeLayout.LayoutParams textView9Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView9.setLayoutParams(textView9Params);
        textView9Params.setMargins(0, padding, 0, 0);
        textView9.setText(getResources().getString(R.string.wallpaper) + "9");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView9,false);
        textView9.setPadding(0, 10, 5, 5);
        textView9.setGravity(Gravity.CENTER);
        textView9.setTextColor(Color.BLACK);
        linearLayout9.addView(textView9);


        WallPaperView wallpaper9 = new WallPaperView(context, 9);
        RelativeLayout.LayoutParams  wallPaper9ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper9.setLayoutParams(wallPaper9ImageViewParams);
        wallPaper9ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper9.setBackgroundColor(Color.BLACK);
        linearLayout9.addView(wallpaper9);

        LinearLayout linearLayout10 = new LinearLayout(context);
        linearLayout10.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout10.setGravity(Gravity.CENTER);
        linearLayout10.setBackgroundColor(Color.TRANSPARENT);
        linearLayout10.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout10);
        linearLayout10.setOnClickListener(new WallpaperOption10(this));

        TextView textView10 = new TextView(context);
        RelativeLayout.LayoutParams textView10Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView10.setLayoutParams(textView10Params);
        textView10Params.setMargins(0, padding, 0, 0);
        // The two-digit number is appended the same way as the single-digit ones, so label width
        // grows slightly. The label still matches the cell width because its params use
        // MATCH_PARENT.
        textView10.setText(getResources().getString(R.string.wallpaper) + "10");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView10,false);
        textView10.setPadding(0, 10, 5, 5);
        textView10.setGravity(Gravity.CENTER);
        textView10.setTextColor(Color.BLACK);
        linearLayout10.addView(textView10);


        WallPaperView wallpaper10 = new WallPaperView(context, 10);
        // Reuses preview 9's params, giving the pair one shared size and top margin.
        wallpaper10.setLayoutParams(wallPaper9ImageViewParams);
        wallPaper9ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper10.setBackgroundColor(Color.BLACK);
        linearLayout10.addView(wallpaper10);
    }


    /**
     * Fills every static field before any view is built, since createContentLayout and the row
     * builders read them. requestWindowFeature comes first because Android refuses window feature
     * requests once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        // Preferences are opened before the two string reads below. A missing key yields the
        // literal default passed with it.
        prefs = context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Padding depends only on width: 1080 / 30 = 36 px. Integer division truncates, so a 1079
        // px width gives 35.
        padding = screenWidth / 30;
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = prefs.getString("STATUS_BAR_COLOR", "000000");

        // Height must be read before createContentLayout, because every row height, row offset and
        // the scroll content height are derived from it.
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Window.setStatusBarColor exists only from API 21, hence the version check. Older devices
        // keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);

        }

        typeface = Typeface.create("sans-serif", Typeface.NORMAL);

        // Built only after every static field above has been assigned.
        RelativeLayout relativeLayout = createContentLayout();

        setContentView(relativeLayout);

        // Runs last, once the built hierarchy is attached as the content view.
        LauncherUtils.setupActivity(activity);

    }


    /**
     * Sixth row, holding previews 11 and 12, at 5 * screenHeight / 2 + screenWidth/6, which is
     * 4800 + 180 = 4980 px on a 1080 by 1920 screen.
     */
    private void addRowWallpapers11And12(RelativeLayout parent) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        rowLayout.setX(0);
        rowLayout.setY(5 * screenHeight / 2 + screenWidth/6);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setGravity(Gravity.CENTER);

        parent.addView(rowLayout);

        LinearLayout linearLayout11 = new LinearLayout(context);
        linearLayout11.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout11.setGravity(Gravity.CENTER);
        linearLayout11.setBackgroundColor(Color.TRANSPARENT);
        linearLayout11.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout11);
        linearLayout11.setOnClickListener(new WallpaperOption11(this));

        TextView textView11 = new TextView(context);
        RelativeLayout.LayoutParams textView11Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView11.setLayoutParams(textView11Params);
        textView11Params.setMargins(0, padding, 0, 0);
        textView11.setText(getResources().getString(R.string.wallpaper) + "11");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView11,false);
        textView11.setPadding(0, 10, 5, 5);
        textView11.setGravity(Gravity.CENTER);
        textView11.setTextColor(Color.BLACK);
        linearLayout11.addView(textView11);


        WallPaperView wallpaper11 = new WallPaperView(context, 11);
        // One params object serves both previews in this row; preview 12 reuses it below.
        RelativeLayout.LayoutParams  wallPaper11ImageViewParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 2 * padding, screenHeight / 2 - 2 * padding);
        wallpaper11.setLayoutParams(wallPaper11ImageViewParams);
        wallPaper11ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper11.setBackgroundColor(Color.BLACK);
        linearLayout11.addView(wallpaper11);

        LinearLayout linearLayout12 = new LinearLayout(context);
        linearLayout12.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        linearLayout12.setGravity(Gravity.CENTER);
        linearLayout12.setBackgroundColor(Color.TRANSPARENT);
        linearLayout12.setOrientation(LinearLayout.VERTICAL);

        rowLayout.addView(linearLayout12);
        linearLayout12.setOnClickListener(new WallpaperOption12(this));

        TextView textView12 = new TextView(context);
        RelativeLayout.LayoutParams textView12Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView12.setLayoutParams(textView12Params);
        textView12Params.setMargins(0, padding, 0, 0);
        textView12.setText(getResources().getString(R.string.wallpaper) + "12");
        LauncherUtils.applyTextSize(context,screenWidth/20,textView12,false);
        textView12.setPadding(0, 10, 5, 5);
        textView12.setGravity(Gravity.CENTER);
        textView12.setTextColor(Color.BLACK);
        linearLayout12.addView(textView12);


        WallPaperView wallpaper12 = new WallPaperView(context, 12);
        // Reuses preview 11's params, giving the pair one shared size and top margin.
        wallpaper12.setLayoutParams(wallPaper11ImageViewParams);
        wallPaper11ImageViewParams.setMargins(0, padding, 0, 0);

        wallpaper12.setBackgroundColor(Color.BLACK);
        linearLayout12.addView(wallpaper12);
    }

}
