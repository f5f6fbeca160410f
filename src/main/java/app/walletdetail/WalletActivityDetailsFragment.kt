/*
 * Shows the details of one wallet account activity. The activity arrives as a serialized argument
 * built by newInstance. It is read in onViewCreated and handed to the presenter, which then calls
 * back the show/hide methods here to decide which sections appear. Child views get their data
 * through their own setup methods. A scroll listener toggles the header separator, and the "know
 * more" area scrolls down to the timeline. The presenter request is cancelled in onDestroy.
 */
package app.walletdetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.setSourceScreen
import app.ui.showView
import app.wallet.activity.ActivityDetailsPresenter
import app.wallet.activity.ActivityDetailsView
import app.wallet.activity.WalletActivityDetailsPresenter
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.research.WalletResearch
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityUpdate
import kotlinx.android.synthetic.main.fragment_wallet_activity_details.*

class WalletActivityDetailsFragment : BaseLoadingFragment(), ActivityDetailsView {

    // Stays null when the argument is absent or of another type. The status and cashout sections
    // then fall back to UNKNOWN and false.
    private var accountActivity: AccountActivityDTO? = null
    // Kept so the same listener instance can be removed in onDestroyView.
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    // Built lazily on first use, with this fragment as its view.
    private val presenter: ActivityDetailsPresenter by lazy { WalletActivityDetailsPresenter(this) }

