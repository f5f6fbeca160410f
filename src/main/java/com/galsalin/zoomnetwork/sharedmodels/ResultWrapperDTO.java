/*
 * Wraps a single boolean result, false when absent, with no accessor.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class ResultWrapperDTO implements Serializable {

    private boolean result;
}
