/*
 * Shows a user's price alerts as RecyclerView rows and can insert one sponsored banner row at
 * adapter position 1. The banner row appears only when the banner presenter returns a non-empty
 * URL for the alerts type and the caller did not pass hideSponsoredBanner. updateAlerts fills the
 * backing list. onBindViewHolder maps each adapter position back to a list index, fills in product
 * and price data, and wires up the click, switch and tooltip handlers. The shared percentVariation
 * field is written during binding and restored from a per-row snapshot in each click handler,
 * because sendPriceEvent reads it to pick an analytics label. Deleting a row animates it out, then
 * calls removeAlert, which reports the product id and signals when the list becomes empty.
 */
package useralerts

import analytics2.AnalyticsHelper
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import app.panbanners.PanBannerPresenter
import app.resources.ViewIds
import app.ui.makeGone
import app.ui.showView
import callbacks.ChangeAlertCallback
import callbacks.SwitchStateCallback
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import kotlin.math.absoluteValue
import product.holders.ItemViewHolder

/**
 * The callbacks receive product ids and user choices from row interactions; the adapter itself
 * only keeps the list and view state.
 */
class UserAlertAdapter(
        hideSponsoredBanner: Boolean = false,
        private val onClickChangeAlert: ChangeAlertCallback,
        private val onClickRemoveAlert: (Int) -> Unit,
        private val onClickAlert: (Int) -> Unit,
        private val onSwitchStateChanged: SwitchStateCallback,
        private val onAlertListIsEmpty: () -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * View type for ordinary alert rows; every position except the banner slot gets this value.
     */
    private var itemViewType = 0
    private val bannerViewType = 1
    /**
     * Adapter position of the sponsored banner; the code shown only reads it, so the banner is
     * always the second row.
     */
    private var bannerPosition = 1
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; analytics calls and text colours made before then get null.
     */
    private var context: Context? = null
    /**
     * Owned copy of the alerts, so later changes to the caller's list do not reach the adapter.
     */
    private val alerts: MutableList<UserAlertDTO.AlertContentDTO> = mutableListOf()
    /**
     * Evaluated once at construction. A null banner, a null URL or an empty URL all make
     * isNullOrEmpty true, and so make this false.
     */
    private val hasSponsoredBanner = PanBannerPresenter.instance.showBanner(PanSponsoredView.BannerType.ALERTS)?.url.isNullOrEmpty().not() && hideSponsoredBanner.not()
    /**
     * Percent change of the most recently bound row. Click handlers overwrite it with their own
     * row's snapshot before sendPriceEvent reads it.
     */
    private var percentVariation: Int = 0

    /**
     * The result of the super call is discarded. With a banner, positions 0, 1, 2 map to item,
     * banner, item; without one, every position is an item.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when {
            (hasSponsoredBanner && position == bannerPosition) -> {
                bannerViewType
            }
            else -> {
                itemViewType
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list yields 0, so the banner is never shown alone. Three alerts plus a banner
        // give 4 rows.
        return if (alerts.isEmpty()) 0 else alerts.size + if (hasSponsoredBanner) 1 else 0
    }

    /**
     * Replaces the whole list, then refreshes every row; the full data-set notification also
     * covers any change in row count.
     */
    fun updateAlerts(alerts: List<UserAlertDTO.AlertContentDTO>) {
        this.alerts.clear()
        this.alerts.addAll(alerts)
        notifyItemRangeChanged(0, this.alerts.size)
        notifyDataSetChanged()
    }

    /**
     * position is an index into alerts (already shifted past the banner), not an adapter position.
     * The product id is reported first, while the entry still exists.
     */
    fun removeAlert(position: Int) {
        this.alerts[position].productId?.let { onClickRemoveAlert(it.toInt()) }
        // With a single alert the list is just cleared, without a change notification; the empty
        // check below then calls onAlertListIsEmpty.
        if (alerts.size == 1) {
            this.alerts.clear()
        } else {
            this.alerts.removeAt(position)
            notifyDataSetChanged()
        }
        if (this.alerts.isEmpty()) {
            onAlertListIsEmpty()
        }
    }

    /**
     * Remembers the parent's context for string and colour lookups elsewhere. Both view types use
     * the same holder class and differ only in layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        context = parent.context
        val v: View = when {
            (viewType == bannerViewType) -> {
                LayoutInflater.from(parent.context).inflate(R.layout.alert_banner_pan, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.user_alert_item, parent, false)
            }
        }

        return ItemViewHolder(v)
    }

    /**
     * Relative change from priceAlert to pricePin: 110 against 100 gives 0.1. A zero priceAlert
     * gives an infinite result, or NaN if both are zero.
     */
    private fun computeRatio(pricePin: Double, priceAlert: Double): Double {
        return (pricePin.div(priceAlert)).minus(1)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        var pos = position

        // Positions after the sponsored banner are shifted by one in the alerts list
        if (hasSponsoredBanner && pos >= bannerPosition) {
            --pos
        }

        val itemView = holder.itemView

        // Tested against the unshifted position, because the banner occupies an adapter slot
        // rather than a list entry.
        if (hasSponsoredBanner && position == bannerPosition) {
            itemView.findViewById<PanSponsoredView>(ViewIds.image_pan_alert)?.setType(PanSponsoredView.BannerType.ALERTS)
            return
        }

        // pos has already been shifted, so with a banner the adapter position 2 reads alerts[1].
        val alertItem = alerts[pos]

        ImageLoader.loadImage(
                itemView.context,
                alertItem.productImageLink,
                itemView.findViewById<AppCompatImageView>(ViewIds.user_alert_item_image)
        )

        itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_product_name).text =
                alertItem.productName

        itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_price).text =
                FormatUtils.instance.formatCurrencyDefault(alertItem.listPrice, null)

        itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_alert_price).text =
                FormatUtils.instance.formatCurrencyDefault(alertItem.targetPrice, null)

        // Every branch sets all three views, because recycled rows keep the visibility left by
        // their previous binding.
        when {

            // A missing price and a zero or negative price are handled the same way: product info
            // and the adjust action are hidden, and the unavailable notice is shown.
            alertItem.listPrice == null -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_product_info_content)
                        .visibility = View.GONE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_product_unavailable)
                        .visibility = View.VISIBLE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_adjust_alert)
                        .visibility = View.GONE
            }

            (alertItem.listPrice != null && alertItem.listPrice!! <= 0.0) -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_product_info_content)
                        .visibility = View.GONE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_product_unavailable)
                        .visibility = View.VISIBLE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_adjust_alert)
                        .visibility = View.GONE
            }

            else -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_product_info_content)
                        .visibility = View.VISIBLE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_product_unavailable)
                        .visibility = View.GONE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_adjust_alert)
                        .visibility = View.VISIBLE
            }
        }

        // The price difference is computed only when both the current price and the price at
        // creation are known.
        if (alertItem.listPrice != null && alertItem.productPriceAtCreation != null) {
            bindPriceDifference(alertItem.listPrice!!, alertItem.productPriceAtCreation!!, itemView)
            bindPercentVariation(
                    alertItem.listPrice!!,
                    alertItem.productPriceAtCreation!!,
                    itemView
            )
        } else {
            // Resetting to 0 keeps a previous row's value from leaking into this row's snapshot,
            // so its clicks report the default label.
            percentVariation = 0
            itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                    View.GONE
        }

        // Must run after the price binding, because bindClickListeners snapshots the
        // percentVariation that this row just set.
        bindClickListeners(alertItem, itemView, pos)
        bindNotificationSwitch(alertItem, itemView)
        bindStatusBanner(alertItem, itemView)
    }

    private fun bindClickListeners(
            alert: UserAlertDTO.AlertContentDTO,
            itemView: View,
            pos: Int
    ) {
        // Snapshot of this row's variation. Each handler restores it, because by click time
        // percentVariation holds whichever row was bound last.
        val rowVariation = percentVariation

        itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_adjust_alert)
                .setOnClickListener {
                    percentVariation = rowVariation
                    sendPriceEvent(context?.getString(R.string.ga_event_action_edit_click_button))
                    // The non-null assertions throw when name or price is missing; the catch then
                    // skips only this analytics event, and the callback below still runs.
                    try {
                        val data = AnalyticsHelper.instance.getAlert().alert(
                                AnalyticsHelper.instance.productCardActionCompanion.adjust,
                                null,
                                alert.productName!!,
                                alert.listPrice!!,
                                pos,
                                AnalyticsHelper.instance.resolveFlag(
                                        AppEvents,
                                        false
                                ),
                                AnalyticsHelper.instance.resolveFlag(
                                        AppEvents,
                                        false
                                )
                        )
                        AnalyticsHelper.instance.sendEvent(data, itemView.context)
                    } catch (exception: Exception) {
                    }

                    // The edit callback fires only for alerts with a product id.
                    alert.productId?.let {
                        onClickChangeAlert(it, alert.productName, alert.listPrice)
                    }
                }

        itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_delete).setOnClickListener {
            // The detailed delete event is sent only for a known price of zero or more, so a
            // missing price skips it, and the general price event below is still sent.
            if (alert.listPrice != null && alert.listPrice!! >= 0) {
                AnalyticsHelper.instance.trackEventWithLabel(context,
                        context?.getString(R.string.ga_category_alerts),
                        context?.getString(R.string.ga_event_action_delete_click_button),
                        context?.getString(R.string.ga_labels_unavailable))
                try {
                    val data = AnalyticsHelper.instance.getAlert().alert(AnalyticsHelper.instance.productCardActionCompanion.exclude,
                            null,
                            alert.productName!!, alert.listPrice!!, pos,
                            AnalyticsHelper.instance.resolveFlag(AppEvents, false),
                            AnalyticsHelper.instance.resolveFlag(AppEvents, false))
                    AnalyticsHelper.instance.sendEvent(data, itemView.context)
                } catch (exception: java.lang.Exception) {

                }
            }
            percentVariation = rowVariation
            sendPriceEvent(context?.getString(R.string.ga_event_action_delete_click_button))

            // Without a product id nothing is animated or removed.
            alert.productId?.let {
                val anim: Animation =
                        AnimationUtils.loadAnimation(itemView.context, R.anim.slide_out_right)
                // The fixed 500 ms duration replaces whatever duration the slide_out_right
                // resource declares.
                anim.duration = 500
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Uses the list index captured at bind time, so the entry removed is the
                        // one at that index when the animation ends.
                        removeAlert(pos)
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
                itemView.startAnimation(anim)
            }
        }

        // A tap anywhere on the card sends the card event and, when a product id exists, opens the
        // alert through onClickAlert.
        itemView.setOnClickListener {
            percentVariation = rowVariation
            sendPriceEvent(context?.getString(R.string.ga_event_action_card_click_link))

            try {
                val data = AnalyticsHelper.instance.getAlert().alert(
                        AnalyticsHelper.instance.productCardActionCompanion.card,
                        null,
                        alert.productName!!,
                        alert.listPrice!!,
                        pos,
                        AnalyticsHelper.instance.resolveFlag(
                                AppEvents,
                                false
                        ),
                        AnalyticsHelper.instance.resolveFlag(
                                AppEvents,
                                false
                        )
                )
                AnalyticsHelper.instance.sendEvent(data, itemView.context)
            } catch (exception: Exception) {
            }

            alert.productId?.let { onClickAlert(it) }
        }

        // The tooltip's right part sits under the icon: x is shifted 275 dp left of the icon
        // centre, and y comes from bindTooltip.
        itemView.bindTooltip { x, y ->
            itemView.findViewById<View>(ViewIds.user_alert_item_tooltip)
                    .apply {
                        showView()
                        this.x = x - ViewHelper.instance.dpToPx(this@UserAlertAdapter.context, 275)
                        this.y = y
                    }
            // A Handler with no arguments posts to the current thread's looper, so the tooltip
            // hides 3000 ms after each tap, even if it was tapped again in between.
            Handler().postDelayed({
                itemView.hideTooltip()
            }, 3000)
        }
    }

    /**
     * Hides this row's tooltip view; the receiver is the row's itemView.
     */
    private fun View.hideTooltip() {
        findViewById<View>(ViewIds.user_alert_item_tooltip).makeGone()
    }

    /**
     * The icon is looked up again inside the listener, so the coordinates use its current position
     * and size at tap time.
     */
    private fun View.bindTooltip(openModal: (x: Float, y: Float) -> Unit) {

        findViewById<AppCompatImageView>(ViewIds.user_alert_item_tooltip_icon).setOnClickListener {
            val icon =
                    findViewById<AppCompatImageView>(ViewIds.user_alert_item_tooltip_icon)
            // The anchor is the icon's horizontal centre and a point 6 dp above its bottom edge,
            // both in the parent layout's coordinates.
            openModal(
                    icon.x + icon.width / 2,
                    icon.y + icon.height -
                            ViewHelper.instance.dpToPx(this@UserAlertAdapter.context, 6)
            )
        }
    }

    private fun bindNotificationSwitch(alert: UserAlertDTO.AlertContentDTO, itemView: View) {
        val notificationSwitch = itemView.findViewById<SwitchCompat>(ViewIds.user_alert_item_notification_switch)
        // The listener is detached before isChecked is set, so restoring the state on a recycled
        // row does not fire the previous or the new callback.
        notificationSwitch.setOnCheckedChangeListener(null)
        notificationSwitch.isChecked = alert.notify
        notificationSwitch
                .setOnCheckedChangeListener { _, isChecked ->
                    alert.productId?.let { productId ->
                        AnalyticsHelper.instance.trackEventWithLabel(
                                context,
                                context?.getString(R.string.ga_category_alerts),
                                context?.getString(R.string.ga_event_action_notification_click_switch),
                                context?.getString(R.string.ga_labels_notification_card)
                        )
                        // Passes the new state with the target and list prices, so the caller can
                        // persist the change.
                        onSwitchStateChanged(
                                productId, isChecked, alert.targetPrice, alert.listPrice
                        )

                        itemView
                                .findViewById<AppCompatTextView>(ViewIds.user_alert_item_disabled_notification_banner_text)
                                .let {
                                    // Only the text changes here; the status banner's visibility
                                    // is re-evaluated on the next bind.
                                    it.text = if (isChecked) "Alerta ativado" else "Alerta Desativado"
                                }
                    }
                }
    }

    /**
     * At most one status banner shows, and a disabled notification takes priority over a reached
     * target.
     */
    private fun bindStatusBanner(alert: UserAlertDTO.AlertContentDTO, itemView: View) {

        // Hidden first, so a row with notifications on whose target is not reached shows no status
        // banner.
        itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_status_banner)
                .visibility = View.GONE

        when {

            alert.notify.not() -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_status_banner)
                        .visibility = View.VISIBLE

                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_disabled_notification_banner)
                        .visibility = View.VISIBLE

                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_reached_alert_banner)
                        .visibility = View.GONE
            }

            // The target counts as reached when the list price is at or below it: target 100 and
            // price 95 shows the reached banner.
            alert.targetPrice != null && alert.listPrice != null &&
                    alert.listPrice!! <= alert.targetPrice!! -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_status_banner)
                        .visibility = View.VISIBLE

                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_disabled_notification_banner)
                        .visibility = View.GONE

                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_reached_alert_banner)
                        .visibility = View.VISIBLE
            }
        }
    }

    private fun bindPriceDifference(
            actualPrice: Double,
            priceCreatedAlert: Double,
            itemView: View
    ) {

        // Positive when the price rose since the alert was created; only its magnitude is
        // displayed.
        val diff = actualPrice - priceCreatedAlert
        // Hidden first, so equal prices leave the container hidden; bindPercentVariation may show
        // or hide it again afterwards.
        itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                View.GONE

        val formattedDiff = FormatUtils.instance.formatCurrencyDefault(diff.absoluteValue, null)


        when {

            actualPrice > priceCreatedAlert -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                        View.VISIBLE

                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_percent_variation_complement).text =
                        "($formattedDiff mais caro)"
            }

            actualPrice < priceCreatedAlert -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                        View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_percent_variation_complement).text =
                        "($formattedDiff mais barato)"
            }
        }
    }

    /**
     * Runs after bindPriceDifference and decides the container's final visibility, so a difference
     * text can be set and still stay hidden.
     */
    private fun bindPercentVariation(
            actualPrice: Double,
            priceCreatedAlert: Double,
            itemView: View
    ) {
        // toInt truncates toward zero: 95 against 100 gives -5, shown as a 5% drop. A change of
        // 100.5 against 100 gives 0, which hides the container. An infinite ratio becomes
        // Int.MAX_VALUE and NaN becomes 0.
        percentVariation = (computeRatio(actualPrice, priceCreatedAlert) * 100).toInt()

        when {
            percentVariation < 0 -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                        View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_percent_variation).text =
                        "Caiu ${percentVariation.absoluteValue}% desde que foi criado"

                // A price drop is coloured positive and a rise critical. The colour is set only
                // once a context exists, so before that a recycled row may keep its old colour.
                context?.let {
                    itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_percent_variation)
                            .setTextColor(ContextCompat.getColor(it, R.color.positive))
                }
            }


            percentVariation == 0 -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                        View.GONE
            }

            else -> {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.user_alert_item_percent_variation_container).visibility =
                        View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_percent_variation).text =
                        "Subiu ${percentVariation.absoluteValue}% desde que foi criado"
                context?.let {
                    itemView.findViewById<AppCompatTextView>(ViewIds.user_alert_item_percent_variation)
                            .setTextColor(ContextCompat.getColor(it, R.color.critical))
                }
            }
        }
    }

    /**
     * Picks the analytics label from the sign of percentVariation: rise, drop, or default for
     * zero. Callers set percentVariation to their row's snapshot before calling this.
     */
    private fun sendPriceEvent(action: String?) {
        when {
            percentVariation > 0 -> {
                AnalyticsHelper.instance.trackEventWithLabel(
                        context,
                        context?.getString(R.string.ga_category_alerts),
                        action,
                        context?.getString(R.string.ga_labels_high_price_card)
                )
            }

            percentVariation < 0 -> {
                AnalyticsHelper.instance.trackEventWithLabel(
                        context,
                        context?.getString(R.string.ga_category_alerts),
                        action,
                        context?.getString(R.string.ga_labels_low_price_card)
                )
            }

            else -> {
                AnalyticsHelper.instance.trackEventWithLabel(
                        context,
                        context?.getString(R.string.ga_category_alerts),
                        action,
                        context?.getString(R.string.ga_labels_default)
                )
            }
        }
    }
}
