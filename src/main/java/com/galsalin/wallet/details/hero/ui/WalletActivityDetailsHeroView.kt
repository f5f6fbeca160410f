/*
 * Renders the top block of a wallet activity detail screen: the icon or store image, the store
 * name, the amount with its colour and optional strike-through, the date and the cashback detail.
 * setup sends two analytics events and then forwards the detail record to a presenter that holds
 * this view as its ActivityView. The overrides are the display changes that presenter can ask for,
 * and each one only changes views.
 */
package com.galsalin.wallet.details.hero.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import analytics2.AnalyticsHelper
import cashback.activity.ActivityPresenter
import cashback.activity.AccountActivityPresenterImpl
import cashback.activity.ActivityView
import app.format.FormatUtils
import app.image.ImageLoader
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import kotlinx.android.synthetic.main.wallet_activity_details_hero.view.*
import wallet.R.drawable
import wallet.R.layout

class WalletActivityDetailsHeroView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ActivityView {

    /**
     * Created lazily on the first setup call, after the layout has been inflated.
     */
    private val presenterLazy: Lazy<ActivityPresenter> = lazy { AccountActivityPresenterImpl(this) }
    private val presenter: ActivityPresenter get() = presenterLazy.value

    init {
        addView(inflate(context, layout.wallet_activity_details_hero, null))
    }

    override fun hideActivityDate() {
        wallet_activity_details_hero_date.visibility = View.GONE
    }

    override fun hideCashbackDetail() {
        cl_wallet_purchase_detail_hero_cashback_Value.makeGone()
    }

    override fun setActivityDate(date: String?) {
        // The date is made visible before its text is set, because hideActivityDate may have
        // hidden it earlier.
        wallet_activity_details_hero_date.visibility = View.VISIBLE
        wallet_activity_details_hero_date.text = date
    }

    override fun setCashbackDetail(detail: String?) {
        wallet_purchase_detail_hero_cashback_Value.showView()

        wallet_purchase_detail_hero_cashback_Value.text = detail
    }

    override fun setCanceledCashoutHero() {
        // OR-ing the flag keeps the text's other paint flags, and repeating it changes nothing; no
        // method here clears it.
        wallet_purchase_details_hero_value.paintFlags =
            wallet_purchase_details_hero_value.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun strikeThroughValue() {
        wallet_purchase_details_hero_value.paintFlags =
            wallet_purchase_details_hero_value.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun setCashoutHeroIcon() {
        wallet_purchase_details_hero_icon.setImageResource(drawable.ic_cash_update)
    }

    override fun setCashbackHeroIcon() {
        wallet_purchase_details_hero_icon.setImageResource(drawable.ic_purchase)
    }

    override fun setStoreName(storeName: String?) {
        wallet_purchase_details_hero_title.text = storeName
    }

    override fun setImage(imageUrl: String?) {
        // The placeholder is hidden and the icon shown before loading starts, so the loaded image
        // has a visible target.
        wallet_purchase_details_hero_icon_empty.makeGone()

        wallet_purchase_details_hero_icon.showView()
        ImageLoader.loadImage(
            context,
            imageUrl,
            wallet_purchase_details_hero_icon
        )
    }

    override fun setCashbackBonus(bonus: Double?, bonusColor: Int) {
        // bonusColor is a colour resource id, which is resolved here to an actual colour value.
        wallet_purchase_details_hero_value.setTextColor(context.resources.getColor(bonusColor))
        wallet_purchase_details_hero_value.text = FormatUtils.formatCurrencyDefault(bonus, null)
    }

    fun setup(dto: AccountActivityDetailDTO?) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            getSourceScreen(),
            "wallet-extract-detail_view",
            dto?.accountEvent?.statusFilter?.name?.lowercase(),
        )

        // This uses the same status text as above, but toString turns a missing link in the chain
        // into the string "null", while the first event gets a null label. A status named PENDING
        // gives "pending" to both.
        AnalyticsHelper.instance.wallet.detailView(
            dto?.accountEvent?.statusFilter?.name?.lowercase().toString()
        )

        presenter.onDetailReceived(dto)
    }

}
