package com.galsalin.zoomandroid.util;

/**
 * Told when the user taps the drawer's account hint.
 */
public interface TutorialCallback {
    void onHintClicked();
}
