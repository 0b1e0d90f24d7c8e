/*
 * Builds the launcher's weather page entirely in code and fills it from shared preferences.
 * onCreateView lays out a min/max gauge, a dial, two three-row label panels (the right one turned
 * 180 degrees), title and subtitle lines, a settings button, a house view and a refresh button,
 * and stores the views that show data in static fields. The static applyPreferences reads the
 * unit, temperatures, title and subtitle from the preferences and writes them into those static
 * views, so it can only run after onCreateView has assigned them. onCreateView calls it once at
 * the end, and onResume calls it again only when a changed-weather flag is set, clearing the flag
 * first. Because the fields are static, each new view hierarchy replaces the references to the
 * previous one.
 */
package com.teltavo.simplelauncher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.ColorIconView;
import com.teltavo.simplelauncher.customviews.GaugeView;
import com.teltavo.simplelauncher.customviews.HexagonView;
import com.teltavo.simplelauncher.customviews.HouseView;
import com.teltavo.simplelauncher.customviews.SlidersIconView;

public class WeatherFragment extends Fragment {
	
	/**
	 * Root of the page; applyPreferences swaps its child at index 1, so the order of children set
	 * in onCreateView matters.
	 */
	public static RelativeLayout rootLayout;
	public static ImageView refreshIcon;
	public static TextView titleView;
	public static TextView subtitleView;
	/**
	 * These three are assigned inside createMinMaxGauge, so that method must run before
	 * applyPreferences touches them.
	 */
	public static TextView centerTempView;
	public static TextView minValueView;
	public static TextView maxValueView;
	
	/**
	 * Left-panel rows from top to bottom: each Top view shows a panel label and each Bottom view
	 * the temperature range.
	 */
	public static TextView firstLabelTop;
	public static TextView firstLabelBottom;
	public static TextView secondLabelTop;
	public static TextView secondLabelBottom;
	public static TextView thirdLabelTop;
	public static TextView thirdLabelBottom;
	
	/**
	 * Right-panel counterparts of the left labels; they receive panel labels 4 to 6.
	 */
	public static TextView rotatedLabelTop;
	public static TextView rotatedLabelBottom;
	public static TextView rotatedSecondLabelTop;
	public static TextView rotatedSecondLabelBottom;
	public static TextView rotatedThirdLabelTop;
	public static TextView rotatedThirdLabelBottom;
	
	/**
	 * Three 300 ms turns about the refresh icon's centre; it is built in onCreateView but not
	 * started there.
	 */
	public static RotateAnimation refreshAnimation;
	/**
	 * Kept from onCreate; the parameter of the same name in onCreateView shadows it inside that
	 * method.
	 */
	Bundle savedState;

	/**
	 * The int passed to newInstance, or 1 when the fragment has no arguments.
	 */
	int pageIndex;
	
	/**
	 * Puts val in the argument bundle under the key "val", which onCreate reads back; fragment
	 * arguments are kept when the framework recreates the fragment.
	 */
	public static WeatherFragment newInstance(int val) {
		WeatherFragment weatherFragment =  new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        weatherFragment.setArguments(args);
        return weatherFragment;
	}
	
