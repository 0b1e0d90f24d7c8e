/*
 * Builds in code a full-size overlay holding a small white rounded card with two rows, grid and
 * list, each with a round tick badge. Only the badge of the layout type stored under
 * "LIST_SELECTED_TYPE" in Launcher.prefs is visible. A tap on either row's label goes to that
 * row's own listener, and a tap the overlay itself receives goes to the hide listener. The
 * returned view is not attached; the caller places it.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

public class LayoutTypeSelector
{

    /**
     * Sizes come from width and height. With width 1080 and height 1920, padding is 27, the card
     * is 540 wide, each tick frame is 72 square and each tick image is 54 square.
     */
    public static RelativeLayout createLayoutTypeSelector(Context context, int width, int height, SharedPreferences prefs, String color)
    {
        final int padding = width / 40;
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutParams rl_param = new LayoutParams(width, height);
        relativeLayout.setLayoutParams(rl_param);
        // Any tap that reaches the overlay itself, rather than a clickable label, goes to the hide
        // listener.
        relativeLayout.setOnClickListener(new HideDialogClickListener());

        final LinearLayout mainFrame = new LinearLayout(context);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainFrame.setLayoutParams(ll_param);
        mainFrame.setOrientation(LinearLayout.VERTICAL);
        mainFrame.setBackgroundColor(Color.WHITE);
        // The card is placed by absolute offset. Its x is half the width, so a width/2 card fills
        // the right half, and its y is a tenth of the height (192 for height 1920).
        mainFrame.setX(width / 2);
        mainFrame.setY(height / 10);
        relativeLayout.addView(mainFrame);

        final GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setShape(GradientDrawable.RECTANGLE);
        cardBackground.setColor(Color.WHITE);
        cardBackground.setStroke(0, Color.WHITE);
        // The radius is 20 raw pixels, not scaled by screen density.
        cardBackground.setCornerRadius(20);
        mainFrame.setBackgroundDrawable(cardBackground);

        final LinearLayout gridFrame = new LinearLayout(context);
        // Row height comes from Launcher.screenHeight and not from the height argument, e.g.
        // 1920/12 = 160.
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Launcher.screenHeight / 12);
        gridFrame.setLayoutParams(ll_param);
        mainFrame.addView(gridFrame);
        gridFrame.setOrientation(LinearLayout.HORIZONTAL);
        gridFrame.setGravity(Gravity.CENTER_VERTICAL);

        final TextView tGrid = new TextView(context);
        // Weight 1 lets the label take whatever row width the fixed-size tick frame leaves.
        ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Launcher.screenHeight / 12, 1);
        tGrid.setLayoutParams(ll_param);
        tGrid.setText(context.getResources().getString(R.string.gridView));
        tGrid.setTextColor(Color.DKGRAY);
        tGrid.setEllipsize(TextUtils.TruncateAt.END);
        tGrid.setMaxLines(1);
        tGrid.setGravity(Gravity.CENTER);
        // Text size is passed as Launcher.screenWidth/21, e.g. 1080/21 = 51, in whatever unit
        // applyTextSize uses.
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 21, tGrid, true);
        gridFrame.addView(tGrid);
        // The listener sits on the label, not on the whole row.
        tGrid.setOnClickListener(new GridTypeClickListener(context));

        final RelativeLayout gridFrameTickFrame = new RelativeLayout(context);
        ll_param = new LinearLayout.LayoutParams(width / 15, width / 15);
        // The grid badge gets a top margin of 10 and a right margin of padding; the list badge
        // below gets only the right margin.
        ll_param.setMargins(0, 10, padding, 0);
        gridFrameTickFrame.setLayoutParams(ll_param);
        gridFrameTickFrame.setGravity(Gravity.CENTER);
        gridFrame.addView(gridFrameTickFrame);

        final GradientDrawable gridTickBackground = new GradientDrawable();
        gridTickBackground.setShape(GradientDrawable.OVAL);
        gridTickBackground.setColor(Color.WHITE);
        gridTickBackground.setStroke(1, Color.BLACK);
        gridFrameTickFrame.setBackgroundDrawable(gridTickBackground);

        final ImageView gridFrameTick = new ImageView(context);
        // A width/20 tick inside a width/15 frame, e.g. 54 in 72, is centred by the frame's
        // gravity.
        rl_param = new LayoutParams(width / 20, width / 20);
        gridFrameTick.setLayoutParams(rl_param);
        gridFrameTick.setImageResource(R.drawable.right_black);
        gridFrameTickFrame.addView(gridFrameTick);

        final LinearLayout listFrame = new LinearLayout(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Launcher.screenHeight / 12);
        listFrame.setLayoutParams(ll_param);
        mainFrame.addView(listFrame);
        listFrame.setOrientation(LinearLayout.HORIZONTAL);
        listFrame.setGravity(Gravity.CENTER_VERTICAL);

        final TextView tList = new TextView(context);
        ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Launcher.screenHeight / 12, 1);
        tList.setLayoutParams(ll_param);
        // ll_param is the same object the label already holds, so these margins still take effect
        // at the next layout pass.
        ll_param.setMargins(5, 5, 5, 5);
        tList.setText(context.getResources().getString(R.string.listView));
        tList.setTextColor(Color.DKGRAY);
        tList.setGravity(Gravity.CENTER);
        tList.setPadding(0, 20, 10, 10);
        LauncherUtils.applyTextSize(context, Launcher.screenWidth / 21, tList, true);
        listFrame.addView(tList);
        tList.setOnClickListener(new ListTypeClickListener(context));

        final RelativeLayout listFrameTickFrame = new RelativeLayout(context);
        ll_param = new LinearLayout.LayoutParams(width / 15, width / 15);
        ll_param.setMargins(0, 0, padding, 0);
        listFrameTickFrame.setLayoutParams(ll_param);
        listFrameTickFrame.setGravity(Gravity.CENTER);
        listFrame.addView(listFrameTickFrame);

        // The choice is read from Launcher.prefs. A missing key counts as grid, and
        // any value other than "GRID_TYPE" shows the list tick. INVISIBLE rather than GONE keeps
        // both rows the same layout.
        if(Launcher.prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE"))
        {
            gridFrameTickFrame.setVisibility(View.VISIBLE);
            listFrameTickFrame.setVisibility(View.INVISIBLE);
        }
        else
        {
            listFrameTickFrame.setVisibility(View.VISIBLE);
            gridFrameTickFrame.setVisibility(View.INVISIBLE);
        }

        final GradientDrawable listTickBackground = new GradientDrawable();
        listTickBackground.setShape(GradientDrawable.OVAL);
        listTickBackground.setColor(Color.WHITE);
        listTickBackground.setStroke(1, Color.BLACK);
        listFrameTickFrame.setBackgroundDrawable(listTickBackground);

        final ImageView listFrameTick = new ImageView(context);
        rl_param = new LayoutParams(width / 20, width / 20);
        listFrameTick.setLayoutParams(rl_param);
        listFrameTick.setImageResource(R.drawable.right_black);
        listFrameTickFrame.addView(listFrameTick);
        // The caller must add this view to a parent before it can show.
        return relativeLayout;
    }
}
