/*
 * Hosts a two-page wallet pager, with balance and history pages, and a tab bar linked to it. It
 * logs an analytics event for each tab selection. It also listens on WalletTabEvents so that other
 * screens can switch pages and pass a filter to the history page. onViewCreated fires two cashback
 * API calls, registers the listener and builds the adapter. The listener is removed in both
 * onDestroyView and onDestroy; because removal drops every matching entry, the second call finds
 * nothing.
 */
package app.wallet2

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import analytics2.AnalyticsHelper
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.wallet2.WalletTabEvents.WalletTabListener
import app.wallet3.WalletHistoryFragment
import com.google.android.material.tabs.TabLayout
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus

class WalletFragment : BaseLoadingFragment(), WalletTabListener {
    fun scrollTop() {}

    override fun onErrorClickRetryLoading() {}

    /**
     * Pull-to-refresh is turned off for this screen.
     */
    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onDestroyView() {
        WalletTabEvents.removeListener(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The pager jumps to the requested page with a smooth scroll before any filter is applied.
     */
    override fun onTabFilterChanged(index: Int, filter: AccountActivityStatus) {
        requireView().findViewById<ViewPager>(ResourceIds.wallet_viewpager)
            .setCurrentItem(index, true)
        // balanceTab is 1, and the adapter puts WalletHistoryFragment at position 1, so only this
        // index carries a filter. The filter is applied only when the adapter's currentFragment is
        // a history fragment at that moment.
        if (index == WalletTabEvents.balanceTab) {
            val adapter = requireView().findViewById<ViewPager>(ResourceIds.wallet_viewpager)
                .adapter
            val walletPagerAdapter =
                if (adapter is WalletPagerAdapter) adapter else null
            if (walletPagerAdapter != null) {
                val fr = walletPagerAdapter.currentFragment
                if (fr is WalletHistoryFragment) {
                    fr.applyFilter(filter)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WalletTabEvents.removeListener(this)
    }

    override fun onSwipeRefresh() {

    }

    override fun setContentView(): Int {
        return LayoutIds.wallet_fragment
    }

    /**
     * Returning null means no separate loading layout is used.
     */
    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onViewCreated(view: View, bundle: Bundle?, sideNavigation: Boolean) {
        CashbackAPI.getBankList(null)
        CashbackAPI.syncPaymentAccount()
        WalletTabEvents.addListener(this)
        // Without an attached context no adapter or tab listener is set up, and the pager stays
        // empty.
        if (context != null) {
            val adapter = WalletPagerAdapter(requireContext(), childFragmentManager)
            requireView().findViewById<ViewPager>(ResourceIds.wallet_viewpager).adapter = adapter
            requireView().findViewById<TabLayout>(ResourceIds.wallet_tablayout)
                .setupWithViewPager(requireView().findViewById(ResourceIds.wallet_viewpager))
            requireView().findViewById<TabLayout>(ResourceIds.wallet_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    // The tab text is compared case-sensitively with the literal "resumo"; any
                    // other title, or a null tab, is logged as the history area.
                    if (p0?.text
                            ?.equals("resumo") == true
                    ) {
                        AnalyticsHelper.wallet.selectTab(AnalyticsHelper.walletTabArea.balance)
                    } else {
                        AnalyticsHelper.wallet.selectTab(AnalyticsHelper.walletTabArea.history)
                    }
                    // The label is the tab's text, or the string "null" when the tab or its text
                    // is null.
                    AnalyticsHelper.trackEventWithLabel(
                        getContext(),
                        getScreenName(),
                        "wallet_click_tab",
                        p0?.text.toString()
                    )
                }
                override fun onTabReselected(p0: TabLayout.Tab?) {
                }
            })
        }
    }
}
