/*
 * Adds paging and scroll-direction callbacks to a RecyclerView that always uses a vertical
 * LinearLayoutManager. When scrolling stops, the last visible position is compared with
 * positionToLoad to decide whether to fire loadMore. On every scroll step, the first visible
 * position and dy are turned into scrollToTop and scrollToBottom calls. The callbacks are
 * lateinit, so setVerticalScrollListener must be called before the list scrolls, and
 * setLoadMoreListener before positionToLoad becomes positive.
 */
package com.galsalin.search.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SearchRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {
    var positionToLoad = 0
    private var loadMoreStep = 0
    private lateinit var loadMore: () -> Unit
    private var scrollThreshold: Int = 1
    private lateinit var scrollToTop: (Boolean) -> Unit
    private lateinit var scrollToBottom: (Boolean) -> Unit

    init {
        layoutManager = LinearLayoutManager(context)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val scrollPosition =
                    (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                // A trigger of 0 turns paging off. With itemCount 20, the first load fires once
                // index 20 is visible, and the next once index 40 is.
                if (positionToLoad > 0 && scrollPosition != null && scrollPosition >= positionToLoad) {
                    loadMore()
                    // Move the trigger one page further for the next load
                    positionToLoad += loadMoreStep
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A negative threshold turns direction reporting off completely.
                if (scrollThreshold < 0) {
                    return
                }
                val lm = layoutManager as? LinearLayoutManager ?: return
                // With threshold 1 and first visible position 5, dy 3 gives scrollToBottom(true)
                // and dy -3 gives scrollToTop(true). A dy between -1 and 1 reports nothing.
                if (lm.findFirstVisibleItemPosition() > scrollThreshold) {
                    if (dy > scrollThreshold) {
                        scrollToBottom(true)
                    } else if (dy < -scrollThreshold) {
                        scrollToTop(true)
                    }
                } else if ((lm.findFirstVisibleItemPosition() == 1) && (dy > 0)) {
                    scrollToBottom(false)
                } else if (lm.findFirstVisibleItemPosition() == 0) {
                    scrollToBottom(false)
                }
            }

        })
    }

    /**
     * itemCount is both the first trigger position and the step added after each load.
     */
    fun setLoadMoreListener(itemCount: Int, loadMore: () -> Unit) {
        this.positionToLoad = itemCount
        this.loadMoreStep = itemCount
        this.loadMore = loadMore
    }

    fun setVerticalScrollListener(
        triggerOn: Int = 1,
        scrollToTop: (Boolean) -> Unit,
        scrollToBottom: (Boolean) -> Unit
    ) {
        this.scrollThreshold = triggerOn
        this.scrollToBottom = scrollToBottom
        this.scrollToTop = scrollToTop
    }
}
