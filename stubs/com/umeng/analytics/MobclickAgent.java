// Stand-in for the analytics SDK's event agent (com.umeng.analytics.MobclickAgent): it keeps the
// page-collection mode and logs each event it is given; it sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL }

    private static final String TAG = "MobclickAgent";

    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        // Here the mode is only logged, whereas the real SDK's AUTO mode tracks Activity pages by
        // itself.
        pageMode = mode;
        Log.d(TAG, "setPageCollectionMode: " + mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "onEventObject: " + eventId + " " + map + " (page collection " + pageMode + ")");
    }
}
