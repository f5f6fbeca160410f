/*
 * One article card with a title, link, category name and image.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class PublicationArticles implements Serializable {

    private String title;

    private String url;

    /**
     * categoryName has a getter but no setter, unlike title, url and image.
     */
    private String categoryName;

    /**
     * The image reuses the video thumbnail type, a wrapper around a single url.
     */
    private PublicationVideoThumb image;

    public final String getCategoryName() {
        return categoryName;
    }

    public final PublicationVideoThumb getImage() {
        return image;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setImage(PublicationVideoThumb publicationVideoThumb) {
        image = publicationVideoThumb;
    }

    public final void setTitle(String str) {
        title = str;
    }

    public final void setUrl(String str) {
        url = str;
    }
}
