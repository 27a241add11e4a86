/*
 * Tests whether the device's H.264 encoder accepts a given frame size. checkCodec builds a format
 * from fixed defaults plus the requested size, then configures the encoder, creates its input
 * surface, starts it, makes one attempt to read output and stops it. Any exception on that path
 * yields false. The codec and the surface are released in every case.
 */
package com.jx.ksscreenx.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

public class UtilCodecCheck {

    /**
     * Returns true only if every step from configure through stop finishes; for example, a
     * configure that rejects the size ends in the outer catch returning false.
     */
    public boolean checkCodec(int videoWidth, int videoHeight) {
        try {
            MediaFormat mediaFormat = getDefault();
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, videoWidth);
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, videoHeight);
            MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            Surface surface = null;
            try {
                mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // MediaCodec requires createInputSurface after configure and before start.
                surface = mediaCodec.createInputSurface();
                mediaCodec.start();
                encode(mediaCodec);
                mediaCodec.stop();
                return true;
            } finally {
                // The codec and any surface are released whether or not the size is taken.
                mediaCodec.release();
                if (surface != null) {
                    surface.release();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the surface color format to match createInputSurface, with 8,000,000 bit/s, 60 fps, a
     * key frame every 10 s and the last frame repeated after 100,000 µs (0.1 s); checkCodec sets
     * width and height.
     */
    private MediaFormat getDefault() {
        MediaFormat format = new MediaFormat();

        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 8000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 60);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100_000);
        return format;
    }


    public void encode(MediaCodec mediaCodec) throws IllegalStateException {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Waits at most 100 µs for output; nothing is drawn to the surface, so a negative status
        // is likely and the block is skipped.
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 100);
        if (index >= 0) {
            try {
                ByteBuffer buffer = mediaCodec.getOutputBuffer(index);
                // The bytes are copied only to drain the buffer, then discarded; the finally block
                // hands the buffer back to the codec.
                byte[] outData = new byte[buffer.remaining()];
                buffer.get(outData);
            } finally {
                if (index >= 0) {
                    mediaCodec.releaseOutputBuffer(index, false);
                }
            }
        }

    }


}
