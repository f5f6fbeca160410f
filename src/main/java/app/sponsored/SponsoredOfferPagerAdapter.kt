/*
 * Gives a ViewPager one SponsoredFragment per sponsored hit, passing each page the same query and
 * source. A null list of hits yields zero pages.
 */
package app.sponsored

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.sponsored2.SponsoredFragment
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO

class SponsoredOfferPagerAdapter(private val fragmentManager: FragmentManager, private var sponsoredHits: ArrayList<SponsoredHitsDTO>?,
                                 private val query: String?,
                                 private val source: String?) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val sponsored = sponsoredHits?.get(position)
        return SponsoredFragment.newInstance(
            sponsored,
            query,
            source
        )
    }

    override fun getCount(): Int {
        return sponsoredHits?.size ?: 0
    }

    // A single page fills the width; otherwise the next page peeks in
    override fun getPageWidth(position: Int): Float {
        // With 3 hits, each page takes 0.92 of the pager width, leaving 0.08 for the next page.
        // With exactly 1 hit, that page takes the full width.
        return when (count) {
            1 -> {
                1f
            }
            else -> {
                0.92f
            }
        }
    }
}
