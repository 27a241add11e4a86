// Stand-in for the QR scanning library's capture handler (com.ff.qrcode.library.utils.CaptureActivityHandler):
// on message 10005 it takes one preview frame, decodes a QR code inside the callback's crop rect on a
// worker thread, and calls handleDecode on the main thread, or else takes the next frame.
package com.ff.qrcode.library.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ff.qrcode.library.CaptureCallback;
import com.ff.qrcode.library.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {

    private static final int DECODE = 10005;
    private static final int DECODED = 10006;

    private final CaptureCallback callback;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("QR_DECODE");
    private final Handler decoder;
    private final QRCodeReader reader = new QRCodeReader();
    private volatile boolean running = true;
    private boolean busy; // a frame is requested or being decoded

    /** decodeMode: the kinds of code the caller asks for; this stand-in reads QR codes in every mode. */
    public CaptureActivityHandler(CaptureCallback callback, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.cameraManager = cameraManager;
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODE && !busy) {
            busy = true;
            cameraManager.requestPreviewFrame(this);
        } else if (msg.what == DECODED) {
            busy = false;
            if (msg.obj != null) {
                callback.handleDecode((Result) msg.obj, new Bundle());
            } else {
                sendEmptyMessage(DECODE);
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point res = cameraManager.getCameraResolution();
        if (!running || res == null) {
            return;
        }
        Rect crop = sensorRect(callback.getCropRect(), res.x, res.y, cameraManager.getDisplayOrientation());
        decoder.post(() -> sendMessage(obtainMessage(DECODED, decode(data, res.x, res.y, crop))));
    }

    private Result decode(byte[] data, int w, int h, Rect r) {
        if (data == null || data.length < w * h) {
            return null;
        }
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, w, h, r.left, r.top, r.width(), r.height(), false))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Maps the crop rect, given on the frame turned to the screen as the scan screen measures it
     * (h by w), onto the camera's own w by h frame; no rect, or one outside the frame, means all of it.
     */
    private static Rect sensorRect(Rect c, int w, int h, int degrees) {
        Rect frame = new Rect(0, 0, w, h);
        if (c == null) {
            return frame;
        }
        boolean turned = degrees % 180 != 0;
        int tw = turned ? h : w, th = turned ? w : h; // the frame's size as shown
        int l = c.left * tw / h, t = c.top * th / w, rt = c.right * tw / h, b = c.bottom * th / w;
        Rect r;
        switch (degrees) {
            case 90: r = new Rect(t, h - rt, b, h - l); break;
            case 180: r = new Rect(w - rt, h - b, w - l, h - t); break;
            case 270: r = new Rect(w - b, l, w - t, rt); break;
            default: r = new Rect(l, t, rt, b);
        }
        return r.intersect(frame) && !r.isEmpty() ? r : frame;
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.requestPreviewFrame(null);
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE);
        removeMessages(DECODED);
    }
}
