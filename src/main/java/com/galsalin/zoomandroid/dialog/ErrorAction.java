package com.galsalin.zoomandroid.dialog;

/**
 * Where {@link ZoomErrorDialog} places its action button.
 */
public enum ErrorAction {
    ActionOnRight,
    ActionCentered
}
