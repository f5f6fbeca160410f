/*
 * Shows a product's rating, review count and a horizontal strip of comments inside a product page.
 * The setup method fills it in one pass from the page DTO. It registers the cell, copies the DTO
 * fields, hands the rating and comments to the presenter, then binds the text, button and list.
 * showProgress and hideProgress hide and show the whole cell, and setRatingStars fills the stars,
 * as RatingView callbacks. refresh sends menu-selection and one-time view-area events as the cell
 * scrolls. Both the see-all button and a comment click open the review screen.
 */
package com.galsalin.rating.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comments.CommentsAdapter
import app.format.ViewHelper
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import app.rating.RatingPresenter
import rating.RatingPresenterImpl
import app.rating.RatingView
import res.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.resources9.StringRes
import app.theme.ProductPageCellRegistry
import app.ui.getScreenLocation
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView
import analytics2.AnalyticsHelper
import com.galsalin.review.ui.ProductReviewActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.rating.RatingStars
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO

class RatingCellView : FrameLayout, RatingView, ProductPageCellRegistry.ProductPageCell {

    private var ratingViewTracked = false
    private var productName: String? = null
    private var productId: Int? = 0
    /**
     * setup appends to this list, and the same instance is handed to the presenter, the see-all
     * button and the adapter.
     */
    private var comments = mutableListOf<CommentApiDTO>()
    private var ratingValue: Float? = 0f
    private var commentsCount: Int? = 0
    /**
     * Filled by findCachedView. Only views that were actually found are stored, so an id missing
     * from the layout is searched again on every call.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Root of the inflated rating_cell layout. The text and star setters search inside it directly
     * instead of going through the cache.
     */
    private var cellView: View? = null

    private val presenter: RatingPresenter by lazy {
        RatingPresenter(this)
    }

