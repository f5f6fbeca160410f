/*
 * Serializable snapshot of one order as returned by both OrdersService calls: buyer, amounts,
 * status, payment, offer, addresses, shipments, milestone dates and installment figures. Getters
 * hand back stored fields as they are, except getOfferTotal, which derives its value. Many fields,
 * such as id, feedback, billingAddress and the opened flags, have no getter. With no setters and
 * no constructor arguments, values reach the object only by writing its fields directly.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class OrderDTO implements Serializable {
    private UserDTO user;

    private int id;

    private int amount;

    private double total;

    private Date creationDate;

    private Date dueDate;

    private String status;

    private String merchantName;

    private String imageUrl;

    private String orderNumber;

    private OrderFeedbackDTO feedback;

    private String paymentType;

    private String paymentDescription;

    private String paymentMethodUrl;

    private PaymentConditionsDTO paymentCondition;

    private Date approvedDate;

    private List<ShipmentDTO> shipments;

    private String offerName;

    private double offerPrice;

    private String offerDescription;

    private int offerId;

    private String fileViewerUrl;

    private String supportUrl;

    private AddressDTO billingAddress;

    private AddressDTO deliveryAddress;

    /**
     * Plain and real variants of the shipped and delivered dates are kept side by side; both
     * shipped dates have getters, but only the plain deliveredDate does.
     */
    private Date shippedDate;

    private Date deliveredDate;

    private Date cancellationDate;

    private Date realDeliveredDate;

    private Date realShippedDate;

    /**
     * Boxed so an absent value can be null, unlike int fields such as quoteTypeId, which default
     * to 0.
     */
    private Integer shippingQuoteLogId;

    private String statusLabel;

    private String shippingLogId;

    private String shippingMethodName;

    private double freightPrice;

    private Date estimatedDeliveryDay;

    private Date estimatedPostingDay;

    private Date requestCancelDate;

    private int quoteTypeId;

    private String barcodeReference;

    private int estimateShipping;

    private Integer expectedDaysToApprove;

    private Date lastModificationDate;

    private String cancelType;

    private int daysToDeliver;

    private int statusCurrentPoint;

    private String statusInfo;

    private boolean isSupportFlag;

    /**
     * Starts as Boolean.FALSE instead of null, so it reads false until something overwrites it;
     * the separate primitive isOpenned also starts false.
     */
    private Boolean openned = Boolean.FALSE;

    private boolean isOpenned;

    private String parcelexOnboardingToken;

    /**
     * The installment figures are single-precision floats, while total, offerPrice and
     * freightPrice are doubles, so mixing them in arithmetic widens the result to double.
     */
    private float parcelexTotalAmount;

    private int parcelexNumberOfInstallments;

    private float parcelexInterestRatePM;

    private float parcelexPaymentInstallments;

    private float parcelexFinancedAmount;

    private String parcelexTransactionId;

    public final String getParcelexTransactionId() {
        return parcelexTransactionId;
    }

    public final PaymentConditionsDTO getPaymentCondition() {
        return paymentCondition;
    }

    public final String getPaymentDescription() {
        return paymentDescription;
    }

    public final String getPaymentMethodUrl() {
        return paymentMethodUrl;
    }

    public final String getPaymentType() {
        return paymentType;
    }

    public final Date getRealShippedDate() {
        return realShippedDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this order; it
     * is null when no shipments were set.
     */
    public final List<ShipmentDTO> getShipments() {
        return shipments;
    }

    public final Date getShippedDate() {
        return shippedDate;
    }

    public final String getShippingMethodName() {
        return shippingMethodName;
    }

    public final String getStatus() {
        return status;
    }

    public final int getStatusCurrentPoint() {
        return statusCurrentPoint;
    }

    public final String getSupportUrl() {
        return supportUrl;
    }

    public final double getTotal() {
        return total;
    }

    public final UserDTO getUser() {
        return user;
    }

    public final int getAmount() {
        return amount;
    }

    public final Date getApprovedDate() {
        return approvedDate;
    }

    public final String getBarcodeReference() {
        return barcodeReference;
    }

    public final String getCancelType() {
        return cancelType;
    }

    public final Date getCancellationDate() {
        return cancellationDate;
    }

    public final Date getCreationDate() {
        return creationDate;
    }

    public final Date getDeliveredDate() {
        return deliveredDate;
    }

    public final AddressDTO getDeliveryAddress() {
        return deliveryAddress;
    }

    public final Date getDueDate() {
        return dueDate;
    }

    public final int getEstimateShipping() {
        return estimateShipping;
    }

    public final Date getEstimatedDeliveryDay() {
        return estimatedDeliveryDay;
    }

    public final Date getEstimatedPostingDay() {
        return estimatedPostingDay;
    }

    /**
     * May return null because the field is an Integer; assigning the result to an int unboxes it
     * and throws NullPointerException when the value is missing.
     */
    public final Integer getExpectedDaysToApprove() {
        return expectedDaysToApprove;
    }

    public final String getFileViewerUrl() {
        return fileViewerUrl;
    }

    public final double getFreightPrice() {
        return freightPrice;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getMerchantName() {
        return merchantName;
    }

    public final String getOfferName() {
        return offerName;
    }

    public final double getOfferPrice() {
        return offerPrice;
    }

    public final String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Multiplies the item count by the unit offer price; for example, 3 times 19.9 gives about
     * 59.7, with floating-point rounding. It reads only those two fields, so it can differ from
     * the stored total, which this method ignores.
     */
    public final double getOfferTotal() {
        return (double) amount * offerPrice;
    }

    public final float getParcelexInterestRatePM() {
        return parcelexInterestRatePM;
    }

    public final int getParcelexNumberOfInstallments() {
        return parcelexNumberOfInstallments;
    }

    public final String getParcelexOnboardingToken() {
        return parcelexOnboardingToken;
    }

    public final float getParcelexPaymentInstallments() {
        return parcelexPaymentInstallments;
    }

    public final float getParcelexTotalAmount() {
        return parcelexTotalAmount;
    }
}
