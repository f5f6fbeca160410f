/*
 * Asks the user to allow the scanner. showDialog builds and shows a fresh instance that carries
 * the listener, and that instance handles the buttons. Cancel logs a cancel event and dismisses.
 * OK calls onPermissionAccepted, logs an ok event and dismisses. A screen view is tracked whenever
 * the view is created. Because the listener is set only on the new instance, the instance
 * showDialog was called on keeps a null listener.
 */
package com.galsalin.scanner.presentation.view.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.scanner.R;

import java.util.HashMap;

public final class ScannerPermissionDialog extends DefaultDialogOld {
    private HashMap viewCache;
    /**
     * Set only through showDialog. When it is null, OK skips the callback and the tracking and
     * just dismisses.
     */
    private PermissionListener listener;
    private String screenTag = "ScannerPermissionDialog";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View inflate = layoutInflater.inflate(R.layout.permission_dialog, container, false);
        return inflate;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Shows a new dialog instance, not this one.
    public final void showDialog(FragmentManager fragmentManager, PermissionListener permissionListener) {
        ScannerPermissionDialog scannerPermissionDialog = new ScannerPermissionDialog();
        scannerPermissionDialog.setArguments(new Bundle());
        scannerPermissionDialog.listener = permissionListener;
        scannerPermissionDialog.setDismissible(false);
        scannerPermissionDialog.show(fragmentManager, "ScannerPermissionDialog");
    }

    @Override
    public void onViewCreated(View itemView) {
        AnalyticsTracker.INSTANCE.trackScreen(this.screenTag, getActivity());
        ((LinearLayout) itemView.findViewById(R.id.scanner_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                dismiss();
            }
        });
        ((TextView) itemView.findViewById(R.id.scanner_permission_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The category is "Interact-" plus the screen tag, which gives
                // "Interact-ScannerPermissionDialog".
                AnalyticsTracker.INSTANCE.trackEvent(getActivity(), "Interact-" + screenTag, "dialog-permission",
                        "cancel", null);
                dismiss();
            }
        });
        ((TextView) itemView.findViewById(R.id.scanner_permission_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The ok event is logged only when a listener exists, so without one OK acts the
                // same as close.
                if (listener != null) {
                    PermissionListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onPermissionAccepted();
                    }
                    AnalyticsTracker.INSTANCE.trackEvent(getActivity(), "Interact-" + screenTag, "dialog-permission",
                            "ok", null);
                }
                // Dismisses in every case, whether or not a listener was called.
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
