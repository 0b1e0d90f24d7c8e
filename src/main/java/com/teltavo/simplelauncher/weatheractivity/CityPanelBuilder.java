package com.teltavo.simplelauncher.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.TrapezoidFrameView;

/*
 *  Responsible for creating a city settings panel
 */

public class CityPanelBuilder {
    /**
     * Static references to the views built by the most recent createCityPanel call. Each call
     * replaces them, so listeners reach only the panel built last.
     */
    public static TextView cityStatus;
    public static TextView cityWarning;

    //Returns a new relative layout
    static RelativeLayout createCityPanel(Context context, int screenWidth, String panelTheme, Typeface baseFont, SharedPreferences weatherActivitySharedPref)
    {
        // All sizes come from screenWidth using integer division. For 1080: screenMargin 27,
        // panelWidth 864, panelHeight 432 + 108 = 540, rowHeight 540/7 = 77.
        int screenMargin = screenWidth/40;
        int panelWidth = screenWidth - (screenWidth/5);
        int panelHeight = (panelWidth/2) + (panelWidth/8);
        int rowHeight = panelHeight/7;

        //Creating city panel settings
        RelativeLayout cityPanel = new RelativeLayout(context);
        // The height wraps content, so the panel takes its height from the square background added
        // below.
        cityPanel.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth,ViewGroup.LayoutParams.WRAP_CONTENT));

        //Drawing the background of city settings panel
        TrapezoidFrameView cityPanelBackground = new TrapezoidFrameView(context,panelTheme);
        // The background is panelWidth square, not panelHeight tall. Every row below is placed
        // inside it by a setY offset.
        cityPanelBackground.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth,panelWidth));
        cityPanelBackground.setBackgroundColor(Color.TRANSPARENT);
        cityPanel.addView(cityPanelBackground);

        //Creating the top tab of city settings panel
        TrapezoidFrameView cityPanelTabFrame = new TrapezoidFrameView(context,panelTheme);
        // For 1080 the tab is 864 - 135 = 729 wide and 144 tall, placed 108 down.
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(panelWidth - (screenMargin*5) , panelWidth/6);
        cityPanelTabFrame.setLayoutParams(tabParams);
        // tabParams is changed after being set. The rule still applies because the view holds this
        // same object and layout has not run yet.
        tabParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cityPanelTabFrame.setY(panelWidth / 8);
        cityPanelTabFrame.setGravity(Gravity.CENTER);
        cityPanelTabFrame.setBackgroundColor(Color.TRANSPARENT);
        cityPanelBackground.addView(cityPanelTabFrame);

        //Drawing the information text in the tab
        TextView cityPanelTopText = new TextView(context);
        cityPanelTopText.setText(context.getResources().getString(R.string.changeCity));
        cityPanelTopText.setPadding(screenMargin/2, screenMargin/2, screenMargin/2, screenMargin/2);
        cityPanelTopText.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        cityPanelTopText.setTextColor(Color.WHITE);
        cityPanelTopText.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        cityPanelTopText.setMaxLines(1); //Showing the text in one line
        LauncherUtils.applyTextSize(context, LauncherState.titleTextSize,cityPanelTopText,true);
        cityPanelTabFrame.addView(cityPanelTopText);

        RelativeLayout cityInputFrame = new RelativeLayout(context);
        // For 1080 the frame is 864 - 216 = 648 wide and 231/2 = 115 tall.
        cityInputFrame.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth - (screenMargin*8),(rowHeight*3)/2)); //Making the width some smaller factor of the panel width
        // Half the panel minus half the frame centers it: 432 - 324 = 108 for 1080.
        cityInputFrame.setX((panelWidth/2) - ((panelWidth - (screenMargin*8))/2)); //Centering in the cityPanel
        // For 1080 the input row starts 288 down.
        cityInputFrame.setY(panelWidth/3);
        cityPanelBackground.addView(cityInputFrame);
        cityInputFrame.setBackgroundColor(Color.YELLOW);

        //Adding a border around it
        LauncherUtils.setBorder(cityInputFrame,"00000000","FFFFFF",screenMargin/6,3);

        //Adding the actual EditText for entering stuff, the outer rectangle is just a frame
        cityInput = new EditText(context);
        // MATCH_PARENT fills the bordered frame, so the frame sets the input's size.
        RelativeLayout.LayoutParams cityInputParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cityInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cityInput.setLayoutParams(cityInputParams);
        cityInput.setBackgroundColor(Color.TRANSPARENT);
        cityInput.setHint(context.getResources().getString(R.string.search));
        cityInput.setHintTextColor(Color.parseColor("#80FFFFFF"));
        cityInput.setInputType(InputType.TYPE_CLASS_TEXT);
        cityInput.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        // The typed city name is capped at 50 characters, and the filter also cuts longer pasted
        // text.
        cityInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(50)
        });
        cityInput.setMaxLines(1); //Showing the text in one line
        cityInput.setTextColor(Color.WHITE);
        cityInput.setGravity(Gravity.CENTER);
        cityInputFrame.addView(cityInput);
        LauncherUtils.applyTextSize(context, LauncherState.normalTextSize,cityInput,true);

        //Relativelayout for just holding the status information
        RelativeLayout cityPanelStatusFrame = new RelativeLayout(context);
        cityPanelStatusFrame.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, rowHeight));
        cityPanelStatusFrame.setGravity(Gravity.CENTER);
        // For 1080 this is 432 + 38 = 470.
        cityPanelStatusFrame.setY((panelWidth/2)+(rowHeight/2)); //Placing just below the middle
        cityPanelBackground.addView(cityPanelStatusFrame);

        //Adding status information, it is initially empty
        cityStatus = new TextView(context);
        RelativeLayout.LayoutParams statusParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        cityStatus.setLayoutParams(statusParam);
        cityStatus.setText("");
        cityStatus.setTextColor(Color.RED);
        cityStatus.setGravity(Gravity.CENTER);
        cityPanelStatusFrame.addView(cityStatus);
        LauncherUtils.applyTextSize(context,LauncherState.statusTextSize,cityStatus,true);

        //Relativelayout for just holding the city warning information
        RelativeLayout cityPanelWarningFrame = new RelativeLayout(context);
        cityPanelWarningFrame.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, rowHeight));
        cityPanelWarningFrame.setGravity(Gravity.CENTER);
        // For 1080 this is 432 - 54 + 154 = 532.
        cityPanelWarningFrame.setY((panelWidth/2)-(screenMargin*2)+(rowHeight*2)); //Placing a bit lower
        cityPanelBackground.addView(cityPanelWarningFrame);

        //Adding warning information
        cityWarning = new TextView(context);
        RelativeLayout.LayoutParams warningParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        warningParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        cityWarning.setLayoutParams(warningParam);
        cityWarning.setTextColor(Color.RED);
        cityWarning.setGravity(Gravity.CENTER);
        cityPanelWarningFrame.addView(cityWarning);
        LauncherUtils.applyTextSize(context,LauncherState.statusTextSize,cityWarning,true);

        //Contains the check and clear buttons
        actionPanel = new RelativeLayout(context);
        // The width comes from panelHeight, not panelWidth: 540 - 135 = 405 for 1080. The X offset
        // below centers that width at 432 - 202 = 230.
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(panelHeight - (panelHeight/4), rowHeight);
        actionPanel.setLayoutParams(confirmParams);
        actionPanel.setGravity(Gravity.CENTER);
        actionPanel.setX((panelWidth/2) - ((panelHeight - (panelHeight/4))/2)); //Centering in the cityPanel
        // confirmPanel gets the same Y (663 for 1080), so both share one row. confirmPanel starts
        // GONE, so only this panel shows at first.
        actionPanel.setY((panelWidth/2)+(rowHeight*3)); //Placing below the middle of the panel
        cityPanelBackground.addView(actionPanel);

        //Frame for the check and clear buttons
        TrapezoidFrameView confirmCityPanelFrame = new TrapezoidFrameView(context,panelTheme);
        // For 1080 the frame is 540 - 180 = 360 wide, narrower than the 405 action panel holding
        // it.
        confirmCityPanelFrame.setLayoutParams(new RelativeLayout.LayoutParams(panelHeight - (panelHeight/3),rowHeight));
        confirmCityPanelFrame.setBackgroundColor(Color.TRANSPARENT);
        actionPanel.addView(confirmCityPanelFrame);

        // The clear and check buttons both fill the same frame and overlap. The clear button
        // starts GONE, so the check label shows first.
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clearButton = new TextView(context);
        clearButton.setLayoutParams(clearParams);
        clearButton.setText(context.getResources().getString(R.string.clear));
        clearButton.setTextColor(Color.WHITE);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        clearButton.setMaxLines(1); //Showing the text in one line
        clearButton.setPadding(screenMargin/2,0,screenMargin/2,0);
        clearButton.setPadding(screenMargin,1,screenMargin,1);
        confirmCityPanelFrame.addView(clearButton);
        clearButton.setVisibility(View.GONE);
        // The text is smaller than normalTextSize by screenMargin/4, which is 6 for 1080.
        LauncherUtils.applyTextSize(context, LauncherState.normalTextSize-(screenMargin/4),clearButton,true);

        checkButton = new TextView(context);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkButton.setLayoutParams(checkParams);
        checkButton.setText(context.getResources().getString(R.string.checkCity));
        checkButton.setTextColor(Color.WHITE);
        checkButton.setPadding(screenMargin/2,0,screenMargin/2,0);
        checkButton.setGravity(Gravity.CENTER);
        checkButton.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        checkButton.setMaxLines(1); //Showing the text in one line
        checkButton.setPadding(screenMargin,1,screenMargin,1);
        confirmCityPanelFrame.addView(checkButton);
        LauncherUtils.applyTextSize(context, LauncherState.normalTextSize-(screenMargin/4),checkButton,true);

        //Confirm buttons, only visible when we have to confirm something
        confirmPanel = new LinearLayout(context);
        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(panelWidth,rowHeight);
        confirmPanel.setLayoutParams(confirmLayoutParams);
        confirmPanel.setOrientation(LinearLayout.HORIZONTAL);
        confirmPanel.setGravity(Gravity.CENTER);
        confirmPanel.setY((panelWidth/2)+(rowHeight*3)); //Placing below the middle of the panel
        confirmPanel.setVisibility(View.GONE);
        cityPanelBackground.addView(confirmPanel);

        //Frame for yes button
        TrapezoidFrameView yesButtonFrame = new TrapezoidFrameView(context,panelTheme);
        yesButtonFrame.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth/3,ViewGroup.LayoutParams.MATCH_PARENT));
        // The yes frame is shifted left and the no frame right by screenMargin, which widens the
        // gap between them.
        yesButtonFrame.setX(-(screenMargin));
        yesButtonFrame.setBackgroundColor(Color.TRANSPARENT);
        confirmPanel.addView(yesButtonFrame);

        //The yes check button text
        TextView yesCheckButton = new TextView(context);
        // Each confirm button is a third of the panel wide, 288 for 1080.
        LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(panelWidth/3, ViewGroup.LayoutParams.MATCH_PARENT);
        yesParams.setMargins(0, 0, (screenMargin * 3) / 2, 0);
        yesCheckButton.setLayoutParams(yesParams);
        yesCheckButton.setText(context.getResources().getString(R.string.yes));
        yesCheckButton.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        yesCheckButton.setMaxLines(1); //Showing the text in one line
        yesCheckButton.setPadding((screenMargin/2)/3,0,(screenMargin/2)/3,0);
        yesCheckButton.setTextColor(Color.WHITE);
        yesCheckButton.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context,LauncherState.normalTextSize,yesCheckButton,true);
        yesButtonFrame.addView(yesCheckButton);
        yesCheckButton.setOnClickListener(new YesClickListener(weatherActivitySharedPref));

        //Frame for no button
        TrapezoidFrameView noButtonFrame = new TrapezoidFrameView(context,panelTheme);
        noButtonFrame.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth/3,ViewGroup.LayoutParams.MATCH_PARENT));
        noButtonFrame.setX(screenMargin);
        noButtonFrame.setBackgroundColor(Color.TRANSPARENT);
        confirmPanel.addView(noButtonFrame);

        //The no check button text
        TextView noCheckButton = new TextView(context);
        yesParams.setMargins(screenMargin * 3/2, 0,0, 0);
        noCheckButton.setLayoutParams(yesParams);
        noCheckButton.setText(context.getResources().getString(R.string.no));
        noCheckButton.setEllipsize(TextUtils.TruncateAt.END); //Using ellipse if the text is more than the width of the panel
        noCheckButton.setMaxLines(1); //Showing the text in one line
        noCheckButton.setPadding((screenMargin/2)/3,0,(screenMargin/2)/3,0);
        noCheckButton.setTextColor(Color.WHITE);
        noCheckButton.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context,LauncherState.normalTextSize,noCheckButton,true);
        noButtonFrame.addView(noCheckButton);
        noCheckButton.setOnClickListener(new NoClickListener());

        //An onclick listener for the (normal) check button that checks whether the city exists or not
        checkButton.setOnClickListener(new CheckCityClickListener(context));
        clearButton.setOnClickListener(new ClearCityClickListener());

        // The watcher is registered only after the input is configured, so it sees only user
        // edits.
        cityInput.addTextChangedListener(new CityInputWatcher());

        // The caller attaches the returned panel. The static fields point into this instance until
        // the next call.
        return cityPanel;
    }

    static EditText cityInput;
    public static TextView clearButton;
    public static TextView checkButton;
    static String cityName;
    public static RelativeLayout actionPanel;
    public static LinearLayout confirmPanel;
}
