/*
 * Shows a toast with a custom layout that holds either the message given to the constructor or a
 * string resource. A single static Toast is shared by all instances, and each show cancels the
 * current one first, so rapid calls replace it instead of queuing. Gravity.CENTER places the toast
 * with no offset; any other gravity puts it 200 px in from that edge.
 */
package com.jx.ksscreenx.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.ksscreenx.R;

public class UtilsToast {

    /**
     * Static so that every instance can cancel the toast another instance is showing.
     */
    private static Toast toast = null;
    private final Context context;
    private final String message;

    public UtilsToast(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public UtilsToast(Context context) {
        this.context = context;
        // With a null message, show(duration, gravity) shows empty text, so this constructor is
        // for the textId overload.
        this.message = null;
    }

    public void show(int duration, int gravity) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(context);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tv_notify_content = contentView.findViewById(R.id.tv_notify_content);
        tv_notify_content.setText(message);

        toast.setDuration(duration);

        // Only exact Gravity.CENTER gets a zero offset. Other values, such as BOTTOM, are placed
        // 200 px along y from that edge.
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(gravity, 0, 200);
        }

        toast.setView(contentView);
        toast.show();
    }

    /**
     * Same as the other show, except the text comes from a string resource id instead of the
     * stored message.
     */
    public void show(int duration, int gravity, int textId) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(context);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tv_notify_content = contentView.findViewById(R.id.tv_notify_content);
        tv_notify_content.setText(textId);

        toast.setDuration(duration);

        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(gravity, 0, 200);
        }

        toast.setView(contentView);
        toast.show();

    }

}
