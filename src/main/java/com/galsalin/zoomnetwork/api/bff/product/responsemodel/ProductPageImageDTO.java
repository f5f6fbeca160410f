/*
 * Models the image section as nested objects mirroring the JSON: the result holds an _embedded
 * object, which holds the zoom_rels:images list, where each entry has an original_url and a urls
 * object of size variants. A caller walks getEmbedded, getImages, then getUrls, and each step can
 * return null when that level is missing.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ProductPageImageDTO implements Serializable {

    public static final class ProductPageImageRelsDTO implements Serializable {
        public final List<ProductPageImageLinkDTO> getImages() {
            return images;
        }

        @SerializedName("zoom_rels:images")
        private List<ProductPageImageLinkDTO> images;
    }

    public static final class ProductPageImageLinkDTO implements Serializable {
        public final String getOriginalImage() {
            return originalImage;
        }

        public final ProductPageImageUrlDTO getUrls() {
            return urls;
        }

        /**
         * Mapped from original_url, a different key from the original_image read by
         * ProductPageImageUrlDTO, though both Java fields share the name.
         */
        @SerializedName("original_url")
        private String originalImage;
        private ProductPageImageUrlDTO urls;
    }

    public static final class ProductPageImageResultDTO implements Serializable {
        public final ProductPageImageRelsDTO getEmbedded() {
            return embedded;
        }

        @SerializedName("_embedded")
        private ProductPageImageRelsDTO embedded;
    }

    public static final class ProductPageImageUrlDTO implements Serializable {
        public final String getOfferLargeGalleryThumb() {
            return offer_large_gallery_thumb;
        }

        public final String getOriginalImage() {
            return originalImage;
        }

        public final String getProductZoom() {
            return product_zoom;
        }

        @SerializedName("original_image")
        private String originalImage;
        private String offer_large_gallery_thumb;
        private String product_super_zoom;
        private String product_zoom;
    }
}
