/*
 * Hosts the article rail as a product-page cell whose visibility is checked from outside. setup
 * passes the search context to the rail and registers the cell with ProductPageCellRegistry, which
 * then calls refresh. Each refresh can select the articles menu entry and, the first time the cell
 * is at least half visible, sends one view-area analytics event labelled with the product name.
 */
package com.galsalin.articles

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import res.R
import res2.LayoutIds
import app.res2.ResourceIds
import app.theme.ProductPageCellRegistry
import app.ui.makeGone
import app.ui.screenLocation
import app.ui.showView
import app.ui.sourceScreen
import com.galsalin.zoomatoms.molecules.articles.list.ui.ArticleRailView
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO

class ArticleCell(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ProductPageCellRegistry.ProductPageCell {

    private var label: String? = null
    /**
     * Set before the event is sent and never cleared, so each instance sends the view-area event
     * at most once, even if setup runs again.
     */
    private var eventSent: Boolean = false

    init {
        val view = View.inflate(context, LayoutIds.article_rail_cell, null)
        addView(view)
    }

    fun setup(
        searchTerm: String?,
        categoryName: String?,
        productName: String?,
        viewSource: SearchSourceDTO
    ) {
        // Shows the cell again, because the rail's callback below may have hidden it with
        // makeGone.
        showView()
        // The product name, not the category name, becomes the label of the view-area event in refresh.
        label = productName
        ProductPageCellRegistry.register(this)
        val rail = findViewById<ArticleRailView>(ResourceIds.product_page_article_rail)
        // Copied before the rail's setup runs, so the rail already has the source screen while it
        // sets itself up.
        rail.sourceScreen = sourceScreen
        findViewById<ArticleRailView>(ResourceIds.product_page_article_rail)
            .setup(searchTerm, categoryName, productName, viewSource) { makeGone() }
    }

    override fun refresh() {
        // Selects the articles menu entry once the cell is fully visible in the upper half of the screen
        val position = screenLocation.y
        // Example: on a 2000 px tall display the limit is 1000, so a fully visible cell whose top
        // is at y = 800 triggers the selection. A null y skips it.
        if (position != null && position < Resources.getSystem().displayMetrics.heightPixels / 2 && ViewHelper.getVisiblePercent(this@ArticleCell) >= 100) {
            MenuEventBus.notifyMenuSelected(ProductMenuItem.ARTICLES)
        }

        // This check is separate from the menu check above, so the event can be sent while the
        // cell is lower on the screen, as long as half of it shows.
        if (ViewHelper.getVisiblePercent(this@ArticleCell) >= 50) {
            if (!eventSent) {
                eventSent = true
                context.let {
                    AnalyticsHelper.trackEventWithLabel(it, it.getString(R.string.ga_category_product), it.getString(R.string.ga_event_action_specialist_view_area), label)
                }
            }
        }
    }
}
