/*
 * Streams recorded audio to a peer that connects over USB. A listener thread hands an accepted
 * socket to connectServer, which reads the peer's clock and starts doAudioSend on a new thread;
 * that stops the listener and starts one ManagerAudioServer that drains the shared cache. The
 * recorder calls pushFrame, which caches frames with peer-relative timestamps only while a sender
 * is open and setSendAudio(true) is in force. When the sender reports closing, the cache is
 * emptied and a new listener starts, unless clearAll has run.
 */
package com.jx.ksscreenx.media.audioRec;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.util.Log;

import com.jx.ksscreenx.media.audioRec.component.IAudioRecordCallBack;
import com.jx.ksscreenx.media.audioRec.component.IDataServerCallBack;
import com.jx.ksscreenx.media.audioRec.component.IUsbConnectCallBack;
import com.jx.ksscreenx.media.audioRec.component.ListAudioCache;
import com.jx.ksscreenx.media.audioRec.component.ManagerAudioRecorder;
import com.jx.ksscreenx.media.audioRec.component.ManagerAudioServer;
import com.jx.ksscreenx.media.audioRec.component.ManagerUsbConnectListen;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class ManagerAudioAutoServer implements IAudioRecordCallBack,IDataServerCallBack, IUsbConnectCallBack {
    private final int SAMPLE_RATE=44100;
    private final int CHANNEL_CONFIG=2;
    private final IAutoServerNotify autoServerNotify;
    /**
     * Shared by pushFrame and the sender; async with 100 slots, so frames pushed while it is full
     * are dropped instead of blocking the recorder.
     */
    private ListAudioCache audioCache;
    private ManagerAudioRecorder audioRecorder;

    private ManagerUsbConnectListen threadListenUsb;
    private Thread audioSendThread=null;
    private ManagerAudioServer audioDataServer;

    /**
     * True from doAudioSend starting a sender until DataServerIsClose; pushFrame ignores frames
     * otherwise.
     */
    private boolean isOpenServer;
    private long startTime;
    /**
     * Zero means not yet computed; pushFrame fills it from the first frame after each new sender.
     */
    private long offsetTime=0;

    /**
     * Set while doAudioSend closes the listener on purpose, so notifyCannotCreateServer stays
     * silent during that close.
     */
    private boolean userClose=false;

    /**
     * Read on the recorder's callback path; frames are cached only while true.
     */
    private AtomicBoolean sendAudio= new AtomicBoolean(false);

    public ManagerAudioAutoServer(IAutoServerNotify autoServerNotify){

        this.autoServerNotify=autoServerNotify;

        audioCache = new ListAudioCache(100,true);

        audioRecorder = new ManagerAudioRecorder();

        audioRecorder.setAudioFrameCallback(this);

        isOpenServer=false;

        // Listening starts at construction, and a fresh listener is started again whenever the
        // sender closes, until clearAll.
        threadListenUsb =new ManagerUsbConnectListen(this);
        threadListenUsb.start();

    }


    public synchronized boolean doAudioSend(Socket audioSocket,long serverClock){
        boolean ret = false;

        userClose=true;

        if(threadListenUsb!=null){

            threadListenUsb.CloseUsbListen();

            try {
                threadListenUsb.join();
            } catch (InterruptedException e) {

            }

            userClose=false;
        }


        // One sender at a time: a socket arriving while one runs is shut down and refused with
        // false.
        if(audioDataServer==null){

            startTime = serverClock;

            // Reset so the next pushFrame recomputes the offset against this peer's clock.
            offsetTime = 0;

            audioDataServer = new ManagerAudioServer(audioSocket,audioRecorder.getAudioFormat(),audioCache);

            audioDataServer.setCallBackFunction(this);

            isOpenServer = true;

            audioDataServer.start();

            ret = true;

        }else{

            try {
                audioSocket.shutdownOutput();
                audioSocket.shutdownInput();
                audioSocket.close();
            } catch (IOException e) {

            }

            ret = false;
        }

        return ret;
    }

    public synchronized void stopAudioSender(){
        if(audioDataServer !=null){
            try {
                audioDataServer.closeAudioSocket();

                audioDataServer.interrupt();

            }catch (Exception e){

            }
        }

        setSendAudio(false);
    }


    /**
     * The flag is set before the recorder starts, so its first frames are not discarded by
     * pushFrame.
     */
    public void setSendAudio(boolean sendAudio) {
        this.sendAudio.set(sendAudio);

        if(sendAudio){
            audioRecorder.start();
        }else {
            if (audioRecorder != null)
                audioRecorder.close();
        }
    }

    /**
     * Closes the recorder, reconfigures it for the microphone at 44100 Hz, 16-bit PCM, then waits
     * for its thread to end before returning.
     */
    public void restartAudio(){
        audioRecorder.close();
        audioRecorder.updateData(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecorder.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as the other overload but passes the MediaProjection to updateData in place of the
     * microphone source.
     */
    public void restartAudio(MediaProjection mediaProjection){
        audioRecorder.close();
        audioRecorder.updateData(SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT,mediaProjection);
        try {
            audioRecorder.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //IAudioRecordCallBack
    @Override
    public void pushFrame(byte[] frame, long time,int len) throws IOException {
        if(isOpenServer){
            // Example: startTime 1000, a first frame with time 50 at local time 1300 gives offset
            // 250 and timestamp 300; a later frame with time 73 gets 323.
            if(offsetTime==0){
                offsetTime =System.currentTimeMillis() - startTime - time;
            }

            if(sendAudio.get()){
                audioCache.pushFrameToList(frame,len,time+ offsetTime);
            }
        }
    }

    @Override
    public void audioRecordCollectError() {
        if(autoServerNotify!=null){
            autoServerNotify.notifyAudioCollectionError();
        }else{
            Log.d("[audio_collection]","can't get audio frame");
        }
    }

    //IDataServerCallBack

    @Override
    public void DataServerIsClose() {
        if(autoServerNotify!=null){
            autoServerNotify.notifyUnConnect();
        }
        // Clearing these stops pushFrame from caching, drops unsent frames and lets doAudioSend
        // accept the next socket.
        isOpenServer=false;

        audioCache.clear();

        audioDataServer=null;

        // Not after clearAll, which leaves no listener; the lock keeps the two apart.
        synchronized (this) {
            if (threadListenUsb != null) {
                threadListenUsb = new ManagerUsbConnectListen(this);
                threadListenUsb.start();
            }
        }
    }



    //IUsbConnectCallBack
    @Override
    public boolean connectServer(final Socket socket) {

        final long serverClock;
        long localClock;
        try{
            final byte clockBytes[]=new byte[30];

            // The whole 30-byte buffer is parsed as a decimal long, read in as many parts as it
            // comes in. A stream that ends first, or a byte that is no digit, refuses the socket.
            new DataInputStream(socket.getInputStream()).readFully(clockBytes,0,clockBytes.length);

            serverClock= Long.parseLong(new String(clockBytes));

            localClock =System.currentTimeMillis();

        }catch (IOException | NumberFormatException e){
            return false;
        }

        // Refuses a peer clock more than 1000 ms ahead of local time; e.g. peer 5000 against local
        // 3500 is refused, while a peer clock behind local by any amount passes.
        if( serverClock -localClock >1000){
            return false;
        }

        // doAudioSend runs on its own thread so connectServer returns true at once; it closes and
        // joins the listener and reports USB_CONNECT only if it started the sender.
        audioSendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean haveConnected = doAudioSend(socket,serverClock);
                if(haveConnected){
                    if(autoServerNotify!=null)
                        autoServerNotify.notifyConnectType(IAutoServerNotify.Type.USB_CONNECT);
                }
            }
        });

        audioSendThread.start();

        return true;
    }

    @Override
    public void notifyCannotCreateServer(int sockMin, int sockMax) {
        if(userClose)return;
        if(autoServerNotify!=null)
            autoServerNotify.notifyUsbListenError(sockMin,sockMax);
        else
            Log.d("[audio_usbserver]","can't create server socket "+sockMin+" "+sockMax);
    }

    /**
     * Stops the USB listener for good, even one that has not bound yet, so a sender that ends later
     * starts no other. The sender and the recorder keep running.
     */
    public synchronized void clearAll(){
        threadListenUsb.interrupt();
        threadListenUsb.CloseUsbListen();
        threadListenUsb = null;
    }
}
