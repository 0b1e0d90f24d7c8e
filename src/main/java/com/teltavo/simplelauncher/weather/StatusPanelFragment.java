/*
 * Builds a launcher home page entirely in code, as absolutely positioned views: an analog clock
 * over a rotated hexagon, a date row with two slanted labels, text and AM/PM clocks, two columns
 * of app shortcuts, a crosshair box with sweeping lines, and two hidden full-screen overlays for
 * connectivity toggles and battery status. onCreate reads the page index from the arguments, then
 * onCreateView assembles the tree from the create helpers. All sizes come from Launcher's static
 * screen, pager and grid measures, and all tints from its theme color. Every public static view
 * and animation field is reassigned on each view build, so other code always reaches the most
 * recently built page. Clicks are handed to listener objects that receive this fragment or a
 * context.
 */
package com.teltavo.simplelauncher.weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.teltavo.simplelauncher.AppIconClickListener;
import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.ArrowIconView;
import com.teltavo.simplelauncher.customviews.BatteryLayout;
import com.teltavo.simplelauncher.customviews.HexagonView;
import com.teltavo.simplelauncher.customviews.LevelIconView;
import com.teltavo.simplelauncher.customviews.LineOverlayLayout;
import com.teltavo.simplelauncher.customviews.StackIconView;
import com.teltavo.simplelauncher.customviews.WeekdayCalendarView;
import com.teltavo.simplelauncher.customviews.WindowView;
import com.teltavo.simplelauncher.customviews.ZigzagArrowView;
import com.teltavo.simplelauncher.database.AppEntry;
import com.teltavo.simplelauncher.clock.AmPmClock;
import com.teltavo.simplelauncher.clock.AnalogClock;
import com.teltavo.simplelauncher.clock.TextClock;

public class StatusPanelFragment extends android.support.v4.app.Fragment {
    /**
     * Every public static field below is assigned during onCreateView or a helper it calls, so a
     * second fragment instance replaces the first one's references.
     */
    public static TextView batteryPercentText;
    public static TextView chargingStatusText;
    public static ImageView arrowIcon;
    public static TextView centerLabel;
    public static TextView leftSlantLabel;
    public static TextView rightSlantLabel;
    public static ImageView horizontalLineIcon;
    public static ImageView verticalLineIcon;
    public static TranslateAnimation leftPanelInAnim;
    public static TranslateAnimation leftPanelOutAnim;
    public static TranslateAnimation rightPanelInAnim;
    public static TranslateAnimation rightPanelOutAnim;
    public static TranslateAnimation verticalLineAnim;
    public static TranslateAnimation horizontalLineAnim;
    public static RelativeLayout rootLayout;
    public static RelativeLayout leftPanel;
    public static RelativeLayout rightPanel;
    public static RelativeLayout batteryIconLayout;
    public static BatteryLayout batteryLayout;
    public static ImageView wifiIcon;
    public static ImageView bluetoothIcon;
    public static ImageView dataIcon;
    public static ImageView aeroIcon;


    /**
     * Set at the start of onCreateView from the container, and passed to each helper that builds
     * views.
     */
    Context context;
    /**
     * Holds the bundle from onCreate; nothing in this class reads it afterwards.
     */
    Bundle savedState;

    /**
     * Set in onCreate from the "val" argument, defaulting to 1 when no arguments bundle was
     * attached.
     */
    int pageIndex;

