/*
 * Serializable, non-final result of resolving a deeplink: entity id, error cause and uid hash.
 */
package com.galsalin.zoomnetwork.api.deeplink.responsemodel;

import java.io.Serializable;

public class DeepLinkResultApiDTO implements Serializable {
    private String entityID;
    private String errorCause;
    private String uidHash;
}
