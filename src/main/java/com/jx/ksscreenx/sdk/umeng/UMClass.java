/*
 * Static wrappers over the Umeng analytics SDK that pre-initialise and initialise it with the
 * app's channel name, choose automatic or manual page collection, and send custom events.
 */
package com.jx.ksscreenx.sdk.umeng;

import android.content.Context;

import com.jx.ksscreenx.utils.UtilGetApkData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UMClass {

    public static void init(Context context) {

        // 初始化SDK

        UMConfigure.init(context, "YOUR_UMENG_APPKEY", UtilGetApkData.GetLocalChannelName(context),
                UMConfigure.DEVICE_TYPE_PHONE, null);

        // Turns on SDK logging and event collection in child processes after init.
        UMConfigure.setLogEnabled(true);

        UMConfigure.setProcessEvent(true);


    }

    public static void preInit(Context context) {

        // 预初始化SDK

        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", UtilGetApkData.GetLocalChannelName(context));

    }

    public static void setPageCollectionAUTO() {

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    public static void setPageCollectionMANUAL() {

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

    }

    /**
     * Sends one custom event, with the map supplying its attribute values.
     */
    public static void UMDataUpload(Context context, String EventID, Map<String, Object> map) {

        MobclickAgent.onEventObject(context, EventID, map);

    }

}
