/*
 * Serializable seller record with id, name, logo links by size, and a single logo link.
 */
package com.galsalin.zoomnetwork.api.bff.cashback;

import java.io.Serializable;

public final class Seller implements Serializable {

    private Integer id;

    private String name;

    /**
     * The snake_case field name differs from its getter name, getRoundedLogoUrls.
     */
    private RoundedLogos rounded_logo_urls;

    private String logo_url;

    public final Integer getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final RoundedLogos getRoundedLogoUrls() {
        return rounded_logo_urls;
    }

    /**
     * logo_url has a setter but no getter in this class.
     */
    public final void setLogoUrl(String str) {
        logo_url = str;
    }
}
