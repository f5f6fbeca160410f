/*
 * Holds an enabled flag plus image and URL strings.
 */
package com.galsalin.zoomabtest;

public final class LiveInfo {

    /**
     * True only when enabled and both strings are non-null. Empty strings still count as present,
     * so enabled with image "" and url "" returns true.
     */
    public final boolean hasLive() {
        return enabled && image != null && url != null;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    private boolean enabled;
    private String image;
    private String url;

}
