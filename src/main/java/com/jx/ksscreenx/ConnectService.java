/*
 * Runs the mirroring session as a media-projection foreground service and gives the app its
 * controls through ConnectBinder. A screen passes the capture-permission result to doTask for
 * Wi-Fi, or to updateUsbProjection for USB sound. Either call turns it into the single
 * MediaProjection held in mediaProjection, and each new projection stops the last one.
 * ManagerMedia does the encoding and streaming and reports back through INotifyMirrorState from
 * its own threads. The service then records isConnect and connectType, sets MyApplication's USB
 * flags and sends local broadcasts, and posts view and projection work to the main thread.
 */
package com.jx.ksscreenx;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jx.ksscreenx.databinding.FloatViewBinding;
import com.jx.ksscreenx.media.mirror.INotifyMirrorState;
import com.jx.ksscreenx.media.mirror.ManagerMedia;
import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.media.videoRec.component.ScreenInfo;
import com.jx.ksscreenx.utils.UtilsToast;

import java.util.List;

/**
 * Foreground service holding the projection. Its ManagerMedia listens for the USB connection from
 * creation on; state changes reach the screens as local broadcasts.
 */
public class ConnectService extends Service implements INotifyMirrorState {
    /**
     * Video cap in pixels for the longer side, lifted by the "need_use_screen" setting.
     */
    public static final int MAX_SIZE = 1920;
    /**
     * 8,000,000 bits per second and 60 frames per second are passed to every Wi-Fi encode start in
     * doTask.
     */
    private static final int BIT_RATE = 8000000;
    private static final int MAX_FPS = 60;
    /**
     * The channel id is used from API 26 on; startForeground needs a notification id other than 0.
     */
    private static final String CHANNEL_ID = "connect_service";
    private static final int NOTIFICATION_ID = 1;

    /**
     * There is one binder for all clients. As an inner class it reaches the service's fields
     * directly.
     */
    private final ConnectBinder connectBinder = new ConnectBinder();
    /**
     * Work from ManagerMedia's threads is posted through this handler to the main thread, where
     * the toasts, the float view and the projection are handled.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ManagerMedia managerMedia;
    private MediaProjection mediaProjection;
    private WindowManager windowManager;
    private FloatViewBinding floatViewBinding;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * These are written from ManagerMedia's threads and read by getIsConnect on the caller's
     * thread.
     */
    private volatile boolean isConnect = false;
    private volatile ConnectType connectType;

    @Override
    public void onCreate() {
        super.onCreate();
        // This call comes first in onCreate because a service started with startForegroundService
        // must call startForeground soon after, or the system stops it.
        startForegroundNotification();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // ManagerMedia is made once per service life. Registering this service as its listener
        // routes connect, destroy and error events here.
        managerMedia = new ManagerMedia();
        managerMedia.setNotifyMirrorState(this);
    }

