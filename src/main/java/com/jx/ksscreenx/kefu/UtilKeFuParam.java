/*
 * Builds the sorted parameter map for a support link, filling guest values, the caller's frompos
 * and g_name, IDs and version from singletons, a 32-character nonce and the device model and
 * release; the TreeMap order is what UtilKeFu joins and signs.
 */
package com.jx.ksscreenx.kefu;

import android.os.Build;

import com.jx.ksscreenx.productservice.ProServiceInfo;
import com.jx.ksscreenx.user.BeanServerInfo;
import com.jx.ksscreenx.utils.UtilsUrlParam;

import java.util.TreeMap;

public class UtilKeFuParam {

    private UtilKeFuParam() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    public static TreeMap<String,String>getKeFuParam(String g_name,String frompos){
        TreeMap<String, String> keMap = new TreeMap<>();
        keMap.put("exp","");
        keMap.put("u_id", "");
        keMap.put("vip","游客");
        keMap.put("frompos",frompos);
        keMap.put("g_name",g_name);
        keMap.put("m_id",ProServiceInfo.getInstance().getM_id());
        keMap.put("nonce_str", UtilsUrlParam.getRandomString(32));
        // Labels and values are joined with no separator, e.g. model X and release 14 give
        // 型号X版本号14.
        keMap.put("system","型号" + Build.MODEL + "版本号" + Build.VERSION.RELEASE);
       keMap.put("version_information", BeanServerInfo.getInstance().getVersion_information());
       return keMap;
    }
}
