/*
 * DefaultLauncherDialog builds a prompt asking the user to make this app the default launcher, and
 * holds the helper that opens the system's home-app selection. The view is a TrapezoidFrameView
 * backdrop holding a title, a two-line summary and a row of two FrameBracketView buttons. "Yes"
 * starts the home intent and hides the startup dialog; "no" records a rate status of (0, 1) and
 * hides it. All sizes derive from the screenWidth argument, except the button text size, which
 * reads Launcher.screenWidth.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.FrameBracketView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

public class DefaultLauncherDialog {
    /**
     * An ACTION_MAIN/CATEGORY_HOME intent is resolved the way a Home press is.
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
     */
    static void launchHomeChooser(Context context) {
        Log.d("ContentValues", "launchAppChooser()");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Worked example used below: screenWidth 1080 gives minUnit 27, dialogWidth 810 and
     * dialogHeight 607. The outer view wraps its height, so it takes the backdrop's 607.
     */
    public static RelativeLayout createDefaultLauncherView(Context context,
                                                           SharedPreferences preferences,
                                                           int screenWidth, String themeColor) {
        int minUnit = screenWidth / 40;
        int dialogWidth = screenWidth * 3 / 4;
        int dialogHeight = dialogWidth * 3 / 4;
        RelativeLayout dialogView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams =
                new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setLayoutParams(mainLayoutParams);

        RelativeLayout dialogBack = new TrapezoidFrameView(context, themeColor);
        RelativeLayout.LayoutParams dialogBackParams =
                new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);

        dialogBack.setLayoutParams(dialogBackParams);
        dialogBack.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(dialogBack);

        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                screenWidth / 2 + minUnit * 7 / 2, dialogHeight / 7 + minUnit);
        titleText.setLayoutParams(titleTextParams);

        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        titleText.setText(context.getResources().getString(R.string.make_default_launcher));
        titleText.setTextColor(Color.WHITE);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(minUnit / 2, 0, minUnit / 2, 0);
        LauncherUtils.applyTextSize(context, dialogWidth / 14, titleText, true);

        dialogBack.addView(titleText);

        GradientDrawable titleTextShape = new GradientDrawable();
        titleTextShape.setColor(Color.parseColor("#4D" + themeColor));
        titleTextShape.setStroke(minUnit / 5, Color.parseColor("#" + themeColor));
        titleText.setBackgroundDrawable(titleTextShape);

        TextView summaryText = new TextView(context);
        // At 1080px the summary is 648 wide and 205 tall. setX(81) centers it (81 + 648 + 81 =
        // 810), and setY places it at 227 - 40 = 187. These calls come before layout, so they act
        // as offsets inside the backdrop.
        LinearLayout.LayoutParams summaryTextParams = new LinearLayout.LayoutParams(
                dialogWidth - minUnit * 6, minUnit * 2 + dialogHeight / 4);
        summaryText.setLayoutParams(summaryTextParams);
        summaryText.setX(minUnit * 3);
        summaryText.setY(dialogHeight * 3 / 8 - minUnit * 3 / 2);

        summaryText.setText(context.getResources().getString(R.string.make_default_msg));

        summaryText.setTextColor(Color.WHITE);
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryText.setMaxLines(2);
        // This adds 10dp of extra line spacing, scaled by 0.8, between the two allowed lines.
        summaryText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, context.getResources().getDisplayMetrics()), 0.8f);
        summaryText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, dialogWidth / 20, summaryText, true);
        summaryText.setPadding(minUnit * 2 - minUnit / 3, 0,
                minUnit + minUnit / 4, 0);

        dialogBack.addView(summaryText);

        LinearLayout buttons = new LinearLayout(context);
        // At 1080px the row is 540 wide and 86 tall. setX(135) centers it, and setY(455 - 27 - 6 =
        // 422) puts it near the bottom of the 607px backdrop.
        LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(
                dialogWidth - minUnit * 10, dialogHeight / 7);
        buttons.setLayoutParams(bLayoutParams);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        buttons.setX(minUnit * 5);
        buttons.setY(dialogHeight * 3 / 4 - minUnit - minUnit / 4);
        buttons.setGravity(Gravity.CENTER);

        dialogBack.addView(buttons);

        RelativeLayout yesContainer = new FrameBracketView(context, themeColor);
        // Each button is (810 - 351) / 2 = 229 wide. With the facing minUnit margins, the pair
        // takes 229 + 27 + 27 + 229 = 512 of the 540px row and is centered by the row's gravity.
        LinearLayout.LayoutParams ycLayoutParams =
                new LinearLayout.LayoutParams((dialogWidth - minUnit * 13) / 2,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        ycLayoutParams.setMargins(0, 0, minUnit, 0);
        yesContainer.setLayoutParams(ycLayoutParams);
        yesContainer.setBackgroundColor(Color.TRANSPARENT);
        yesContainer.setGravity(Gravity.CENTER);
        buttons.addView(yesContainer);

        TextView yesText = new TextView(context);
        LinearLayout.LayoutParams ytLayoutParams =
                new LinearLayout.LayoutParams(screenWidth / 4 - minUnit * 5 / 2,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        yesText.setLayoutParams(ytLayoutParams);
        yesText.setText(context.getResources().getString(R.string.yes));
        yesText.setTextColor(Color.WHITE);
        yesText.setEllipsize(TextUtils.TruncateAt.END);
        yesText.setMaxLines(1);
        yesText.setGravity(Gravity.CENTER);
        // The text size comes from the static Launcher.screenWidth, not the screenWidth parameter.
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 22, yesText, true);
        yesContainer.addView(yesText);

        yesContainer.setOnClickListener(new LauncherChooserClickListener(context));

        RelativeLayout noContainer = new FrameBracketView(context, themeColor);
        LinearLayout.LayoutParams ncLayoutParams =
                new LinearLayout.LayoutParams((dialogWidth - minUnit * 13) / 2,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        ncLayoutParams.setMargins(minUnit, 0, 0, 0);
        noContainer.setLayoutParams(ncLayoutParams);
        noContainer.setBackgroundColor(Color.TRANSPARENT);
        noContainer.setGravity(Gravity.CENTER);
        buttons.addView(noContainer);

        TextView noText = new TextView(context);
        LinearLayout.LayoutParams ntLayoutParams =
                new LinearLayout.LayoutParams(screenWidth / 4 - minUnit * 5 / 2,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        noText.setLayoutParams(ntLayoutParams);
        noText.setText(context.getResources().getString(R.string.no));
        noText.setTextColor(Color.WHITE);
        noText.setEllipsize(TextUtils.TruncateAt.END);
        noText.setMaxLines(1);
        noText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 22, noText, true);

        noContainer.addView(noText);

        // "No" stores the rate status (0, 1) before hiding the dialog.
        noContainer.setOnClickListener(new DismissPromptClickListener(preferences));

        return dialogView;
    }
}
