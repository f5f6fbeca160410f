package com.galsalin.entities.enums;

import org.codehaus.jackson.annotate.JsonCreator;

/**
 * Result sort orders. JSON gives the constant's name; an absent or unknown name reads as TABAJARA.
 */
public enum SortOrderType {
    ALPHABETICAL(1),
    LOWEST_PRICE(2),
    HIGHEST_PRICE(3),
    POPULARITY(4),
    BRAND(5),
    MERCHANT(6),
    TABAJARA(7),
    PRICE_LOWERING_INDEX(9),
    TABAJARA_APP(10),
    DEFAULT(11),
    PRICE_ASC(12),
    PRICE_DESC(13),
    PRICE_WITH_CASHBACK_ASC(14);

    private final int type;

    SortOrderType(int type) {
        this.type = type;
    }

    @JsonCreator
    public static SortOrderType fromName(String name) {
        for (SortOrderType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return TABAJARA;
    }
}
