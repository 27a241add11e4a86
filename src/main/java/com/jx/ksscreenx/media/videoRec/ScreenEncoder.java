/*
 * Encodes the virtual display to H.264 with MediaCodec and writes each output buffer to a socket
 * as a 12-byte header (pts as a long, size as an int) followed by the bytes. streamScreen builds
 * the format once. On each pass it creates a codec sized to the current screen, points the virtual
 * display at the codec's input surface, and calls encode, which drains output until a rotation,
 * end of stream or failure. onRotationChanged sets an atomic flag that encode consumes and then
 * returns true, so the next pass picks up the rotated size. setStopServer lets another thread end
 * encode.
 */
package com.jx.ksscreenx.media.videoRec;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.media.videoRec.component.IRotateNotify;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenEncoder implements IRotateNotify {
    private static final String TAG = "[encode]";
    private static final int DEFAULT_I_FRAME_INTERVAL = 10; // seconds
    private static final int REPEAT_FRAME_DELAY_US = 100_000; // repeat after 100ms

    private static final String KEY_MAX_FPS_TO_ENCODER = "max-fps-to-encoder";

    private static final int NO_PTS = -1;

    /**
     * Timestamp of the first media frame, 0 while unset and never reset, so pts counts from there
     * across codec restarts: a first frame at 5_000_000 us is sent as 0, and one at 5_033_333 us
     * as 33_333.
     */
    private long ptsOrigin;
    private final ByteBuffer headerBuffer = ByteBuffer.allocate(12);

    private int bitRate;
    private int maxFps;
    private List<CodecOption> codecOptions;
    private String encoderName;

    public ScreenEncoder(int bitRate, int maxFps, List<CodecOption> codecOptions, String encoderName) {
        this.bitRate = bitRate;
        this.maxFps = maxFps;
        this.codecOptions = codecOptions;
        this.encoderName = encoderName;
    }

    /**
     * Set from the rotation watcher's callback and read on the encoding thread.
     */
    private final AtomicBoolean rotationChanged = new AtomicBoolean();

    @Override
    public void onRotationChanged(int rotation) {
        rotationChanged.set(true);
    }

    /**
     * getAndSet(false) makes each raise of the flag trigger one restart; rotations that arrive
     * before it is read collapse into one.
     */
    public boolean consumeRotationChange() {
        return rotationChanged.getAndSet(false);
    }

    /**
     * Volatile because closeSocket sets it from another thread while encode polls it.
     */
    private volatile boolean stopServer = false;

    void setStopServer(boolean stopServer) {
        this.stopServer = stopServer;
    }

    public void streamScreen(ManagerVirtualDisplay display, Socket socket) throws IOException, IllegalStateException {
        //初始化mediacodec相关
        MediaFormat format = createFormat(bitRate, maxFps, codecOptions);
        boolean alive = true;
        // Registered only while streaming; the finally block removes it so later rotations do not
        // reach this encoder.
        display.setRotationListener(this);
        try {
            do {
                // Read fresh on each pass, so a pass after a rotation uses the rotated size.
                Rect rect = display.getScreenInfo().getDisplaySize().toRect();
                MediaCodec codec = createCodec(encoderName);
                Surface surface = null;
                try {
                    setSize(format, rect.width(), rect.height());
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    surface = codec.createInputSurface();
                    // The display is resized to the codec's frame size before the surface is
                    // attached, so its frames match the configured format.
                    display.getVirtualDisplay().resize(rect.width(), rect.height(), display.getScreenInfo().getDpi());
                    display.getVirtualDisplay().setSurface(surface);
                    codec.start();
                    alive = encode(codec, socket); //阻塞方法,编码数据写入服务端outputStream，旋转后返回true以新尺寸重新配置编码器
                    codec.stop();
                } catch (Exception e) {
                    // Any failure in a pass, including a socket write error or the stop request,
                    // ends the loop rather than retrying.
                    Log.d(TAG, "streamScreen: resize \u5f02\u5e38" + e);
                    alive = false;
                } finally {
                    // Codec and surface are released on every pass, including after a rotation or
                    // an error, also one in setting them up.
                    codec.release();
                    if (surface != null) {
                        surface.release();
                    }
                }
            } while (alive);
        } catch (Exception e) {
            Log.d(TAG, "streamScreen: resize \u5f02\u5e38" + e);
        } finally {
            display.setRotationListener(null);
        }
    }

    /**
     * A null name picks the platform's default AVC encoder; a failure here ends streamScreen
     * through its outer catch, since this call sits outside the per-pass try.
     */
    public MediaCodec createCodec(String encoderName) throws IOException {
        if (encoderName != null) {
            return MediaCodec.createByCodecName(encoderName);
        }

        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        Log.d(TAG, "Using encoder: '" + codec.getName() + "'");
        return codec;
    }

    private static MediaFormat createFormat(int bitRate, int maxFps, List<CodecOption> codecOptions) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // must be present to configure the encoder, but does not impact the actual frame rate,
        // which is variable
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 60);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // display the very first frame, and recover from bad quality when no new frames
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, DEFAULT_I_FRAME_INTERVAL); // seconds
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, REPEAT_FRAME_DELAY_US); // μs

        // Zero or a negative value leaves this key unset.
        if (maxFps > 0) {
            format.setFloat(KEY_MAX_FPS_TO_ENCODER, maxFps);
        }

        // Options are applied after the defaults, so an option with the same key, such as bit
        // rate, overrides it.
        if (codecOptions != null) {
            for (CodecOption option : codecOptions) {
                setCodecOption(format, option);
            }
        }

        return format;
    }

    private static void setCodecOption(MediaFormat format, CodecOption codecOption) {
        String key = codecOption.getKey();
        Object value = codecOption.getValue();

        // Values of any other type are skipped but still logged.
        if (value instanceof Integer) {
            format.setInteger(key, (Integer) value);
        } else if (value instanceof Long) {
            format.setLong(key, (Long) value);
        } else if (value instanceof Float) {
            format.setFloat(key, (Float) value);
        } else if (value instanceof String) {
            format.setString(key, (String) value);
        }
        Log.d(TAG, "Codec option set: " + key + " (" + value.getClass().getSimpleName() + ") = " + value);
    }

    private static void setSize(MediaFormat format, int width, int height) {
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);
    }

    /**
     * 将编码后的数据写入socket
     *
     * @return true表示屏幕旋转需要重新配置编码器，false表示编码结束
     */
    public boolean encode(MediaCodec codec, Socket socket) throws IOException, IllegalStateException {
        boolean eof = false;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        OutputStream outputStream = socket.getOutputStream();
        while (!consumeRotationChange() && !eof) {
            // The timeout is 100 microseconds; a negative id means no output buffer is ready, and
            // nothing is written.
            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 100);
            int flags = bufferInfo.flags;
            try {
                eof = (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                // A rotation seen here breaks before the buffer is written; finally still releases
                // it.
                if (consumeRotationChange()) {
                    // must restart encoding with new size
                    break;
                }
                if (outputBufferId >= 0) {
                    ByteBuffer codecBuffer = codec.getOutputBuffer(outputBufferId);
                    writeFrameMeta(outputStream, bufferInfo, codecBuffer.remaining());

                    byte[] data = new byte[codecBuffer.remaining()];
                    codecBuffer.get(data);
                    outputStream.write(data);
                } else if (stopServer) {
                    throw new IOException("server is close");
                }
            } finally {
                // Released even when a write throws, so streamScreen can stop and release the
                // codec.
                if (outputBufferId >= 0) {
                    codec.releaseOutputBuffer(outputBufferId, false);
                }
            }
        }
        // A rotation leaves eof false and returns true, so streamScreen reconfigures; end of
        // stream returns false and ends it.
        return !eof;
    }

    private void writeFrameMeta(OutputStream outputStream, MediaCodec.BufferInfo bufferInfo, int packetSize) throws IOException {
        headerBuffer.clear();

        long pts;
        // Codec-config buffers, such as AVC's SPS and PPS, carry no media time and get pts -1.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            pts = NO_PTS; // non-media data packet
        } else {
            if (ptsOrigin == 0) {
                ptsOrigin = bufferInfo.presentationTimeUs;
            }
            pts = bufferInfo.presentationTimeUs - ptsOrigin;
        }


        headerBuffer.putLong(pts);
        headerBuffer.putInt(packetSize);
        headerBuffer.flip();
        byte[] headArray = headerBuffer.array();
        outputStream.write(headArray, 0, headArray.length);
    }
}
