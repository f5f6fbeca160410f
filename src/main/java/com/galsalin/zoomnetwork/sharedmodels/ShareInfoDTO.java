/*
 * Holds the title and URL for sharing a page, with readers only, so both come from reflective
 * filling.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class ShareInfoDTO implements Serializable {
    private String title;
    private String url;

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }
}
