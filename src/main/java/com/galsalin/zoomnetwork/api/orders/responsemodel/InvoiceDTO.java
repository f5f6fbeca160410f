/*
 * Serializable invoice data held by ShipmentDTO; only accessKey has a getter, so the other five
 * fields are not readable through this class.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import java.io.Serializable;
import java.util.Date;

public final class InvoiceDTO implements Serializable {
    private String url;

    private String cnpj;

    private String series;

    private String number;

    private String accessKey;

    private Date issueDate;

    public final String getAccessKey() {
        return accessKey;
    }
}
