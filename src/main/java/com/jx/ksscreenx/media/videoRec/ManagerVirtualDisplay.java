/*
 * Owns the virtual display that mirrors the screen through a MediaProjection, and follows device
 * rotation. The display is created without a surface; ScreenEncoder later resizes it and attaches
 * its codec input surface. A rotation watcher on the screen's display id swaps screenInfo for its
 * rotated form and tells the current IRotateNotify, which for ScreenEncoder restarts the codec at
 * the new size. release frees the display and unregisters the watcher.
 */
package com.jx.ksscreenx.media.videoRec;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.view.IRotationWatcher;

import com.jx.ksscreenx.media.videoRec.component.IRotateNotify;
import com.jx.ksscreenx.media.videoRec.component.ScreenInfo;
import com.jx.ksscreenx.media.videoRec.component.Size;
import com.jx.ksscreenx.media.videoRec.component.SysWindowManager;

public class ManagerVirtualDisplay {
    private static final String TAG = "jxmedia";
    private VirtualDisplay virtualDisplay;
    private MediaProjection proj;
    ScreenInfo screenInfo;
    private SysWindowManager sysWindowmgr;
    private IRotateNotify rotationListener;
    /**
     * Kept so release can unregister the same watcher instance.
     */
    private IRotationWatcher rotationWatcher;

    public void setRotationListener(IRotateNotify rotationListener) {
        this.rotationListener = rotationListener;
    }

    public ManagerVirtualDisplay(MediaProjection mediaProjection, ScreenInfo screenInfo) {
        Size displaySize = screenInfo.getDisplaySize();
        int dpi = screenInfo.getDpi();
        proj = mediaProjection;
        //创建VirtualDisplay
        virtualDisplay = mediaProjection.createVirtualDisplay(
                TAG,//虚拟屏幕名字随便取的，命令行dumpsys window displays看到的用过传入的虚拟屏幕名字就是该值
                displaySize.getWidth(),
                displaySize.getHeight(),
                dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                null,//Surface是用来显示虚拟屏幕内容的，由编码器稍后设置
                null,//后面两个参数VirtualDisplay.Callback 和 Handler,一个是回调，一个就是回调要使用的Handler
                null);

        this.screenInfo = screenInfo;

        sysWindowmgr = new SysWindowManager();

        // A failed registration is only printed; the display still works, but screenInfo then
        // never follows rotation.
        try {
            sysWindowmgr.registerRotationWatcher(rotationWatcher = new IRotationWatcher.Stub() {
                @Override
                public void onRotationChanged(int rotation) {
                    // The listener runs inside the lock, so a getScreenInfo on the encoder thread
                    // waits until the new screenInfo and the notification are both in place.
                    synchronized (ManagerVirtualDisplay.this) {
                        // 更新旋转后的屏幕信息并通知编码器
                        ManagerVirtualDisplay.this.screenInfo = ManagerVirtualDisplay.this.screenInfo.withDeviceRotation(rotation);
                        if (rotationListener != null) {
                            rotationListener.onRotationChanged(rotation);
                        }
                    }

                }
            }, screenInfo.getDisplayId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    /**
     * Takes a maximum size, not a ScreenInfo, and swaps in the result of computeVideoSize.
     */
    public synchronized void setScreenInfo(int maxSize) {
        // Resize
        screenInfo = screenInfo.computeVideoSize(maxSize);
    }

    public VirtualDisplay getVirtualDisplay() {
        return virtualDisplay;
    }

    /**
     * Ends the display and its rotation watch once the stream that used it is over.
     */
    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        try {
            sysWindowmgr.removeRotationWatcher(rotationWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
