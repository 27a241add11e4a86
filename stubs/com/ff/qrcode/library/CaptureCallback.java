// Stand-in for the QR scanning library's capture callback (com.ff.qrcode.library.CaptureCallback):
// what the scan screen gives the capture handler.
package com.ff.qrcode.library;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.ff.qrcode.library.camera.CameraManager;
import com.google.zxing.Result;

public interface CaptureCallback {

    /** The scan area, in the camera frame turned to the screen (camera resolution y by x). */
    Rect getCropRect();

    Handler getHandler();

    CameraManager getCameraManager();

    void handleDecode(Result result, Bundle bundle);
}
