/*
 * Builds signed request parameter maps for server calls. Each builder fills a map with ids from
 * ProServiceInfo and BeanServerInfo, a 32-character random nonce and its own fields. It then adds
 * "sign": the uppercase MD5 hex of the map joined as key=value pairs, with "&key=" and the pbe_key
 * appended. The joined order is the map's iteration order, sorted for TreeMap builders and hash
 * order for HashMap builders. Because the sign reads the map at the moment it is put, every field
 * added afterwards stays unsigned.
 */
package com.jx.ksscreenx.utils;

import android.text.TextUtils;
import android.util.Log;

import com.jx.ksscreenx.productservice.ProServiceInfo;
import com.jx.ksscreenx.user.BeanServerInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsUrlParam {

    /**
     * Throwing here blocks instances even when the constructor is reached by reflection, so only
     * the static methods are used.
     */
    private UtilsUrlParam() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 将map转成string
     *
     * @param map 需要转成的map
     * @return String  转后的String字符串
     */
    public static String mapToString(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        // Pairs follow the map's own iteration order, so the same entries in a TreeMap and a
        // HashMap can join differently. For example, sorted {a=1, b=2} gives "a=1&b=2", an empty
        // map gives "", and a null value is written as "null".
        for (String key : map.keySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append(key).append("=").append(map.get(key));
        }
        // The whole joined string, including any field values, is written to the warning log on
        // every call.
        Log.w("mapToString", stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * map转MD5，末尾拼接 "&key=" 和 pbe_key
     *
     * @param map 需要加密的map
     * @return String  加密后的MD5
     */
    public static String mapToMD5UsePbeKey(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder(mapToString(map));
        // For example, {a=1} with pbe_key K hashes "a=1&key=K". An empty map hashes "&key=K".
        stringBuilder.append("&").append("key=").append(BeanServerInfo.getInstance().getPbe_key());
        return stringToMD5(stringBuilder.toString());
    }

    /**
     * string 转MD5（大写十六进制）
     */
    public static String stringToMD5(String string) {
        // Null or empty input returns null without hashing, and so does a missing MD5 provider, so
        // callers may get a null sign.
        if (!TextUtils.isEmpty(string)) {
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }

            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Bytes below 0x10 get a leading zero, so 0x0A becomes "0a" rather than "a". This
                // keeps the digest at 32 hex characters before upper-casing.
                if ((b & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString().toUpperCase();
        }
        return null;
    }

    /**
     * 随机生成字符串
     *
     * @return String  随机产生的字符串
     */
    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, one index per character of the 62-letter alphabet below.
            // A length of zero or less returns "".
            int number = random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }

    /**
     * 将map转成json字符串
     *
     * @param map 需要转成json的数据
     * @return String  转后的json字符串
     */
    public static String mapToJson(LinkedHashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys go into the JSON in the LinkedHashMap's insertion order. A JSONException drops
            // the partial object and returns null.
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TreeMap<String, String> getGetUserDataParam(String u_id) {
        // The comparator is plain String.compareTo, so keys sort in natural order. The signed
        // string is m_id, nonce_str, package_name, u_id, version_information.
        TreeMap<String, String> treeMap = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        treeMap.put("m_id", ProServiceInfo.getInstance().getM_id());
        treeMap.put("nonce_str", getRandomString(32));
        treeMap.put("u_id", u_id);
        treeMap.put("package_name", ProServiceInfo.getInstance().getPack_name());
        treeMap.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        // The sign covers only the five fields put above. "sign" itself is added after hashing, so
        // it never hashes itself.
        treeMap.put("sign", UtilsUrlParam.mapToMD5UsePbeKey(treeMap));
        return treeMap;
    }

    /**
     * 发送邮箱验证码加密方法
     *
     * @param Email 邮箱号
     * @return HashMap<String, String> 加密后的参数HashMap<String, String>
     */
    public static HashMap<String, String> emailSendCodeParam(String Email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        map.put("m_id", ProServiceInfo.getInstance().getM_id());
        map.put("nonce_str", getRandomString(32));
        map.put("Email", Email);
        // HashMap order is not insertion order, so the signed pair order is whatever the hash
        // buckets give for these four keys.
        map.put("sign", mapToMD5UsePbeKey(map));
        return map;
    }

    /**
     * 确认邮箱验证码加密方法
     *
     * @param Email      邮箱号
     * @param EmailCode 验证码
     * @return HashMap<String, String> 加密后的参数HashMap<String, String>
     */
    public static HashMap<String, String> emailConfirmCodeParam(String Email, String EmailCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("m_id", ProServiceInfo.getInstance().getM_id());
        map.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        map.put("nonce_str", getRandomString(32));
        map.put("EmailCode", EmailCode);
        map.put("Email", Email);
        // Fields go in before this line and must stay there, because a field put afterwards would
        // be sent without being covered by the sign.
        map.put("sign", mapToMD5UsePbeKey(map));
        return map;
    }

    /**
     * 发送手机验证码加密方法
     *
     * @param phone 手机号
     * @return HashMap<String, String>  加密后的参数HashMap<String, String>
     */
    public static HashMap<String, String> phoneSendCodeParam(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        map.put("m_id", ProServiceInfo.getInstance().getM_id());
        map.put("nonce_str", getRandomString(32));
        map.put("phone", phone);
        map.put("sign", mapToMD5UsePbeKey(map));
        // Same shape as emailSendCodeParam, with "phone" in place of "Email".
        return map;
    }

    /**
     * 确定手机验证码的方法加密方法
     *
     * @param v_code 验证码
     * @param phone  手机号
     * @return HashMap<String, String>  加密后的参数HashMap<String, String>
     */
    public static HashMap<String, String> phoneConfirmCodeParam(String phone, String v_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("m_id", ProServiceInfo.getInstance().getM_id());
        map.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        map.put("nonce_str", getRandomString(32));
        map.put("v_code", v_code);
        map.put("phone", phone);
        // Same shape as emailConfirmCodeParam, with "phone" and "v_code" as the signed fields.
        map.put("sign", mapToMD5UsePbeKey(map));
        return map;
    }


    /**
     * 发送用户数据加密方法
     *
     * @param qq_openid   qq_openid
     * @param qq_unionid  qq_unionid
     * @param qq_avatar   qq_avatar
     * @param qq_nickname qq_nickname
     * @return TreeMap<String, String>  加密后的treemap（头像和昵称不参与签名）
     */
    public static TreeMap<String, String> getQQUserDataParam(String qq_openid, String qq_unionid, String qq_avatar, String qq_nickname) {
        TreeMap<String, String> treeMap = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        // The application name is a fixed literal and is signed together with the other fields.
        treeMap.put("application", "KSScreenX");
        treeMap.put("package_name", ProServiceInfo.getInstance().getPack_name());
        treeMap.put("m_id", ProServiceInfo.getInstance().getM_id());
        treeMap.put("nonce_str", getRandomString(32));
        treeMap.put("qq_openid", qq_openid);
        treeMap.put("qq_unionid", qq_unionid);
        treeMap.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        treeMap.put("sign", UtilsUrlParam.mapToMD5UsePbeKey(treeMap));
        // Avatar and nickname are put after the sign, so they are sent unsigned even though the
        // TreeMap sorts them among the signed keys.
        treeMap.put("figureurl_qq_2", qq_avatar);
        treeMap.put("nickname", qq_nickname);
        return treeMap;
    }
}