    private void startForegroundNotification() {
        // Notification channels exist only from API 26. Older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(R.string.channel_description));
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.channel_description))
                .build();
        // From API 29 a foreground type must be given. Here it names media projection, matching
        // the capture this service holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return connectBinder;
    }

    @Override
    public void onDestroy() {
        // The listener goes first, so closing the USB listener below reports no error. A session
        // still on ends here as a disconnect ends it.
        managerMedia.setNotifyMirrorState(null);
        // Only a live session takes the destroy path, so a service that never connected sends no
        // endProject and leaves the USB flags alone.
        if (isConnect) {
            notifyIsDestroy();
        }
        // The media side is stopped before the projection it may be reading from is stopped
        // further down.
        managerMedia.stopEncodeDesktop();
        managerMedia.clearAll();
        managerMedia.samsongStop();
        removeFloatView();
        stopProjection();
        stopForeground(true);
        super.onDestroy();
    }

    private MediaProjection getProjection(Intent data) {
        // The earlier projection is stopped and cleared first, so at most one projection is ever
        // held.
        stopProjection();
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The result code is always RESULT_OK; data must be the Intent returned by the
        // capture-permission screen.
        return projectionManager.getMediaProjection(Activity.RESULT_OK, data);
    }

    private void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void removeFloatView() {
        // The null check lets onDestroy and the posted destroy work both call this without
        // removing the view twice.
        if (floatViewBinding != null) {
            windowManager.removeView(floatViewBinding.getRoot());
            floatViewBinding = null;
        }
    }

    // INotifyMirrorState: called from ManagerMedia's worker and audio threads.
    @Override
    public void notifyError(String errorStr) {
        // Toasts need the main thread, and this method is called from ManagerMedia's threads.
        mainHandler.post(() -> new UtilsToast(ConnectService.this, errorStr).show(Toast.LENGTH_SHORT, Gravity.CENTER));
    }

    @Override
    public void notifyIsConnect(ConnectType connectType) {
        this.connectType = connectType;
        isConnect = true;
        // Any type other than TYPE_WIFI is handled as USB. A Wi-Fi start from the scanner gets
        // scanConnect twice: once from doTask and once here.
        if (connectType == ConnectType.TYPE_WIFI) {
            localBroadcastManager.sendBroadcast(new Intent("scanConnect"));
            localBroadcastManager.sendBroadcast(new Intent("wifiConnect"));
            localBroadcastManager.sendBroadcast(new Intent("jumpProject"));
        } else {
            MyApplication.getInstance().isUnderUsbOpen = true;
            MyApplication.getInstance().isUnderUsbDisconnected = false;
            localBroadcastManager.sendBroadcast(new Intent("usbConnect"));
        }
    }

    @Override
    public void notifyIsDestroy() {
        // Only TYPE_ADB resets the USB flags; the end of a Wi-Fi session leaves them as they were.
        if (connectType == ConnectType.TYPE_ADB) {
            // An ended USB connection must not switch MainActivity to the USB view on its next
            // resume.
            MyApplication.getInstance().isUnderUsbOpen = false;
            MyApplication.getInstance().isUnderUsbDisconnected = true;
        }
        isConnect = false;
        // State is reset before endProject goes out, so a receiver calling getIsConnect already
        // sees false.
        connectType = null;
        localBroadcastManager.sendBroadcast(new Intent("endProject"));
        // This method runs on ManagerMedia's threads, so the view and projection are removed from
        // the main thread.
        mainHandler.post(() -> {
            removeFloatView();
            stopProjection();
        });
    }

    /**
     * MyApplication casts the IBinder to this class, so every method runs directly on the caller's
     * thread.
     */
    public class ConnectBinder extends Binder {

        /**
         * Replaces any earlier projection, registers the stop callback, sizes the video from the
         * default display, then starts encoding to ip and port on the next main-thread turn.
         */
        public void doTask(Intent data, String ip, int port, List<CodecOption> options, int from) {
            MediaProjection projection = getProjection(data);
            // The projection is stored before the callback is registered, so the identity check in
            // onStop compares against this projection.
            mediaProjection = projection;
            // Capture needs a registered callback. The current projection stopped from outside
            // (not replaced or ended here) ends the Wi-Fi projection.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    if (mediaProjection == projection) {
                        managerMedia.stopEncodeDesktop();
                    }
                }
            }, mainHandler);
            // The setting is read on every start, so a change in the settings applies to the next
            // projection.
            boolean uncapped = getSharedPreferences("userdata", MODE_PRIVATE).getBoolean("need_use_screen", false);
            ScreenInfo screenInfo = new ScreenInfo(windowManager.getDefaultDisplay(), MAX_SIZE, uncapped);
            // The capture result comes before the asking screen's onResume, which registers its
            // receivers; the next turn of the main thread finds them. The scanner (from 1) ends its
            // handshake with 0x0C on "scanConnect" before the streams connect and "jumpProject"
            // closes it.
            mainHandler.post(() -> {
                if (from == 1) {
                    // sendBroadcastSync runs the receivers inside this call, so they finish before
                    // startEncodeDesktop on the same turn.
                    localBroadcastManager.sendBroadcastSync(new Intent("scanConnect"));
                }
                managerMedia.startEncodeDesktop(ip, port, projection, screenInfo, BIT_RATE, MAX_FPS, options, null);
            });
        }

        /**
         * Only encoding stops here; the projection stays until it is replaced, the service is
         * destroyed or the session ends.
         */
        public void stopAction() {
            managerMedia.stopEncodeDesktop();
        }

        /**
         * Calls only clearAll on ManagerMedia. Unlike doTask, it takes no projection and starts no
         * encoder.
         */
        public void doUSBTask() {
            managerMedia.clearAll();
        }

        /**
         * Keeps the projection only for system sound over USB.
         */
        public void updateUsbProjection(Intent data) {
            // Stops and replaces the held projection. No callback is registered and no encoder is
            // started; openDefaultMic later uses this projection.
            mediaProjection = getProjection(data);
        }

        public void openDefaultMic() {
            // mediaProjection is null until doTask or updateUsbProjection has run.
            managerMedia.enableAudio(mediaProjection);
        }

        public void openMic() {
            // No projection is passed here, unlike openDefaultMic.
            managerMedia.enableAudio();
        }

        public void closeMic() {
            managerMedia.disableAudio();
        }

        public boolean getIsConnect() {
            return isConnect;
        }

        public void openFloatView() {
            // Returns without effect when a view is already shown or the overlay permission is
            // missing, so repeated calls add at most one view.
            if (floatViewBinding != null || !Settings.canDrawOverlays(ConnectService.this)) {
                return;
            }
            floatViewBinding = FloatViewBinding.inflate(LayoutInflater.from(ConnectService.this));
            // Overlays use TYPE_APPLICATION_OVERLAY from API 26; older versions use TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            // The window wraps its content and takes no focus, so keys go to the window behind it;
            // it is pinned to the top-start corner.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(floatViewBinding.getRoot(), params);
        }
    }
}
