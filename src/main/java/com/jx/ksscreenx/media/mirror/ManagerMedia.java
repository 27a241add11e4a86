/*
 * Runs one screen-mirroring session and relays its state to an INotifyMirrorState listener.
 * startEncodeDesktop opens two connections to the same host and port on a worker thread, the first
 * for video and the second for audio. It passes the audio one to ManagerAudioAutoServer and runs
 * ManagerVideoServer until it ends. Callbacks from the audio server arrive through
 * IAutoServerNotify and become listener errors, an ADB connect, or a teardown that also interrupts
 * the worker. The session's cleanup happens in the worker's finally block, so stopping only needs
 * an interrupt.
 */
package com.jx.ksscreenx.media.mirror;

import android.media.projection.MediaProjection;
import android.os.SystemClock;

import com.jx.ksscreenx.media.audioRec.IAutoServerNotify;
import com.jx.ksscreenx.media.audioRec.ManagerAudioAutoServer;
import com.jx.ksscreenx.media.videoRec.ManagerVideoServer;
import com.jx.ksscreenx.media.videoRec.ManagerVirtualDisplay;
import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.media.videoRec.component.ScreenInfo;

import java.net.Socket;
import java.util.List;

public class ManagerMedia implements IAutoServerNotify {
    private Thread workThread;
    private INotifyMirrorState iNotifyMirrorState;
    /**
     * Created once and reused for every session; enableAudio restarts it rather than replacing it.
     */
    private ManagerAudioAutoServer managerAudioAutoServer = new ManagerAudioAutoServer(this);
    private boolean isAdb = false;
    public ManagerVirtualDisplay virtualDisplay;
    @Override
    public void notifyAudioCollectionError() {
        if (iNotifyMirrorState != null) {
            iNotifyMirrorState.notifyError("\u97f3\u9891\u91c7\u96c6\u529f\u80fd\u5f02\u5e38");
        }
    }

    @Override
    public void notifyUsbListenError(int sockMin, int sockMax) {
        if (iNotifyMirrorState != null) {
            iNotifyMirrorState.notifyError("usb\u8fde\u63a5\u670d\u52a1\u7b49\u5f85\u670d\u52a1\u542f\u52a8\u5f02\u5e38");
        }
    }

    @Override
    public void notifyConnectType(Type type) {
        if (iNotifyMirrorState != null) {
            iNotifyMirrorState.notifyIsConnect(INotifyMirrorState.ConnectType.TYPE_ADB);
        }
        isAdb = true;
    }

    @Override
    public void notifyUnConnect() {
        // notifyIsDestroy is sent only if an ADB connection was reported since the last
        // disconnect.
        if (iNotifyMirrorState != null && isAdb) {
            iNotifyMirrorState.notifyIsDestroy();
        }
        isAdb = false;
        // A disconnect from the audio side also interrupts any running worker.
        stopEncodeDesktop();
    }

    public void setNotifyMirrorState(INotifyMirrorState iNotifyMirrorState) {
        this.iNotifyMirrorState = iNotifyMirrorState;
    }

    public void startEncodeDesktop(final String host, final int port, MediaProjection mediaProjection,
                                  ScreenInfo screenInfo, int bitRate, int maxFps, final List<CodecOption> codecOptions, final String encoderName) {

        // The worker holds its own reference, so a later start that replaces the public field
        // still leaves this session releasing its own display.
        final ManagerVirtualDisplay display = virtualDisplay = new ManagerVirtualDisplay(mediaProjection, screenInfo);

        final ManagerVideoServer videoServer = new ManagerVideoServer(virtualDisplay, bitRate, maxFps, codecOptions, encoderName);
        workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket videoSocket = new Socket(host, port);
                    // Handed over at once, so the finally block closes it whatever comes next.
                    videoServer.setSocket(videoSocket);
                    // Connection order decides roles: the peer receives the video connection first
                    // and the audio one second.
                    Socket audioSocket = new Socket(host, port);
                    if (iNotifyMirrorState != null) {
                        iNotifyMirrorState.notifyIsConnect(INotifyMirrorState.ConnectType.TYPE_WIFI);
                    }
                    // Video starts only if the audio sender accepted its socket. join blocks this
                    // thread until video ends; stopEncodeDesktop interrupts it, which lands in the
                    // catch.
                    if (managerAudioAutoServer.doAudioSend(audioSocket, SystemClock.currentThreadTimeMillis())) {
                        videoServer.start();
                        videoServer.join();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (iNotifyMirrorState != null) {
                        iNotifyMirrorState.notifyError("\u6295\u5c4f\u4f20\u8f93\u8fde\u63a5\u4e2d\u65ad");
                    }
                } finally {
                    // Always runs, so after an error the listener still sees notifyIsDestroy, with
                    // video closed, its display released and audio stopped.
                    videoServer.closeSocket();
                    managerAudioAutoServer.stopAudioSender();
                    if (iNotifyMirrorState != null) {
                        iNotifyMirrorState.notifyIsDestroy();
                    }
                    display.release();
                }
            }
        });
        workThread.start();
    }

    public void stopEncodeDesktop() {
        if (workThread != null) {
            // Each start replaces workThread, so only the latest worker is reached; interrupt
            // returns at once while teardown runs on the worker.
            workThread.interrupt();
        }
        workThread = null;
    }

    public void enableAudio() {
        managerAudioAutoServer.restartAudio();
        managerAudioAutoServer.setSendAudio(true);
    }

    public void enableAudio(MediaProjection mediaProjection) {
        managerAudioAutoServer.restartAudio(mediaProjection);
        managerAudioAutoServer.setSendAudio(true);
    }

    public void disableAudio() {
        managerAudioAutoServer.setSendAudio(false);
    }

    /**
     * Only stops the audio sender; the audio server's own clearAll is reached through samsongStop.
     */
    public void clearAll(){
        managerAudioAutoServer.stopAudioSender();
    }

    public void samsongStop(){
        managerAudioAutoServer.clearAll();
    }
}
