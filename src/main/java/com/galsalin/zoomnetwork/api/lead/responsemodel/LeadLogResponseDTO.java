/*
 * Serializable reply to a lead log, built by the response converter; leadUuid and leadValue are
 * readable through getters.
 */
package com.galsalin.zoomnetwork.api.lead.responsemodel;

import java.io.Serializable;
import java.math.BigDecimal;

public final class LeadLogResponseDTO implements Serializable {

    private String leadUuid;
    private BigDecimal leadValue;
    private BigDecimal leadValuePartner;

    public final String getLeadUuid() {
        return this.leadUuid;
    }

    public final BigDecimal getLeadValue() {
        return this.leadValue;
    }
}
