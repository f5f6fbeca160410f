package pricealert

/**
 * Where an alert button stands on the product page; the layout names it in alertButtonPlace.
 */
enum class AlertPlace(val value: Int) {
    ProdHistory(0),
    ProdOverview(1)
}
