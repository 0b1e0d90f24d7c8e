/*
 * Shows a list of display languages and, when one is tapped, saves it and switches the app's
 * locale before closing. onCreate reads theme colours from shared preferences, sizes text from the
 * screen width and fills the ListView through LanguageAdapter. Taps go to
 * LanguageItemClickListener, which calls applyLanguage with the code at the tapped index. The
 * static screenWidth and cellUnit are set in onCreate and read by the adapter, so they only hold
 * real values once onCreate has run.
 */
package com.teltavo.simplelauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends Activity  {

    String[] languageNames = { "العربية(Arabic) ",  "简体中文 (Chinese simplified)",  "中國傳統的 (Chinese traditional)",  "English",  "français (French)",  "Deutsche (German)",  "ελληνικά (Greek)",  "हिंदी (Hindi)",  "Magyar (Hungarian)",  "bahasa Indonesia (Indonesian)",  "italiano (Italian)",  "日本語 (Japanese)",  "Melayu (Malay)",  "Polskie (Polish)",  "português (Portugues)",  "Română (Romanian)",  "русский (Russian)",  "Српски (Serbian)",  "Español (Spanish)",  "ไทย (Thai)",  "Türk (Turkish)",  "український (Ukrainian)",  "Tiếng Việt (Vietnamese)" };
    /**
     * Parallel to languageNames: both hold 23 entries, and entry i here is the code for name i, so
     * reordering or inserting in one array alone mislabels the choice.
     */
    String[] languageCodes = { "ar", "zh-rCN", "zh-rTW", "en" ,"fr", "de", "el", "hi", "hu", "in", "it", "ja", "ms","pl", "pt", "ro", "ru", "sr", "es", "th", "tr", "uk", "vi"};

    SharedPreferences prefs;
    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        activityContext = this;
        activity = this;

        // The same preferences file is later written by the click listener and by applyLanguage.
        prefs = this.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        // Colours are stored as hex without '#', which is prepended at parseColor; a stored value
        // that is not valid hex makes parseColor throw.
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = prefs.getString("STATUS_BAR_COLOR", "000000");

        DisplayMetrics dm =this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Integer division: a 1080 px wide screen gives cellUnit 18, which the adapter uses for
        // row text size.
        cellUnit = screenWidth / 60;

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.parseColor("#"+statusBarColor));
        }
        LauncherUtils.setupActivity(activity);

        mainBackLayout = findViewById(R.id.mainBackLang);

        languageList = findViewById(R.id.listViewLanguage);

        TextView headerText = findViewById(R.id.languageActivityHeader);
        headerText.setTextColor(Color.BLACK);
        headerText.setGravity(Gravity.CENTER);
        headerText.setBackgroundColor(Color.parseColor("#"+themeColor));
        headerText.setMaxLines(1);
        headerText.setEllipsize(TextUtils.TruncateAt.END);
        // Header text size is a fifteenth of the width, e.g. 1080 / 15 = 72.
        LauncherUtils.applyTextSize(activityContext, screenWidth / 15, headerText, true);

        List<String> listValue = new ArrayList<String>();
        Collections.addAll(listValue, languageNames);

        // The adapter is given the activity so it can reach activityContext when sizing rows.
        ArrayAdapter<String> itemsAdapter = new LanguageAdapter(this, activityContext, R.layout.language_textview, listValue);

        languageList.setAdapter(itemsAdapter);
        languageList.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    public static String statusBarColor, themeColor;
    static int screenWidth, cellUnit;

    Activity activity;
    LinearLayout mainBackLayout;

    ListView languageList;

    final void applyLanguage(String languageCode, SharedPreferences prefs){
        prefs.edit().putString("LANGUAGE_CODE", languageCode).apply();
        // Plain codes build a locale directly; the "zh-r" codes are not language tags, so they are
        // replaced just below.
        Locale locale = new Locale(languageCode);
        // Region-qualified Chinese codes map to the predefined locales
        if(languageCode.equals("zh-rTW")){
            locale = Locale.TRADITIONAL_CHINESE;
        }else if(languageCode.equals("zh-rCN")){
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Changes the base context's resources so strings loaded through it afterwards resolve in
        // the chosen locale.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        Toast toast = Toast.makeText(
                activityContext,
                getResources().getString(R.string.languageset),
                Toast.LENGTH_SHORT
        );
        toast.show();
        // The toast stays visible after the activity closes.
        finish();
    }
}
