/*
 * An immutable pixel width and height that can be swapped or turned into an origin-based Rect, so
 * new Size(1920, 1080).rotate() gives a width of 1080 and a height of 1920.
 */
package com.jx.ksscreenx.media.videoRec.component;

import android.graphics.Rect;

/**
 * An immutable width and height in pixels. rotate returns a new Size with the two swapped.
 */
public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Size rotate() {
        return new Size(height, width);
    }

    /**
     * A Rect from (0, 0) to (width, height).
     */
    public Rect toRect() {
        return new Rect(0, 0, width, height);
    }
}
