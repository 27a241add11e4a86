/*
 * A process-wide singleton that sets up shared settings at start and owns the binding to
 * ConnectService. onCreate stores the instance, fills ProServiceInfo and BeanServerInfo and starts
 * the product-service fetch, runs UMClass.preInit and init, writes start-time data to userdata,
 * and tracks the resumed activity. Screens call initService to start and bind the service, then
 * reach it through getConnectBinder. The public flags carry USB and binding state between
 * ConnectService and the activities.
 */
package com.jx.ksscreenx;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.jx.ksscreenx.helper.TopActivityManager;
import com.jx.ksscreenx.media.videoRec.component.ScreenInfo;
import com.jx.ksscreenx.media.videoRec.component.Size;
import com.jx.ksscreenx.productservice.ProServiceInfo;
import com.jx.ksscreenx.productservice.ProServiceUtil;
import com.jx.ksscreenx.sdk.umeng.UMClass;
import com.jx.ksscreenx.user.BeanServerInfo;
import com.jx.ksscreenx.utils.UtilAppRelation;
import com.jx.ksscreenx.utils.UtilCodecCheck;

import java.lang.ref.WeakReference;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Set in onCreate, so getInstance returns null only before the Application object has been
     * created.
     */
    private static MyApplication instance;

    /**
     * ConnectService writes these two. A USB connect sets open true and disconnected false; the
     * end of a TYPE_ADB session sets the reverse.
     */
    public boolean isUnderUsbOpen = false;
    public boolean isUnderUsbDisconnected = false;
    /**
     * Mirrors the binding state; stopAppService reads it to decide whether to unbind.
     */
    public boolean isBindService = false;
    /**
     * Set on the main thread once the product-service data is in.
     */
    public boolean isProServiceLoaded = false;
    /**
     * Run once the projection service is bound. Callers set it before initService and clear it
     * from inside the callback.
     */
    public Runnable serviceBindCallback;

    private ConnectService.ConnectBinder connectBinder;
    private boolean hadRejectProjectionPermission = false;

    /**
     * The cast to ConnectBinder holds because the service runs in this process and its onBind
     * returns that object.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connectBinder = (ConnectService.ConnectBinder) service;
            isBindService = true;
            if (serviceBindCallback != null) {
                serviceBindCallback.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service's process dies. getConnectBinder then returns null until
            // onServiceConnected runs again.
            connectBinder = null;
            isBindService = false;
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup step, so those steps and the callbacks they start can
        // already use getInstance.
        instance = this;
        initProService();
        UMClass.preInit(this);
        UMClass.init(this);
        initUserData();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes are recorded, so the stored activity is the last one resumed, even
                // after it pauses or is destroyed.
                TopActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Fills the product-service and server settings, then fetches the product-service data that
     * the update check reads.
     */
    private void initProService() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both singletons get KEY, and both get the version name. Only BeanServerInfo gets
        // PBE_KEY; only ProServiceInfo gets the product id and package name.
        ProServiceInfo proServiceInfo = ProServiceInfo.getInstance();
        proServiceInfo.setM_id(APPInfo.AppID.PRODUCT_ID);
        proServiceInfo.setPack_name(getPackageName());
        proServiceInfo.setKey(APPInfo.AppID.KEY);
        proServiceInfo.setVersion_information(versionName);

        BeanServerInfo beanServerInfo = BeanServerInfo.getInstance();
        beanServerInfo.setKey(APPInfo.AppID.KEY);
        beanServerInfo.setPbe_key(APPInfo.AppID.PBE_KEY);
        beanServerInfo.setVersion_information(versionName);

        // success posts its work to the main looper, so the flag and the activity check run on the
        // main thread whatever thread the callback arrives on.
        ProServiceUtil.GetProServiceData(ProServiceUtil.getProUrlDataToString(true, versionName, APPInfo.AppID.PRODUCT_ID),
                new ProServiceUtil.IStatusCallback() {
                    @Override
                    public void success() {
                        Log.d(TAG, "GetProServiceData: success");
                        // The quiet update check: MainActivity's onCreate makes it when the data
                        // came first, else it is made here on the MainActivity that shows.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            isProServiceLoaded = true;
                            Activity top = TopActivityManager.getInstance().getCurrentActivity();
                            // isFinishing keeps the check off a MainActivity that is closing; the
                            // WeakReference does not keep the activity alive.
                            if (top instanceof MainActivity && !top.isFinishing()) {
                                UtilAppRelation.checkUpdate(new WeakReference<>(top), true);
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        // A failed fetch is only logged, and isProServiceLoaded stays false.
                        Log.w(TAG, "GetProServiceData: " + error);
                    }
                });
    }

    /**
     * Counts app starts for the rating prompt, and records whether the real screen is above the
     * video cap and whether the encoder fails at that size, for the settings' 2K switch.
     */
    private void initUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("userdata", Context.MODE_PRIVATE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the full display including system bars. For example, 1440 x 3200
        // gives a longer side of 3200, which is above 1920, so is2kPhone is true.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        boolean is2kPhone = Math.max(metrics.widthPixels, metrics.heightPixels) > ConnectService.MAX_SIZE;
        // The size tested is what computeVideoSize returns for the real width and height with -1
        // as its last argument.
        Size realSize = ScreenInfo.computeVideoSize(metrics.widthPixels, metrics.heightPixels, -1);
        // The encoder test runs only above the cap, so codec_fail is always false on a screen
        // whose longer side is at most 1920.
        boolean codecFail = is2kPhone && !new UtilCodecCheck().checkCodec(realSize.getWidth(), realSize.getHeight());
        // open_times starts from 0 and grows by one on each process start; apply writes the values
        // in the background.
        sharedPreferences.edit()
                .putInt("open_times", sharedPreferences.getInt("open_times", 0) + 1)
                .putBoolean("is_2kphone", is2kPhone)
                .putBoolean("codec_fail", codecFail)
                .apply();
    }

    public ConnectService.ConnectBinder getConnectBinder() {
        return connectBinder;
    }

    /**
     * Starts the projection service and binds to it; serviceBindCallback runs once it is bound.
     */
    public void initService() {
        // The service is started before it is bound, so it keeps running after an unbind until
        // stopAppService stops it.
        Intent intent = new Intent(this, ConnectService.class);
        ContextCompat.startForegroundService(this, intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only while bound, since unbinding a connection that is not bound throws. It then
     * clears the fields and stops the service, whose onDestroy ends any live session.
     */
    public void stopAppService() {
        if (isBindService) {
            unbindService(serviceConnection);
        }
        isBindService = false;
        connectBinder = null;
        stopService(new Intent(this, ConnectService.class));
    }

    public void setHadRejectProjectionPermission(boolean hadRejectProjectionPermission) {
        this.hadRejectProjectionPermission = hadRejectProjectionPermission;
    }

    public void setUnderUsbOpen(boolean underUsbOpen) {
        isUnderUsbOpen = underUsbOpen;
    }
}
