package com.teltavo.simplelauncher.hiddenapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.hiddenapps.activities.ConfigureActivity;

/**
 * The three pages of the hidden-apps set-up in ConfigureActivity: a 4-digit PIN, the same PIN
 * again, then a security question with its answer. The last page saves all of it, which puts the
 * lock screen in force, and closes the set-up.
 */
public class ConfigureFragments {

    // The PIN typed on the first page, kept until the last page saves it.
    static String firstPassword = "";

    static Bundle pageArguments(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        return bundle;
    }

    static GradientDrawable createFrame(String themeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setStroke(2, Color.parseColor("#" + themeColor));
        return gradientDrawable;
    }

    static String themeColor(Context context) {
        return context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE).getString("THEME_COLOR", "00FF00");
    }

    // A page: a vertical column that starts with a title in the theme colour.
    static LinearLayout createPage(Context context, int title) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(screenWidth / 10, screenWidth / 5, screenWidth / 10, 0);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#" + themeColor(context)));
        titleView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, screenWidth / 15, titleView, true);
        page.addView(titleView);
        return page;
    }

    static EditText addInput(LinearLayout page, int hint, int inputType) {
        Context context = page.getContext();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        EditText editText = new EditText(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, screenWidth / 20, 0, 0);
        editText.setLayoutParams(layoutParams);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setTextColor(Color.WHITE);
        editText.setGravity(Gravity.CENTER);
        editText.setBackgroundDrawable(createFrame(themeColor(context)));
        LauncherUtils.applyTextSize(context, screenWidth / 18, editText, true);
        page.addView(editText);
        return editText;
    }

    static EditText addPasswordInput(LinearLayout page, int hint) {
        EditText editText = addInput(page, hint, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        return editText;
    }

    static TextView addButton(LinearLayout page, int text, View.OnClickListener listener) {
        Context context = page.getContext();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        TextView button = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, screenWidth / 15, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, screenWidth / 40, 0, screenWidth / 40);
        button.setBackgroundDrawable(createFrame(themeColor(context)));
        LauncherUtils.applyTextSize(context, screenWidth / 18, button, true);
        button.setOnClickListener(listener);
        page.addView(button);
        return button;
    }

    static void showMessage(Context context, int message) {
        Toast.makeText(context, context.getResources().getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Page 1: the new PIN, exactly four digits, as the lock screen's keypad takes it.
     */
    public static class FirstPageFragment extends Fragment implements View.OnClickListener {

        EditText passwordInput;

        public static FirstPageFragment newInstance(int page) {
            FirstPageFragment fragment = new FirstPageFragment();
            fragment.setArguments(pageArguments(page));
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            LinearLayout page = createPage(inflater.getContext(), R.string.setPassword);
            passwordInput = addPasswordInput(page, R.string.setPassword);
            addButton(page, R.string.continu, this);
            return page;
        }

        @Override
        public void onClick(View view) {
            String password = passwordInput.getText().toString();
            if (password.length() != 4 || !TextUtils.isDigitsOnly(password)) {
                showMessage(view.getContext(), R.string.enterFourDigits);
                return;
            }
            firstPassword = password;
            ConfigureActivity.pager.setCurrentItem(1);
        }
    }

    /**
     * Page 2: the same PIN again; a different one is cleared for another try.
     */
    public static class SecondPageFragment extends Fragment implements View.OnClickListener {

        EditText confirmInput;

        public static SecondPageFragment newInstance(int page) {
            SecondPageFragment fragment = new SecondPageFragment();
            fragment.setArguments(pageArguments(page));
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            LinearLayout page = createPage(inflater.getContext(), R.string.confirmPassword);
            confirmInput = addPasswordInput(page, R.string.confirmPassword);
            addButton(page, R.string.continu, this);
            return page;
        }

        @Override
        public void onClick(View view) {
            if (!firstPassword.equals(confirmInput.getText().toString())) {
                confirmInput.setText("");
                showMessage(view.getContext(), R.string.passwordsDoNotMatch);
                return;
            }
            ConfigureActivity.pager.setCurrentItem(2);
        }
    }

    /**
     * Page 3: a security question from the list and its answer, which ResetPassword asks for when
     * the PIN is forgotten. Saving stores the PIN with them and closes the set-up.
     */
    public static class ThirdPageFragment extends Fragment implements View.OnClickListener {

        Spinner questionSpinner;
        EditText answerInput;

        public static ThirdPageFragment newInstance(int page) {
            ThirdPageFragment fragment = new ThirdPageFragment();
            fragment.setArguments(pageArguments(page));
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            Context context = inflater.getContext();
            LinearLayout page = createPage(context, R.string.securityQuestion);
            questionSpinner = new Spinner(context);
            questionSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ArrayAdapter<CharSequence> questions = ArrayAdapter.createFromResource(context, R.array.securityQuestions, android.R.layout.simple_spinner_item);
            questions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            questionSpinner.setAdapter(questions);
            page.addView(questionSpinner);
            answerInput = addInput(page, R.string.securityAnswer, InputType.TYPE_CLASS_TEXT);
            addButton(page, R.string.save, this);
            return page;
        }

        @Override
        public void onClick(View view) {
            String answer = answerInput.getText().toString().trim();
            if (answer.length() == 0) {
                showMessage(view.getContext(), R.string.enterAnswer);
                return;
            }
            SharedPreferences.Editor editor = view.getContext().getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE).edit();
            editor.putString("SAVED_PASSWORD", firstPassword);
            editor.putString("SAVED_SECURITY_QUE", questionSpinner.getSelectedItem().toString());
            editor.putString("SAVED_SECURITY_ANS", answer);
            editor.putBoolean("IS_CONFIGURATION_DONE", true);
            editor.apply();
            ConfigureActivity.activity.finish();
        }
    }
}
