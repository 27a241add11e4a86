package com.jx.ksscreenx.media.videoRec.component;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Snapshot of a display's id, density, rotation and video size. A rotation or size change produces
 * a new instance rather than altering this one.
 */
public class ScreenInfo {
    private final int displayId;
    private final int dpi;

    // The logical size of the video stream, which may be different from the real device size.
    private Size displaySize;

    // Device rotation
    private final int deviceRotation;

    public ScreenInfo(Display display,int maxSize,boolean uncapped) {
        this.displayId = display.getDisplayId();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        this.dpi = metrics.densityDpi;

        // Passing -1 skips scaling, so only the multiple-of-8 rounding applies.
        if(uncapped){
            displaySize = computeVideoSize(metrics.widthPixels,metrics.heightPixels,-1);
        }else {
            displaySize = computeVideoSize(metrics.widthPixels,metrics.heightPixels,maxSize);
        }
        deviceRotation = display.getRotation();
    }

    private ScreenInfo(ScreenInfo that, int newDeviceRotation, Size newVideoSize) {
        this.displayId = that.getDisplayId();
        this.deviceRotation = newDeviceRotation;
        this.displaySize = newVideoSize;
        this.dpi = that.getDpi();
    }

    public int getDisplayId() {
        return displayId;
    }

    public Size getDisplaySize() {
        return displaySize;
    }

    public int getDpi() {
        return dpi;
    }

    public ScreenInfo withDeviceRotation(int newRotation) {
        if (newRotation == deviceRotation) {
            return this;
        }

        Size newVideoSize = displaySize;
        // Rotations are 0–3, so an odd sum means one value is even and the other odd, which is a
        // portrait/landscape swap. For example, 0→1 swaps width and height, while 1→3 does not.
        boolean orientationChanged = (deviceRotation + newRotation) % 2 != 0;
        if (orientationChanged) {
            // true if changed between portrait and landscape
            newVideoSize = getDisplaySize().rotate();
        }
        return new ScreenInfo(this, newRotation, newVideoSize);
    }

    public static Size computeVideoSize(int w, int h, int maxSize) {
        // Compute the video size.
        // Principle:
        // - scale down the great side of the screen to maxSize (if necessary);
        // - scale down the other side so that the aspect ratio is preserved;
        // - the scaling factor is not exactly 2^-n, but a value multiple of 8
        //   (by experience, it works best this way, on all devices).
        w &= ~7;
        h &= ~7;
        boolean portrait = h > w;

        int major = portrait ? h : w;
        int minor = portrait ? w : h;

        // Example: 1080x2340 with maxSize 1920. Height rounds down to 2336, then minor =
        // (1080*1920/2336 + 4) & ~7 = 888, giving 888x1920. The +4 rounds to the nearest multiple
        // of 8.
        if (maxSize > 0) {
            if (major > maxSize) {
                int majorSize = maxSize;
                int minorSize = ((minor * majorSize / major) + 4) & ~7;
                minor = minorSize;
                major = majorSize;
            }
        }

        return portrait ? new Size(minor,major):new Size(major,minor);
    }

    /**
     * A maxSize of zero or less returns this instance unchanged. Otherwise a copy keeps the
     * rotation and rescales from the current size.
     */
    public ScreenInfo computeVideoSize(int maxSize) {
        if(maxSize > 0){
            ScreenInfo screenInfo = new ScreenInfo(this, deviceRotation, displaySize);
            screenInfo.displaySize = computeVideoSize(screenInfo.getDisplaySize().getWidth(),screenInfo.getDisplaySize().getHeight(),maxSize);
            return screenInfo;
        }
        return this;
    }

}
