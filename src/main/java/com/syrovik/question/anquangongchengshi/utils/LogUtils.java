/*
 * Logs info messages under one fixed tag for easy filtering.
 */
package com.syrovik.question.anquangongchengshi.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "waqgcs";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
