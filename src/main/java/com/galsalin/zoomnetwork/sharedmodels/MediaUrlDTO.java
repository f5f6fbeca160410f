/*
 * Serializable media record with an id, type, description, URL, thumbnail URL, release status and
 * title. mediaId, type, thumbUrl and title have both a getter and a setter. url can only be
 * written, releaseStatus can only be read, and description has no accessor.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class MediaUrlDTO implements Serializable {
    private String mediaId;
    /**
     * The type is a free-form string; no enum limits its values.
     */
    private String type;
    private String description;
    private String url;
    private String thumbUrl;
    private String releaseStatus;
    private String title;

    public final String getMediaId() {
        return mediaId;
    }

    /**
     * releaseStatus has no setter, so this returns null on any object built through the setters.
     */
    public final String getReleaseStatus() {
        return releaseStatus;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    public final void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    public final void setThumbUrl(final String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setType(final String type) {
        this.type = type;
    }

    /**
     * Writes the URL; this class has no getter for it.
     */
    public final void setUrl(final String url) {
        this.url = url;
    }
}
