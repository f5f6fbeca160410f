/*
 * Shows a dialog once the scanner is installed. The close button only dismisses it. The OK button
 * starts barcode capture, tracks a BarcodeScanner screen view and then dismisses the dialog.
 */
package com.galsalin.scanner.presentation.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.scanner.R;

import java.util.HashMap;

public final class ScannerInstalledDialog extends DefaultDialogOld {
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View inflate = layoutInflater.inflate(R.layout.installed_dialog, container, false);
        return inflate;
    }

    /**
     * Empties the cache only if it was ever created; onDestroyView calls this after the parent's
     * teardown.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View itemView) {
        ((LinearLayout) itemView.findViewById(R.id.scanner_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                dismiss();
            }
        });
        ((TextView) itemView.findViewById(R.id.scanner_installed_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Opens the barcode capture screen with the scanner's layout and views
                f.d.d.w.a.a.a(getActivity(), R.layout.capture, R.id.viewfinder_view, R.id.preview_view, true);
                // Tracked against the same activity right after capture starts and before the
                // dialog goes away.
                AnalyticsTracker.INSTANCE.trackScreen("BarcodeScanner", getActivity());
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
