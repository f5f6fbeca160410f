/*
 * A wallet history row that inflates its layout once and is then filled by two independent calls:
 * setContent writes the store name, the formatted amount and an optional estimate, and one
 * setState method styles the status label, icon and amount. Each setState method runs
 * applyStatusStyle first and only then overrides colours or visibility, so its own lines win.
 * Nothing here restores hidden views or clears the strike-through flag, so a cell given a second
 * state keeps what the first one changed.
 */
package com.galsalin.wallet.history.cell

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.resources8.ColorIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.DrawableIds
import app.resources8.StringIds
import app.ui.makeGone
import com.galsalin.base.utils.view.CustomView
import com.galsalin.wallet.details.activity.ui.WalletActivitiesDetailsActivity
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import java.util.Date

class WalletHistoryCell(context: Context, attrs: AttributeSet? = null) : CustomView(context, attrs) {

    init {
        // The layout has to be added before any setter runs, since every method finds its child
        // views through findViewById.
        inflateLayout()
    }

    private fun inflateLayout() {
        addView(inflate(context, LayoutIds.wallet_history_cell, null))
    }

    fun setStatePending() {
        applyStatusStyle(StringIds.wallet_cashback_pending, ColorIds.warning, DrawableIds.ic_cashback_pending)
    }

    fun setStateApproved() {
        applyStatusStyle(StringIds.wallet_cashback_approved, ColorIds.positive, DrawableIds.ic_cashback_approved)
    }

    fun setStateIdentified() {
        applyStatusStyle(StringIds.wallet_cashback_identified,ColorIds.highlight, DrawableIds.ic_identified)
        // Identified rows show no amount, so the amount view is hidden after the shared style has
        // coloured it.
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount).makeGone()
    }

    fun setStateCanceled() {
        applyStatusStyle(StringIds.wallet_cashback_cancelado,ColorIds.critical, DrawableIds.ic_canceled)
        // Cancelled amounts are greyed and struck through; the strike flag is OR-ed into the
        // existing paint flags so the flags already set stay intact.
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount)
            .setTextColor(context.resources.getColor(ColorIds.neutral_low_light))
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount)
            .paintFlags = findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }


    fun setStateRedeemed() {
        applyStatusStyle(StringIds.wallet_Cashback_redeemed,ColorIds.positive, DrawableIds.ic_identified)
        // Redeemed rows hide the status label and icon that applyStatusStyle has just filled, so
        // the state shows only through the estimate's colour and the greyed amount.
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_status).makeGone()
        findViewById<ImageView>(ResourceIds.wallet_history_cell_icon).makeGone()
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_cash_available_estimate).setTextColor(context.resources.getColor(ColorIds.positive))
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount).setTextColor(context.resources.getColor(ColorIds.neutral_low_light))

    }

    fun setStateAutoRedeemed() {
        applyStatusStyle(StringIds.wallet_cashback_auto_redeemed,ColorIds.brand_extra_2_dark, DrawableIds.ic_identified)

        // Same pattern as the redeemed state, with the brand colour on the estimate and a
        // different grey on the amount.
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_status).makeGone()
        findViewById<ImageView>(ResourceIds.wallet_history_cell_icon).makeGone()
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_cash_available_estimate).setTextColor(context.resources.getColor(ColorIds.brand_extra_2_dark))
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount).setTextColor(context.resources.getColor(ColorIds.neutral_low))
    }

    /**
     * Resolves the colour once and uses it on the status text, as a tint on the icon and on the
     * amount, then sets the icon drawable; the cancelled and redeemed states later override the
     * amount colour set here.
     */
    private fun applyStatusStyle(@StringRes text: Int,@ColorRes colourTint: Int, @DrawableRes icon: Int) {
        val color = context.resources.getColor(colourTint)
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_status).text =
            context.getString(text)
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_status).setTextColor(color)
        findViewById<ImageView>(ResourceIds.wallet_history_cell_icon).setColorFilter(color)
        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount).setTextColor(color)
        findViewById<ImageView>(ResourceIds.wallet_history_cell_icon)
            .setImageDrawable(AppCompatResources.getDrawable(context,icon))
    }


    fun setContent(
        storeName: String,
        value: Float,
        day: Date?,
        cashbackAvailableEstimate: String?
    ) {


        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_title).text = storeName

        findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_amount).text = FormatUtils.formatCurrencyDefault(value, null)
        // The estimate is shown and filled only for a non-empty string; for null or empty input
        // its visibility and text stay as they were.
        if (!cashbackAvailableEstimate.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_cash_available_estimate).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.wallet_history_cell_cash_available_estimate).text=cashbackAvailableEstimate
        }
    }

    fun openDetails(details: AccountActivityDTO) {
        WalletActivitiesDetailsActivity.start(context, details)
    }

    fun setDateExpirate(expirationDate: String?) {
        // The expiration block is made visible before its inner text view, found inside that
        // included layout, gets the date string.
        findViewById<View>(ResourceIds.include_cashback_expire).visibility = View.VISIBLE
        findViewById<View>(ResourceIds.include_cashback_expire).findViewById<TextView>(ResourceIds.text_cashback_expire).text = expirationDate
    }
}
