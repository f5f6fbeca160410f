/*
 * Maps integer codes to push notification kinds, each constant holding a fixed code from 0 to 35,
 * and fromCode turns a received integer back into its constant, giving null for any code not
 * listed.
 */
package app.push

/**
 * Lookups compare code, not ordinal, so inserting a constant mid-list does not change which
 * constant an existing code maps to.
 */
enum class PushNotificationType(val code: Int) {
    NONE(0),
    PRICE_ALERT(1),
    MEDIA(2),
    APPROXIMATE_PRICE_ALERT(3),
    SEGMENTED_PUSH_NOTIFICATION(4),
    ZOOM_WARRANTY(5),
    SEGMENTED_ALSO_SEEN_PUSH_NOTIFICATION(6),
    SEGMENTED_BRAND_DEALS_PUSH_NOTIFICATION(7),
    OFFER_PAGE_PUSH_NOTIFICATION(8),
    SEGMENTED_USER_SAW_DEAL_PUSH_NOTIFICATION(9),
    ORDER_STATUS_NOTIFICATION(10),
    ABANDONED_CHECKOUT(11),
    COUPON(12),
    ARTICLE(13),
    VIDEO(14),
    SEGMENTED_PUSH_NOTIFICATION_BUSCAPE(15),
    SEGMENTED_ALSO_SEEN_PUSH_NOTIFICATION_BUSCAPE(16),
    SEGMENTED_BRAND_DEALS_PUSH_NOTIFICATION_BUSCAPE(17),
    SEGMENTED_USER_SAW_DEAL_PUSH_NOTIFICATION_BUSCAPE(18),
    PRICE_ALERT_BUSCAPE(19),
    APPROXIMATE_PRICE_ALERT_BUSCAPE(20),
    WHATSAPP_PERMISSION_REQUEST(21),
    WHATSAPP_PERMISSION_REQUEST_ALERT(22),
    SEGMENTED_RECENTLY_SEEN(23),
    QUESTIONS_AND_ANSWERS(24),
    API_TRIGEERED_PUSH(25),
    CASHBACK_PRICE_ALERT_ZOOM(26),
    CASHBACK_PRICE_ALERT_BUSCAPE(27),
    APP_EXCLUSIVE_CASHBACK_PRICE_ALERT_ZOOM(28),
    APP_EXCLUSIVE_CASHBACK_PRICE_ALERT_BUSCAPE(29),
    COUPON_PRICE_ALERT_ZOOM(30),
    COUPON_PRICE_ALERT_BUSCAPE(31),
    COUPON_CASHBACK_PRICE_ALERT_ZOOM(32),
    COUPON_CASHBACK_PRICE_ALERT_BUSCAPE(33),
    COUPON_APP_EXCLUSIVE_CASHBACK_PRICE_ALERT_ZOOM(34),
    COUPON_APP_EXCLUSIVE_CASHBACK_PRICE_ALERT_BUSCAPE(35);

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant with a matching code;
         * for example, 12 gives COUPON, while 36 or -1 gives null.
         */
        fun fromCode(code: Int): PushNotificationType? {
            for (option in values()) {
                if (option.code == code) return option
            }
            return null
        }
    }
}
