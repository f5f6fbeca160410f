/*
 * Response of sendContract. Of its three non-null fields, only the formalization link is readable
 * through a getter.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class BnplSendContractResponseDTO implements Serializable {
    @NotNull
    private String idempotentId;

    @NotNull
    private String linkOpenFormalization;

    @NotNull
    private String proposalNumber;

    public final String getLinkOpenFormalization() {
        return this.linkOpenFormalization;
    }
}
