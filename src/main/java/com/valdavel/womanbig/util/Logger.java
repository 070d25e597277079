package com.valdavel.womanbig.util;

import android.util.Log;

/**
 * Wraps android.util.Log behind one switch. While debug is false nothing is printed; the same flag
 * decides whether ApiClient logs full HTTP bodies.
 */
public class Logger {
    public static boolean debug = true;

    public static void setEnabled(boolean enabled) {
        debug = enabled;
    }

    public static void log(String tag, String msg) {
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (debug) Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
