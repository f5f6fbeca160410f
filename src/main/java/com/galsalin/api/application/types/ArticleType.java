package com.galsalin.api.application.types;

import org.codehaus.jackson.annotate.JsonCreator;

/**
 * Kind of an editorial article. JSON gives the constant's name; an unknown name reads as null.
 */
public enum ArticleType {
    BaseArticle(1),
    Review(2),
    Comparison(3),
    AttributeHint(4),
    AttributeArticle(5),
    FAQ(6);

    private final int type;

    ArticleType(int type) {
        this.type = type;
    }

    @JsonCreator
    public static ArticleType fromName(String name) {
        for (ArticleType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
