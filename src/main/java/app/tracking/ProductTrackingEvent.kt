package app.tracking

/** Product events sent to AppsFlyer, each with its AppsFlyer event name. */
enum class ProductTrackingEvent(val eventName: String) {
    PRODUCT_VIEW("af_content_view")
}
