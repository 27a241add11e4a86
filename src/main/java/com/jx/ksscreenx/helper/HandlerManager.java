/*
 * Runs the phone side of finding and connecting to a mirroring receiver, driven by messages posted
 * to this handler on the given looper. In main-screen mode a refresh starts DNS-SD discovery
 * through an NsdHelper, collects resolved receivers into wifiBeanList for three seconds, and hands
 * the list to the activity. A connect message or a code message leads to createConnect, which
 * opens a socket, sends a handshake and the device info, and reads back codec settings. In scan
 * mode only the connect and close paths are used. The open socket is kept in check until
 * disConnect closes it, and the activity is reached only through a weak reference.
 */
package com.jx.ksscreenx.helper;

import android.app.Activity;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jx.ksscreenx.MainActivity;
import com.jx.ksscreenx.ScanActivity;
import com.jx.ksscreenx.bean.WifiBean;
import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.utils.UtilLog;
import com.jx.ksscreenx.utils.UtilsInternet;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HandlerManager extends Handler {
    private static final String TAG = "HandlerManager";
    public static final int message_REFRESH = 0x01;
    public static final int message_SHOW_DIALOG = 0x01;
    public static final int message_START_CONNECT = 0x02;
    public static final int message_REFUSE_CONNECT = 0x04;
    public static final int message_CLOSE_CONNECT = 0x05;
    public static final int message_SUCCESS_CONNECT = 0x06;
    public static final int message_WAIT_CONNECT = 0x07;
    public static final int message_CANT_CONNECT = 0x08;
    public static final int message_CODE_INPUT = 0x09;

    public static final String bundleKey_ip = "ip";
    public static final String bundleKey_port = "port";
    public static final String bundleKey_code = "code";

    private static final String CHECK_TOKEN = "FuckAndroid-JZPhoneMirror";
    private static final String CHECK_VER = "1.0.0";
    /**
     * Read timeout for the socket in createConnect, so waiting for the receiver's reply gives up
     * after 15 seconds.
     */
    private static final int REQUEST_TIME = 15000;//请求配置时间
    private static final String XXW = "test_XXW";
    private List<WifiBean> wifiBeanList;
    /**
     * Chooses which activity type the weak reference is cast to and which of createConnect's two
     * activity arguments is used. It is set once, by the constructor.
     */
    private boolean isScanActivity = false;
    /**
     * The socket currently open to a receiver, or null. createConnect replaces it and disConnect
     * closes and clears it.
     */
    private Socket check = null;
    private NsdManager nsdManager;
    private NsdHelper nsdHelper;


    /**
     * Must be called before a main-mode refresh message, because it creates wifiBeanList and the
     * NsdHelper that handleMessage uses there.
     */
    public void setNsdManager(NsdManager nsdManager) {
        this.nsdManager = nsdManager;
        wifiBeanList = new ArrayList<>();
        registerDiscovery();
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has been collected are dropped here, before the
        // activity is cast.
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }

        if (isScanActivity) {
            ScanActivity scanActivity = (ScanActivity) activityWeakReference.get();
            if (scanActivity == null || scanActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // In scan mode a refresh carries the receiver's address in the message bundle and
                // goes straight to a connect, with the wait dialog opened first.
                case message_REFRESH:
                    //显示是否连接的对话框
                    Bundle data = msg.getData();
                    String ip = data.getString(bundleKey_ip);
                    int port = data.getInt(bundleKey_port);
                    scanActivity.openWaitDialog(UtilsInternet.getHostName(ip));
                    createConnect(null, scanActivity, ip, port);
                    break;
                case message_SUCCESS_CONNECT:
                    disConnect(true);
                    break;
                case message_CLOSE_CONNECT:
                    disConnect(false);
                    break;
            }
        } else {
            MainActivity mainActivity = (MainActivity) activityWeakReference.get();
            if (mainActivity == null || mainActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case message_REFRESH:
                    // The list is emptied before discovery so the list handed over after 3000 ms
                    // holds only receivers resolved in this round. Stopping discovery in the
                    // delayed task ends the round.
                    wifiBeanList.clear();
                    nsdHelper.discoverServices();
                    postDelayed(() -> {
                        nsdHelper.stopDiscovery();
                        if (mainActivity != null && !mainActivity.isDestroyed()) {
                            mainActivity.updateRefreshing(wifiBeanList);
                        }
                    }, 3000);
                    break;
                case message_START_CONNECT:
                    Bundle data = msg.getData();
                    String ip = data.getString(bundleKey_ip);
                    int port = data.getInt(bundleKey_port);
                    createConnect(mainActivity, null, ip, port);
                    break;
                // The code value is decoded by countInputCode into a target address and port.
                case message_CODE_INPUT:
                    String code = msg.getData().getString(bundleKey_code);
                    countInputCode(mainActivity, code);
                    break;
                case message_CLOSE_CONNECT:
                    disConnect(false);
                    break;
                case message_SUCCESS_CONNECT:
                    disConnect(true);
                    break;
            }
        }

    }


    //创建socket,并且连接到socket
    private void createConnect(MainActivity mainActivity, ScanActivity scanActivity, String ip, int port) {
        // Runs synchronously on this handler's thread: connect, write the handshake, write the
        // device info, then block until the receiver answers or the 15 second read timeout ends.
        // Only the activity argument that matches isScanActivity is used; the other is passed as
        // null.
        try {
            check = new Socket();
            InetSocketAddress sockaddr = new InetSocketAddress(ip, port);
            check.setSoTimeout(REQUEST_TIME);
            // A connect that does not finish within 3000 ms throws SocketTimeoutException. That is
            // not a SocketException, so it lands in the IOException branch and reports
            // message_REFUSE_CONNECT.
            check.connect(sockaddr, 3000);//连接超时设为3秒
            UtilLog.debug(TAG, "createConnect: new Socket" + port);
            //输入验证码
            String checkCode = CHECK_VER + CHECK_TOKEN;
            // The loop runs for i = 30 and 31, so exactly two 'e' characters are appended after
            // the version and token.
            for (int i = 30; i < 32; i++) {
                checkCode += "e";
            }
            byte[] checkBytes = checkCode.getBytes();
            check.getOutputStream().write(checkBytes, 0, checkBytes.length);
            //设备信息
            String phoneInfo = UtilsInternet.enPhoneType();
            byte[] sBytes = phoneInfo.getBytes();
            // The device info goes out as a fixed 1024-byte block: the string's bytes are copied
            // to the front and the rest stays zero.
            byte[] newSBytes = new byte[1024];
            for (int i = 0; i < phoneInfo.length(); i++) {
                newSBytes[i] = sBytes[i];
            }
            sBytes = newSBytes;
            check.getOutputStream().write(sBytes);
            if (isScanActivity) {
                scanActivity.refreshDialogView(message_WAIT_CONNECT);
            } else {
                mainActivity.refreshDialogView(message_WAIT_CONNECT);
            }

            // The reply starts with one length byte, 0 to 255, followed by that many bytes of
            // text. A value of -1 means the receiver closed the stream before answering.
            int mark = check.getInputStream().read();
            UtilLog.debug(TAG, "createConnect : " + mark);
            if (mark == -1) {
                throw new IOException("read error");
            }
            if (isScanActivity) {
                scanActivity.closeConnectDialog();
            } else {
                mainActivity.closeConnectDialog();
            }
            byte[] data = new byte[mark];
            // readFully blocks until all mark bytes have arrived. If the stream ends first it
            // throws EOFException, which is an IOException.
            new DataInputStream(check.getInputStream()).readFully(data);
            String string = new String(data);
            UtilLog.debug(TAG, "string : " + string);
            if (isScanActivity) {
                // Text that CodecOption.parse cannot read is treated like a failed read, so the
                // caller sees message_REFUSE_CONNECT.
                if (CodecOption.parse(string) == null) {
                    throw new IOException("read error");
                }
                scanActivity.getMediaPower(CodecOption.parse(string), port, ip);
            } else {
                if (CodecOption.parse(string) == null) {
                    throw new IOException("read error");
                }
                mainActivity.getMediaPower(CodecOption.parse(string), port, ip);
            }
        } catch (SocketException e) {
            // SocketException is caught before its superclass IOException. Socket-level failures
            // therefore report message_CANT_CONNECT, while timeouts and bad replies report
            // message_REFUSE_CONNECT. Both branches close the socket first.
            UtilLog.debug(TAG, "createConnect : " + "SocketException 无法连接上客户端 ");
            if (isScanActivity) {
                disConnect(false);
                scanActivity.refreshDialogView(message_CANT_CONNECT);
            } else {
                disConnect(false);
                mainActivity.refreshDialogView(message_CANT_CONNECT);

            }
        } catch (IOException e) {
            UtilLog.debug(TAG, "createConnect : " + "IOException 超时或者拒绝连接 ");
            if (isScanActivity) {
                disConnect(false);
                scanActivity.refreshDialogView(message_REFUSE_CONNECT);
            } else {
                disConnect(false);
                mainActivity.refreshDialogView(message_REFUSE_CONNECT);
            }
        } catch (IllegalArgumentException e) {
            // InetSocketAddress throws IllegalArgumentException for a port outside 0 to 65535, and
            // that case is reported as message_CANT_CONNECT.
            UtilLog.debug(TAG, "createConnect : " + "IllegalArgumentException 无法连接上客户端 ");
            if (isScanActivity) {
                disConnect(false);
                scanActivity.refreshDialogView(message_CANT_CONNECT);
            } else {
                disConnect(false);
                mainActivity.refreshDialogView(message_CANT_CONNECT);
            }
        }
    }

    //关闭socket连接
    public void disConnect(boolean successOnly) {
        // With no open socket this does nothing. Because check is cleared at the end, a second
        // call is also a no-op.
        if (check != null) {
            try {
                if (successOnly) {
                    // A successful session is ended by sending the single byte 0x0C before the
                    // streams are shut down. A failed one is only shut down.
                    check.getOutputStream().write(0x0C);
                }
                check.shutdownInput();//关闭输入流
                check.shutdownOutput();//关闭输出流
            } catch (IOException e) {
                Log.d(TAG, "disConnect: IOException " + successOnly);
            }
            // A socket that never connected refuses the shutdowns; it is closed all the same.
            try {
                check.close();
            } catch (IOException ignored) {
            }
            check = null;
        }
    }

    private void countInputCode(MainActivity mainActivity, String code) {
        // A result of -1 stops here with message_CANT_CONNECT. A result of 1 reads the Wi-Fi
        // address, and any other value reads the mobile one.
        int interType = UtilsInternet.checkInterConnect(mainActivity);
        if (interType == -1) {
            mainActivity.refreshDialogView(message_CANT_CONNECT);
            return;
        }
        String myIp;
        if (interType == 1) {
            myIp = UtilsInternet.getWifiIp(mainActivity);
        } else {
            myIp = UtilsInternet.getMobileIp();
        }
        Log.d(TAG, "countInputCode: myIp = " + myIp);
        // With interType 0, only an address beginning with 192 continues, because the target is
        // built from this phone's own first three octets.
        if (interType == 0 && !myIp.startsWith("192")) {
            mainActivity.refreshDialogView(message_CANT_CONNECT);
            return;
        }
        // The code must have at least four digits: the first three are the receiver's last IP
        // octet and the rest is its port. For example, code 0258080 gives lastIp 025, which is
        // reduced to 25, and port 8080.
        int port = Integer.parseInt(code.substring(3, code.length()));
        UtilLog.debug(TAG, "countInputCode : port = " + port);
        String lastIp = code.substring(0, 3);
        // Parsing and printing again strips leading zeros, so 005 becomes 5 and 010 becomes 10. A
        // value without a leading zero is used as typed.
        if (lastIp.startsWith("0")) {
            lastIp = String.valueOf(Integer.parseInt(lastIp));
        }
        UtilLog.debug(TAG, "countInputCode: lastIp = " + lastIp);
        String[] ipx = myIp.split("\\.");
        StringBuilder newIp = new StringBuilder();
        for (int i = 0; i < ipx.length; i++) {
            if (i == 3) {
                newIp.append(lastIp);
            } else {
                newIp.append(ipx[i]).append(".");
            }
        }
        String targetIp = newIp.toString();
        UtilLog.debug(TAG, "countInputCode: target ip = " + targetIp + "; port = " + port);
        String host = UtilsInternet.getHostName(targetIp);
        // When getHostName returns the string UN_KNOW_HOST, the method ends here without opening a
        // socket.
        if (!host.equals("UN_KNOW_HOST")) {
            Log.d(TAG, "connectWifi: 开始连接：" + host);
            mainActivity.updateCodeDialog(host);
            createConnect(mainActivity, null, targetIp, port);
            Log.d(TAG, "connectWifi: 连接中.... ");
        } else {
            mainActivity.refreshDialogView(message_CANT_CONNECT);
        }
    }


    /**
     * ==========================自动发现各种设备ip和端口，信息在TXT属性中传递=====================
     */

    private void registerDiscovery() {//在TXT属性里面写入时间戳，如果服务名有重复且时间大，说明投影仪重新扫描过，那么就用时间大的端口，
        // 否则旧端口有效，使用旧端口
        nsdHelper = new NsdHelper(nsdManager) {
            @Override
            void onNsdServiceResolved(NsdServiceInfo serviceInfo) {
                WifiBean wifiBean = new WifiBean();
                Map<String, byte[]> keyMap = serviceInfo.getAttributes();
                // Every TXT attribute value is parsed as a long timestamp, so with several
                // attributes the last one visited wins. A value that is not a number throws
                // NumberFormatException.
                keyMap.forEach((s, bytes) -> {
                    wifiBean.setSendTime(Long.parseLong(new String(bytes)));
                });
                wifiBean.setIp(serviceInfo.getHost().getHostAddress());
                wifiBean.setPort(serviceInfo.getPort());
                wifiBean.setWifiName(serviceInfo.getServiceName());
                // Same device means same IP and service name. One entry is kept, and it takes the
                // new port and timestamp only when the new timestamp is larger.
                if (!wifiBeanList.isEmpty()) {
                    boolean findSame = false;
                    for (int i = 0; i < wifiBeanList.size(); i++) {
                        if (wifiBeanList.get(i).getIp().equals(wifiBean.getIp()) &&
                                wifiBeanList.get(i).getWifiName().equals(wifiBean.getWifiName())) {//同一个设备
                            findSame = true;
                            // Example: a kept entry with time 100 and port 5000, plus a new one
                            // with time 200 and port 6000, leaves one entry with port 6000 and
                            // time 200. A new time of 50 changes nothing.
                            if (wifiBeanList.get(i).getSendTime() < wifiBean.getSendTime()) {
                                wifiBeanList.get(i).setPort(wifiBean.getPort());//时间戳更新，改为新端口
                                wifiBeanList.get(i).setSendTime(wifiBean.getSendTime());
                            }
                            break;
                        }
                    }
                    if (!findSame) {
                        wifiBeanList.add(wifiBean);
                    }
                } else {
                    wifiBeanList.add(wifiBean);
                }
            }

            // Lost services are not removed from wifiBeanList here; the list is only emptied by
            // the next main-mode refresh.
            @Override
            void onNsdServiceLost(NsdServiceInfo serviceInfo) {

            }
        };
        // Only the resolve listener is created here. The discovery listener is made on each
        // discoverServices call.
        nsdHelper.initializeNsd();
    }


    //弱引用，防止内存泄露
    private final WeakReference<Activity> activityWeakReference;

    /**
     * handleMessage and the delayed refresh task run on the looper given here. The scan flag fixes
     * the mode for this handler's whole life.
     */
    public HandlerManager(Looper mainLooper, Activity activity, boolean scan) {
        super(mainLooper);
        this.activityWeakReference = new WeakReference<>(activity);
        this.isScanActivity = scan;
    }

}
