/*
 * Creates one shared instance on first use over the app's private "telmeLix" preferences file,
 * then reads and writes string values in it. Writes use apply, so they are saved to disk in the
 * background.
 */
package com.telmeLix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private static PreferencesManager instance;
    private final SharedPreferences preferences;

    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the shared instance doesn't keep hold of the
            // activity that first asked for it.
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences("telmeLix", Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
