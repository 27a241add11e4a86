/*
 * Tells the owner that the audio data sender has stopped.
 */
package com.jx.ksscreenx.media.audioRec.component;

public interface IDataServerCallBack {
    void DataServerIsClose();
}
