/*
 * Collects the data gathered across a checkout (offer, addresses, user, payment methods and
 * conditions, card, cashback, items, commerce info, reserve and checkout request) in one
 * Serializable holder, so it can be passed or saved as a whole. Most fields have a plain getter
 * and setter pair. getReserve substitutes a new object when none is set, and items and
 * checkoutRequest have no setter. Serializing this object also serializes its CardData, which
 * drops the card number and security code.
 */
package app.payment;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutOfferDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartialAddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodListDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization succeeds only if every non-null field value, including the DTOs and the objects
 * held in items, is itself serializable; otherwise writing throws NotSerializableException.
 */
public class CheckoutState implements Serializable {

    private String document;
    private String transactionId;
    private String installmentId;
    private String sessionId;
    /**
     * Starts false, so the card is not marked for saving unless setSaveCard(true) is called.
     */
    private boolean saveCard = false;
    private CheckoutOfferDTO offer;
    private PartialAddressDTO partialShippingAddress;
    private AddressDTO shippingAddress;
    private PartialAddressDTO partialBillingAddress;
    private AddressDTO billingAddress;
    private SummaryUserInfoDTO userInfo;
    private UserDTO user;
    private PaymentMethodListDTO paymentMethods;
    private PaymentConditionsDTO paymentConditions;
    /**
     * Keeps the CardData reference the caller passed in, so later setter calls on that object show
     * here without another setCard.
     */
    private CardData card;
    private ProductPageOffersDTO.Cashback cashback;
    /**
     * Raw, untyped list created empty, so getItems never returns null. Its elements are unchecked,
     * and readers must cast them.
     */
    private ArrayList items = new ArrayList<>();
    private CheckoutCommerceInfoDTO commerceInfo;
    /**
     * Starts true, unlike saveCard, so terms count as accepted until setTermsAccepted(false) is
     * called.
     */
    private boolean termsAccepted = true;
    private DoReserveDTO reserve;
    private DoCheckoutDTO checkoutRequest;

    /**
     * With no reserve set, each call builds a fresh DoReserveDTO without storing it. Two calls
     * return different instances, and changes to the returned object are lost unless it is passed
     * back through setReserve.
     */
    public DoReserveDTO getReserve() {
        if (reserve == null) {
            return new DoReserveDTO();
        }
        return reserve;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public CheckoutOfferDTO getOffer() {
        return offer;
    }

    public void setOffer(CheckoutOfferDTO offer) {
        this.offer = offer;
    }

    public PartialAddressDTO getPartialBillingAddress() {
        return partialBillingAddress;
    }

    public void setPartialBillingAddress(PartialAddressDTO partialBillingAddress) {
        this.partialBillingAddress = partialBillingAddress;
    }

    public CardData getCard() {
        return card;
    }

    public void setCard(CardData card) {
        this.card = card;
    }

    public PaymentMethodListDTO getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(PaymentMethodListDTO paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public SummaryUserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public void setUserInfo(SummaryUserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public PaymentConditionsDTO getPaymentConditions() {
        return paymentConditions;
    }

    public void setPaymentConditions(PaymentConditionsDTO paymentConditions) {
        this.paymentConditions = paymentConditions;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public UserDTO getUser() {
        return user;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getDocument() {
        return document;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }

    public boolean isSaveCard() {
        return saveCard;
    }

    public AddressDTO getShippingAddress() {
        return shippingAddress;
    }

    public PartialAddressDTO getPartialShippingAddress() {
        return partialShippingAddress;
    }

    public ProductPageOffersDTO.Cashback getCashback() {
        return cashback;
    }

    public CheckoutCommerceInfoDTO getCommerceInfo() {
        return commerceInfo;
    }

    public AddressDTO getBillingAddress() {
        return billingAddress;
    }

    /**
     * This class has no setter for checkoutRequest, so a newly constructed instance returns null
     * here.
     */
    public DoCheckoutDTO getCheckoutRequest() {
        return checkoutRequest;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this state
     * directly.
     */
    public ArrayList getItems() {
        return items;
    }

    public void setShippingAddress(AddressDTO shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setPartialShippingAddress(PartialAddressDTO partialShippingAddress) {
        this.partialShippingAddress = partialShippingAddress;
    }

    public void setCashback(ProductPageOffersDTO.Cashback cashback) {
        this.cashback = cashback;
    }

    public void setCommerceInfo(CheckoutCommerceInfoDTO commerceInfo) {
        this.commerceInfo = commerceInfo;
    }

    public void setBillingAddress(AddressDTO billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setReserve(DoReserveDTO reserve) {
        this.reserve = reserve;
    }

}
