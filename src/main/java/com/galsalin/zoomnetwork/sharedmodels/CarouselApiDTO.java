/*
 * Serializable carousel with an id, a title, a list of CarouselItemApiDTO and GA action text.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.HomeShowcaseType;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CarouselApiDTO implements Serializable {

    private String id;
    private String title;
    private List<CarouselItemApiDTO> items;
    @NotNull
    private HomeShowcaseType resultType = HomeShowcaseType.UNKNOWN;
    private String actionForGA;
}