    private val commentsAdapter: CommentsAdapter by lazy {
        // The lambda reads the fields at click time, so it uses whatever setup stored last.
        CommentsAdapter(onClick = { launchReviews(productId, commentsCount, comments) })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun launchReviews(productId: Int?, ratingCount: Int?, comments: List<CommentApiDTO>?) {
        AnalyticsHelper
            .trackEventWithLabel(context,
                context.getString(StringIds.ga_category_product),
                context.getString(StringIds.ga_event_action_rating_click_link),
                productName
            )
        // A missing rating is sent as -1, which the review screen's header treats as no rating and
        // leaves unset.
        ProductReviewActivity.launch(context, ratingValue ?: -1F, comments, ratingCount, productId)
    }

    private fun initView() {
        // Inflated without a parent so it can be attached with addView. The cell starts gone and
        // becomes visible only when hideProgress runs.
        cellView = View.inflate(context, LayoutIds.rating_cell, null)
        makeGone(this)
        addView(cellView)
        // Must follow addView, because findCachedView searches this view's own hierarchy for the
        // RecyclerView.
        setupRecycler()
    }

    private fun setupRecycler() {
        findCachedView<RecyclerView>(
            ResourceIds.rating_cell_recycler_view)!!
            .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findCachedView<RecyclerView>(
            ResourceIds.rating_cell_recycler_view)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dx is the distance of a single scroll callback, not of the whole gesture, so
                    // one swipe may log several events or none. Moves between -50 and 50 pixels
                    // are ignored, and a positive dx logs the left-swipe action.
                    if (dx > 50) {
                        AnalyticsHelper
                            .trackEventWithLabel(context,
                                getSourceScreen(this@RatingCellView),
                                context.getString(StringIds.ga_event_action_swipe_rating_reviews_left),
                                productName
                            )
                    } else if (dx < -50) {
                        AnalyticsHelper
                            .trackEventWithLabel(context,
                                getSourceScreen(this@RatingCellView),
                                context.getString(StringIds.ga_event_action_swipe_rating_reviews_right),
                                productName
                            )
                    }
                }
            })
        findCachedView<RecyclerView>(
            ResourceIds.rating_cell_recycler_view)!!.adapter = commentsAdapter
    }


    private fun setRatingPercentText(rating: Float?) {
        val ratingValue: Float? = if (rating != null) {
            // Truncates to two decimals instead of rounding: 4.678 becomes 467.8, is floored to
            // 467, and is shown as 4.67. A null rating leaves the text empty.
            Math.floor((rating * 100).toDouble()).toFloat() / 100
        } else null
        cellView?.findViewById<TextView>(
            ResourceIds.rating_cell_rating)!!.run {
            this.text = ratingValue?.toString() ?: ""
        }
    }

    override fun refresh() {
        // Selects the review menu entry once the cell is fully visible in the upper half of the screen
        val screenTop = getScreenLocation().y
        // The top is compared with half the whole display height. On a 2000-pixel screen the
        // cell's top must be above y=1000, and the cell must also be fully visible.
        if (screenTop != null && screenTop < Resources.getSystem().displayMetrics.heightPixels/2
                && ViewHelper.getVisiblePercent(this) >= 100)
        {
            MenuEventBus.notifyMenuSelected(ProductMenuItem.USER_REVIEW)
        }
        // The rating area view is tracked only once
        if (ViewHelper.getVisiblePercent(this) >= 50 && !ratingViewTracked) {
            // Set before sending, so later refresh calls skip the event even while the cell stays
            // on screen.
            ratingViewTracked = true
            AnalyticsHelper.trackEventWithLabel(
                context,
                context.getString(StringRes.ga_category_product),
                context.getString(StringRes.ga_event_action_rating_view_area),
                productName
            )
        }
    }

    fun setup(dto: ProductPageDTO?) {
        ProductPageCellRegistry.register(this)
        this.productId = dto?.product?.id
        this.commentsCount = dto?.userReview?.countOfComments
        this.ratingValue = dto?.userReview?.rating
        this.productName = dto?.product?.name
        // Only CommentApiDTO entries are kept. They are appended to any comments already held
        // rather than replacing them.
        dto?.userReview?.comments?.let { comments.addAll(it.filterIsInstance<CommentApiDTO>()) }
        // The presenter gets the rating and comments before the views are bound. The adapter
        // receives the full accumulated list last.
        presenter.onRatingsChanged(this.ratingValue, this.comments)
        bindSeeAllButton(this.productId, this.commentsCount, this.comments)
        setRatingPercentText(ratingValue)
        setRatingCount(this.commentsCount)
        commentsAdapter.addComments(this.comments)
    }

    /**
     * Unlike the adapter's click handler, this listener captures the values passed in at setup.
     * The list is the same mutable instance, so later additions still reach the review screen.
     */
    private fun bindSeeAllButton(productId: Int?, commentsCount: Int?, comments: MutableList<CommentApiDTO>?) {
        findCachedView<ButtonDS>(
            ResourceIds.rating_cell_see_all_reviews_button)!!
            .setOnClickListener { launchReviews(productId, commentsCount, comments) }
    }

    override fun showProgress() {
        makeGone(this)
    }
    override fun hideProgress() {
        showView(this)
    }

    /**
     * Looks in the cache first, then in this view's hierarchy. The cast is unchecked, and callers
     * here apply !!, so an id absent from the layout throws a NullPointerException.
     */
    private fun <T : View> findCachedView(viewId: Int): T? {
        var view: T? = viewCache[viewId] as? T
        if (view == null) {
            view = findViewById<T>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Does nothing if the counter view is missing from the inflated layout.
     */
    fun setRatingCount(reviewsCount: Int?) {
        cellView?.findViewById<AppCompatTextView>(
            ResourceIds.rating_cell_comments_counter)?.let {
            it.text = context.getString(StringIds.reviews_count, reviewsCount.toString()) }
    }

    /**
     * Looks up the star widget under the rating_cell id. If no RatingStars is found there, the
     * call does nothing.
     */
    override  fun setRatingStars(rating: Float?) {
        cellView?.findViewById<RatingStars>(
            ResourceIds.rating_cell)?.let { it.setRating(rating)}
    }
}
