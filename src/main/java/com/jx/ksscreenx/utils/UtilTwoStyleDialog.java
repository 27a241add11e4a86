/*
 * Builds a two-button confirmation dialog from a layout, filling in the message and both button
 * labels, and forwards button presses and dismissal to a BtnOnclickListen. create must run before
 * show, setCancelable and setCanceledOnTouchOutside, which use coverDialog without a null check;
 * hide, finish and setListen do nothing if nothing has been created. The buttons only call the
 * listener, so closing the dialog is up to the caller through finish or hide.
 */
package com.jx.ksscreenx.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jx.ksscreenx.R;

public class UtilTwoStyleDialog {

    private BtnOnclickListen listen;
    private final Activity activity;
    private AlertDialog coverDialog;

    public void setBtnOnclickListen(BtnOnclickListen listen) {
        this.listen = listen;
    }

    public UtilTwoStyleDialog(Activity activity) {
        this.activity = activity;
    }

    public interface BtnOnclickListen {
        void leftBtn();

        void rightBtn();

        void dismiss();
    }

    /**
     * Each call builds a new dialog and replaces coverDialog, so hide, finish and the setters act
     * only on the newest one.
     */
    public void create(String content, String leftBtnContent, String rightBtnContent) {
        coverDialog = new AlertDialog.Builder(activity).create();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_common_two, null);
        coverDialog.setView(view);
        TextView textView = view.findViewById(R.id.dialog_content_twoStyle);
        textView.setText(content);
        Button leftBtn = view.findViewById(R.id.dialog_leftBtn_twoStyle);
        leftBtn.setText(leftBtnContent);
        Button rightBtn = view.findViewById(R.id.dialog_rightBtn_twoStyle);
        rightBtn.setText(rightBtnContent);
        // The lambdas read listen when the button is clicked, so the listener may be set after
        // create but must be non-null by the time of a click.
        leftBtn.setOnClickListener(v -> listen.leftBtn());
        rightBtn.setOnClickListener(v -> listen.rightBtn());
    }

    /**
     * Unlike the connect dialog, this has no try/catch, so calling it before create throws a
     * NullPointerException. The width rule is the same: 1080 px / 1.28 gives 843 px.
     */
    public void show() {
        coverDialog.show();
        Window dialogWindow = coverDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;//setting this two attributes can make dialog in the center of screen.
        lp.y = 0;
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.28);//setting this two attributes can change dialog width
        dialogWindow.setAttributes(lp);

    }

    public void hide() {
        if (null != coverDialog) coverDialog.hide();
    }

    public void finish() {
        if (null != coverDialog) coverDialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean isOutside) {
        coverDialog.setCanceledOnTouchOutside(isOutside);
    }

    public void setCancelable(boolean isOut) {
        coverDialog.setCancelable(isOut);
    }

    /**
     * Must run after create. After that, every dismissal, including finish and a cancel by back or
     * an outside touch, calls listen.dismiss.
     */
    public void setListen() {
        if (null != coverDialog) coverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listen.dismiss();
            }
        });
    }

}
