/*
 * Serializable request body for logging a lead; only affiliateId and leadUrl have setters, and the
 * other fields keep their default null.
 */
package com.galsalin.zoomnetwork.api.lead.requestmodel;

import java.io.Serializable;

public final class LeadLogDTO implements Serializable {

    private String affiliateTagId;
    private Integer affiliateId;
    private Integer latentOriginId;
    private Integer latencyDays;
    private String ipAddress;
    private String userAgent;
    private String referer;
    private String leadUrl;

    public final void setAffiliateId(Integer value) {
        this.affiliateId = value;
    }

    public final void setLeadUrl(String value) {
        this.leadUrl = value;
    }
}
