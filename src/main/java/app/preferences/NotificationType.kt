/*
 * Maps the numeric notification codes 1 to 7 to named types; fromCode returns null for any other
 * code.
 */
package app.preferences

enum class NotificationType(private var code: Int) {
    APP_PRICE_ALERT(1),
    APP_PROMO_MESSAGES(2),
    APP_ORDERS(3),
    APP_CASHBACK(4),
    EMAIL_ALL(5),
    WHATSAPP_PRICE_ALERT(6),
    CREDIT_OFFERS(7);

    companion object Factory {
        private val byCode = NotificationType.values().associateBy { it.code }

        fun fromCode(type: Int): NotificationType? {
            return byCode[type]
        }
    }
}
