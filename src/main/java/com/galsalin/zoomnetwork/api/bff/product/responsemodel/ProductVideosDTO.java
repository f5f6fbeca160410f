/*
 * Models the video section as a result holding an _embedded object whose zoom_rels:videos list
 * holds entries with an external id, name and description. Callers reach the ids through
 * getEmbedded, getVideos and getExternalId, checking each level for null.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ProductVideosDTO implements Serializable {

    public static final class ProdPageVideos implements Serializable {
        public final String getExternalId() {
            return external_id;
        }

        private String external_id;
        private String name;
        private String description;
    }

    public static final class ProductPageVideosDTO implements Serializable {
        public final List getVideos() {
            return videos;
        }

        @SerializedName("zoom_rels:videos")
        private List<ProdPageVideos> videos;
    }

    public static final class ProductPageVideosResultDTO implements Serializable {
        public final ProductPageVideosDTO getEmbedded() {
            return embedded;
        }

        @SerializedName("_embedded")
        private ProductPageVideosDTO embedded;
    }
}
