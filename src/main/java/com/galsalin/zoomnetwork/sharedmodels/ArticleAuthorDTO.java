/*
 * Serializable author with a boxed id, a name and an isMale flag, all null until set.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class ArticleAuthorDTO implements Serializable {

    private Integer id;
    private String name;
    private Boolean isMale;
}