	@Override
    public void onResume() {
		super.onResume();
		// refresh the views once if the stored weather data was flagged as changed
		if(Launcher.prefs.getBoolean(LauncherState.WEATHER_CHANGED_KEY,false)) {
    		// The flag is cleared with apply() before reloading, so each change triggers one
    		// refresh; apply() updates the in-memory value at once and writes to disk later.
    		Launcher.prefs.edit().putBoolean(LauncherState.WEATHER_CHANGED_KEY,false).apply();
    		// Relies on the static views from onCreateView, which runs before onResume in the
    		// fragment lifecycle.
    		applyPreferences(Launcher.appContext,Launcher.prefs);
    	}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Falls back to 1 when no arguments were set, as when the plain constructor is used
        // instead of newInstance.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedState) {
		
		// Every view is built from Launcher.appContext and sized from Launcher's screen metrics,
		// not from the container or inflater.
		rootLayout = new RelativeLayout(Launcher.appContext);
		LayoutParams params = new LayoutParams(Launcher.screenWidth, 
				Launcher.pagerHeight);
		rootLayout.setLayoutParams(params);
		
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		
		// Height pagerHeight/4 at y pagerHeight/10; with pagerHeight 800 and gridUnit 20 it spans
		// y 80 to 280. Added first, so it is child 0.
		RelativeLayout minMaxGauge = createMinMaxGauge(Launcher.appContext, Launcher.screenWidth, Launcher.pagerHeight / 4, Launcher.pagerHeight / 10);
		rootLayout.addView(minMaxGauge);
		
		// In the same example the dial sits at y 300 + 40 = 340 with height 200 - 40 = 160, ending
		// at 500.
		RelativeLayout longDial = createDial(Launcher.appContext, Launcher.screenWidth, Launcher.pagerHeight / 4 - Launcher.gridUnit * 2, Launcher.pagerHeight * 3/8 + Launcher.gridUnit * 2, Launcher.themeColor);
		// Inserted at index 1, just above the gauge; applyPreferences removes and re-adds whatever
		// is at index 1, so any view added before this point would shift the dial and be replaced
		// instead.
		rootLayout.addView(longDial,1);
		
		// A quarter of the screen wide, pagerHeight*3/8 - 3*gridUnit tall at y pagerHeight*5/8 -
		// gridUnit*3/2; with 800 and 20 that is 240 tall at y 470, ending at 710.
		RelativeLayout leftSlidersPanel = createLeftPanel(Launcher.appContext, Launcher.screenWidth / 4,  Launcher.pagerHeight * 3 / 8 - Launcher.gridUnit * 3,Launcher.pagerHeight * 5 / 8 - Launcher.gridUnit * 3/2,Launcher.themeColor);
		rootLayout.addView(leftSlidersPanel);
		
		// Same size and y as the left panel; createRotatedPanel pins it to the right edge.
		RelativeLayout rightSlidersPanel = createRotatedPanel(Launcher.appContext, Launcher.screenWidth / 4, Launcher.pagerHeight * 3 / 8 - Launcher.gridUnit * 3	,Launcher.pagerHeight * 5 / 8 - Launcher.gridUnit * 3/2,Launcher.themeColor);		
		rootLayout.addView(rightSlidersPanel);
		
		subtitleView = new TextView(Launcher.appContext);
		RelativeLayout.LayoutParams weatherConditionTextParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 2, Launcher.screenHeight / 19);
		subtitleView.setLayoutParams(weatherConditionTextParams);
		weatherConditionTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// One text row, screenHeight/19, below the title line.
		subtitleView.setY(Launcher.pagerHeight/4 + Launcher.pagerHeight / 10 + Launcher.gridUnit / 2 + Launcher.screenHeight / 19 );
		subtitleView.setTextColor(Color.WHITE);
    	// Keeps a long subtitle to one line ending in an ellipsis within the fixed half-width box.
    	subtitleView.setEllipsize(TruncateAt.END);
    	subtitleView.setMaxLines(1);
    	subtitleView.setGravity(Gravity.CENTER);
    	LauncherUtils.applyTextSize(Launcher.appContext,Launcher.screenWidth / 25, subtitleView, true);
    	rootLayout.addView(subtitleView);
		subtitleView.setOnClickListener(new WeatherOpenClickListener(this));
		
		titleView = new TextView(Launcher.appContext);
		RelativeLayout.LayoutParams cityNameParams = new RelativeLayout.LayoutParams(5 * Launcher.screenWidth / 8, Launcher.screenHeight / 19);
		titleView.setLayoutParams(cityNameParams);
		cityNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// pagerHeight/4 + pagerHeight/10 is the gauge's bottom edge, so the title starts half a
		// grid unit under it, at 290 in the 800/20 example.
		titleView.setY(Launcher.pagerHeight/4 + Launcher.pagerHeight / 10 + Launcher.gridUnit / 2);
		titleView.setTextColor(Color.WHITE);
    	titleView.setEllipsize(TruncateAt.END);
    	titleView.setMaxLines(1);
    	titleView.setGravity(Gravity.CENTER);
    	LauncherUtils.applyTextSize(Launcher.appContext,Launcher.screenWidth / 25, titleView, true);
    	rootLayout.addView(titleView);
		titleView.setOnClickListener(new WeatherOpenAltClickListener(this));
				
