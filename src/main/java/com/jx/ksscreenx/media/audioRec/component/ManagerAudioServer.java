/*
 * Streams audio frames from a ListAudioCache to one connected socket on its own thread. run first
 * writes a 12-byte stream header (the byte 's', a zero byte, the sample rate as a long, the
 * channel count as one byte, a zero byte). It then loops, sending each frame as a 12-byte header
 * of pts and length followed by the payload, or an empty packet with pts -1 when the cache has
 * nothing. When the loop ends on a failed write or an interrupted sleep, the callback is told and
 * the socket is closed.
 */
package com.jx.ksscreenx.media.audioRec.component;

import android.media.AudioFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class ManagerAudioServer extends Thread {
    private Socket audioSocket; //需要接入的客户端链接

    private final ListAudioCache audioCache; //从别处获得的音频包队列
    /**
     * 8 bytes for the long pts plus 4 for the int length; the stream header also fills exactly 12
     * bytes (1+1+8+1+1).
     */
    private static final int HEADSIZE = 8 + 4;//音频头大小
    private final AudioFormat audioFormat; //音频参数
    /**
     * Shared by writeHead and packetSendHeader, both called only from run, so it is used by one
     * thread.
     */
    private final ByteBuffer headerBuffer = ByteBuffer.allocate(HEADSIZE); //用于发送到客户端头部的buffer

    public ManagerAudioServer(Socket audioSocket, AudioFormat audioFormat, ListAudioCache audioCache) {
        this.audioFormat = audioFormat;
        this.audioSocket = audioSocket;
        this.audioCache = audioCache;
    }

    public IDataServerCallBack callBackFunction = null;

    public void setCallBackFunction(IDataServerCallBack callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public synchronized void closeAudioSocket() throws IOException {
        if (null != audioSocket) {
            // A broken connection can refuse the shutdowns; the socket is closed all the same.
            try {
                audioSocket.shutdownOutput();
                audioSocket.shutdownInput();
            } finally {
                audioSocket.close();
                audioSocket = null;
            }
        }
    }

    @Override
    public void run() {
        try {
            ListAudioCache.Data source = null;
            OutputStream outputStream = audioSocket.getOutputStream();
            writeHead(outputStream, audioFormat);

            while (true) {
                source = audioCache.getFrameFromList();
                if (source != null) {
                    // A negative length is dropped without any header, so the client never sees
                    // that frame.
                    if (source.dataLen<0){
                        continue;
                    }
                    // For example, a 4096-byte frame goes out as 12 + 4096 bytes, with the header
                    // big-endian by ByteBuffer default.
                    packetSendHeader(outputStream,source.dataPts, source.dataLen);
                    outputStream.write(source.dataBuffer, 0, source.dataLen);
                } else {
                    //没有数据发送一个确认包-1
                    packetSendHeader(outputStream,-1, 0);
                    // An interrupt that reaches this sleep throws InterruptedException, which ends
                    // the loop just as a failed write does.
                    sleep(10);
                }
            }

        } catch (IOException | InterruptedException e) {
        } finally {
            if (callBackFunction != null) {
                callBackFunction.DataServerIsClose();
            }
            try {
                closeAudioSocket();
            } catch (IOException ignored) {
            }
        }
    }

    private void packetSendHeader(OutputStream outputStream,long pts, int dataLen) throws IOException {
        headerBuffer.clear();
        headerBuffer.putLong(pts);
        headerBuffer.putInt(dataLen);
        headerBuffer.flip();
        byte[] headArray = headerBuffer.array();
        outputStream.write(headArray, 0, headArray.length);
    }

    private void writeHead(OutputStream outputStream, AudioFormat audioFormat) throws IOException {
        headerBuffer.clear();
        headerBuffer.put((byte) 's');
        headerBuffer.put((byte) 0);
        headerBuffer.putLong(audioFormat.getSampleRate());
        headerBuffer.put((byte) audioFormat.getChannelCount());
        headerBuffer.put((byte) 0);
        headerBuffer.flip();
        byte[] headArray = headerBuffer.array();
        outputStream.write(headArray, 0, headArray.length);
    }
}
