package pricealert

/**
 * How an alert button is drawn; the layout gives the value in alertButtonStyle.
 */
enum class AlertStyle(val value: Int) {
    BUTTON(0),
    ICON(1)
}
