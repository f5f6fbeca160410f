package com.galsalin.zoomandroid.util;

/**
 * Runs an action once what it needs is in place (see ViewUtils.runWithState).
 */
public interface ActionCallback {

    void onConfirmed();
}
