/*
 * Shows the result of a cash-out on a wallet activity detail screen: a title and text, an error
 * container and a receipt link. Callers pass the status to setup and the detail record to
 * setReceiptInfo. Both are forwarded to a presenter that holds this view as its CashoutView. The
 * overrides here are the display changes that presenter can ask for. The receipt link stays hidden
 * until showReceipt is called.
 */
package com.galsalin.wallet.details.cashout

import analytics2.AnalyticsHelper
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.cashout4.AccountActivityListener
import app.cashout4.CashoutInfoPresenterImpl
import app.cashout4.CashoutView
import com.galsalin.wallet.receipt.ui.html.CashoutReceiptHtmlActivity
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import kotlinx.android.synthetic.main.wallet_activity_details_cashout_info.view.*
import wallet.R.layout
import wallet.R.string

class WalletActivityCashoutInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), CashoutView {

    /**
     * Built on first use, so the presenter receives this view only after init has inflated the
     * layout, not while the constructor is still running.
     */
    private val presenterLazy: Lazy<AccountActivityListener> = lazy { CashoutInfoPresenterImpl(this) }
    private val presenter: AccountActivityListener get() = presenterLazy.value


    init {
        // Inflating with a null root and then adding the result makes the layout a child of this
        // FrameLayout, so the synthetic view references resolve inside it.
        addView(inflate(context, layout.wallet_activity_details_cashout_info, null))
        hideReceipt()
    }

    override fun hideReceipt() {
        see_receipt.visibility = View.GONE
    }

    override fun showReceipt() {
        see_receipt.visibility = View.VISIBLE
    }

    override fun hideError() {
        wallet_activity_details_cashout_fail_container.visibility = View.GONE
    }

    override fun showError() {
        wallet_activity_details_cashout_fail_container.visibility = View.VISIBLE
    }

    fun setReceiptInfo(dto: AccountActivityDetailDTO?) {
        presenter.onDetailReceived(dto)

        see_receipt.setOnClickListener {
            AnalyticsHelper.instance.trackEvent(
                context,
                context?.getString(string.ga_category_cashout_success),
                context?.getString(string.ga_event_action_click_cashout_receipt)
            )

            // The listener captures this dto, and a later call to setReceiptInfo replaces the
            // listener; a context that is not a FragmentActivity is passed on as null.
            CashoutReceiptHtmlActivity.start(context as? FragmentActivity?, dto)
        }
    }

    override fun setCashoutPendingText() {
        wallet_activity_details_cashout_title.text = context.getString(string.wallet_activity_details_cashout_info_transfer_pending_text_title)
        wallet_activity_details_cashout_info.text = context.getString(string.wallet_activity_details_cashout_info_transfer_pending_text)
    }

    override fun setCashoutCanceledText() {
        wallet_activity_details_cashout_title.text = context.getString(string.wallet_activity_details_cashout_info_transfer_fail_title)
        wallet_activity_details_cashout_info.text = context.getString(string.wallet_activity_details_cashout_info_transfer_fail_text)
    }

    fun setup(status: AccountActivityStatus) {
        presenter.onStatusReceived(status)
    }
}
