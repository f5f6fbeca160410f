/*
 * Serializable composition group with an id, a title, a list of CompositionItemApiDTO and GA
 * action text.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.CarouselItemType;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CompositionApiDTO implements Serializable {

    private String id;
    private String title;
    private List<CompositionItemApiDTO> items;
    /**
     * Kept as a String, not an enum. It starts as CarouselItemType.UNKNOW.toString(), which is
     * "UNKNOW" because the enum does not override toString.
     */
    @NotNull
    private String resultType = CarouselItemType.UNKNOW.toString();

    private String actionForGA;
}
