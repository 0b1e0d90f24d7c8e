/*
 * Builds a four-digit keypad on the lock_activity layout for entering a new PIN: onCreate styles
 * the layout, adds a slot line and twelve keys sized from the screen, and gives each key a
 * listener. The digit, CLR and save listeners call back into onKeyPressed, clearInput and
 * savePassword, which share the newPassword string and redraw the slot line through showSlots. The
 * static appContext, set in onCreate, is what those listeners load their click animation through.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

/**
 * The keypad for a new PIN, opened once the security question is answered. It reuses the lock
 * screen's layout; the save key stores the four digits and closes this screen and ResetPassword,
 * so the lock screen under them takes the new PIN.
 */
public class ResetPasswordLockScreen extends Activity {
    /**
     * Static so the key listeners can reach it; it holds the most recently created instance.
     */
    public static Context appContext;
    int screenWidth, screenHeight, keyWidth, keyHeight;
    String themeColor;
    /**
     * The digits typed so far, from zero to four characters; starts empty.
     */
    String newPassword = "";
    TextView slotsView;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A window feature must be requested before setContentView, so this line has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_activity);
        appContext = this;
        prefs = getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Colours are stored as six hex digits without '#', which is added before each parseColor.
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#" + prefs.getString("STATUS_BAR_COLOR", "000000")));
        }
        LauncherUtils.setupActivity(this);
        // For a 1080 x 1920 screen, keys are 360 px wide and 1920 / 2 / 4 = 240 px high, so the
        // four rows fill half the height.
        keyWidth = screenWidth / 3;
        keyHeight = (screenHeight / 2) / 4;

        TextView titleView = findViewById(R.id.textViewApp);
        titleView.setText(getResources().getString(R.string.enterNewPass));
        titleView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(this, screenWidth / 15, titleView, true);
        ((ImageView) findViewById(R.id.iVloclApp)).setImageResource(R.drawable.open_key);
        GradientDrawable ring = new GradientDrawable();
        // The stroke width scales with the screen: 1080 / 120 gives a 9 px ring.
        ring.setStroke(screenWidth / 120, Color.parseColor("#" + themeColor));
        ring.setShape(GradientDrawable.OVAL);
        findViewById(R.id.imgBackLay).setBackgroundDrawable(ring);

        // The slot line is made in code and appended to subLayout1; showSlots runs once here so
        // four empty slots show before any key is pressed.
        slotsView = new TextView(this);
        slotsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        slotsView.setGravity(Gravity.CENTER);
        slotsView.setPadding(0, screenWidth / 30, 0, screenWidth / 30);
        slotsView.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyTextSize(this, screenWidth / 15, slotsView, true);
        ((LinearLayout) findViewById(R.id.subLayout1)).addView(slotsView);
        showSlots();

        // Rows go into nextLayResetUI from top to bottom: 1 2 3, 4 5 6, 7 8 9, then CLR, 0 and
        // save.
        LinearLayout keypad = findViewById(R.id.nextLayResetUI);
        LinearLayout row = createRow(keypad);
        createKey(row, "1").setOnClickListener(new Digit1ClickListener(this));
        createKey(row, "2").setOnClickListener(new Digit2ClickListener(this));
        createKey(row, "3").setOnClickListener(new Digit3ClickListener(this));
        row = createRow(keypad);
        createKey(row, "4").setOnClickListener(new Digit4ClickListener(this));
        createKey(row, "5").setOnClickListener(new Digit5ClickListener(this));
        createKey(row, "6").setOnClickListener(new Digit6ClickListener(this));
        row = createRow(keypad);
        createKey(row, "7").setOnClickListener(new Digit7ClickListener(this));
        createKey(row, "8").setOnClickListener(new KeyClickListener(this));
        createKey(row, "9").setOnClickListener(new Digit9ClickListener(this));
        row = createRow(keypad);
        createKey(row, getResources().getString(R.string.clr)).setOnClickListener(new ClearKeyClickListener(this));
        createKey(row, "0").setOnClickListener(new Digit0ClickListener(this));
        createKey(row, getResources().getString(R.string.save)).setOnClickListener(new SaveKeyClickListener(this));
    }

    private LinearLayout createRow(LinearLayout keypad) {
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(row);
        return row;
    }

    // A key as on the lock screen: a themed cell with a padded frame around it.
    private LinearLayout createKey(LinearLayout row, String label) {
        // The frame is what gets returned and takes the click listener; the TextView inside has no
        // listener of its own.
        LinearLayout frame = new LinearLayout(this);
        frame.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, keyHeight));
        frame.setGravity(Gravity.CENTER);
        frame.setPadding(5, 5, 5, 5);
        row.addView(frame);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, keyHeight));
        textView.setText(label);
        textView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        textView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(this, screenWidth / 20, textView, true);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#" + themeColor));
        frame.addView(textView);
        return frame;
    }

    // One "*" for each typed digit, "_" for each slot still empty.
    private void showSlots() {
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // For example, with newPassword "12" the loop builds "* * _ _ ", and trim drops the
            // final space.
            slots.append(i < newPassword.length() ? "* " : "_ ");
        }
        slotsView.setText(slots.toString().trim());
    }

    // Digits after the fourth are ignored.
    final void onKeyPressed(String digit) {
        // With "1234" typed, a fifth digit fails this test and is dropped, leaving the slots
        // unchanged.
        if (newPassword.length() < 4) {
            newPassword = newPassword + digit;
            showSlots();
        }
    }

    final void clearInput() {
        newPassword = "";
        showSlots();
    }

    final void savePassword() {
        // Pressing save with fewer than four digits only shows a toast; nothing is stored and the
        // screen stays open.
        if (newPassword.length() < 4) {
            Toast.makeText(this, getResources().getString(R.string.enterFourDigits), Toast.LENGTH_SHORT).show();
            return;
        }
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        prefs.edit().putString("SAVED_PASSWORD", newPassword).apply();
        // ResetPassword is closed through its static instance, then this screen, which leaves the
        // lock screen that started ResetPassword on top.
        ResetPassword.instance.finish();
        finish();
    }

    final void vibrate() {
        // A 100 ms buzz; any exception from the vibrator is caught and printed, so a failed
        // vibration never stops the key's action.
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
