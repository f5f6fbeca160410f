/*
 * Serializable holder for app-indexing data: title and webURL have a getter and a setter, deepLink
 * has a setter only, and description and keywords are plain fields.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class AppIndexingDTO implements Serializable {
    private String deepLink;

    public final void setDeepLink( String deepLink) {
        this.deepLink = deepLink;
    }

    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle( String title) {
        this.title = title;
    }

    private String webURL;


    public final String getWebURL() {
        return this.webURL;
    }

    public final void setWebURL( String webURL) {
        this.webURL = webURL;
    }

    private String description;

    /**
     * May be null, since nothing here assigns it.
     */
    private List<String> keywords;
}
