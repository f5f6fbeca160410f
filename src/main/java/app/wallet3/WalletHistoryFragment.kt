/*
 * Shows the wallet's activity history through a WalletHistory view and hands loading, reloads and
 * filtering to that view. The view reloads on every resume and on swipe, and applyFilter passes a
 * status filter straight through. The swipe listener calls onSwipeRefresh, which asks CashbackAPI
 * to refresh and reloads the history. A handler then hides the spinner and loading state after a
 * fixed second. The "know more" text logs an analytics event and opens a web view with a URL from
 * the cashback configuration.
 */
package app.wallet3

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics2.AnalyticsHelper
import app.format.AppUtils
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.routing.IntentNavigator
import app.ui.setSourceScreen
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.faq.WalletFAQ
import com.galsalin.wallet.history.WalletHistory
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage

@Suppress("OverridingDeprecatedMember", "DEPRECATION", "JAVA_CLASS_ON_COMPANION")
class WalletHistoryFragment : BaseLoadingFragment() {
    /**
     * Tag passed to WalletHistory.setSourceScreen so the history view knows which screen hosts it.
     */
    private val historySource = "wallet-history"

    /**
     * No separate loading layout; only the content layout is supplied.
     */
    override fun setLoadingContentView(): Int? = null
    override fun setContentView() = LayoutIds.wallet_history_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, reload: Boolean) {
        requireView().findViewById<WalletFAQ>(ResourceIds.wallet_faq).hideFaqIcon()
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).setOnRefreshListener {
            refreshWithDelay()
        }

        requireView().findViewById<WalletHistory>(ResourceIds.wallet_history).setSourceScreen(
            historySource
        )

        // If context is null, getString is skipped and null goes to fromHtml.
        requireView().findViewById<AppCompatTextView>(ResourceIds.wallet_next_empty_text).text =
            AppUtils.fromHtml(context?.getString(StringIds.wallet_next_wait))

        requireView().findViewById<AppCompatTextView>(ResourceIds.wallet_next_know_more).text =
            AppUtils.fromHtml(
                context?.getString(
                    StringIds.wallet_next_know_more
                )
            )

        requireView().findViewById<AppCompatTextView>(ResourceIds.wallet_next_know_more)
            .setOnClickListener(this::onKnowMoreClicked)
    }

    override fun onErrorClickRetryLoading() {
        // Retry only invalidates the history view; unlike onResume and onSwipeRefresh, it does not
        // call reloadHistory.
        requireView().findViewById<WalletHistory>(ResourceIds.wallet_history).run {
            invalidate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, including on return from the web view opened by
        // the link.
        requireView().findViewById<WalletHistory>(ResourceIds.wallet_history).reloadHistory()
    }

    override fun onSwipeRefresh() {
        CashbackAPI.refreshCashbackData()
        requireView().findViewById<WalletHistory>(ResourceIds.wallet_history).reloadHistory()
    }

    fun applyFilter(filter: AccountActivityStatus) {
        requireView().findViewById<WalletHistory>(ResourceIds.wallet_history).requestFilter(
            filter
        )
    }

    /**
     * The base class's swipe refresh is turned off; this fragment sets its own listener on
     * swipe_refresh in onViewCreated.
     */
    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    private fun onKnowMoreClicked(view: View) {
        context?.let {
            AnalyticsHelper.instance.trackEventWithLabel(
                it,
                getScreenName(),
                "wallet_click_info",
                "saiba_mais"
            )
            // pendingTime becomes null when getCashbackFaqUrls returns null, and is passed on as
            // is.
            IntentNavigator.openDeeplinkWebview(
                it,
                CashbackConfigStorage.getCashbackFaqUrls()?.pendingTime
            )
        }
    }

    private fun hideRefreshing() {
        // The delayed callback can run after the fragment is removed; the isAdded check skips
        // requireView in that case.
        if (isAdded) {
            requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).run {
                isRefreshing = false
            }
            hideLoading()
        }
    }

    private fun refreshWithDelay() {
        onSwipeRefresh()
        // Handler() binds to the calling thread's Looper, the main thread for a swipe listener;
        // the spinner hides after 1,000 ms whether or not the reload has finished.
        Handler().postDelayed({
            hideRefreshing()
        }, 1_000)
    }
}
