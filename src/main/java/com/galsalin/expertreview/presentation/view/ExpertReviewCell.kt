/*
 * A product-page cell that summarizes an expert review with a score badge, title, author,
 * description and avatar, and opens the full review when tapped. It is added hidden. setup shows
 * it only when both remote flags are on and the data has a product id and an expertReview. It then
 * stores the data, registers with ProductPageCellRegistry, binds the views and sets the click
 * listener. In every other case setup hides the cell. openFullReview reads the product stored by
 * setup, so it does nothing before a successful setup. refresh mirrors the expert-contact cell but
 * selects EXPERT_REVIEW and logs its own view event once.
 */
package com.galsalin.expertreview.presentation.view

import analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.theme.ProductPageCellRegistry
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.score.Score
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import app.res.AnimRes
import app.image.ImageLoader
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import productres.ProductStrings
import reviewres.LayoutIds
import app.res2.StringIds
import reviewres.ViewIds
import app.routing.IntentNavigator
import app.ui.getScreenLocation
import app.ui.makeGone
import app.ui.showView
import app.format.ViewHelper

class ExpertReviewCell(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ProductPageCellRegistry.ProductPageCell {

    /**
     * Inflated with no parent and added in init; the click listener goes on this inner view, not
     * on the frame.
     */
    private val cellView = View.inflate(context, LayoutIds.expert_review_cell, null)

    /**
     * The value type is nullable, but findCachedView stores only non-null views.
     */
    var viewCache = mutableMapOf<Int, View?>()
    private var eventLabel: String? = null
    private var impressionLogged = false
    private var productId: Int? = null
    private var product: ProductPageDTO? = null
    private var expert: ExpertDTO? = null

    init {
        addView(cellView)
        makeGone()
    }

    /**
     * A missing rating becomes 0f and counts as no rating; for example, 4.5 shows the container,
     * sets the score and takes its background from scoreShape(4.5).
     */
    private fun bindReview(data: ProductPageDTO?) {
        val score = data?.expertReview?.expertRating ?: 0f
        (findCachedView(ViewIds.expert_tested_container) as LinearLayout).makeGone()
        (findCachedView(ViewIds.expert_score) as Score).setup(null)
        // Badge state was reset just above, so a rebind without a rating clears an earlier score.
        if (score > 0) {
            (findCachedView(ViewIds.expert_tested_container) as LinearLayout).showView()
            (findCachedView(ViewIds.expert_score) as Score).setup(score)
            (findCachedView(ViewIds.expert_tested_container) as LinearLayout).background = context?.let { ContextCompat.getDrawable(it, (findCachedView(ViewIds.expert_score) as Score).scoreShape(score)) }
        }
        (findCachedView(ViewIds.expert_product) as AppCompatTextView).text = data?.expertReview?.title
        (findCachedView(ViewIds.expert_name) as AppCompatTextView).text = data?.expertReview?.expertAuthor
        // A null or empty description hides the category text; the text is still assigned
        // afterwards.
        data?.expertReview?.expertDescription.also {
            if (it.isNullOrEmpty()) {
                (findCachedView(ViewIds.expert_category) as AppCompatTextView).visibility = View.GONE
            }
        }
        (findCachedView(ViewIds.expert_category) as AppCompatTextView).text = data?.expertReview?.expertDescription
        // The avatar loads only when a URL is present; otherwise the view keeps its current image.
        data?.expertReview?.expertAvatar?.let { ImageLoader.loadCircle(context, it, findCachedView(ViewIds.expert_avatar) as AppCompatImageView) }
    }

    fun setup(data: ProductPageDTO? = null) {
        // Both flags must be true; either one off hides the cell.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES") && RemoteConfig.getInstance().getBoolean("ENABLE_EXPERT_REVIEW")) {

            data?.product?.id?.let { productId ->
                if (productId != null && data.expertReview != null) {
                    // Stored before binding so openFullReview can read it later.
                    this.product = data
                    this.productId = productId
                    ProductPageCellRegistry.register(this)
                    this.showView()
                    this.eventLabel = data.product?.name
                    this.bindReview(data)
                    cellView?.setOnClickListener(OnClickListener { view -> this.onCellClick(view) })
                    // Returning skips the makeGone below; any failed condition falls through to
                    // it.
                    return
                }
            }

        }
        makeGone()
    }

    /**
     * The clicked view is not used.
     */
    private fun onCellClick(view: View?) {
        openFullReview()
    }

    /**
     * Public, so it can be called directly and not only from a tap; it needs a stored product with
     * an expertReview.
     */
    fun openFullReview() {
        product?.let {
            if (it.expertReview != null) {
                val intent = IntentNavigator.productExpertReviewIntent(context)
                // The page DTO, id, expert and review go under fixed extra keys.
                intent.putExtra("product", product)
                intent.putExtra("product_id", productId)
                intent.putExtra("expert", expert)
                intent.putExtra("article.intent.string", product?.expertReview)
                context?.startActivity(intent)
                (context as? Activity)?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
                AnalyticsHelper.trackEventWithLabel(context, context?.getString(StringIds.ga_category_product), context?.getString(StringIds.ga_event_action_expert_analysis_click_link), eventLabel)
                // Any missing category, name or best-offer price makes a `!!` throw; the catch
                // drops this event, but the screen has already opened.
                try {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.getProd().fullExpertAnalysisClick("", product?.product!!.categoryId, product?.product!!.name!!, product?.offers!!.bestOffer!!.salesCondition!!.price!!),
                        context
                    )
                } catch (e: Exception) {
                    // analytics failures are ignored
                }
            }
        }
    }

    override fun refresh() {
        val location = getScreenLocation().y
        // Same mid-screen and full-visibility rule as the expert-contact cell.
        if (location != null && location < Resources.getSystem().displayMetrics.heightPixels / 2) {
            if (ViewHelper.getVisiblePercent(this) >= 100) {
                MenuEventBus.notifyMenuSelected(ProductMenuItem.EXPERT_REVIEW)
            }
        }
        // The impressionLogged flag makes this fire only once.
        if (ViewHelper.getVisiblePercent(this) >= 50 && !impressionLogged) {
            impressionLogged = true
            AnalyticsHelper.trackCategoryEvent(context, context.getString(ProductStrings.ga_category_product), context.getString(ProductStrings.ga_event_action_expert_analysis_view_area), eventLabel)
        }
    }

    /**
     * Lookups that find nothing are retried on each call.
     */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }
}
