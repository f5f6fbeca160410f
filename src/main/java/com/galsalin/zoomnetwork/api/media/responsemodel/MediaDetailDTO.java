/*
 * Serializable record of one media item's text, dates, URLs, attribute map and related products.
 * It has only private fields and no accessors, so its values can be set or read only through
 * reflection or serialization.
 */
package com.galsalin.zoomnetwork.api.media.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MediaDetailDTO implements Serializable {
    private Map<String, String> attributes;
    private Date creationDate;
    private String description;
    private String mediaId;
    private Date publicationDate;
    private List<ProductApiDTO> relatedProducts;
    private String thumbUrl;
    private String title;
    private String url;
}
