/*
 * A custom view that shows the upcoming cashback releases and acts as the CashbackView for the
 * presenter it creates. The view switches between four sections: a loading shimmer, the content
 * section, an empty section and an error section. Callback methods hide some sections and show
 * others. showBreakdown fills the pending card with one WalletHistoryCell per pending activity and
 * logs which balance situation was seen. The click handlers switch to the balance tab, open an
 * item's details, open the FAQ page in a webview, or ask the presenter to load the balance again.
 */
package com.galsalin.wallet.next

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.base.utils.view.CustomView
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import app.cashback.CashbackPresenter
import app.cashback.CashbackView
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.routing.IntentNavigator
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView
import app.wallet2.WalletTabEvents
import analytics2.AnalyticsHelper

class WalletNextRelease(
    context: Context,
    attrs: AttributeSet?
) : CustomView(context, attrs), CashbackView {

    /**
     * Created with this view as its callback target, so the presenter's results come back through
     * the overridden view methods below.
     */
    val presenter = CashbackPresenter(this)

    init {
        addView(inflate(context, LayoutIds.wallet_next_release, null))
    }

    override fun showBreakdown(pending: MutableList<AccountActivityDTO>, value: Float) {
        // Only the two branches below set a label here, and the labelled event is sent only when
        // one of them did. For example, with a minimum of 10, a value of 4 takes the second
        // branch, and a value of 12 sends no labelled event.
        var screenResume = ""

        // A pending balance below the configured minimum cannot be redeemed yet
        if (value == 0f) {
            AnalyticsHelper.instance.wallet.zeroPendingView()
            screenResume = "saldo_zero_cash_pendente_view"
        } else if (value < (CashbackConfigStorage.getCashbackConfig().minCashoutValue ?: 0f)) {
            AnalyticsHelper.instance.wallet.notEnoughPendingView()
            screenResume = "saldo_insu_cashback_pendente_view"
        }

        if (!FormatUtils.instance.isBlank(screenResume)) {
            AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(this),
                    "wallet_resume_view", screenResume)
        }

        // The card is cleared before cells are added, so a repeated call replaces the previous
        // cells instead of appending to them.
        findViewById<ButtonDS>(ResourceIds.wallet_next_history_btn).makeGone()
        findViewById<ImageView>(ResourceIds.wallet_next_icon).makeGone()
        findViewById<LinearLayoutCompat>(ResourceIds.wallet_pending_card_content)
                .removeAllViews()

        pending.forEach { item ->
            context?.let { context ->
                val cell = WalletHistoryCell(context).apply {
                    // Each cell takes 85% of the screen width
                    layoutParams = LinearLayout.LayoutParams((Resources.getSystem().displayMetrics
                            .widthPixels * 0.85).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)

                    val viewHelper = ViewHelper.instance

                    // The 16 dp and 8 dp values are converted to pixels for the current density.
                    // There is no padding on the left, 16 dp at the top and bottom, and 8 dp on
                    // the right.
                    setPadding(0,
                            viewHelper.dpToPx(context, 16),
                            viewHelper.dpToPx(context, 8),
                            viewHelper.dpToPx(context, 16))

                    setStatePending()
                }

                // When the item has no description, the account statement details are shown
                // instead.
                cell.setContent(item.summary, item.amount, item.createdAt, item.description
                        ?: item.accountStatementDetails)

                // The listener captures this cell and item, so a tap opens the details of the
                // entry it was built for.
                cell.setOnClickListener { onHistoryItemClick(cell, item, it) }
                findViewById<LinearLayoutCompat>(ResourceIds.wallet_pending_card_content)
                        .addView(cell)
            }
        }
    }

    /**
     * The value parameter is not read. Only the empty section stays visible, and its texts are
     * parsed from HTML strings.
     */
    override fun showEmpty(value: Float) {
        findViewById<LinearLayout>(ResourceIds.wallet_next_error_content).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_next_content).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_next_empty_content).showView()
        findViewById<AppCompatTextView>(ResourceIds.wallet_next_empty_text)
                .text = AppUtils.fromHtml(context.getString(StringIds.wallet_next_wait))
        findViewById<AppCompatTextView>(ResourceIds.wallet_next_know_more).text =
                AppUtils.fromHtml(context.getString(StringIds.wallet_next_know_more))
        findViewById<AppCompatTextView>(ResourceIds.wallet_next_know_more)
                .setOnClickListener { onKnowMoreClick(it) }

        AnalyticsHelper.instance.let {
            it.wallet.notEnoughView()
            it.trackEventWithLabel(context, getSourceScreen(this),
                    "wallet_resume_view", "saldo_insu_sem_cash_view")
        }
    }

    /**
     * Hides the shimmer and also stops its animation; it is the counterpart of showLoading.
     */
    override fun hideLoading() {
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_next_progress_loading_content).makeGone()
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_next_progress_loading_content).stopShimmer()
    }

    /**
     * The retry button's listener is set again on each call, which replaces the previous one.
     */
    override fun showError() {
        AnalyticsHelper.instance.let {
            it.wallet.errorView()
            it.trackEventWithLabel(context, getSourceScreen(this),
                    "wallet_resume_view", "erro_api_view")
        }

        findViewById<LinearLayout>(ResourceIds.wallet_next_content).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_next_empty_content).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_next_error_content).showView()
        findViewById<AppCompatButton>(ResourceIds.wallet_next_retry).setOnClickListener { onRetryClick(it) }
    }

    /**
     * Makes the content section visible without hiding the others. The amount is formatted as
     * currency and placed into the subtitle string.
     */
    override fun showNextRelease(value: Float) {
        findViewById<LinearLayout>(ResourceIds.wallet_next_content).showView()
        findViewById<AppCompatTextView>(ResourceIds.wallet_next_desc).text = context.getString(StringIds.wallet_next_subtitle,
                FormatUtils.instance.formatCurrencyDefault(value, null))
        findViewById<ButtonDS>(ResourceIds.wallet_next_history_btn).setOnClickListener { onHistoryButtonClick(it) }
    }

    /**
     * All three sections are hidden first, so only the shimmer shows while data loads.
     */
    override fun showLoading() {
        findViewById<LinearLayout>(ResourceIds.wallet_next_error_content).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_next_empty_content).makeGone()
        findViewById<LinearLayout>(ResourceIds.wallet_next_content).makeGone()
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_next_progress_loading_content).showView()
        findViewById<ShimmerFrameLayout>(ResourceIds.wallet_next_progress_loading_content).startShimmer()
    }

    /**
     * Changes the wallet tab through WalletTabEvents instead of opening a new screen.
     */
    private fun onHistoryButtonClick(view: View) {
        WalletTabEvents.notifyTabChanged(WalletTabEvents.balanceTab)
    }

    /**
     * Public entry point that asks the presenter to load the balance again; the retry button also
     * calls it.
     */
    fun reloadPresenter() {
        presenter.loadBalance()
    }

    private fun onHistoryItemClick(cell: WalletHistoryCell, item: AccountActivityDTO, view: View) {
        AnalyticsHelper.instance.trackEvent(context,
                context.getString(StringIds.ga_category_wallet),
                context.getString(StringIds.ga_event_action_click_extract))

        cell.openDetails(item)
    }

    /**
     * Passes the pending-time FAQ address, which is null when storage returns no FAQ URLs.
     */
    private fun onKnowMoreClick(view: View) {
        IntentNavigator.openDeeplinkWebview(context,
                CashbackConfigStorage.getCashbackFaqUrls()?.getPendingTime())
    }

    /**
     * Logs the retry tap before starting the reload.
     */
    private fun onRetryClick(view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(context, getSourceScreen(this),
                "wallet_resume_click_button", "proximos_lancamentos_carregar_novamente")

        reloadPresenter()
    }
}
