/*
 * Keeps a process-wide weak reference to one activity. setCurrentActivity sets it, and
 * getCurrentActivity reads it back, returning null before any set or after that activity has been
 * collected.
 */
package com.jx.ksscreenx.helper;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

public class TopActivityManager {
    private WeakReference<Activity> currentActivityWeakRef;

    public static TopActivityManager instance = new TopActivityManager();

    public static TopActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if(currentActivityWeakRef!=null){
            currentActivity =currentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivityWeakRef = new WeakReference<Activity>(activity);
        // The activity must not be null, since the log line calls getClass on what the reference
        // returns.
        Log.d(TAG, "setCurrentActivity: " + currentActivityWeakRef.get().getClass().getSimpleName());
    }


    private static final String TAG = "MyActivityManager";


}
