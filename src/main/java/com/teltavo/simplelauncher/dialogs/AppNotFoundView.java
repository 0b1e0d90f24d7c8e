/*
 * Builds the "application not found" popup: a trapezoid frame with a header, a message and two
 * buttons. The change button starts BindAppActivity. The install button opens the store page for a
 * package id. That id is the key itself, unless the key or one of its '|'-separated alternatives
 * has a category in Launcher.packageCategories; then a fixed replacement id for that category is
 * used. All sizes come from width, and all colors from colorHex, which must be six hex digits
 * without '#'.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.FrameBracketView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

public class AppNotFoundView {
    public static RelativeLayout createAppNotFoundLayout(Context context, int width, String key, String colorHex) {
        // This is the default install target. It stays as the raw key when no category matches
        // below, even if the key still contains '|'.
        String installPackage = key;
        // Worked example for width 1080: padding is 27 and contentWidth is 810. The figures in the
        // comments below use these values.
        int padding = width / 40;
        int contentWidth = width * 3 / 4;
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout mainFrame = new TrapezoidFrameView(context, colorHex);
        // Adding two halves of contentWidth gives contentWidth back, except for odd widths, where
        // integer halving loses 1: 811 gives 405 + 405 = 810.
        int frameHeight = (contentWidth / 2) + (contentWidth / 2);
        mainFrame.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, frameHeight));
        mainFrame.setBackgroundColor(Color.TRANSPARENT);
        container.addView(mainFrame);

        TextView headerText = new TextView(context);
        // The header is 3/4 of contentWidth wide (607) and frameHeight / 8 + padding / 4 tall (101
        // + 6 = 107).
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams((contentWidth * 3) / 4, (frameHeight / 8) + (padding / 4));
        headerText.setLayoutParams(headerParams);
        headerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerText.setText(context.getResources().getString(R.string.application_not_found));
        headerText.setTextColor(Color.WHITE);
        headerText.setGravity(Gravity.CENTER);
        headerText.setEllipsize(TextUtils.TruncateAt.END);
        headerText.setMaxLines(1);
        headerText.setPadding(10, 0, 10, 0);
        LauncherUtils.applyTextSize(context, contentWidth / 12, headerText, true);
        mainFrame.addView(headerText);

        GradientDrawable headerBg = new GradientDrawable();
        // The "4D" prefix turns colorHex into #AARRGGBB, giving a translucent fill under an opaque
        // stroke. parseColor throws if colorHex is not six hex digits.
        headerBg.setColor(Color.parseColor("#4D" + colorHex));
        headerBg.setStroke(padding / 5, Color.parseColor("#" + colorHex));
        headerText.setBackgroundDrawable(headerBg);

        TextView messageText = new TextView(context);
        // The message box is inset by padding * 5 on each side: 810 - 270 = 540 wide and half the
        // frame (405) tall, placed at X 135 and Y 162 - 6 = 156.
        int messageWidth = contentWidth - (padding * 10);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(messageWidth, frameHeight / 2);
        messageText.setLayoutParams(messageParams);
        messageText.setText(context.getResources().getString(R.string.messageappnotfnd));
        messageText.setX(padding * 5);
        messageText.setY((frameHeight / 5) - (padding / 4));
        messageText.setTextColor(Color.WHITE);
        messageText.setEllipsize(TextUtils.TruncateAt.END);
        // Long text is cut at six lines with an ellipsis rather than running past the frame.
        messageText.setMaxLines(6);
        messageText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
        messageText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, contentWidth / 22, messageText, true);
        mainFrame.addView(messageText);

        RelativeLayout buttonsContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams buttonsContainerParams = new RelativeLayout.LayoutParams(messageWidth, frameHeight / 9);
        buttonsContainer.setLayoutParams(buttonsContainerParams);
        buttonsContainer.setX(padding * 5);
        // The button row sits at 3/4 of the frame height minus padding (607 - 27 = 580) and is
        // frameHeight / 9 (90) tall. It shares the message box's X and width.
        buttonsContainer.setY((frameHeight * 3 / 4) - padding);
        mainFrame.addView(buttonsContainer);

        RelativeLayout changeAppContainer = new FrameBracketView(context, colorHex);
        // Each button container is (contentWidth - 13 * padding) / 2 wide, which is 229 in the
        // example. The change button stays at the left, and the install button is pinned right by
        // ALIGN_PARENT_RIGHT.
        changeAppContainer.setLayoutParams(new RelativeLayout.LayoutParams((contentWidth - padding * 13) / 2, RelativeLayout.LayoutParams.MATCH_PARENT));
        changeAppContainer.setGravity(Gravity.CENTER);
        changeAppContainer.setBackgroundColor(Color.TRANSPARENT);
        buttonsContainer.addView(changeAppContainer);

        // The button text width is width / 5 (216), taken from the full width rather than
        // contentWidth.
        int buttonWidth = width / 5;
        TextView changeAppText = new TextView(context);
        changeAppText.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        changeAppText.setText(R.string.changeApp);
        changeAppText.setTextColor(Color.WHITE);
        changeAppText.setGravity(Gravity.CENTER);
        changeAppText.setEllipsize(TextUtils.TruncateAt.END);
        changeAppText.setMaxLines(1);
        LauncherUtils.applyTextSize(context, contentWidth / 20, changeAppText, true);
        changeAppContainer.addView(changeAppText);

        changeAppContainer.setOnClickListener(new ChangeAppClickListener(context));

        RelativeLayout installAppContainer = new FrameBracketView(context, colorHex);
        RelativeLayout.LayoutParams installAppParams = new RelativeLayout.LayoutParams((contentWidth - padding * 13) / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        installAppContainer.setLayoutParams(installAppParams);
        installAppParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        installAppContainer.setGravity(Gravity.CENTER);
        installAppContainer.setBackgroundColor(Color.TRANSPARENT);
        buttonsContainer.addView(installAppContainer);

        // Look up the app category of the key to suggest a replacement from the store
        String category = "";
        // For a '|' key, the options are tried in order and the first one found in
        // packageCategories decides. For example, "a|b" with only b mapped to "mail" yields
        // "mail". The pipe is escaped because split takes a regex.
        if (key.contains("|")) {
            String[] packageOptions = key.split("\\|");
            for (int i = 0; i < packageOptions.length; i++) {
                if (Launcher.packageCategories.containsKey(packageOptions[i])) {
                    category = Launcher.packageCategories.get(packageOptions[i]);
                    break;
                }
            }
        } else if (!key.contains("|") && Launcher.packageCategories.containsKey(key)) {
            // A plain key is looked up directly. With no match, category stays empty.
            category = Launcher.packageCategories.get(key);
        }

        // Each known category switches the target to one fixed package id, and gallery,
        // file_manager and downloads share one id. An empty or unknown category falls to default
        // and leaves the key as the target.
        switch (category) {
            case "phone":
                installPackage = "com.lw.win10dialer";
                break;
            case "contacts":
                installPackage = "com.lw.idialer";
                break;
            case "messaging":
                installPackage = "com.google.android.apps.messaging";
                break;
            case "calculator":
                installPackage = "com.google.android.calculator";
                break;
            case "camera":
                installPackage = "com.google.android.apps.photos.scanner";
                break;
            case "calendar":
                installPackage = "com.google.android.calendar";
                break;
            case "clock":
                installPackage = "com.google.android.deskclock";
                break;
            case "music":
                installPackage = "com.lw.metro.player";
                break;
            case "gallery":
            case "file_manager":
            case "downloads":
                installPackage = "com.lw.filemanager";
                break;
            case "settings":
                installPackage = "com.google.android.apps.enterprise.cpanel";
                break;
            case "mail":
                installPackage = "com.google.android.gm";
                break;
            case "browser":
                installPackage = "com.android.chrome";
                break;
            default:
                break;
        }

        TextView installAppText = new TextView(context);
        installAppText.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        installAppText.setText(context.getResources().getString(R.string.installApp));
        installAppText.setTextColor(Color.WHITE);
        installAppText.setGravity(Gravity.CENTER);
        installAppText.setEllipsize(TextUtils.TruncateAt.END);
        installAppText.setMaxLines(1);
        LauncherUtils.applyTextSize(context, contentWidth / 20, installAppText, true);
        installAppContainer.addView(installAppText);

        // The listener captures installPackage as resolved above. The category lookup therefore
        // runs once, when the layout is built, not on each click.
        installAppContainer.setOnClickListener(new InstallAppClickListener(context, installPackage));
        return container;
    }
}