    override fun setContentView() = LayoutIds.fragment_wallet_activity_details
    override fun setLoadingContentView(): Int? = null
    override fun enableSwipeRefresh() = false
    override fun onSwipeRefresh() {}
    override fun onErrorClickRetryLoading() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, disableExitTransition: Boolean) {
        // The key must match the one written in newInstance; otherwise the activity is never
        // found.
        val activityArgs = arguments?.getSerializable("wallet.account")
        val actualActivity = if (activityArgs is AccountActivityDTO) activityArgs else null

        // Assigns only when the argument holds an AccountActivityDTO, so a null result leaves the
        // current value in place.
        actualActivity?.let {
            accountActivity = it
        }
        setUpViews()
    }

    override fun onDestroyView() {
        scrollListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        // Clears the reference so a later onViewCreated stores the listener it registers next.
        scrollListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops any pending presenter request once the fragment is destroyed.
        presenter.cancelRequest()
    }

    override fun showHero(accountActivityDetail: AccountActivityDetailDTO?) {
        activity_wallet_activity_details_hero.setup(accountActivityDetail)
    }

    override fun showHeroDivider() {
        // The top divider is shown while the timeline's own second divider is hidden, so only one
        // divider appears.
        activity_wallet_activity_details_hero_divider.showView()
        activity_wallet_activity_details_cashback_timeline
            .findViewById<View>(ResourceIds.activity_wallet_activity_details_hero_divider2).makeGone()
    }

    override fun hideHeroDivider() {
        activity_wallet_activity_details_hero_divider.makeGone()
        activity_wallet_activity_details_cashback_timeline
            .findViewById<View>(ResourceIds.activity_wallet_activity_details_hero_divider2).makeGone()
    }

    // The progress view and the content view are shown one at a time.
    override fun showLoading() {
        wallet_detail_progress.showView()
        wallet_detail_content.makeGone()
    }

    override fun hideLoading() {
        wallet_detail_progress.makeGone()
        // This does not hide the error view; only showError changes it.
        wallet_detail_content.showView()
    }

    override fun showError() {
        wallet_detail_error.showView()
        wallet_detail_progress.makeGone()
        wallet_detail_content.makeGone()
    }

    override fun showTimelineUpdates(updates: List<AccountActivityUpdate>) {
        activity_wallet_activity_details_cashback_timeline.setup(updates)
    }

    override fun showCashbackStatus() {
        // With no activity, the status section gets UNKNOWN status and isRedeemed false.
        val status = accountActivity?.status ?: AccountActivityStatus.UNKNOWN
        val statement = accountActivity?.accountStatementDetails
        val isRedeemed = accountActivity?.isAutomaticRedeemed ?: false

        activity_wallet_activity_details_cashback_status
            .setup(status, statement, isRedeemed, accountActivity?.expiredAt)

        activity_wallet_activity_details_cashback_status.showView()
    }

    override fun showFaq() {
        activity_wallet_faq.showView()
    }

    override fun showReceiptInfo(accountActivityDetail: AccountActivityDetailDTO?) {
        activity_wallet_activity_details_cashout.setReceiptInfo(accountActivityDetail)
    }

    override fun showCashoutInfo() {
        // Uses the same UNKNOWN fallback as showCashbackStatus.
        val status = accountActivity?.status ?: AccountActivityStatus.UNKNOWN
        activity_wallet_activity_details_cashout.setup(status)
        activity_wallet_activity_details_cashout.showView()
    }

    override fun showResearch(researchType: WalletResearch.ResearchType) {
        // The root view is passed as a ViewGroup, or as null when it is not one. The timeline
        // divider is hidden while research is shown.
        activity_wallet_research.setUp(researchType, view as? ViewGroup)
        activity_wallet_activity_details_cashback_timeline
            .findViewById<View>(ResourceIds.wallet_timeline_divider).makeGone()
    }

    override fun hideCashbackStatus() {
        activity_wallet_activity_details_cashback_status.makeGone()
    }

    override fun hideCashoutInfo() {
        activity_wallet_activity_details_cashout.makeGone()
    }

    override fun hideTimeline() {
        activity_wallet_activity_details_cashback_timeline.makeGone()
    }

    override fun clearTimeline() {
        // Clearing only puts the timeline into its loading state; showTimeline takes it out of
        // that state.
        activity_wallet_activity_details_cashback_timeline.showLoading()
    }

    override fun hideFaq() {
        activity_wallet_faq.makeGone()
    }

    override fun hideResearch() {
        activity_wallet_research.makeGone()
    }

    override fun showTimeline() {
        activity_wallet_activity_details_cashback_timeline.hideLoading()
    }

    private fun setUpViews() {
        // The presenter is told about the activity first; its callbacks fill the sections.
        // Listeners are attached after that.
        presenter.onActivityUpdated(accountActivity)

        activity_wallet_activity_details_hero.setSourceScreen(getScreenName())
        activity_wallet_activity_details_cashback_timeline.setSourceScreen(getScreenName())
        activity_wallet_activity_details_cashback_status.setSourceScreen(getScreenName())

        activity_wallet_activity_details_cashback_timeline
            .findViewById<LinearLayoutCompat>(ResourceIds.know_more_content)
            .setOnClickListener { onKnowMoreClick(this) }

        // The lambda captures the fragment, which is why onDestroyView drops it.
        val listener = ViewTreeObserver.OnScrollChangedListener {
            onScrollChanged(this)
        }
        scrollListener = listener
        wallet_detail_scroll.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    private fun onKnowMoreClick(fragment: WalletActivityDetailsFragment) {
        // Scroll down to the top of the timeline list
        fragment.wallet_detail_scroll.smoothScrollTo(0, fragment.activity_wallet_activity_details_cashback_timeline
                .findViewById<RecyclerView>(ResourceIds.wallet_purchase_details_timeline_list).top)

        // Sends two analytics events for each click: the wallet detail event and a labelled
        // consistency event.
        AnalyticsHelper.wallet.clickDetailMore()
        AnalyticsHelper.trackWConsistencyEventWithLabel(
            context,
            getScreenName(),
            "wallet_extract_detail_click_button",
            "entenda mais"
        )
    }

    // The header separator is only shown while the content is scrolled away from the top
    private fun onScrollChanged(fragment: WalletActivityDetailsFragment) {
        // Any nonzero offset, such as 12, shows the separator. Offset 0 makes it invisible, so it
        // still takes its layout space.
        if (fragment.wallet_detail_scroll.scrollY == 0) {
            fragment.login_header_separator.makeInvisible()
        } else {
            fragment.login_header_separator.showView()
        }
    }

    companion object Factory {
        fun newInstance(accountActivity: AccountActivityDTO?): WalletActivityDetailsFragment {
            val fragment = WalletActivityDetailsFragment()
            // With a null activity, no arguments bundle is set, so onViewCreated finds nothing and
            // accountActivity stays null.
            accountActivity?.let {
                val bundle = Bundle()
                bundle.putSerializable("wallet.account", accountActivity)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

}
