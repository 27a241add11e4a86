/*
 * Wraps android.util.Log so each level writes only when BuildConfig.isDebug is true, passing the
 * tag and message through unchanged; when the flag is false, nothing is logged.
 */
package com.jx.ksscreenx.utils;

import android.util.Log;

import com.jx.ksscreenx.BuildConfig;

public class UtilLog {

    public static void warn(String tag, String msg) { // 警告信息
        if (BuildConfig.isDebug)
            Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) { // 调试信息
        if (BuildConfig.isDebug)
            Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {// 一般信息
        if (BuildConfig.isDebug)
            Log.i(tag, msg);
    }

    public static void error(String tag, String msg) { // 错误信息
        if (BuildConfig.isDebug)
            Log.e(tag, msg);
    }

    public static void verbose(String tag, String msg) { // 烦琐信息
        if (BuildConfig.isDebug)
            Log.v(tag, msg);
    }
}
