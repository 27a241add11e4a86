/*
 * Reaches the hidden window manager service through reflection so a caller can register and remove
 * an IRotationWatcher for display rotation. The constructor looks up the "window" binder via
 * ServiceManager.getService and wraps it with the IWindowManager stub's asInterface. The register
 * and remove methods then find and invoke the watcher methods by name on that proxy. If the lookup
 * fails, manager stays null and both methods throw NoSuchMethodException instead of acting.
 */
package com.jx.ksscreenx.media.videoRec.component;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.IInterface;
import android.view.IRotationWatcher;

import java.lang.reflect.Method;

/**
 * Communicate with the {@code android.view.IWindowManager} service to watch
 * rotation changes.
 */
public class SysWindowManager {

    private final IInterface manager;

    @SuppressLint("PrivateApi")
    public SysWindowManager() {
        IInterface manager = null;
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            manager = getService(getServiceMethod, "window", "android.view.IWindowManager");
        } catch (Exception e) {
        }
        // Stays null when any lookup step threw; both watcher methods check for that before using
        // it.
        this.manager = manager;
    }

    private IInterface getService(Method getServiceMethod, String service, String type) throws Exception {
        IBinder binder = (IBinder) getServiceMethod.invoke(null, service);
        // The nested Stub class holds the static asInterface that turns a raw binder into the
        // interface proxy.
        Class<?> serviceClass = Class.forName(type + "$Stub");
        Method asInterfaceMethod = serviceClass.getMethod("asInterface", IBinder.class);

        return (IInterface) asInterfaceMethod.invoke(null, binder);
    }

    public void registerRotationWatcher(IRotationWatcher rotationWatcher, int displayId) throws Exception {
        if (manager == null)
            throw new NoSuchMethodException("without rotate aidl instance in this os");

        Class<?> managerClass = manager.getClass();

        try {
            // Tries the signature that takes a display id first. If the proxy lacks it, this falls
            // back to the single-argument form, where displayId is not passed.
            Method method = managerClass.getMethod("watchRotation", IRotationWatcher.class, int.class);
            method.invoke(manager, rotationWatcher, displayId);
        } catch (NoSuchMethodException e) {
            Method method = managerClass.getMethod("watchRotation", IRotationWatcher.class);
            method.invoke(manager, rotationWatcher);
        }
    }

    public void removeRotationWatcher(IRotationWatcher rotationWatcher) throws Exception {
        if (manager == null)
            throw new NoSuchMethodException("without rotate aidl instance in this os");

        Class<?> managerClass = manager.getClass();
        Method removeRotationWatcherMethod = managerClass.getMethod("removeRotationWatcher", IRotationWatcher.class);
        removeRotationWatcherMethod.invoke(manager, rotationWatcher);
    }
}
