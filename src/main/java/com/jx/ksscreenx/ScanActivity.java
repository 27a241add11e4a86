/*
 * Runs a QR-code scan screen that a camera preview feeds into a decoding handler through the
 * CaptureCallback methods. A decoded link that contains one of two redirect addresses is parsed
 * for a port and a comma-separated IP list. The IP that shares the device's subnet is posted, with
 * the port, to a HandlerManager running on a background "SCAN_CODE" thread. Public methods such as
 * openWaitDialog, refreshDialogView, closeConnectDialog and getMediaPower post their work to the
 * UI thread, where they drive the connect dialog and the overlay and screen-capture permission
 * steps. Local broadcasts either close the screen or return a hostname to the caller, and a
 * granted capture intent goes to the application's connect binder with the stored IP, port and
 * codec options. The camera, animator and receivers start in onResume and are released in onPause,
 * while finish() tears down the thread and the dialog.
 */
package com.jx.ksscreenx;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ff.qrcode.library.CaptureCallback;
import com.ff.qrcode.library.camera.CameraManager;
import com.ff.qrcode.library.utils.CaptureActivityHandler;
import com.ff.qrcode.library.utils.InactivityTimer;
import com.google.zxing.Result;
import com.jx.ksscreenx.helper.BeepManager;
import com.jx.ksscreenx.helper.HandlerManager;
import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.other.FloatDialogActivity;
import com.jx.ksscreenx.utils.UtilConnectDialog;
import com.jx.ksscreenx.utils.UtilLog;
import com.jx.ksscreenx.utils.UtilTwoStyleDialog;
import com.jx.ksscreenx.utils.UtilsInternet;
import com.jx.ksscreenx.utils.UtilsSystem;
import com.jx.ksscreenx.utils.UtilsToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Acts both as the decoder's CaptureCallback, which supplies the crop rect, the decoding handler
 * and the camera manager, and as the preview surface's callback, so the camera only opens once a
 * surface exists.
 */
public class ScanActivity extends AppCompatActivity implements CaptureCallback, SurfaceHolder.Callback {

    /**
     * Decoding handler. It is reset to null in startScan and pauseScan and rebuilt in initCamera,
     * so it is null between a pause and the next camera open.
     */
    private CaptureActivityHandler handler;

    private Context context;
    /**
     * Set true by the first surfaceCreated and false by surfaceDestroyed; startScan uses it to
     * choose between opening the camera at once and waiting for the surface callback.
     */
    private boolean isHasSurface;
    /**
     * Set by pauseScan so the next startScan resumes the paused scan-line animator instead of
     * starting it again from the top.
     */
    private boolean isPause;

    private ImageView scanLine;

    //状态框
    private UtilConnectDialog connectDialog;

    private BeepManager beepManager;
    private CameraManager cameraManager;
    private InactivityTimer inactivityTimer;

    //控件
    private View scanContainer;//显示相机的控件对象
    private ImageView scanCropView;//扫描框对象
    private Rect mCropRect;//保存扫描框的矩形对象
    private SurfaceView scanPreview;//预览的view
    private ImageView scanResultWaiting;

