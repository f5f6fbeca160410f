/*
 * Request body for sendContract, holding the payer's bank account data, the contracted value, the
 * installment plan, an idempotentId and an ip. Every field is set once by the constructor, and
 * only bank has a setter, so the other values cannot change after construction.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel;

import java.io.Serializable;
import java.math.BigDecimal;

public final class BnplSendContractRequestDTO implements Serializable {
    private String bank;

    private String bankAccount;

    private String bankAgency;

    /**
     * This is the only amount held as a BigDecimal. The gross value and the installment figures
     * are plain strings and are sent in whatever format the caller supplies.
     */
    private BigDecimal contractedValue;

    private String digitAccount;

    private String digitBankAgency;

    private String firstPaymentDate;

    private String grossValueWithIofAndRate;

    private String idempotentId;

    private String installmentAmount;

    private String installmentValue;

    private String ip;

    /**
     * Stores each argument as given, null included; no value is checked or converted here.
     */
    public BnplSendContractRequestDTO(String bank, String bankAccount, String bankAgency, BigDecimal contractedValue, String digitAccount, String digitBankAgency, String firstPaymentDate, String grossValueWithIofAndRate, String idempotentId, String installmentAmount, String installmentValue, String ip) {
        this.bank = bank;
        this.bankAccount = bankAccount;
        this.bankAgency = bankAgency;
        this.contractedValue = contractedValue;
        this.digitAccount = digitAccount;
        this.digitBankAgency = digitBankAgency;
        this.firstPaymentDate = firstPaymentDate;
        this.grossValueWithIofAndRate = grossValueWithIofAndRate;
        this.idempotentId = idempotentId;
        this.installmentAmount = installmentAmount;
        this.installmentValue = installmentValue;
        this.ip = ip;
    }

    /**
     * Lets the bank be replaced after construction, leaving every other field as the constructor
     * set it.
     */
    public final void setBank(String bank) {
        this.bank = bank;
    }
}
