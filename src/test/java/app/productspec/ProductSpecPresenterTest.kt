/*
 * Checks the calls ProductSpecPresenter makes on a fake ProductSpecificationsView, each one logged
 * as a string in calls. The first test feeds a specification parsed with Gson and checks headers,
 * lines and dividers in order. The second test checks how the tag list is filled or hidden.
 */
package app.productspec

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageSpecificationResultDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Specifications: group headers, value lines with units, dividers and tags as the screen shows them. */
class ProductSpecPresenterTest {

    private val calls = ArrayList<String>()
    private val view = object : ProductSpecificationsView {
        override fun addGroupHeader(attrGroup: String, topMarginInDp: Int) { calls += "header $attrGroup $topMarginInDp" }
        override fun addDivider() { calls += "divider" }
        override fun addDetailLine(attrName: String, attrValue: String) { calls += "line $attrName=$attrValue" }
        override fun showTags() { calls += "tags shown" }
        override fun hideTags() { calls += "tags hidden" }
        override fun addTag(tag: String) { calls += "tag $tag" }
        override fun isScreenFinishing() = false
    }

    @Test
    fun showsGroupsAndValuesWithTheirUnits() {
        // Two groups; "Sem valor" has an empty values list and, per the expected calls, produces
        // no line.
        val spec = Gson().fromJson("""{"attributes":[
            {"group":"Tela","values":[{"name":"Tamanho","values":[{"name":"6,1","unit":"\""}]}]},
            {"group":"Medidas","values":[{"name":"Dimensões","values":[{"name":"10","unit":"cm"},{"name":"20","unit":"cm"}]},
                                         {"name":"Sem valor","values":[]}]}]}""",
            ProductPageSpecificationResultDTO::class.java)
        ProductSpecPresenter(view).showSpecifications(spec)
        // First header margin 8, later ones 32. Each value is its name followed directly by its
        // unit, with several values joined by a newline (10cm, then 20cm), and each group ends
        // with a divider.
        assertEquals(listOf("header Tela 8", "line Tamanho=6,1\"", "divider",
            "header Medidas 32", "line Dimensões=10cm\n20cm", "divider"), calls)
    }

    @Test
    fun hidesTheTagListWhenThereAreNoTags() {
        // Each call uses a fresh presenter. The empty list yields only "tags hidden", while the
        // two tags are added in order, then shown.
        ProductSpecPresenter(view).showTags(emptyList())
        ProductSpecPresenter(view).showTags(listOf("5G", "Dual chip"))
        assertEquals(listOf("tags hidden", "tag 5G", "tag Dual chip", "tags shown"), calls)
    }
}
