/*
 * Builds a hit's stamps by clearing the shared map and running the lowering, editor-pick and
 * cashback links in that order. Every matching link overwrites "stamp", so the last match wins;
 * lowering plus cashback, for example, ends as menor_preco_e_cashback. The returned map is the
 * shared object itself, which the next call clears.
 */
package app.search4

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType

object StampRegistry {
    val stamps: MutableMap<String,String> = mutableMapOf()

    fun buildStamps(searchHit: SearchHitDTO): Map<String, String> {
        stamps.clear()

        val cashbackStamp = CashbackStamp()
        val editorPickStamp = EditorPickStamp()
        val loweringStamp = LoweringStamp()

        // The chain is run from its head so every stamp gets applied
        loweringStamp.chain(editorPickStamp)?.chain(cashbackStamp)
        loweringStamp.formatTitle(searchHit)
        return stamps
    }

    fun hasFreeShipping(searchHit: SearchHitDTO): Boolean {
        // A missing label or icon type counts as no free shipping, and case is ignored.
        return searchHit.shippingLabel?.iconType.equals(ShippingIconType.SHIPPING_FREE.name, ignoreCase = true)
    }

    /**
     * This reflects only the hit passed to the most recent buildStamps call.
     */
    fun hasCashbackStamp(): Boolean {
        return stamps.containsKey("cashback")
    }
}
