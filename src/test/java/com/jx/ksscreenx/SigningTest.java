/*
 * Recomputes, independently of the app, the signatures that the Me tab's customer service link,
 * ProServiceUtil and UtilsUrlParam attach. query splits a query string into decoded parameters as
 * a server would, expectedSign rebuilds the signed text from them and md5 hashes it. Each test
 * compares that value with the sign the app produced and checks that the key never appears in what
 * leaves the app.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.jx.ksscreenx.productservice.ProServiceUtil;
import com.jx.ksscreenx.utils.UtilsUrlParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Job 17: signed parameters and links. A sign is the uppercase hex MD5 of the parameters sorted by
 * name as k=v joined with '&', then "&key=" and the key; the key itself never travels.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    /**
     * Uppercase hex, two digits per byte; masking to 0..255 makes -1 print as "FF".
     */
    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** The sign a server computes for these parameters ("sign" itself left out). */
    static String expectedSign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts by name: {b=2, a=1} with key k gives "a=1&b=2&key=k".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                // Only pairs after the first get a leading '&'.
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(text + "&key=" + key);
    }

    /** The parameters as a server reads them, each value URL-decoded. */
    static TreeMap<String, String> query(String query) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            // Splits at the first '=', so values may contain '='; a pair without '=' throws.
            // URLDecoder turns '+' into a space.
            params.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        return params;
    }

    @Test
    public void customerServiceLinkOnMeTabIsSigned() throws Exception {
        ShadowBuild.setModel("Galaxy S24+"); // a space and a plus, as in many phones' names
        MainActivity main = AppHost.startApp().get();
        main.findViewById(R.id.rb_tab_personal).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_mine_service).performClick();

        Intent view = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String link = view.getDataString();
        assertTrue(link, link.startsWith("https://www.vendor.example/contact?"));
        TreeMap<String, String> params = query(URI.create(link).getRawQuery());
        // The model contains a space and a '+', so it must be percent-encoded to survive decoding;
        // a raw '+' would come back as a space.
        assertEquals("型号Galaxy S24+版本号" + Build.VERSION.RELEASE, params.get("system"));
        assertEquals("游客", params.get("vip"));
        assertEquals("Demo Cast App", params.get("g_name"));
        assertEquals("android_help_page", params.get("frompos"));
        assertEquals(APPInfo.AppID.PRODUCT_ID, params.get("m_id"));
        // The nonce is 32 letters or digits.
        assertTrue(params.get("nonce_str").matches("[A-Za-z0-9]{32}"));
        // The sign is recomputed over the decoded values, so the app must sign the raw values, not
        // their encoded form.
        assertEquals(expectedSign(params, APPInfo.AppID.KEY), params.get("sign"));
        assertFalse(link.contains(APPInfo.AppID.KEY));
    }

    @Test
    public void productServiceRequestIsSignedWithProductKey() throws Exception {
        // As the start asks for the update information.
        TreeMap<String, String> params = query(ProServiceUtil.getProUrlDataToString(true, "2.4.1", APPInfo.AppID.PRODUCT_ID));
        // The TreeMap keys print in alphabetical order, so this pins the exact set of parameters.
        assertEquals("[install, m_id, nonce_str, package_name, sign, version_information]", params.keySet().toString());
        assertEquals("2.4.1", params.get("install"));
        assertEquals(APPInfo.AppID.PRODUCT_ID, params.get("m_id"));
        assertEquals("com.jx.ksscreenx", params.get("package_name"));
        assertEquals("2.4.1", params.get("version_information"));
        assertEquals(expectedSign(params, APPInfo.AppID.KEY), params.get("sign"));
        // A changed parameter (another version) no longer matches the sign.
        TreeMap<String, String> changed = new TreeMap<>(params);
        changed.put("install", "2.4.2");
        assertNotEquals(params.get("sign"), expectedSign(changed, APPInfo.AppID.KEY));
        // With false, the map is built without a sign.
        assertFalse(ProServiceUtil.getProUrlDataToMap(false, "2.4.1", APPInfo.AppID.PRODUCT_ID).containsKey("sign"));

        // appendSign appends the sign of the given text and key; the key stays out of the result.
        String signed = ProServiceUtil.appendSign("a=1&b=2", "k9");
        // The sign is appended as its own parameter, after the text that was signed.
        assertEquals("a=1&b=2&sign=" + md5("a=1&b=2&key=k9"), signed);
        assertNotEquals(signed, ProServiceUtil.appendSign("a=1&b=3", "k9"));
    }

    @Test
    public void userDataSignUsesLinkKeyAndLeavesProfileOut() throws Exception {
        TreeMap<String, String> params = UtilsUrlParam.getQQUserDataParam("open1", "union1", "http://localhost/a.png", "Nick");
        TreeMap<String, String> signedPart = new TreeMap<>(params);
        signedPart.remove("figureurl_qq_2");
        signedPart.remove("nickname");
        // Only the fields left in signedPart are signed, with PBE_KEY; the picture link and
        // nickname travel unsigned.
        assertEquals(expectedSign(signedPart, APPInfo.AppID.PBE_KEY), params.get("sign"));
        assertEquals("Nick", params.get("nickname"));
        assertTrue(params.get("nonce_str").matches("[A-Za-z0-9]{32}"));
    }
}
