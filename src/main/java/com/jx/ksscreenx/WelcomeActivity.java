/*
 * Picks the next screen from the firstShowGuide flag in userdata, starts it, then finishes itself
 * so that Back never returns here.
 */
package com.jx.ksscreenx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.ksscreenx.databinding.ActivityWelcomeBinding;
import com.jx.ksscreenx.other.TestActivity;

/**
 * Launcher. The first start opens the connection guide, whose finish opens MainActivity; later
 * starts open MainActivity directly.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWelcomeBinding welcomeBinding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(welcomeBinding.getRoot());
        SharedPreferences sharedPreferences = getSharedPreferences("userdata", MODE_PRIVATE);
        Intent intent;
        // The flag defaults to true and is cleared before this screen leaves, so only the very
        // first start opens TestActivity.
        if (sharedPreferences.getBoolean("firstShowGuide", true)) {
            sharedPreferences.edit().putBoolean("firstShowGuide", false).apply();
            intent = new Intent(this, TestActivity.class);
            intent.putExtra("first_show_iv", false);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // finish runs right after startActivity, so this screen does not stay in the back stack.
        finish();
    }
}
