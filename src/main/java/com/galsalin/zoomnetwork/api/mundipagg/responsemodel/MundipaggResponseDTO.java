/*
 * Result of the token call; only id can be read, and type is stored without a getter.
 */
package com.galsalin.zoomnetwork.api.mundipagg.responsemodel;

import java.io.Serializable;

public final class MundipaggResponseDTO implements Serializable {
    private String id;
    private String type;

    public final String getId() {
        return this.id;
    }
}
