/*
 * A product-page cell that shows the price history graph, an alert button and a text giving the
 * user's alert state. It starts hidden and is shown only when setup receives points for both the
 * days and six-month charts and pageId is not 0. A successful setup registers the cell with
 * ProductPageCellRegistry and configures the button and graph. The graph itself is refreshed later
 * through loadGraph. refresh handles scroll-driven menu selection and a one-time analytics event,
 * and notifyListeners re-reads the alert state from UserAlertRepository.
 */
package com.galsalin.pricehistory.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.events2.ListenerRegistry
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import ids.LayoutIds
import ids.StringIds
import ids.ViewIds
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import app.theme.ProductPageCellRegistry
import app.theme.ProductPageCellRegistry.ProductPageCell
import app.ui.getScreenLocation
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.pricehistory.graph.PriceHistoryGraph
import com.galsalin.zoomatoms.molecules.alert.alertbutton.AlertButton
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO

class PriceHistoryCell : FrameLayout, ListenerRegistry.Listener, ProductPageCell {

    override fun refresh() {
        // Selects the history menu entry once the cell is fully visible in the upper half of the screen
        val screenPosition = getScreenLocation().y
        if (screenPosition != null && screenPosition < Resources.getSystem().displayMetrics.heightPixels / 2
                && ViewHelper.getVisiblePercent(this) >= 100) {
            MenuEventBus.notifyMenuSelected(ProductMenuItem.HISTORY)
        }

        // The area view is tracked only once
        if (ViewHelper.getVisiblePercent(this) >= 50 && !areaViewed) {
            areaViewed = true
            AnalyticsHelper.trackEventWithValue(context, getSourceScreen(), context.getString(StringIds.ga_event_action_history_and_create_alert_view_area), product?.name, null)
        }
    }

    private var productId: Int? = null
    private var product: ProductPageProductDTO.ProductPageProdDTO? = null
    /**
     * The layout is inflated in the property initializer, which runs before the constructor body
     * attaches it with addView.
     */
    private val view = inflate(context, LayoutIds.price_history_cell, null)
    private var areaViewed = false

    /**
     * Only loadGraph sets this flag, and nothing here clears it.
     */
    var alreadyLoading = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(view)
        makeGone()
    }

    fun setup(activity: AppCompatActivity?, productId: Int?, daysChartDto: PriceHistoryChartDTO?, threeMonthsChartDto: PriceHistoryChartDTO?,
              sixMonthsChartDto: PriceHistoryChartDTO?, oneYearChartDto: PriceHistoryChartDTO?, minPrice: Double?, pageId: Int?, product: ProductPageProductDTO.ProductPageProdDTO?) {
        val firstChartPoints = daysChartDto?.points
        val firstSixMonthsChartPoint = sixMonthsChartDto?.points

        // The cell stays hidden without points for the days and six-months charts
        if (firstChartPoints == null || firstChartPoints.isEmpty() || firstSixMonthsChartPoint == null || firstSixMonthsChartPoint.isEmpty() || pageId == 0) {
            makeGone()
            return
        }

        // Registration happens only after the check passes, so hidden cells are never registered.
        ProductPageCellRegistry.register(this)

        this.productId = productId
        this.product = product

        val btn = view.findViewById<AlertButton>(ViewIds.price_history_cell_alert_btn)
        btn.setSourceScreen(getSourceScreen())
        // A missing current price is passed to the button as 0.0.
        btn.setupDialog(activity, productId, minPrice, daysChartDto?.alertSuggestion, null, product?.name, product?.categoryId, daysChartDto?.currentPrice ?: 0.0, AppEvents.Favorites.PageTypeEnum.product)

        refreshAlert()

        val graph = view.findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)
        graph.setSourceScreen(getSourceScreen())
        graph.setup(daysChartDto, threeMonthsChartDto, sixMonthsChartDto, oneYearChartDto, product)

        showView()
    }

    /**
     * With a saved alert, the text shows the alert price formatted as currency; otherwise it shows
     * a fixed message. Both go through fromHtml.
     */
    private fun notifyCells(){
        if (UserAlertRepository.hasAlert(productId)) {

            val alertValue = FormatUtils.formatCurrencyDefault(UserAlertRepository.getPrice(productId), null)
            view.findViewById<TextView>(ViewIds.price_history_cell_text).text = AppUtils.fromHtml(context.getString(StringIds.price_history_cell_alert_value, alertValue))
        } else {
            view.findViewById<TextView>(ViewIds.price_history_cell_text).text = AppUtils.fromHtml(context.getString(StringIds.price_history_cell_it_is_expensive))
        }
    }

    /**
     * This is the ListenerRegistry callback, and it redraws the alert text and the button
     * suggestion.
     */
    override fun notifyListeners() {
        refreshAlert()
    }

    fun loadGraph() {
        // setup only configures the graph, and the chart is drawn here. The flag is set first so
        // callers can tell the load has begun.
        alreadyLoading = true
        val graph = view.findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)
        graph.refreshChart()
    }

    fun refreshAlert() {
        notifyCells()
        val btn = view.findViewById<com.galsalin.zoomatoms.molecules.alert.alertbutton.AlertButton>(ViewIds.price_history_cell_alert_btn)
        btn.refreshSuggestion()
    }
}
