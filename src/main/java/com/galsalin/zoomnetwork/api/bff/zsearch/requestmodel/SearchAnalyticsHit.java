package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

/**
 * Pairs an object ID with its position for one search analytics event. Either value may be null.
 */
public final class SearchAnalyticsHit {

    /**
     * ID do objeto
     */
    private String objectId;

    /**
     * Posição do objeto
     */
    private Integer position;

    /**
     * @param objectId  - ID do objeto
     * @param position  - Posição do objeto
     */
    public SearchAnalyticsHit(
            String objectId,
            Integer position)
    {
        this.objectId = objectId;
        this.position = position;
    }

}
