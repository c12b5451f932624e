/*
 * Sends messages to Android's log at info or error level, under "TMLog" or a given tag;
 * String.valueOf makes a null message appear as the text "null".
 */
package com.belmedor.library.util.utils;

import android.util.Log;

/** The app's log, under one default tag. */
public class TMLogUtil {

    private static final String TAG = "TMLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
