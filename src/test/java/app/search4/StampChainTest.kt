/*
 * Checks how StampChain links call each other. Each Link records its name and then defers to the
 * base formatTitle. The first test chains three links and expects them to run in order, with a
 * null answer at the end. The second test ends the chain with a formatter that gives a fixed
 * answer.
 */
package app.search4

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The stamp chain: a.chain(b)?.chain(c) runs a, then b, then c; the last link answers null.
 */
class StampChainTest {

    private val visited = mutableListOf<String>()

    /**
     * Inner class, so each link can append to the enclosing test's visited list.
     */
    private inner class Link(private val name: String) : StampChain() {
        override fun formatTitle(searchHit: SearchHitDTO): String? {
            visited.add(name)
            return super.formatTitle(searchHit)
        }
    }

    @Test
    fun linksRunInChainOrderAndTheLastAnswersNull() {
        val first = Link("a")
        // chain returns a value, and ?. attaches c to it. Because visited comes out as a, b, c,
        // the value returned is b.
        first.chain(Link("b"))?.chain(Link("c"))
        // c has nothing after it, so the base implementation answers null.
        assertNull(first.formatTitle(SearchHitDTO()))
        assertEquals(listOf("a", "b", "c"), visited)
    }

    @Test
    fun aLinkAfterTheChainGivesItsAnswer() {
        val first = Link("a")
        // The formatter's chain simply returns its argument; only its fixed title matters here.
        first.chain(object : SearchHitFormatter {
            override fun formatTitle(hit: SearchHitDTO) = "menor_preco"
            override fun chain(next: SearchHitFormatter) = next
        })
        // a's base formatTitle passes the call on to this link and returns its answer.
        assertEquals("menor_preco", first.formatTitle(SearchHitDTO()))
    }
}
