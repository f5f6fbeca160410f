/*
 * Lists payment outcomes: payment not found, payment refused, or default.
 */
package app.customtabs;

public enum PaymentStatus {
	PAYMENT_NOT_FOUND, PAYMENT_REFUSED, DEFAULT

}
