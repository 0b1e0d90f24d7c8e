/*
 * Builds the app-actions popup in code: a trapezoid frame holding a title bar with the app name
 * and two bracket-framed buttons stacked below it. Every size and position comes from screenWidth,
 * so the panel scales with the screen. The change button goes to ChangeAppClickListener2. The info
 * button passes the package resolved from appKey to OpenAppClickListener. Both listeners hide the
 * shared startup dialog once they have acted.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.FrameBracketView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

public class AppActionsLayouts {

    /**
     * appName is shown as the title. appKey is used only to look up the package for the info
     * button. primaryColor must be six hex digits without '#'.
     */
    public static RelativeLayout createAppActionsView(Context context, int screenWidth, String primaryColor, String appName, String appKey) {
        // Example with screenWidth 1080: padding 27, width 810 and height 810; the figures in the
        // comments below follow this case.
        int padding = screenWidth/40;
        int width = screenWidth*3/4;
        // This adds two integer halves of width, so height equals width when width is even and is
        // one pixel less when it is odd.
        int height = width/2 + width/2;
        RelativeLayout actionsView = new RelativeLayout(context);
        // The outer view is width wide and wraps its content, so the trapezoid frame below sets
        // the real height.
        actionsView.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout trapezoidFrame = new TrapezoidFrameView(context, primaryColor);
        trapezoidFrame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        trapezoidFrame.setBackgroundColor(Color.TRANSPARENT);
        actionsView.addView(trapezoidFrame);

        // The package is looked up once, here, and captured by the info button's listener, so that
        // button uses the package known when the view was built.
        final String customApplicationPackageName = LauncherUtils.getCustomAppPackage(context, appKey);

        TextView actionIdentifyTextView = new TextView(context);
        // The title bar is three quarters of width by an eighth of height, 607 by 101 in the
        // example, centred horizontally at the top of the frame.
        RelativeLayout.LayoutParams actionIdentifyTextViewParams = new RelativeLayout.LayoutParams(width*3/4, height/8);
        actionIdentifyTextView.setLayoutParams(actionIdentifyTextViewParams);
        actionIdentifyTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionIdentifyTextView.setText(appName);
        actionIdentifyTextView.setTextColor(Color.WHITE);
        actionIdentifyTextView.setGravity(Gravity.CENTER);
        actionIdentifyTextView.setEllipsize(TextUtils.TruncateAt.END);
        actionIdentifyTextView.setMaxLines(1);
        actionIdentifyTextView.setPadding(padding/2,0,padding/2,0);
        LauncherUtils.applyTextSize(context, width/12, actionIdentifyTextView, true);
        trapezoidFrame.addView(actionIdentifyTextView);

        GradientDrawable buttonBg = new GradientDrawable();
        // Prefixing 4D gives an eight-digit ARGB string, so the fill is the primary color at alpha
        // 0x4D (about 30 percent), with a fully opaque stroke padding/5 wide (5 px here). A
        // primaryColor that parseColor cannot read makes it throw IllegalArgumentException.
        buttonBg.setColor(Color.parseColor("#4D"+ primaryColor));
        buttonBg.setStroke(padding/5, Color.parseColor("#" + primaryColor));
        actionIdentifyTextView.setBackgroundDrawable(buttonBg);

        RelativeLayout changeApp = new FrameBracketView(context, primaryColor);
        // The button is width/8 + width/2 wide (101 + 405 = 506), and its height is a fifth of
        // that (101).
        RelativeLayout.LayoutParams changeAppParams = new RelativeLayout.LayoutParams(width/8 + width/2, (width/8 + width/2)/5);
        changeApp.setLayoutParams(changeAppParams);
        changeApp.setBackgroundColor(Color.TRANSPARENT);

        // The button is centred by hand with setX: 405 - 253 = 152 in the example. A y of three
        // eighths of height puts its top at 303.
        changeApp.setX(width/2 - changeAppParams.width / 2);
        changeApp.setY(height*3/8);
        trapezoidFrame.addView(changeApp);

        TextView changeAppText = new TextView(context);
        // The label is three paddings narrower than its button (506 - 81 = 425) and is centred
        // inside it, which leaves a margin inside the bracket frame.
        RelativeLayout.LayoutParams changeAppTextParams = new RelativeLayout.LayoutParams(width/8 + width/2 - padding*3, RelativeLayout.LayoutParams.MATCH_PARENT);
        changeAppTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeAppText.setLayoutParams(changeAppTextParams);
        changeAppText.setText(context.getResources().getString(R.string.changeApp));
        changeAppText.setTextColor(Color.WHITE);
        changeAppText.setGravity(Gravity.CENTER);
        changeAppText.setEllipsize(TextUtils.TruncateAt.END);
        changeAppText.setMaxLines(1);
        changeApp.addView(changeAppText);
        // Both button labels use width/17 (47 here) as the size value, against width/12 (67) for
        // the title.
        LauncherUtils.applyTextSize(context, width/17, changeAppText, true);
        changeApp.setOnClickListener(new ChangeAppClickListener2(context));

        RelativeLayout appInfo = new FrameBracketView(context, primaryColor);
        RelativeLayout.LayoutParams appInfoParams = new RelativeLayout.LayoutParams(width/8 + width/2, (width/8 + width/2)/5);
        appInfo.setLayoutParams(appInfoParams);
        appInfo.setBackgroundColor(Color.TRANSPARENT);
        trapezoidFrame.addView(appInfo);

        // This reuses changeAppParams.width, which equals appInfo's own width, so both buttons
        // share x = 152. The y is five eighths plus a sixteenth of height, less one padding: 506 +
        // 50 - 27 = 529, leaving a 125 px gap below the change button, which ends at 404.
        appInfo.setX(width/2 - changeAppParams.width / 2);
        appInfo.setY(height*5/8 + height/16 - padding);
        TextView appInfoText = new TextView(context);
        RelativeLayout.LayoutParams appInfoTextParams = new RelativeLayout.LayoutParams(width/8 + width/2 - padding*3, RelativeLayout.LayoutParams.MATCH_PARENT);
        appInfoTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoText.setLayoutParams(appInfoTextParams);
        appInfoText.setText(context.getResources().getString(R.string.appInfo));
        appInfoText.setTextColor(Color.WHITE);
        appInfoText.setGravity(Gravity.CENTER);
        appInfoText.setEllipsize(TextUtils.TruncateAt.END);
        appInfoText.setMaxLines(1);
        appInfo.addView(appInfoText);

        LauncherUtils.applyTextSize(context, width/17, appInfoText, true);
        appInfo.setOnClickListener(new OpenAppClickListener(context, customApplicationPackageName));

        return actionsView;
    }

}
