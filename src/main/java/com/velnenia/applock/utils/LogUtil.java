/*
 * Gives a tagged-logger call shape through i, d and e, each taking a tag and a message.
 */
package com.velnenia.applock.utils;

// Logging is disabled; these methods do nothing.
public class LogUtil {

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
