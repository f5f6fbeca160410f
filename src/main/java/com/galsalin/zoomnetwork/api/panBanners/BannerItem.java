/*
 * Serializable banner holding an image string and a target url; PanBanners holds five of these.
 */
package com.galsalin.zoomnetwork.api.panBanners;

import java.io.Serializable;

public final class BannerItem implements Serializable {

    private String url;
    private String image;

    public final String getImage() {
        return image;
    }

    public final String getUrl() {
        return url;
    }
}
