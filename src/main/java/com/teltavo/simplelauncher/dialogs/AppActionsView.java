/*
 * Builds the app actions popup as a view tree: a square trapezoid frame holding the app label and
 * three bracketed buttons that uninstall, hide or open system details for the app. Every size and
 * position comes from the single width argument, so the layout scales with it, and all colors come
 * from the shared Launcher.themeColor. packageWithLabel is split on "##" once. The uninstall and
 * info listeners share that parts array, while the hide listener gets the unsplit string. Each
 * listener hides LauncherState.startupDialogLayout on click.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.FrameBracketView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

public class AppActionsView {
    /**
     * Opens the system settings page for one app. The data URI must be the "package:" scheme
     * followed by the bare package id, e.g. "package:com.example.app". AppInfoClickListener calls
     * this too, and startActivity throws ActivityNotFoundException if no activity handles the
     * intent.
     */
    static void openAppDetails(String packageName, Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

    /**
     * appName is only shown as the label text. The actions use packageWithLabel, whose second
     * "##" part is used as the package id.
     */
    public static RelativeLayout createAppActionsLayout(Context context, int width, String appName, String packageWithLabel) {
        // Worked example for width 1080: padding is 27 and containerWidth is 1080 - 162 = 918. The
        // figures in the comments below use these values.
        final int padding = width / 40;
        int containerWidth = width - padding * 6;
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The frame is containerWidth square. The buttons inside it are placed with absolute X/Y
        // offsets rather than layout rules, so changing the frame size means recomputing those
        // offsets.
        RelativeLayout mainFrame = new TrapezoidFrameView(context, Launcher.themeColor);
        mainFrame.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth, containerWidth));
        mainFrame.setBackgroundColor(Color.TRANSPARENT);
        container.addView(mainFrame);

        // packageWithLabel must contain "##" with the package id after it, because the uninstall
        // listener reads index 1 directly. The info listener checks the length first.
        String[] packageParts = packageWithLabel.split("##");
        RelativeLayout labelContainer = new RelativeLayout(context);
        // With containerWidth 918, labelWidth is 688 and labelHeight is 114 - 1 = 113. labelWidth
        // is reused below as the Y offset of the info button.
        int labelWidth = (containerWidth * 3) / 4;
        int labelHeight = (containerWidth / 8) - 1;
        RelativeLayout.LayoutParams labelContainerParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        labelContainer.setLayoutParams(labelContainerParams);
        labelContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainFrame.addView(labelContainer);

        TextView labelText = new TextView(context);
        RelativeLayout.LayoutParams labelTextParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        labelText.setLayoutParams(labelTextParams);
        labelText.setText(appName);
        labelText.setTextColor(Color.WHITE);
        labelText.setEllipsize(TextUtils.TruncateAt.END);
        labelText.setMaxLines(1);
        labelText.setGravity(Gravity.CENTER);
        labelText.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        // The label text size is containerWidth / 15 (61 for 918), larger than the containerWidth
        // / 18 (51) used for the three action texts.
        LauncherUtils.applyTextSize(context, containerWidth / 15, labelText, true);
        labelContainer.addView(labelText);

        GradientDrawable bgShape = new GradientDrawable();
        // Color.parseColor accepts #RRGGBB or #AARRGGBB, so themeColor must be six hex digits
        // without '#'. The "4D" prefix adds an alpha byte for a translucent fill, while the stroke
        // uses the opaque color. Any other form makes parseColor throw IllegalArgumentException.
        bgShape.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        bgShape.setStroke(padding / 5, Color.parseColor("#" + Launcher.themeColor));
        labelContainer.setBackgroundDrawable(bgShape);

        RelativeLayout uninstallContainer = new FrameBracketView(context, Launcher.themeColor);
        // Each action is 5/8 of the container wide and actionWidth / 6 + padding / 2 tall. For 918
        // that is 114 + 459 = 573 wide by 95 + 13 = 108 tall.
        int actionWidth = containerWidth / 8 + containerWidth / 2;
        RelativeLayout.LayoutParams uninstallParams = new RelativeLayout.LayoutParams(actionWidth, actionWidth / 6 + padding / 2);
        uninstallContainer.setLayoutParams(uninstallParams);
        uninstallContainer.setBackgroundColor(Color.TRANSPARENT);
        // Centred by hand with X = 459 - 286 = 173 in the example. Y = 229 + 27 = 256 puts the
        // button below the label.
        uninstallContainer.setX(containerWidth / 2 - uninstallParams.width / 2);
        uninstallContainer.setY(containerWidth / 4 + padding);
        mainFrame.addView(uninstallContainer);

        TextView uninstallText = new TextView(context);
        RelativeLayout.LayoutParams uninstallTextParams = new RelativeLayout.LayoutParams(actionWidth - padding, RelativeLayout.LayoutParams.MATCH_PARENT);
        uninstallTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallText.setLayoutParams(uninstallTextParams);
        uninstallText.setText(context.getResources().getString(R.string.uninstallApp));
        uninstallText.setTextColor(Color.WHITE);
        uninstallText.setGravity(Gravity.CENTER);
        uninstallText.setEllipsize(TextUtils.TruncateAt.END);
        uninstallText.setMaxLines(1);
        LauncherUtils.applyTextSize(context, containerWidth / 18, uninstallText, true);
        uninstallContainer.addView(uninstallText);
        // This listener gets the split parts, so it acts on the package id after "##", not on
        // appName.
        uninstallContainer.setOnClickListener(new UninstallAppClickListener(packageParts, context));

        RelativeLayout hideContainer = new FrameBracketView(context, Launcher.themeColor);
        hideContainer.setLayoutParams(new RelativeLayout.LayoutParams(actionWidth, actionWidth / 6 + padding / 2));
        hideContainer.setBackgroundColor(Color.TRANSPARENT);
        mainFrame.addView(hideContainer);
        // Uses the same centring as uninstall. Y = 459 + 13 = 472 in the example, which is 216
        // below the uninstall button.
        hideContainer.setX(containerWidth / 2 - actionWidth / 2);
        hideContainer.setY(containerWidth / 2 + padding / 2);

        TextView hideText = new TextView(context);
        RelativeLayout.LayoutParams hideTextParams = new RelativeLayout.LayoutParams(actionWidth - padding, RelativeLayout.LayoutParams.MATCH_PARENT);
        hideTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hideText.setLayoutParams(hideTextParams);
        hideText.setText(context.getResources().getString(R.string.hideapp));
        hideText.setTextColor(Color.WHITE);
        hideText.setGravity(Gravity.CENTER);
        hideText.setEllipsize(TextUtils.TruncateAt.END);
        hideText.setMaxLines(1);
        hideContainer.addView(hideText);
        LauncherUtils.applyTextSize(context, containerWidth / 18, hideText, true);
        // Unlike the other two actions, this listener gets the whole unsplit packageWithLabel and
        // passes it as is to AppLoader.insertHiddenApp.
        hideContainer.setOnClickListener(new HideAppClickListener(context, packageWithLabel));

        RelativeLayout infoContainer = new FrameBracketView(context, Launcher.themeColor);
        infoContainer.setLayoutParams(new RelativeLayout.LayoutParams(actionWidth, actionWidth / 6 + padding / 2));
        infoContainer.setBackgroundColor(Color.TRANSPARENT);
        mainFrame.addView(infoContainer);
        infoContainer.setX(containerWidth / 2 - actionWidth / 2);
        // The info button's Y reuses labelWidth (688 for 918), again 216 below the hide button in
        // the example, so the three buttons are evenly spaced.
        infoContainer.setY(labelWidth);

        TextView infoText = new TextView(context);
        RelativeLayout.LayoutParams infoTextParams = new RelativeLayout.LayoutParams(actionWidth - padding, RelativeLayout.LayoutParams.MATCH_PARENT);
        infoTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        infoText.setLayoutParams(infoTextParams);
        infoText.setText(context.getResources().getString(R.string.appInfo));
        infoText.setTextColor(Color.WHITE);
        infoText.setGravity(Gravity.CENTER);
        infoText.setEllipsize(TextUtils.TruncateAt.END);
        infoText.setMaxLines(1);
        infoContainer.addView(infoText);
        LauncherUtils.applyTextSize(context, containerWidth / 18, infoText, true);
        infoContainer.setOnClickListener(new AppInfoClickListener(packageParts, context));
        return container;
    }
}
