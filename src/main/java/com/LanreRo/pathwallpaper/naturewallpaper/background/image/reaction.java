/*
 * Shows a full-screen, title-less screen with one centered white line of text taken from the
 * launching intent. When a positive duration is supplied, the screen closes itself after that time
 * and returns RESULT_OK. The result carries an empty-string extra under a key read from shared
 * preferences. The timer created in onCreate is the only state used later, by onDestroy.
 */
package com.LanreRo.pathwallpaper.naturewallpaper.background.image;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class reaction extends Activity {
    long durationMillis;
    String resultExtraKey;
    SharedPreferences preferences;
    String message;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the duration stays 0, so no timer is made and the screen stays open until
        // the user leaves.
        if (extras == null) {
            this.durationMillis = 0;
            this.message = "";
        } else {
            // getLong yields 0 when "wishlist" is absent, which also skips the timer below.
            this.durationMillis = extras.getLong("wishlist");
            this.message = extras.getString("keynote");
        }
        preferences = getSharedPreferences("harsh", MODE_PRIVATE);
        this.resultExtraKey = preferences.getString("lolita", "");
        // Copies the stored "potent" value into "puffy" (empty string if unset); apply writes in
        // the background.
        preferences.edit().putString("puffy", preferences.getString("potent", "")).apply();
        // Must run before setContentView, or Android throws when the title feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        textView.setText(this.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, textParams);
        this.setContentView(layout);

        // Zero or negative durations start no countdown.
        if (this.durationMillis > 0) {
            // The tick interval equals the whole duration, so only onFinish matters; for example,
            // a "wishlist" of 3000 closes the screen after about 3 seconds.
            timer = new CountDownTimer(this.durationMillis, this.durationMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent returnIntent = new Intent();
                    // The key is the "lolita" preference read at creation, an empty string if it
                    // was never stored.
                    returnIntent.putExtra(resultExtraKey, "");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // A closed or rotated screen's countdown ends with it; a recreated screen starts its own.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
