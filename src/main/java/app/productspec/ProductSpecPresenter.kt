/*
 * Turns product tags and a specification result into calls on ProductSpecificationsView. Tags are
 * added and then shown, or hidden when absent. Each attribute yields a group header followed by a
 * detail line and divider per value entry. The firstAttribute state lets only the first header in
 * the presenter's lifetime use 8 instead of 32.
 */
package app.productspec

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageAttributesDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageAttributesValuesDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageSpecificationResultDTO

class ProductSpecPresenter(private val view: ProductSpecificationsView) : ProductSpecificationsPresenter {
    private var firstAttribute: Boolean = true

    override fun showTags(tags: List<String>?) {
        if (tags == null || tags.isEmpty()) {
            view.hideTags()
        } else {
            for (tag in tags) {
                view.addTag(tag)
            }

            view.showTags()
        }
    }

    override fun showSpecifications(productSpec: ProductPageSpecificationResultDTO?) {
        productSpec?.attributes?.forEach { attribute ->
            showAttribute(attribute)
            attribute.values?.forEach {
                showAttributeValues(it)
            }
        }
    }

    /**
     * Several values are joined with newlines, each name followed directly by its unit. For
     * example, 10 with cm and 20 with no unit give "10cm\n20". Nothing is added when the name is
     * null or the screen is finishing.
     */
    private fun showAttributeValues(attributeValues: ProductPageAttributesValuesDTO) {
        val name = attributeValues.name
        if (attributeValues.values != null && attributeValues.values!!.size > 1) {
            var first = 0
            val stringBuilder = StringBuilder()
            attributeValues.values?.forEach {
                if (first >= 1) {
                    stringBuilder.append("\n")
                }
                stringBuilder.append(it.name)
                if (it.unit != null) {
                    stringBuilder.append(it.unit)
                }
                first++
            }
            if (name != null && !view.isScreenFinishing()) {
                view.addDetailLine(name, stringBuilder.toString())
                view.addDivider()
            }
        } else {
            // With one value or none, only the first entry is used. A unit with a null value
            // leaves the value null, and a null value or name skips the line.
            var value = attributeValues.values?.getOrNull(0)?.name
            val unit = attributeValues.values?.getOrNull(0)?.unit
            if (unit != null) {
                value = if (value != null) value + unit else null
            }
            if (name != null && value != null && !view.isScreenFinishing()) {
                view.addDetailLine(name, value)
                view.addDivider()
            }
        }
    }

    /**
     * A header is added only while the screen is not finishing. firstAttribute is never reset, so
     * a second showSpecifications call uses 32 for its first header.
     */
    private fun showAttribute(attribute: ProductPageAttributesDTO) {
        if (attribute.group != null && !view.isScreenFinishing()) {
            if (firstAttribute) {
                view.addGroupHeader(attribute.group!!, 8)
            } else {
                view.addGroupHeader(attribute.group!!, 32)
            }
            firstAttribute = false
        }
    }
}
