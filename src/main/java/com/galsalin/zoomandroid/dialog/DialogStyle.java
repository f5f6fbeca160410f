package com.galsalin.zoomandroid.dialog;

/**
 * Where {@link ZoomFeedBackDialog} places its action button.
 */
public enum DialogStyle {
    ActionOnRight,
    ActionCentered
}
