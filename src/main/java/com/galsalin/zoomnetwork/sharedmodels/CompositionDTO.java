/*
 * Serializable composition record with an id, title, description, topic, plain and SEO URLs, and
 * five image variants: thumb, highlighted thumb, share, cover and pill. It has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class CompositionDTO implements Serializable {

    private String id;
    private String title;
    private String description;
    private String topic;
    private String thumbImage;
    private String thumbHighlightImage;
    private String shareImage;
    private String coverImage;
    private String thumbPillImage;
    private String url;
    private String seoUrl;
}
