/*
 * Thread that sends one screen stream over a socket. run writes a 68-byte header, made of 64
 * filler bytes in place of a device name followed by width and height as 16-bit values, then
 * blocks in ScreenEncoder.streamScreen. setSocket must come before start. closeSocket, from any
 * thread, sets the encoder's stop flag and closes the socket, so encode stops at an idle poll or a
 * failed write and run returns.
 */
package com.jx.ksscreenx.media.videoRec;

import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.media.videoRec.component.Size;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;

public class ManagerVideoServer extends Thread {

    private Socket socket;
    private final ScreenEncoder encoder;
    private final ManagerVirtualDisplay display;
    private static final int DEVICE_NAME_FIELD_LENGTH = 64;
    /**
     * 64 + 2 + 2 bytes fill all 68, so writing the whole array sends just the header.
     */
    ByteBuffer videoHeader = ByteBuffer.allocate(DEVICE_NAME_FIELD_LENGTH + 4);

    public ManagerVideoServer(ManagerVirtualDisplay display, int bitRate, int maxFps, List<CodecOption> codecOptions, String encoderName) {
        this.display = display;
        encoder = new ScreenEncoder(bitRate, maxFps, codecOptions, encoderName);
        display.setRotationListener(encoder);
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public synchronized void closeSocket() {
        if (socket != null) {
            try {
                encoder.setStopServer(true);
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
    }

    @Override
    public void run() {
        try {
            videoHeader.clear();
            OutputStream outputStream = socket.getOutputStream();
            //不使用不向客户端发送设备名称
            for (int i = 0; i < DEVICE_NAME_FIELD_LENGTH; i++) {
                videoHeader.put((byte) 'e');
            }
            Size size = display.getScreenInfo().getDisplaySize();
            // For example, 1080x2340 goes out as 0x0438 and 0x0924, big-endian.
            videoHeader.putShort((short) size.getWidth());
            videoHeader.putShort((short) size.getHeight());
            videoHeader.flip();
            outputStream.write(videoHeader.array());
            encoder.streamScreen(display, socket);
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
            // closeSocket has just set the stop flag; it is cleared afterwards so the encoder
            // starts unflagged next time.
            encoder.setStopServer(false);
        }
    }
}
