// Stand-in for the QR scanning library's camera manager (com.ff.qrcode.library.camera.CameraManager):
// it opens the back camera, shows its preview on the given surface turned to the screen, and hands
// out single preview frames.
package com.ff.qrcode.library.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class CameraManager {

    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Context context;
    private Camera camera;
    private Point resolution;
    private int displayOrientation;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
            }
        }
        if (id < 0) {
            info.orientation = 90; // no camera list: a back camera mounted the usual way
        }
        Camera c;
        try {
            c = id >= 0 ? Camera.open(id) : Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("camera cannot be opened", e);
        }
        if (c == null) {
            throw new IOException("no back camera");
        }
        try {
            Camera.Parameters p = c.getParameters();
            Camera.Size best = p.getPreviewSize();
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size s : sizes) {
                    int area = s.width * s.height;
                    if (area <= MAX_PREVIEW_PIXELS && area > best.width * best.height) {
                        best = s;
                    }
                }
            }
            p.setPreviewSize(best.width, best.height);
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            c.setParameters(p);
            int screen = 90 * ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            displayOrientation = (info.orientation - screen + 360) % 360;
            c.setDisplayOrientation(displayOrientation);
            c.setPreviewDisplay(holder);
            c.startPreview();
            resolution = new Point(best.width, best.height);
            camera = c;
        } catch (IOException | RuntimeException e) {
            c.release();
            throw e;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** The preview frame size as the camera delivers it (x is the sensor's width). */
    public synchronized Point getCameraResolution() {
        return resolution;
    }

    /** Degrees the frame is turned clockwise to show upright on the screen. */
    public synchronized int getDisplayOrientation() {
        return displayOrientation;
    }

    /** Hands the next preview frame to callback once; null cancels a pending request. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }
}
