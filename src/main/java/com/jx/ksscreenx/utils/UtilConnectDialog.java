/*
 * Builds one connection-status dialog from a single layout and switches it between connecting,
 * connected, refused, failed and code-error states by changing which views are visible and what
 * text and image they show. One of the three create overloads must run first, because it builds
 * coverDialog and contentView, which show, the state methods and the two cancel setters use
 * without a null check (only hide, finish and setListen check). The state methods change the
 * inflated view in place, so a dialog that is already showing updates without being rebuilt. The
 * dismiss button, and the dismiss listener once setListen runs, both call the registered
 * BtnOnclickListen's dismiss.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jx.ksscreenx.R;

public class UtilConnectDialog {

    /**
     * Read only when the dismiss button is pressed or the dialog is dismissed after setListen, and
     * called without a null check, so it must be set before either can happen.
     */
    private BtnOnclickListen listen;
    private final Activity activity;
    private AlertDialog coverDialog;
    private View contentView;
    /**
     * Set by create(String) or updateConnectName and read only by waitConnect, which shows it as
     * the connected name.
     */
    private String hostname;

    public void setBtnOnclickListen(BtnOnclickListen listen) {
        this.listen = listen;
    }

    public UtilConnectDialog(Activity activity) {
        this.activity = activity;
    }

    public interface BtnOnclickListen {
        void leftBtn();

        void rightBtn();

        void dismiss();
    }

    /**
     * Opens the dialog directly in a final error state: true shows the connect-fail text and
     * image, false shows the scan-wrong text and image, and both show the divider and the dismiss
     * button.
     */
    public void create(boolean connectFailed) {
        coverDialog = new AlertDialog.Builder(activity).create();
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_connect, null);
        coverDialog.setView(contentView);

        // The dialog opens in a result state, so the in-progress hint is hidden.
        contentView.findViewById(R.id.tv_connecting_hint).setVisibility(View.GONE);
        TextView tv_connect_state = contentView.findViewById(R.id.tv_connect_state);
        ImageView iv_connect = contentView.findViewById(R.id.iv_connect);
        if (connectFailed) {
            //连接失败
            contentView.findViewById(R.id.tv_connect_fail).setVisibility(View.VISIBLE);
            tv_connect_state.setText(R.string.dialog_fail_connect_hint);
            iv_connect.setBackgroundResource(R.drawable.connection_fail);
        } else {
            //扫码错误
            contentView.findViewById(R.id.tv_scan_wrong).setVisibility(View.VISIBLE);
            tv_connect_state.setText(R.string.scan_wrong_hint);
            iv_connect.setBackgroundResource(R.drawable.scan_code_fail);
        }
        contentView.findViewById(R.id.dialog_line).setVisibility(View.VISIBLE);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.VISIBLE);
        // The handler only forwards to the listener and does not dismiss the dialog itself.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.dismiss();
            }
        });
    }

    /**
     * Opens the dialog in the connecting state with connName as the hint text. It also stores
     * connName so a later waitConnect can show it. The dismiss button stays hidden until a failure
     * state shows it.
     */
    public void create(String connName) {
        this.hostname = connName;
        coverDialog = new AlertDialog.Builder(activity).create();
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_connect, null);
        coverDialog.setView(contentView);
        TextView textView = contentView.findViewById(R.id.tv_connecting_hint);
        textView.setText(connName);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.dismiss();
            }
        });
    }

    /**
     * The window is adjusted after show(). Any exception here, including one from calling show
     * before create, is caught and ignored, so show never throws to its caller.
     */
    public void show() {
        try {
            coverDialog.show();
            Window dialogWindow = coverDialog.getWindow();
            // A transparent window background leaves only the layout's own drawing visible, with
            // no default dialog frame behind it.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.x = 0;//setting this two attributes can make dialog in the center of screen.
            lp.y = 0;
            // The width is the screen width divided by 1.28, truncated. For example, 1080 px /
            // 1.28 = 843.75, which gives 843 px.
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.28);//setting this two attributes can change dialog width
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {

        }
    }

    /**
     * hide keeps the dialog so it can be shown again and does not fire the dismiss listener;
     * finish dismisses it, which does fire the listener.
     */
    public void hide() {
        if (null != coverDialog) coverDialog.hide();
    }

    public void finish() {
        if (null != coverDialog) coverDialog.dismiss();
    }

    /**
     * No null check, so this must run after a create call.
     */
    public void setCanceledOnTouchOutside(boolean isOutside) {
        coverDialog.setCanceledOnTouchOutside(isOutside);
    }

    public void setCancelable(boolean isOut) {
        coverDialog.setCancelable(isOut);
    }

    /**
     * Attaches to the current coverDialog only, so it must run after create and again after any
     * later create. Every dismissal, whether from finish, back or an outside touch, then reaches
     * listen.dismiss.
     */
    public void setListen() {
        if (null != coverDialog) coverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listen.dismiss();
            }
        });
    }

    /**
     * Moves the existing view to the refused state: it shows the failure image and title plus the
     * refuse text, hides the success views, and shows the divider and the dismiss button.
     */
    public void refuseConnect() {
        //连接被拒绝
        contentView.findViewById(R.id.tv_connecting_hint).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.tv_connect_state)).setText(R.string.dialog_fail_connect_hint);
        contentView.findViewById(R.id.iv_connect).setBackgroundResource(R.drawable.connection_fail);
        contentView.findViewById(R.id.tv_connect_success_hint).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_success_name).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_refuse).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.dialog_line).setVisibility(View.VISIBLE);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the existing view to the connected state and shows hostname under the success hint. If
     * hostname was never set, for example after the no-argument create, the name line shows empty.
     * The dismiss button is hidden.
     */
    public void waitConnect() {
        //连接成功
        contentView.findViewById(R.id.tv_connecting_hint).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.tv_connect_state)).setText(R.string.dialog_success_connect);
        contentView.findViewById(R.id.iv_connect).setBackgroundResource(R.drawable.successfully_connect);
        contentView.findViewById(R.id.tv_connect_success_hint).setVisibility(View.VISIBLE);
        TextView textView = contentView.findViewById(R.id.tv_connect_success_name);
        textView.setVisibility(View.VISIBLE);
        textView.setText(hostname);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.GONE);
    }

    /**
     * Moves the existing view to the not-connected state with the connect-fail text, and shows the
     * divider and the dismiss button.
     */
    public void cantConnect() {
        //未连接
        contentView.findViewById(R.id.tv_connecting_hint).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.tv_connect_state)).setText(R.string.dialog_fail_connect_hint);
        contentView.findViewById(R.id.iv_connect).setBackgroundResource(R.drawable.connection_fail);
        contentView.findViewById(R.id.tv_connect_fail).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_connect_success_hint).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_success_name).setVisibility(View.GONE);
        contentView.findViewById(R.id.dialog_line).setVisibility(View.VISIBLE);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the dialog in the connecting state and hides every result view explicitly, so each
     * later state method only has to turn on its own views. It does not set hostname, so
     * updateConnectName must run before waitConnect can show a name.
     */
    public void create() {
        coverDialog = new AlertDialog.Builder(activity).create();
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_connect, null);
        coverDialog.setView(contentView);
        contentView.findViewById(R.id.tv_connecting_hint).setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.tv_connect_state)).setText(R.string.connecting);
        contentView.findViewById(R.id.iv_connect).setBackgroundResource(R.drawable.connecting);
        contentView.findViewById(R.id.tv_connect_fail).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_success_hint).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_success_name).setVisibility(View.GONE);
        contentView.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.dialog_dismiss_btn).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_fail).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_refuse).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_code_wrong).setVisibility(View.GONE);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.dismiss();
            }
        });
    }

    //二维码错误
    public void codeError() {
        // Moves the existing view to the QR-code error state with its own image and text, and
        // shows the divider and the dismiss button.
        contentView.findViewById(R.id.tv_connecting_hint).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.tv_connect_state)).setText(R.string.search_code_wrong_hint);
        contentView.findViewById(R.id.iv_connect).setBackgroundResource(R.drawable.code_error);
        contentView.findViewById(R.id.tv_code_wrong).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_connect_success_hint).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_connect_success_name).setVisibility(View.GONE);
        contentView.findViewById(R.id.dialog_line).setVisibility(View.VISIBLE);
        Button btn = contentView.findViewById(R.id.dialog_dismiss_btn);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Only replaces the hint text; the image, title and the visibility of the other views stay in
     * the connecting state.
     */
    public void codeConnecting() {
        TextView textView = contentView.findViewById(R.id.tv_connecting_hint);
        textView.setText(R.string.search_code_connecting);
    }

    /**
     * Only stores the name; the screen changes on the next waitConnect.
     */
    public void updateConnectName(String selectName) {
        this.hostname = selectName;
    }

}
