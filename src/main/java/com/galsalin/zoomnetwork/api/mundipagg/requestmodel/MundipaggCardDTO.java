/*
 * Write-only card payload for the token request, filled through the setters and attached with
 * MundipaggRequestDTO.setCard. Nothing here checks the number, cvv or expiry ranges.
 */
package com.galsalin.zoomnetwork.api.mundipagg.requestmodel;

import java.io.Serializable;

public final class MundipaggCardDTO implements Serializable {
    private String cvv;
    /**
     * Field names are snake_case while the setters are camelCase, so renaming a field changes its
     * serialized name under name-based serializers even though the setter names stay put.
     */
    private int exp_month;
    private int exp_year;
    private String holder_name;
    private String number;

    public final void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public final void setExpMonth(int expMonth) {
        this.exp_month = expMonth;
    }

    public final void setExpYear(int expYear) {
        this.exp_year = expYear;
    }

    public final void setHolderName(String holderName) {
        this.holder_name = holderName;
    }

    public final void setNumber(String number) {
        this.number = number;
    }
}
