/*
 * Shows a four-digit PIN pad and closes itself once the entered digits equal the PIN saved in
 * shared preferences. onCreate builds most of the screen in code: a label, a bordered row of four
 * slot TextViews that read "_" when empty and "*" when filled, a forgot-password link, and four
 * rows of keys whose listeners call onKeyPressed. The slot texts are the only record of how many
 * digits have been typed; digit1 to digit4 hold the values. Pressing back finishes both this
 * screen and HiddenAppsActivity.instance, so leaving without the PIN also closes the hidden-app
 * list beneath.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

public class LockScreenActivity extends Activity {
    public static Context appContext;
    /**
     * Static and rewritten by each onCreate; padding is screenWidth/60, for example 18 pixels on a
     * 1080-pixel-wide screen.
     */
    public static int screenWidth, screenHeight, padding;
    public static String statusBarColor, themeColor;
    Activity activity;
    int keyPadding;
    int passDotWidth;
    int keyWidth;
    int keyHeight;
    int smallMargin;
    int largeMargin;
    TextView passLabel;
    TextView dot1;
    TextView dot2;
    TextView dot3;
    TextView dot4;
    /**
     * Each holds the label of one pressed key in slot order; all four are reset to empty together
     * after a wrong PIN.
     */
    String digit1 = "";
    String digit2 = "";
    String digit3 = "";
    String digit4 = "";
    String unusedInput = "";

    SharedPreferences prefs;

    /**
     * Finishing only this activity reveals what lies beneath it, such as HiddenAppsActivity when
     * that activity started this screen.
     */
    private void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Relies on HiddenAppsActivity.instance having been set by that activity's onCreate; it
        // closes the list as well as this screen.
        HiddenAppsActivity.instance.finish();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_activity);
        // These assignments go through this but target static fields, so they hold the latest
        // instance's values.
        this.appContext = this;
        this.activity = this;
        // Uses the same preferences file as the other activities, which is where THEME_COLOR,
        // STATUS_BAR_COLOR and SAVED_PASSWORD are read from.
        this.prefs = this.appContext.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.padding = this.screenWidth / 60;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.themeColor = this.prefs.getString("THEME_COLOR", "00FF00");
        this.statusBarColor = this.prefs.getString("STATUS_BAR_COLOR", "000000");
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#" + this.statusBarColor));
        }
        LauncherUtils.setupActivity(this.activity);
        this.keyPadding = (this.screenWidth / 5) + 20;
        this.smallMargin = this.screenWidth / 30;
        this.largeMargin = this.screenWidth / 10;
        this.passDotWidth = this.screenWidth / 6;
        this.keyWidth = this.screenWidth / 3;
        // Each of the four key rows is a quarter of half the screen height, for example
        // 1920/2/4=240 pixels, and a key is a third of the width, 360 pixels at 1080.
        this.keyHeight = (this.screenHeight / 2) / 4;
        TextView textView = findViewById(R.id.textViewApp);
        // The title strip is a eighteenth of the height, 106 pixels at 1920, with the top padding
        // computed above.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.screenHeight / 18));
        textView.setPadding(0, this.padding, 0, 0);
        textView.setText(getResources().getString(R.string.openLock));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 15, textView, true);
        ((ImageView) findViewById(R.id.iVloclApp)).setImageResource(R.drawable.open_key);
        LinearLayout linearLayout = findViewById(R.id.nextLayResetUI);
        // The keypad area gets half the height plus largeMargin and subLayout1 half minus
        // largeMargin, so together they fill the screen height: at 1080 by 1920 that is
        // 960+108=1068 and 960-108=852.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (this.screenHeight / 2) + this.largeMargin);
        layoutParams.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        LinearLayout linearLayout2 = findViewById(R.id.subLayout1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (this.screenHeight / 2) - this.largeMargin);
        layoutParams2.setMargins(0, 0, 0, 0);
        linearLayout2.setLayoutParams(layoutParams2);
        LinearLayout linearLayout3 = findViewById(R.id.imgBackLay);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Draws an oval ring around the lock icon in the theme colour, with a stroke of
        // screenWidth/120, which is 9 pixels at 1080.
        gradientDrawable.setStroke(this.screenWidth / 120, Color.parseColor("#" + this.themeColor));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setCornerRadius(10.0f);
        linearLayout3.setBackgroundDrawable(gradientDrawable);
        // passLabel is created in code and appended to subLayout1, so it follows any children
        // declared in the layout file.
        this.passLabel = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, 0, 0, 0);
        this.passLabel.setLayoutParams(layoutParams3);
        this.passLabel.setGravity(Gravity.CENTER);
        this.passLabel.setTextColor(Color.parseColor("#" + this.themeColor));

        this.passLabel.setText(this.appContext.getResources().getString(R.string.pleaseEnterPass));
        this.passLabel.setPadding(0, this.smallMargin, 0, this.smallMargin);
        this.passLabel.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        this.passLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.passLabel.setMaxLines(1);
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 20, this.passLabel, true);
        linearLayout2.addView(this.passLabel);

        LinearLayout linearLayout4 = new LinearLayout(this.appContext);
        // The slot box is screenWidth minus passDotWidth wide and passDotWidth/2+passDotWidth/3
        // tall; at 1080 wide passDotWidth is 180, giving 900 by 150.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(this.screenWidth - this.passDotWidth, (this.passDotWidth / 2) + (this.passDotWidth / 3));
        layoutParams4.setMargins(0, 0, 0, 0);
        linearLayout4.setLayoutParams(layoutParams4);
        linearLayout4.setGravity(Gravity.CENTER);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setStroke(2, Color.parseColor("#" + this.themeColor));
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(10.0f);
        linearLayout4.setBackgroundDrawable(gradientDrawable2);
        linearLayout2.addView(linearLayout4);

        // Every slot starts as "_", and onKeyPressed treats exactly that text as empty, so the
        // placeholder and those comparisons must change together.
        this.dot1 = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.dot1.setLayoutParams(layoutParams5);
        this.dot1.setGravity(Gravity.CENTER);
        this.dot1.setTextColor(Color.parseColor("#" + this.themeColor));
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 25, this.dot1, true);
        this.dot1.setText("_");
        linearLayout4.addView(this.dot1);

        this.dot2 = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only dot2 has margins on both sides and dot3 on its right, which gives three equal
        // smallMargin gaps between the four slots.
        layoutParams6.setMargins(this.smallMargin, 0, this.smallMargin, 0);
        this.dot2.setLayoutParams(layoutParams6);
        this.dot2.setGravity(Gravity.CENTER);
        this.dot2.setTextColor(Color.parseColor("#" + this.themeColor));
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 25, this.dot2, true);
        this.dot2.setText("_");
        linearLayout4.addView(this.dot2);

        this.dot3 = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7.setMargins(0, 0, this.smallMargin, 0);
        this.dot3.setLayoutParams(layoutParams7);
        this.dot3.setGravity(Gravity.CENTER);
        this.dot3.setTextColor(Color.parseColor("#" + this.themeColor));
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 25, this.dot3, true);
        this.dot3.setText("_");
        linearLayout4.addView(this.dot3);

        this.dot4 = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams8.setMargins(0, 0, 0, 0);
        this.dot4.setLayoutParams(layoutParams8);
        this.dot4.setGravity(Gravity.CENTER);
        this.dot4.setTextColor(Color.parseColor("#" + this.themeColor));
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 25, this.dot4, true);
        this.dot4.setText("_");
        linearLayout4.addView(this.dot4);

        TextView textView2 = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight / 20);
        layoutParams9.setMargins(0, this.smallMargin * 2, 0, 0);
        textView2.setLayoutParams(layoutParams9);
        textView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        textView2.setText(this.appContext.getResources().getString(R.string.forgotPass));
        textView2.setTextColor(Color.parseColor("#FFFFFF"));
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setMaxLines(1);
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 24, textView2, true);

        linearLayout2.addView(textView2);
        // The forgot-password listener receives this activity so it can act on the lock screen.
        textView2.setOnClickListener(new LockForgotPasswordListener(this));

        LinearLayout linearLayout5 = new LinearLayout(this.appContext);
        linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.keyHeight));
        linearLayout5.setGravity(Gravity.CENTER);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout5);
        // createKey adds the key to the row itself and returns its wrapper layout, so each
        // listener sits on the wrapper, not on the inner label.
        createKey(linearLayout5, "1", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyOneListener(this));
        createKey(linearLayout5, "2", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyTwoListener(this));
        createKey(linearLayout5, "3", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyThreeListener(this));

        LinearLayout linearLayout6 = new LinearLayout(this.appContext);
        linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.keyHeight));
        linearLayout6.setGravity(Gravity.CENTER);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout6);
        createKey(linearLayout6, "4", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyFourListener(this));
        createKey(linearLayout6, "5", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyFiveListener(this));
        createKey(linearLayout6, "6", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeySixListener(this));

        LinearLayout linearLayout7 = new LinearLayout(this.appContext);
        linearLayout7.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.keyHeight));
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout7.setGravity(Gravity.CENTER);
        linearLayout.addView(linearLayout7);
        createKey(linearLayout7, "7", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeySevenListener(this));
        createKey(linearLayout7, "8", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyEightListener(this));
        createKey(linearLayout7, "9", this.keyWidth, this.keyHeight).setOnClickListener(new LockKeyNineListener(this));

        LinearLayout linearLayout8 = new LinearLayout(this.appContext);
        linearLayout8.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.keyHeight));
        linearLayout8.setGravity(Gravity.CENTER);
        linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout8);
        // The last row has 0 at double width plus the clear key at single width, so it spans the
        // same three key widths as the rows above.
        createKey(linearLayout8, "0", this.keyWidth * 2, this.keyHeight).setOnClickListener(new LockKeyZeroListener(this));
        createKey(linearLayout8, this.appContext.getResources().getString(R.string.clr), this.keyWidth, this.keyHeight).setOnClickListener(new LockClearListener(this));
    }

    /**
     * Vibrates for 100 ms; any exception from getting or using the vibrator is caught and only
     * logged, so key handling carries on.
     */
    final void vibrate() {
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKey(LinearLayout row, String label, int width, int height) {
        LinearLayout linearLayout2 = new LinearLayout(this.appContext);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(5, 5, 5, 5);
        row.addView(linearLayout2);
        TextView textView = new TextView(this.appContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        textView.setText(label);
        textView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        textView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(this.appContext, this.screenWidth / 20, textView, true);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#" + this.themeColor));
        linearLayout2.addView(textView);
        return linearLayout2;
    }

    // Fills the next empty slot; once all four are set, checks the PIN against the saved one.
    final void onKeyPressed(String digit) {
        // The first slot still showing "_" takes the digit; for example, after pressing 1 then 2,
        // dot1 and dot2 show "*" and the next press lands in dot3.
        if (this.dot1.getText().toString().equalsIgnoreCase("_")) {
            this.digit1 = digit;
            this.dot1.setText("*");
        } else if (this.dot2.getText().toString().equalsIgnoreCase("_")) {
            this.digit2 = digit;
            this.dot2.setText("*");
        } else if (this.dot3.getText().toString().equalsIgnoreCase("_")) {
            this.digit3 = digit;
            this.dot3.setText("*");
        } else if (this.dot4.getText().toString().equalsIgnoreCase("_")) {
            this.digit4 = digit;
            this.dot4.setText("*");
        }
        // True right after the fourth digit is placed: the values are concatenated, so 1, 2, 3, 4
        // gives "1234", and compared exactly with SAVED_PASSWORD.
        if (!this.dot4.getText().toString().equalsIgnoreCase("_")) {
            if (this.prefs.getString("SAVED_PASSWORD", "0000").equals(this.digit1 + this.digit2 + this.digit3 + this.digit4)) {
                // On a match the screen finishes and returns without clearing the slots.
                closeScreen();
                return;
            }
            // On a mismatch all digits and slots return to empty, so the next four presses form a
            // fresh attempt, and a short toast reports the wrong PIN.
            this.digit1 = "";
            this.digit2 = "";
            this.digit3 = "";
            this.digit4 = "";
            this.dot1.setText("_");
            this.dot2.setText("_");
            this.dot3.setText("_");
            this.dot4.setText("_");
            Toast.makeText(getApplicationContext(), this.appContext.getResources().getString(R.string.wrongPass), Toast.LENGTH_SHORT).show();
        }
    }
}
