package checkout.skin;

/**
 * Argument flags (by name) that change how the payment list opens.
 */
public enum PaymentSkin {
    BILLET_DETAILS_SKIN
}
