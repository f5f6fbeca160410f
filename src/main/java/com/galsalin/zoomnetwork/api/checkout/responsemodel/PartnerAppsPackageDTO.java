/*
 * One partner app entry listed in a checkout result. It gives the package name, image and title as
 * strings and is read-only through three getters.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import java.io.Serializable;

public final class PartnerAppsPackageDTO implements Serializable {
    private String packageImage;
    private String packageName;
    private String title;

    public final String getPackageImage() {
        return this.packageImage;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getTitle() {
        return this.title;
    }
}
