package app.payment2

/**
 * Payment method type sent in the card token request.
 */
enum class PaymentMethod(val value: String) {
    CARD("card")
}
