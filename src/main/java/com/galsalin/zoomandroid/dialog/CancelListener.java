package com.galsalin.zoomandroid.dialog;

/**
 * Told when the user cancels a {@link ProgressIndicatorDialog}, after it is dismissed.
 */
public interface CancelListener {
    void onCancelled();
}
