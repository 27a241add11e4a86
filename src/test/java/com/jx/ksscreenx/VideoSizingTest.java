/*
 * Checks the video side of mirroring under Robolectric. ScreenInfo scales and rounds the display
 * to the encoder size, and ManagerVideoServer sends a name and size header and configures the
 * encoder again when the rotation watcher fires. ScreenEncoder frames each output buffer with its
 * time and length, and CodecOption.parse turns text into typed options. ShadowSurfaceCodec gives
 * MediaCodec an input surface so the virtual display has a target. addEncoder registers a
 * pass-through AVC codec whose configured formats the tests read from a queue. WindowService
 * catches the watcher the app registers through the proxied window service, and the @After step
 * puts back an empty window service afterwards.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.IRotationWatcher;
import android.view.IWindowManager;
import android.view.Surface;
import android.view.WindowManager;

import com.jx.ksscreenx.media.videoRec.ManagerVideoServer;
import com.jx.ksscreenx.media.videoRec.ManagerVirtualDisplay;
import com.jx.ksscreenx.media.videoRec.ScreenEncoder;
import com.jx.ksscreenx.media.videoRec.component.CodecOption;
import com.jx.ksscreenx.media.videoRec.component.ScreenInfo;
import com.jx.ksscreenx.media.videoRec.component.Size;
import com.jx.ksscreenx.media.videoRec.component.SysWindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 19: video size (the 1920 cap, rounding, rotation), the rotation watch, packet headers, codec options. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoSizingTest.ShadowSurfaceCodec.class)
public class VideoSizingTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** The host's encoder hands out an input surface, as a device's does (Robolectric's gives none); releases are counted. */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceCodec extends ShadowMediaCodec {
        /**
         * Counts the releases that the shadowed native_release below receives.
         */
        static int released;

        @Implementation
        protected Surface createInputSurface() {
            // A surface over a SurfaceTexture on texture 0 is enough to give the virtual display
            // something to render into.
            return new Surface(new SurfaceTexture(0));
        }

