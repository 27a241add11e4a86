/*
 * Static constants only. At start MyApplication.initProService copies PRODUCT_ID and KEY into
 * ProServiceInfo, and KEY and PBE_KEY into BeanServerInfo, and builds the product-service request
 * from PRODUCT_ID.
 */
package com.jx.ksscreenx;

/**
 * The app's settings for the product service: its address, the product id and the two signing
 * keys that the start hands to ProServiceInfo and BeanServerInfo.
 */
public final class APPInfo {

    /**
     * Both classes have private constructors, so they are never instantiated and serve only to
     * hold these values.
     */
    private APPInfo() {
    }

    public static final class AppID {
        /**
         * Address of the product service, without a trailing '/'. It points at the update server
         * on this machine and may be reassigned (for example by tests).
         */
        public static String urlBase = "http://localhost:8090";

        public static final String PRODUCT_ID = "ksscreenx";
        /** Key that signs the product-service request (ProServiceUtil.getProUrlDataToMap). */
        public static final String KEY = "ksscreenx-product-key";
        /** Key that signs links built by UtilsUrlParam. */
        public static final String PBE_KEY = "ksscreenx-link-key";

        private AppID() {
        }
    }
}
