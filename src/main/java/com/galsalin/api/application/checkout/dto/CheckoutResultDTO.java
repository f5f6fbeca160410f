/*
 * Carries the outcome of a checkout attempt as a bean that Jackson and Java serialization can both
 * handle: a success flag and a duplicate-request flag, an order number, barcode, due date and
 * URLs, an optional newly created user, and failure text in errorCause and preAuthErrorDetail.
 * Jackson builds it through the no-argument constructor and setters, and it ignores unknown JSON
 * properties, so extra fields in the input do not make reading fail. The two nested enums list
 * checkout error kinds and pre-authorization refusal cases, but the matching fields are plain
 * Strings and nothing in this class converts between them.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.UserDTO;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class CheckoutResultDTO implements Serializable {
	/**
	 * errorCause is typed as String, not as this enum, so a value outside these constant names
	 * still deserializes into the bean.
	 */
	public static enum Error {
		MismatchingPriceConditions, MismatchingShippingConditions, OutOfStock, InvalidPaymentConditions, Unknown, MismatchingReserveInfo,
		MismatchingParcellingConditions, MissingDeliveryInformation, MissingBillingInformation, PreAuthRefused, MismatchingPromotionConditions
	}

	/**
	 * Each constant holds one or two raw message strings, and the varargs constructor takes them
	 * in the order they are written.
	 */
	public static enum PreAuthErrorDetail {
		CVC_DECLINED("5 : Unauthorized (N7 : Invalid CVV.)", "N7 : Invalid CVV (? : NOT VERIFIED)"),
		INVALID_CARD("5 : Unauthorized (14 : Card invalid)"),
		DO_NOT_HONOR("5 : Unauthorized (05 : Denied transaction - do not honor)", "05 : Do not honor (? : NOT VERIFIED)"),
		NOT_PERMITTED("5 : Unauthorized (57 : Transaction not permitted)", "57 : Transaction not permitted to issuer/cardholder (? : NOT VERIFIED)"),
		GA_REFERRED_TRANSACTION("5 : Unauthorized (GA : Referred transaction.)"),
		LIMIT_EXCEEDED("5 : Unauthorized (51 : Denied transaction - limit exceeded)", "51 : Insufficient funds/over credit limit (? : NOT VERIFIED)"),
		CARD_RESTRICTED("5 : Unauthorized (62 : Transaction denied - card restricted - domestic)", "62 : Invalid card in this country (? : NOT VERIFIED)");

		/**
		 * Only the constructor sets this field and no accessor in the enum exposes it; the varargs
		 * array is stored as it was passed, without a copy.
		 */
		private String [] details;

		PreAuthErrorDetail(String...details) {
			this.details = details;
		}
	}

	/**
	 * Nested bean that Jackson maps as a JSON object; it stays null unless setAdditionalInfo runs.
	 */
	private CheckoutResultAdditionalInfoDTO additionalInfo;
	private String barcodeReference;
	private Date dueDate;
	private String errorCause;
	private String externalPaymentUrl;
	private String fileViewerUrl;
	/**
	 * Primitive boolean, so it reads false when the JSON leaves it out, the same as an explicit
	 * false.
	 */
	private boolean duplicateRequest;
	private UserDTO newlyCreatedUser;
	private String orderNumber;
	/**
	 * Plain String rather than PreAuthErrorDetail, so it holds whatever text the setter receives.
	 */
	private String preAuthErrorDetail;
	/**
	 * Defaults to false, so a result built with the no-argument constructor reports failure until
	 * setSuccess(true) is called.
	 */
	private boolean success;

	/**
	 * Jackson needs this no-argument constructor to create the bean before it fills fields through
	 * the setters.
	 */
	public CheckoutResultDTO() {}

	public CheckoutResultAdditionalInfoDTO getAdditionalInfo() {
		return additionalInfo;
	}

	public String getBarcodeReference() {
		return barcodeReference;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public String getErrorCause() {
		return errorCause;
	}

	public String getExternalPaymentUrl() {
		return externalPaymentUrl;
	}

	public String getFileViewerUrl() {
		return fileViewerUrl;
	}

	public UserDTO getNewlyCreatedUser() {
		return newlyCreatedUser;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPreAuthErrorDetail() {
		return preAuthErrorDetail;
	}

	public boolean isDuplicateRequest() {
		return duplicateRequest;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setAdditionalInfo(CheckoutResultAdditionalInfoDTO additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setBarcodeReference(String barcodeReference) {
		this.barcodeReference = barcodeReference;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setDuplicateRequest(boolean duplicateRequest) {
		this.duplicateRequest = duplicateRequest;
	}

	public void setErrorCause(String errorCause) {
		this.errorCause = errorCause;
	}

	public void setExternalPaymentUrl(String externalPaymentUrl) {
		this.externalPaymentUrl = externalPaymentUrl;
	}

	public void setFileViewerUrl(String fileViewerUrl) {
		this.fileViewerUrl = fileViewerUrl;
	}

	public void setNewlyCreatedUser(UserDTO newlyCreatedUser) {
		this.newlyCreatedUser = newlyCreatedUser;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPreAuthErrorDetail(String preAuthErrorDetail) {
		this.preAuthErrorDetail = preAuthErrorDetail;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
