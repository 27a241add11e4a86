/*
 * Receives recorded frames with their length and timestamp, and reports capture failures.
 */
package com.jx.ksscreenx.media.audioRec.component;

import java.io.IOException;

public interface IAudioRecordCallBack {
    void pushFrame(byte[] buff,long currentTime,int len) throws IOException;
    void audioRecordCollectError();
}
