/*
 * Builds signed query strings for a product-service endpoint, sends them with OkHttp and stores
 * the parsed reply in the ProServiceInfo singleton. getProUrlDataToMap gathers the request fields
 * into a key-sorted map and can add an MD5 sign over them. changeMapToString turns that map into
 * the query text that GetProServiceData appends to the URL. GetProServiceData queues the request
 * on JobExecutor, and its OkHttp callbacks pass the body to parsingdata before reporting to the
 * caller through IStatusCallback.
 */
package com.jx.ksscreenx.productservice;

import android.text.TextUtils;
import android.util.Log;

import com.jx.ksscreenx.APPInfo;
import com.jx.ksscreenx.JobExecutor;
import com.jx.ksscreenx.utils.UtilsUrlParam;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProServiceUtil {

    private static final String TAG = "ProServiceOkHttp";
    /**
     * Compared as text with the reply's errno field; any other value sends parsingdata to its
     * error branch.
     */
    private static final String SUCCESS = "1000";
    private static final String ERRNO = "errno";
    private static final String ERRMSG = "errmsg";

    /**
     * Receives the outcome of GetProServiceData; calls made from the OkHttp callbacks arrive on
     * OkHttp's own threads, not the caller's.
     */
    public interface IStatusCallback {
        void success();

        void error(String error);
    }

    /**
     * Hashes the parameters with "&key=" and the key appended, but returns them with only the sign
     * added. For example, "a=1" with key "k" hashes "a=1&key=k" and returns "a=1&sign=" plus 32
     * uppercase hex digits.
     */
    public static String appendSign(String urlPara, String key) {

        String stringSignTemp_url = urlPara + "&key=" + key;

        urlPara = urlPara + "&sign=" + stringToMD5(stringSignTemp_url);

        return urlPara;
    }

    /**
     * OkHttp：GET
     * <p>
     * 在服务器有应答之后：判断应答内容是否正确
     */
    public static void GetProServiceData(final String UrlPara, final IStatusCallback iStatusCallback) {
        // The request is enqueued asynchronously, so this task finishes right after enqueue and
        // the result comes later through the Callback.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                try {
                    //步骤1：创建一个OkHttpClient对象
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();


                    //步骤2：创建一个Request
                    String url = APPInfo.AppID.urlBase + "/Index/UserLogin/DoLoadInfo?" + UrlPara;
                    final Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Log.w(TAG, url);

                    //步骤3：创建一个call对象
                    Call call = okHttpClient.newCall(request);

                    //步骤4：发送请求并获取服务器返回的数据
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // The three checks are independent, and each matching type reports its
                            // own message.
                            if (e instanceof SocketTimeoutException) {//判断超时异常
                                iStatusCallback.error("Timeout exception");
                                Log.w(TAG, "超时异常");
                            }
                            if (e instanceof ConnectException) {//判断连接异常
                                iStatusCallback.error("Connection abnormality");
                                Log.w(TAG, "连接异常");
                            }
                            if (e instanceof UnknownHostException) {
                                iStatusCallback.error("No internet");
                                Log.w(TAG, "没有网络");
                            }

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The body is stored into ProServiceInfo before success() is
                                // called. success() is called whenever parsing does not throw,
                                // including replies whose errno is not 1000; their message is then
                                // held in ProServiceInfo. Malformed JSON, a missing required field
                                // or a bad LoadUrl segment throws and becomes error("Quit
                                // unexpected").
                                parsingdata(response.body().string());
                                iStatusCallback.success();
                            } catch (Exception e) {
                                e.printStackTrace();
                                iStatusCallback.error("Quit unexpected");
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    iStatusCallback.error("Quit unexpected");
                }
                return super.run();
            }
        });
    }


    private static void parsingdata(String json) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);

        ProServiceInfo proServiceInfo = ProServiceInfo.getInstance();

        // getString throws JSONException when errno is absent, which onResponse reports as an
        // error.
        if (jsonObject.getString(ERRNO).equals(SUCCESS)) {//成功获取

            JSONObject jsonObjectRes = jsonObject.getJSONObject("res");

            // Each optional field is written only when present, so values from an earlier reply
            // stay in place otherwise.
            if (jsonObjectRes.has("OlVersion")) {//服务器版本

                proServiceInfo.setServiceVersion(jsonObjectRes.getString("OlVersion"));
            }

            if (jsonObjectRes.has("UpdateMemo")) {//版本内容

                proServiceInfo.setM_szUpdateMemo(jsonObjectRes.getString("UpdateMemo"));
            }


            if (jsonObjectRes.has("OnTrial")) {//是否试用

                proServiceInfo.setOntrial(jsonObjectRes.getString("OnTrial"));
            }

            if (jsonObjectRes.has("LoadUrl")) {

                String urlString = jsonObjectRes.getString("LoadUrl");

                // 格式为 key:value;key:value
                String[] urlStrings = urlString.split(";");

                for (String splitstring : urlStrings) {

                    // The split uses the last colon, so "a:b:c" gives key "a:b" and value "c". A
                    // segment with no colon makes substring throw.
                    String key = splitstring.substring(0, splitstring.lastIndexOf(":"));

                    String value = splitstring.substring(splitstring.lastIndexOf(":") + 1);

                    // Keys not listed here are ignored.
                    switch (key) {

                        case "gad":
                            proServiceInfo.setM_szAdvertise(value);
                            break;

                        case "qqgroup_android_key":

                            proServiceInfo.setQqGroup_key(value);
                            break;


                        case "logpost":

                            proServiceInfo.setLog_post(value);
                            break;

                        case "qqgroup":

                            proServiceInfo.setQqGroup(value);

                            break;
                        case "ForceUpdate":

                            // Only the exact text "1" sets forced update; any other value clears
                            // it.
                            proServiceInfo.setForceUpdate("1".equals(value));

                            break;

                    }
                }
            }

        } else {

            // errmsg is required on failure replies; without it getString throws.
            String errMsg = jsonObject.getString(ERRMSG);

            proServiceInfo.setCallBackMsg(errMsg);
            Log.w(TAG, errMsg);
        }
    }

    /**
     * Returns null for null or empty input; otherwise returns 32 uppercase hex digits of the UTF-8
     * MD5 digest.
     */
    private static String stringToMD5(String value) {
        byte[] hash;
        if (TextUtils.isEmpty(value))
            return null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            Log.d(TAG, "stringToMD5: hash = " + Arrays.toString(hash));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads single-digit bytes, so 0x05 becomes "05" rather than "5", which keeps the
            // length at two digits per byte.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toUpperCase();
    }


    public static String getProUrlDataToString(boolean isMD5, String... datas) {
        return changeMapToString(getProUrlDataToMap(isMD5, datas));
    }

    /**
     * datas[0] is the install version and datas[1] the m_id, so at least two values are required.
     * A fresh 32-character nonce makes each call's map, and so its sign, differ.
     */
    public static TreeMap<String, String> getProUrlDataToMap(boolean isMD5, String... datas) {

        ProServiceInfo proServiceInfo = ProServiceInfo.getInstance();


        String M_ID = datas[1];
        String Version = datas[0];

        // Keys sort in natural string order, giving install, m_id, nonce_str, package_name,
        // version_information, with sign falling between package_name and version_information.
        TreeMap<String, String> map = new TreeMap<>((a, b) -> a.compareTo(b));

        map.put("install", Version);
        map.put("nonce_str", UtilsUrlParam.getRandomString(32));
        map.put("m_id", M_ID);
        map.put("package_name", proServiceInfo.getPack_name());
        map.put("version_information", proServiceInfo.getVersion_information());

        if (isMD5) {
            // The sign covers the map before "sign" is added, with the key joined last, so the
            // server must rebuild it from the other fields.
            String stringSignTemp_url = changeMapToString(map) + "&key=" + proServiceInfo.getKey();
            map.put("sign", stringToMD5(stringSignTemp_url));
        }
        return map;
    }

    /**
     * Joins entries in the map's sorted order without URL-encoding: {a=1, b=2} gives "a=1&b=2",
     * and an empty map gives "".
     */
    public static String changeMapToString(TreeMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        boolean hasPrevious = false;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (hasPrevious)
                builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            else {
                builder.append(entry.getKey()).append("=").append(entry.getValue());
                hasPrevious = true;
            }
        }
        return builder.toString();
    }

}
