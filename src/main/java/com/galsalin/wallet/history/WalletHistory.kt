/*
 * Shows a cashback account history inside a custom view, with a row of status filter pills above
 * the list of entries. It inflates its layout when constructed, then builds one pill per
 * AccountActivityStatus value and highlights the one matching the presenter's current status. The
 * overridden CashbackActivityView methods let the presenter, which is built with this view, switch
 * between the loading shimmer, list, empty, error and logged-out panels, and fill the list with
 * WalletHistoryCell rows. The two pieces of shared state are the presenter's status and
 * selectedFilterView, the pill currently painted as selected. Most visible state changes and
 * clicks also send analytics events.
 */
package com.galsalin.wallet.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.access.PaymentBrand
import app.format.FormatUtils
import app.resources8.ColorIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import analytics2.AnalyticsHelper
import cashback2.CashbackActivityPresenter
import cashback2.CashbackActivityView
import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.base.utils.view.CustomView
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.wallet.home.WalletHistoryActivity
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus

/**
 * The view is also the presenter's callback target, so every panel change below comes either from
 * a user click here or from the presenter calling back through CashbackActivityView.
 */
class WalletHistory(context: Context, attrs: AttributeSet?) : CustomView(context, attrs), CashbackActivityView {
    /**
     * Property initializers and init blocks run in declaration order, so the presenter already
     * exists when init reads presenter.status.
     */
    val presenter = CashbackActivityPresenter(this)
    /**
     * This must stay declared above the init block. If it were moved below, its null initializer
     * would run after showFilters and erase the pill that createFilterPill stored during init.
     */
    private var selectedFilterView: View? = null

    init {
        addView(View.inflate(context, LayoutIds.wallet_history, null))
        // This only draws the pills and the matching description. No history is requested here.
        showFilters(presenter.status)
    }

    /**
     * When isCurrentFilter is true, the pill is only painted as selected and remembered. Its click
     * listener is not run, so no page request or analytics event is fired for the initial
     * selection.
     */
    private fun createFilterPill(status: AccountActivityStatus?, isCurrentFilter : Boolean): View {
        return View.inflate(context, LayoutIds.wallet_filter_item, null).apply {
            findViewById<AppCompatTextView>(ResourceIds.filter_label).text = status?.value
            // The tag holds the status label, or null when no status is given.
            tag = status?.value
            if (isCurrentFilter) {
                selectedFilterView = this
                // This applies the same colours as highlightFilter. It is written out here because
                // the pill is painted while it is still being built inside apply.
                findViewById<LinearLayout>(ResourceIds.filter_content).backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorIds.primary))
                findViewById<AppCompatTextView>(ResourceIds.filter_label).setTextColor(resources.getColor(ColorIds.neutral_high))
            }

