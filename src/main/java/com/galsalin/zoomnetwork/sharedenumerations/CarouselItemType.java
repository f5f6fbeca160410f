/*
 * Carousel item kinds that Gson serializes through CarouselItemTypeAdapter. The adapter supplies
 * the base EnumJsonAdapter with every constant and with UNKNOW as the default.
 */
package com.galsalin.zoomnetwork.sharedenumerations;

import com.galsalin.zoomnetwork.util.EnumJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

@JsonAdapter(CarouselItemType.CarouselItemTypeAdapter.class)
public enum CarouselItemType implements Serializable {
    PRODUCT,
    OFFER,
    ARTICLE,
    ORDER,
    MEDIA,
    STORY,
    FAVORITE,
    LANDING_PAGES,
    SEARCH_CARD,
    BANNER_CARD,
    ARTICLE_SEARCH_CARDS,
    UNKNOW;

    public static final class CarouselItemTypeAdapter extends EnumJsonAdapter<CarouselItemType> {

        @Override
        public CarouselItemType getDefaultValue() {
            // UNKNOW, spelled as declared, is the default value handed to the base adapter.
            return CarouselItemType.UNKNOW;
        }

        @Override
        public CarouselItemType[] getValues() {
            // values() returns a fresh array in declaration order on each call, so the adapter
            // always sees all twelve constants, UNKNOW included.
            return CarouselItemType.values() ;
        }
    }

}
