/*
 * Builds the rate-us prompt and opens the store page. createRateUsView sizes everything from
 * onScreenSidesLength and stacks, inside a trapezoid frame, a title bar, a message of up to four
 * lines, a row of five star images and two bracket-framed buttons. The star row, the rate button
 * and the remind-later button each get their own click listener, and only the last one receives
 * prefs. openMarket starts an ACTION_VIEW intent for a market URI and then records a rate status
 * through Launcher.prefs.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.FrameBracketView;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

public class RateDialogs {


    public static RelativeLayout createRateUsView(Context context, SharedPreferences prefs, int onScreenSidesLength, String primaryColor) {
        // Example with onScreenSidesLength 1080: padding 27, width 810 and height 810. The height
        // equals width when width is even and is one less when it is odd. The comments below
        // follow this case.
        int padding = (int)(onScreenSidesLength/40);
        int width = onScreenSidesLength*3/4;
        int height = width/2 + width/2;
        RelativeLayout rateUsView = new RelativeLayout(context);
        rateUsView.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout trapezoidFrame = new TrapezoidFrameView(context, primaryColor);
        trapezoidFrame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        trapezoidFrame.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        rateUsView.addView(trapezoidFrame);

        TextView rateUsTitle = new TextView(context);
        // This is the same title bar as the app-actions view but padding/4 taller, 607 by 107
        // here. Its background is the primary color at alpha 0x4D with an opaque stroke.
        RelativeLayout.LayoutParams rateUsTitleParams = new RelativeLayout.LayoutParams(width*3/4, height/8 + padding/4);
        rateUsTitle.setLayoutParams(rateUsTitleParams);
        rateUsTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rateUsTitle.setText(context.getResources().getString(R.string.rateUs));
        rateUsTitle.setTextColor(Color.WHITE);
        rateUsTitle.setGravity(Gravity.CENTER);
        rateUsTitle.setEllipsize(TextUtils.TruncateAt.END);
        rateUsTitle.setMaxLines(1);
        rateUsTitle.setPadding(padding/2,0,padding/2,0);
        LauncherUtils.applyTextSize(context, width/12, rateUsTitle, true);
        trapezoidFrame.addView(rateUsTitle);

        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#4D"+ primaryColor));
        buttonBg.setStroke((int)(padding/5), Color.parseColor("#" + primaryColor));
        rateUsTitle.setBackgroundDrawable(buttonBg);

        TextView rateOurApp = new TextView(context);
        // The message box is width less ten paddings (540) and sits five paddings in (x 135), so
        // it is centred: 135 + 540 + 135 = 810. Its y is height/4 - padding/2 = 189, and its
        // height is 303.
        rateOurApp.setLayoutParams(new LinearLayout.LayoutParams(width-padding*10, height*3/8));
        rateOurApp.setText(context.getResources().getString(R.string.rateOurApp));
        rateOurApp.setX((float)(padding*5));
        rateOurApp.setY((float)(height/4 - padding/2));
        rateOurApp.setTextColor(Color.WHITE);
        rateOurApp.setEllipsize(TextUtils.TruncateAt.END);
        rateOurApp.setMaxLines(4);
        // This adds 10 dp of extra spacing and scales lines by 0.8; past four lines the text ends
        // in an ellipsis.
        rateOurApp.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
        rateOurApp.setGravity(Gravity.START);
        // The size value comes from the screen length, not from width: 1080/22 = 49 here.
        LauncherUtils.applyTextSize(context, onScreenSidesLength/22, rateOurApp, true);
        trapezoidFrame.addView(rateOurApp);

        LinearLayout ratingStars = new LinearLayout(context);
        ratingStars.setLayoutParams(new LinearLayout.LayoutParams(width-padding*10, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ratingStars.setOrientation(LinearLayout.HORIZONTAL);
        ratingStars.setGravity(Gravity.CENTER);
        // The star row uses the same centring as the message: 405 - 270 = 135. Its y is height/2 +
        // padding + padding/4 = 405 + 27 + 6 = 438.
        ratingStars.setX((float)(width/2 - (width-padding*10)/2));
        ratingStars.setY((float)(height/2 + padding + padding/4));
        trapezoidFrame.addView(ratingStars);

        // There are five stars, each width/10 square (81 px), with a left margin of padding/2 (13)
        // and a fixed 10 px top margin. Together they take 5 × 94 = 470 px of the 540 row, which
        // centres them.
        for(int stars=0; stars<5; stars++){
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int)(width/10), (int)(width/10));
            imageViewParams.setMargins((int)(padding/2),10,0,0);
            imageView.setLayoutParams(imageViewParams);
            imageView.setImageResource(R.drawable.star_rate);
            ratingStars.addView(imageView);
        }
        // The listener is set on the whole row, so a tap anywhere on it has the same effect; the
        // single stars have no listener.
        ratingStars.setOnClickListener(new CloseAndOpenClickListener(context));

        LinearLayout buttonsLayout = new LinearLayout(context);
        // The button row is 540 by height/9 = 90. It sits at x 135 and y = height*3/4 + padding/4
        // = 607 + 6 = 613, so it ends at 703, inside the 810 frame.
        buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(width-padding*10, height/9));
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setX((float)(padding*5));
        buttonsLayout.setY((float)(height*3/4 + padding/4));
        buttonsLayout.setGravity(Gravity.CENTER);
        trapezoidFrame.addView(buttonsLayout);

        RelativeLayout rateUs = new FrameBracketView(context, primaryColor);
        // Each button is (width - 13 paddings)/2 = 229 wide. With one padding of inner margin on
        // each, the pair needs 229 + 27 + 27 + 229 = 512 of the 540 row, and the row's centre
        // gravity splits what is left.
        LinearLayout.LayoutParams rateUsParams = new LinearLayout.LayoutParams((width-padding*13)/2, LinearLayout.LayoutParams.MATCH_PARENT);
        rateUsParams.setMargins(0,0,padding,0);
        rateUs.setLayoutParams(rateUsParams);
        rateUs.setGravity(Gravity.CENTER);
        rateUs.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        buttonsLayout.addView(rateUs);

        TextView rateUsText = new TextView(context);
        // The label is a fifth of the screen length wide (216), which fits inside the 229 button.
        // Its size value is 1080/23 = 46.
        rateUsText.setLayoutParams(new LinearLayout.LayoutParams(onScreenSidesLength/5, LinearLayout.LayoutParams.MATCH_PARENT));
        rateUsText.setText(context.getResources().getString(R.string.rateUs));
        rateUsText.setTextColor(Color.WHITE);
        rateUsText.setGravity(Gravity.CENTER);
        rateUsText.setEllipsize(TextUtils.TruncateAt.END);
        rateUsText.setMaxLines(1);

        LauncherUtils.applyTextSize(context, (int)(onScreenSidesLength/23), rateUsText, true);

        rateUs.addView(rateUsText);
        rateUs.setOnClickListener(new DismissAndOpenClickListener(context));

        RelativeLayout remindMeLater = new FrameBracketView(context, primaryColor);
        LinearLayout.LayoutParams remindMeLaterParams = new LinearLayout.LayoutParams((width-padding*13)/2, LinearLayout.LayoutParams.MATCH_PARENT);
        remindMeLaterParams.setMargins(padding,0,0,0);
        remindMeLater.setLayoutParams(remindMeLaterParams);
        remindMeLater.setGravity(Gravity.CENTER);
        remindMeLater.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        buttonsLayout.addView(remindMeLater);

        TextView remindMeLaterText = new TextView(context);
        remindMeLaterText.setLayoutParams(new LinearLayout.LayoutParams(onScreenSidesLength/5, LinearLayout.LayoutParams.MATCH_PARENT));
        remindMeLaterText.setText(context.getResources().getString(R.string.remindLater));
        remindMeLaterText.setTextColor(Color.WHITE);
        remindMeLaterText.setGravity(Gravity.CENTER);
        remindMeLaterText.setEllipsize(TextUtils.TruncateAt.END);
        remindMeLaterText.setMaxLines(1);

        LauncherUtils.applyTextSize(context, (int)(onScreenSidesLength/23), remindMeLaterText, true);

        remindMeLater.addView(remindMeLaterText);
        // Unlike the other two listeners, this one gets prefs and no context.
        remindMeLater.setOnClickListener(new PreferenceToggleClickListener(prefs));

        return rateUsView;
    }

    /**
     * If no activity handles the market URI, startActivity throws and the empty catch absorbs it.
     * So updateRateStatus runs only after a successful start.
     */
    public static void openMarket(Context context) {
        try {

            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teltavo.simplelauncher"));
            context.startActivity(myIntent);

            // This writes through the static Launcher.prefs rather than a SharedPreferences passed
            // in.
            LauncherUtils.updateRateStatus(0, 3, Launcher.prefs);

        } catch (Exception e) {

        }
    }

}
