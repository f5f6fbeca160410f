package com.galsalin.zoomandroid.dialog;

/**
 * Told after a dialog closes on its button.
 */
public interface DialogDismissListener {
    void onDismiss();
}
