package com.galsalin.entities.enums;

import org.codehaus.jackson.annotate.JsonCreator;

/**
 * Order of a product's comments. JSON gives the constant's name; an unknown name reads as null.
 */
public enum CommentOrder {
    NONE,
    POSITIVE_FIRST,
    NEGATIVE_FIRST;

    @JsonCreator
    public static CommentOrder fromName(String name) {
        for (CommentOrder value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
