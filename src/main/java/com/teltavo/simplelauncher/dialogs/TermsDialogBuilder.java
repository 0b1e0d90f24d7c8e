/*
 * Builds the full-width terms screen: a black overlay with a dark vertical panel. The panel holds
 * a title, an agreement note, two link texts, a disclaimer, an agree checkbox and a continue
 * button. Every view is built in code; spacing comes from width / 40, and each text size is width
 * divided by a fixed factor. The checkbox drives two listeners. ToggleButtonColorListener recolors
 * the continue button on each change, and TermsAcceptClickListener reads the checkbox on each
 * click, so acceptance is stored only while the box is checked.
 */
package com.teltavo.simplelauncher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

public class TermsDialogBuilder {
    public static RelativeLayout createTermsLayout(Context context, SharedPreferences preferences, int width, String tag) {
        // For width 1080, padding is 27. The title then gets 81 above and 54 below, and the texts'
        // side paddings are 54.
        final int padding = width / 40;
        RelativeLayout overlay = new RelativeLayout(context);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
        overlay.setGravity(Gravity.CENTER);
        // The overlay fills the height and is black. Its CENTER gravity centres the panel, which
        // is only as tall as its content.
        overlay.setBackgroundColor(Color.BLACK);

        LinearLayout dialogContent = new LinearLayout(context);
        dialogContent.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogContent.setOrientation(LinearLayout.VERTICAL);
        dialogContent.setGravity(Gravity.CENTER_VERTICAL);
        dialogContent.setBackgroundColor(Color.parseColor("#333333"));
        overlay.addView(dialogContent);

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleParams.setMargins(0, padding * 3, 0, padding * 2);
        titleView.setText(context.getResources().getString(R.string.terms_and_conditions));
        // Text size factors: the title uses width / 16 (67 at 1080), the note and links width / 23
        // (46), the disclaimer and checkbox width / 28 (38), and the button width / 24 (45).
        LauncherUtils.applyTextSize(context, width / 16, titleView, true);
        titleView.setPadding(padding * 2, 0, padding * 2, 0);
        titleView.setTextColor(Color.WHITE);
        dialogContent.addView(titleView);

        TextView privacyText = new TextView(context);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        privacyText.setLayoutParams(privacyParams);
        privacyParams.setMargins(0, padding, 0, 0);
        privacyText.setPadding(padding * 2, 0, padding * 2, 0);
        LauncherUtils.applyTextSize(context, width / 23, privacyText, true);
        privacyText.setText(context.getResources().getString(R.string.by_continuing_you_agree));
        privacyText.setTextColor(Color.WHITE);
        dialogContent.addView(privacyText);

        // A horizontal row keeps the first link, the joining word and the second link on one line.
        LinearLayout linksContainer = new LinearLayout(context);
        linksContainer.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        linksContainer.setOrientation(LinearLayout.HORIZONTAL);
        dialogContent.addView(linksContainer);

        TextView termsLink = new TextView(context);
        termsLink.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        termsLink.setText(context.getResources().getString(R.string.terms_and_conditions));
        LauncherUtils.applyTextSize(context, width / 23, termsLink, true);
        // Only the outer sides of the row are padded, the left on the first link and the right on
        // the second, so the row keeps the same 2 * padding inset as the other texts.
        termsLink.setPadding(padding * 2, 0, 0, 0);
        termsLink.setTextColor(Color.parseColor("#08AF92"));
        linksContainer.addView(termsLink);
        termsLink.setOnClickListener(new PrimaryLinkClickListener(context));

        TextView andText = new TextView(context);
        andText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The spaces around the joining word keep the three texts from running into each other.
        andText.setText(" " + context.getResources().getString(R.string.and) + " ");
        LauncherUtils.applyTextSize(context, width / 23, andText, true);
        andText.setTextColor(Color.WHITE);
        linksContainer.addView(andText);

        TextView privacyLink = new TextView(context);
        privacyLink.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        privacyLink.setText(context.getResources().getString(R.string.privacy_policy));
        LauncherUtils.applyTextSize(context, width / 23, privacyLink, true);
        privacyLink.setPadding(0, 0, padding * 2, 0);
        privacyLink.setTextColor(Color.parseColor("#08AF92"));
        linksContainer.addView(privacyLink);
        privacyLink.setOnClickListener(new SecondaryLinkClickListener(context));

        TextView disclaimerText = new TextView(context);
        LinearLayout.LayoutParams disclaimerParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        disclaimerText.setLayoutParams(disclaimerParams);
        disclaimerParams.setMargins(0, padding * 2, 0, 0);
        disclaimerText.setText(context.getResources().getString(R.string.app_name) + " " + context.getResources().getString(R.string.do_not_fetch_any_contacts));
        LauncherUtils.applyTextSize(context, width / 28, disclaimerText, true);
        disclaimerText.setPadding(padding * 2, 0, padding * 2, 0);
        disclaimerText.setTextColor(Color.WHITE);
        // applyDimension converts 10 dp to pixels for this screen's density, so the extra line
        // spacing looks the same across devices.
        disclaimerText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
        dialogContent.addView(disclaimerText);

        LinearLayout agreeContainer = new LinearLayout(context);
        LinearLayout.LayoutParams agreeContainerParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        agreeContainer.setLayoutParams(agreeContainerParams);
        agreeContainerParams.setMargins(0, padding * 2, 0, 0);
        agreeContainer.setGravity(Gravity.CENTER);
        dialogContent.addView(agreeContainer);

        CheckBox agreeCheckBox = new CheckBox(context);
        agreeCheckBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        agreeCheckBox.setText(context.getResources().getString(R.string.i_agree_to_terms));
        LauncherUtils.applyTextSize(context, width / 28, agreeCheckBox, true);
        agreeCheckBox.setTextColor(Color.WHITE);
        // setButtonTintList exists only from API 21, so older devices keep the default checkbox
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agreeCheckBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#08AF92")));
        }
        agreeContainer.addView(agreeCheckBox);

        LinearLayout buttonContainer = new LinearLayout(context);
        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonContainer.setLayoutParams(buttonContainerParams);
        buttonContainerParams.setMargins(0, padding, 0, padding * 4);
        buttonContainer.setGravity(Gravity.CENTER);
        dialogContent.addView(buttonContainer);

        TextView continueButton = new TextView(context);
        continueButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        continueButton.setText(context.getResources().getString(R.string.continu));
        continueButton.setPadding(padding * 3, 0, padding * 3, 0);
        LauncherUtils.applyTextSize(context, width / 24, continueButton, true);

        // A new CheckBox is unchecked, so at build time this always takes the dimmed branch. These
        // colors must match ToggleButtonColorListener, which repaints the button on later changes.
        if (agreeCheckBox.isChecked()) {
            continueButton.setBackgroundColor(Color.parseColor("#08AF92"));
            continueButton.setTextColor(Color.WHITE);
        } else {
            continueButton.setBackgroundColor(Color.parseColor("#8008AF92"));
            continueButton.setTextColor(Color.GRAY);
        }

        // This replaces the padding set above, so the button ends up with equal padding on all
        // four sides.
        continueButton.setPadding(padding, padding, padding, padding);
        continueButton.setGravity(Gravity.CENTER);
        buttonContainer.addView(continueButton);

        // The listeners are attached after the initial colors are set. The click handler does
        // nothing while the box is unchecked.
        agreeCheckBox.setOnCheckedChangeListener(new ToggleButtonColorListener(continueButton));
        continueButton.setOnClickListener(new TermsAcceptClickListener(agreeCheckBox, preferences));
        return overlay;
    }
}
