/*
 * Displays the cashback progress of a wallet activity as a card with three step icons, a title,
 * result labels, a subtitle, an optional expiry date and a redeem note. The layout is inflated
 * once into this FrameLayout, and setup() passes the status data to a presenter that is built with
 * this view as its CashbackStatusView. The overridden methods are the writing side of that
 * contract. They are paired icon and text methods for the approved, identified-order, pending and
 * refused states, plus separate methods for the expiry date, the two redeem variants and an error
 * that hides the card.
 */
package com.galsalin.wallet.details.cashbackstatus.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cashback2.CashbackStatusListener as CashbackStatusContract
import app.cashback2.CashbackStatusPresenter
import app.cashback2.CashbackStatusView
import app.resources8.R
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import kotlinx.android.synthetic.main.wallet_activity_details_cashback_info.view.*

class WalletActivityDetailsCashbackStatusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), CashbackStatusView {

    // Built on the first setup() call, with this view passed in as the target the presenter works
    // against.
    private val presenter: CashbackStatusContract by lazy { CashbackStatusPresenter(this) }

    init {
        // The layout is inflated without a parent, so layout params declared on its root are not
        // applied. It is added with this FrameLayout's default params instead.
        addView(View.inflate(context, R.layout.wallet_activity_details_cashback_info, null))
    }

    // Passes all four values straight to the presenter's bindStatus and returns its result.
    // Nothing is written to the child views here.
    fun setup(statusDTO: AccountActivityStatus, subtitle: String?, isAutomatic: Boolean, dateExpirate: String?) = presenter.bindStatus(statusDTO, subtitle, isAutomatic, dateExpirate)

