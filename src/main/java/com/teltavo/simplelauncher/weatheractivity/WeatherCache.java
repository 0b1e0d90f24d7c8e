/*
 * Fetches one city's weather over HTTP on a background thread and parses the key=value reply with
 * Properties. Depending on two flags, the result is either reported in the city panel or stored in
 * the preferences, after which any weather views that exist are redrawn. doInBackground hands
 * onPostExecute one of three results: null for a failed connection, empty for a non-200 answer,
 * filled for a found city. isRefreshNeeded parses the same stamp format that onPostExecute writes.
 */
package com.teltavo.simplelauncher.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.weather.WeatherFragment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/*
 * Fetches the weather from the weather service and keeps it in the preferences
 */

public class WeatherCache
{
    /**
     * Preference that overrides the service's base URL, R.string.weather_service_url.
     */
    public static final String SERVICE_URL_KEY = "WEATHER_SERVICE_URL";
    // The stored weather counts as fresh for half an hour after the last update stamp.
    static final long REFRESH_INTERVAL = 30 * 60 * 1000L;

    //True when the last update is missing, unreadable or older than REFRESH_INTERVAL
    public static boolean isRefreshNeeded(SharedPreferences preferences)
    {
        try
        {
            // An empty or missing stamp fails to parse and counts as stale. The pattern must match
            // the one in onPostExecute, or no stored stamp would ever parse.
            Date lastUpdate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).parse(preferences.getString(LauncherState.PREF_LAST_WEATHER_UPDATE,""));
            // E.g. a stamp 31 minutes old gives 1,860,000 ms, which is over 1,800,000, so a
            // refresh is needed. A stamp in the future gives a negative difference and counts as
            // fresh.
            return System.currentTimeMillis() - lastUpdate.getTime() > REFRESH_INTERVAL;
        }
        catch (ParseException e)
        {
            return true;
        }
    }

    /**
     * Asks the service for the weather of one city: GET [base]weather?city=NAME, answered with
     * key=value lines (city, condition, temp, min, max in whole °C) or 404 for an unknown city.
     * With save, the answer is stored for the weather page and screen; with check, it only fills
     * the city panel's status lines.
     */
    public static class WeatherSaveTask extends AsyncTask<String, Void, Properties>
    {
        final Context context;
        final SharedPreferences preferences;
        final boolean save;
        final boolean check;
        /**
         * Read once, when the task is built. The base must end with '/' because "weather?city=" is
         * appended directly to it.
         */
        final String serviceUrl;
        public WeatherSaveTask(Context context, SharedPreferences preferences, boolean save, boolean check)
        {
            this.context = context;
            this.preferences = preferences;
            this.save = save;
            this.check = check;
            this.serviceUrl = preferences.getString(SERVICE_URL_KEY, context.getResources().getString(R.string.weather_service_url));
        }

        //Empty for an unknown city, null when the service cannot be reached
        @Override
        protected Properties doInBackground(String... city)
        {
            try
            {
                // Only the first argument is used. Encoding turns spaces and other special
                // characters into one query value.
                HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + "weather?city=" + URLEncoder.encode(city[0], "UTF-8")).openConnection();
                // A timeout is an IOException, so a service that does not answer within ten
                // seconds yields null, just like an unreachable one.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try
                {
                    Properties weather = new Properties();
                    // Any status other than 200 leaves the Properties empty, so an error status
                    // reads the same as an unknown city.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        weather.load(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    }
                    return weather;
                }
                finally
                {
                    connection.disconnect();
                }
            }
            catch (IOException e)
            {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Properties weather)
        {
            // Handled before the save path, which returns early for null or empty results.
            if (check)
            {
                showCheckResult(weather);
            }
            // Stops the endless spin the weather page's refresh button started
            if (WeatherFragment.refreshIcon != null)
            {
                WeatherFragment.refreshIcon.clearAnimation();
            }
            // Nothing is stored for null or empty results, so the last good weather and its stamp
            // stay in place.
            if (!save || weather == null || weather.isEmpty())
            {
                return;
            }
            // English AM/PM markers keep the stamp parseable by isRefreshNeeded whatever the
            // device locale is.
            String formattedTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date());
            // All fields go in one edit and one apply, so the city of one answer never mixes with
            // the temperatures of another. temp, min and max must be whole numbers for parseInt.
            preferences.edit()
                    .putString(LauncherState.TITLE_KEY, weather.getProperty("city"))
                    .putString(LauncherState.SUBTITLE_KEY, weather.getProperty("condition"))
                    .putInt(LauncherState.CURRENT_TEMP_KEY, Integer.parseInt(weather.getProperty("temp")))
                    .putInt(LauncherState.MIN_TEMP_KEY, Integer.parseInt(weather.getProperty("min")))
                    .putInt(LauncherState.MAX_TEMP_KEY, Integer.parseInt(weather.getProperty("max")))
                    .putString(LauncherState.PREF_LAST_WEATHER_UPDATE, formattedTime)
                    .putBoolean(LauncherState.WEATHER_CHANGED_KEY, true)
                    .apply();
            // The screens shown now are refreshed at once; the flag refreshes the page on its next onResume
            if (WeatherFragment.rootLayout != null)
            {
                // Each null check skips a screen that has not been built. With neither screen
                // open, only the stored values and the flag change.
                WeatherFragment.applyPreferences(context, preferences);
            }
            if (WeatherActivity.lastUpdatedText != null)
            {
                WeatherActivity.refreshWeather(preferences);
            }
        }

        //A found city asks to confirm, an unknown one shows the warning and the clear button
        void showCheckResult(Properties weather)
        {
            CityPanelBuilder.cityStatus.setText("");
            if (weather == null)
            {
                CityPanelBuilder.cityWarning.setText(context.getResources().getString(R.string.connectToInternet));
            }
            else if (weather.isEmpty())
            {
                CityPanelBuilder.cityWarning.setText(context.getResources().getString(R.string.city_not_found));
                CityPanelBuilder.checkButton.setVisibility(View.GONE);
                CityPanelBuilder.clearButton.setVisibility(View.VISIBLE);
            }
            else
            {
                // Keeps the service's spelling for YesClickListener, which saves and fetches
                // exactly this name.
                CityPanelBuilder.cityName = weather.getProperty("city");
                CityPanelBuilder.cityStatus.setText(context.getResources().getString(R.string.city_found, CityPanelBuilder.cityName));
                CityPanelBuilder.cityWarning.setText(context.getResources().getString(R.string.city_confirm, CityPanelBuilder.cityName));
                CityPanelBuilder.actionPanel.setVisibility(View.GONE);
                CityPanelBuilder.confirmPanel.setVisibility(View.VISIBLE);
            }
        }
    }
}
