/*
 * Holds only the kind of outdated-app notice as a string, with no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class OutdatedAppDTO implements Serializable {
    private String outdatedType;
}
