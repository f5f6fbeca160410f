package app.payment2

/**
 * The card processor that handled a card payment; value is sent with the encrypted card.
 */
enum class PaymentProvider(val value: String) {
    ADYEN("adyen"),
    MUNDIPAGG("mundipagg")
}
