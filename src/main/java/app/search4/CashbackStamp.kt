/*
 * When a hit has a positive cashback rate, writes the rate as a percent and a combined stamp into
 * the shared registry, then passes the hit down the chain.
 */
package app.search4

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO

class CashbackStamp : StampChain() {
    override fun formatTitle(searchHit: SearchHitDTO): String? {
        val cashbackRate = searchHit.cashback?.formula?.cashbackRate

        if (cashbackRate != null && cashbackRate > 0) {
            // The rate is a fraction cut to a whole percent, so 0.15 gives "15-porcento" and 0.125
            // gives "12-porcento".
            StampRegistry.stamps["cashback"] = "${(cashbackRate * 100).toInt()}-porcento"
            StampRegistry.stamps["stamp"] = "menor_preco_e_cashback"
        }

        return super.formatTitle(searchHit)
    }
}
