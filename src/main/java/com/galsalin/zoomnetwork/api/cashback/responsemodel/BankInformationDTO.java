/*
 * Holds a bank's ISPB, name and code; with no setters, a fresh instance keeps id 0 and null
 * strings.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel;

import java.io.Serializable;

public final class BankInformationDTO implements Serializable {
    private Integer id = 0;
    private String ispb;
    private String name;
    private String code;

    public final String getCode() {
        return code;
    }

    public final String getIspb() {
        return ispb;
    }

    public final String getName() {
        return name;
    }
}
