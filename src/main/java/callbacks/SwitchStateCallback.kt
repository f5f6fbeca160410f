package callbacks

/**
 * An alert row's notification switch: the product, the new state, the target and current prices.
 */
typealias SwitchStateCallback = (productId: Int, areAlertsOn: Boolean, targetPrice: Double?, currentPrice: Double?) -> Unit
