/*
 * Shows a download-progress dialog that cannot be dismissed in the usual way. showDialog stores
 * the title flag and shows the dialog. onViewCreated tracks the screen, keeps the root view and,
 * if the flag is set, swaps in the installing texts. After that, updateProgress replaces the
 * spinner with a percentage bar and label. Any updateProgress call made before the view exists
 * does nothing, and the close button dismisses the dialog.
 */
package com.galsalin.scanner.presentation.view.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.scanner.R;

import java.util.HashMap;

public final class ScannerDownloadingDialog extends DefaultDialogOld {
    /**
     * Never filled here; it is only emptied when the view is destroyed.
     */
    private HashMap viewCache;
    private String screenTag = "ScannerDownloadDialog";
    private boolean showTitles;
    /**
     * The root view kept by onViewCreated so updateProgress can find its widgets. It stays null
     * until the view is created.
     */
    private View view;

    /**
     * Replaces the title, subtitle and status texts with the installing strings. It runs only when
     * showTitles was true at view creation.
     */
    private final void setInstallingTexts(View itemView) {
        TextView textView = (TextView) itemView.findViewById(R.id.scanner_downloading_title);
        textView.setText(getActivity().getString(R.string.scanner_installing_title));
        textView = (TextView) itemView.findViewById(R.id.scanner_downloading_subtitle);
        textView.setText(getActivity().getString(R.string.scanner_installing_subtitle));
        textView = (TextView) itemView.findViewById(R.id.scanner_downloading);
        textView.setText(getActivity().getString(R.string.scanner_installing));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View inflate = layoutInflater.inflate(R.layout.downloading_dialog, container, false);
        return inflate;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final void updateProgress(int progress) {
        if (this.view != null) {
            ProgressBar progressBar = (ProgressBar) this.view.findViewById(R.id.progress);
            // 8 is View.GONE and 0 is View.VISIBLE; the spinner is hidden and the determinate bar is
            // shown.
            progressBar.setVisibility(8);
            progressBar = (ProgressBar) this.view.findViewById(R.id.scanner_progress);
            progressBar.setVisibility(0);
            progressBar = (ProgressBar) this.view.findViewById(R.id.scanner_progress);
            // The range is 0 to 100, so progress is read as a percentage. For example, 42 fills
            // 42% of the bar and the label becomes "42%".
            progressBar.setMax(100);
            progressBar = (ProgressBar) this.view.findViewById(R.id.scanner_progress);
            progressBar.setProgress(progress);
            TextView textView = (TextView) this.view.findViewById(R.id.scanner_downloading_progress);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(progress);
            stringBuilder.append('%');
            textView.setText(stringBuilder.toString());
        }
    }

    /**
     * The flag must be set before show, because onViewCreated reads it once when the view is built
     * and does not read it again.
     */
    public final void showDialog(FragmentManager fragmentManager, boolean showTitles) {
        setArguments(new Bundle());
        this.showTitles = showTitles;
        setDismissible(false);
        show(fragmentManager, "ScannerDownloadingDialog");
    }

    @Override
    public void onViewCreated(View itemView) {
        AnalyticsTracker.INSTANCE.trackScreen(this.screenTag, getActivity());
        this.view = itemView;
        if (this.showTitles) {
            setInstallingTexts(itemView);
        }
        ((LinearLayout) itemView.findViewById(R.id.scanner_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown, so the next view starts with an empty cache.
        clearViewCache();
    }
}
