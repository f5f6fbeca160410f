package app.sponsored

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.y_2

import app.sponsored2.SponsoredFragment
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO

class SponsoredOfferPagerAdapter(private val fragmentManager: FragmentManager, private var sponsoredHits: ArrayList<SponsoredHitsDTO>?,
                                 private val query: String?,
                                 private val source: String?) : y_2(fragmentManager) {

    /**
     * A null hit list passes a null hit to createInstance; a position past the list's size throws.
     */
    override fun t(position: Int): Fragment {
        val sponsored = sponsoredHits?.get(position)
        return SponsoredFragment.createInstance(
            sponsored,
            query,
            source
        )
    }

    override fun d(): Int {
        // A null hit list counts as zero pages.
        return sponsoredHits?.size ?: 0
    }

    // A single page fills the width; otherwise the next page peeks in
    override fun g(position: Int): Float {
        return when (d()) {
            1 -> {
                1f
            }
            else -> {
                0.92f
            }
        }
    }
}
