package com.jx.ksscreenx.media.videoRec.component;

/**
 * Receives the new display rotation, using the 0–3 scale below.
 */
public interface IRotateNotify {

    /**
     * Called when device on settings - display rotate 90/180/270
     *
     * @param rotation 0 normal,1 rotate 90,2 rotate 180,3 rotate 270
     */
    public void onRotationChanged(int rotation);
}
