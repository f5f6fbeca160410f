/*
 * Shows the floating_widget layout as its own overlay window for as long as the service lives:
 * onCreate adds the view to the window manager and onDestroy removes it. onBind gives null, so the
 * service can only be started, not bound.
 */
package com.galsalin.zoomandroid.widget;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galsalin.zoomandroid.R;

/**
 * The floating bubble the home starts when the remote flag ENABLE_BUBBLE is on and the user lets
 * the app draw over other apps: the bubble stays on screen until the service stops.
 */
public class FloatingWidgetService extends Service {

    private WindowManager windowManager;
    private View floatingView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_widget, null);

        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // The window wraps the bubble, and FLAG_NOT_FOCUSABLE leaves key input to whatever is
        // underneath. TRANSLUCENT keeps the bubble's transparent pixels see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With no x or y set, the bubble appears at the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
