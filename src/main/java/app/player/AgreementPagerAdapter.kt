/*
 * Supplies the agreement pages to a ViewPager: getItem builds a new AgreementPageFragment for
 * index i and passes the screen name along, and the page count is fixed at two.
 */
package app.player

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AgreementPagerAdapter(fragmentManager: FragmentManager, private val screenName: String?) :
    FragmentPagerAdapter(fragmentManager) {

    companion object {
        private const val pageCount = 2

        /**
         * Static so that AgreementPresenterImpl can tell when it is on the last page without
         * holding an adapter.
         */
        fun getPageCount(): Int {
            return pageCount
        }
    }

    override fun getCount(): Int {
        return Companion.pageCount
    }

    override fun getItem(i: Int): Fragment {
        return AgreementPageFragment.getInstance(i, screenName)
    }
}
