/*
 * Serializable holder for a list of home carousel items, with no getter for them.
 */
package com.galsalin.zoomnetwork.api.personalization.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.CarouselApiDTO;

import java.io.Serializable;
import java.util.List;

public final class HomePersonalizationApiDTO implements Serializable {
    private List<CarouselApiDTO> homeItems;
}
