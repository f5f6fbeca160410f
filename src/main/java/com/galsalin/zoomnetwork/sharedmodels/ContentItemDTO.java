/*
 * Serializable content entry tagged by a ContentType, with one slot for a MediaUrlDTO and one for
 * an ArticleApiDTO; it has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.ContentType;

import java.io.Serializable;

public final class ContentItemDTO implements Serializable {

    private ContentType resultType;
    private MediaUrlDTO media;
    private ArticleApiDTO article;
}
