package app.ids3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.w_2
import app.indications.IndicationsFragment

/**
 * [w_2] adapter for the MGM tabs: main and indications.
 */
class MgmPagerAdapter(private val myContext: Context, fm: FragmentManager) : w_2(fm, 1) {

    // Used to determine the Main tab position:
    private val mainTabIndex = 0

    /**
     * Position 0 gives the main tab, and every other position gives indications.
     */
    override fun t(position: Int): Fragment {
        return if (position == mainTabIndex) MgmFragment() else IndicationsFragment()
    }

    override fun f(position: Int): CharSequence? {
        return if (position == mainTabIndex) myContext.getString(R.string.mgm_tab_main) else myContext.getString(R.string.mgm_tab_indications)
    }

    /**
     * Must stay 2 to match the two cases handled in t and f.
     */
    override fun d(): Int {
        return 2
    }
}
