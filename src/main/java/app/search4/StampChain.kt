/*
 * Base link of a chain of formatters. formatTitle hands the hit to the next link, and the last
 * link returns null.
 */
package app.search4

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO

abstract class StampChain : SearchHitFormatter {
    private var next: SearchHitFormatter? = null

    /**
     * Returning the argument lets calls be nested, so a.chain(b)?.chain(c) builds a, b, c.
     */
    override fun chain(stampChain: SearchHitFormatter): SearchHitFormatter? {
        next = stampChain
        return stampChain
    }

    override fun formatTitle(searchHit: SearchHitDTO): String? {
        return if (next != null) next?.formatTitle(searchHit) else null
    }
}
