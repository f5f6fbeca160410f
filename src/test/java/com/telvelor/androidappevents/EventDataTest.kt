package com.telvelor.androidappevents

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Event names and text parameters go out lowercased, without accents, with runs of other
 * characters as one "_"; links are kept as they are and null parameters are dropped.
 */
@RunWith(RobolectricTestRunner::class)
class EventDataTest {

    @Test
    fun namesAndTextParamsAreNormalised() {
        val event = AppEvents.Prod.priceHistoryButtonClick(null, 7, "Smart TV 50\" 4K - Preço", 1299.9)

        assertEquals("price_history", event.name)
        assertEquals(
            mapOf(
                "area" to "historico_de_preco",
                "category_id" to 7,
                "product_name" to "smart_tv_50_4k_preco",
                "price" to 1299.9,
                "pagetype" to "product",
                "currency" to "brl",
            ),
            event.params,
        )
        assertEquals("https://loja.example/Ofertas?id=1", "https://loja.example/Ofertas?id=1".pyNormalized())
    }
}
