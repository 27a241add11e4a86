/*
 * Shows the About screen and wires its buttons: back closes it, rating opens the app's store page,
 * and another button opens the product website. The update button checks the network, then either
 * asks UtilAppRelation to look for an update or offers a dialog that leads to Wi-Fi settings. The
 * agreement line is one SpannableString with two clickable ranges, each opening ActivityWebView
 * with a title and page URL and with the support button hidden. context is set to this in
 * onCreate, and the listeners read it when clicked.
 */
package com.jx.ksscreenx.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.ksscreenx.databinding.ActivityAboutBinding;
import com.jx.ksscreenx.utils.UtilAppRelation;
import com.jx.ksscreenx.utils.UtilTwoStyleDialog;
import com.jx.ksscreenx.utils.UtilsInternet;
import com.jx.ksscreenx.utils.UtilsToast;

import java.lang.ref.WeakReference;

public class AboutActivity extends AppCompatActivity {

    private ActivityAboutBinding aboutBinding;
    private UtilTwoStyleDialog noNetDialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboutBinding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(aboutBinding.getRoot());
        // Listeners built in initClick read this field when clicked.
        context = this;

        initClick();
    }

    private void initClick(){
        aboutBinding.aboutBack.setOnClickListener(v -> finish());
        aboutBinding.aboutGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A store-details URI for this app's own package. startActivity throws when no
                    // installed app handles it, and the catch turns that into a toast.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    new UtilsToast(context, "Your phone does not have the Android APP Store installed").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                    e.printStackTrace();
                }
            }
        });

        aboutBinding.aboutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int net = UtilsInternet.checkInterConnect(context);
                // Only the NO_NETWORK result blocks the check; any other connection type proceeds.
                if (net == UtilsInternet.NO_NETWORK){
                    showNoNetDialog();
                }else {
                    // Passed as a WeakReference, so the update check holds no strong reference to
                    // this activity.
                    UtilAppRelation.checkUpdate(new WeakReference<>(AboutActivity.this),false);
                }
            }
        });

        aboutBinding.aboutCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.appmaker.example/screen-mirror");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        // LinkMovementMethod is what makes the ClickableSpans respond to taps; the transparent
        // highlight hides the tap background.
        aboutBinding.tvMineAgreement.setText(getClickableSpan());
        aboutBinding.tvMineAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        aboutBinding.tvMineAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableString getClickableSpan(){
        // The span offsets below are fixed to this exact text. 0–16 covers "Terms of Service" (16
        // characters), and 21–35 covers "Privacy Policy" after the 5-character " and ", ending at
        // length 35. Changing the wording requires updating them.
        SpannableString ss=new SpannableString("Terms of Service and Privacy Policy");
        //클릭 기능 추가
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // isNeedKefu=false hides the support button in ActivityWebView; name becomes its
                // title and url is the page it loads.
                Intent wvModel = new Intent(AboutActivity.this, ActivityWebView.class);
                wvModel.putExtra("isNeedKefu",false);
                wvModel.putExtra("name","Terms of Service");
                wvModel.putExtra("url","https://www.appmaker.example/projectionAgreement");
                startActivity(wvModel);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline; the color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };

        // "Terms of Service" is clickable and colored
        ss.setSpan(userAgreement, 0, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor( "#00B7EE")), 0, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent wvModel = new Intent(AboutActivity.this, ActivityWebView.class);
                wvModel.putExtra("isNeedKefu",false);
                wvModel.putExtra("name","Privacy Policy");
                wvModel.putExtra("url","https://www.appmaker.example/projectionPrivacy");
                startActivity(wvModel);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // "Privacy Policy" is clickable and colored
        ss.setSpan(privacyPolicy, 21, 35, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#00B7EE")), 21, 35, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    protected void showNoNetDialog(){
        // A new dialog is built on every call and replaces the previous one in the field, so the
        // button callbacks finish whichever is current.
        noNetDialog = new UtilTwoStyleDialog(this);
        String msg = "No network connection, please check your network settings.";
        String leftBtn = "Cancel";
        String rightBtn = "Open";
        noNetDialog.create(msg,leftBtn,rightBtn);
        noNetDialog.setListen();
        noNetDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                //Cancel
                noNetDialog.finish();
            }

            @Override
            public void rightBtn() {
                // Closes the dialog before leaving for the system Wi-Fi settings screen.
                noNetDialog.finish();
                Intent wifiSetting = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiSetting);
            }

            @Override
            public void dismiss() {

            }
        });
        // Back dismisses the dialog, but a tap outside it does not.
        noNetDialog.setCancelable(true);
        noNetDialog.setCanceledOnTouchOutside(false);
        noNetDialog.show();
    }
}
