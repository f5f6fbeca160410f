/*
 * Binds a list of featured offer cards into hero card views, showing image, title, current and
 * struck-through original price, a discount tag, a live countdown to the offer's expiration, the
 * cashback rate and scope, and the seller name. onCreateViewHolder inflates each card and
 * onBindViewHolder fills it. When a card has an expiration timestamp, binding calls
 * startCountdown, which runs a one-second CountDownTimer that rewrites the tag text through
 * formatDuration. Timers are kept per card view so that rebinding a recycled view cancels its old
 * countdown first.
 */
package app.bestdeal

import android.app.Activity
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.CashbackFormula.ModalityCashbackType
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.FeaturedOfferCard
import com.galsalin.zoomnetwork.util.AlgoliaDataHelper
import app.format.FormatUtils
import product.holders.ItemViewHolder
import app.ids5.LayoutIds
import ids.ViewIds
import app.image.ImageLoader
import app.ui.makeInvisible
import app.ui.showView
import java.util.concurrent.TimeUnit

class BestDealHeroAdapter(
    private val activity: Activity?,
    private val items: MutableList<FeaturedOfferCard>?,
    private val onClickItem: (com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO?, Int) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Keyed by card view, so each view holds at most one timer; entries are replaced on rebind,
     * and finished timers stay here until their view is bound again.
     */
    private val timers = HashMap<View, CountDownTimer>()

    /**
     * Peels off days, hours, minutes and seconds by subtracting each larger unit in turn, e.g.
     * 90,061,000 ms is 1 day, 1 h, 1 min, 1 s and prints "25:01:01"; negative input throws
     * IllegalArgumentException and zero prints "00:00:00".
     */
    private fun formatDuration(millis: Long): String {
        require(millis >= 0) { "Duration must be greater than zero!" }

        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val millisAfterDays = millis - TimeUnit.DAYS.toMillis(days)
        val hours = TimeUnit.MILLISECONDS.toHours(millisAfterDays)
        val millisAfterHours = millisAfterDays - TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisAfterHours)
        val millisAfterMinutes = millisAfterHours - TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisAfterMinutes)

        // Hours include the full days, formatted as HH:mm:ss
        val sb = StringBuilder(64)
        // %02d only pads, so totals above 99 hours print with three or more digits.
        sb.append(String.format("%02d", (days * 24 + hours).toInt()))
        sb.append(":")
        sb.append(String.format("%02d", minutes.toInt()))
        sb.append(":")
        sb.append(String.format("%02d", seconds.toInt()))
        return sb.toString()
    }

    /**
     * duration is an absolute epoch-millisecond expiration, not a length: the remaining time is it
     * minus now, e.g. an expiration 5,000 ms away ticks with about 5,000, 4,000 and so on.
     */
    private fun startCountdown(duration: Long, productCardContainer: View) {
        var timer: CountDownTimer? = null

        // If building or starting the timer throws, the timer is cancelled and the tag hidden so
        // no stale countdown shows.
        try {
            val countdownMillis = (duration - System.currentTimeMillis())
            timer = object : CountDownTimer(countdownMillis, 1_000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Once the activity is gone or finishing, ticks stop touching views and the
                    // timer cancels itself through the captured variable, which is already set by
                    // the time any tick runs.
                    if (activity != null && !activity.isFinishing) {
                        // The countdown writes into the same tag and text view as the discount
                        // label, so after the first tick the "OFF" text set during binding is
                        // replaced by the time left, and the tag is shown even for cards without a
                        // discount.
                        productCardContainer.findViewById<LinearLayoutCompat>(ViewIds.ll_tag_hero).showView()
                        val countdown = productCardContainer.findViewById<TextView>(ViewIds.tv_percentage_hero)
                        countdown.text = formatDuration(millisUntilFinished)
                    } else {
                        timer?.cancel()
                    }
                }

                // Hides the tag at expiry; unlike onTick this does not check the activity state.
                override fun onFinish() {
                    productCardContainer.findViewById<LinearLayoutCompat>(ViewIds.ll_tag_hero).makeInvisible()
                }
            }
            timer.start()
            // Recorded so that the next bind of this view can cancel it.
            timers[productCardContainer] = timer
        } catch (e: Exception) {
            timer?.cancel()
            e.message
            val backgroundCard =
                productCardContainer.findViewById<LinearLayoutCompat>(ViewIds.ll_tag_hero)
            backgroundCard.makeInvisible()
        }
    }

    /**
     * With a null list or card, price and discount fall back to zero, the tags are hidden and the
     * cashback scope shows the store-wide text.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val containerCardView = holder.view
        val card = items?.get(position)
        val cashbackPercent = card?.cashback?.formula?.cashbackRate
        val productImageView =
            containerCardView.findViewById<AppCompatImageView>(ViewIds.product_card_image_hero)
        ImageLoader.loadImage(activity, card?.getImageUrl(), productImageView)
        val titleTextView = containerCardView.findViewById<TextView>(ViewIds.tv_title_hero)
        titleTextView.text = card?.offer?.name

        // Price and discount
        val finalPrice = card?.salesCondition?.getBasePrice() ?: 0f
        val lowerPercentage = card?.salesCondition?.getLoweringPercentage() ?: 0f

        // Price before the lowering percentage was applied
        val originalPrice = (finalPrice * 100) / (100 - lowerPercentage)

        val finalPriceTextView =
            containerCardView.findViewById<AppCompatTextView>(ViewIds.product_card_price_hero)
        finalPriceTextView.text = FormatUtils.formatCurrencyDefault(finalPrice, null)

        // The old price and tag are shown only when the lowering percentage is present and
        // non-zero; the strike-through flag is OR-ed in, so repeated binds leave it set.
        if (card?.salesCondition?.getLoweringPercentage() != null && card.salesCondition?.getLoweringPercentage() != 0f) {
            val originalPriceTextView =
                containerCardView.findViewById<AppCompatTextView>(ViewIds.product_card_price_old_hero)
            originalPriceTextView.text = FormatUtils.formatCurrencyDefault(originalPrice, null)
            originalPriceTextView.showView()
            containerCardView.findViewById<LinearLayoutCompat>(ViewIds.ll_tag_hero).showView()
            originalPriceTextView.paintFlags =
                originalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            val percentageTextView =
                containerCardView.findViewById<TextView>(ViewIds.tv_percentage_hero)
            percentageTextView.text =
                "${FormatUtils.formatPercentWhole(card.salesCondition?.getLoweringPercentage())} OFF"
        } else {
            val backgroundCard =
                containerCardView.findViewById<LinearLayoutCompat>(ViewIds.ll_tag_hero)
            backgroundCard.makeInvisible()
            val oldPrice =
                containerCardView.findViewById<AppCompatTextView>(ViewIds.product_card_price_old_hero)
            oldPrice.makeInvisible()
        }

        // Stops any countdown left from the previous item bound to this recycled view before a new
        // one may start; without this, an old offer's timer would keep writing into this card.
        timers.remove(containerCardView)?.cancel()
        card?.expirationTimestamp?.let {
            startCountdown(it.toLong(), containerCardView)
        }

        // Cashback is shown only when a rate exists; otherwise the block is hidden rather than
        // left with stale text from a recycled view.
        if (cashbackPercent != null) {
            val cashback =
                containerCardView.findViewById<TextView>(ViewIds.tv_cashback_percentage_hero)
            cashback.text = "${FormatUtils.formatPercent(cashbackPercent)} de volta"
            containerCardView.findViewById<LinearLayoutCompat>(ViewIds.ll_cashback_hero).showView()
        } else {
            val cashbackBackground =
                containerCardView.findViewById<LinearLayoutCompat>(ViewIds.ll_cashback_hero)
            cashbackBackground.makeInvisible()
        }

        val cashbackTpe =
            containerCardView.findViewById<TextView>(ViewIds.tv_cashback_type)

        // A null card, a null formula or any other modality falls through to the store-wide label.
        when (card?.cashback?.formula?.modalityCashbackType) {
            ModalityCashbackType.OFFER -> {
                cashbackTpe.text = "só nesta oferta"
            }

            ModalityCashbackType.CATEGORY -> {
                cashbackTpe.text = "na categoria"
            }

            else -> {
                cashbackTpe.text = "na loja toda"
            }

        }
        val nameStore =
            containerCardView.findViewById<AppCompatTextView>(ViewIds.product_card_name_store_hero)
        nameStore.text = "menor preço via ${card?.seller?.name}"

        val btn = holder.view.findViewById<LinearLayoutCompat>(ViewIds.ll_hero_btn)
        // The listener captures this bind's card and position, and each rebind replaces it.
        btn.setOnClickListener { view ->
            onClickItem(AlgoliaDataHelper.fromFeaturedCard(activity, card), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val containerCardView =
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.product_best_deal_hero, parent, false)
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return ItemViewHolder(containerCardView)
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount() = items?.size ?: 0
}
