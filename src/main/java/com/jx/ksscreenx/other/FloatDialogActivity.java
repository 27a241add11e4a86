/*
 * Shows a dialog-like activity 80% as wide as the default display and slightly transparent. Only
 * its dismiss button closes it: outside taps don't finish it and back presses are ignored.
 */
package com.jx.ksscreenx.other;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.ksscreenx.R;

public class FloatDialogActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_dialog);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // For example, a 1080-pixel-wide display gives an 864-pixel window.
        lp.width = (int) (display.getWidth()*0.8);
        lp.alpha = 0.95f;
        getWindow().setAttributes(lp);
        setFinishOnTouchOutside(false);
        TextView tv_btn = findViewById(R.id.tv_btn_dismiss);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //禁用返回
    }
}
