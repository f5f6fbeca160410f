/*
 * Keeps the state of one checkout flow in a single Serializable object: addresses, commerce info,
 * offer, reservation and checkout requests, payment data and methods, user info, the chosen
 * instalment index and the values the user typed. Callers read and write it through plain getters
 * and setters, and only getDoReserveDTO adds behaviour. Jackson ignores unknown JSON properties
 * when reading it.
 */
package com.galsalin.zoomandroid.models;

import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.CheckoutOfferDTO;
import com.galsalin.api.application.checkout.dto.DoCheckoutDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.PartialAddressDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodListDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.UserDTO;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutHelperDTO implements Serializable {

    private AddressDTO billingAddress;
    /**
     * The billing and delivery sides each have a full address field and a partial address field,
     * and these are kept separately.
     */
    private PartialAddressDTO billingPartialAddressDTO;
    private CheckoutCommerceInfoDTO commerceInfoDTO;
    private AddressDTO deliveryAddressDTO;
    private DoCheckoutDTO doCheckoutDTO;
    private DoReserveDTO doReserveDTO;
    /**
     * Starts as an empty list, so getFragmentStack returns null only if setFragmentStack was given
     * null. The getter returns this same list, so callers change it in place.
     */
    private ArrayList<String> fragmentStack = new ArrayList<>();
    private String leadUuid;
    private CheckoutOfferDTO offerDTO;
    private PartialAddressDTO partialAddressDTO;
    /**
     * Typed as the helper subclass, so the two-digit expiry year travels with the rest of the
     * payment data.
     */
    private CardPaymentDataHelperDTO paymentData;
    private PaymentMethodListDTO paymentMethodListDTO;
    /**
     * Defaults to 0, the first entry. Nothing here checks it against the number of instalment
     * options.
     */
    private int selectedInstalmentsIndex;
    private SummaryUserInfoDTO summaryUserInfoDTO;
    private UserDTO userDTO;
    /**
     * userTypedBillingCEP and userTypedCEP keep what the user entered as plain strings, held apart
     * from the address objects.
     */
    private String userTypedBillingCEP;
    private String userTypedCEP;
    private String userTypedEmail;
    /**
     * Starts true, so the payment method is saved unless a caller turns it off. knownUser starts
     * false.
     */
    private boolean shouldSavePaymentMethod = true;
    private boolean knownUser = false;

    public boolean isShouldSavePaymentMethod() {
        return shouldSavePaymentMethod;
    }

    public AddressDTO getBillingAddress() {
        return billingAddress;
    }

    public PartialAddressDTO getBillingPartialAddressDTO() {
        return billingPartialAddressDTO;
    }

    public CheckoutCommerceInfoDTO getCommerceInfoDTO() {
        return commerceInfoDTO;
    }

    public AddressDTO getDeliveryAddressDTO() {
        return deliveryAddressDTO;
    }

    public DoCheckoutDTO getDoCheckoutDTO() {
        return doCheckoutDTO;
    }

    public DoReserveDTO getDoReserveDTO() {
        // When no reservation was set, returns a fresh DoReserveDTO that is not stored. Changes to
        // it are lost unless passed back through setDoReserveDTO, and each call returns another
        // new object.
        return doReserveDTO == null ? new DoReserveDTO() : doReserveDTO;
    }

    public ArrayList<String> getFragmentStack() {
        return fragmentStack;
    }

    public String getLeadUuid() {
        return leadUuid;
    }

    public CheckoutOfferDTO getOfferDTO() {
        return offerDTO;
    }

    public PartialAddressDTO getPartialAddressDTO() {
        return partialAddressDTO;
    }

    public CardPaymentDataHelperDTO getPaymentData() {
        return paymentData;
    }

    public PaymentMethodListDTO getPaymentMethodListDTO() {
        return paymentMethodListDTO;
    }

    public int getSelectedInstalmentsIndex() {
        return selectedInstalmentsIndex;
    }

    public SummaryUserInfoDTO getSummaryUserInfoDTO() {
        return summaryUserInfoDTO;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }

    public String getUserTypedBillingCEP() {
        return userTypedBillingCEP;
    }

    public String getUserTypedCEP() {
        return userTypedCEP;
    }

    public String getUserTypedEmail() {
        return userTypedEmail;
    }

    public boolean isKnownUser() {
        return knownUser;
    }

    public void setBillingAddress(AddressDTO billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setBillingPartialAddressDTO(PartialAddressDTO billingPartialAddressDTO) {
        this.billingPartialAddressDTO = billingPartialAddressDTO;
    }

    public void setCommerceInfoDTO(CheckoutCommerceInfoDTO commerceInfoDTO) {
        this.commerceInfoDTO = commerceInfoDTO;
    }

    public void setDeliveryAddressDTO(AddressDTO deliveryAddressDTO) {
        this.deliveryAddressDTO = deliveryAddressDTO;
    }

    public void setDoCheckoutDTO(DoCheckoutDTO doCheckoutDTO) {
        this.doCheckoutDTO = doCheckoutDTO;
    }

    public void setDoReserveDTO(DoReserveDTO doReserveDTO) {
        this.doReserveDTO = doReserveDTO;
    }

    /**
     * Replaces the list rather than copying its items. Passing null undoes the non-null default.
     */
    public void setFragmentStack(ArrayList<String> fragmentStack) {
        this.fragmentStack = fragmentStack;
    }

    /**
     * Sets the knownUser field that isKnownUser reads, despite the Is in its name.
     */
    public void setIsKnownUser(boolean knownUser) {
        this.knownUser = knownUser;
    }

    public void setLeadUuid(String leadUuid) {
        this.leadUuid = leadUuid;
    }

    public void setOfferDTO(CheckoutOfferDTO offerDTO) {
        this.offerDTO = offerDTO;
    }

    public void setPartialAddressDTO(PartialAddressDTO partialAddressDTO) {
        this.partialAddressDTO = partialAddressDTO;
    }

    public void setPaymentData(CardPaymentDataHelperDTO paymentData) {
        this.paymentData = paymentData;
    }

    public void setPaymentMethodListDTO(PaymentMethodListDTO paymentMethodListDTO) {
        this.paymentMethodListDTO = paymentMethodListDTO;
    }

    /**
     * Accepts any int, including negative values, so callers must keep it in range.
     */
    public void setSelectedInstalmentsIndex(int selectedInstalmentsIndex) {
        this.selectedInstalmentsIndex = selectedInstalmentsIndex;
    }

    public void setShouldSavePaymentMethod(boolean shouldSavePaymentMethod) {
        this.shouldSavePaymentMethod = shouldSavePaymentMethod;
    }

    public void setSummaryUserInfoDTO(SummaryUserInfoDTO summaryUserInfoDTO) {
        this.summaryUserInfoDTO = summaryUserInfoDTO;
    }

    public void setUserDTO(UserDTO userDTO) {
        this.userDTO = userDTO;
    }

    public void setUserTypedBillingCEP(String userTypedBillingCEP) {
        this.userTypedBillingCEP = userTypedBillingCEP;
    }

    public void setUserTypedCEP(String userTypedCEP) {
        this.userTypedCEP = userTypedCEP;
    }

    public void setUserTypedEmail(String userTypedEmail) {
        this.userTypedEmail = userTypedEmail;
    }
}
