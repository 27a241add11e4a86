// Stand-in for the analytics SDK's set-up class (com.umeng.commonsdk.UMConfigure): it keeps the
// settings it is given and logs them; it sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static boolean initialized;
    private static boolean logEnabled;
    private static boolean processEvent;

    public static synchronized void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.d(TAG, "preInit: appKey=" + appKey + " channel=" + channel);
    }

    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        initialized = true;
        Log.d(TAG, "init: appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType
                + " pushSecret=" + (pushSecret == null ? "none" : "set"));
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        // Here the flag is only stored and every call still logs, whereas in the real SDK this
        // flag switches its own log output on or off.
        logEnabled = enabled;
        Log.d(TAG, "setLogEnabled: " + enabled + " (initialized=" + initialized + ")");
    }

    public static synchronized void setProcessEvent(boolean enabled) {
        processEvent = enabled;
        Log.d(TAG, "setProcessEvent: " + enabled + " (initialized=" + initialized + ")");
    }
}
