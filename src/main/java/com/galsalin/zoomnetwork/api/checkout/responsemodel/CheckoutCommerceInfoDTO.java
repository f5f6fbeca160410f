/*
 * Holds the commerce details returned for a checkout: the offer, the delivery address, the
 * shipping estimates, the payment types, a stock reservation id, and a token and key pair. Each
 * field is private and read through a final getter. Only the estimate list has a setter, so every
 * other field keeps the value it was given when the object was built or restored through Java
 * serialization.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class CheckoutCommerceInfoDTO implements Serializable {
    private int amount;
    private AddressDTO deliveryAddress;
    private List<LightShippingEstimateDTO> estimates;
    private Date generationTime;
    private String generationTimeFormatted;
    private CheckoutOfferDTO offerInfo;
    private List<PaymentTypeDTO> paymentTypes;
    private int stockReservationId;

    /**
     * Returns the list reference as held. When it was set through setEstimates, this is the
     * caller's own list, so changes to either side show through the other.
     */
    public final List<LightShippingEstimateDTO> getEstimates() {
        return this.estimates;
    }

    /**
     * Returns the held Date object itself, so a caller that mutates it also changes this DTO's
     * generation time.
     */
    public final Date getGenerationTime() {
        return this.generationTime;
    }

    public final CheckoutOfferDTO getOfferInfo() {
        return this.offerInfo;
    }

    public final List<PaymentTypeDTO> getPaymentTypes() {
        return this.paymentTypes;
    }

    public final int getStockReservationId() {
        return this.stockReservationId;
    }

    /**
     * Stores the given reference without copying and accepts null.
     */
    public final void setEstimates(List<LightShippingEstimateDTO> estimates) {
        this.estimates = estimates;
    }

    // checkout4: the token and card encryption key the checkout sends back with the order
    private String checkoutToken;
    private String encryptionKey;

    public final String getCheckoutToken() {
        return checkoutToken;
    }

    public final String getEncryptionKey() {
        return encryptionKey;
    }
}
