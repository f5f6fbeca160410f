/*
 * Forwards the endless-scroll load trigger from the review list to ProductReviewActivity, which
 * requests the next batch of comments.
 */
package com.galsalin.review.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.EndlessScrollListener

class ScrollListener(
    private val activity: ProductReviewActivity,
    layoutManager: RecyclerView.LayoutManager?
): EndlessScrollListener(layoutManager as LinearLayoutManager) {

    override fun onLoadMore(page: Int) {
        ProductReviewActivity.loadMoreComments(activity)
    }

    /**
     * Per-scroll updates need no handling here.
     */
    override fun onScrolledUpdate(recyclerView: RecyclerView?, dx: Int, dy: Int) {}
}
