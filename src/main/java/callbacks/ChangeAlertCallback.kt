package callbacks

/**
 * An alert row's "change alert" tap: the product, its name and its current price.
 */
typealias ChangeAlertCallback = (productId: Int, productName: String?, currentPrice: Double?) -> Unit
