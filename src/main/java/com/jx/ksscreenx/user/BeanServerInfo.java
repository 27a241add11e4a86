/*
 * A single shared, lazily built holder for the three values used to sign links. The start writes
 * them, and later readers get them through getInstance; each value is null until it is set.
 */
package com.jx.ksscreenx.user;

/**
 * App-wide holder of the values that sign links: key (the "from" value of help and service
 * pages), pbe_key (UtilsUrlParam's signing key) and the version information. The start sets them.
 */
public class BeanServerInfo {
    /**
     * volatile lets the double-checked locking below hand other threads a fully built instance.
     */
    private static volatile BeanServerInfo instance;

    private String key;
    private String pbe_key;
    private String version_information;

    private BeanServerInfo() {
    }

    public static BeanServerInfo getInstance() {
        if (instance == null) {
            synchronized (BeanServerInfo.class) {
                if (instance == null) {
                    instance = new BeanServerInfo();
                }
            }
        }
        return instance;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPbe_key() {
        return pbe_key;
    }

    public void setPbe_key(String pbe_key) {
        this.pbe_key = pbe_key;
    }

    public String getVersion_information() {
        return version_information;
    }

    public void setVersion_information(String version_information) {
        this.version_information = version_information;
    }
}
