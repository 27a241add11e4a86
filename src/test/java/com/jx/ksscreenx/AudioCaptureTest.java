/*
 * Tests the capture path: ManagerAudioRecorder reading from a shadowed microphone, its resampling
 * of 48 kHz mono to 44.1 kHz stereo, ListAudioCache's dropping and waiting modes, and ManagerMedia
 * sending sound to a computer over a loopback socket. The microphone plays a known ramp, so every
 * output sample can be traced back to the index of its input sample. Callbacks put frames and
 * events on blocking queues, so the test thread can wait with timeouts for work done on the
 * recorder's own thread.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jx.ksscreenx.media.audioRec.component.IAudioRecordCallBack;
import com.jx.ksscreenx.media.audioRec.component.ListAudioCache;
import com.jx.ksscreenx.media.audioRec.component.ManagerAudioRecorder;
import com.jx.ksscreenx.media.mirror.INotifyMirrorState;
import com.jx.ksscreenx.media.mirror.ManagerMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 18: sound capture (microphone, playback capture), resampling to 44.1 kHz stereo, the frame queue. */
@RunWith(RobolectricTestRunner.class)
public class AudioCaptureTest {
    /** The first of the phone's USB sound ports, as the computer reaches it over adb. */
    private static final int USB_PORT = 43491;

