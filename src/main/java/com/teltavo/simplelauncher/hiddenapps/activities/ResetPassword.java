/*
 * Recovers a forgotten PIN by showing the saved security question and comparing the typed answer
 * with the saved answer, ignoring case. onCreate reads the colours and the question from shared
 * preferences, sizes the texts from the screen dimensions and gives the question, answer box and
 * done button identical themed rounded borders. A single onClick serves three views by id: done
 * checks the answer and on a match opens ResetPasswordLockScreen, the hint view shows the answer's
 * first character, and the back image finishes. A wrong answer makes the hint view visible.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

public class ResetPassword extends Activity implements View.OnClickListener {

    /**
     * Static, so it refers to the most recently created ResetPassword.
     */
    public static Activity instance;
    public static int screenWidth, screenHeight;
    public static String statusBarColor, themeColor;
    EditText answerInput;
    TextView questionView;
    TextView doneButton;
    TextView hintView;
    ImageView backImage;
    Context context;
    SharedPreferences prefs;

    @Override
    public void onClick(View view) {
        // The nested negative tests act as a three-way choice on the view id; clicks from any
        // other view do nothing.
        int id = view.getId();
        if (id != R.id.doneBtn) {
            if (id != R.id.hintTv) {
                if (id == R.id.imageView) {
                    finish();
                }
            } else {
                // Appends the first character of the saved answer to the hint text; with no saved
                // answer, the default "none" gives "n".
                this.hintView.setText(getResources().getString(R.string.answerHint) + " " + this.prefs.getString("SAVED_SECURITY_ANS", "none").charAt(0));
            }
        } else if (this.prefs.getString("SAVED_SECURITY_ANS", "none").equalsIgnoreCase(this.answerInput.getText().toString())) {
            // This activity is not finished, so it stays on the back stack beneath the reset
            // screen.
            startActivity(new Intent(this, ResetPasswordLockScreen.class));
        } else {
            // Reveals the hint link and shows a long toast; the typed answer is left in the box
            // for correction.
            this.hintView.setVisibility(View.VISIBLE);
            Toast.makeText(this, getResources().getString(R.string.answerDoesnotMAtch), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.reset_password);
        instance = this;
        this.context = this;
        // The same preferences file as the lock screens, so the saved question, answer and colours
        // are shared with them.
        this.prefs = getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        themeColor = this.prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = this.prefs.getString("STATUS_BAR_COLOR", "000000");
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
        }
        LauncherUtils.setupActivity(instance);
        TextView textView = findViewById(R.id.textView);
        // The title box is three quarters of the width by a tenth of the height, for example 810
        // by 192 on a 1080 by 1920 screen.
        textView.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 3) / 4, screenHeight / 10));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        LauncherUtils.applyTextSize(this.context, screenWidth / 10, textView, true);
        this.answerInput = findViewById(R.id.editText);
        LauncherUtils.applyTextSize(this.context, screenWidth / 18, this.answerInput, true);
        this.questionView = findViewById(R.id.textView4);
        this.doneButton = findViewById(R.id.doneBtn);
        this.backImage = findViewById(R.id.imageView);
        this.hintView = findViewById(R.id.hintTv);
        this.hintView.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyTextSize(this.context, screenWidth / 21, this.hintView, true);
        // The done button is a sixth of the width by a fifteenth of the height, 180 by 128 on a
        // 1080 by 1920 screen, and its label is cut to one line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 15);
        this.doneButton.setLayoutParams(layoutParams);
        this.doneButton.setEllipsize(TextUtils.TruncateAt.END);
        this.doneButton.setMaxLines(1);
        this.doneButton.setOnClickListener(this);
        LauncherUtils.applyTextSize(this.context, screenWidth / 17, this.doneButton, true);
        this.backImage.setOnClickListener(this);
        this.hintView.setOnClickListener(this);
        LauncherUtils.applyTextSize(this.context, screenWidth / 21, this.hintView, true);
        TextView textView2 = findViewById(R.id.textView2);
        textView2.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 3) / 4, screenHeight / 17));
        textView2.setTextColor(Color.parseColor("#" + themeColor));
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setMaxLines(1);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(this.context, screenWidth / 15, textView2, true);
        TextView textView3 = findViewById(R.id.textView5);
        textView3.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 3) / 4, screenHeight / 17));
        textView3.setTextColor(Color.parseColor("#" + themeColor));
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setMaxLines(1);
        textView3.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(this.context, screenWidth / 15, textView3, true);
        // Each bordered view gets its own GradientDrawable with the same 2-pixel theme-coloured
        // stroke and 10-pixel corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setStroke(2, Color.parseColor("#" + themeColor));
        this.questionView.setBackgroundDrawable(gradientDrawable);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(10.0f);
        gradientDrawable2.setStroke(2, Color.parseColor("#" + themeColor));
        this.answerInput.setBackgroundDrawable(gradientDrawable2);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable3.setCornerRadius(10.0f);
        gradientDrawable3.setStroke(2, Color.parseColor("#" + themeColor));
        this.doneButton.setBackgroundDrawable(gradientDrawable3);
        // Without a saved question the box shows "no question"; a long question is cut to one line
        // with an ellipsis.
        this.questionView.setText(this.prefs.getString("SAVED_SECURITY_QUE", "no question"));
        this.questionView.setEllipsize(TextUtils.TruncateAt.END);
        this.questionView.setMaxLines(1);
        LauncherUtils.applyTextSize(this.context, screenWidth / 18, this.questionView, true);
    }
}
