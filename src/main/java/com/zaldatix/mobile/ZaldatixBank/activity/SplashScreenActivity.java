/*
 * Shows the splash layout and posts one delayed task on a main-thread handler. After 800 ms that
 * task starts the web sign-in activity and finishes the splash, which takes the splash off the
 * back stack.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * The launcher: shows the app's splash for a moment, then the sign-in.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private static final long SPLASH_MILLIS = 800;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_splash_screen);
        handler.postDelayed(this::openSignIn, SPLASH_MILLIS);
    }

    private void openSignIn() {
        // If the activity is already finishing when the delay runs out, for example because Back
        // was pressed, nothing is opened.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, OIDCLoginWebActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending task so that it cannot start sign-in once this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
