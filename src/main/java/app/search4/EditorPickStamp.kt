/*
 * For editor-pick hits, sets the registry's "stamp" entry, with the partner-theme flag choosing
 * between its two values. The hit is then forwarded to the next link.
 */
package app.search4

import app.format.FeatureFlags
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO

class EditorPickStamp : StampChain() {
    override fun formatTitle(searchHit: SearchHitDTO): String? {
        // Comparing with == true treats a null stamps list as not containing the stamp.
        if (searchHit.stamps?.contains(SearchStampDTO.EDITOR_PICK) == true) {
            if (FeatureFlags.isPartnerTheme()) {
                StampRegistry.stamps["stamp"] = "buscape_indica"
            } else {
                StampRegistry.stamps["stamp"] = "zoom_indica"
            }
        }

        return super.formatTitle(searchHit)
    }
}
