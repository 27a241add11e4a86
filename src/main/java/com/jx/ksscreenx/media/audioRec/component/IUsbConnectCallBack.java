/*
 * Offers an accepted socket, returning whether it was taken, and reports failed port ranges.
 */
package com.jx.ksscreenx.media.audioRec.component;

import java.net.Socket;

public interface IUsbConnectCallBack {
    boolean connectServer(Socket socket);
    void notifyCannotCreateServer(int sockMin, int sockMax);
}
