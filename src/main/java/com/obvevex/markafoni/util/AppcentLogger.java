/*
 * Writes debug text to the Android log under one fixed tag, but only when BuildConfig.DEBUG_MODE
 * is set, and logs a fixed message in place of null input. toast behaves the same way and does not
 * read its activity argument.
 */
package com.obvevex.markafoni.util;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obvevex.markafoni.BuildConfig;
import com.obvevex.markafoni.activity.BaseActivity;

public class AppcentLogger {


    public static void debugLog(final String logData) {
        if (BuildConfig.DEBUG_MODE) {
            if (logData != null) {
                Log.d("MarkafoniApp", logData);
            } else {
                Log.d("MarkafoniApp", "null log data received.");
            }
        }
    }


    public static void toast(@NonNull final BaseActivity context, final String logData) {
        if (BuildConfig.DEBUG_MODE) {
            if (logData != null) {
                Log.d("MarkafoniApp", logData);
            } else {
                Log.d("MarkafoniApp", "null log data received.");
            }
        }
    }
}