    /**
     * Stacks an AnalogClock over a HexagonView, both centered inside a ZigzagArrowView that is
     * panelWidth wide and shifted down by topMargin. For example, with panelWidth 1080 and
     * gridUnit 20, each inner layer is 1080*3/8 + 30 = 435 px wide and the full panel height. Both
     * inner layers are pushed down by one gridUnit, so they stay aligned with each other. Only the
     * hexagon layer gets a click listener.
     */
    public static RelativeLayout createCenterPanel(Context context, int panelWidth, int panelHeight, int topMargin) {
        RelativeLayout container = new ZigzagArrowView(context, Launcher.themeColor);
        LayoutParams containerParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        container.setLayoutParams(containerParams);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setY(topMargin);
        RelativeLayout analogLayer = new HexagonView(context, Launcher.themeColor);
        analogLayer.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth * 3 / 8 + Launcher.gridUnit * 3 / 2, panelHeight));
        LayoutParams layoutParams = (LayoutParams) analogLayer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        analogLayer.setY(Launcher.gridUnit);
        analogLayer.setBackgroundColor(Color.TRANSPARENT);
        // The rotation of 90 degrees is applied about the view's center, so the hexagon is drawn
        // turned while its layout box stays centered on the clock's.
        analogLayer.setRotation(90);
        container.addView(analogLayer);
        analogLayer.setOnClickListener(new RotatedBarClickListener(context));
        RelativeLayout clockContainer = new AnalogClock(context, Launcher.themeColor, Launcher.themeColor);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(panelWidth * 3 / 8 + Launcher.gridUnit * 3 / 2, panelHeight);
        clockContainer.setLayoutParams(clockParams);
        clockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clockContainer.setY(Launcher.gridUnit);
        clockContainer.setBackgroundColor(Color.TRANSPARENT);
        // The clock is added after the hexagon, so it is drawn on top of it.
        container.addView(clockContainer);
        return container;
    }

    /**
     * The "val" key must match the key onCreate() reads.
     */
    public static StatusPanelFragment newInstance(int position) {
        StatusPanelFragment fragment = new StatusPanelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("val", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null container there is no context, and every view below is constructed with
        // null.
        Context context = container != null ? container.getContext() : null;
        this.context = context;
        // The root spans the full screen width and the pager height, not the screen height.
        // Children are drawn in the order they are added, which sets what overlays what.
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new LayoutParams(Launcher.screenWidth, Launcher.pagerHeight));
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // The center panel is a quarter of the pager tall and starts a tenth of the way down. For
        // a 1600 px pager that is 400 px tall at y = 160.
        rootLayout.addView(createCenterPanel(this.context, Launcher.screenWidth, Launcher.pagerHeight / 4, Launcher.pagerHeight / 10));
        // At this point the root has one child, so index 1 places the date row right after the
        // center panel, the same as appending it.
        rootLayout.addView(createTopLabelLayout(this.context, Launcher.screenWidth, (Launcher.pagerHeight * 3 / 8) - (Launcher.gridUnit * 2), (Launcher.pagerHeight * 3 / 8) + (Launcher.gridUnit / 2)), 1);
        // The crosshair box is screenWidth*3/8 + 2*gridUnit wide and screenWidth/5 tall. Its top
        // sits at 3/4 + 1/20 = 80% of the pager height.
        rootLayout.addView(createLineLayout(this.context, (Launcher.screenWidth * 3 / 8) + (Launcher.gridUnit * 2), Launcher.screenWidth / 5, (Launcher.pagerHeight * 3 / 4) + (Launcher.pagerHeight / 20)));
        // Both shortcut columns are screenWidth/5 wide, and their height is derived from the
        // screen height rather than the pager height.
        rootLayout.addView(createLeftIconLayout(this.context, Launcher.screenWidth / 5, (Launcher.screenHeight * 3 / 8) - (Launcher.gridUnit * 2), (Launcher.pagerHeight * 5 / 8) - (Launcher.gridUnit * 2)));
        // The right column's x of screenWidth - screenWidth/5 puts its right edge flush with the
        // screen edge, mirroring the left column at x = 0.
        rootLayout.addView(createRightIconLayout(this.context, Launcher.screenWidth / 5, (Launcher.screenHeight * 3 / 8) - (Launcher.gridUnit * 2), Launcher.screenWidth - (Launcher.screenWidth / 5), (Launcher.pagerHeight * 5 / 8) - (Launcher.gridUnit * 2)));
        TextClock mTextClock = new TextClock(this.context);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 4, Launcher.screenHeight / 18);
        mTextClock.setLayoutParams(clockParams);
        clockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the text clock just under the center panel: panel height + panel top + half a
        // gridUnit. With a 1600 px pager and gridUnit 20 this gives 400 + 160 + 10 = 570.
        mTextClock.setY((Launcher.pagerHeight / 4) + (Launcher.pagerHeight / 10) + (Launcher.gridUnit / 2));
        mTextClock.setGravity(Gravity.CENTER);
        mTextClock.setTextColor(Color.WHITE);
        mTextClock.setEllipsize(TextUtils.TruncateAt.END);
        mTextClock.setMaxLines(1);
        LauncherUtils.applyTextSize(this.context, Launcher.screenWidth / 14, mTextClock, true);
        rootLayout.addView(mTextClock);
        mTextClock.setOnClickListener(new StatusTextClickListener(this));
        AmPmClock mAmPmClock = new AmPmClock(this.context);
        RelativeLayout.LayoutParams ampmParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenHeight / 24);
        mAmPmClock.setLayoutParams(ampmParams);
        ampmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Uses a quarter gridUnit instead of half and adds the text clock's own height
        // (screenHeight/18), so the AM/PM line sits directly beneath the text clock.
        mAmPmClock.setY((Launcher.pagerHeight / 4) + (Launcher.pagerHeight / 10) + (Launcher.gridUnit / 4) + (Launcher.screenHeight / 18));
        mAmPmClock.setGravity(Gravity.CENTER);
        mAmPmClock.setTextColor(Color.WHITE);
        mAmPmClock.setEllipsize(TextUtils.TruncateAt.END);
        mAmPmClock.setMaxLines(1);
        LauncherUtils.applyTextSize(this.context, Launcher.screenWidth / 23, mAmPmClock, true);
        rootLayout.addView(mAmPmClock);
        mAmPmClock.setOnClickListener(new SecondaryTextClickListener(this));
        // A square of screenWidth/7, centered horizontally. It is given no Y, so it sits at the
        // top of the root.
        RelativeLayout settingsCircle = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams settingsCircleParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7);
        settingsCircle.setLayoutParams(settingsCircleParams);
        settingsCircleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(settingsCircle);
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.OVAL);
        // Assuming a six-digit theme color, "#4D" prefixes an alpha byte of 0x4D (77/255, about
        // 30% opacity) to form AARRGGBB. The stroke below uses the same color fully opaque.
        mGradientDrawable.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        mGradientDrawable.setStroke(Launcher.gridUnit / 7, Color.parseColor("#" + Launcher.themeColor));
        settingsCircle.setBackgroundDrawable(mGradientDrawable);
        // At gridUnit 20 this gives 30 px on every side, shrinking the settings drawable inside
        // the circle.
        int settingsPadding = Launcher.gridUnit * 3 / 2;
        ImageView settingsIcon = new ImageView(this.context);
        settingsIcon.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        settingsIcon.setImageResource(R.drawable.settings);
        settingsIcon.setPadding(settingsPadding, settingsPadding, settingsPadding, settingsPadding);
        settingsCircle.addView(settingsIcon);
        settingsIcon.setOnClickListener(new SettingsClickListener(this));
        RelativeLayout leftArrowLayer = new RelativeLayout(this.context);
        leftArrowLayer.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        // The negative x pushes the circle partly off the left edge. With screenWidth 1080 it is
        // 154 px wide at x = -63, so about 91 px remain visible.
        leftArrowLayer.setX(-Launcher.screenWidth / 17);
        // The y uses the screen height, not the pager height. The right arrow circle below uses
        // the same value, so the two circles sit level.
        leftArrowLayer.setY((Launcher.screenHeight / 4) + (Launcher.gridUnit * 2));
        rootLayout.addView(leftArrowLayer);
        GradientDrawable mGradientDrawable2 = new GradientDrawable();
        mGradientDrawable2.setShape(GradientDrawable.OVAL);
        mGradientDrawable2.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        mGradientDrawable2.setStroke(Launcher.gridUnit / 7, Color.parseColor("#" + Launcher.themeColor));
        leftArrowLayer.setBackgroundDrawable(mGradientDrawable2);
        int arrowPadding = Launcher.gridUnit * 3 / 2 + (Launcher.gridUnit / 4);
        arrowIcon = new ImageView(this.context);
        arrowIcon.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        arrowIcon.setImageResource(R.drawable.arrow_right);
        // At gridUnit 20, arrowPadding is 30 + 5 = 35. The resulting left padding of 70 and right
        // padding of 4 push the arrow into the visible right part of the half-hidden circle.
        arrowIcon.setPadding(arrowPadding * 2, arrowPadding, Launcher.gridUnit / 5, arrowPadding);
        leftArrowLayer.addView(arrowIcon);
        // RELATIVE_TO_SELF values are fractions of the animated view's own width. The in animation
        // starts one full width to the left and ends in place; the out animation reverses that.
        // Both run 500 ms, and they are only created here, not started.
        leftPanelInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        leftPanelInAnim.setDuration(500);
        leftPanelOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        leftPanelOutAnim.setDuration(500);
        // Full-screen overlay holding the slide-in connectivity toggles
        leftPanel = new RelativeLayout(this.context);
        leftPanel.setLayoutParams(new LayoutParams(Launcher.screenWidth, Launcher.screenHeight));
        leftPanel.setBackgroundColor(Color.TRANSPARENT);
        // The overlay starts invisible and is screen-sized, larger than the root's pager height.
        // Because it is added after the left arrow circle, it lies above that circle whenever it
        // is shown.
        leftPanel.setVisibility(View.INVISIBLE);
        rootLayout.addView(leftPanel);
        // A click on the transparent area of the overlay goes to LeftPanelClickListener, since the
        // overlay itself is the clickable view.
        leftPanel.setOnClickListener(new LeftPanelClickListener(this));
        // For screenHeight 1920 and gridUnit 20, panelHeight is 480 + 40 = 520, which equals the
        // arrow circles' y.
        int panelHeight = (Launcher.screenHeight / 4) + (Launcher.gridUnit * 2);
        WindowView mWindowView = new WindowView(this.context, Launcher.themeColor);
        mWindowView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 5, panelHeight));
        mWindowView.setX(Launcher.screenWidth / 10);
        // Raises the window above the arrow's level by an eighth of its height plus half a
        // gridUnit. With the numbers above that is 520 - 65 - 10 = 445.
        mWindowView.setY(((Launcher.screenHeight / 4) + (Launcher.gridUnit * 2)) - (panelHeight / 8) - (Launcher.gridUnit / 2));
        mWindowView.setBackgroundColor(Color.TRANSPARENT);
        leftPanel.addView(mWindowView);
        RelativeLayout connectivityLayout = new RelativeLayout(this.context);
        // The toggle column is screenWidth/5 - 2*gridUnit wide and aligned to the window's right
        // edge. This leaves 2*gridUnit free on the window's left.
        RelativeLayout.LayoutParams connectivityLayoutParams = new RelativeLayout.LayoutParams((Launcher.screenWidth / 5) - (Launcher.gridUnit * 2), panelHeight);
        connectivityLayout.setLayoutParams(connectivityLayoutParams);
        connectivityLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mWindowView.addView(connectivityLayout);
        // The icons are each screenWidth/6 wide and a quarter of panelHeight tall, stacked to fill
        // the column's height.
        addConnectivityIcons(this.context, (Launcher.screenWidth / 6), panelHeight, connectivityLayout);
        arrowIcon.setOnClickListener(new ArrowClickListener(this));
        RelativeLayout rightArrowLayer = new RelativeLayout(this.context);
        rightArrowLayer.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        // This mirrors the left circle. With screenWidth 1080, x = 1080 - 98 = 982, so about 72 px
        // of the 154 px circle fall past the right edge.
        rightArrowLayer.setX(Launcher.screenWidth - (Launcher.screenWidth / 11));
        rightArrowLayer.setY((Launcher.screenHeight / 4) + (Launcher.gridUnit * 2));
        rootLayout.addView(rightArrowLayer);
        GradientDrawable mGradientDrawable3 = new GradientDrawable();
        mGradientDrawable3.setShape(GradientDrawable.OVAL);
        mGradientDrawable3.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        mGradientDrawable3.setStroke(Launcher.gridUnit / 7, Color.parseColor("#" + Launcher.themeColor));
        rightArrowLayer.setBackgroundDrawable(mGradientDrawable3);
        int batteryPadding = Launcher.gridUnit * 3 / 2 + (Launcher.gridUnit / 4);
        ImageView batteryIcon = new ImageView(this.context);
        batteryIcon.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        batteryIcon.setX(Launcher.gridUnit / 3);
        batteryIcon.setImageResource(R.drawable.battery_white);
        // The padding mirrors the left arrow's asymmetry: no left padding and double right padding
        // keep the battery glyph in the visible left part of the circle. The gridUnit/3 x shift
        // nudges it further right.
        batteryIcon.setPadding(0, batteryPadding, batteryPadding * 2, batteryPadding);
        rightArrowLayer.addView(batteryIcon);
        // The in animation starts one own width to the right and ends in place; the out animation
        // slides the view out to the right.
        rightPanelInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        rightPanelInAnim.setDuration(500);
        // RotateAnimation.ABSOLUTE is the constant 0, so the repeat count is 0 and the animation
        // plays once.
        rightPanelInAnim.setRepeatCount(RotateAnimation.ABSOLUTE);
        rightPanelInAnim.setRepeatMode(RotateAnimation.ABSOLUTE);
        rightPanelOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        rightPanelOutAnim.setDuration(500);
        rightPanelOutAnim.setRepeatCount(RotateAnimation.ABSOLUTE);
        rightPanelOutAnim.setRepeatMode(RotateAnimation.ABSOLUTE);
        // Full-screen overlay holding the slide-in battery status
        rightPanel = new RelativeLayout(this.context);
        rightPanel.setLayoutParams(new LayoutParams(Launcher.screenWidth, Launcher.screenHeight));
        // Added after the right arrow circle, so when shown this screen-sized overlay covers that
        // circle. It sets no background color.
        rightPanel.setVisibility(View.INVISIBLE);
        rootLayout.addView(rightPanel);
        rightPanel.setOnClickListener(new RightPanelClickListener(this));
        // With screenHeight 1920 and gridUnit 20 this is 720 - 40 = 680. It matches the height
        // that createBatteryView gives its level view.
        int rightPanelHeight = (Launcher.screenHeight * 3 / 8) - (Launcher.gridUnit * 2);
        batteryLayout = new BatteryLayout(this.context, Launcher.themeColor);
        RelativeLayout.LayoutParams batteryLayoutParams = new RelativeLayout.LayoutParams((Launcher.screenWidth * 3 / 8), rightPanelHeight);
        batteryLayout.setLayoutParams(batteryLayoutParams);
        batteryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ALIGN_PARENT_RIGHT puts the box flush right, and the negative x then moves it left by a
        // tenth of the screen. With screenWidth 1080, the 405 px box ends 108 px short of the
        // edge.
        batteryLayout.setX(-Launcher.screenWidth / 10);
        // Uses the same formula as the connectivity window on the left, so both overlays start at
        // the same height: 520 - 85 - 10 = 425 with the numbers above.
        batteryLayout.setY(((Launcher.screenHeight / 4) + (Launcher.gridUnit * 2)) - (rightPanelHeight / 8) - (Launcher.gridUnit / 2));
        batteryLayout.setBackgroundColor(Color.TRANSPARENT);
        rightPanel.addView(batteryLayout);
        // Each text row is a seventh of the panel height, about 97 px for 680.
        int percentRowHeight = rightPanelHeight / 7;
        int chargingRowHeight = rightPanelHeight / 7;
        batteryIconLayout = new RelativeLayout(this.context);
        // The icon holder is centered in the battery box and shifted left by a gridUnit, the same
        // x shift used by the two text rows.
        RelativeLayout.LayoutParams batteryIconLayoutParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, rightPanelHeight * 3 / 4);
        batteryIconLayout.setLayoutParams(batteryIconLayoutParams);
        batteryIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        batteryIconLayout.setX(-Launcher.gridUnit);
        batteryIconLayout.setBackgroundColor(Color.TRANSPARENT);
        batteryLayout.addView(batteryIconLayout);
        batteryIconLayout.setOnClickListener(new BatteryIconClickListener(this));
        // The level is read once as a float for the drawn gauge and again below for the text. The
        // int cast truncates toward zero, so a level of 57.9 shows as "57%".
        float batLevel = LauncherUtils.getBatteryLevel(this.context);
        RelativeLayout mBatteryLevel = createBatteryView(this.context, batLevel);
        // Index 0 places the gauge beneath anything later added to this holder.
        batteryIconLayout.addView(mBatteryLevel, 0);
        batteryPercentText = new TextView(this.context);
        RelativeLayout.LayoutParams percentSizeParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 5, percentRowHeight);
        batteryPercentText.setLayoutParams(percentSizeParams);
        percentSizeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        batteryPercentText.setX(-Launcher.gridUnit);
        // Puts the percent text in the bottom row: 680 - 97 = 583. The charging text gets no y, so
        // it stays in the top row.
        batteryPercentText.setY(rightPanelHeight - percentRowHeight);
        int percent = (int) LauncherUtils.getBatteryLevel(this.context);
        batteryPercentText.setText(percent + "%");
        batteryPercentText.setTextColor(Color.WHITE);
        batteryPercentText.setEllipsize(TextUtils.TruncateAt.END);
        batteryPercentText.setMaxLines(1);
        batteryPercentText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(this.context, Launcher.screenWidth / 16, batteryPercentText, true);
        batteryLayout.addView(batteryPercentText);
        chargingStatusText = new TextView(this.context);
        RelativeLayout.LayoutParams chargingSizeParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 5, chargingRowHeight);
        chargingStatusText.setLayoutParams(chargingSizeParams);
        chargingSizeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chargingStatusText.setX(-Launcher.gridUnit);
        // The charging text is chosen once, when the view is built. Nothing in this class
        // refreshes it afterwards.
        if (LauncherUtils.isCharging(this.context)) {
            chargingStatusText.setText(this.context.getResources().getString(R.string.charging));
        } else {
            chargingStatusText.setText(this.context.getResources().getString(R.string.disCharging));
        }
        chargingStatusText.setTextColor(Color.WHITE);
        chargingStatusText.setEllipsize(TextUtils.TruncateAt.END);
        chargingStatusText.setMaxLines(1);
        chargingStatusText.setGravity(Gravity.CENTER);
        chargingStatusText.setPadding(0, 0, 0, Launcher.gridUnit / 4);
        LauncherUtils.applyTextSize(this.context, Launcher.screenWidth / 23, chargingStatusText, true);
        batteryLayout.addView(chargingStatusText);
        batteryIcon.setOnClickListener(new BatteryLevelClickListener(this));
        return rootLayout;
    }

    /**
     * Lays out two shortcuts for app entries 0 and 1, stacked in a StackIconView. For panelWidth
     * 216 and panelHeight 680: sideMargin is 68, iconSize 148, startX 108 - 74 = 34. startY is 68
     * + (85 + 170)/2 - 74, where integer division gives 127, so startY is 121. The second icon
     * lands one step of 170 + 68 = 238 lower, at 359.
     */
    private RelativeLayout createLeftIconLayout(Context context, int panelWidth, int panelHeight, int topMargin) {
        RelativeLayout container = new StackIconView(context, Launcher.themeColor);
        container.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, panelHeight));
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setY(topMargin);
        int sideMargin = panelHeight / 10;
        int iconSize = panelWidth - sideMargin;
        int startX = panelWidth / 2 - iconSize / 2;
        int startY = sideMargin + (panelHeight / 8 + panelHeight / 4) / 2 - iconSize / 2;
        // Together with the right column, this requires Launcher.appEntries to hold at least four
        // entries when the view is built.
        container.addView(createIconButton(context, iconSize, iconSize, startX, startY, Launcher.appEntries.get(0), Launcher.gridUnit));
        int appYStep = panelHeight / 4 + sideMargin;
        container.addView(createIconButton(context, iconSize, iconSize, startX, startY + appYStep, Launcher.appEntries.get(1), Launcher.gridUnit));
        return container;
    }

    /**
     * Uses the same geometry as the left column, but inside an ArrowIconView moved to leftOffset,
     * showing app entries 2 and 3.
     */
    private RelativeLayout createRightIconLayout(Context context, int panelWidth, int panelHeight, int leftOffset, int topMargin) {
        RelativeLayout container = new ArrowIconView(context, Launcher.themeColor);
        container.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, panelHeight));
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setX(leftOffset);
        container.setY(topMargin);
        int sideMargin = panelHeight / 10;
        int iconSize = panelWidth - sideMargin;
        int startX = panelWidth / 2 - iconSize / 2;
        int startY = sideMargin + (panelHeight / 8 + panelHeight / 4) / 2 - iconSize / 2;
        container.addView(createIconButton(context, iconSize, iconSize, startX, startY, Launcher.appEntries.get(2), Launcher.gridUnit));
        int appYStep = panelHeight / 4 + sideMargin;
        container.addView(createIconButton(context, iconSize, iconSize, startX, startY + appYStep, Launcher.appEntries.get(3), Launcher.gridUnit));
        return container;
    }

    /**
     * Makes a square button at the given offset, bound to the entry's label, package and activity.
     * The entry is also stored as the tag, so it travels with the view. Separate
     * AppIconClickListener instances handle click and long click. The icon is drawn in an inner
     * square of three quarters of btnWidth (btnHeight is not used for it) and is inset by
     * selectedGridSize on each side.
     */
    public static RelativeLayout createIconButton(Context context, int btnWidth, int btnHeight, int leftOffset, int topMargin, AppEntry app, int selectedGridSize) {
        RelativeLayout appIconButton = new RelativeLayout(context);
        appIconButton.setLayoutParams(new RelativeLayout.LayoutParams(btnWidth, btnHeight));
        appIconButton.setX(leftOffset);
        appIconButton.setY(topMargin);
        appIconButton.setGravity(Gravity.CENTER);
        LauncherUtils.bindAppEntry(appIconButton, app.getLabel(), app.getPackageName(), app.getActivityName());
        appIconButton.setTag(app);
        appIconButton.setOnClickListener(new AppIconClickListener());
        appIconButton.setOnLongClickListener(new AppIconClickListener());
        RelativeLayout iconLayout = new RelativeLayout(context);
        iconLayout.setLayoutParams(new RelativeLayout.LayoutParams(btnWidth * 3 / 4, btnWidth * 3 / 4));
        iconLayout.setGravity(Gravity.CENTER);
        appIconButton.addView(iconLayout);
        ImageView appIcon = new ImageView(context);
        appIcon.setLayoutParams(new RelativeLayout.LayoutParams(btnWidth * 3 / 4, btnWidth * 3 / 4));
        appIcon.setPadding(selectedGridSize, selectedGridSize, selectedGridSize, selectedGridSize);
        iconLayout.addView(appIcon);
        LauncherUtils.loadAppIcon(context, appIcon, app.getPackageName());
        return appIconButton;
    }

    /**
     * Fills a WeekdayCalendarView with a centered date label and two slanted labels, assigning all
     * three to the static fields. With width 1080, the label named left sits right of center at x
     * = 540 + 67 = 607 and is tilted -27 degrees. The label named right sits left of center at x =
     * 270 - 67 = 203 and is tilted +27 degrees. Both slanted labels are width/4 wide and a
     * gridUnit above the middle.
     */
    public static RelativeLayout createTopLabelLayout(Context context, int width, int height, int topMargin) {
        RelativeLayout container = new WeekdayCalendarView(context, Launcher.themeColor);
        container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setY(topMargin);
        centerLabel = new TextView(context);
        RelativeLayout.LayoutParams normalLp = new RelativeLayout.LayoutParams(width / 6, height / 4);
        centerLabel.setLayoutParams(normalLp);
        normalLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The date label is a gridUnit below the vertical middle, while the slanted labels are a
        // gridUnit above it, so the date sits under the pair.
        centerLabel.setY(height / 2 + Launcher.gridUnit);
        // The label texts are read once, at build time.
        centerLabel.setText(LauncherUtils.todayDate());
        centerLabel.setTextColor(Color.WHITE);
        centerLabel.setEllipsize(TextUtils.TruncateAt.END);
        centerLabel.setMaxLines(1);
        centerLabel.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, width / 11, centerLabel, true);
        container.addView(centerLabel);
        centerLabel.setOnClickListener(new TopLabelClickListener(context));
        leftSlantLabel = new TextView(context);
        RelativeLayout.LayoutParams leftSlantLabelParams = new RelativeLayout.LayoutParams(width / 4, height / 7);
        leftSlantLabel.setLayoutParams(leftSlantLabelParams);
        leftSlantLabel.setX(width / 2 + width / 16);
        leftSlantLabel.setY(height / 2 - Launcher.gridUnit);
        leftSlantLabel.setText(LauncherUtils.getLeftLabelText());
        leftSlantLabel.setTextColor(Color.parseColor("#" + Launcher.themeColor));
        leftSlantLabel.setEllipsize(TextUtils.TruncateAt.END);
        leftSlantLabel.setMaxLines(1);
        leftSlantLabel.setGravity(Gravity.CENTER);
        leftSlantLabel.setRotation(-27);
        LauncherUtils.applyTextSize(context, width / 19, leftSlantLabel, true);
        container.addView(leftSlantLabel);
        leftSlantLabel.setOnClickListener(new LeftLabelClickListener(context));
        rightSlantLabel = new TextView(context);
        RelativeLayout.LayoutParams rightSlantLabelParams = new RelativeLayout.LayoutParams(width / 4, height / 7);
        rightSlantLabel.setLayoutParams(rightSlantLabelParams);
        rightSlantLabel.setX(width / 4 - width / 16);
        rightSlantLabel.setY(height / 2 - Launcher.gridUnit);
        rightSlantLabel.setText(LauncherUtils.getRightLabelText());
        rightSlantLabel.setTextColor(Color.parseColor("#" + Launcher.themeColor));
        rightSlantLabel.setEllipsize(TextUtils.TruncateAt.END);
        rightSlantLabel.setMaxLines(1);
        rightSlantLabel.setGravity(Gravity.CENTER);
        rightSlantLabel.setRotation(27);
        LauncherUtils.applyTextSize(context, width / 20, rightSlantLabel, true);
        container.addView(rightSlantLabel);
        rightSlantLabel.setOnClickListener(new RightLabelClickListener(context));
        return container;
    }

    /**
     * Builds a box centered horizontally, holding a LineOverlayLayout with a vertical and a
     * horizontal line image. Clicks on the overlay go to MapLauncherClickListener.
     */
    private RelativeLayout createLineLayout(Context context, int lineIconWidth, int lineIconHeight, int topMargin) {
        RelativeLayout lineLayout = new RelativeLayout(context);
        LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(lineIconWidth, lineIconHeight);
        lineLayout.setLayoutParams(lineLayoutParams);
        lineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lineLayout.setY(topMargin);
        RelativeLayout lineLayer = new LineOverlayLayout(context, Launcher.themeColor);
        lineLayer.setLayoutParams(new RelativeLayout.LayoutParams(lineIconWidth, lineIconHeight));
        lineLayer.setBackgroundColor(Color.TRANSPARENT);
        lineLayout.addView(lineLayer);
        lineLayer.setOnClickListener(new MapLauncherClickListener(this, context));
        verticalLineIcon = new ImageView(context);
        verticalLineIcon.setImageResource(R.drawable.map_vr_line);
        RelativeLayout.LayoutParams verticalLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, lineIconHeight);
        verticalLineParams.setMargins(0, 0, 0, 0);
        verticalLineIcon.setLayoutParams(verticalLineParams);
        lineLayer.addView(verticalLineIcon);
        // The vertical line sweeps back and forth horizontally, the horizontal line vertically
        verticalLineAnim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, lineIconWidth, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
        verticalLineAnim.setDuration(8000);
        verticalLineAnim.setFillAfter(false);
        verticalLineAnim.setRepeatMode(TranslateAnimation.REVERSE);
        verticalLineAnim.setRepeatCount(RotateAnimation.INFINITE);
        horizontalLineIcon = new ImageView(context);
        horizontalLineIcon.setImageResource(R.drawable.map_hr_line);
        RelativeLayout.LayoutParams horizontalLineParams = new RelativeLayout.LayoutParams(lineIconWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        horizontalLineParams.setMargins(0, 0, 0, 0);
        horizontalLineIcon.setLayoutParams(horizontalLineParams);
        lineLayer.addView(horizontalLineIcon);
        // Moves the horizontal line from y = 0 down by the box height, with the same timing as the
        // vertical line.
        horizontalLineAnim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, lineIconHeight);
        horizontalLineAnim.setDuration(8000);
        horizontalLineAnim.setFillAfter(false);
        horizontalLineAnim.setRepeatMode(TranslateAnimation.REVERSE);
        horizontalLineAnim.setRepeatCount(RotateAnimation.INFINITE);
        // A TranslateAnimation only changes where the line is drawn; the image's layout position
        // stays at the top-left.
        horizontalLineIcon.startAnimation(horizontalLineAnim);
        verticalLineIcon.startAnimation(verticalLineAnim);
        horizontalLineIcon.setVisibility(View.VISIBLE);
        verticalLineIcon.setVisibility(View.VISIBLE);
        return lineLayout;
    }

    /**
     * Animates an integer from `from` to `to` over 1500 ms, using ValueAnimator's default
     * accelerate-decelerate interpolation. Each frame's value is delivered to a
     * CounterUpdateListener bound to the view. When from > to, the values count down.
     */
    public static void animateCounter(Context context, int from, int to, TextView view) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1500);
        animator.addUpdateListener(new CounterUpdateListener(view, context));
        animator.start();
    }

    /**
     * Sizes the gauge to screenWidth/6 by screenHeight*3/8 - 2*gridUnit, the same height as the
     * battery box built in onCreateView.
     */
    public static RelativeLayout createBatteryView(Context context, float batLevel) {
        RelativeLayout batteryLayout = new LevelIconView(context, Launcher.themeColor, batLevel);
        batteryLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, (Launcher.screenHeight * 3 / 8) - (Launcher.gridUnit * 2)));
        batteryLayout.setBackgroundColor(Color.TRANSPARENT);
        return batteryLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // getInt returns 0 when an arguments bundle exists but lacks "val"; 1 is used only when no
        // arguments bundle was set.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Stacks four toggle icons in quarters of iconHeight, at y = 0, h/4, h/2 and 3h/4, for example
     * 0, 130, 260 and 390 when h is 520. Each icon's image is picked by comparing the state string
     * from LauncherUtils with the localized R.string.on text. Any other string selects the off
     * image.
     */
    private void addConnectivityIcons(Context context, int iconWidth, int iconHeight, RelativeLayout parentLayout) {
        // At gridUnit 20 this is 20 + 5 = 25 px of padding on every side of each icon.
        int iconPadding = Launcher.gridUnit + (Launcher.gridUnit / 4);
        wifiIcon = new ImageView(context);
        RelativeLayout.LayoutParams wifiIconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight / 4);
        wifiIcon.setLayoutParams(wifiIconLayoutParams);
        // Calls equals on the returned state, so the getter's result is dereferenced directly.
        if (LauncherUtils.getWifiState(context).equals(context.getResources().getString(R.string.on))) {
            wifiIcon.setImageResource(R.drawable.wifi_white);
        } else {
            wifiIcon.setImageResource(R.drawable.wifi_white_off);
        }
        wifiIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        parentLayout.addView(wifiIcon);
        wifiIcon.setOnClickListener(new WifiClickListener(this, context));
        bluetoothIcon = new ImageView(context);
        RelativeLayout.LayoutParams bluetoothIconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight / 4);
        bluetoothIcon.setLayoutParams(bluetoothIconLayoutParams);
        if (LauncherUtils.getBluetoothState(context).equals(context.getResources().getString(R.string.on))) {
            bluetoothIcon.setImageResource(R.drawable.bt_white_on);
        } else {
            bluetoothIcon.setImageResource(R.drawable.bt_white_off);
        }
        bluetoothIcon.setY(iconHeight / 4);
        bluetoothIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        parentLayout.addView(bluetoothIcon);
        bluetoothIcon.setOnClickListener(new BluetoothClickListener(this, context));
        dataIcon = new ImageView(context);
        RelativeLayout.LayoutParams dataIconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight / 4);
        dataIcon.setLayoutParams(dataIconLayoutParams);
        if (LauncherUtils.getMobileDataState(context).equals(context.getResources().getString(R.string.on))) {
            dataIcon.setImageResource(R.drawable.data_white);
        } else {
            dataIcon.setImageResource(R.drawable.data_off);
        }
        dataIcon.setY(iconHeight / 2);
        dataIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        parentLayout.addView(dataIcon);
        // This is the only toggle listener built without the context argument.
        dataIcon.setOnClickListener(new DataClickListener(this));
        aeroIcon = new ImageView(context);
        RelativeLayout.LayoutParams aeroIconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight / 4);
        aeroIcon.setLayoutParams(aeroIconLayoutParams);
        if (LauncherUtils.getAirplaneModeState(context).equals(context.getResources().getString(R.string.on))) {
            aeroIcon.setImageResource(R.drawable.aero_white);
        } else {
            aeroIcon.setImageResource(R.drawable.aero_white_off);
        }
        // 3/4 of iconHeight puts the last icon in the bottom quarter, filling the column exactly
        // when iconHeight divides by four.
        aeroIcon.setY(iconHeight * 3 / 4);
        aeroIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        parentLayout.addView(aeroIcon);
        aeroIcon.setOnClickListener(new AeroClickListener(this, context));
    }
}
