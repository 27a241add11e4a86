/*
 * Listener callbacks for mirroring errors, the connection type in use, and teardown.
 */
package com.jx.ksscreenx.media.mirror;

public interface INotifyMirrorState {
    enum ConnectType{
        TYPE_WIFI,
        TYPE_ADB
    }

    void notifyError(String errorStr);

    void notifyIsConnect(ConnectType connectType);

    void notifyIsDestroy();
}
