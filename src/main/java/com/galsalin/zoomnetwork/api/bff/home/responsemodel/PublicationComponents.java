/*
 * Groups a page's hero list and its dynamic body components; only the body list has a getter.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class PublicationComponents implements Serializable {

    private List<PublicationHero> hero;

    private List<PublicationBody> dynamicBody;

    public final List<PublicationBody> getDynamicBody() {
        return dynamicBody;
    }
}
