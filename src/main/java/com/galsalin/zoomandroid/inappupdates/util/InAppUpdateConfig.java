/*
 * A read-only, serializable pair of in-app update settings: whether an update is required and its
 * integer priority, with no setters here.
 */
package com.galsalin.zoomandroid.inappupdates.util;

import java.io.Serializable;

final public class InAppUpdateConfig implements Serializable {
    private boolean isUpdateRequired;

    private int updatePriority;

    public final boolean isUpdateRequired() {
        return this.isUpdateRequired;
    }

    public final int getUpdatePriority() {
        return this.updatePriority;
    }
}
