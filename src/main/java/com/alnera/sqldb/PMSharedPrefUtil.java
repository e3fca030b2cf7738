/*
 * Reads and writes string and int settings in one private SharedPreferences file. Each call looks
 * the file up by its name, so every caller shares the same store without holding a reference to
 * it.
 */
package com.alnera.sqldb;

import android.content.Context;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class PMSharedPrefUtil {

    private static final String PREFS_NAME = "hajjguide_settings";

    /**
     * Returns "" when the key was never set.
     */
    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSetting(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getIntSetting(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
