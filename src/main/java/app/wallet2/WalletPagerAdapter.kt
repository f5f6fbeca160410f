/*
 * Supplies the wallet pager's two pages: a balance fragment at position 0 and a history fragment
 * at any other position. Titles come from string resources. The fragment the pager shows as
 * primary is kept in currentFragment, which WalletFragment reads to apply filters.
 */
package app.wallet2

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.resources8.StringIds
import app.wallet3.WalletHistoryFragment
import com.galsalin.wallet.home.balance.WalletBalanceFragment

class WalletPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val balance = 0
    var currentFragment: Fragment? = null
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (currentFragment != obj) {
            // The cast holds because every page comes from getItem, which only returns fragments.
            currentFragment = obj as Fragment
        }
        super.setPrimaryItem(container, position, obj)
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is created on each call; the base adapter calls this only when it needs
        // to build a page that has no saved instance.
        return if (position == balance) WalletBalanceFragment() else WalletHistoryFragment()
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == balance) context.getString(StringIds.wallet_ballance) else context.getString(
            StringIds.wallet_history_title
        )
    }
}
