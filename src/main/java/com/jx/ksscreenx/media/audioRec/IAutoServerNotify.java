/*
 * Callbacks through which ManagerAudioAutoServer reports connection, listen, disconnect and
 * capture events.
 */
package com.jx.ksscreenx.media.audioRec;

public interface IAutoServerNotify {
    enum Type{
        USB_CONNECT
    }
    void notifyConnectType(Type type);
    void notifyUsbListenError(int sockMin,int sockMax);
    void notifyUnConnect();
    void notifyAudioCollectionError();
}
