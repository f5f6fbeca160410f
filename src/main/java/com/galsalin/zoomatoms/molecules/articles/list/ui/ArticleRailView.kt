/*
 * Runs an article search and shows the hits in a horizontal list. setup creates a new presenter
 * bound to this view and submits the query. It then stores the empty-result callback and attaches
 * the adapter. The presenter answers through showHits or showEmpty. Both toggle a flag set on the
 * presenter class rather than on this instance, then signal the menu bus so menus can refresh.
 */
package com.galsalin.zoomatoms.molecules.articles.list.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import articlerail.ArticleRailAdapter
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import app.menunav.MenuEventBus
import app.resources9.CreditLayoutResources
import resources.ViewIds
import search.SearchListener
import search.SearchResultsPresenter
import search.SearchHitsView
import app.ui.getSourceScreen

class ArticleRailView(context: Context, attributeSet: AttributeSet?) : CustomView(context, attributeSet), SearchHitsView {
    /**
     * Created on first use with the screen name taken from this view.
     */
    private val adapter by lazy { ArticleRailAdapter(this.getSourceScreen()) }
    private var presenter: SearchListener? = null
    /**
     * Assigned in setup; calling it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var onEmptyResponse: () -> Unit

    init {
        viewInflate()
    }

    private fun viewInflate() {
        View.inflate(context, CreditLayoutResources.article_rail_view, null).also { this.addView(it) }
    }

    fun setup(
        searchTerm: String?,
        categoryName: String?,
        productName: String?,
        viewSource: SearchSourceDTO,
        onEmptyResponse: () -> Unit
    ) {
        // Every setup call discards the earlier presenter and builds one bound to this view and
        // source.
        presenter = SearchResultsPresenter(
            this,
            viewSource
        ).apply {
            submitQuery(
                searchTerm,
                categoryName,
                productName,
            )
        }

        this.onEmptyResponse = onEmptyResponse
        with(findViewById<RecyclerView>(ViewIds.article_rail_recycler_view)) {
            // Horizontal and not reversed, so the first hit sits at the start edge.
            layoutManager = LinearLayoutManager(this@ArticleRailView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ArticleRailView.adapter
        }
    }

    override fun showHits(hits: List<*>) {
        // The flag is set before the bus is notified, so anything refreshing on that signal sees
        // the new value.
        SearchResultsPresenter.setEnabled(true)
        MenuEventBus.notifyUpdate()
        adapter.setHits(hits)
    }

    override fun showEmpty() {
        // The hidden-state flag and menu refresh happen before the caller's empty callback runs.
        SearchResultsPresenter.setEnabled(false)
        MenuEventBus.notifyUpdate()
        onEmptyResponse()
    }
}
