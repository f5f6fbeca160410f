/*
 * Serializable content block with an id, a title, a subtitle, a CarouselItemApiDTO list and GA
 * action text. It has the same item type as CarouselApiDTO, adds a subtitle and has no result
 * type.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class CatProdContentApiDTO implements Serializable {

    private String id;
    private String title;
    private String subtitle;
    private List<CarouselItemApiDTO> items;
    private String actionForGA;
}
