/*
 * Shows a welcome screen for the user passed under "result". It greets by name, or by email when
 * the name is empty, and loads the user's picture when an image URL is set. The screen closes
 * itself after five seconds or when the back view is tapped.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.StringUtils;

public class LoginWelcomeActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_welcome);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry the user under "result", as onLoginSuccess does; without
        // extras this line throws.
        UserApiDTO user = (UserApiDTO) bundle.getSerializable("result");
        String username = user.getName();
        final TextView greetingView = (TextView) this.findViewById(R.id.greeting_text);
        greetingView.setText(this.getResources().getString(
                R.string.welcome_user_x, StringUtils.isEmpty(username) ? user.getEmail() : username));
        if (!StringUtils.isEmpty(user.getImageUrl())) {
            ImageView iv = (ImageView) this.findViewById(R.id.user_image);
            // The URL goes into the view's tag before the view is handed to ImageLoadTask, and the
            // avatar_image view is hidden in its place.
            iv.setTag(user.getImageUrl());
            iv.setVisibility(View.VISIBLE);
            ImageLoadTask task = new ImageLoadTask();
            task.execute(iv);
            this.findViewById(R.id.avatar_image).setVisibility(View.GONE);
        }
        final Handler handler = new Handler();
        // Finishes the screen 5000 ms after creation; the call is wrapped so that a failure is
        // only logged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(getClass().getName(), "thread dismiss ");
                    finish();
                } catch (Exception e) {
                    Log.e(getClass().getName(), "thread dismiss got exception " + e, e);
                }
            }
        }, 5000L);
    }

    @Override
    public String getScreenName() {
        return "LoginWelcomeActivity";
    }
}