    /**
     * Lives on handlerThread's looper. It is set to null in finish(), and every later send either
     * checks for null or catches the resulting NullPointerException.
     */
    private HandlerManager scanHandlerManager;
    private HandlerThread handlerThread;
    /**
     * Filled by openWaitDialog and handed back to the caller in jumpProject's result intent.
     */
    private String hostname = null;
    private ConnectivityManager connectivityManager;
    /**
     * onLost is delivered on a connectivity thread, not the UI thread, so the no-network dialog is
     * posted with runOnUiThread.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            runOnUiThread(ScanActivity.this::showNoNetDialog);
        }
    };
    /**
     * Stops a second no-network dialog from stacking on the first; each button and the dismiss
     * callback clear it again.
     */
    private boolean isShowNoNet = false;
    private ObjectAnimator objectAnimator;
    /**
     * options, clickPort and clickIp are stored by getMediaPower and read later by
     * afterProjectAllow, once the permission steps have finished.
     */
    private List<CodecOption> options = null;
    private int clickPort = 0;
    private String clickIp;
    private static final String TAG = "ScanActivity";
    //handler广播
    private final HandlerReceiver scanHandleReceiver = new HandlerReceiver(new HandlerReceiver.HandlerCallBack() {
        @Override
        public void usbConnect() {
            UtilLog.debug(TAG, "usbConnect : 防止用户在扫码界面开启USB连接");
            MyApplication.getInstance().setUnderUsbOpen(true);
            finish();
        }

        @Override
        public void wifiConnect() {

        }

        @Override
        public void scanConnect() {
            UtilLog.debug(TAG, "scanConnect : 断开一开始连接的socket，此时已经完成截取权限请求");
            // scanHandlerManager is null once finish() has run; the catch lets a broadcast that
            // arrives after that point pass silently.
            try {
                scanHandlerManager.sendEmptyMessage(HandlerManager.message_SUCCESS_CONNECT);
            } catch (NullPointerException e) {
                //ignore
            }
        }

        @Override
        public void endProject() {

        }

        @Override
        public void jumpProject() {
            UtilLog.debug(TAG, "jumpProject : 服务端收到WiFi连接的状态，关闭页面，将数据回传MainActivity");
            UtilLog.debug(TAG, "jumpProject : hostname = " + hostname);
            // The result carries the stored hostname and isScan=true back to the activity that
            // started this screen, before it closes.
            Intent intent = new Intent();
            intent.putExtra("name", hostname);
            intent.putExtra("isScan", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    });

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. It receives the result of the request started by
     * UtilsSystem.tryToGetProjectPermission.
     */
    private final ActivityResultLauncher<Intent> scanAcProjectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                // With no connect binder yet, afterProjectAllow is deferred into the application's
                // serviceBindCallback, which clears itself after one run, and initService is
                // started. Otherwise afterProjectAllow runs at once.
                if (MyApplication.getInstance().getConnectBinder() == null) {
                    MyApplication.getInstance().serviceBindCallback = () -> {
                        afterProjectAllow(result.getData());
                        MyApplication.getInstance().serviceBindCallback = null;
                    };
                    MyApplication.getInstance().initService();
                } else {
                    afterProjectAllow(result.getData());
                }
            } else {
                // On refusal, message_CLOSE_CONNECT goes to the scan handler, if it still exists.
                UtilsToast utilsToast = new UtilsToast(context, "拒绝权限");
                utilsToast.show(Toast.LENGTH_SHORT, Gravity.CENTER, R.string.refuse_power);
                if (scanHandlerManager != null) {
                    scanHandlerManager.sendEmptyMessage(HandlerManager.message_CLOSE_CONNECT);
                }
            }
        }
    });
    /**
     * Request code for the overlay-permission settings screen, matched in onActivityResult.
     */
    private static final int FLOAT_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan);
        UtilsSystem.setTranslucentStatus(ScanActivity.this);
        context = ScanActivity.this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        initView();

        initScanAnimator();

        // Created once here and quit only in finish(), so the same thread and HandlerManager
        // survive every pause and resume cycle.
        handlerThread = new HandlerThread("SCAN_CODE");
        handlerThread.start();
        scanHandlerManager = new HandlerManager(handlerThread.getLooper(), this, true);

        // The network callback is registered in every onResume and unregistered in every onPause,
        // which keeps the calls paired.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void initView() {
        scanPreview = findViewById(R.id.camera_view);
        scanContainer = findViewById(R.id.scan_gray_view);
        scanCropView = findViewById(R.id.scan_view_frame);
        scanLine = findViewById(R.id.scan_view_line);
        scanResultWaiting = findViewById(R.id.scan_next);

        ImageView scanBackBtn = findViewById(R.id.scan_back);
        scanBackBtn.setOnClickListener(v -> {
            finish();
        });
    }

    private void showNoNetDialog() {
        if (!isShowNoNet) {
            UtilTwoStyleDialog noNetDialog = new UtilTwoStyleDialog(this);
            noNetDialog.create(
                    "No network connection, please check your network settings.",
                    "Cancel",
                    "Open");
            noNetDialog.setListen();
            noNetDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
                @Override
                public void leftBtn() {
                    noNetDialog.finish();
                    isShowNoNet = false;
                }

                @Override
                public void rightBtn() {
                    isShowNoNet = false;
                    noNetDialog.finish();
                    Intent intent = new Intent(
                            Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void dismiss() {
                    isShowNoNet = false;
                }
            });
            noNetDialog.setCancelable(false);
            noNetDialog.setCanceledOnTouchOutside(false);
            isShowNoNet = true;
            if (!isFinishing()) {
                noNetDialog.show();
            }
        }
    }

    private void initScanAnimator() {
        // The line animates from its current translationY down to 190 dp converted to pixels,
        // linearly over 4000 ms. RESTART makes each loop jump back to the start instead of
        // reversing.
        float startY = scanLine.getTranslationY();
        //通过改变轴使其在父视图的相对位置发生改变，实现扫描移动的效果
        float endY = UtilsSystem.dp2px(this, 190.0F);
        objectAnimator = ObjectAnimator.ofFloat(scanLine, "translationY", startY, endY);
        objectAnimator.setDuration(4000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure anywhere in this block, whether in registering the receivers or in opening the
        // camera, shows the camera-error toast and closes the screen.
        try {
            registerScanReceiver();
            // API 24 and above follow the default network. Older versions register a plain
            // NetworkRequest for the same onLost callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }

            // The callback only reports a network being lost, so a device that is already offline
            // when the screen resumes is caught by this direct check.
            if (UtilsInternet.checkInterConnect(context) == UtilsInternet.NO_NETWORK) {
                showNoNetDialog();
            }

            startScan();
        } catch (Exception e) {
            displayViewBug();
        }
    }

    @Override
    protected void onPause() {
        //在挂起的时候需要关闭资源或者动画
        try {
            // Scanning stops first, then the callbacks are removed. super.onPause() is called on
            // both paths because an Activity that skips it throws SuperNotCalledException.
            pauseScan();
            connectivityManager.unregisterNetworkCallback(networkCallback);
            unregisterScanReceiver();
            super.onPause();
        } catch (Exception e) {
            super.onPause();
            displayViewBug();
        }

    }


    /**
     * 启动
     */
    private void startScan() {
        // A fresh InactivityTimer, BeepManager and CameraManager are made on every resume, and
        // pauseScan releases the beep manager and the camera driver.
        inactivityTimer = new InactivityTimer(ScanActivity.this);
        beepManager = new BeepManager(ScanActivity.this);
        if (isPause) {
            objectAnimator.resume();
            isPause = false;
        } else {
            objectAnimator.start();
        }

        cameraManager = new CameraManager(ScanActivity.this);
        // Clearing the handler makes initCamera build a new decoding handler bound to the new
        // CameraManager.
        handler = null;
        // When the surface survived the pause, the camera opens now. Otherwise surfaceCreated
        // opens it once the surface exists.
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(ScanActivity.this);
        }
        if (inactivityTimer != null) {
            inactivityTimer.onResume();
        }
    }

    /**
     * 停止
     */
    private void pauseScan() {
        // Decoding is stopped synchronously before the camera driver is closed, so no decode runs
        // against a closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        beepManager.close();
        cameraManager.closeDriver();
        // The surface callback is kept while a surface exists so that surfaceDestroyed can still
        // clear isHasSurface. startScan only re-adds it when no surface exists.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(ScanActivity.this);
        }
        objectAnimator.pause();
        isPause = true;//判断动画是否暂停
    }


    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("SurfaceHolder is null");
        }
        // Both startScan and surfaceCreated can reach this point; an already-open camera returns
        // early, leaving the existing handler and crop rect in place.
        if (cameraManager.isOpen()) {//是否占用相机
            Log.e(TAG, "surfaceCreated: camera is open");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);//打开相机驱动
            if (handler == null) {
                //初始化解析二维码的handler
                handler = new CaptureActivityHandler(ScanActivity.this, cameraManager, 0x300);
            }
            // Message 10005 is posted to the decoding handler with no delay. The same message is
            // sent again after every dismissed dialog or rejected code, and that is how scanning
            // resumes.
            handler.sendEmptyMessageDelayed(10005, 0);
            // Runs after openDriver because it needs the camera resolution that the open camera
            // reports.
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayViewBug();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayViewBug();
        }
    }

    private void displayViewBug() {
        if (context != null) {
            UtilsToast utilsToast = new UtilsToast(context, "相机出现BUG！？");
            utilsToast.show(Toast.LENGTH_LONG, Gravity.CENTER, R.string.camera_open_fail);
            finish();
        }
    }

    /**
     * 设置扫描框的位置
     */
    private void initCrop() {
        // The camera resolution's x and y are swapped so that the camera size lines up with the
        // layout's width and height.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 **/
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        int cropTop = location[1];

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 **/
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 **/
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 **/
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 **/
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 **/
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 **/
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "surfaceCreated: SurfaceHolder is null");
            return;
        }
        // Only the first creation opens the camera; repeated calls are ignored until
        // surfaceDestroyed resets the flag.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isHasSurface = false;
    }


    @Override
    public Rect getCropRect() {
        return mCropRect;
    }


    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        //解码成功
        beepManager.playBeepSoundAndVibrate();
        scanLine.setVisibility(View.GONE);
        scanResultWaiting.setVisibility(View.VISIBLE);
        int interConnect = UtilsInternet.checkInterConnect(context);
        // Offline, the failure dialog is shown without parsing the code.
        if (interConnect == UtilsInternet.NO_NETWORK) {
            initConnectStateDialog(true);
        } else {
            String decode = null;
            try {
                // A malformed percent escape throws IllegalArgumentException, which leaves decode
                // null, and such a code ends in initConnectStateDialog(false).
                decode = URLDecoder.decode(result.getText(), "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            if (decode != null && (decode.contains("https://redirect-one.example/screenRedirect") || decode.contains("https://redirect-two.example/screenRedirect"))) {
                UtilLog.debug(TAG, "handleDecode : url = " + decode);
                // A matching link with no query string is rejected with a toast, and scanning
                // restarts at once without a dialog.
                if (decode.indexOf("?") == -1) {
                    UtilLog.debug(TAG, "handleDecode : 乱码了，继续扫码");
                    scanResultWaiting.setVisibility(View.GONE);
                    scanLine.setVisibility(View.VISIBLE);
                    Toast.makeText(context, R.string.scan_wrong, Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(10005, 0);
                } else {
                    try {
                        // Any parsing failure inside calculateIp, such as a missing '&' or a port
                        // that is not a number, shows the failure dialog.
                        calculateIp(interConnect, decode);
                    } catch (Exception e) {
                        initConnectStateDialog(true);
                    }
                }
            } else {
                initConnectStateDialog(false);
            }
        }
    }

    /**
     * 从二维码参数中找出与本机同一子网的ip并发起连接
     */
    private void calculateIp(int interCheck, String qrCode) throws Exception {
        UtilLog.debug(TAG, "calculateIp : currentThread name = " + Thread.currentThread().getName());
        String myIp;
        // The device IP comes from the Wi-Fi interface on Wi-Fi and from the mobile lookup
        // otherwise; the same mask is then applied to every candidate IP.
        if (interCheck == UtilsInternet.WIFI) {
            myIp = UtilsInternet.getWifiIp(context);
        } else {
            myIp = UtilsInternet.getMobileIp();
        }
        String mask = UtilsInternet.getIpAddrMask(myIp);
        if (myIp.equals("0.0.0.0") || mask.equals("0.0.0.0") || (interCheck == UtilsInternet.MOBILE && !myIp.startsWith("192"))) {//ip或掩码无效，或移动网络下不是192开头的地址，则显示不可用
            initConnectStateDialog(true);
        } else {
            String mySubnet = UtilsInternet.countIpAddress(myIp, mask);
            UtilLog.debug(TAG, "my subnetIp: = " + mySubnet);
            String parameter = qrCode.substring(qrCode.indexOf("?"));
            String parameterOfPort = parameter.substring(0, parameter.indexOf("&"));
            int port = Integer.parseInt(parameterOfPort.substring(parameterOfPort.indexOf("=") + 1));
            UtilLog.debug(TAG, "calculateIp : port = " + port);
            String parameterOfIp = parameter.substring(parameter.indexOf("&"));
            String ips = parameterOfIp.substring(parameterOfIp.indexOf("=") + 1);
            UtilLog.debug(TAG, "calculateIp : IP = " + ips);
            String[] ipTotal = ips.split(",");
            String targetIp = null;
            // Each candidate's subnet, computed with the device's own mask, is compared with the
            // device's subnet. The first match in list order wins and the loop stops there.
            for (String item : ipTotal) {
                String subnet = UtilsInternet.countIpAddress(item, mask);
                UtilLog.debug(TAG, "countSubnet : " + subnet);
                if (subnet != null && !subnet.isEmpty() && subnet.equals(mySubnet)) {
                    targetIp = item;
                    break;
                }
            }
            // When no listed IP is on the device's subnet, the failure dialog is shown and nothing
            // is sent.
            if (targetIp == null) {
                initConnectStateDialog(true);
                UtilLog.debug(TAG, "calculateIp : -------------targetIp == null---------");
            } else {
                //回调数据
                Bundle bundle = new Bundle();
                bundle.putInt(HandlerManager.bundleKey_port, port);
                bundle.putString(HandlerManager.bundleKey_ip, targetIp);
                // message_REFRESH carries the port and the chosen IP to the scan handler thread. It
                // is dropped if finish() has already cleared the manager.
                Message msg = new Message();
                msg.what = HandlerManager.message_REFRESH;
                msg.setData(bundle);
                if (scanHandlerManager != null) {
                    scanHandlerManager.sendMessage(msg);
                }
            }
        }
    }


    /**
     * 显示连接等待框
     */
    public void openWaitDialog(final String hostName) {
        // Posted to the UI thread so that callers on other threads can use it. The stored hostname
        // falls back to a fixed label when null, and an existing connect dialog is left as it is.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (hostName != null) {
                    hostname = hostName;
                } else {
                    hostname = "未知";
                }
                Log.d(TAG, "connectWifi: 开始连接：" + hostName);
                if (connectDialog == null) {
                    initConnectStateDialog(hostName);
                }
                Log.d(TAG, "connectWifi: 连接中.... ");
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * This result dialog is a local object, not connectDialog, so closeConnectDialog and finish()
     * cannot close it. Only its own dismiss restores the scan line and sends 10005.
     */
    private void initConnectStateDialog(boolean connectFailed) {
        if (context != null) {
            UtilConnectDialog utilConnectDialog = new UtilConnectDialog(this);
            utilConnectDialog.create(connectFailed);
            utilConnectDialog.setCancelable(false);
            utilConnectDialog.setCanceledOnTouchOutside(false);
            utilConnectDialog.setBtnOnclickListen(new UtilConnectDialog.BtnOnclickListen() {
                @Override
                public void leftBtn() {
                }

                @Override
                public void rightBtn() {
                }

                @Override
                public void dismiss() {
                    // If any step throws NullPointerException, the view reset and the rescan
                    // message are tried again without closing the dialog.
                    try {
                        scanResultWaiting.setVisibility(View.GONE);
                        scanLine.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(10005, 0);
                        utilConnectDialog.finish();
                    } catch (NullPointerException e) {
                        //ignore
                        scanResultWaiting.setVisibility(View.GONE);
                        scanLine.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(10005, 0);
                    }
                }
            });
            if (!isFinishing()) {
                utilConnectDialog.show();
            }
        }
    }

    /**
     * Stored in connectDialog so that refreshDialogView can update it and closeConnectDialog or
     * finish() can close it. Its dismiss clears the field and restarts scanning.
     */
    private void initConnectStateDialog(String hostName) {
        if (context != null) {
            connectDialog = new UtilConnectDialog(this);
            connectDialog.create(hostName);
            connectDialog.setCancelable(false);
            connectDialog.setCanceledOnTouchOutside(false);
            connectDialog.setBtnOnclickListen(new UtilConnectDialog.BtnOnclickListen() {
                @Override
                public void leftBtn() {
                }

                @Override
                public void rightBtn() {
                }

                @Override
                public void dismiss() {
                    connectDialog.finish();
                    connectDialog = null;
                    scanResultWaiting.setVisibility(View.GONE);
                    scanLine.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(10005, 0);
                }
            });
            if (!isFinishing()) {
                connectDialog.show();
            }
        }
    }

    public void closeConnectDialog() {
        // Does nothing when no connect dialog is open. Otherwise it closes the dialog, restores
        // the scan line and restarts decoding.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (connectDialog != null) {
                    connectDialog.finish();
                    connectDialog = null;
                    scanResultWaiting.setVisibility(View.GONE);
                    scanLine.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(10005, 0);
                }
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * Only message_WAIT_CONNECT, message_REFUSE_CONNECT and message_CANT_CONNECT are handled;
     * other values are ignored. Each case creates the connect dialog if it is missing before
     * updating it.
     */
    public void refreshDialogView(int status) {
        switch (status) {
            case HandlerManager.message_WAIT_CONNECT:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A waiting dialog uses the stored hostname or a "connecting" label.
                            // If initConnectStateDialog skipped creation because context was null,
                            // connectDialog stays null and the catch absorbs the failed call.
                            if (connectDialog == null) {
                                if (hostname != null) {
                                    initConnectStateDialog(hostname);
                                } else {
                                    initConnectStateDialog("连接中...");
                                }
                            }
                            connectDialog.waitConnect();
                        } catch (NullPointerException e) {
                            //ignore
                        }
                    }
                });
                break;
            case HandlerManager.message_REFUSE_CONNECT:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (connectDialog == null) {
                                // The refused and cannot-connect cases create a missing dialog
                                // with the fixed "XXX" label instead of the hostname.
                                initConnectStateDialog("XXX");
                            }
                            connectDialog.refuseConnect();
                        } catch (NullPointerException e) {
                            //ignore
                        }
                    }
                });
                break;
            case HandlerManager.message_CANT_CONNECT:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (connectDialog == null) {
                                initConnectStateDialog("XXX");
                            }
                            connectDialog.cantConnect();
                        } catch (NullPointerException e) {
                            //ignore
                        }
                    }
                });
                break;
        }
    }

    /**
     * Stores the codec options, IP and port for afterProjectAllow. The overlay permission is asked
     * for first, then screen capture.
     */
    public void getMediaPower(List<CodecOption> options, int clickPort, String clickIp) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ScanActivity.this.options = options;
                ScanActivity.this.clickIp = clickIp;
                ScanActivity.this.clickPort = clickPort;

                // Without overlay permission, the hint dialog shows first. Its left button goes
                // straight to the capture request, and its right button reaches the same request
                // through onActivityResult with FLOAT_CODE.
                if (!Settings.canDrawOverlays(ScanActivity.this)) {
                    showFloatHintDialog();
                } else {
                    UtilsSystem.tryToGetProjectPermission(ScanActivity.this, scanAcProjectLauncher);
                }
            }
        };
        runOnUiThread(runnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the overlay settings screen returns, screen capture is requested whatever the
        // result code. The float view is opened only on RESULT_OK, and a failure there, such as an
        // unbound binder, is ignored.
        if (requestCode == FLOAT_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    MyApplication.getInstance().getConnectBinder().openFloatView();
                } catch (Exception e) {
                    //ignore
                }
            }
            UtilsSystem.tryToGetProjectPermission(this, scanAcProjectLauncher);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Runs on every way out: the back button, a USB broadcast, jumpProject and the
        // camera-error path. HandlerThread.quit drops any messages still queued, and nulling the
        // manager makes later sends skip or fail quietly.
        super.finish();
        handlerThread.quit();
        if (scanHandlerManager != null) {
            scanHandlerManager = null;
        }

        if (objectAnimator != null) {
            // The animator, the inactivity timer and any open connect dialog are released before
            // the fade transition is applied.
            objectAnimator.end();
        }

        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }

        if (connectDialog != null) {
            connectDialog.finish();
            connectDialog = null;
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Registered in onResume and unregistered in onPause, so these broadcasts are only handled
     * while the screen is in the foreground. The action strings must match the cases in onReceive.
     */
    private void registerScanReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("scanConnect");
        intentFilter.addAction("usbConnect");
        intentFilter.addAction("jumpProject");
        localBroadcastManager.registerReceiver(scanHandleReceiver, intentFilter);
    }

    private void unregisterScanReceiver() {
        localBroadcastManager.unregisterReceiver(scanHandleReceiver);
    }


    /**
     * Dispatches usbConnect, scanConnect and jumpProject broadcasts to the callback by action
     * string. A null intent, a null callback and any other action are all ignored.
     */
    public static class HandlerReceiver extends BroadcastReceiver {
        public HandlerReceiver(HandlerCallBack callBack) {
            this.callBack = callBack;
        }

        public interface HandlerCallBack {
            void usbConnect();

            void wifiConnect();

            void scanConnect();

            void endProject();

            void jumpProject();
        }

        private final HandlerCallBack callBack;


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (callBack != null) {
                    switch (intent.getAction()) {
                        case "usbConnect":
                            callBack.usbConnect();
                            break;
                        case "scanConnect":
                            callBack.scanConnect();
                            break;
                        case "jumpProject":
                            callBack.jumpProject();
                            break;
                        default:
                            break;
                    }
                }
            }
        }


    }

    private void showFloatHintDialog() {
        AlertDialog floatDialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_head_two, null);
        floatDialog.setView(dialogView);
        // The window is adjusted after show(), because AlertDialog applies its own layout when it
        // is first shown.
        floatDialog.show();
        Window window = floatDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.x = 0;
        params.y = 0;
        float lenScreen = getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        // The width is the screen width divided by 1.28, cast down; for example, 1080 px gives 843
        // px.
        params.width = (int) ((lenScreen) / 1.28);//宽度
        window.setAttributes(params);
        floatDialog.setCancelable(false);
        floatDialog.setCanceledOnTouchOutside(false);
        //设置监听
        TextView leftBtn = floatDialog.findViewById(R.id.dialog_leftBtn_twoStyle);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatDialog.dismiss();
                UtilsSystem.tryToGetProjectPermission(ScanActivity.this, scanAcProjectLauncher);
            }
        });
        TextView rightBtn = floatDialog.findViewById(R.id.dialog_rightBtn_twoStyle);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatDialog.dismiss();
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(permissionIntent, FLOAT_CODE);
                // About one second after the settings screen opens, FloatDialogActivity is started
                // on top of it. The Handler is built on the UI thread inside onClick, so the
                // delayed task already runs there.
                new Handler().postDelayed(() -> {
                    runOnUiThread(() -> {
                        startActivity(new Intent(ScanActivity.this, FloatDialogActivity.class));
                    });
                }, 1000);
            }
        });
    }

    /**
     * The connect binder must already exist; the launcher callback only calls this once the binder
     * is bound. The capture intent is passed with the IP, port and options stored by
     * getMediaPower.
     */
    private void afterProjectAllow(Intent screenCaptureIntent) {
        MyApplication.getInstance().getConnectBinder().openFloatView();
        MyApplication.getInstance().getConnectBinder().doTask(screenCaptureIntent, clickIp, clickPort, options, 1);
    }
}
