/*
 * Backs a two-tab pager. getCount fixes the size at 2, and both getItem and getPageTitle compare
 * the position with mainTabIndex. Position 0 is the main referral page and position 1 the
 * indications page. The constructor's behavior flag 1 makes the framework resume only the fragment
 * of the current page.
 */
package app.ids3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.indications.IndicationsFragment

/**
 * [w_2] adapter for the MGM tabs: main and indications.
 */
class MgmPagerAdapter(private val myContext: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

    // Used to determine the Main tab position:
    private val mainTabIndex = 0

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 gives the indications page; with a count of 2, that is only
        // position 1.
        return if (position == mainTabIndex) MgmFragment() else IndicationsFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == mainTabIndex) myContext.getString(R.string.mgm_tab_main) else myContext.getString(R.string.mgm_tab_indications)
    }

    override fun getCount(): Int {
        return 2
    }
}
