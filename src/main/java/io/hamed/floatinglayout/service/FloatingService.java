/*
 * Android service that shows one floating window built from a layout resource named in its start
 * intent, optionally wires a ResultReceiver to it, and exposes the window's view through a static
 * field. The window is destroyed on the next start command or when the service is destroyed.
 */
package io.hamed.floatinglayout.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;

import overlay.FloatingWindow;

public class FloatingService extends Service {

    public static View overlayView = null;
    private FloatingWindow overlay;

    @Override
    public void onDestroy() {
        if (overlay != null) {
            overlay.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing layout extra yields -1, which is passed to FloatingWindow unchanged.
            final int layoutRes = intent.getIntExtra("extra_layout_resource", -1);
            final ResultReceiver receiver = intent.getParcelableExtra("extra_receiver");
            // Every start command destroys any previous window, builds a new one and replaces the
            // reference that onDestroy later destroys.
            if (overlay != null) {
                overlay.destroy();
            }
            overlay = new FloatingWindow(layoutRes, this);
            if (receiver != null) {
                overlay.setReceiver(receiver);
            }
            overlay.show();
            overlayView = overlay.getLayout().getView();
        }
        // Asks the system to recreate the service after it is killed, without promising another
        // onStartCommand; a null intent then skips all window setup.
        return Service.START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
