package com.jx.ksscreenx.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class UtilsInternet {

    /* 无网络 */
    public final static int NO_NETWORK = -1;
    /* 移动网络 */
    public final static int MOBILE = 0;
    /* wifi */
    public final static int WIFI = 1;

    public UtilsInternet() {

    }

    /* * 手机品牌 */
    public static String phoneCompany() {
        return Build.BRAND;
    }

    /**
     * 将手机品牌转换成中文
     */
    public static String chineseName() {
        // The brand is lower-cased before matching, so "HUAWEI" and "huawei" both give 华为. Any
        // brand not listed, such as "google", gives 未知.
        String tempName = Build.BRAND.toLowerCase();
        String copyName;
        if (tempName.equals("huawei")) {// 华为
            copyName = "华为";
        } else if (tempName.equals("xiaomi")) {// 小米
            copyName = "小米";
        } else if (tempName.equals("honor")) {// 荣耀
            copyName = "荣耀";
        } else if (tempName.equals("oneplus")) {// 一加
            copyName = "一加";
        } else if (tempName.equals("oppo")) {// oppo
            copyName = "OPPO";
        } else if (tempName.equals("vivo")) {// vivo
            copyName = "VIVO";
        } else if (tempName.equals("meizu")) {// 魅族
            copyName = "魅族";
        } else if (tempName.equals("samsung")) {// 三星
            copyName = "三星";
        } else if (tempName.equals("lenovo")) {// 联想
            copyName = "联想";
        } else if (tempName.equals("zte")) {// 中兴
            copyName = "中兴";
        } else if (tempName.equals("lg")) {// LG
            copyName = "LG";
        } else if (tempName.equals("sony")) {// 索尼
            copyName = "索尼";
        } else if (tempName.equals("coolpad")) {// 酷派
            copyName = "酷派";
        } else {
            copyName = "未知";
        }
        return copyName;
    }

    /**
     * * 手机型号
     */
    public static String phoneModel() {
        return Build.MODEL;
    }

    /**
     * 中文手机型号
     */
    public static String cnPhoneType() {

        // Brand and model are joined by two spaces, the same as in enPhoneType.
        return chineseName() + "  " + Build.MODEL;
    }

    /**
     * 英文手机型号
     */
    public static String enPhoneType() {
        return phoneCompany() + "  " + Build.MODEL;
    }

    /**
     * 获取本机IP地址
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The address is an int with the first octet in the low byte, which intToIp expects.
        int ipInt = wifiInfo.getIpAddress();
        return intToIp(ipInt);
    }

    public static String intToIp(int i) {
        return ((i >> 0) & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    public static int ipToInt(String ipaddr) {
        String[] ips = ipaddr.split("\\.");
        StringBuilder ipNumStr = new StringBuilder();
        for (int i = ips.length - 1; i >= 0; i--) {
            String ip = Integer.toBinaryString(Integer.parseInt(ips[i]));
            int ipLength = ip.length();
            // Pads each octet to exactly 8 bits, for example 5 becomes "00000101", so every octet
            // keeps its byte position.
            if (ipLength != 8) {
                for (int j = ipLength; j < 8; j++) {
                    ip = "0" + ip;
                }
            }
            ipNumStr.append(ip);
        }
        // 32位二进制可能超出int范围，先按long解析再截取
        return (int) Long.parseLong(ipNumStr.toString(), 2);
    }

    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Strips every quote; the placeholder "<unknown ssid>", given when the name is not known,
        // becomes null.
        String temp = wifiInfo.getSSID().replace("\"", "");
        if (temp.equals("<unknown ssid>")) {
            return null;
        } else {
            return temp;
        }
    }

    /**
     * 获取wifi名称
     * 获取到的WIFISSID可能带引号，如："taobao.com"，需要去掉引号。
     */
    public static String getConnectedWifiName(Context context) {
        // Returns null unless Wi-Fi is enabled and either the supplicant state maps to CONNECTED
        // or the Wi-Fi NetworkInfo reports connected. Because of the ||, networkInfo is consulted
        // only when the supplicant check fails.
        WifiManager wifi_service = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;

        if (wifi_service.isWifiEnabled()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiInfo = wifi_service.getConnectionInfo();
            if (NetworkInfo.DetailedState.CONNECTED == WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState())
                    || networkInfo.isConnected()) {
                // 获取当前wifi名称
                String ssid = wifiInfo.getSSID();
                int len = ssid.length();
                // Removes only one pair of surrounding quotes, so "\"Office\"" becomes Office
                // while quotes inside the name stay.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, len - 1);
                }

                // When the name reads as the bare word "wifi", the network's extra info is used
                // instead, with its surrounding quotes removed. If there is no extra info, "wifi"
                // is returned.
                if ("wifi".equals(ssid)) {
                    String extraInfo = networkInfo.getExtraInfo();
                    if (null == extraInfo) {
                        return ssid;
                    }
                    if (extraInfo.startsWith("\"") && extraInfo.endsWith("\"")) {
                        ssid = extraInfo.substring(1, extraInfo.length() - 1);
                    } else {
                        ssid = extraInfo;
                    }
                }
                return ssid;
            }
        }
        return null;

    }

    /**
     * @param context
     * @return -1:不能上网  0: 当前正在使用移动网络
     * 1：当前正在使用wifi
     */
    public static int checkInterConnect(Context context) {

        // Stays NO_NETWORK for a null context, for no active network, for a network that is not
        // connected, and for a connected type that is neither Wi-Fi nor mobile.
        int netState = NO_NETWORK;

        if (context != null) {
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connect.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    /* 当前为WIFI网络 */
                    netState = WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    /* 当前为移动网络 */
                    netState = MOBILE;
                }

            }

        }

        return netState;

    }

    /**
     * Reports whether the network location provider is enabled; returns false if there is no
     * LocationManager.
     */
    public static boolean isOpenGps(Context context) {
        LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (alm != null) {
            return alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return false;
    }

    public static String countIpAddress(String ip, String mask) {
        if (ip.contains(".")) {
            String ipA[] = ip.split("\\.");
            String maskA[] = mask.split("\\.");
            int ip1 = Integer.parseInt(ipA[0]) & Integer.parseInt(maskA[0]);
            int ip2 = Integer.parseInt(ipA[1]) & Integer.parseInt(maskA[1]);
            int ip3 = Integer.parseInt(ipA[2]) & Integer.parseInt(maskA[2]);
            int ip4 = Integer.parseInt(ipA[3]) & Integer.parseInt(maskA[3]);
            return ip1 + "." + ip2 + "." + ip3 + "." + ip4;
        } else
            return "";
    }

    public static String netMask(Context context) {
        Context applicationContext = context.getApplicationContext();
        WifiManager wifi_service = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
        return intToIp(dhcpInfo.netmask);
    }

    /**
     * 通过IP查询子网掩码
     */
    public static String getIpAddrMask(String ipAddress){
        // Searches interfaces for an IPv4 address whose text equals ipAddress exactly and turns
        // that address's prefix length into a dotted mask.
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                // Because of the ||, an interface named eth0 is searched even when it is down.
                if(netI.isUp() || netI.getDisplayName().equals("eth0")){
                    for (InterfaceAddress interfaceAddress : netI.getInterfaceAddresses()) {
                        if (interfaceAddress.getAddress() instanceof Inet4Address) {
                            if(ipAddress.equals(interfaceAddress.getAddress().getHostAddress()))
                                return calcMaskByPrefixLength(interfaceAddress.getNetworkPrefixLength());
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    // 获取以192开头的本机局域网IPv4地址
    public static String getMobileIp(){
        String address = "0.0.0.0";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                if(networkInterface.isUp()){
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if(inetAddress instanceof Inet4Address &&
                                inetAddress.isSiteLocalAddress() &&
                                !inetAddress.isLoopbackAddress()) {
                            String ip = inetAddress.getHostAddress();
                            if(ip.startsWith("192")) {
                                address = ip;
                                return address;
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return address;
    }

    // 根据子网掩码长度获取子网掩码
    public static String calcMaskByPrefixLength(int length){
        // Fills the top length bits with ones. For length 24, -1 << 8 = 0xFFFFFF00.
        int mask = -1 << (32 - length);
        int partsNum = 4;
        int bitsOfPart = 8;
        int[] maskParts = new int[partsNum];
        int selector = 0x000000ff;

        for (int i = 0; i < maskParts.length; i++) {
            int pos = maskParts.length - 1 - i;
            maskParts[pos] = (mask >> (i * bitsOfPart)) & selector;
        }

        String result = "" + maskParts[0];
        for (int i = 1; i < maskParts.length; i++) {
            result = result + "." + maskParts[i];
        }
        return result;
    }

    // 根据IP地址获取HostName
    public static String getHostName(String ip){
        try {
            // getByName only parses a literal IP, but getHostName then does a reverse lookup and
            // returns the address text if that fails. "UN_KNOW_HOST" comes back only when
            // getByName throws.
            InetAddress inetAddress = InetAddress.getByName(ip);
            return inetAddress.getHostName();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "UN_KNOW_HOST";
    }

}
