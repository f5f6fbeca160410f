/*
 * Banner kinds, each bound to an int id: DEEPLINK 1 and LIVE 2. No getter exposes the id.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public enum BannerType implements Serializable {
    DEEPLINK(1),
    LIVE(2),;

    BannerType(int id) {
        this.id = id;
    }
    private final int id;
}
