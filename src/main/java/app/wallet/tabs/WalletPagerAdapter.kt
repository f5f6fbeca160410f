/*
 * Supplies the wallet tab pages, each one a banner fragment that is added only when its check
 * passes. The list is built in init and rebuilt on every notifyDataSetChanged. Because
 * getItemPosition always answers POSITION_NONE, the pager drops and recreates its pages on each
 * change instead of matching old ones.
 */
package app.wallet.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import bnpl.banner.CpfPendingFragment
import bnpl.banner.CreditBannerFragment
import app.panbanners.PanBannerPresenter
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView
import unnamed.AccountSettingsFragment

class WalletPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
) : FragmentStatePagerAdapter(fm, 1) { // 1: only the current fragment is resumed

    private val fragments: MutableList<Fragment> = mutableListOf()

    init {
        populateFragments(context)
    }

    private fun populateFragments(context: Context) {
        val creditBannerFragment = CreditBannerFragment()
        val cpfPendingFragment = CpfPendingFragment()

        // The list is cleared first so that a rebuild never duplicates pages. Pages go in the
        // order account settings, credit banner, then CpfPendingFragment; if no check passes, the
        // count is 0.
        fragments.clear()

        if (PanBannerPresenter.findBanner(PanSponsoredView.BannerType.ACCOUNT_SETTINGS) != null) {
            fragments.add(AccountSettingsFragment())
        }

        if (CreditBannerFragment.isEligible(context)) {
            fragments.add(creditBannerFragment)
        }
        if (CpfPendingFragment.isEligible(context)) {
            fragments.add(cpfPendingFragment)
        }
    }

    override fun notifyDataSetChanged() {
        // The list is rebuilt before the super call so that getCount already reports the new pages
        // when the pager asks.
        populateFragments(context)
        super.notifyDataSetChanged()
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

}