        @Implementation
        protected void native_release() {
            // Replaces the native release, so releasing a codec only bumps the counter.
            released++;
        }
    }

    /** The window service's part: it keeps the rotation watcher the app registers. */
    public static class WindowService {
        /**
         * volatile because the app registers the watcher from its own thread while the test thread
         * reads it.
         */
        public volatile IRotationWatcher watcher;

        /**
         * The delegating proxy routes IWindowManager.watchRotation here by its signature; the 0 it
         * returns is the current rotation, so the app starts in portrait.
         */
        public int watchRotation(IRotationWatcher watcher, int displayId) {
            this.watcher = watcher;
            return 0;
        }
    }

    /** The projection the system grants after the screen-capture request. */
    static MediaProjection projection(Object projectionService) {
        // The Binder carries the proxied IMediaProjection as its local interface, so
        // MediaProjectionManager gets the proxy back from the token in the result intent.
        Binder token = new Binder();
        token.attachInterface(ReflectionHelpers.createDelegatingProxy(IMediaProjection.class, projectionService),
                "android.media.projection.IMediaProjection");
        Intent result = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        Context app = RuntimeEnvironment.getApplication();
        return ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(Activity.RESULT_OK, result);
    }

    /** An AVC encoder that passes its input through; the formats it is configured with land in the queue, or it refuses them all. */
    static BlockingQueue<MediaFormat> addEncoder(boolean refuses) {
        BlockingQueue<MediaFormat> configured = new LinkedBlockingQueue<>();
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64, 64,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // Copies input straight to output, so each encoded packet carries exactly
                        // the bytes that were queued.
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        // With refuses set, every configure throws, so no size is accepted and
                        // nothing is queued.
                        if (refuses) {
                            throw new IllegalArgumentException("unsupported size");
                        }
                        configured.add(format);
                    }
                }));
        return configured;
    }

    static Display phoneDisplay(int width, int height) {
        Context app = RuntimeEnvironment.getApplication();
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Only the real width and height are set; they are the display size the tests scale from.
        shadowOf(display).setRealWidth(width);
        shadowOf(display).setRealHeight(height);
        return display;
    }

    static void assertSize(int width, int height, Size size) {
        assertEquals(width + "x" + height, size.getWidth() + "x" + size.getHeight());
    }

    @After
    public void restoreWindowService() {
        // Puts back a window service that proxies an empty object, so a WindowService from one
        // test gets no calls in the next.
        ShadowServiceManager.addBinderService("window", IWindowManager.class,
                ReflectionHelpers.createDelegatingProxy(IWindowManager.class, new Object()));
    }

    @Test
    public void projectionStreamsCappedSizeAndFollowsRotation() throws Exception {
        Display display = phoneDisplay(1080, 2340);
        WindowService windowService = new WindowService();
        ShadowServiceManager.addBinderService("window", IWindowManager.class,
                ReflectionHelpers.createDelegatingProxy(IWindowManager.class, windowService));
        BlockingQueue<MediaFormat> configured = addEncoder(false);
        MediaProjection projection = projection(new Object());
        // The projection gets a callback before its virtual display is created, which newer
        // Android versions require.
        projection.registerCallback(new MediaProjection.Callback() {
        }, new Handler(Looper.getMainLooper()));

        // As ConnectService.doTask and ManagerMedia.startEncodeDesktop put the video side together.
        ManagerVirtualDisplay virtualDisplay = new ManagerVirtualDisplay(projection,
                new ScreenInfo(display, ConnectService.MAX_SIZE, false));
        // The option text must reach the configured format as typed values: profile as an int and
        // repeat-previous-frame-after as a long.
        ManagerVideoServer videoServer = new ManagerVideoServer(virtualDisplay, 8000000, 60,
                CodecOption.parse("profile=1,repeat-previous-frame-after:long=50000"), null);
        try (ServerSocket computer = new ServerSocket(0, 1, LOOPBACK)) {
            // The video server dials the computer's ServerSocket, whose port 0 picked a free one.
            videoServer.setSocket(new Socket(LOOPBACK, computer.getLocalPort()));
            videoServer.start();
            Socket video = computer.accept();
            video.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(video.getInputStream());
            // The header is a 64-byte name field, then the width and height as unsigned 16-bit
            // big-endian values.
            byte[] name = new byte[64];
            in.readFully(name);
            assertEquals("e".repeat(64), new String(name, StandardCharsets.US_ASCII));
            // 1080x2340 with the 1920 cap: the long side 2340 becomes 1920, and the short side
            // 1080 × 1920 / 2340 ≈ 886.2 rounds to 888, the nearest multiple of 8.
            assertEquals("888x1920", in.readUnsignedShort() + "x" + in.readUnsignedShort());

            // A timed poll, so a missing configure fails the test instead of hanging it.
            MediaFormat format = configured.poll(5, TimeUnit.SECONDS);
            assertEquals("888x1920", format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(MediaFormat.KEY_HEIGHT));
            assertEquals(1, format.getInteger("profile"));
            assertEquals(50000L, format.getLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER));

            // The phone turns to landscape: the encoder starts again with the sides swapped.
            windowService.watcher.onRotationChanged(Surface.ROTATION_90);
            format = configured.poll(5, TimeUnit.SECONDS);
            assertEquals("1920x888", format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(MediaFormat.KEY_HEIGHT));
            // The virtual display's own ScreenInfo must swap as well, not only the encoder format.
            assertSize(1920, 888, virtualDisplay.getScreenInfo().getDisplaySize());
        } finally {
            // Closing the socket ends the server thread; join waits up to 5 s, and isAlive then
            // checks that it stopped.
            videoServer.closeSocket();
            videoServer.join(5000);
        }
        assertFalse(videoServer.isAlive());
    }

    @Test
    public void videoSizeIsCappedRoundedOrUncapped() {
        // 1080 × 1920 / 2340 ≈ 886.15, rounded to 888.
        assertSize(1920, 888, ScreenInfo.computeVideoSize(2340, 1080, 1920));   // landscape: the long side is capped
        assertSize(1920, 808, ScreenInfo.computeVideoSize(2400, 1008, 1920));   // 806.4 goes to the nearest multiple of 8
        // 1083 becomes 1080 and 1917 becomes 1912: each side drops to the multiple of 8 below it.
        assertSize(1080, 1912, ScreenInfo.computeVideoSize(1083, 1917, 1920));  // under the cap: only down to multiples of 8
        assertSize(1080, 1920, ScreenInfo.computeVideoSize(1080, 1920, 1920));  // at the cap: unchanged
        // The settings' 2K switch ("need_use_screen") lifts the cap when doTask makes the ScreenInfo.
        ScreenInfo uncapped = new ScreenInfo(phoneDisplay(1080, 2340), ConnectService.MAX_SIZE, true);
        // With no cap, 2340 only drops to 2336, a multiple of 8; 1080 already is one.
        assertSize(1080, 2336, uncapped.getDisplaySize());
    }

    @Test
    public void rotationSwapsSidesOnlyBetweenPortraitAndLandscape() {
        ScreenInfo portrait = new ScreenInfo(phoneDisplay(1080, 2340), ConnectService.MAX_SIZE, false);
        ScreenInfo landscape = portrait.withDeviceRotation(Surface.ROTATION_90);
        // A quarter turn from portrait swaps the sides, so 888x1920 becomes 1920x888.
        assertSize(1920, 888, landscape.getDisplaySize());
        // The same rotation again returns the same instance rather than a new one.
        assertSame(landscape, landscape.withDeviceRotation(Surface.ROTATION_90));
        // 270 is landscape as well, so the sides stay; 180 is portrait, so they swap back.
        assertSize(1920, 888, landscape.withDeviceRotation(Surface.ROTATION_270).getDisplaySize());
        assertSize(888, 1920, landscape.withDeviceRotation(Surface.ROTATION_180).getDisplaySize());

        // Rescaling keeps the rotation; no cap keeps the info as it is.
        ScreenInfo smaller = landscape.computeVideoSize(1280);
        // 1920x888 under a 1280 cap: 888 × 1280 / 1920 = 592 exactly, already a multiple of 8.
        assertSize(1280, 592, smaller.getDisplaySize());
        // The rescaled info keeps its landscape rotation, so asking for 90 again returns it
        // unchanged.
        assertSame(smaller, smaller.withDeviceRotation(Surface.ROTATION_90));
        // A cap of 0 means no cap, and the same instance comes back.
        assertSame(landscape, landscape.computeVideoSize(0));

        // Without a window service there is no rotation watch.
        ShadowServiceManager.setServiceAvailability("window", false);
        // With the window service unavailable, registering a rotation watcher throws
        // NoSuchMethodException.
        assertThrows(NoSuchMethodException.class, () -> new SysWindowManager().registerRotationWatcher(new IRotationWatcher.Stub() {
            @Override
            public void onRotationChanged(int rotation) {
            }
        }, 0));
    }

    private static void queue(MediaCodec codec, byte[] data, long ptsUs, int flags) {
        // Takes an input buffer, waiting up to 1000 µs; the pass-through codec emits these same
        // bytes with the time and flags given here.
        int index = codec.dequeueInputBuffer(1000);
        codec.getInputBuffer(index).put(data);
        codec.queueInputBuffer(index, 0, data.length, ptsUs, flags);
    }

    private static void assertPacket(DataInputStream in, long pts, byte... data) throws Exception {
        // Each packet is an 8-byte time, a 4-byte length, then that many payload bytes.
        assertEquals(pts, in.readLong());
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        assertEquals(Arrays.toString(data), Arrays.toString(payload));
    }

    @Test
    public void packetsCarryPtsAndLengthAndConfigIsMarked() throws Exception {
        addEncoder(false);
        ScreenEncoder encoder = new ScreenEncoder(8000000, 60, null, null);
        MediaCodec codec = encoder.createCodec(null);
        // Configured by hand at 16x16, since no virtual display feeds this codec.
        codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16), null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // Times as sent: the config packet at 0 goes out as -1; the key frame at 5 000 000 µs
        // becomes 0, the next frame at 5 016 000 becomes 16 000, and the end at 5 032 000 becomes
        // 32 000.
        queue(codec, new byte[]{1, 2, 3}, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        queue(codec, new byte[]{4, 5}, 5_000_000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        queue(codec, new byte[]{6}, 5_016_000, 0);
        // The empty end-of-stream buffer still goes out as a zero-length packet before encode
        // returns.
        queue(codec, new byte[0], 5_032_000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK);
             Socket phone = new Socket(LOOPBACK, server.getLocalPort());
             Socket computer = server.accept()) {
            assertFalse(encoder.encode(codec, phone));   // the end of the stream ends encoding
            DataInputStream in = new DataInputStream(computer.getInputStream());
            assertPacket(in, -1, (byte) 1, (byte) 2, (byte) 3);   // codec config: no media time
            assertPacket(in, 0, (byte) 4, (byte) 5);              // times count from the first frame
            assertPacket(in, 16_000, (byte) 6);
            assertPacket(in, 32_000);
        } finally {
            // Released even when an assertion fails; the shadow only counts the release.
            codec.release();
        }
    }

    @Test
    public void codecOptionsParseTypesAndRejectBadText() {
        // An option without a type becomes an Integer; the space after a comma is dropped before
        // the key, while a string value keeps its inner space.
        List<CodecOption> options = CodecOption.parse("profile=1, level:int=2,bitrate-mode:long=3,max-fps:float=59.5,name:string=a b");
        StringBuilder parsed = new StringBuilder();
        for (CodecOption option : options) {
            parsed.append(option.getKey()).append('=').append(option.getValue())
                    .append(' ').append(option.getValue().getClass().getSimpleName()).append(';');
        }
        assertEquals("profile=1 Integer;level=2 Integer;bitrate-mode=3 Long;max-fps=59.5 Float;name=a b String;", parsed.toString());
        // Any bad item makes the whole parse null: no value, an empty key, a missing key, an
        // unknown type, a value that does not fit its type, or a bad item after a good one.
        for (String bad : new String[]{"profile", "=1", ":int=1", "profile:double=1", "profile=x", "bitrate:long=1.5", "profile=1,level"}) {
            assertNull(bad, CodecOption.parse(bad));
        }
    }
}
