/*
 * Serializable data holder for a lead id, an app2app deep link and a logging flag.
 */
package com.galsalin.zoomnetwork.api.lead.responsemodel;

import java.io.Serializable;

public final class LeadUuidResponseDTO implements Serializable {

    private String leadUuid;
    private String app2appDeepLink;
    private boolean isLogLeadApp2App;
}
