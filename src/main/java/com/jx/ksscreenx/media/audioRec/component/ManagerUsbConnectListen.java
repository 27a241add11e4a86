package com.jx.ksscreenx.media.audioRec.component;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ManagerUsbConnectListen extends Thread {
    /**
     * Ports 43491 through 43510 are tried; SOCKETMAX itself is excluded by the loop.
     */
    private static final int SOCKETMIN = 43491;
    private static final int SOCKETMAX = 43511;

    private ServerSocket nowServerSocket = null;
    private boolean closeServer;
    private final IUsbConnectCallBack usbConnectCallBack;  //连接成功后的处理及异常处理

    public ManagerUsbConnectListen(IUsbConnectCallBack iUsbConnectCallBack) {
        this.usbConnectCallBack = iUsbConnectCallBack;
    }

    public void CloseUsbListen() {
        synchronized (this) {
            if (nowServerSocket != null) {
                try {
                    closeServer = true;
                    nowServerSocket.close();
                } catch (IOException ignored) {
                }
                nowServerSocket = null;
            }
        }
    }

    /**
     * Binds a loopback listener per port, backlog 50, and returns the first accepted client. The
     * listener is closed after every attempt, successful or not, so only the accepted socket stays
     * open. A failed bind or accept moves on to the next port, unless a stop was requested.
     */
    private Socket connect() throws IOException {
        for (int i = SOCKETMIN; i < SOCKETMAX; i++) {
            ServerSocket serverSocket;
            try {
                synchronized (this) {
                    // An interrupt is a stop that came before this bind, with nothing to close.
                    if (isInterrupted()) {
                        throw new IOException("listening stopped");
                    }
                    serverSocket = nowServerSocket = new ServerSocket(i, 50, InetAddress.getLoopbackAddress());
                }
                return serverSocket.accept();
            } catch (IOException e) {
                // closeServer is set by CloseUsbListen, meaning the stop was requested, as is the
                // interrupt, so no further port is tried.
                if (closeServer || isInterrupted()) {
                    //主动关闭ServerSocket
                    throw e;
                }
            } finally {
                CloseUsbListen();
            }
        }
        throw new IOException("can't create server");
    }

    public void run() {
        try {
            closeServer = false;
            Socket socket;
            while (true) {
                socket = connect();
                //交给上层处理socket
                if (usbConnectCallBack.connectServer(socket)) {
                    //上层已接管socket，结束监听
                    return;
                } else {
                    //不处理，继续重试连接，需要重新建立连接
                    // Closing the accepted round's listener set the stop flag; listening goes on.
                    closeServer = false;
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();
                }
            }
        } catch (IOException e) {
            if (usbConnectCallBack != null) {
                usbConnectCallBack.notifyCannotCreateServer(SOCKETMIN, SOCKETMAX);
            }
        }
    }
}
