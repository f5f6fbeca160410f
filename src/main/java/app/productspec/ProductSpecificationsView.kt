package app.productspec

/**
 * The specifications screen as its presenter drives it: group headers, one line per attribute
 * with a divider after it, and the product's tags.
 */
interface ProductSpecificationsView {
    fun addGroupHeader(attrGroup: String, topMarginInDp: Int)
    fun addDivider()
    fun addDetailLine(attrName: String, attrValue: String)
    fun showTags()
    fun hideTags()
    fun addTag(tag: String)
    fun isScreenFinishing(): Boolean
}