    // The icon methods set the tag icon, the middle clock circle and the last check circle. The
    // filled circle marks the state; here the last one gets the positive shape and a white check.
    override fun setApprovedCashbackIcons() {
        wallet_purchase_details_cashback_info_icon.setImageResource(R.drawable.ic_tag_black)
        wallet_purchase_details_cashback_info_icon2_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_white_with_strokes)
        wallet_purchase_details_cashback_info_icon2.setImageResource(R.drawable.ic_clock_outline_black)
        wallet_purchase_details_cashback_info_icon3_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_positive)
        wallet_purchase_details_cashback_info_icon3.setImageResource(R.drawable.ic_circle_check_outline_white)
    }

    // Each text method falls back to a state-specific string resource when subtitle is null, and
    // colours the title by state: positive, highlight, warning or critical.
    override fun setApprovedCashbackText(subtitle: String?) {
        wallet_purchase_details_cashback_info_title.text = context.getString(R.string.wallet_purchase_details_cashback_info_approved)
        wallet_purchase_details_cashback_info_result.text = "Cashback\naprovado"
        wallet_purchase_details_cashback_info_subtitle.text = subtitle ?: context.getString(R.string.wallet_purchase_details_cashback_info_approved_subtitle)
        wallet_purchase_details_cashback_info_title.setTextColor(ContextCompat.getColor(context,
            R.color.positive))
    }

    // Unlike the other icon methods, this one also fills the order-identified circle's background
    // with the blue shape. It leaves both later circles as plain outlines with black icons.
    override fun setIdentifiedOrderIcons() {
        wallet_purchase_details_cashback_info_icon.setImageResource(R.drawable.ic_tag)
        wallet_purchase_details_order_identified_info_icon2_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_blue)
        wallet_purchase_details_cashback_info_icon2_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_white_with_strokes)
        wallet_purchase_details_cashback_info_icon2.setImageResource(R.drawable.ic_clock_outline_black)
        wallet_purchase_details_cashback_info_icon3_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_white_with_strokes)
        wallet_purchase_details_cashback_info_icon3.setImageResource(R.drawable.ic_circle_check_outline_black)
    }

    // Writes all three step labels, while the other text methods write only the cashback result
    // label.
    override fun setIdentifiedOrderText(subtitle: String?) {
        wallet_purchase_details_cashback_info_title.text = context.getString(R.string.wallet_purchase_details_order_info_identified)
        wallet_purchase_details_order_identified_info_result.text = "Pedido\nidentificado"
        wallet_purchase_details_cashback_info_result.text = "Cashback\naprovado"
        wallet_purchase_details_middle_cashback_info_result.text = "Cashback\npendente"
        wallet_purchase_details_cashback_info_subtitle.text = subtitle ?: context.getString(R.string.wallet_purchase_details_order_identified_info_subtitle)
        wallet_purchase_details_cashback_info_title.setTextColor(ContextCompat.getColor(
            context,
            R.color.highlight))
    }

    // Pending highlights the middle circle with the warning shape and a white clock, and leaves
    // the last circle as an outline.
    override fun setPendingCashbackIcons() {
        wallet_purchase_details_cashback_info_icon.setImageResource(R.drawable.ic_tag_black)
        wallet_purchase_details_cashback_info_icon2_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_warning)
        wallet_purchase_details_cashback_info_icon2.setImageResource(R.drawable.ic_clock_outline_white)
        wallet_purchase_details_cashback_info_icon3_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_white_with_strokes)
        wallet_purchase_details_cashback_info_icon3.setImageResource(R.drawable.ic_circle_check_outline_black)
    }

    override fun setPendingCashbackText(subtitle: String?) {
        wallet_purchase_details_cashback_info_title.text = context.getString(R.string.wallet_purchase_details_cashback_info_pending)
        wallet_purchase_details_cashback_info_result.text = context.getString(R.string.wallet_purchase_details_cashback_info_result_approved)
        wallet_purchase_details_cashback_info_subtitle.text = subtitle ?: context.getString(R.string.wallet_purchase_details_cashback_info_pending_subtitle)
        wallet_purchase_details_cashback_info_title.setTextColor(ContextCompat.getColor(context,
            R.color.warning))
    }

    // Refused fills the last circle with the red shape and shows an error icon in place of the
    // check.
    override fun setRefusedCashbackIcons() {
        wallet_purchase_details_cashback_info_icon.setImageResource(R.drawable.ic_tag_black)
        wallet_purchase_details_cashback_info_icon2_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_white_with_strokes)
        wallet_purchase_details_cashback_info_icon2.setImageResource(R.drawable.ic_clock_outline_black)
        wallet_purchase_details_cashback_info_icon3_background.background = ContextCompat.getDrawable(context, R.drawable.shape_oval_red)
        wallet_purchase_details_cashback_info_icon3.setImageResource(R.drawable.ic_error_outline)
    }

    override fun setRefusedCashbackText(subtitle: String?) {
        wallet_purchase_details_cashback_info_title.text = context.getString(R.string.wallet_purchase_details_cashback_info_refused)
        wallet_purchase_details_cashback_info_result.text = "Cashback\ncancelado"
        wallet_purchase_details_cashback_info_subtitle.text = subtitle ?: context.getString(R.string.wallet_purchase_details_cashback_info_refused_subtitle)
        wallet_purchase_details_cashback_info_title.setTextColor(ContextCompat.getColor(context,
            R.color.critical))
    }

    // Makes the expiry block visible. A null date leaves its text empty while the block stays
    // shown.
    override fun setDateExpirate(dateExpirate: String?) {
        include_cashback_expire.visibility = View.VISIBLE
        include_cashback_expire.findViewById<TextView>(R.id.text_cashback_expire).text = dateExpirate
    }

    // Both redeem methods swap the content section for the redeem message, but only the automatic
    // one recolours its text.
    override fun setAutomaticRedeem() {
        info_redeem.showView()
        info_content.makeGone()
        info_redeem.setTextColor(ContextCompat.getColor(context, R.color.brand_extra_2_dark))
    }

    override fun setRedeem() {
        info_redeem.showView()
        info_content.makeGone()
    }

    // Hides the whole card, so on error none of the status sections are shown.
    override fun setError() {
        this.makeGone()
    }

}
