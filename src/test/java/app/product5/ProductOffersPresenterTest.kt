/*
 * Checks the calls ProductOffersPresenter makes on an OfferViewCallback as offer hits are selected
 * one after another. Each hit is parsed from JSON with Gson and passed to onHitSelected, and the
 * fake view logs every callback as a string in calls. The single assertion therefore checks both
 * which calls happen and their order across all three hits.
 */
package app.product5

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Offer card: image and first SKU variation of the chosen offer; "Não Identificado" is shown as unidentified. */
class ProductOffersPresenterTest {

    /**
     * Shared log for the fake view; its order is the order of the callbacks.
     */
    private val calls = ArrayList<String>()
    private val view = object : OfferViewCallback {
        override fun setIdentified(imageUrl: String?, title: String?) { calls += "identified $imageUrl $title" }
        override fun setOfferImage(offerImage: String?) { calls += "image $offerImage" }
        override fun setNotIdentified(errorTitle: String?, errorSubtitle: String?) { calls += "not identified $errorTitle $errorSubtitle" }
        override fun onReset() { calls += "reset" }
    }

    private fun hit(json: String) = Gson().fromJson(json, ProductPageHitsDTO::class.java)

    @Test
    fun bindsImageAndFirstVariation() {
        val presenter = ProductOffersPresenter(view)
        // Two variations, but only the first (Cor / Azul) reaches setIdentified, passed as
        // selector name, then value name.
        presenter.onHitSelected(hit("""{"thumb_url":"http://img/1.jpg","sku_variations":[{"selector_name":"Cor","value_name":"Azul"},{"selector_name":"Cor","value_name":"Preto"}]}"""))
        // No thumb_url, so the image call carries null; the value "Não Identificado" turns this
        // into setNotIdentified instead of setIdentified.
        presenter.onHitSelected(hit("""{"sku_variations":[{"selector_name":"Voltagem","value_name":"Não Identificado"}]}"""))
        // No sku_variations: the expected calls show only the image, with neither identified nor
        // not-identified after it.
        presenter.onHitSelected(hit("""{"thumb_url":"http://img/2.jpg"}"""))
        assertEquals(listOf("image http://img/1.jpg", "identified Cor Azul",
            "image null", "not identified Voltagem Não Identificado",
            "image http://img/2.jpg"), calls)
    }
}
