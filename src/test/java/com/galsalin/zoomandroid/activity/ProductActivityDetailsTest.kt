/*
 * Hosts the details fragment in a plain FragmentActivity whose intent carries a ProductApiBasicDTO
 * under "product", the extra the fragment reads from its host. Each test builds a product and adds
 * the fragment with commitNow, so its view exists at once. The test then counts the rows in the
 * details container and reads their text cells.
 */
package com.galsalin.zoomandroid.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galsalin.api.application.core.dto.ProductApiBasicDTO
import com.galsalin.api.application.core.dto.ProductApiDTO
import com.galsalin.api.application.core.dto.ProductAttributeApiDTO
import com.galsalin.api.application.core.dto.ProductAttributeGroupApiDTO
import com.galsalin.zoomandroid.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The older details tab: brand, model and attribute rows, an attribute's values one per line, a
 * header per group; empty values add no row and no tags hide the tag strip.
 */
@RunWith(RobolectricTestRunner::class)
class ProductActivityDetailsTest {

    /**
     * Builds an attribute with the given name and values; a call with no values sets an empty
     * list, not null.
     */
    private fun attribute(name: String, vararg values: String) =
        ProductAttributeApiDTO().apply { setName(name); setValues(values.toList()) }

    @Test
    fun listsNonEmptyDetailsUnderTheirGroups() {
        val product = ProductApiBasicDTO().apply {
            setProduct(ProductApiDTO())
            setBrand("Acme")
            // The empty model is expected to add no row.
            setModel("")
            setAttributes(listOf(ProductAttributeGroupApiDTO().apply {
                setGroup("Tela")
                // "Tamanho" has two values and "Vazio" an empty list, so only one attribute row is
                // expected.
                setValues(listOf(attribute("Tamanho", "6,1\"", "OLED"), attribute("Vazio")))
            }))
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java,
            Intent().putExtra("product", product)).setup().get()
        val fragment = ProductActivityDetails()
        // commitNow runs the transaction synchronously, so requireView below finds the view
        // instead of throwing.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        assertEquals(View.GONE, view.findViewById<View>(R.id.prod_tags_container).visibility)
        val rows = view.findViewById<ViewGroup>(R.id.prod_tab_details_container)
        // Three rows: the brand, the group header and the one attribute row; the empty model and
        // the attribute without values add none.
        assertEquals(3, rows.childCount)
        assertEquals("Acme", rows.getChildAt(0).findViewById<TextView>(R.id.product_tab_details_cell_2).text.toString())
        assertEquals("Tela", rows.getChildAt(1).findViewById<TextView>(R.id.prod_tab_details_group_name).text.toString())
        // The attribute's two values are joined by a newline into one cell.
        assertEquals("6,1\"\nOLED", rows.getChildAt(2).findViewById<TextView>(R.id.product_tab_details_cell_2).text.toString())
    }

    @Test
    fun attributeWithoutValueListAddsNoRow() {
        val product = ProductApiBasicDTO().apply {
            setProduct(ProductApiDTO())
            setAttributes(listOf(ProductAttributeGroupApiDTO().apply {
                setGroup("Tela")
                // setValues is never called on the first attribute, so it has no value list set,
                // unlike those built by attribute().
                setValues(listOf(ProductAttributeApiDTO().apply { setName("Sem valores") }, attribute("Tipo", "OLED")))
            }))
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java,
            Intent().putExtra("product", product)).setup().get()
        val fragment = ProductActivityDetails()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val rows = fragment.requireView().findViewById<ViewGroup>(R.id.prod_tab_details_container)
        // Two rows: the group header at 0 and "Tipo" at 1.
        assertEquals(2, rows.childCount)
        assertEquals("OLED", rows.getChildAt(1).findViewById<TextView>(R.id.product_tab_details_cell_2).text.toString())
    }
}
