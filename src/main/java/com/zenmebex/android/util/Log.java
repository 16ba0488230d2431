/*
 * Forwards debug and error messages, with their tag, to Android's log.
 */
package com.zenmebex.android.util;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
