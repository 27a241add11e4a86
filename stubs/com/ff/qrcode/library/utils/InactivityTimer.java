// Stand-in for the QR scanning library's inactivity timer (com.ff.qrcode.library.utils.InactivityTimer):
// it closes the scan activity after five quiet minutes in the foreground.
package com.ff.qrcode.library.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InactivityTimer {

    private static final long QUIET_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(Activity activity) {
        finish = activity::finish;
    }

    public void onResume() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, QUIET_MS);
    }

    public void onPause() {
        handler.removeCallbacks(finish);
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
