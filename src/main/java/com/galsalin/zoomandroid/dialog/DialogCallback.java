package com.galsalin.zoomandroid.dialog;

/**
 * Told when the action button of a {@link ZoomFeedBackDialog} is clicked, after it is dismissed.
 */
public interface DialogCallback {
    void onActionClicked();
}
