/*
 * ColorDialogHelper builds a color-picker panel and provides the two save routines its swatch
 * listeners call. A TrapezoidFrameView backdrop holds a title, three rows of four round swatches,
 * and a FrameBracketView "more colors" button. All sizes derive from the screen width passed in.
 * The action string picks the title ("ColorsDialog" or "StatusBarDialog") and is handed to every
 * listener, which decides whether a tap writes THEME_COLOR or STATUS_BAR_COLOR. Every save
 * recreates the activity right after the write.
 */
package com.teltavo.simplelauncher.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.FrameBracketView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

class ColorDialogHelper {
    /**
     * apply() updates the in-memory preferences immediately and writes to disk in the background,
     * so the recreated activity already sees the new STATUS_BAR_COLOR value.
     */
    static void saveStatusBarColor(SharedPreferences preferences, Activity activity, String colorCode) {
        preferences.edit().putString("STATUS_BAR_COLOR", colorCode).apply();
        activity.recreate();
    }

    /**
     * Same sequence as saveStatusBarColor, but under the THEME_COLOR key.
     */
    static void saveThemeColor(SharedPreferences preferences, Activity activity, String colorCode) {
        preferences.edit().putString("THEME_COLOR", colorCode).apply();
        activity.recreate();
    }

    /**
     * themeColor must be six hex digits without '#', because it is prefixed with "#" and "#4D"
     * before parsing. Worked example used below: screenWidth 1080 gives minUnit 27 and
     * panelDimension 810.
     */
    static RelativeLayout createColorDialogView(Context context, SharedPreferences preferences,
                                                Activity activity, int screenWidth, String themeColor, String action) {
        int minUnit = screenWidth / 40;

        int panelDimension = screenWidth * 3 / 4;
        // The root takes the height of its children.
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Create panel
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLayoutParams =
                new RelativeLayout.LayoutParams(panelDimension, dialogHeight);

        root.setLayoutParams(rootLayoutParams);

        // The backdrop is a panelDimension square (810x810), and the title and swatch grid are
        // added to it rather than to root. Root wraps its content, so its height follows this
        // square.
        TrapezoidFrameView dialog = new TrapezoidFrameView(context, themeColor);
        RelativeLayout.LayoutParams dialogLayoutParams =
                new RelativeLayout.LayoutParams(panelDimension, panelDimension);

        dialog.setLayoutParams(dialogLayoutParams);
        dialog.setBackgroundColor(Color.TRANSPARENT);
        root.addView(dialog);

        // Create title
        TextView title = new TextView(context);
        // At 1080px the title is 607 wide and 6 + 101 = 107 tall, centered horizontally at the top
        // of the backdrop.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                panelDimension * 3 / 4, minUnit / 4 + panelDimension / 8);
        title.setLayoutParams(titleParams);

        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Any action other than these two leaves the title without text.
        if (action.equals("ColorsDialog")) {
            title.setText(context.getResources().getString(R.string.themes));
        } else if (action.equals("StatusBarDialog")) {
            title.setText(context.getResources().getString(R.string.changeStatusbarColor));
        }

        title.setTextColor(Color.WHITE);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setGravity(Gravity.CENTER);
        dialog.addView(title);
        title.setPadding(minUnit / 2, 0, minUnit / 2, 0);
        LauncherUtils.applyTextSize(context, panelDimension / 13, title, true);

        GradientDrawable titleShape = new GradientDrawable();
        // "#4D" becomes the alpha byte of an #AARRGGBB string, giving the title a translucent fill
        // of the theme color. The border on the next line stays opaque.
        titleShape.setColor(Color.parseColor("#4D" + themeColor));
        titleShape.setStroke(minUnit / 5, Color.parseColor("#" + themeColor));
        title.setBackgroundDrawable(titleShape);

        // Create colors panel
        LinearLayout colorsLinearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams colorsLinearLayoutParams =
                new RelativeLayout.LayoutParams(panelDimension, panelDimension);

        colorsLinearLayout.setLayoutParams(colorsLinearLayoutParams);
        colorsLinearLayout.setOrientation(LinearLayout.VERTICAL);
        dialog.addView(colorsLinearLayout);

        // setX/setY are called before layout, when the view's left and top are still 0, so they
        // act as offsets from where the parent places the view. Here the grid starts 202 - 54 =
        // 148px down, just below the 107px title.
        colorsLinearLayout.setY(panelDimension / 4 - minUnit * 2);

        // At 1080px: (810 - 216) / 6 = 99.
        int colorViewSize = (panelDimension - minUnit * 8) / 6;

        LinearLayout colorsSubLinearLayout = new LinearLayout(context);
        // All three rows share this params object, so each is 810 - 270 = 540 wide, wraps its
        // height, and gets the same minUnit top margin. The setX of 135 centers the row, since 135
        // + 540 + 135 = 810.
        LinearLayout.LayoutParams colorsSubLinearLayoutParams = new LinearLayout.LayoutParams(
                panelDimension - minUnit * 10, dialogHeight);
        colorsSubLinearLayoutParams.setMargins(0, minUnit, 0, 0);
        colorsSubLinearLayout.setLayoutParams(colorsSubLinearLayoutParams);
        colorsSubLinearLayout.setX(minUnit * 5);

        colorsSubLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        colorsLinearLayout.addView(colorsSubLinearLayout);
        colorsSubLinearLayout.setGravity(Gravity.CENTER);

        TextView swatch0 = new TextView(context);
        // One params object serves all twelve swatches. Each is 99 + 6 = 105 square with 11px
        // margins, so four take 508px and fit the 540px row, centered by the row's gravity.
        LinearLayout.LayoutParams cLayoutParams =
                new LinearLayout.LayoutParams(colorViewSize + minUnit / 4,
                        colorViewSize + minUnit / 4);
        cLayoutParams.setMargins(colorViewSize / 9, colorViewSize / 9,
                colorViewSize / 9, colorViewSize / 9);
        swatch0.setLayoutParams(cLayoutParams);

        GradientDrawable swatch0Shape = new GradientDrawable();
        swatch0Shape.setShape(GradientDrawable.OVAL);
        swatch0Shape.setColor(Color.parseColor("#FF5E3A"));
        swatch0Shape.setStroke(0, Color.WHITE);
        swatch0.setBackgroundDrawable(swatch0Shape);
        colorsSubLinearLayout.addView(swatch0);

        TextView swatch1 = new TextView(context);
        swatch1.setLayoutParams(cLayoutParams);
        swatch1.setTextColor(Color.WHITE);
        GradientDrawable swatch1Shape = new GradientDrawable();
        swatch1Shape.setShape(GradientDrawable.OVAL);
        swatch1Shape.setColor(Color.parseColor("#FFCD02"));
        swatch1Shape.setStroke(0, Color.WHITE);
        swatch1.setBackgroundDrawable(swatch1Shape);
        colorsSubLinearLayout.addView(swatch1);

        TextView swatch2 = new TextView(context);
        swatch2.setLayoutParams(cLayoutParams);
        swatch2.setTextColor(Color.WHITE);
        GradientDrawable swatch2Shape = new GradientDrawable();
        swatch2Shape.setShape(GradientDrawable.OVAL);
        swatch2Shape.setColor(Color.parseColor("#0BD318"));
        swatch2Shape.setStroke(0, Color.WHITE);
        swatch2.setBackgroundDrawable(swatch2Shape);
        colorsSubLinearLayout.addView(swatch2);

        TextView swatch3 = new TextView(context);
        swatch3.setLayoutParams(cLayoutParams);
        swatch3.setTextColor(Color.WHITE);
        GradientDrawable swatch3Shape = new GradientDrawable();
        swatch3Shape.setShape(GradientDrawable.OVAL);
        swatch3Shape.setColor(Color.parseColor("#87cefa"));
        swatch3Shape.setStroke(0, Color.WHITE);
        swatch3.setBackgroundDrawable(swatch3Shape);
        colorsSubLinearLayout.addView(swatch3);

        // The second and third rows repeat the first row's setup: shared params, the same X
        // offset, and centered horizontal gravity.
        LinearLayout colorsSubLinearLayout1 = new LinearLayout(context);
        colorsSubLinearLayout1.setLayoutParams(colorsSubLinearLayoutParams);
        colorsSubLinearLayout1.setX(minUnit * 5);

        colorsSubLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        colorsLinearLayout.addView(colorsSubLinearLayout1);
        colorsSubLinearLayout1.setGravity(Gravity.CENTER);

        TextView swatch4 = new TextView(context);
        swatch4.setLayoutParams(cLayoutParams);
        GradientDrawable swatch4Shape = new GradientDrawable();
        swatch4Shape.setShape(GradientDrawable.OVAL);
        swatch4Shape.setColor(Color.parseColor("#5856D6"));
        swatch4Shape.setStroke(0, Color.WHITE);
        swatch4.setBackgroundDrawable(swatch4Shape);
        colorsSubLinearLayout1.addView(swatch4);

        TextView swatch5 = new TextView(context);
        swatch5.setLayoutParams(cLayoutParams);
        GradientDrawable swatch5Shape = new GradientDrawable();
        swatch5Shape.setShape(GradientDrawable.OVAL);
        swatch5Shape.setColor(Color.parseColor("#FF2D55"));
        swatch5Shape.setStroke(0, Color.WHITE);
        swatch5.setBackgroundDrawable(swatch5Shape);
        colorsSubLinearLayout1.addView(swatch5);

        TextView swatch6 = new TextView(context);
        swatch6.setLayoutParams(cLayoutParams);
        GradientDrawable swatch6Shape = new GradientDrawable();
        swatch6Shape.setShape(GradientDrawable.OVAL);
        swatch6Shape.setColor(Color.parseColor("#C86EDF"));
        swatch6Shape.setStroke(0, Color.WHITE);
        swatch6.setBackgroundDrawable(swatch6Shape);
        colorsSubLinearLayout1.addView(swatch6);

        TextView swatch7 = new TextView(context);
        swatch7.setLayoutParams(cLayoutParams);
        GradientDrawable swatch7Shape = new GradientDrawable();
        swatch7Shape.setShape(GradientDrawable.OVAL);
        swatch7Shape.setColor(Color.parseColor("#FF3B30"));
        swatch7Shape.setStroke(0, Color.WHITE);
        swatch7.setBackgroundDrawable(swatch7Shape);
        colorsSubLinearLayout1.addView(swatch7);

        LinearLayout colorsSubLinearLayout2 = new LinearLayout(context);
        colorsSubLinearLayout2.setLayoutParams(colorsSubLinearLayoutParams);
        colorsSubLinearLayout2.setX(minUnit * 5);

        colorsSubLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        colorsLinearLayout.addView(colorsSubLinearLayout2);
        colorsSubLinearLayout2.setGravity(Gravity.CENTER);

        TextView swatch8 = new TextView(context);
        swatch8.setLayoutParams(cLayoutParams);
        GradientDrawable swatch8Shape = new GradientDrawable();
        swatch8Shape.setShape(GradientDrawable.OVAL);
        swatch8Shape.setColor(Color.parseColor("#A4E786"));
        swatch8Shape.setStroke(0, Color.WHITE);
        swatch8.setBackgroundDrawable(swatch8Shape);
        colorsSubLinearLayout2.addView(swatch8);

        TextView swatch9 = new TextView(context);
        swatch9.setLayoutParams(cLayoutParams);
        GradientDrawable swatch9Shape = new GradientDrawable();
        swatch9Shape.setShape(GradientDrawable.OVAL);
        swatch9Shape.setColor(Color.parseColor("#D1EEFC"));
        swatch9Shape.setStroke(0, Color.WHITE);
        swatch9.setBackgroundDrawable(swatch9Shape);
        colorsSubLinearLayout2.addView(swatch9);

        TextView swatch10 = new TextView(context);
        swatch10.setLayoutParams(cLayoutParams);
        GradientDrawable swatch10Shape = new GradientDrawable();
        swatch10Shape.setShape(GradientDrawable.OVAL);
        swatch10Shape.setColor(Color.parseColor("#E4DDCA"));
        // Of the twelve swatches, only this one gets a 1px white border; the others use a stroke
        // width of 0.
        swatch10Shape.setStroke(1, Color.WHITE);
        swatch10.setBackgroundDrawable(swatch10Shape);
        colorsSubLinearLayout2.addView(swatch10);

        TextView swatch11 = new TextView(context);
        swatch11.setLayoutParams(cLayoutParams);
        GradientDrawable swatch11Shape = new GradientDrawable();
        swatch11Shape.setShape(GradientDrawable.OVAL);
        swatch11Shape.setColor(Color.parseColor("#EF4DB6"));
        swatch11Shape.setStroke(0, Color.WHITE);
        swatch11.setBackgroundDrawable(swatch11Shape);
        colorsSubLinearLayout2.addView(swatch11);

        // Create more view
        int moreViewWidth = panelDimension / 2 - minUnit;
        int moreViewHeight = panelDimension / 12;

        FrameBracketView moreColorsContainer = new FrameBracketView(context, themeColor);
        RelativeLayout.LayoutParams moreColorsContainerParams =
                new RelativeLayout.LayoutParams(moreViewWidth, moreViewHeight);

        moreColorsContainer.setLayoutParams(moreColorsContainerParams);
        moreColorsContainer.setBackgroundColor(Color.TRANSPARENT);
        moreColorsContainer.setX(panelDimension / 2 - moreViewWidth / 2);
        moreColorsContainer.setY(minUnit * 3 / 2 + minUnit / 4);
        colorsLinearLayout.addView(moreColorsContainer);

        TextView moreColorsText = new TextView(context);
        // The label is three minUnits narrower than its bracket (297 vs 378) and centered in it,
        // so text ellipsizes before reaching the bracket edges.
        RelativeLayout.LayoutParams moreColorsTextParams =
                new RelativeLayout.LayoutParams(moreViewWidth - minUnit * 3,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        moreColorsTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        moreColorsText.setLayoutParams(moreColorsTextParams);
        moreColorsText.setText(context.getResources().getString(R.string.moreColors));
        moreColorsText.setTextColor(Color.WHITE);
        moreColorsText.setGravity(Gravity.CENTER);
        moreColorsText.setEllipsize(TextUtils.TruncateAt.END);
        moreColorsText.setMaxLines(1);
        LauncherUtils.applyTextSize(context, panelDimension / 18, moreColorsText, true);

        moreColorsContainer.addView(moreColorsText);

        // color theme listeners
        moreColorsContainer.setOnClickListener(new OpenColorPickerListener(
                context, action, preferences, activity));

        // Each swatch listener carries its own hard-coded color code, which has to match its
        // swatch's fill. For example, PurpleColorClickListener saves "C86EDF" (swatch6) and
        // RedColorClickListener saves "FF3B30" (swatch7).
        swatch0.setOnClickListener(new PresetColorFF5E3AListener(action, preferences, activity));
        swatch1.setOnClickListener(new PresetColorFFCD02Listener(action, preferences, activity));
        swatch2.setOnClickListener(new PresetColor0BD318Listener(action, preferences, activity));
        swatch3.setOnClickListener(new PresetColor87CEFAListener(action, preferences, activity));
        swatch4.setOnClickListener(new PresetColor5856D6Listener(action, preferences, activity));
        swatch5.setOnClickListener(new PresetColorFF2D55Listener(action, preferences, activity));
        swatch6.setOnClickListener(new PurpleColorClickListener(action, preferences, activity));
        swatch7.setOnClickListener(new RedColorClickListener(action, preferences, activity));
        swatch8.setOnClickListener(new PresetColorA4E786Listener(action, preferences, activity));
        swatch9.setOnClickListener(new PresetColorD1EEFCListener(action, preferences, activity));
        swatch10.setOnClickListener(new PresetColorE4DDCAListener(action, preferences, activity));
        swatch11.setOnClickListener(new PresetColorEF4DB6Listener(action, preferences, activity));

        // The caller attaches root and gives it a parent; nothing here adds it to a window.
        return root;
    }
}
