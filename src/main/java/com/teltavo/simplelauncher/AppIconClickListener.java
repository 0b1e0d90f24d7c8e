/*
 * Handles taps and long presses on app icon views, reading the app name and package stored as view
 * tags. A tap launches the package, while a long press fills the shared dialog layer with that
 * app's action view and shows it. Both record the view in LauncherState.selectedView first.
 */
package com.teltavo.simplelauncher;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.dialogs.AppActionsLayouts;

public class AppIconClickListener implements View.OnLongClickListener, View.OnClickListener {

    @Override
    public void onClick(View v) {
            if (v != null) {
                LauncherState.selectedView = v;
                String packageName = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));
                LauncherUtils.launchApp(Launcher.appContext, packageName);
            }
        }

    @Override
    public boolean onLongClick(View v) {
        LauncherState.selectedView = v;
        if (v.getTag(R.string.APP_NAME) != null && v.getTag(R.string.APP_PACKAGE_NAME) != null) {
            String appName = String.valueOf(v.getTag(R.string.APP_NAME));
            String packageName = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));
            // The dialog layer's first child is the content container; emptying it first keeps
            // exactly one action view inside.
            RelativeLayout contentLayout = (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
            contentLayout.removeAllViews();
            contentLayout.addView(AppActionsLayouts.createAppActionsView(Launcher.activity, Launcher.screenWidth, Launcher.themeColor, appName, packageName));
            LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press even when the tags are missing and nothing was
        // shown, so the view does not also fire a click.
        return true;
    }


}
