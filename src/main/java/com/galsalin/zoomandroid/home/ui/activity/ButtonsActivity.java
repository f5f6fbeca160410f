/*
 * Shows a screen with one button that is enabled two seconds after the screen is created; tapping
 * it disables it again and shows a short toast.
 */
package com.galsalin.zoomandroid.home.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.galsalin.base.presentation.activity.BaseActivity;
import com.galsalin.zoomandroid.R;

public class ButtonsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buttons);

        final AppCompatButton btn = findViewById(R.id.clicasdsad);
        // The Handler is created here on the main thread, so the delayed enable runs on the UI
        // thread, once, 2000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
            }
        }, 2000);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the toast. Only the one delayed runnable ever
                // enables it, so later taps are ignored.
                btn.setEnabled(false);
                Toast.makeText(view.getContext(), "Click: ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public String getScreenName() {
        return "DS_buttons";
    }
}
