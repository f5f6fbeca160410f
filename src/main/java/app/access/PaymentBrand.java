/*
 * Enumerates eight payment brand constants, from the cashback brand through settings.
 */
package app.access;

public enum PaymentBrand {
    BRAND_CASHBACK,
    BRAND,
    BRAND_TINY,
    BLUE,
    WALLET,
    WALLET_HERO,
    BNPL,
    SETTINGS
}