		// A circle of side screenWidth/7 at the top centre; it gets no setY, so it stays at y 0.
		RelativeLayout settingsFloatingButton = new RelativeLayout(Launcher.appContext);
		RelativeLayout.LayoutParams settingsFloatingButtonParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7);
		settingsFloatingButton.setLayoutParams(settingsFloatingButtonParams);
		settingsFloatingButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		rootLayout.addView(settingsFloatingButton);
		
		GradientDrawable settingsBackground = new GradientDrawable();
		settingsBackground.setShape(GradientDrawable.OVAL);
		// themeColor must be six hex digits: with the 4D prefix it forms #AARRGGBB at about 30%
		// opacity, and Color.parseColor throws IllegalArgumentException on other lengths.
		settingsBackground.setColor( Color.parseColor("#4D" + Launcher.themeColor));
		settingsBackground.setStroke(Launcher.gridUnit / 6, Color.parseColor("#" + Launcher.themeColor));
		settingsFloatingButton.setBackgroundDrawable(settingsBackground);
		// A 1.5-grid-unit inset on every side shrinks the icon inside the circle.
		int pad = Launcher.gridUnit * 3 / 2;
		ImageView settingsIcon = new ImageView(Launcher.appContext);
		settingsIcon.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
		settingsIcon.setImageResource(R.drawable.settings);
		settingsIcon.setPadding(pad, pad, pad, pad);
		settingsFloatingButton.addView(settingsIcon);
		settingsIcon.setOnClickListener(new WeatherOpenSecondClickListener(this));
		
		RelativeLayout housePanel = new HouseView(Launcher.appContext, Launcher.themeColor);
		RelativeLayout.LayoutParams weatherNowViewParams = new RelativeLayout.LayoutParams(Launcher.screenWidth * 1 / 5, Launcher.screenHeight * 1 / 6);
		housePanel.setLayoutParams(weatherNowViewParams);
		weatherNowViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The house view's bottom edge lands exactly on the refresh button's top, pagerHeight*7/8
		// - pagerHeight/16.
		housePanel.setY(Launcher.pagerHeight*7/8 - Launcher.pagerHeight/16 - Launcher.screenHeight * 1 / 6);
		housePanel.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.addView(housePanel);
				
		RelativeLayout refreshFloatingButton = new RelativeLayout(Launcher.appContext);
		RelativeLayout.LayoutParams refreshFloatingButtonParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6);
		refreshFloatingButton.setLayoutParams(refreshFloatingButtonParams);
		refreshFloatingButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		refreshFloatingButton.setBackgroundColor(Color.TRANSPARENT);
		// 700 - 50 = 650 in the 800-pixel example.
		refreshFloatingButton.setY(Launcher.pagerHeight * 7/8 - Launcher.pagerHeight/16);
		rootLayout.addView(refreshFloatingButton);
		
		GradientDrawable refreshBackground = new GradientDrawable();
		refreshBackground.setStroke(Launcher.gridUnit / 4, Color.parseColor("#" + Launcher.themeColor));
		refreshBackground.setColor(Color.parseColor("#4D" + Launcher.themeColor));
		refreshBackground.setShape(GradientDrawable.OVAL);
		refreshFloatingButton.setBackgroundDrawable(refreshBackground);
		
		int padding = Launcher.gridUnit * 2;
		refreshIcon = new ImageView(Launcher.appContext);
		RelativeLayout.LayoutParams weatherRefreshIconPanelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT fills the button, so the two-grid-unit padding alone sets the icon's inset.
		refreshIcon.setLayoutParams(weatherRefreshIconPanelParams);                                                                                                                     
		refreshIcon.setImageResource(R.drawable.refresh_white);
		refreshIcon.setPadding(padding,padding,padding,padding);
		refreshFloatingButton.addView(refreshIcon);
		refreshIcon.setOnClickListener(new WeatherRefreshClickListener(this));
		
		// The pivot is given in absolute pixels at screenWidth/12, half the button side
		// screenWidth/6, so the icon spins about its centre; width 1080 gives a pivot of (90, 90)
		// in a 180-pixel button.
		refreshAnimation  = new RotateAnimation(0, 360, Launcher.screenWidth/12, Launcher.screenWidth/12);
		refreshAnimation.setInterpolator(new LinearInterpolator());
		// A repeat count of 2 plays the turn three times, 900 ms in all with the duration below.
		refreshAnimation.setRepeatCount(2); 
		refreshAnimation.setDuration(300); 
		
		// Runs last, once every static view here and in the panels exists, since applyPreferences
		// dereferences them.
		applyPreferences(Launcher.appContext, Launcher.prefs);

		return rootLayout;
	}
		
	/**
	 * Stacks three fixed-height rows in a SlidersIconView by setY, each a vertical LinearLayout
	 * with a label line and a range line of rowHeight/2. Rows and labels set no listener, so a tap
	 * anywhere on the panel reaches the panel's listener.
	 */
	private RelativeLayout createLeftPanel(Context context, int width, int height, int y, String themeColor) {

		RelativeLayout panel = new SlidersIconView(context, themeColor);
		LayoutParams panelParams = new LayoutParams(width, height);
		panel.setLayoutParams(panelParams);
		panel.setBackgroundColor(Color.TRANSPARENT);
		panel.setY(y);
		panel.setOnClickListener(new WeatherOpenSixthClickListener(this));
		
		// Rows are height/3 tall and placed at y 0, rowHeight and height*2/3. Integer division can leave
		// a small gap: height 100 gives rows of 33 at 0, 33 and 66.
		int rowHeight = height/3;
        LinearLayout opt1 = new LinearLayout(context);
        LinearLayout.LayoutParams opt1Params = new LinearLayout.LayoutParams(width, rowHeight);
        opt1.setLayoutParams(opt1Params);
        opt1.setOrientation(LinearLayout.VERTICAL);
         	    	
        firstLabelTop = new TextView(context);
    	LinearLayout.LayoutParams maxTempLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);

    	firstLabelTop.setLayoutParams(maxTempLabelParams);
    	// Top paddings differ by row: half a grid unit here and in the third row, a quarter in the
    	// second.
    	firstLabelTop.setPadding(0, Launcher.gridUnit / 2, 0, 0);
    	firstLabelTop.setGravity(Gravity.CENTER);
    	firstLabelTop.setTextColor(Color.WHITE);
    	firstLabelTop.setEllipsize(TruncateAt.END);
		firstLabelTop.setMaxLines(1);
		LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, firstLabelTop, true);
    	opt1.addView(firstLabelTop);
    	
    	firstLabelBottom = new TextView(context);
    	LinearLayout.LayoutParams minTempLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	firstLabelBottom.setLayoutParams(minTempLabelParams);
    	firstLabelBottom.setPadding(0, 0, 0, Launcher.gridUnit / 4);
    	firstLabelBottom.setGravity(Gravity.CENTER);
    	firstLabelBottom.setTextColor(Color.WHITE);
    	firstLabelBottom.setEllipsize(TruncateAt.END);
    	firstLabelBottom.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, firstLabelBottom, true);
    	opt1.addView(firstLabelBottom);
        
		panel.addView(opt1);        

        LinearLayout opt2 = new LinearLayout(context);
        LinearLayout.LayoutParams opt2Params = new LinearLayout.LayoutParams(width, rowHeight);
        opt2.setLayoutParams(opt2Params);
        opt2.setY(rowHeight);
        opt2.setOrientation(LinearLayout.VERTICAL);

        secondLabelTop = new TextView(context);
    	LinearLayout.LayoutParams secondLabelTopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	secondLabelTop.setLayoutParams(secondLabelTopParams);
    	secondLabelTop.setPadding(0, Launcher.gridUnit / 4, 0, 0);
    	secondLabelTop.setGravity(Gravity.CENTER);
    	secondLabelTop.setTextColor(Color.WHITE);
    	secondLabelTop.setEllipsize(TruncateAt.END);
		secondLabelTop.setMaxLines(1);
		LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, secondLabelTop, true);
    	opt2.addView(secondLabelTop);
    	
    	secondLabelBottom = new TextView(context);
    	LinearLayout.LayoutParams secondLabelBottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	secondLabelBottom.setLayoutParams(secondLabelBottomParams);
    	secondLabelBottom.setPadding(0, 0, 0, Launcher.gridUnit / 4);
    	secondLabelBottom.setGravity(Gravity.CENTER);
    	secondLabelBottom.setTextColor(Color.WHITE);
    	secondLabelBottom.setEllipsize(TruncateAt.END);
    	secondLabelBottom.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, secondLabelBottom, true);
    	opt2.addView(secondLabelBottom);
        
		panel.addView(opt2); 

        LinearLayout opt3 = new LinearLayout(context);
        LinearLayout.LayoutParams opt3Params = new LinearLayout.LayoutParams(width, rowHeight);
        opt3.setLayoutParams(opt3Params);
        // Uses height*2/3 rather than 2*rowHeight: for height 100 both give 66, but for 101 this
        // gives 67 against 66.
        opt3.setY(height * 2 / 3);
        opt3.setOrientation(LinearLayout.VERTICAL);
        
        thirdLabelTop = new TextView(context);
    	LinearLayout.LayoutParams thirdLabelTopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	thirdLabelTop.setLayoutParams(thirdLabelTopParams);
    	thirdLabelTop.setPadding(0, Launcher.gridUnit / 2, 0, 0);
    	thirdLabelTop.setGravity(Gravity.CENTER);
    	thirdLabelTop.setTextColor(Color.WHITE);
    	thirdLabelTop.setEllipsize(TruncateAt.END);
		thirdLabelTop.setMaxLines(1);
		LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, thirdLabelTop, true);
    	opt3.addView(thirdLabelTop);
    	
    	thirdLabelBottom = new TextView(context);
    	LinearLayout.LayoutParams thirdLabelBottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	thirdLabelBottom.setLayoutParams(thirdLabelBottomParams);
    	thirdLabelBottom.setPadding(0, 0, 0, Launcher.gridUnit / 4);
    	thirdLabelBottom.setGravity(Gravity.CENTER);
    	thirdLabelBottom.setTextColor(Color.WHITE);
    	thirdLabelBottom.setEllipsize(TruncateAt.END);
    	thirdLabelBottom.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, thirdLabelBottom, true);
    	opt3.addView(thirdLabelBottom);
        
		panel.addView(opt3);     

        return panel;
	}
	
	/**
	 * Mirror of createLeftPanel for the right edge: the SlidersIconView is turned 180 degrees
	 * about its centre, while each row is turned back by -180 to keep its text upright.
	 */
	private RelativeLayout createRotatedPanel(Context context, int width, int height, int y,String themeColor) {

		RelativeLayout panel = new SlidersIconView(context, themeColor);
		LayoutParams panelParams = new LayoutParams(width, height);
		panel.setLayoutParams(panelParams);
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		panel.setBackgroundColor(Color.TRANSPARENT);
		panel.setY(y);
		panel.setRotation(180);
		// Receives taps on the panel outside the second and third rows, which carry their own
		// listeners.
		panel.setOnClickListener(new WeatherOpenThirdClickListener(this));
        
		// the panel is turned upside down, so each row is turned back and the rows are stacked from the bottom
		int rowHeight = height/3;
        LinearLayout opt1 = new LinearLayout(context);
        LinearLayout.LayoutParams opt1Params = new LinearLayout.LayoutParams(width, rowHeight);
        opt1.setLayoutParams(opt1Params);
        // Turning the panel by 180 maps a row at y to height - y - rowHeight. opt1, placed at 2/3 of the
        // height, therefore shows at the top and opt3, at 0, at the bottom, so labels 4, 5 and 6
        // read top to bottom like 1, 2 and 3 on the left.
        opt1.setY(height * 2 / 3);
        opt1.setRotation(-180);
        opt1.setOrientation(LinearLayout.VERTICAL);
         	    	
        rotatedLabelTop = new TextView(context);
    	LinearLayout.LayoutParams maxTempLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);

    	rotatedLabelTop.setLayoutParams(maxTempLabelParams);
    	rotatedLabelTop.setPadding(0, Launcher.gridUnit / 4, 0, 0);
    	rotatedLabelTop.setGravity(Gravity.CENTER);
    	rotatedLabelTop.setTextColor(Color.WHITE);
    	rotatedLabelTop.setEllipsize(TruncateAt.END);
		rotatedLabelTop.setMaxLines(1);
		LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, rotatedLabelTop, true);
    	opt1.addView(rotatedLabelTop);
    	
    	rotatedLabelBottom = new TextView(context);
    	LinearLayout.LayoutParams minTempLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	rotatedLabelBottom.setLayoutParams(minTempLabelParams);
    	rotatedLabelBottom.setPadding(0, 0, 0, Launcher.gridUnit / 4);
    	rotatedLabelBottom.setGravity(Gravity.CENTER);
    	rotatedLabelBottom.setTextColor(Color.WHITE);
    	rotatedLabelBottom.setEllipsize(TruncateAt.END);
    	rotatedLabelBottom.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, rotatedLabelBottom, true);
    	opt1.addView(rotatedLabelBottom);
        
		panel.addView(opt1);        

        LinearLayout opt2 = new LinearLayout(context);
        LinearLayout.LayoutParams opt2Params = new LinearLayout.LayoutParams(width, rowHeight);
        opt2.setLayoutParams(opt2Params);
        opt2.setOrientation(LinearLayout.VERTICAL);
        // A row at y rowHeight maps to height - 2*rowHeight, which is rowHeight again when height
        // divides by 3, so this row stays in the middle.
        opt2.setY(rowHeight);
        opt2.setRotation(-180);
        opt2.setOnClickListener(new WeatherOpenFourthClickListener(this));
        
        rotatedSecondLabelTop = new TextView(context);
    	LinearLayout.LayoutParams secondLabelTopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	rotatedSecondLabelTop.setLayoutParams(secondLabelTopParams);
    	rotatedSecondLabelTop.setPadding(0, Launcher.gridUnit / 4, 0, 0);
    	rotatedSecondLabelTop.setGravity(Gravity.CENTER);
    	rotatedSecondLabelTop.setTextColor(Color.WHITE);
    	rotatedSecondLabelTop.setEllipsize(TruncateAt.END);
		rotatedSecondLabelTop.setMaxLines(1);
		LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, rotatedSecondLabelTop, true);
    	opt2.addView(rotatedSecondLabelTop);
    	
    	rotatedSecondLabelBottom = new TextView(context);
    	LinearLayout.LayoutParams secondLabelBottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	rotatedSecondLabelBottom.setLayoutParams(secondLabelBottomParams);
    	rotatedSecondLabelBottom.setPadding(0, 0, 0, Launcher.gridUnit / 4);
    	rotatedSecondLabelBottom.setGravity(Gravity.CENTER);
    	rotatedSecondLabelBottom.setTextColor(Color.WHITE);
    	rotatedSecondLabelBottom.setEllipsize(TruncateAt.END);
    	rotatedSecondLabelBottom.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, rotatedSecondLabelBottom, true);
    	opt2.addView(rotatedSecondLabelBottom);
        
		panel.addView(opt2); 

        LinearLayout opt3 = new LinearLayout(context);
        LinearLayout.LayoutParams opt3Params = new LinearLayout.LayoutParams(width, rowHeight);
        opt3.setLayoutParams(opt3Params);
        // No setY, so it sits at 0 and shows at the bottom once the panel is turned.
        opt3.setRotation(-180);
        opt3.setOrientation(LinearLayout.VERTICAL);        
        opt3.setOnClickListener(new WeatherOpenFifthClickListener(this));
        
        rotatedThirdLabelTop = new TextView(context);
    	LinearLayout.LayoutParams thirdLabelTopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	rotatedThirdLabelTop.setLayoutParams(thirdLabelTopParams);
    	rotatedThirdLabelTop.setPadding(0, Launcher.gridUnit / 4, 0, 0);
    	rotatedThirdLabelTop.setGravity(Gravity.CENTER);
    	rotatedThirdLabelTop.setTextColor(Color.WHITE);
    	rotatedThirdLabelTop.setEllipsize(TruncateAt.END);
		rotatedThirdLabelTop.setMaxLines(1);
		LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, rotatedThirdLabelTop, true);
    	opt3.addView(rotatedThirdLabelTop);
    	
    	rotatedThirdLabelBottom = new TextView(context);
    	LinearLayout.LayoutParams thirdLabelBottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight / 2);
    	rotatedThirdLabelBottom.setLayoutParams(thirdLabelBottomParams);
    	rotatedThirdLabelBottom.setPadding(0, 0, 0, Launcher.gridUnit / 4);
    	rotatedThirdLabelBottom.setGravity(Gravity.CENTER);
    	rotatedThirdLabelBottom.setTextColor(Color.WHITE);
    	rotatedThirdLabelBottom.setEllipsize(TruncateAt.END);
    	rotatedThirdLabelBottom.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,Launcher.screenWidth / 30, rotatedThirdLabelBottom, true);
    	opt3.addView(rotatedThirdLabelBottom);
        
		panel.addView(opt3);     

        return panel;
	}
	
	/**
	 * Wraps a GaugeView in the given color at the given size and y; it is static so the static
	 * applyPreferences can rebuild the dial with the current theme color.
	 */
	public static RelativeLayout createDial(Context context, int width, int height, int y, String color) {
        
		RelativeLayout gaugeLayout = new GaugeView(context, color);
        
        LayoutParams gaugeLayoutParams = new LayoutParams(width, height);
        gaugeLayout.setLayoutParams(gaugeLayoutParams);
        gaugeLayout.setBackgroundColor(Color.TRANSPARENT);
        gaugeLayout.setY(y);
	
        return gaugeLayout;	
	}
	
	/**
	 * Builds the top gauge and assigns centerTempView, minValueView and maxValueView as a side
	 * effect, so each call replaces those statics. The min and max boxes are placed at a point on
	 * a circle around a centre on each side, then tilted to follow the arc.
	 */
	public static RelativeLayout createMinMaxGauge(Context context, int width, int height, int y) {
		        
        RelativeLayout gaugeLayout = new ColorIconView(context, Launcher.themeColor);
        LayoutParams gaugeLayoutParams = new LayoutParams(width, height);
        gaugeLayout.setLayoutParams(gaugeLayoutParams);
        gaugeLayout.setBackgroundColor(Color.TRANSPARENT);
        gaugeLayout.setY(y);
        
        RelativeLayout needleLayout = new HexagonView(context, Launcher.themeColor);
        // Rotated 90 degrees about its centre, so this width becomes its vertical extent on screen
        // and the gauge height its horizontal one.
        LayoutParams needleLayoutParams = new LayoutParams(3*width/8 + 3*Launcher.gridUnit / 2, height);
  
        needleLayout.setLayoutParams(needleLayoutParams);
        needleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        needleLayout.setY(Launcher.gridUnit);
        needleLayout.setBackgroundColor(Color.TRANSPARENT);
        needleLayout.setRotation(90);
        gaugeLayout.addView(needleLayout);

        centerTempView = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams currentTempParams = new RelativeLayout.LayoutParams(width / 6 + Launcher.gridUnit / 2, height / 4);
        centerTempView.setLayoutParams(currentTempParams);
        currentTempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Dropped by the same grid unit as the hexagon, so the reading stays centred on it.
        centerTempView.setY(Launcher.gridUnit);
        centerTempView.setTextColor(Color.WHITE);
        centerTempView.setEllipsize(TruncateAt.END);
        centerTempView.setMaxLines(1);
        centerTempView.setGravity(Gravity.CENTER);
    	LauncherUtils.applyTextSize(Launcher.appContext,width / 16, centerTempView, true);
        gaugeLayout.addView(centerTempView);
        
        // Unlike the other listeners here, this one receives no fragment reference.
        centerTempView.setOnClickListener(new WeatherOpenSeventhClickListener());

        // the min and max labels sit on the gauge's arc, at about 209 and -29 degrees (in radians below)
        double x1,x2;
        // Every operand is an int, so each step truncates before the double is stored: width 1080
        // and gridUnit 30 give (405 + 45) * 3 / 8 = 168.
        x1 = (3*width/8 + Launcher.gridUnit * 3/2) * 3/8;
        // Centre for the min box: 540 - 168 - 30 = 342 in that example.
        x2 = width/2 - x1 - Launcher.gridUnit;
        double y1,yc;
        // Radius 3*1080/16 = 202 (truncated from 202.5) minus 45 gives 157.
        y1 = 3*width/16 - Launcher.gridUnit*3/2;
        // Half the gauge height, for example 100 for a height of 200.
        yc = height/2;
        double c = Math.cos(3.6477381366681487);
        double s = Math.sin(3.6477381366681487);

        // Cosine and sine of about 209 degrees are about -0.875 and -0.485, so xr is about 342 -
        // 137 = 205 and yr about 100 - 76 = 24; screen y grows downward, so the negative sine
        // moves the point up.
        double xr = x2 + y1*c;
        double yr = y1*s + yc;
       
        RelativeLayout minTempLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams minTempLayoutParams = new RelativeLayout.LayoutParams(width / 5, height / 6);
        minTempLayout.setLayoutParams(minTempLayoutParams);

        // The casts truncate, so in the example x is 204 - 108 = 96 and y is 23 - 20 = 3.
        minTempLayout.setX((int)xr - width / 10);
        minTempLayout.setY((int)yr - height / 10);  
        
        // Tilted 19 degrees to follow the arc on the left side.
        minTempLayout.setRotation(19);
        gaugeLayout.addView(minTempLayout);
        
        TextView labelMinTempView = new TextView(context);
        RelativeLayout.LayoutParams labelMinTempViewParams = new RelativeLayout.LayoutParams(width / 15, height / 6);
        labelMinTempView.setLayoutParams(labelMinTempViewParams);
        labelMinTempView.setGravity(Gravity.CENTER);
        labelMinTempView.setText(context.getResources().getString(R.string.min));
        labelMinTempView.setTextColor(Color.WHITE);
        labelMinTempView.setEllipsize(TruncateAt.END);
        labelMinTempView.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,width / 22, labelMinTempView, true);
        minTempLayout.addView(labelMinTempView);

        minValueView = new TextView(context);
        // width/5*2/3 evaluates left to right: 216 * 2 / 3 = 144 for width 1080, and with the
        // label's width/15 of 72 the two views fill the 216-pixel box exactly.
        RelativeLayout.LayoutParams minTempValueViewParams = new RelativeLayout.LayoutParams(width / 5 * 2 / 3, height / 6);
        minValueView.setLayoutParams(minTempValueViewParams);
        minValueView.setX(width / 15);
      
        minValueView.setGravity(Gravity.CENTER_VERTICAL);
        minValueView.setTextColor(Color.WHITE);
        minValueView.setEllipsize(TruncateAt.END);
        minValueView.setMaxLines(1);
        LauncherUtils.applyTextSize(context,width / 22, minValueView, true);
        minTempLayout.addView(minValueView);

        // The max side mirrors the centre to the right, 540 + 168 + 30 = 738 in the example, and
        // uses a larger radius, 202 + 45 = 247.
        x2 = width/2 + x1 + Launcher.gridUnit;
        y1 = 3*width/16 + Launcher.gridUnit*3/2;
        c = Math.cos(-0.5061454830783556);
        s = Math.sin(-0.5061454830783556);

        // At about -29 degrees, xr is about 738 + 216 = 954 and yr about 100 - 120 = -20, above
        // the gauge's top edge.
        xr = x2 + y1*c;
        yr = yc + y1*s;

        RelativeLayout maxTempLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams maxTempLayoutParams = new RelativeLayout.LayoutParams(width / 5, height / 6);
        maxTempLayout.setLayoutParams(maxTempLayoutParams);
        // (int) truncates toward zero, so yr -19.7 becomes -19 and the box sits at y -19 - 14 =
        // -33; x is 954 - 108 = 846.
        maxTempLayout.setX((int)xr - width / 10);
        maxTempLayout.setY((int)yr - height / 14);  
        maxTempLayout.setRotation(-19);
        gaugeLayout.addView(maxTempLayout);
        
        TextView labelMaxTempView = new TextView(context);
        RelativeLayout.LayoutParams labelMaxTempViewParams = new RelativeLayout.LayoutParams(width / 15, height / 6);
        labelMaxTempView.setLayoutParams(labelMaxTempViewParams);
        labelMaxTempView.setGravity(Gravity.CENTER);
        labelMaxTempView.setText(context.getResources().getString(R.string.max));
        labelMaxTempView.setTextColor(Color.WHITE);
        labelMaxTempView.setEllipsize(TruncateAt.END);
        labelMaxTempView.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,width / 24, labelMaxTempView, true);
        maxTempLayout.addView(labelMaxTempView);

        maxValueView = new TextView(context);
        RelativeLayout.LayoutParams maxTempValueViewParams = new RelativeLayout.LayoutParams(width / 5  * 2 / 3, height / 6);
        maxValueView.setLayoutParams(maxTempValueViewParams);
        maxValueView.setX(width / 15);
        maxValueView.setGravity(Gravity.CENTER_VERTICAL);
        maxValueView.setTextColor(Color.WHITE);
        maxValueView.setEllipsize(TruncateAt.END);
        maxValueView.setMaxLines(1);
    	LauncherUtils.applyTextSize(context,width / 24, maxValueView, true);
        maxTempLayout.addView(maxValueView);

        return gaugeLayout;	       
	}
	
	/**
	 * Shows a snackbar on view with a background of "#" + color, so color must be six or eight hex
	 * digits for Color.parseColor; its action, labelled with R.string.dismiss, is handed both this
	 * fragment and the snackbar.
	 */
	public void showSnackbar(View view,String text,int duration,String color) {

        Snackbar snackbar = Snackbar.make(view, text,duration);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#" + color));
        snackbar.setAction(Launcher.appContext.getResources().getString(R.string.dismiss), new SnackbarDismissClickListener(this,snackbar));
        snackbar.show();
    }
	
	/**
	 * Static so it can refresh the page without a fragment instance, but every static view must
	 * already be assigned, since only rootLayout is null-checked. Keys missing from prefs fall
	 * back to the LauncherState defaults.
	 */
	public static void applyPreferences(Context context,SharedPreferences prefs) {
		
		String unit = prefs.getString(LauncherState.TEMP_UNIT_KEY,LauncherState.DEFAULT_TEMP_UNIT);
		String title = prefs.getString(LauncherState.TITLE_KEY,LauncherState.DEFAULT_TITLE);
		String subtitle = prefs.getString(LauncherState.SUBTITLE_KEY,LauncherState.DEFAULT_SUBTITLE);
		int currentTemp = prefs.getInt(LauncherState.CURRENT_TEMP_KEY,LauncherState.DEFAULT_CURRENT_TEMP);
		int minTemp = prefs.getInt(LauncherState.MIN_TEMP_KEY,LauncherState.DEFAULT_MIN_TEMP);
		int maxTemp = prefs.getInt(LauncherState.MAX_TEMP_KEY,LauncherState.DEFAULT_MAX_TEMP);

		titleView.setText(title);
		subtitleView.setText(subtitle);
		
		// rebuild the dial at index 1 so it picks up the current theme color
		if (rootLayout != null && rootLayout.getChildAt(1) != null) {
			// getChildAt returns null for an index out of range, so the dial is rebuilt only when
			// there are at least two children; adding the new one back at 1 keeps it drawn above
			// the gauge and below every later view.
			rootLayout.removeViewAt(1);
			RelativeLayout longDial = createDial(Launcher.appContext, Launcher.screenWidth, Launcher.pagerHeight / 4 - Launcher.gridUnit * 2, Launcher.pagerHeight * 3/8 + Launcher.gridUnit * 2, Launcher.themeColor);
			rootLayout.addView(longDial,1);
		}
		
		// Labels 1 to 3 go to the left panel from top to bottom, and 4 to 6 to the right panel in
		// the same order.
		firstLabelTop.setText(LauncherUtils.getPanelLabel(1));
		secondLabelTop.setText(LauncherUtils.getPanelLabel(2));
		thirdLabelTop.setText(LauncherUtils.getPanelLabel(3));
		rotatedLabelTop.setText(LauncherUtils.getPanelLabel(4));
		rotatedSecondLabelTop.setText(LauncherUtils.getPanelLabel(5));
		rotatedThirdLabelTop.setText(LauncherUtils.getPanelLabel(6));

		// The unit matches "C" in any case, and the stored string is appended as it is: unit "c"
		// with min 12 shows "12°c".
		if ("C".equalsIgnoreCase(unit)) {
			// Stored values are shown unchanged in this branch; any other unit string passes them
			// through convertTemperature.
			centerTempView.setText(currentTemp + "°" + unit);
			minValueView.setText(minTemp + "°" + unit);
	    	maxValueView.setText(maxTemp + "°" + unit);
	    	// All six range lines get the same text: formatLowerBound of the minimum, a dash,
	    	// formatUpperBound of the maximum, then the degree sign and the unit; min 12 and max
	    	// 20 feed 12 and 20 to those formatters.
	    	firstLabelBottom.setText(LauncherUtils.formatLowerBound(minTemp)+"-"+LauncherUtils.formatUpperBound(maxTemp) + "°" + unit);
	    	secondLabelBottom.setText(LauncherUtils.formatLowerBound(minTemp)+"-"+LauncherUtils.formatUpperBound(maxTemp) + "°" + unit);
	    	thirdLabelBottom.setText(LauncherUtils.formatLowerBound(minTemp)+"-"+LauncherUtils.formatUpperBound(maxTemp) + "°" + unit);
	    	rotatedLabelBottom.setText(LauncherUtils.formatLowerBound(minTemp)+"-"+LauncherUtils.formatUpperBound(maxTemp) + "°" + unit);
	    	rotatedSecondLabelBottom.setText(LauncherUtils.formatLowerBound(minTemp)+"-"+LauncherUtils.formatUpperBound(maxTemp) + "°" + unit);
	    	rotatedThirdLabelBottom.setText(LauncherUtils.formatLowerBound(minTemp)+"-"+LauncherUtils.formatUpperBound(maxTemp) + "°" + unit);

		} else {
			// Every value, including both ends of each range, is converted before it is formatted.
			centerTempView.setText(LauncherUtils.convertTemperature(currentTemp) + "°" + unit);
			minValueView.setText(LauncherUtils.convertTemperature(minTemp) + "°" + unit);
	    	maxValueView.setText(LauncherUtils.convertTemperature(maxTemp) + "°" + unit);
	    	firstLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
	    	secondLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
	    	thirdLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
	    	rotatedLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
	    	rotatedSecondLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
	    	rotatedThirdLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
	    	secondLabelBottom.setText(LauncherUtils.formatLowerBound(LauncherUtils.convertTemperature(minTemp))+"-"+LauncherUtils.formatUpperBound(LauncherUtils.convertTemperature(maxTemp)) + "°" + unit);
		}
	}
}
