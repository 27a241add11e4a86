/*
 * Wraps NsdManager to find DNS-SD services of type _jxmirror._tcp and resolve them one at a time.
 * A found service goes to resolveService straight away when no resolve is running; otherwise it
 * waits in pendingNsdServices. Each resolve result, success or failure, pulls the next queued
 * service, and resolveListenerBusy tracks whether a resolve is in flight. Subclasses receive
 * resolved and lost services through the two abstract hooks. initializeNsd must run before
 * discoverServices, since resolves use the listener it creates.
 */
package com.jx.ksscreenx.helper;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NsdHelper {

    private static final String TAG = "NsdHelper";
    private static final String SERVICE_TYPE = "_jxmirror._tcp";

    /**
     * Pending Discovery Request for NSD ServiceInfo
     */
    private final ConcurrentLinkedQueue<NsdServiceInfo> pendingNsdServices = new ConcurrentLinkedQueue<>();

    /**
     * Services resolved so far. onServiceLost removes entries by service name, and it iterates
     * while holding the list's own lock, as a synchronizedList requires.
     */
    private final List<NsdServiceInfo> resolvedNsdServices = Collections.synchronizedList(new ArrayList<>());
    /**
     * True while a resolveService call is outstanding. compareAndSet in onServiceFound lets only
     * one found service start a resolve, and resolveNextInQueue clears the flag when the queue is
     * empty.
     */
    private final AtomicBoolean resolveListenerBusy = new AtomicBoolean(false);
    private final NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    private NsdManager.ResolveListener resolveListener;

    public NsdHelper(NsdManager nsdManager) {
        this.nsdManager = nsdManager;
    }

    public void initializeNsd() {
        initResolveListener();
    }


    private void initDiscoveryListener() {
        discoveryListener = new NsdManager.DiscoveryListener() {

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.d(TAG, "查找失败 onStartDiscoveryFailed: ");
                // A failed start still leaves discoveryListener set. stopDiscovery tries to
                // unregister it and clears the field whatever happens.
                stopDiscovery();
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                // Asks the manager once more to stop discovery with this same listener.
                nsdManager.stopServiceDiscovery(this);
                Log.d(TAG, "结束查找 onStopDiscoveryFailed: ");
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Log.d(TAG, "开始查找 onDiscoveryStarted: " + serviceType);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.d(TAG, "结束查找 onDiscoveryStopped: ");
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "查找到设备 onServiceFound: ");
                Log.d(TAG, "Service discovery success" + serviceInfo.getServiceName());
                // If an existing Service Resolution task is still in progress,
                // the subsequent requests could be queued up.
                if (resolveListenerBusy.compareAndSet(false, true)) {
                    if (nsdManager != null) {
                        nsdManager.resolveService(serviceInfo, resolveListener);
                    }
                } else {
                    // Queued services are resolved in arrival order by resolveNextInQueue, one
                    // each time a resolve finishes.
                    pendingNsdServices.add(serviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "设备丢失 onServiceLost: " + serviceInfo);
                // A lost service is dropped by name from both the queue and the resolved list, so
                // it is neither resolved later nor kept, before the subclass hook is told.
                Iterator<NsdServiceInfo> pendingIterator = pendingNsdServices.iterator();
                while (pendingIterator.hasNext()) {
                    if (pendingIterator.next().getServiceName().equals(serviceInfo.getServiceName())) {
                        pendingIterator.remove();
                    }
                }
                synchronized (resolvedNsdServices) {
                    Iterator<NsdServiceInfo> resolvedIterator = resolvedNsdServices.iterator();
                    while (resolvedIterator.hasNext()) {
                        if (resolvedIterator.next().getServiceName().equals(serviceInfo.getServiceName())) {
                            resolvedIterator.remove();
                        }
                    }
                }
                onNsdServiceLost(serviceInfo);
            }

        };
    }


    private void initResolveListener() {
        resolveListener = new NsdManager.ResolveListener() {

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                // Called when the resolve fails.
                resolveNextInQueue();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                // The service is recorded and handed to the subclass before the next queued
                // resolve is started.
                resolvedNsdServices.add(serviceInfo);
                onNsdServiceResolved(serviceInfo);
                resolveNextInQueue();
            }
        };
    }

    /**
     * Discover SERVICE_TYPE services on the network.
     */
    public void discoverServices() {
        // A new listener is built on every call, since stopDiscovery sets the field to null.
        initDiscoveryListener();
        if (nsdManager != null) {
            nsdManager.discoverServices(
                    SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }

    }

    /**
     * Stop service discovery
     */
    public void stopDiscovery() {
        if (discoveryListener != null && nsdManager != null) {
            try {
                Log.d(TAG, "startFailedStop: 尝试关闭发现管理器");
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (Exception ex) {
                // This also catches an IllegalArgumentException if the listener
                // was previously not registered
                Log.d(TAG, "startFailedStop: listener not registered");
            } finally {
                Log.d(TAG, "stopDiscovery: *****************************");
                // Clearing the listener in finally makes a second stopDiscovery a no-op, even when
                // the first one threw.
                discoveryListener = null;
            }
        }
    }

    private void resolveNextInQueue() {
        // Pulls the next queued service. When there is none, the busy flag is cleared, so the next
        // found service resolves directly instead of waiting in the queue.
        NsdServiceInfo nextNsdService = pendingNsdServices.poll();
        if (nextNsdService != null) {
            if (nsdManager != null) {
                nsdManager.resolveService(nextNsdService, resolveListener);
            }
        } else {
            resolveListenerBusy.set(false);
        }
    }

    /**
     * Override to be notified of successful resolution
     *
     * @param serviceInfo Service info object
     */
    abstract void onNsdServiceResolved(NsdServiceInfo serviceInfo);

    /**
     * Override to be notified of lost service
     *
     * @param serviceInfo Service info object
     */
    abstract void onNsdServiceLost(NsdServiceInfo serviceInfo);
}
