/*
 * Thin wrappers over android.util.Log.
 */
package com.ixdevel.mwsdk.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * The SDK's logging, through android.util.Log.
 */
public class LogUtil {

    /**
     * Logs the parts joined by spaces.
     */
    public static void d(String tag, Object... parts) {
        // Parts are appended as text, so "signed in", "u1", "c1" gives "signed in u1 c1".
        Log.d(tag, TextUtils.join(" ", parts));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The Throwable comes first and the tag second, the reverse of e(tag, msg); the stack trace is
     * logged too.
     */
    public static void e(Throwable e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
