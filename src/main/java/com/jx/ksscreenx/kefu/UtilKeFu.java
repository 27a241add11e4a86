package com.jx.ksscreenx.kefu;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

public class UtilKeFu {

    /**
     * Signs the sorted params plus "&key=" with uppercase MD5, stores the result as "sign" in the
     * caller's map, then builds the URL from the map with each value URL-encoded; the sign covers
     * the plain values. The key itself never appears in the URL.
     */
    public String getKeFuLink(String baseUrl,String apiUrl,TreeMap<String,String> params,String key) {

        String str = joinParams(params, false);
        //生成签名
        str += "&key="+key;
        String sign = stringToMD5(str);
        params.put("sign", sign);

        return baseUrl+apiUrl+"?"+joinParams(params, true);
    }

    //把集合中的 （key = value）拼接
    private String  joinParams(TreeMap<String,String> params, boolean encode){
        // Joins entries as k=v pairs with & in TreeMap key order. params must not be empty, since
        // substring(1) on an empty string throws.
        StringBuilder stringBuilder=new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            stringBuilder.append("&").append(key).append("=").append(encode ? Uri.encode(value) : value);
        }
        return stringBuilder.substring(1);
    }


    /**
     * Returns 32 uppercase hex digits, or null for null or empty input. Each byte is zero-padded,
     * e.g. 0x0A gives 0A, not A.
     */
    private static String stringToMD5(String plainText) {
        byte[] secretBytes;
        if(!TextUtils.isEmpty(plainText)){
            try {
                secretBytes = MessageDigest.getInstance("MD5").digest(
                        plainText.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
        StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
        for (byte secretByte : secretBytes) {
            int b = 0xFF & secretByte;
            if (b < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(b));
        }
        return md5code.toString().toUpperCase();
    }

}
