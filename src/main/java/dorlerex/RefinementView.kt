package dorlerex

/**
 * The numeric refinement view the presenter draws into (FilterNumericView): one bucket a line, each
 * with its range parts, and the callback run once a range is applied.
 */
interface RefinementView {
    fun clearBuckets()

    fun addBucket(label: List<String>, quantity: String?, isSelected: Boolean)

    fun invokeCallback()
}
