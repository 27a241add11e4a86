/*
 * A single shared, mutable record for the product-service exchange. The start writes the request
 * values (id, package name, key, version information), and parsing the server's answer writes the
 * rest, either the update data or callBackMsg for an error answer. Readers fetch the one instance
 * from getInstance and use whatever fields are already set, so every field stays null (or false)
 * until it is written. Individual fields are not synchronized, so a reader sees whatever was last
 * written.
 */
package com.jx.ksscreenx.productservice;

/**
 * App-wide holder of the product-service data. The start sets the product id, package name, key
 * and version information; ProServiceUtil.parsingdata fills in the server's answer.
 */
public class ProServiceInfo {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads; AboutUpdateTest clears this field by reflection, so renaming it breaks those
     * tests.
     */
    private static volatile ProServiceInfo instance;

    private String m_id;
    private String pack_name;
    private String key;
    private String version_information;

    /**
     * Kept as the raw text from the server; getServiceVersion derives the number on each call.
     */
    private String serviceVersion;
    private String m_szUpdateMemo;
    private String ontrial;
    private String m_szAdvertise;
    private String qqGroup_key;
    private String log_post;
    private String qqGroup;
    /**
     * Stays false until the answer sets it.
     */
    private boolean forceUpdate;
    private String callBackMsg;

    private ProServiceInfo() {
    }

    public static ProServiceInfo getInstance() {
        // The first check skips the lock once the instance exists, and the second stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ProServiceInfo.class) {
                if (instance == null) {
                    instance = new ProServiceInfo();
                }
            }
        }
        return instance;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion_information() {
        return version_information;
    }

    public void setVersion_information(String version_information) {
        this.version_information = version_information;
    }

    /**
     * The server's version as a number made of its digits, so "2.4.2" gives 242. Returns 0 when
     * no version was received or it holds no usable digits.
     */
    public int getServiceVersion() {
        if (serviceVersion == null) {
            return 0;
        }
        // Every non-digit is removed, so "v2.5.0" becomes "250" and "beta" becomes empty, which
        // gives 0.
        String digits = serviceVersion.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getM_szUpdateMemo() {
        return m_szUpdateMemo;
    }

    public void setM_szUpdateMemo(String m_szUpdateMemo) {
        this.m_szUpdateMemo = m_szUpdateMemo;
    }

    public void setOntrial(String ontrial) {
        this.ontrial = ontrial;
    }

    public void setM_szAdvertise(String m_szAdvertise) {
        this.m_szAdvertise = m_szAdvertise;
    }

    public void setQqGroup_key(String qqGroup_key) {
        this.qqGroup_key = qqGroup_key;
    }

    public void setLog_post(String log_post) {
        this.log_post = log_post;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getCallBackMsg() {
        return callBackMsg;
    }

    public void setCallBackMsg(String callBackMsg) {
        this.callBackMsg = callBackMsg;
    }
}
