/*
 * Holds one flag, false unless the field is written, telling whether the customer has an account.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel;

public final class PaymentAccountDTO {
    private boolean customerHasAccount;

    public final boolean getCustomerHasAccount() {
        return customerHasAccount;
    }
}
