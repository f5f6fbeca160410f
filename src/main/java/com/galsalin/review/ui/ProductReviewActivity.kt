/*
 * Shows the full list of a product's reviews. Launcher.launch opens it, packing the rating, count,
 * product id and first comments into intent extras. onCreate inflates the layout, and setupToolbar
 * reads those extras back. It then calls the presenter's onItemAdded with the product id, the
 * default sort label and 1, and fills the list with the comments from the intent. ScrollListener
 * asks for further pages through loadMoreComments. showItems appends delivered comments, while
 * showLoading and hideLoading toggle the progress bar.
 */
package com.galsalin.review.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.format.ViewHelper
import app.listing.CartListener
import app.listing.ProductCommentsPresenter
import app.listing.ProductListView
import res.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.resources3.ColorIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import product.review.CommentAdapter

class ProductReviewActivity : BaseActivity(), ProductListView {

    private val recyclerView by lazy { findViewById<RecyclerView>(
        ResourceIds.product_review_comments_recyclerview) }

    private val commentsAdapter by lazy { CommentAdapter() }

    private val sortPresenter: CartListener by lazy {
        ProductCommentsPresenter(this, ProductCommentsRequestDTO()) }

    private var comments: List<CommentApiDTO>? = null
    private var rating: Float? = null
    private var productId: Int? = 0
    private var commentsCount: Int? = 0

    private fun setupRecycler() {
        recyclerView.adapter = commentsAdapter
        this.commentsAdapter.addItems(this.comments)
        // ScrollListener casts the layout manager to LinearLayoutManager, so the layout must
        // already give this RecyclerView one.
        val listener = ScrollListener(this, recyclerView.layoutManager)
        listener.setVisibleThreshold(3)
        recyclerView.addOnScrollListener(listener)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(
            ResourceIds.product_review_toolbar)
        (initActionBar(toolbar, StringIds.product_section_ratings))

        val color = ContextCompat.getColor(this, ColorIds.neutral_high_light)
        ViewHelper.setStatusBarColor(this, color)
        findViewById<Toolbar>(
            ResourceIds.product_review_toolbar).setBackgroundColor(color)

        // Missing or null extras fall back to defaults: product id -1, count 0, rating -1 and
        // comments null.
        intent?.let {
            this.productId = it.getIntExtra("product_id", -1)
            this.commentsCount = it.getIntExtra("review_comments_count", 0)
            this.comments = it.getSerializableExtra("review_comments_list")
                as? List<CommentApiDTO>
            this.rating = it.getFloatExtra("review_comments_rating", -1f)
        }
        // Runs only after the extras are read, since the header depends on rating and
        // commentsCount.
        showRatingHeader()
    }

    private fun loadMore() {
        // Passes how many comments are already shown and the total. If there is no total, the call
        // is skipped.
        sortPresenter.onQuantityChanged(commentsAdapter.itemCount, (this.commentsCount?: return))
    }

    private fun showRatingHeader() {
        // A null, zero or negative rating, including the -1 default, leaves the header views
        // untouched.
        val rating = this.rating ?: return
        if (rating <= 0F) {
            return
        }

        findViewById<AppCompatTextView>(
            ResourceIds.product_review_rating).text = "$rating"
        findViewById<AppCompatTextView>(
            ResourceIds.product_review_comments_count).text = "$commentsCount avaliações"
    }

    override fun getScreenName(): String {
        return "prod_review_activity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_product_review)
        // setContentView must come first for the findViewById lookups. setupToolbar must precede
        // the presenter call and setupRecycler, because it is where productId and comments are
        // read from the intent.
        setupToolbar()
        sortPresenter.onItemAdded(this.productId,
            getString(StringIds.default_sortorder_label), 1)
        setupRecycler()
    }

    override fun showError(message: String?) {}

    override fun showItems(items: MutableList<Any?>?) {
        // Null entries are dropped and the rest are appended after the comments already shown.
        items?.let { this.commentsAdapter.addItems(it.filterNotNull()) }
    }

    override fun showLoading() {
        findViewById<LinearLayout>(ResourceIds.product_review_comments_tab_progressBar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<LinearLayout>(ResourceIds.product_review_comments_tab_progressBar).visibility = View.GONE
    }

    override fun canLoadMore(): Boolean {
        return this.isFinishing
    }

    companion object Launcher {
        fun launch(context: Context, rating: Float?,
                   comments: List<CommentApiDTO>?,
                   commentsCount: Int?, productId: Int?) {
            val intent = Intent(context, ProductReviewActivity::class.java)
                .apply {
                    // Every value goes in as a Serializable. getIntExtra and getFloatExtra then
                    // read back the boxed numbers, and a null value reads as the default.
                    putExtra("review_comments_list", comments as java.io.Serializable)
                    putExtra("product_id", productId as java.io.Serializable?)
                    putExtra("review_comments_count", commentsCount as java.io.Serializable?)
                    putExtra("review_comments_rating", rating as java.io.Serializable?)
                }
            context.startActivity(intent)
        }

        fun loadMoreComments(activity: ProductReviewActivity) {
            // Gives ScrollListener access to the private loadMore.
            activity.loadMore()
        }
    }
}
