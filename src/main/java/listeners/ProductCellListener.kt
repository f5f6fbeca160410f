package listeners

/**
 * Told when a product card is clicked: the product (or offer) id, the card's position in its list,
 * and whether the click is a conversion (an offer, which goes to its store).
 */
fun interface ProductCellListener {
    fun onProductClick(id: String, position: Int, isConversion: Boolean)
}
