/*
 * Sends each log line to Android's debug log through one lazily created shared instance.
 */
package com.mitetor.utils;

import android.util.Log;

public class Logger {
    public static Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