            // The page is requested first. After that, the old pill is repainted and the tapped
            // pill becomes the remembered one, so only one pill stays highlighted at a time.
            setOnClickListener {
                requestFilter(status)
                selectedFilterView?.unhighlightFilter()
                selectedFilterView = this
                highlightFilter()
                // This scrolls so the tapped pill is centred. For example, with left 300, right
                // 500 and a scroll width of 400, the target is (300+500-400)/2 = 200. The pill's
                // centre at 400 then sits in the middle of the visible range 200..600.
                this@WalletHistory.findViewById<HorizontalScrollView>(ResourceIds.cashback_filters_scroll).smoothScrollTo(
                    (this.left + this.right - this@WalletHistory.findViewById<HorizontalScrollView>(ResourceIds.cashback_filters_scroll).width) / 2, 0)
                // Two analytics calls are made. This one is skipped when the status has no value,
                // while the event below still runs and receives a null label.
                status?.value?.lowercase()?.let {
                    AnalyticsHelper.instance.wallet.clickExtractFilter(it)
                }
                AnalyticsHelper.instance.trackEventWithLabel(context, this@WalletHistory.getSourceScreen(), "wallet_extract_click_filter", status?.value?.lowercase())
            }
        }
    }

    private fun View.highlightFilter() {
        findViewById<LinearLayout>(ResourceIds.filter_content).backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorIds.primary))
        findViewById<AppCompatTextView>(ResourceIds.filter_label).setTextColor(resources.getColor(ColorIds.neutral_high))
    }

    /**
     * Clearing the tint removes the filled background, and the text goes back to the primary
     * colour.
     */
    private fun View.unhighlightFilter() {
        findViewById<LinearLayout>(ResourceIds.filter_content).backgroundTintList = null
        findViewById<AppCompatTextView>(ResourceIds.filter_label).setTextColor(resources.getColor(ColorIds.primary))
    }

    /**
     * Any status that is not listed, such as UNKNOWN, and also null, gets the generic history
     * description.
     */
    private fun setDescription(status: AccountActivityStatus?) {
        val description = when (status) {
            AccountActivityStatus.PENDING_APPROVAL -> StringIds.wallet_cashback_history_identified_desc
            AccountActivityStatus.PENDING -> StringIds.wallet_cashback_history_pending_desc
            AccountActivityStatus.COMPLETED -> StringIds.wallet_cashback_history_completed_desc
            AccountActivityStatus.CANCELED -> StringIds.wallet_cashback_history_canceled_desc
            AccountActivityStatus.REDEEMED -> StringIds.wallet_cashback_history_reedemed_desc
            else -> StringIds.wallet_cashback_history_desc
        }

        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_desc).text =
            context.getString(description)
    }

    /**
     * This hides the description, shows the login block and sets up the LoginIcon with this view's
     * own source screen.
     */
    override fun showLoggedOut() {
        AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(), "wallet_extract_view", "logged_out_view")
        AnalyticsHelper.instance.wallet.extractLoggedOutView()
        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_desc).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_login_content).showView()
        findViewById<LoginIcon>(ResourceIds.wallet_login).setStyle(PaymentBrand.WALLET_HERO)
        findViewById<LoginIcon>(ResourceIds.wallet_login).setSourceScreen(getSourceScreen())
    }

    override fun showFilters(status: AccountActivityStatus?) {
        setDescription(status)
        // The old pills are removed first so that repeated calls rebuild the row instead of adding
        // duplicates.
        findViewById<LinearLayoutCompat>(ResourceIds.cashback_filters).removeAllViews()

        // Pills follow the enum's declaration order and include UNKNOWN. When status is null, no
        // pill is marked as current.
        AccountActivityStatus.values().forEach { item ->
            findViewById<LinearLayoutCompat>(ResourceIds.cashback_filters).apply {
                addView(createFilterPill(item, status == item))
            }
        }
    }

    override fun showSeeMore() {
        findViewById<LinearLayout>(ResourceIds.wallet_history_see_more_content).showView()
        // The click listener is replaced on each call. The extra carries the enum name of the
        // presenter's status at click time, or null.
        findViewById<LinearLayout>(ResourceIds.wallet_history_see_more_content).setOnClickListener {
            AnalyticsHelper.instance.trackEventWithLabel(context, context.getString(StringIds.ga_category_wallet), context.getString(StringIds.ga_event_action_click_extract), context.getString(StringIds.ga_labels_see_more))
            AnalyticsHelper.instance.wallet.clickExtractSeeMore()
            // The full history screen opens only when the hosting context is an Activity.
            // Otherwise a click only sends the analytics events.
            val activity: Activity? = if (context is Activity) context as Activity else null
            activity?.let {
                val intent = Intent(it, WalletHistoryActivity::class.java)
                intent.putExtra("cashback_filter", presenter.status?.name)
                it.startActivity(intent)
            }
        }
    }

    override fun resetView() {
    }

    /**
     * Existing cells are cleared before loading so that the new results do not get appended after
     * the old ones.
     */
    override fun reloadHistory() {
        findViewById<LinearLayout>(ResourceIds.wallet_history_items).removeAllViews()
        presenter.load()
    }

    /**
     * The list is cleared before the presenter switches status, for the same reason as in
     * reloadHistory.
     */
    override fun filterHistory(status: AccountActivityStatus?) {
        findViewById<LinearLayout>(ResourceIds.wallet_history_items).removeAllViews()
        presenter.changeStatus(status)
    }

    /**
     * Hiding the shimmer does not stop its animation, so it is stopped explicitly as well.
     */
    override fun hideLoading() {
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_history_loading).makeGone()
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_history_loading).stopShimmer()
    }

    override fun showLoggedInState() {
        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_desc).showView()
        findViewById<LinearLayout>(ResourceIds.wallet_history_login_content).makeGone()
    }

    /**
     * This does not hide the loading shimmer; hideLoading does that separately.
     */
    override fun setStateAvailable() {
        findViewById<LinearLayout>(ResourceIds.wallet_history_active_state).showView()
        findViewById<LinearLayout>(ResourceIds.wallet_history_empty_state).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_error_content).makeGone()
        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).makeGone()
        findViewById<AppCompatImageView>(ResourceIds.wallet_cashback_history_empty_img).makeGone()
    }

    override fun setStateError() {
        AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(), "wallet_extract_view", "fail_to_load_view")
        AnalyticsHelper.instance.wallet.extractFailView()
        findViewById<LinearLayout>(ResourceIds.wallet_history_active_state).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_empty_state).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_error_content).showView()
        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).makeGone()
        findViewById<AppCompatImageView>(ResourceIds.wallet_cashback_history_empty_img).makeGone()
        // The retry listener is set again each time the error panel is shown. Retrying goes
        // through reloadHistory, which clears the list first.
        findViewById<AppCompatButton>(ResourceIds.wallet_history_retry).setOnClickListener {
            AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(), "wallet_extract_click_button", "carregar_novamente")
            AnalyticsHelper.instance.wallet.clickExtractTryAgain()
            reloadHistory()
        }
    }

    override fun setStateLoading() {
        findViewById<LinearLayout>(ResourceIds.wallet_history_active_state).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_empty_state).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_error_content).makeGone()
        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).makeGone()
        findViewById<AppCompatImageView>(ResourceIds.wallet_cashback_history_empty_img).makeGone()
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_history_loading).showView()
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_history_loading).startShimmer()
    }

    /**
     * The empty title and image are shown, but the empty-state container is neither shown nor
     * hidden here.
     */
    override fun setStateUnavailable(status: AccountActivityStatus?) {
        var sendGALabel = "view"
        findViewById<LinearLayout>(ResourceIds.wallet_history_active_state).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_history_error_content).makeGone()
        findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).showView()
        findViewById<AppCompatImageView>(ResourceIds.wallet_cashback_history_empty_img).showView()

        // Only the else branch extends the label. COMPLETED gives
        // "logged_without_cashback_completed_view", while UNKNOWN, null and PENDING_APPROVAL all
        // give "logged_without_cashback_view".
        when (status) {
            AccountActivityStatus.PENDING_APPROVAL -> {
                findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).text =
                    context.getString(StringIds.wallet_order_identified_history_empty)
            }
            AccountActivityStatus.UNKNOWN, null -> {
                findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).text =
                    context.getString(StringIds.wallet_cashback_history_empty, "")
            }
            else -> {
                sendGALabel = status.name.lowercase() + "_" + sendGALabel
                findViewById<AppCompatTextView>(ResourceIds.wallet_cashback_history_empty_title).text =
                    context.getString(StringIds.wallet_cashback_history_empty, status.value?.lowercase())
            }
        }
        AnalyticsHelper.instance.wallet.extractView("logged_without_cashback_" + sendGALabel)
        AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(), "wallet_extract_view", "logged_without_cashback_" + sendGALabel)
    }

    /**
     * Cells are appended in call order below whatever the list already holds.
     */
    override fun addHistoryCell(cell: WalletHistoryCell) {
        findViewById<LinearLayout>(ResourceIds.wallet_history_items).addView(cell)
    }

    override fun showHistoryItems(list: List<AccountActivityDTO>, status: AccountActivityStatus?) {
        // The list is cleared first, so each call replaces the shown entries instead of adding to
        // them.
        findViewById<LinearLayout>(ResourceIds.wallet_history_items).removeAllViews()

        var sendGALabel: String? = status?.name?.lowercase()
        // UNKNOWN is reported as "all", giving "logged_cashback_all_view". Every other status uses
        // its lowercase enum name, for example "logged_cashback_pending_view".
        if (status == AccountActivityStatus.UNKNOWN) sendGALabel = "all"
        AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(), "wallet_extract_view", "logged_cashback_" + sendGALabel + "_view")
        AnalyticsHelper.instance.wallet.extractView("logged_cashback_" + sendGALabel + "_view")


        list.forEach { item ->
            context?.let {
                val cell = WalletHistoryCell(it)
                // Statuses that are not listed here leave the cell in its default state, but it
                // still gets content and a click handler.
                when (item.status) {
                    AccountActivityStatus.PENDING_APPROVAL -> cell.setStateIdentified()
                    AccountActivityStatus.COMPLETED -> {
                        cell.setStateApproved()

                        // The expiration is shown only when expiredAt is present and no more than
                        // 90 days away. For example, 30 days shows the date, while 120 days does
                        // not.
                        if (!item.expiredAt.isNullOrEmpty() && (FormatUtils.instance.daysUntil(item.expiredAt)!! <= 90)) {
                            cell.setDateExpirate(FormatUtils.instance.formatExpiration(item.expiredAt))
                        }
                    }
                    AccountActivityStatus.REDEEMED -> {
                        // A null or false flag is treated as a manual redemption.
                        if (item.isAutomaticRedeemed == true)
                            cell.setStateAutoRedeemed()
                        else
                            cell.setStateRedeemed()
                    }
                    AccountActivityStatus.CANCELED -> cell.setStateCanceled()
                    AccountActivityStatus.PENDING -> cell.setStatePending()
                    else -> {

                    }
                }
                // The detail text falls back to accountStatementDetails when description is null.
                cell.setContent(
                    item.summary,
                    item.amount,
                    item.createdAt,
                    item.description ?: item.accountStatementDetails
                )
                // Each cell's click logs the event and then opens the details for its own item.
                cell.setOnClickListener {
                    AnalyticsHelper.instance.trackEvent(context, context.getString(StringIds.ga_category_wallet), context.getString(StringIds.ga_event_action_click_extract))
                    cell.openDetails(item)
                }
                addHistoryCell(cell)
            }
        }
    }

    override fun showLoadComplete() {
        val layout = findViewById<LinearLayoutCompat>(ResourceIds.complet_load_content)
        layout.showView()
    }

    /**
     * This hides the whole pill row. Nothing in this class shows it again.
     */
    fun hideCashbackFilters() {
        findViewById<LinearLayoutCompat>(ResourceIds.cashback_filters).makeGone()
    }

    /**
     * The chosen status, including null, is passed through together with the fixed arguments 5 and
     * 0. The list itself is cleared only by filterHistory, reloadHistory or showHistoryItems.
     */
    fun requestFilter(filter: AccountActivityStatus?) {
        presenter.requestPage(5, 0, filter)
    }

    override fun hideSeeMore() {
        findViewById<LinearLayout>(ResourceIds.wallet_history_see_more_content).makeGone()
    }
}
