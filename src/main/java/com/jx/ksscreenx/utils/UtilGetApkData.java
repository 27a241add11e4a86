/*
 * Reads the build's channel name from the app's manifest meta-data, giving null when the entry or
 * the package lookup is missing.
 */
package com.jx.ksscreenx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UtilGetApkData {

    private UtilGetApkData() {
        // Throwing even from a reflective call keeps the class a pure holder of static helpers.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The channel name from the application's meta-data "UMENG_CHANNEL" in the manifest, or null
     * when it is not set.
     */
    public static String GetLocalChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get returns an Object, and String.valueOf turns a numeric channel, which the
            // manifest parser stores as a number, into text.
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name should always resolve; if it does not, the method falls
            // through to null.
            e.printStackTrace();
        }
        return null;
    }
}
