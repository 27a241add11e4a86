package com.jx.jzscreenx.changesamplerate;

/**
 * Stand-in for the maker's native sample-rate converter (a JNI library outside this app), written
 * in plain Java with the members ManagerAudioRecorder calls. It converts 16-bit little-endian PCM
 * between sample rates by linear interpolation and between channel counts (mono is copied to every
 * channel, several channels are averaged into mono, otherwise channel c takes source channel
 * c % srcChannels).
 * <p>
 * setReRateStruct sets up a stream: while changeRate is called with the same formats, the last
 * frame of each call is kept and the next call interpolates from it, so frames join without a
 * step (at the cost of one source frame of delay). clearStruct ends the stream.
 */
public class NativeLib {
    private int srcRate;
    private int srcChannels;
    private int dstRate;
    private int dstChannels;
    /** Last source frame of the previous call, already in the destination channels, or null. */
    private int[] lastFrame;

    public void setReRateStruct(int srcRate, int srcChannels, int dstRate, int dstChannels) {
        this.srcRate = srcRate;
        this.srcChannels = srcChannels;
        this.dstRate = dstRate;
        this.dstChannels = dstChannels;
        this.lastFrame = null;
    }

    /**
     * Bytes changeRate writes for srcBytes bytes of input, or -1 for formats it cannot convert.
     * For example 9600 bytes of 48 kHz mono (4800 frames) give 4410 frames of 44.1 kHz stereo,
     * 17640 bytes.
     */
    public int getSize(int srcBytes, int srcRate, int srcChannels, int dstRate, int dstChannels) {
        if (srcBytes <= 0 || srcRate <= 0 || dstRate <= 0 || srcChannels <= 0 || dstChannels <= 0) {
            return -1;
        }
        long frames = srcBytes / (2L * srcChannels);
        return (int) (frames * dstRate / srcRate) * dstChannels * 2;
    }

    /**
     * Converts the first srcLen bytes of src into dst and returns the bytes written (at most
     * dst.length), or -1 for formats it cannot convert.
     */
    public int changeRate(byte[] src, int srcLen, byte[] dst, int srcRate, int srcChannels, int dstRate, int dstChannels) {
        srcLen = Math.min(srcLen, src.length);
        int size = getSize(srcLen, srcRate, srcChannels, dstRate, dstChannels);
        if (size == -1) {
            return -1;
        }
        int inFrames = srcLen / (2 * srcChannels);
        int outFrames = Math.min(size, dst.length) / (2 * dstChannels);
        if (inFrames == 0) {
            return 0;
        }
        boolean stream = srcRate == this.srcRate && srcChannels == this.srcChannels
                && dstRate == this.dstRate && dstChannels == this.dstChannels;
        int[] previous = stream ? lastFrame : null;
        // With a kept frame it stands at position -1, so output frame i sits at i * step - 1.
        double offset = previous != null ? -1 : 0;
        double step = (double) srcRate / dstRate;
        for (int i = 0; i < outFrames; i++) {
            double pos = i * step + offset;
            int index = (int) Math.floor(pos);
            double frac = pos - index;
            int next = Math.min(index + 1, inFrames - 1);
            for (int c = 0; c < dstChannels; c++) {
                int a = index < 0 ? previous[c] : sample(src, index, c, srcChannels, dstChannels);
                int b = sample(src, next, c, srcChannels, dstChannels);
                int value = (int) Math.round(a + (b - a) * frac);
                value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
                int at = (i * dstChannels + c) * 2;
                dst[at] = (byte) value;
                dst[at + 1] = (byte) (value >> 8);
            }
        }
        if (stream) {
            lastFrame = new int[dstChannels];
            for (int c = 0; c < dstChannels; c++) {
                lastFrame[c] = sample(src, inFrames - 1, c, srcChannels, dstChannels);
            }
        }
        return outFrames * dstChannels * 2;
    }

    public void clearStruct() {
        srcRate = srcChannels = dstRate = dstChannels = 0;
        lastFrame = null;
    }

    /** Source frame's value for destination channel c. */
    private static int sample(byte[] src, int frame, int c, int srcChannels, int dstChannels) {
        if (dstChannels == 1 && srcChannels > 1) {
            int sum = 0;
            for (int s = 0; s < srcChannels; s++) {
                sum += read(src, frame * srcChannels + s);
            }
            return sum / srcChannels;
        }
        return read(src, frame * srcChannels + c % srcChannels);
    }

    private static int read(byte[] src, int sampleIndex) {
        int at = sampleIndex * 2;
        return (short) ((src[at] & 0xFF) | (src[at + 1] << 8));
    }
}
