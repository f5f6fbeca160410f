package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around a list of LastSeenContentDTO entries, each holding a boxed product
 * id. getContent returns the stored list reference itself, which may be null.
 */
public final class LastSeenDTO implements Serializable {

    private List<LastSeenContentDTO> content;

    public final List<LastSeenContentDTO> getContent() { return content; }

    /**
     * Static nested class, so an entry can be created and serialized without an outer LastSeenDTO.
     * Its Integer productId may be null.
     */
    public static final class LastSeenContentDTO implements Serializable {
        private Integer productId;

        public final Integer getProductId() { return productId; }
    }
}
