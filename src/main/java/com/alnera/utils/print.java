/*
 * Writes each given string as its own debug log line.
 */
package com.alnera.utils;

import android.util.Log;

public class print {

    public static void message(String... messages) {
        for (String message : messages) {
            Log.d("hajjguide", message);
        }
    }
}
