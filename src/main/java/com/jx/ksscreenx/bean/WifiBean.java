/*
 * A plain mutable holder with a no-argument constructor and one getter and setter per field. It
 * has no equals or hashCode, so two beans with the same ip and port are still different objects.
 */
package com.jx.ksscreenx.bean;

/**
 * A computer found by NSD discovery: its address and port, the service name shown in the list,
 * and the timestamp it announced (a newer timestamp from the same device replaces the port).
 */
public class WifiBean {
    private String ip;
    private int port;
    private long sendTime;
    private String wifiName;

    public WifiBean() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
