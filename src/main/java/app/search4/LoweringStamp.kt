/*
 * For hits marked with a percentage price drop, sets the registry's "stamp" entry, with the
 * partner-theme flag choosing its value. The hit then goes on down the chain.
 */
package app.search4

import app.format.FeatureFlags
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO

class LoweringStamp : StampChain() {
    override fun formatTitle(searchHit: SearchHitDTO): String? {
        // Comparing with == true treats a null stamps list as not containing the stamp.
        if (searchHit.stamps?.contains(SearchStampDTO.LOWERING_PERCENTUAL) == true) {
            if (FeatureFlags.isPartnerTheme()) {
                StampRegistry.stamps["stamp"] = "saldao"
            } else {
                StampRegistry.stamps["stamp"] = "pechincha"
            }
        }

        return super.formatTitle(searchHit)
    }
}
