/*
 * Builds the launcher's settings panel in code and returns it unattached. The panel is a trapezoid
 * frame tinted with the theme colour, holding a title and a scrolling list of rows separated by
 * faint one-pixel dividers. The rows are theme colour, background, hidden apps, language, more
 * apps, share, rate and feedback. Each row passes its tap to a small listener class that starts an
 * activity or intent, or swaps in another dialog. The background row's sub-label is stored in a
 * static field, which points at the label of the most recently built panel.
 */
package com.teltavo.simplelauncher.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsPanel
{
    /**
     * Reassigned on every call to createSettingsPanel, so it refers to the label of the last panel
     * built; it is null before the first build.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView wallpaperText;

    /**
     * color must be exactly six hex digits without '#', because it is parsed both as "#"+color and
     * as "#4D"+color; any other form makes Color.parseColor throw. With width 1080 and height
     * 1920, padding is 27, panelWidth is 1080-162 = 918 and panelHeight is 1920-216 = 1704.
     */
    public static RelativeLayout createSettingsPanel(Context context, int width, int height, SharedPreferences prefs, String color)
    {
        final int padding = width / 40;
        final int panelWidth = width - 6 * padding;
        final int panelHeight = height - 8 * padding;
        final RelativeLayout panel = new RelativeLayout(context);
        LayoutParams rl_param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.setLayoutParams(rl_param);
        panel.setGravity(Gravity.CENTER);
        // title
        final TrapezoidFrameView trapezoid = new TrapezoidFrameView(context, color);
        // The frame is four fifths of the panel height, e.g. 1704 - 340 = 1364.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(panelWidth, panelHeight - panelHeight / 5);
        trapezoid.setLayoutParams(ll_param);
        trapezoid.setBackgroundColor(Color.TRANSPARENT);
        trapezoid.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.addView(trapezoid);

        final TextView tName = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(3 * panelWidth / 4, panelHeight / 14);
        tName.setLayoutParams(ll_param);
        tName.setGravity(Gravity.CENTER);
        // Centres the title by offset: half the panel minus half the title width. For panelWidth
        // 918 that is 459 - 344 = 115, since the title is 3*918/4 = 688 wide.
        tName.setX(panelWidth / 2 - 3 * panelWidth / 4 / 2);
        tName.setText(context.getResources().getString(R.string.settings));
        tName.setTextColor(Color.WHITE);
        tName.setEllipsize(TextUtils.TruncateAt.END);
        tName.setMaxLines(1);
        tName.setPadding(padding / 2, 0, padding / 2, 0);
        LauncherUtils.applyTextSize(context, width / 14, tName, true);
        trapezoid.addView(tName);

        final GradientDrawable titleBackground = new GradientDrawable();
        // "#4D" prefixes an alpha of 0x4D, about 30%, so the title fill is a translucent theme
        // colour while the stroke uses it fully opaque.
        titleBackground.setColor(Color.parseColor("#4D" + color));
        titleBackground.setStroke(padding / 5, Color.parseColor("#" + color));
        tName.setBackgroundDrawable(titleBackground);

        final LinearLayout vDivider = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        vDivider.setLayoutParams(ll_param);
        // #26FFFFFF is white at alpha 0x26, about 15%; every divider in the panel uses it.
        vDivider.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider.setGravity(Gravity.CENTER);
        trapezoid.addView(vDivider);
        // scroll menu
        final ScrollView scrollView = new ScrollView(context);
        // Height is panelHeight minus a third and a fortieth, e.g. 1704 - 568 - 42 = 1094. It is
        // placed padding from the left and panelHeight/10 (170) from the top.
        ll_param = new LinearLayout.LayoutParams(panelWidth - 2 * padding,
                panelHeight - panelHeight / 3 - panelHeight / 40);
        scrollView.setLayoutParams(ll_param);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setX(padding);
        scrollView.setY(panelHeight / 10);
        scrollView.setBackgroundColor(Color.TRANSPARENT);

        // setScrollBarSize exists only from API 16, so older devices keep the default scrollbar
        // width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.setScrollBarSize(padding / 3);
        }

        // Reaches private View internals by name to swap the vertical thumb for
        // R.drawable.scroll_bar. Any lookup or access failure, or a null cache, throws and is
        // caught below, leaving the default thumb. The panel is still built either way.
        try {
            // Setting the scrollbar thumb drawable through reflection
            final Field mScrollCache = View.class.getDeclaredField("mScrollCache");
            mScrollCache.setAccessible(true);

            final Object scrollabilityCache = mScrollCache.get(scrollView);

            final Field scrollBar = scrollabilityCache.getClass().getDeclaredField("scrollBar");
            scrollBar.setAccessible(true);
            final Object scrollBarInstance = scrollBar.get(scrollabilityCache);

            final Method setVerticalThumbDrawable = scrollBarInstance.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVerticalThumbDrawable.setAccessible(true);
            setVerticalThumbDrawable.invoke(scrollBarInstance, context.getResources().getDrawable(R.drawable.scroll_bar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        trapezoid.addView(scrollView);

        // A ScrollView takes a single child, so every row and divider goes into this vertical
        // container.
        final LinearLayout mFrame = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth - 2 * padding, LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(ll_param);
        mFrame.setGravity(Gravity.CENTER_HORIZONTAL);
        mFrame.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mFrame);

        final LinearLayout theme = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        theme.setLayoutParams(ll_param);
        // Margins are set on the params object the row already holds, so they apply at layout.
        ll_param.setMargins(padding, 0, padding, 0);
        theme.setGravity(Gravity.CENTER);
        theme.setOrientation(LinearLayout.HORIZONTAL);
        mFrame.addView(theme);
        // The listener is on the whole row, and neither the label nor the swatch is clickable, so
        // a tap on either reaches it and opens the colour dialog.
        theme.setOnClickListener(new ThemeColorClickListener(context, prefs, width, color));

        final TextView tTheme = new TextView(context);
        // The label width leaves room for the width/10 swatch and padding, e.g. 918 - 108 - 108 =
        // 702.
        ll_param = new LinearLayout.LayoutParams(panelWidth - 4 * padding - width / 10, LayoutParams.MATCH_PARENT);
        tTheme.setLayoutParams(ll_param);
        tTheme.setText(context.getResources().getString(R.string.themeColor));
        tTheme.setTextColor(Color.WHITE);
        tTheme.setGravity(Gravity.CENTER_VERTICAL);
        tTheme.setEllipsize(TextUtils.TruncateAt.END);
        tTheme.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, tTheme, true);
        theme.addView(tTheme);

        final RelativeLayout colorFrame = new RelativeLayout(context);
        rl_param = new LayoutParams(width / 10, width / 20);
        colorFrame.setLayoutParams(rl_param);
        colorFrame.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // This plain colour is replaced just below by the rounded swatch drawable; only the last
        // background set is drawn.
        colorFrame.setBackgroundColor(Color.parseColor("#" + color));
        theme.addView(colorFrame);

        final GradientDrawable swatchBackground = new GradientDrawable();
        swatchBackground.setShape(GradientDrawable.RECTANGLE);
        swatchBackground.setColor(Color.parseColor("#" + color));
        swatchBackground.setStroke(1, Color.parseColor("#26FFFFFF"));
        swatchBackground.setCornerRadius(25);
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            colorFrame.setBackground(swatchBackground);
        } else {
            colorFrame.setBackgroundDrawable(swatchBackground);
        }
        final LinearLayout hDivider = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        hDivider.setLayoutParams(ll_param);
        hDivider.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        hDivider.setGravity(Gravity.CENTER);
        mFrame.addView(hDivider);

        final LinearLayout backgroundFrame = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        backgroundFrame.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        backgroundFrame.setGravity(Gravity.CENTER_VERTICAL);
        backgroundFrame.setOrientation(LinearLayout.HORIZONTAL);
        mFrame.addView(backgroundFrame);

        // The whole background row opens the wallpaper activity, including taps on its title and
        // sub-label.
        backgroundFrame.setOnClickListener(new BackgroundClickListener(context));

        final LinearLayout backgroundInnerFrame = new LinearLayout(context);
        // The inner column is narrower than the theme label, e.g. 918 - 162 - 108 = 648.
        ll_param = new LinearLayout.LayoutParams(panelWidth - 6 * padding - width / 10, width / 7);
        backgroundInnerFrame.setLayoutParams(ll_param);
        backgroundInnerFrame.setGravity(Gravity.CENTER_VERTICAL);
        backgroundInnerFrame.setOrientation(LinearLayout.VERTICAL);
        backgroundFrame.addView(backgroundInnerFrame);

        final TextView tBack = new TextView(context);
        // Each two-line row is width/7 high, split 3:2 between title and sub-label. For width 1080
        // the row is 154, the title 92 and the sub-label 61.
        ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 3 * (width / 7) / 5);
        tBack.setLayoutParams(ll_param);
        tBack.setText(context.getResources().getString(R.string.background));
        tBack.setTextColor(Color.WHITE);
        tBack.setGravity(Gravity.BOTTOM);
        tBack.setEllipsize(TextUtils.TruncateAt.END);
        tBack.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, tBack, true);
        backgroundInnerFrame.addView(tBack);

        final LinearLayout wallLinear = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2 * (width / 7) / 5);
        wallLinear.setLayoutParams(ll_param);
        wallLinear.setOrientation(LinearLayout.HORIZONTAL);
        backgroundInnerFrame.addView(wallLinear);

        // Assigned to the static field, replacing any label from an earlier build.
        wallpaperText = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        wallpaperText.setLayoutParams(ll_param);

        // The stored index is appended straight after the wallpaper string, with no separator; if
        // the key is missing, 4 is shown.
        wallpaperText.setText(context.getResources().getString(R.string.wallpaper) + prefs.getInt(LauncherState.KEY_WALLPAPER_INDEX, 4));
        wallpaperText.setTextColor(Color.parseColor("#66FFFFFF"));
        wallpaperText.setGravity(Gravity.CENTER_VERTICAL);
        wallpaperText.setEllipsize(TextUtils.TruncateAt.END);
        wallpaperText.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 30, wallpaperText, true);
        wallLinear.addView(wallpaperText);

        final LinearLayout vDivider_1 = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        vDivider_1.setLayoutParams(ll_param);
        vDivider_1.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider_1.setGravity(Gravity.CENTER);
        mFrame.addView(vDivider_1);

        final TextView hiddenApps = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        hiddenApps.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        hiddenApps.setText(context.getResources().getString(R.string.hiddenApps));
        hiddenApps.setTextColor(Color.WHITE);
        hiddenApps.setGravity(Gravity.CENTER_VERTICAL);
        hiddenApps.setEllipsize(TextUtils.TruncateAt.END);
        hiddenApps.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, hiddenApps, true);
        mFrame.addView(hiddenApps);
        hiddenApps.setOnClickListener(new HiddenAppsClickListener(context));

        final LinearLayout vDivider_2 = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        vDivider_2.setLayoutParams(ll_param);
        vDivider_2.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider_2.setGravity(Gravity.CENTER);
        mFrame.addView(vDivider_2);

        final LinearLayout langFrame = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        langFrame.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        langFrame.setGravity(Gravity.CENTER_VERTICAL);
        langFrame.setOrientation(LinearLayout.VERTICAL);
        mFrame.addView(langFrame);

        langFrame.setOnClickListener(new LanguageClickListener(context));

        final TextView tlang = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3 * (width / 7) / 5);
        tlang.setLayoutParams(ll_param);
        tlang.setText(context.getResources().getString(R.string.language));
        tlang.setTextColor(Color.WHITE);
        tlang.setGravity(Gravity.BOTTOM);
        tlang.setEllipsize(TextUtils.TruncateAt.END);
        tlang.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, tlang, true);
        langFrame.addView(tlang);

        final TextView lang_name = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2 * (width / 7) / 5);
        lang_name.setLayoutParams(ll_param);

        // If no language name has been stored yet, "English" is shown.
        lang_name.setText(prefs.getString("LANGUAGE_NAME", "English"));
        lang_name.setTextColor(Color.parseColor("#66FFFFFF"));
        lang_name.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(context, width / 30, lang_name, true);
        langFrame.addView(lang_name);

        final LinearLayout vDivider_3 = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        vDivider_3.setLayoutParams(ll_param);
        vDivider_3.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider_3.setGravity(Gravity.CENTER);
        mFrame.addView(vDivider_3);

        final TextView moreApps = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        moreApps.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        moreApps.setText(context.getResources().getString(R.string.moreApp));
        moreApps.setTextColor(Color.WHITE);
        moreApps.setGravity(Gravity.CENTER_VERTICAL);
        moreApps.setEllipsize(TextUtils.TruncateAt.END);
        moreApps.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, moreApps, true);
        mFrame.addView(moreApps);

        moreApps.setOnClickListener(new MoreAppsClickListener(context));

        final LinearLayout vDivider_4 = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        vDivider_4.setLayoutParams(ll_param);
        vDivider_4.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider_4.setGravity(Gravity.CENTER);
        mFrame.addView(vDivider_4);

        final TextView shareApp = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        shareApp.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        shareApp.setText(context.getResources().getString(R.string.share));
        shareApp.setTextColor(Color.WHITE);
        shareApp.setGravity(Gravity.CENTER_VERTICAL);
        shareApp.setEllipsize(TextUtils.TruncateAt.END);
        shareApp.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, shareApp, true);
        mFrame.addView(shareApp);

        // Besides sharing, this listener hides the startup dialog layout when it exists.
        shareApp.setOnClickListener(new ShareClickListener(context));

        final LinearLayout vDivider_5 = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        vDivider_5.setLayoutParams(ll_param);
        vDivider_5.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider_5.setGravity(Gravity.CENTER);
        mFrame.addView(vDivider_5);

        final TextView rateUs = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        rateUs.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        rateUs.setText(context.getResources().getString(R.string.rateUs));
        rateUs.setTextColor(Color.WHITE);
        rateUs.setGravity(Gravity.CENTER_VERTICAL);
        rateUs.setEllipsize(TextUtils.TruncateAt.END);
        rateUs.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, rateUs, true);
        mFrame.addView(rateUs);

        rateUs.setOnClickListener(new DismissAndOpenClickListener(context));

        final LinearLayout vDivider_6 = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(panelWidth, 1);
        vDivider_6.setLayoutParams(ll_param);
        vDivider_6.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        vDivider_6.setGravity(Gravity.CENTER);
        mFrame.addView(vDivider_6);

        final TextView feedback = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 7);
        feedback.setLayoutParams(ll_param);
        ll_param.setMargins(padding, 0, padding, 0);
        feedback.setText(context.getResources().getString(R.string.feedback));
        feedback.setTextColor(Color.WHITE);
        feedback.setGravity(Gravity.CENTER_VERTICAL);
        feedback.setEllipsize(TextUtils.TruncateAt.END);
        feedback.setMaxLines(1);
        LauncherUtils.applyTextSize(context, width / 20, feedback, true);
        mFrame.addView(feedback);

        // The feedback row is the last one and has no divider after it.
        feedback.setOnClickListener(new FeedbackClickListener(context));

        // Nothing is attached here. Each call builds a fresh set of views and repoints
        // wallpaperText.
        return panel;
    }
}
