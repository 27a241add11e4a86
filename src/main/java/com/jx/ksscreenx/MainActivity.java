/*
 * Hosts the app's two-tab main screen and routes requests from the home tab through permission
 * prompts, explanation dialogs and screen-capture consent before handing the work on. Connect and
 * refresh requests become messages for a HandlerManager that runs on its own HandlerThread.
 * Results come back through public methods such as refreshDialogView, updateRefreshing,
 * getMediaPower and closeConnectDialog, which post their UI work to the main thread. State is
 * shared through the home fragment's view model, a single connectDialog field and flags in the
 * "userdata" preferences. onCreate must run initLocatePermission before preferences, the broadcast
 * manager or the network callback are used, and the receiver is registered in onResume and removed
 * in onPause.
 */
package com.jx.ksscreenx;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jx.ksscreenx.bean.WifiBean;
import com.jx.ksscreenx.databinding.ActivityMainBinding;
import com.jx.ksscreenx.helper.HandlerManager;
import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.other.FloatDialogActivity;
import com.jx.ksscreenx.ui.home.HomeFragment;
import com.jx.ksscreenx.ui.home.HomeViewModel;
import com.jx.ksscreenx.ui.mine.MineFragment;
import com.jx.ksscreenx.utils.UtilAppRelation;
import com.jx.ksscreenx.utils.UtilConnectDialog;
import com.jx.ksscreenx.utils.UtilTwoStyleDialog;
import com.jx.ksscreenx.utils.UtilsInternet;
import com.jx.ksscreenx.utils.UtilsSystem;
import com.jx.ksscreenx.utils.UtilsToast;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private static final String XXW = "test_XXW";
    /**
     * Name of the device being connected to. It is set from a tapped Wi-Fi entry, a scan result or
     * a code dialog update, and it is cleared on a USB connection so the project view shows an
     * empty name.
     */
    private String connectName = null;
    private ActivityMainBinding binding;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private Context context;
    /**
     * checkEnableGood needs both project_times and open_times to reach this value before the
     * rating dialog can appear for the first time.
     */
    private int max_times = 5;//触发good弹窗所需的次数
    private ConnectivityManager connectivityManager;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private LocalBroadcastManager localBroadcastManager;
    private HandlerReceiver handlerReceiver;
    /**
     * At most one connection-state dialog exists at a time. Every path that closes it also sets
     * this field to null, so the next initConnectStateDialog call builds a fresh one.
     */
    private UtilConnectDialog connectDialog;
    /**
     * Callbacks that the home fragment calls when the user acts. The listener is passed to
     * HomeFragment when the fragment is created in checkedChangeListener.
     */
    private final HomeFragment.HomeClickListener homeClickListener = new HomeFragment.HomeClickListener() {
        @Override
        public void CameraRequest() {
            // Devices with no camera of any kind get a toast and never reach the permission or
            // scan flow.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                // On the first use, an explanation dialog comes before the system prompt. Its
                // button writes firstCamera=false, so later taps go straight to
                // checkCameraPermission.
                if (sharedPreferences.getBoolean("firstCamera", true)) {

                    showFirstCameraDialog();
                } else {
                    checkCameraPermission();

                }
            } else {
                new UtilsToast(MainActivity.this, "Camera not available.").show(Toast.LENGTH_LONG, Gravity.BOTTOM);
            }

        }

        @Override
        public void ConnectRequest(WifiBean wifiBean) {
            // The Wi-Fi name is stored and shown in the dialog before the connect message is sent,
            // so WAIT_CONNECT updates can reuse it if the dialog has to be rebuilt.
            connectName = wifiBean.getWifiName();
            initConnectStateDialog(connectName);
            if (handlerManager != null) {
                Bundle bundle = new Bundle();
                bundle.putString(HandlerManager.bundleKey_ip, wifiBean.getIp());
                bundle.putInt(HandlerManager.bundleKey_port, wifiBean.getPort());
                // The IP and port travel in the message bundle under HandlerManager's keys. After
                // onDestroy has nulled handlerManager, the dialog still opens but no message is
                // sent.
                Message msg = new Message();
                msg.what = HandlerManager.message_START_CONNECT;
                msg.setData(bundle);
                handlerManager.sendMessage(msg);
            }
        }

        @Override
        public void StartRefresh() {
            if (handlerManager != null) {
                // The handler thread carries out the refresh. Nothing is sent once handlerManager
                // has been cleared in onDestroy.
                handlerManager.sendEmptyMessage(HandlerManager.message_REFRESH);

            }
        }


        @Override
        public void SourceRequest() {
            // The first request shows an explanation dialog that leads to checkSourcePermission.
            // After that, a refusal recorded in isRefuseMic opens the settings dialog; otherwise
            // the system prompt is launched.
            if (sharedPreferences.getBoolean("firstMic", true)) {
                showFirstSourceDialog();
            } else {
                try {
                    //当首次拒绝之后在进入录音权限获取界面的话——提示去开启权限界面
                    if (isRefuseMic) {
                        showSourceErrorDialog();
                    } else {
                        sourceLaunch.launch(Manifest.permission.RECORD_AUDIO);
                    }
                } catch (NullPointerException e) {
                    sourceLaunch.launch(Manifest.permission.RECORD_AUDIO);
                }

            }

        }

        @Override
        public void CodeRequest(String code) {
            // PIN codes are checked only when some network is available. Without one, the
            // connection dialog goes straight to its "can't connect" state.
            if (UtilsInternet.checkInterConnect(MainActivity.this) != UtilsInternet.NO_NETWORK) {
                checkCode(code);

            } else {
                refreshDialogView(HandlerManager.message_CANT_CONNECT);
            }

        }

        @Override
        public void checkEnableGood() {
            if (sharedPreferences != null) {
                // Both counters default to 1. Example with max_times 5: project_times 4 and
                // open_times 5 writes project_times 5, and the next call shows the dialog.
                // project_times only rises while no alert time is stored.
                int project_times = sharedPreferences.getInt("project_times", 1);
                int open_times = sharedPreferences.getInt("open_times", 1);
                long last_alert_time = sharedPreferences.getLong("last_alert_time", 0);
                // An alert time of 0 means no answer has been recorded yet. A dialog that is
                // showing but unanswered leaves it at 0, so later calls try to show it again.
                if (last_alert_time == 0) {
                    //第一次弹窗的逻辑
                    //last_alert_time等于0的时候，次数达到就可以弹窗了
                    if (project_times >= max_times && open_times >= max_times) {
                        //弹窗
                        showGoodDialog();

                    } else {
                        //次数叠加
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("project_times", project_times + 1);
                        editor.apply();
                    }
                } else {
                    //不等0
                    boolean is_go_good = sharedPreferences.getBoolean("is_go_good", false);
                    Date last_time_date = new Date(last_alert_time);
                    // Once an answer has been recorded, the counters stay frozen until the
                    // cool-down has passed. Then everything resets to the starting values and
                    // counting begins again.
                    boolean isOverTime = isOverDate(last_time_date, is_go_good);
                    if (isOverTime) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("last_alert_time", 0);
                        editor.putInt("project_times", 1);
                        editor.putInt("open_times", 1);
                        editor.apply();
                    }
                }
            }
        }

        @Override
        public void showCaptureHint() {
            if (sharedPreferences != null) {
                // Unless the user has ticked "no more" in the capture dialog, the dialog explains
                // capture first. With the flag set, projection consent is asked for directly and
                // handled by projectUSBLauncher.
                boolean is_no_need_hint = sharedPreferences.getBoolean("is_no_need_hint", false);
                if (!is_no_need_hint) {
                    showCaptureDialog(true);
                } else {
                    UtilsSystem.tryToGetProjectPermission(MainActivity.this, projectUSBLauncher);
                }
            }
        }

        @Override
        public void locatePermissionRequest() {
            // A Wi-Fi name can be shown only with fine location granted. Without it, the code
            // picks between the first-time explanation, the settings dialog and the system prompt.
            int point_state = MainActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (point_state != PackageManager.PERMISSION_GRANTED) {
                // The in-memory flag is cleared here right away, while the stored firstOpenApp
                // value changes only when the user taps the dialog button.
                if (isFirstOpen) {
                    isFirstOpen = false;
                    showFirstFocusDialog();

                } else {
                    // isRefusePoint starts as true when nothing is stored, and only agreePoint
                    // writes false. So before a grant is recorded, this branch opens the settings
                    // dialog instead of prompting again.
                    if (isRefusePoint) {
                        showLocationDialog();

                    } else {
                        checkPointPermission();

                    }
                }
            } else {
                // With the permission already granted, the tap only refreshes the Wi-Fi name in
                // the view model.
                if (homeFragment != null) {
                    if (homeFragment.getHomeViewModel() != null) {
                        homeFragment.getHomeViewModel().setWifiName(UtilsInternet.getWifiName(MainActivity.this));
                    }
                }

            }


        }

        @Override
        public void usbTabStartService() {
            if (sharedPreferences != null) {
                // The USB tab uses its own "no more" flag, separate from is_no_need_hint, so each
                // of the two capture hints can be hidden on its own.
                boolean isNoNeedShow = sharedPreferences.getBoolean("is_usb_tab_no_need_hint", false);
                if (!isNoNeedShow) {
                    showCaptureDialog(false);
                } else {
                    justUsbTabAction();
                }
            }

        }
    };

    /**
     * Asks for screen-capture consent. The answer is handled by requireUSBTabProject, which only
     * starts the service.
     */
    public void justUsbTabAction() {
        UtilsSystem.tryToGetProjectPermission(MainActivity.this, requireUSBTabProject);
    }

    /**
     * A granted result starts the application's service. A refusal does nothing here.
     */
    private final ActivityResultLauncher<Intent> requireUSBTabProject = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            MyApplication.getInstance().initService();
        }
    });
    /**
     * Created in onCreate on handlerThread's looper and set to null in onDestroy. Every sender
     * checks for null first.
     */
    private HandlerManager handlerManager;
    private HandlerThread handlerThread;
    /**
     * goodDialog is kept so showGoodDialog can tell whether one is already showing. captureDialog
     * is kept so it is built only once and so endProject can dismiss it.
     */
    private AlertDialog goodDialog, captureDialog;
    /**
     * Each tab's fragment is created lazily on its first selection and kept afterwards. Switching
     * tabs hides both fragments and shows only the chosen one, so no state is lost.
     */
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Everything is hidden first in the same transaction, so exactly one fragment is
            // visible after the commit.
            hideAllFragment(fragmentTransaction);
            switch (checkedId) {
                case R.id.rb_tab_main:
                    // A fragment is added only once. Adding it again would put a second instance
                    // into the same container.
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment(homeClickListener);
                        fragmentTransaction.add(R.id.fg_container, homeFragment);
                    } else {
                        fragmentTransaction.show(homeFragment);
                    }
                    break;
                case R.id.rb_tab_personal:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        fragmentTransaction.add(R.id.fg_container, mineFragment);
                    } else {
                        fragmentTransaction.show(mineFragment);
                    }
                    break;
            }
            fragmentTransaction.commit();
        }
    };

    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms send the user home, while presses at 0 ms and 2500
        // ms show the toast a second time and restart the window.
        if (System.currentTimeMillis() - lastPressTime > 2000) {//判断2次点击的时间间隔2s
            UtilsToast utilsToast = new UtilsToast(this, "Press again to exit");
            utilsToast.show(Toast.LENGTH_SHORT, Gravity.BOTTOM);
            lastPressTime = System.currentTimeMillis();
        } else {
            // Starting the home screen sends the task to the background. The activity is not
            // finished here, so onDestroy does not run as part of this path.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Keeps the view model's net state current. The callback is registered in initLocatePermission
     * and unregistered in onDestroy.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            if (homeFragment != null) {
                if (homeFragment.getHomeViewModel() != null) {
                    // Mapping: a validated Wi-Fi network gives 1, a validated network on another
                    // transport gives 0, and a network that is not validated gives -1, the same
                    // value onLost sets.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            homeFragment.getHomeViewModel().setNetState(1);
                        } else {
                            homeFragment.getHomeViewModel().setNetState(0);
                        }
                    } else {
                        homeFragment.getHomeViewModel().setNetState(-1);
                    }
                }

            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            if (homeFragment != null) {
                if (homeFragment.getHomeViewModel() != null) {
                    homeFragment.getHomeViewModel().setNetState(-1);
                }

            }
            // Every lost default network brings up the no-network dialog. The isShowNoNet flag
            // keeps it from stacking; the callback runs off the main thread, so the dialog is
            // posted to it.
            runOnUiThread(MainActivity.this::showNoNetDialog);
        }
    };
    /**
     * Media options and the target address saved by getMediaPower. afterProjectAllow reads them
     * after the user grants capture consent.
     */
    private List<CodecOption> options = null;
    private String clickIp;
    private int clickPort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout. Its tab views are used right below.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Data that comes later is checked by MyApplication once it is in.
        if (MyApplication.getInstance().isProServiceLoaded) {
            UtilAppRelation.checkUpdate(new WeakReference<>(this), true);
        }
        UtilsSystem.setTranslucentStatus(this);
        context = this;
        // The listener has to be in place before the main tab is checked. Checking it triggers the
        // listener, which creates and adds homeFragment.
        binding.rgTabsBottom.setOnCheckedChangeListener(checkedChangeListener);
        binding.rbTabMain.setChecked(true);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The thread must be started before its looper is handed to HandlerManager. Connect and
        // refresh messages run on this thread, away from the UI.
        handlerThread = new HandlerThread("MAIN_THREAD");
        handlerThread.start();
        handlerManager = new HandlerManager(handlerThread.getLooper(), this, false);
        handlerManager.setNsdManager((NsdManager) getSystemService(Context.NSD_SERVICE));
        //对定位权限进行初始化
        initLocatePermission();


    }

    /**
     * The code must have at least 8 characters and digits at positions 0-2 and 3-7. Shorter input
     * throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. For
     * example, "19208080" gives 192 (at most 255) and 8080 (at most 65535), so it is sent as
     * message_CODE_INPUT. Any out-of-range part shows the PIN error dialog instead.
     */
    private void checkCode(String code) {
        //先检查ip和port的数字范围是否合法，然后再尝试连接
        if (Integer.parseInt(code.substring(0, 3)) <= 255 && Integer.parseInt(code.substring(3, 8)) <= 65535) {
            // The dialog opens titled with the raw code and is then switched to its connecting
            // state while the handler carries out the code connection.
            initConnectStateDialog(code);
            connectDialog.codeConnecting();
            if (handlerManager != null) {
                Bundle bundle = new Bundle();
                bundle.putString(HandlerManager.bundleKey_code, code);
                Message msg = new Message();
                msg.what = HandlerManager.message_CODE_INPUT;
                msg.setData(bundle);
                handlerManager.sendMessage(msg);
            }

        } else {
            // If a dialog is already open, initConnectStateDialog only shows it again, so this
            // text appears only when no dialog exists.
            initConnectStateDialog(code + "-PIN code error.");
            connectDialog.codeError();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and removed in onPause, so broadcasts reach
        // the activity only while it is in the foreground.
        registerReceiver();
        // Every resume checks the network again, which also covers changes made in the Wi-Fi
        // settings opened from the no-network dialog.
        if (UtilsInternet.checkInterConnect(context) == UtilsInternet.NO_NETWORK) {
            showNoNetDialog();
            if (homeFragment != null) {
                if (homeFragment.getHomeViewModel() != null) {
                    homeFragment.getHomeViewModel().setNetState(-1);
                }

            }
        } else {
            if (homeFragment != null) {
                if (homeFragment.getHomeViewModel() != null) {
                    // The Wi-Fi name needs fine location. Without it, the placeholder text invites
                    // a tap, which goes through locatePermissionRequest.
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        homeFragment.getHomeViewModel().setWifiName(UtilsInternet.getWifiName(this));
                    } else {
                        homeFragment.getHomeViewModel().setWifiName("Tap to get the WiFi name");
                    }


                }
            }

        }
        //投屏tab里面usb测试输入框是否赋值
        if (homeFragment.getHomeViewModel() != null) {
            // The view model learns whether USB debugging is on, which the USB test input depends
            // on.
            homeFragment.getHomeViewModel().setOpenUsbTest(UtilsSystem.checkUSBDebug(context));
        }
        // MyApplication raises isUnderUsbOpen when USB projection starts in the background. On
        // resume the home view switches to the USB project screen and any Wi-Fi connection dialog
        // is closed.
        if (MyApplication.getInstance().isUnderUsbOpen) {
            connectName = null;
            if (homeFragment != null) {
                // The switch happens only if the view is not already in USB mode, or if the USB
                // side reported a disconnect.
                if (!homeFragment.getHomeViewModel().getIsUsb().getValue() || MyApplication.getInstance().isUnderUsbDisconnected) {
                    //切换到USB投屏界面
                    if (connectDialog != null) {
                        closeConnectDialog();
                    }
                    homeFragment.getHomeViewModel().setIsUsb(true);
                    homeFragment.getHomeViewModel().setEditTextString("");
                    //加载起始展示界面
                    homeFragment.getHomeViewModel().setIsProjectView(true);
                    //清空连接名
                    homeFragment.getHomeViewModel().setConnectName("");
                    // The flag is cleared only when the switch happens, so in other cases it stays
                    // set for the next resume.
                    MyApplication.getInstance().isUnderUsbOpen = false;
                }
            }
        } else {
            //服务已绑定但未连接时，恢复非投屏界面
            if (homeFragment != null && homeFragment.getHomeViewModel() != null) {
                if (MyApplication.getInstance().isBindService && MyApplication.getInstance().getConnectBinder() != null) {
                    if (!MyApplication.getInstance().getConnectBinder().getIsConnect()) {
                        homeFragment.getHomeViewModel().setIsProjectView(false);
                        homeFragment.getHomeViewModel().setIsUsb(false);
                    }
                }

            }
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver created in the last onResume, keeping registrations paired one
        // to one.
        unregisterReceiver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A bound service is stopped only when the activity is destroyed, not on pause.
        if (MyApplication.getInstance().isBindService) {
            MyApplication.getInstance().stopAppService();
        }
        if (handlerManager != null) {
            // Quitting the looper drops any messages still queued. Nulling handlerManager makes
            // later click callbacks skip sending.
            handlerThread.quit();
            handlerManager = null;

        }
        // Undoes the registration made in initLocatePermission, so the callback no longer touches
        // the fragment after destruction.
        connectivityManager.unregisterNetworkCallback(networkCallback);
        if (goodDialog != null) {
            goodDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Request code that ties ScanActivity's result to the first branch of onActivityResult.
     */
    private final int scan_code = 666;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data changes the UI. A cancelled scan is ignored.
        if (requestCode == scan_code) {
            if (data != null && resultCode == RESULT_OK) {

                // ScanActivity returns the device name in the "name" extra. It goes to the project
                // view only when it is present.
                connectName = data.getStringExtra("name");
                if (homeFragment != null) {
                    if (homeFragment.getHomeViewModel() != null) {
                        homeFragment.getHomeViewModel().setEditTextString("");
                        //加载起始展示界面
                        homeFragment.getHomeViewModel().setIsProjectView(true);
                        //获取连接名
                        if (connectName != null) {
                            homeFragment.getHomeViewModel().setConnectName(connectName);
                        }
                    }


                }
            }
        } else if (requestCode == 100) {
            //从悬浮窗权限设置返回之后重新开启
            // The overlay settings screen gives no result code, so the grant itself is checked.
            if (Settings.canDrawOverlays(this)) {
                try {
                    // Any exception from opening the float view, including one from a missing
                    // binder, is caught and ignored.
                    MyApplication.getInstance().getConnectBinder().openFloatView();

                } catch (Exception e) {
                }
            }
            // Projection consent is requested whether or not overlay permission was granted, so
            // the flow continues without the float view.
            UtilsSystem.tryToGetProjectPermission(MainActivity.this, projectWIFILauncher);
        }
    }

    /**
     * Posts to the UI thread, so it may be called from the handler thread. Without a network, or
     * with an empty list, the view shows MOBILE_NET; otherwise it shows the list with
     * FINISH_REFRESH.
     */
    public void updateRefreshing(List<WifiBean> wifiBeanList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The comparison unboxes the LiveData value, so a net state that was never set
                    // throws there and is caught below.
                    if (MainActivity.this.homeFragment.getHomeViewModel().getNetState().getValue() == UtilsInternet.NO_NETWORK) {
                        MainActivity.this.homeFragment.getHomeViewModel().setCurrentView(HomeViewModel.CURRENT_VIEW.MOBILE_NET);
                    } else {
                        // A network with no devices found shows the same view as having no
                        // network.
                        if (wifiBeanList.isEmpty()) {
                            MainActivity.this.homeFragment.getHomeViewModel().setCurrentView(HomeViewModel.CURRENT_VIEW.MOBILE_NET);
                        } else {
                            MainActivity.this.homeFragment.getHomeViewModel().setWifiBeanList(wifiBeanList);
                            MainActivity.this.homeFragment.getHomeViewModel().setCurrentView(HomeViewModel.CURRENT_VIEW.FINISH_REFRESH);

                        }
                    }
                } catch (NullPointerException e) {

                }
            }
        });
    }

    /**
     * Builds the dialog only when none exists. If one is already open, the passed name is ignored
     * and the existing dialog is just shown again.
     */
    private void initConnectStateDialog(String connect_name) {
        if (connectDialog == null) {
            connectDialog = new UtilConnectDialog(MainActivity.this);
            connectDialog.create(connect_name);
            connectDialog.setCancelable(false);
            connectDialog.setCanceledOnTouchOutside(false);
            connectDialog.setBtnOnclickListen(new UtilConnectDialog.BtnOnclickListen() {
                @Override
                public void leftBtn() {
                }

                @Override
                public void rightBtn() {
                }

                // The dialog's own dismiss clears the field, so the next call creates a new dialog
                // instead of reusing a finished one.
                @Override
                public void dismiss() {
                    MainActivity.this.connectDialog.finish();
                    MainActivity.this.connectDialog = null;
                }
            });

        }
        connectDialog.show();
    }

    /**
     * The name is stored even when no dialog is open, so a later jumpProject can still show it in
     * the project view.
     */
    public void updateCodeDialog(String name) {
        connectName = name;
        if (connectDialog != null) {
            connectDialog.updateConnectName(name);
        }
    }


    /**
     * Only message_REFUSE_CONNECT, message_WAIT_CONNECT and message_CANT_CONNECT are handled;
     * other values do nothing. Each runs on the UI thread and creates the dialog first if none is
     * open.
     */
    public void refreshDialogView(int num) {
        switch (num) {
            // A refusal also clears the code input text. A newly built dialog gets a refusal title
            // because no device name is known here.
            case HandlerManager.message_REFUSE_CONNECT:
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (homeFragment.getHomeViewModel() != null) {
                                MainActivity.this.homeFragment.getHomeViewModel().setEditTextString("");
                            }
                            if (connectDialog == null) {
                                initConnectStateDialog("Device refused the connection");

                            }
                            connectDialog.refuseConnect();
                        } catch (NullPointerException e) {

                        }

                    }
                });
                break;
            // The waiting state reuses connectName when the dialog has to be rebuilt.
            case HandlerManager.message_WAIT_CONNECT:
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (connectDialog == null) {
                                initConnectStateDialog(connectName);
                            }
                            connectDialog.waitConnect();
                        } catch (NullPointerException e) {

                        }
                    }
                });
                break;
            // Also reached from CodeRequest when there is no network at all.
            case HandlerManager.message_CANT_CONNECT:
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (connectDialog == null) {
                                initConnectStateDialog("Unable to connect to the client due to being on different networks.");

                            }
                            connectDialog.cantConnect();
                        } catch (NullPointerException e) {

                        }
                    }
                });
                break;
        }

    }

    /**
     * Runs on the UI thread, so the broadcast and handler paths can call it from any thread.
     */
    public void closeConnectDialog() {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connectDialog != null) {
                    connectDialog.finish();
                    connectDialog = null;
                }
            }
        });
    }

    /**
     * Called with the negotiated media options. The options, IP and port are stored first, because
     * projectWIFILauncher reads them only after consent arrives.
     */
    public void getMediaPower(List<CodecOption> optionsList, int port, String ip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (homeFragment.getHomeViewModel() != null) {
                    homeFragment.getHomeViewModel().setEditTextString("");
                }
                options = optionsList;
                clickIp = ip;
                clickPort = port;
                // Without overlay permission, the hint dialog comes first. Both of its buttons
                // still end in the projection consent request.
                if (!Settings.canDrawOverlays(MainActivity.this)) {
                    //没有悬浮窗权限
                    showFloatHintDialog();
                } else {
                    UtilsSystem.tryToGetProjectPermission(MainActivity.this, projectWIFILauncher);
                }
            }
        });
    }

    /**
     * Offers to open the overlay settings. Cancel skips the float view and goes straight to the
     * capture consent request.
     */
    private void showFloatHintDialog() {
        AlertDialog floatHintDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_head_two, null);
        floatHintDialog.setView(view);
        floatHintDialog.show();
        Window dialogWindow = floatHintDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        // Dialog width is the screen width divided by 1.28. On a 1080 px wide screen, 1080 / 1.28
        // = 843.75, which truncates to 843 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.28);

        dialogWindow.setAttributes(lp);
        floatHintDialog.setCancelable(false);
        floatHintDialog.setCanceledOnTouchOutside(false);
        TextView cancel = view.findViewById(R.id.dialog_leftBtn_twoStyle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatHintDialog.dismiss();
                UtilsSystem.tryToGetProjectPermission(MainActivity.this, projectWIFILauncher);
            }
        });
        TextView open = view.findViewById(R.id.dialog_rightBtn_twoStyle);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatHintDialog.dismiss();
                // Request code 100 brings the return from this settings screen back to
                // onActivityResult, which opens the float view and then asks for projection
                // consent.
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(permissionIntent, 100);
                // After 500 ms, FloatDialogActivity is started on top of the settings screen. The
                // Handler is created on the click's thread, which is the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(MainActivity.this, FloatDialogActivity.class));
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    /**
     * 定位权限相关处理
     */
    private boolean isFirstOpen, isRefusePoint, isRefuseCamera;

    /**
     * Loads the permission flags from "userdata" and sets up the shared preferences and broadcast
     * manager used elsewhere, so it has to run in onCreate before any click or resume uses them.
     */
    public void initLocatePermission() {
        sharedPreferences = getSharedPreferences("userdata", MODE_PRIVATE);
        isFirstOpen = sharedPreferences.getBoolean("firstOpenApp", true);
        // With no stored value, the location permission counts as refused until agreePoint writes
        // false.
        isRefusePoint = sharedPreferences.getBoolean("haveRejectPoint", true);
        isRefuseCamera = sharedPreferences.getBoolean("haveRejectCamera", false);
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Android N and later can follow only the default network. Older versions listen to any
        // network that matches an empty request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    /**
     * Explanation shown once before the first location request. Its button stores
     * firstOpenApp=false and then asks for the permissions.
     */
    private void showFirstFocusDialog() {
        AlertDialog pointDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_focus_request, null);
        pointDialog.setView(view);
        pointDialog.show();
        Window dialogWindow = pointDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.28);
        dialogWindow.setAttributes(lp);
        pointDialog.setCancelable(false);
        pointDialog.setCanceledOnTouchOutside(false);
        TextView tv_btn = view.findViewById(R.id.tv_btn_know);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putBoolean("firstOpenApp", false).apply();
                pointDialog.dismiss();
                checkPointPermission();
            }
        });

    }

    /**
     * Asks for location and Wi-Fi state permissions together. Only the fine location answer is
     * read in the result.
     */
    private void checkPointPermission() {
        requestFocusPermission.launch(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        });
    }

    private final ActivityResultLauncher<String[]> requestFocusPermission = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            // If fine location is missing from the result map, no flag is written and no dialog is
            // shown.
            if (result.get(Manifest.permission.ACCESS_FINE_LOCATION) != null) {
                if (result.get(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    agreePoint();
                    if (homeFragment != null) {
                        if (homeFragment.getHomeViewModel() != null) {
                            homeFragment.getHomeViewModel().setWifiName(UtilsInternet.getWifiName(MainActivity.this));
                        }
                    }


                } else {
                    refusePoint();
                    showLocationDialog();
                }

            }

        }
    });

    /**
     * The in-memory flag and the stored value are updated together, so the choice survives a
     * restart through initLocatePermission.
     */
    private void refusePoint() {
        editor = sharedPreferences.edit();
        isRefusePoint = true;
        editor.putBoolean("haveRejectPoint", true);
        editor.apply();

    }

    private void agreePoint() {
        editor = sharedPreferences.edit();
        isRefusePoint = false;
        editor.putBoolean("haveRejectPoint", false);
        editor.apply();
    }

    /**
     * Settings dialog for location. Open leads to this app's details page, where the permission
     * can be turned on by hand.
     */
    private void showLocationDialog() {
        UtilTwoStyleDialog noPointDialog = new UtilTwoStyleDialog(MainActivity.this);
        noPointDialog.create("Location permission is disabled, \nplease enable it in Settings.", "Cancel", "Open");
        noPointDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                noPointDialog.finish();
            }

            @Override
            public void rightBtn() {
                noPointDialog.finish();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MainActivity.this.getApplicationContext().getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void dismiss() {

            }
        });
        noPointDialog.setCancelable(false);
        noPointDialog.setCanceledOnTouchOutside(false);
        noPointDialog.show();
    }

    /**
     * A grant opens the scanner right away. A denial is stored and sends the user to the settings
     * dialog.
     */
    private final ActivityResultLauncher<String> cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result) {
                agreeCamera();
                startActivityForResult(new Intent(MainActivity.this, ScanActivity.class), scan_code);
            } else {
                refuseCamera();
                isRefuseCamera = true;
                showCameraDialog();
            }
        }
    });

    /**
     * Stores the camera refusal, which initLocatePermission reads into isRefuseCamera on the next
     * start.
     */
    private void refuseCamera() {
        editor = sharedPreferences.edit();
        editor.putBoolean("haveRejectCamera", true);
        editor.apply();
    }

    private void agreeCamera() {
        editor = sharedPreferences.edit();
        editor.putBoolean("haveRejectCamera", false);
        editor.apply();
    }

    /**
     * One-time camera explanation. Its button stores firstCamera=false so CameraRequest skips it
     * from then on.
     */
    private void showFirstCameraDialog() {
        AlertDialog cameraDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_camera_request, null);
        cameraDialog.setView(view);
        cameraDialog.show();
        Window dialogWindow = cameraDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.28);
        dialogWindow.setAttributes(lp);
        cameraDialog.setCancelable(false);
        cameraDialog.setCanceledOnTouchOutside(false);
        TextView tv_btn = view.findViewById(R.id.tv_btn_know);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putBoolean("firstCamera", false);
                editor.apply();
                cameraDialog.dismiss();
                checkCameraPermission();
            }
        });
    }

    /**
     * With the permission granted, the scanner opens directly. Otherwise a recorded refusal leads
     * to the settings dialog instead of another system prompt.
     */
    private void checkCameraPermission() {
        int camera_state = checkSelfPermission(Manifest.permission.CAMERA);
        if (camera_state != PackageManager.PERMISSION_GRANTED) {
            if (isRefuseCamera) {
                showCameraDialog();

            } else {
                cameraLauncher.launch(Manifest.permission.CAMERA);
            }
        } else {
            startActivityForResult(new Intent(MainActivity.this, ScanActivity.class), scan_code);
        }
    }

    /**
     * Camera counterpart of showLocationDialog, with the same Cancel and Open behaviour.
     */
    private void showCameraDialog() {
        UtilTwoStyleDialog noCameraDialog = new UtilTwoStyleDialog(MainActivity.this);
        noCameraDialog.create("Camera permission is disabled, \nplease enable it in Settings.", "Cancel", "Open");
        noCameraDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                noCameraDialog.finish();
            }

            @Override
            public void rightBtn() {
                noCameraDialog.finish();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MainActivity.this.getApplicationContext().getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void dismiss() {

            }
        });
        noCameraDialog.setCancelable(false);
        noCameraDialog.setCanceledOnTouchOutside(false);
        noCameraDialog.show();
    }

    private boolean isShowNoNet = false;

    /**
     * isShowNoNet lets only one no-network dialog exist at a time. It is set before show and
     * cleared by every button and by dismiss.
     */
    private void showNoNetDialog() {
        if (!isShowNoNet) {
            UtilTwoStyleDialog notNetDialog = new UtilTwoStyleDialog(MainActivity.this);
            notNetDialog.create("No network connection, please check your network settings.", "Cancel", "Open");
            notNetDialog.setListen();
            notNetDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
                @Override
                public void leftBtn() {
                    notNetDialog.finish();
                    isShowNoNet = false;
                }

                @Override
                public void rightBtn() {
                    isShowNoNet = false;
                    notNetDialog.finish();
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void dismiss() {
                    isShowNoNet = false;
                }
            });
            notNetDialog.setCancelable(false);
            notNetDialog.setCanceledOnTouchOutside(false);
            // The flag has to be set before show so a callback arriving during show cannot open a
            // second dialog.
            isShowNoNet = true;
            notNetDialog.show();
        }
    }


    /**
     * Listens for five local actions. HandlerReceiver turns each into a call on callBack.
     */
    public void registerReceiver() {
        //注册本地广播接收器
        handlerReceiver = new HandlerReceiver(callBack);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wifiConnect");
        intentFilter.addAction("usbConnect");
        intentFilter.addAction("endProject");
        intentFilter.addAction("jumpProject");
        intentFilter.addAction("vipStateChange");
        localBroadcastManager.registerReceiver(handlerReceiver, intentFilter);

    }

    /**
     * Uses the receiver from the most recent registerReceiver, which onResume always creates
     * before onPause runs.
     */
    public void unregisterReceiver() {
        localBroadcastManager.unregisterReceiver(handlerReceiver);
    }

    /**
     * Runs on the main thread because the receiver is registered with LocalBroadcastManager. Each
     * branch keeps the home view model in step with the projection state.
     */
    private final HandlerReceiver.HandlerCallBack callBack = new HandlerReceiver.HandlerCallBack() {
        @Override
        public void scanConnect() {

        }

        @Override
        public void jumpProject() {
            // Closes any connection dialog and moves to the project view, showing connectName when
            // one is known.
            if (homeFragment != null) {
                if (homeFragment.getHomeViewModel() != null) {
                    if (connectDialog != null) {
                        closeConnectDialog();
                    }
                    homeFragment.getHomeViewModel().setEditTextString("");
                    //加载起始展示界面
                    homeFragment.getHomeViewModel().setIsProjectView(true);
                    //获取连接名
                    if (connectName != null) {
                        homeFragment.getHomeViewModel().setConnectName(connectName);
                    }

                }

            }

        }

        @Override
        public void wifiConnect() {
            // Tells the handler the Wi-Fi connection succeeded and marks the view as not USB.
            handlerManager.sendEmptyMessage(HandlerManager.message_SUCCESS_CONNECT);
            if (homeFragment != null) {
                homeFragment.getHomeViewModel().setIsUsb(false);

            }
        }

        @Override
        public void usbConnect() {
            // Same switch to the USB project view as the isUnderUsbOpen branch in onResume, with
            // the name cleared.
            connectName = null;
            if (homeFragment != null) {
                if (connectDialog != null) {
                    closeConnectDialog();
                }
                homeFragment.getHomeViewModel().setIsUsb(true);
                homeFragment.getHomeViewModel().setEditTextString("");
                //加载起始展示界面
                homeFragment.getHomeViewModel().setIsProjectView(true);
                //清空连接名
                homeFragment.getHomeViewModel().setConnectName("");
            }
        }

        @Override
        public void endProject() {
            // Dismisses the capture dialog if it is open and returns the home view to its
            // non-projecting, non-USB state.
            if (captureDialog != null && captureDialog.isShowing()) {
                captureDialog.dismiss();
                captureDialog = null;
            }
            if (homeFragment != null) {
                if (homeFragment.getHomeViewModel() != null) {
                    homeFragment.getHomeViewModel().setIsProjectView(false);
                    homeFragment.getHomeViewModel().setIsUsb(false);
                }


            }
        }

        @Override
        public void vipStateChange() {
        }
    };

    /**
     * Kept only in memory, so the microphone refusal is forgotten when a new activity instance
     * starts.
     */
    private boolean isRefuseMic = false;
    /**
     * A grant picks the default audio source name. A denial records the refusal and offers the
     * settings page.
     */
    private final ActivityResultLauncher<String> sourceLaunch = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result) {
                openDefaultVoice();
            } else {
                isRefuseMic = true;
                showSourceErrorDialog();

            }
        }
    });

    /**
     * One-time microphone explanation. Its button stores firstMic=false and then checks the
     * permission.
     */
    private void showFirstSourceDialog() {
        AlertDialog sourceDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_mic_request, null);
        sourceDialog.setView(view);
        sourceDialog.show();
        Window dialogWindow = sourceDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.28);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        sourceDialog.setCancelable(false);
        sourceDialog.setCanceledOnTouchOutside(false);
        TextView tv_btn = view.findViewById(R.id.tv_btn_know);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putBoolean("firstMic", false);
                editor.apply();
                sourceDialog.dismiss();
                checkSourcePermission();
            }
        });
    }

    /**
     * Unlike the later SourceRequest path, this checks the current grant first, so an already
     * granted permission sets the source without any prompt.
     */
    private void checkSourcePermission() {
        int mic_state = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (mic_state != PackageManager.PERMISSION_GRANTED) {
            //没有权限需要申请前需要判断是否拒绝过源权限
            try {
                //当首次拒绝之后在进入录音权限获取界面的话——提示去开启权限界面
                if (isRefuseMic) {
                    showSourceErrorDialog();
                } else {
                    sourceLaunch.launch(Manifest.permission.RECORD_AUDIO);
                }
            } catch (NullPointerException e) {
                sourceLaunch.launch(Manifest.permission.RECORD_AUDIO);
            }

        } else {
            //已经拿到权限
            openDefaultVoice();
        }
    }

    /**
     * Microphone counterpart of the other settings dialogs.
     */
    private void showSourceErrorDialog() {
        UtilTwoStyleDialog noSourceDialog = new UtilTwoStyleDialog(MainActivity.this);
        noSourceDialog.create("Recording permission is disabled, \nplease enable it in Settings.", "Cancel", "Open");
        noSourceDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                noSourceDialog.finish();
            }

            @Override
            public void rightBtn() {
                noSourceDialog.finish();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MainActivity.this.getApplicationContext().getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void dismiss() {

            }
        });
        noSourceDialog.setCancelable(false);
        noSourceDialog.setCanceledOnTouchOutside(false);
        noSourceDialog.show();
    }

    //好评弹窗
    private void showGoodDialog() {
        // The guard keeps a second rating dialog from opening while one is showing.
        if (goodDialog == null || !goodDialog.isShowing()) {
            goodDialog = new AlertDialog.Builder(this).create();
            View view = getLayoutInflater().inflate(R.layout.dialog_good, null);
            goodDialog.setView(view);
            goodDialog.show();
            Window dialogWindow = goodDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.28);
            dialogWindow.setAttributes(lp);
            goodDialog.setCancelable(false);
            goodDialog.setCanceledOnTouchOutside(false);
            // Agreeing stores is_go_good=true, which makes isOverDate use the 90-day wait before
            // the counters reset.
            TextView tv_ok = view.findViewById(R.id.tv_btn_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putBoolean("is_go_good", true);
                    // Both answers record the current time, which starts the cool-down that
                    // isOverDate checks. is_go_good chooses its length.
                    editor.putLong("last_alert_time", new Date().getTime());
                    editor.apply();
                    goodDialog.dismiss();
                    // The app store page opens only after the preferences are written and the
                    // dialog is dismissed.
                    UtilAppRelation.jumpAppStore(new WeakReference<>(MainActivity.this));
                }
            });
            TextView tv_no = view.findViewById(R.id.tv_btn_no);
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putBoolean("is_go_good", false);
                    editor.putLong("last_alert_time", new Date().getTime());
                    editor.apply();
                    goodDialog.dismiss();
                }
            });
        }


    }

    /**
     * Adds the cool-down to the last alert time and returns true once now is past it. Example:
     * declining adds 7 days, so four days later this returns false and ten days later true.
     * Agreeing adds 90 days.
     */
    private boolean isOverDate(Date lastTime, boolean is_go_good) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT + 8"));
        calendar.setTime(lastTime);
        if (is_go_good) {
            //90天
            calendar.add(Calendar.DATE, 90);
        } else {
            //周
            calendar.add(Calendar.DAY_OF_WEEK, 7);
        }
        Calendar nowDate = Calendar.getInstance(TimeZone.getTimeZone("GMT + 8"));
        nowDate.setTime(new Date());

        // Both calendars use the same zone, so the result is a plain comparison of two instants.
        return calendar.before(nowDate);
    }

    /**
     * Below Android 10 (API 29) the source is labelled Microphone, and from Android 10 on it is
     * System sound.
     */
    private void openDefaultVoice() {
        if (homeFragment.getHomeViewModel() != null)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                homeFragment.getHomeViewModel().setSourceName("Microphone");
            } else {
                homeFragment.getHomeViewModel().setSourceName("System sound");
            }
    }

    /**
     * is_usb_launch chooses the texts, the preference the checkbox writes and the consent launcher
     * that follows. Because the dialog is built only when the field is null, a second request
     * while it is open does nothing.
     */
    private void showCaptureDialog(boolean is_usb_launch) {
        if (captureDialog == null) {
            captureDialog = new AlertDialog.Builder(this).create();
            View view = getLayoutInflater().inflate(R.layout.dialog_capture_request, null);
            captureDialog.setView(view);
            captureDialog.show();
            Window dialogWindow = captureDialog.getWindow();
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.28);
            dialogWindow.setAttributes(lp);
            captureDialog.setCancelable(false);
            captureDialog.setCanceledOnTouchOutside(false);
            //USB投屏的时候用来告诉用户是否同意允许本应用通过usb进行投屏，又或者是投屏方式切换到了USB模式的时候
            if (!is_usb_launch) {
                // The USB tab variant replaces the hint texts. The other variant keeps the
                // layout's own texts.
                TextView textView = view.findViewById(R.id.tv_capture_hint);
                textView.setText("Allow the app to mirror screen via USB.");
                TextView textView1 = view.findViewById(R.id.tv_capture_hint_1);
                textView1.setText("If not allowed, the USB Mirror feature will be disabled.");
            }
            CheckBox checkBox = view.findViewById(R.id.cb_no_more);
            TextView queding_tv = view.findViewById(R.id.tv_btn_know);
            queding_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox only suppresses future hints. The consent request below still
                    // runs for this tap.
                    if (checkBox.isChecked()) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (is_usb_launch) {
                            editor.putBoolean("is_no_need_hint", true).apply();

                        } else {
                            editor.putBoolean("is_usb_tab_no_need_hint", true).apply();
                        }
                    }
                    // The field is cleared so the next hint builds a new dialog with the right
                    // variant.
                    captureDialog.dismiss();
                    captureDialog = null;
                    if (is_usb_launch) {
                        UtilsSystem.tryToGetProjectPermission(MainActivity.this, projectUSBLauncher);
                    } else {
                        justUsbTabAction();
                    }
                }
            });
        }

    }

    /**
     * A granted result needs the connect binder. If the service is not bound yet, the callback is
     * stored before initService runs, so a bind that completes quickly still finds it. The
     * callback clears itself so that it fires only once. A refusal shows a toast and sends
     * message_CLOSE_CONNECT to the handler.
     */
    private final ActivityResultLauncher<Intent> projectWIFILauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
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
            UtilsToast toast = new UtilsToast(context);
            toast.show(Toast.LENGTH_LONG, Gravity.CENTER, R.string.refuse_power);
            if (handlerManager != null) {
                handlerManager.sendEmptyMessage(HandlerManager.message_CLOSE_CONNECT);

            }
        }
    });
    /**
     * Passes the consent data to the bound service and opens the float view. Without a binder,
     * only a toast is shown.
     */
    private final ActivityResultLauncher<Intent> projectUSBLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            if (MyApplication.getInstance().getConnectBinder() == null) {
                UtilsToast toast = new UtilsToast(context);
                toast.show(Toast.LENGTH_SHORT, Gravity.CENTER, R.string.no_binder);
            } else {
                MyApplication.getInstance().getConnectBinder().updateUsbProjection(result.getData());
                MyApplication.getInstance().getConnectBinder().openFloatView();
            }
            // The refusal flag is stored in MyApplication for both outcomes, false on consent and
            // true on refusal.
            MyApplication.getInstance().setHadRejectProjectionPermission(false);
        } else {
            MyApplication.getInstance().setHadRejectProjectionPermission(true);
            UtilsToast toast = new UtilsToast(context);
            toast.show(Toast.LENGTH_LONG, Gravity.CENTER, R.string.usb_refuse_power);
        }
        // Runs after both outcomes, so the home fragment refreshes its source state either way.
        homeFragment.aboutSource(true);
    });

    /**
     * Needs a non-null connect binder. It uses clickIp, clickPort and options, which getMediaPower
     * stores before asking for projection permission.
     */
    private void afterProjectAllow(Intent intentData) {
        MyApplication.getInstance().getConnectBinder().openFloatView();
        MyApplication.getInstance().getConnectBinder().doTask(intentData, clickIp, clickPort, options, 0);
    }

    /**
     * Static so it holds no implicit reference to the activity. Each instance reaches the activity
     * only through the callback it is given.
     */
    public static class HandlerReceiver extends BroadcastReceiver {
        private final HandlerCallBack callBack;

        public HandlerReceiver(HandlerCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, callback or action returns early without doing anything.
            if (intent == null || callBack == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "wifiConnect":
                    callBack.wifiConnect();
                    break;
                case "usbConnect":
                    callBack.usbConnect();
                    break;
                case "endProject":
                    callBack.endProject();
                    break;
                case "jumpProject":
                    callBack.jumpProject();
                    // jumpProject also sends a vipStateChange call after the jump.
                    callBack.vipStateChange();
                    break;
                case "vipStateChange":
                    callBack.vipStateChange();
                    break;
            }
        }

        /**
         * Each method matches one action registered in registerReceiver and handled in onReceive.
         */
        public interface HandlerCallBack {
            void wifiConnect();

            void usbConnect();

            void endProject();

            void jumpProject();

            void scanConnect();

            void vipStateChange();
        }
    }
}