    /** The microphone hears a ramp 0, 1, 2, ... (16-bit little-endian), a read every 5 ms filling 1/part of the buffer. */
    private static void hearRamp(int part) {
        // next is a one-element array so the anonymous source can advance it. It carries over
        // between reads, so the ramp continues from one read to the next.
        final int[] next = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Dividing the size models short reads. With part 2, a request for 24000 bytes
                // (12000 samples) returns 12000 bytes, which is 6000 samples.
                size /= part;
                // The i + 1 < size bound leaves a trailing odd byte unwritten. The value wraps at
                // 30000, so it always fits in a signed 16-bit sample.
                for (int i = 0; i + 1 < size; i += 2) {
                    int value = next[0]++ % 30000;
                    // Little-endian order: the low byte first, then the high byte.
                    buffer[offset + i] = (byte) value;
                    buffer[offset + i + 1] = (byte) (value >> 8);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                // The shortened size is returned, so the recorder sees a short read.
                return size;
            }
        });
    }

    private static int sample(byte[] data, int index) {
        // The low byte is masked to unsigned and the high byte is shifted with its sign, then the
        // result is cast to short. For example, bytes 0x39 and 0x30 give 12345.
        return (short) ((data[2 * index] & 0xFF) | (data[2 * index + 1] << 8));
    }

    /** Records what the recorder hands on: frames (len bytes) and "error" for a collection error. */
    private static IAudioRecordCallBack collect(BlockingQueue<Object> out) {
        return new IAudioRecordCallBack() {
            @Override
            public void pushFrame(byte[] buff, long currentTime, int len) {
                // Copies only len bytes, so later writes to buff cannot change a frame already
                // collected; a negative len gives an empty array.
                out.add(Arrays.copyOf(buff, Math.max(len, 0)));
            }

            @Override
            public void audioRecordCollectError() {
                out.add("error");
            }
        };
    }

    /** What the computer does over adb: reach the phone's port, then send its clock as 30 digits. */
    private static Socket connectUsb() throws Exception {
        // Retries for up to 5 s in 20 ms steps, because the phone side may not be listening yet.
        // Each failed socket is closed before the next try.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            Socket socket = new Socket();
            try {
                // A 200 ms connect timeout keeps each try short within the 5 s budget.
                socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), USB_PORT), 200);
                // A 5 s read timeout makes the stream reads below fail instead of hanging when
                // nothing arrives.
                socket.setSoTimeout(5000);
                // %030d pads the millisecond clock with zeros to 30 ASCII digits, so a 13-digit
                // clock value becomes 17 zeros followed by those 13 digits.
                socket.getOutputStream().write(String.format("%030d", System.currentTimeMillis()).getBytes(StandardCharsets.US_ASCII));
                return socket;
            } catch (IOException e) {
                socket.close();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void microphoneSoundReachesComputerAsStereo() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ManagerMedia media = new ManagerMedia();   // as ConnectService.onCreate makes it
        media.setNotifyMirrorState(new INotifyMirrorState() {
            @Override
            public void notifyError(String error) {
                events.add("error");
            }

            @Override
            public void notifyIsConnect(ConnectType type) {
                events.add("connect " + type);
            }

            @Override
            public void notifyIsDestroy() {
                events.add("end");
            }
        });
        try {
            try (Socket computer = connectUsb()) {
                // The phone reports an adb connection once the computer has reached its port and
                // sent its clock.
                assertEquals("connect TYPE_ADB", events.poll(5, TimeUnit.SECONDS));
                // The ramp is set before enableAudio, so the very first read comes from it.
                hearRamp(1);
                media.enableAudio();   // the sound dialog's Microphone (ConnectBinder.openMic)

                DataInputStream in = new DataInputStream(computer.getInputStream());
                // Header: the byte 's', one unchecked byte, the rate 44100 as a long, the channel
                // count 2, and one more unchecked byte. After it come packets, each an 8-byte pts,
                // a 4-byte length and that many bytes of data.
                assertEquals('s', in.readByte());
                in.readByte();
                assertEquals(44100, in.readLong());
                assertEquals(2, in.readByte());
                in.readByte();
                long pts;
                int length;
                do {   // empty packets (pts -1) while nothing is queued
                    pts = in.readLong();
                    length = in.readInt();
                } while (length == 0);
                byte[] data = new byte[length];
                in.readFully(data);
                // Audio is disabled as soon as one packet is in hand, so capture stops before the
                // checks run.
                media.disableAudio();

                // One read of the 44.1 kHz mono capture (11025 samples), each sample on both channels.
                assertEquals(11025 * 4, length);
                // Stereo sample 2k is the left channel and 2k+1 the right. Both must hold k, so
                // the ramp arrived unchanged and copied to both channels.
                for (int k = 0; k < 11025; k++) {
                    assertEquals(k, sample(data, 2 * k));
                    assertEquals(k, sample(data, 2 * k + 1));
                }
                // The pts is counted from the clock the computer sent, so within 5 s of connecting
                // it lies in 0 to 4999.
                assertTrue("pts counts from the computer's clock: " + pts, pts >= 0 && pts < 5000);
            }
            // Closing the computer's socket ends the session, which is reported as
            // notifyIsDestroy.
            assertEquals("end", events.poll(5, TimeUnit.SECONDS));
        } finally {
            // The phone listens again after the computer left; stop that as the service's end does.
            media.clearAll();
            // samsongStop is repeated every 20 ms until an error notification shows up or 5 s
            // pass, since a single call may come before the listening has started again.
            for (long end = System.currentTimeMillis() + 5000; !events.contains("error") && System.currentTimeMillis() < end; ) {
                media.samsongStop();
                Thread.sleep(20);
            }
        }
    }

    /** The first frame the recorder hands on from the 48 kHz mono microphone, each read filling 1/part of its buffer. */
    private static byte[] firstFrameOf48kMono(int part) throws Exception {
        // Runs a fresh recorder on the microphone at 48 kHz mono and waits up to 5 s for its first
        // frame, which is null if none came. The recorder is closed before returning, so its
        // thread does not outlive the test.
        hearRamp(part);
        BlockingQueue<Object> out = new LinkedBlockingQueue<>();
        ManagerAudioRecorder recorder = new ManagerAudioRecorder();
        recorder.setAudioFrameCallback(collect(out));
        recorder.updateData(MediaRecorder.AudioSource.MIC, 48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder.start();
        byte[] frame = (byte[]) out.poll(5, TimeUnit.SECONDS);
        recorder.close();
        return frame;
    }

    @Test
    public void captureIn48kMonoIsResampledTo44kStereo() throws Exception {
        byte[] frame = firstFrameOf48kMono(1);
        // One read of 12000 samples at 48 kHz gives 11025 stereo frames at 44.1 kHz.
        assertEquals(11025 * 4, frame.length);
        // Output frame k should hold input sample k·48000/44100, within 1. For k = 100 that is
        // about 108.8, and for k = 11024 it is about 12000.
        for (int k : new int[]{0, 1, 7, 100, 11024}) {
            assertEquals(k * 48000.0 / 44100, sample(frame, 2 * k), 1);
            // Both channels carry the same value, because the mono input is duplicated.
            assertEquals(sample(frame, 2 * k), sample(frame, 2 * k + 1));
        }
    }

    @Test
    public void shortReadIsResampledByItsOwnLength() throws Exception {
        // Half a read, 6000 samples at 48 kHz, gives 5512 stereo frames at 44.1 kHz.
        assertEquals(5512 * 4, firstFrameOf48kMono(2).length);
    }

    @Test
    public void queuedFramesKeepTheirOwnSound() throws Exception {
        hearRamp(1);
        ListAudioCache queue = new ListAudioCache(3, true); // the sender's queue, while sending lags
        CountDownLatch queued = new CountDownLatch(3);
        ManagerAudioRecorder recorder = new ManagerAudioRecorder();
        recorder.setAudioFrameCallback(new IAudioRecordCallBack() {
            // The frame is pushed into the cache before the latch counts down, so an open latch
            // means three frames are really queued.
            @Override
            public void pushFrame(byte[] buff, long currentTime, int len) {
                queue.pushFrameToList(buff, len, currentTime);
                queued.countDown();
            }

            @Override
            public void audioRecordCollectError() {
            }
        });
        recorder.updateData(MediaRecorder.AudioSource.MIC, 48000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // System sound comes in the sending format, 44.1 kHz stereo, with which Robolectric builds no recorder:
        // this recorder's format is taken as that, so frames are queued as read.
        ReflectionHelpers.setField(recorder, "currentFormat", recorder.getAudioFormat());
        recorder.start();
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        recorder.close();

        // Reads of 12000 samples each: the queued frames start at 0, 12000 and 24000 of the ramp.
        for (int k = 0; k < 3; k++) {
            // Each frame's first sample tells it apart: 0, 12000 and 24000. Frames that shared one
            // buffer would all show the same value.
            assertEquals(12000 * k, sample(queue.getFrameFromList().dataBuffer, 0));
        }
    }

    @Test
    public void captureFailuresReadNothingOrReportOnce() throws Exception {
        BlockingQueue<Object> out = new LinkedBlockingQueue<>();
        ManagerAudioRecorder recorder = new ManagerAudioRecorder();
        recorder.setAudioFrameCallback(collect(out));

        // System sound without a projection, or with one that may not record sound: no recorder, nothing read.
        recorder.updateData(44100, 2, AudioFormat.ENCODING_PCM_16BIT, null);
        assertNull(recorder.getAudioRecorder());
        recorder.updateData(44100, 2, AudioFormat.ENCODING_PCM_16BIT, VideoSizingTest.projection(new Object()));
        assertNull(recorder.getAudioRecorder());
        // With no recorder, start still runs and ends at once; join waits for that, and nothing
        // reaches the callback.
        recorder.start();
        recorder.join();
        assertTrue(out.isEmpty());

        // A null projection keeps the microphone that is there.
        recorder.updateData(MediaRecorder.AudioSource.MIC, 44100, 2, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mic = recorder.getAudioRecorder();
        recorder.updateData(44100, 2, AudioFormat.ENCODING_PCM_16BIT, null);
        assertSame(mic, recorder.getAudioRecorder());

        // A failing read ends the reading thread and is reported as a collection error.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Every read fails with ERROR_INVALID_OPERATION.
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        recorder.start();
        recorder.join();
        // Exactly one error is reported even though every read fails, because the thread ends
        // after the first failure.
        assertEquals(1, out.stream().filter("error"::equals).count());
        // Closed after its thread ended: the microphone is stopped and given back.
        recorder.close();
        assertNull(recorder.getAudioRecorder());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, mic.getRecordingState());
    }

    @Test
    public void frameQueueKeepsOrderAndBound() throws Exception {
        // The sender's queue (asynchronous): a full queue drops, an empty one answers null.
        ListAudioCache dropping = new ListAudioCache(2, true);
        // Capacity 2: the third push is refused with false, and its frame is dropped.
        assertTrue(dropping.pushFrameToList(new byte[]{1}, 1, 10));
        assertTrue(dropping.pushFrameToList(new byte[]{2}, 1, 20));
        assertFalse(dropping.pushFrameToList(new byte[]{3}, 1, 30));
        // Frames come out first in, first out, as their pts values show.
        assertEquals(10, dropping.getFrameFromList().dataPts);
        assertEquals(20, dropping.getFrameFromList().dataPts);
        assertNull(dropping.getFrameFromList());
        dropping.pushFrameToList(new byte[]{4}, 1, 40);
        // clear empties the queue, so the frame pushed with pts 40 is never returned.
        dropping.clear();
        assertNull(dropping.getFrameFromList());

        // Waiting mode: a push to a full queue waits for room, a get waits for a frame.
        ListAudioCache waiting = new ListAudioCache(1, false);
        waiting.pushFrameToList(new byte[]{1}, 1, 10);
        // The second push runs on its own thread, because it blocks until the full queue has room.
        Thread pusher = new Thread(() -> waiting.pushFrameToList(new byte[]{2}, 1, 20));
        pusher.start();
        pusher.join(100);
        // Still running after 100 ms is taken to mean the push is waiting rather than dropping.
        assertTrue("the second push waits for room", pusher.isAlive());
        // Taking the one frame makes room, so the waiting push can finish.
        assertEquals(10, waiting.getFrameFromList().dataPts);
        pusher.join(5000);
        assertFalse(pusher.isAlive());
        assertEquals(20, waiting.getFrameFromList().dataPts);
        BlockingQueue<Long> got = new LinkedBlockingQueue<>();
        // The get runs on its own thread, because it blocks on the empty queue.
        new Thread(() -> got.add(waiting.getFrameFromList().dataPts)).start();
        assertNull("a get waits for a frame", got.poll(100, TimeUnit.MILLISECONDS));
        waiting.pushFrameToList(new byte[]{3}, 1, 30);
        // The push wakes the waiting get, which returns the new frame's pts, 30.
        assertEquals(Long.valueOf(30), got.poll(5, TimeUnit.SECONDS));
    }
}
