package com.jx.ksscreenx;

/**
 * Build settings. isDebug switches UtilLog's output on; release builds leave it false.
 */
public final class BuildConfig {
    public static boolean isDebug = false;

    private BuildConfig() {
    }
}
