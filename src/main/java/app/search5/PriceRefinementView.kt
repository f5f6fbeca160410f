package app.search5

/**
 * The price refinement view the presenter draws into (FilterPriceView): the range bounds, one
 * quick bucket a line, and the callback run once a price is applied.
 */
interface PriceRefinementView {
    fun clearBuckets()

    fun addQuickBucket(range: String?, quantity: String?, isSelected: Boolean, index: Int)

    fun setBounds(from: String?, to: String?)

    fun invokeCallback()
}
