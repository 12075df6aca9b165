package com.bilibili.snake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Launch step after PermissionActivity: shows the splash image for a second, then starts the game
 * activity and closes.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.unity_static_splash);
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closed meanwhile (back pressed): the game is not started.
                if (isFinishing()) return;
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1000L);
    }
}
