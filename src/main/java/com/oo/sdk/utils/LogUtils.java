/*
 * Sends debug messages to logcat under the single tag "ydgame".
 */
package com.oo.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ydgame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
