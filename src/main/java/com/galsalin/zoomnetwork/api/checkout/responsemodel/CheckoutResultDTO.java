/*
 * Reports the outcome of placing an order. It holds a success flag, an error cause and a
 * pre-authorization error detail for failures. On success it holds the order number, signature and
 * URL, payment artifacts such as the barcode reference, due date, Pix QR content and external
 * payment and file viewer URLs, cashback figures and partner apps. Two nested enums name failure
 * kinds and card refusal kinds, but errorCause and preAuthErrorDetail are plain strings, and
 * nothing in this class maps them onto the enums.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.UserDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class CheckoutResultDTO implements Serializable {
    private CheckoutResultAdditionalInfoDTO additionalInfo;
    private String barcodeReference;
    /**
     * The cashback fields are Float wrappers that may be null. Unboxing them into a float throws
     * when they are absent.
     */
    private Float cashbackRate;
    private Float cashbackValue;
    private Date dueDate;
    /**
     * A primitive with no getter, so it reads false unless set during deserialization.
     */
    private boolean duplicateRequest;
    private String errorCause;
    private String externalPaymentUrl;
    private String fileViewerUrl;
    private UserDTO newlyCreatedUser;
    private String orderNumber;
    private String orderSignature;
    private String orderURL;
    private List<PartnerAppsPackageDTO> partnerApps;
    private String pixQrCode;
    private String pixQrCodeContent;
    private String preAuthErrorDetail;
    private boolean success;

    /**
     * Enum.valueOf matches names exactly: "OutOfStock" resolves, while "OUT_OF_STOCK" throws
     * IllegalArgumentException. Constant order fixes ordinal(), so inserting a constant shifts the
     * ordinals of every later one.
     */
    public enum Error {
        MismatchingPriceConditions,
        MismatchingShippingConditions,
        OutOfStock,
        InvalidPaymentConditions,
        Unknown,
        MismatchingReserveInfo,
        MismatchingParcellingConditions,
        MissingDeliveryInformation,
        MissingBillingInformation,
        PreAuthRefused,
        MismatchingPromotionConditions
    }

    /**
     * Each constant passes one or two raw message strings to the constructor. For example,
     * CVC_DECLINED passes two and INVALID_CARD passes one.
     */
    public enum PreAuthErrorDetail {
        CVC_DECLINED("5 : Unauthorized (N7 : Invalid CVV.)", "N7 : Invalid CVV (? : NOT VERIFIED)"),
        INVALID_CARD("5 : Unauthorized (14 : Card invalid)"),
        DO_NOT_HONOR("5 : Unauthorized (05 : Denied transaction - do not honor)", "05 : Do not honor (? : NOT VERIFIED)"),
        NOT_PERMITTED("5 : Unauthorized (57 : Transaction not permitted)", "57 : Transaction not permitted to issuer/cardholder (? : NOT VERIFIED)"),
        GA_REFERRED_TRANSACTION("5 : Unauthorized (GA : Referred transaction.)"),
        LIMIT_EXCEEDED("5 : Unauthorized (51 : Denied transaction - limit exceeded)", "51 : Insufficient funds/over credit limit (? : NOT VERIFIED)"),
        CARD_RESTRICTED("5 : Unauthorized (62 : Transaction denied - card restricted - domestic)", "62 : Invalid card in this country (? : NOT VERIFIED)");
        
        /**
         * The varargs parameter lets each constant list any number of strings, which arrive as a
         * String array.
         */
        PreAuthErrorDetail(String... details) {
        }
    }

    public final CheckoutResultAdditionalInfoDTO getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final String getBarcodeReference() {
        return this.barcodeReference;
    }

    public final Float getCashbackRate() {
        return this.cashbackRate;
    }

    public final Float getCashbackValue() {
        return this.cashbackValue;
    }

    /**
     * Returns the held Date object itself, not a copy.
     */
    public final Date getDueDate() {
        return this.dueDate;
    }

    public final String getErrorCause() {
        return this.errorCause;
    }

    public final String getExternalPaymentUrl() {
        return this.externalPaymentUrl;
    }

    public final String getFileViewerUrl() {
        return this.fileViewerUrl;
    }

    public final String getOrderNumber() {
        return this.orderNumber;
    }

    public final String getOrderSignature() {
        return this.orderSignature;
    }

    public final List<PartnerAppsPackageDTO> getPartnerApps() {
        return this.partnerApps;
    }

    public final String getPixQrCodeContent() {
        return this.pixQrCodeContent;
    }

    public final String getPreAuthErrorDetail() {
        return this.preAuthErrorDetail;
    }

    /**
     * Returns false both for an explicit failure and when the flag was never set.
     */
    public final boolean getSuccess() {
        return this.success;
    }
}
