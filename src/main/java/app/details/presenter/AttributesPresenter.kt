/*
 * Reads the first attribute group of a product specification result and sends up to five name and
 * display-text pairs to the view through onSelect, then calls onDismiss. If there are no values,
 * it calls only onRefresh. An entry with exactly one value is shown as that value's name followed
 * by its unit. Any other entry, including one with no values, has its item texts joined by
 * newlines.
 */
package app.details.presenter

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageAttributesValuesDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageSpecificationResultDTO

class AttributesPresenter(private var view: ActionListener) : ProductPageListener {

    override fun onProductPageLoaded(data: ProductPageSpecificationResultDTO?) {
        val attributes = data?.attributes
        val list = attributes?.firstOrNull()?.values

        // A null result, an empty attributes list, or a first group whose values are null or empty
        // all end here, before any onSelect.
        if (list == null || list.isEmpty()) {
            view.onRefresh()
            return
        }
        attributes?.get(0)?.values?.forEachIndexed { index, value ->
            if (index < 5) {
                val name = value.name
                val noValues = value.values
                if (noValues == null || noValues.isEmpty()) {
                    // With null or empty values the builder stays empty, so the view gets the name
                    // paired with "".
                    appendAttributeValues(value, name)
                } else if (noValues.size <= 1) {
                    setFirstValue(value, name)
                } else {
                    appendAttributeValues(value, name)
                }
            }
        }
        view.onDismiss()
    }

    private fun appendAttributeValues(value: ProductPageAttributesValuesDTO,
                                      name: String?) {
        val valueDisplay = StringBuilder()
        // For example, items ("8", "GB") and ("16", "GB") produce "8GB\n16GB", because the newline
        // goes only before the second and later items.
        value.values?.forEachIndexed { index, item ->
            if (index >= 1) {
                valueDisplay.append("\n")
            }
            valueDisplay.append(item.name)
            item.unit?.let { valueDisplay.append(it) }
        }
        // An entry with a null name is dropped without notifying the view.
        if (name != null) {
            view.onSelect(name, valueDisplay.toString())
        }
    }

    private fun setFirstValue(value: ProductPageAttributesValuesDTO,
                              name: String?) {
        // The unit follows the name with no space, as in the multi-value case.
        val oddName = value.values?.get(0)?.name
        // A missing unit becomes "", so a value "Red" with no unit shows as "Red".
        val unit = value.values?.get(0)?.unit ?: ""
        if (name != null && oddName != null) {
            view.onSelect(name, oddName + unit)
        }
    }

}
