package com.galsalin.zoomandroid.dialog;

/**
 * Told when the action button of a {@link ZoomErrorDialog} is clicked, after it is dismissed.
 */
public interface ErrorListener {
    void onActionClicked();
}
