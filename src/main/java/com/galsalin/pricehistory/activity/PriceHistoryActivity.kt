/*
 * Shows a product's price history graph together with an alert setter. The charts come either from
 * intent extras or, when the days or six-month chart is missing, from the presenter, which calls
 * back into setChartData. onCreate reads the extras before styling the toolbar. It builds the
 * graph and alert setter itself only when both key charts are present; otherwise setChartData
 * builds them once the data arrives. onStart refreshes the graph on every start, and the loading
 * and content views are toggled at the presenter's request.
 */
package com.galsalin.pricehistory.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.format.ViewHelper
import app.ids2.AnimationResourceIds
import ids.LayoutIds
import ids.StringIds
import ids.ViewIds
import presentation.PriceHistoryPresenter
import presentation.PriceHistoryView
import app.product2.ProductPagePresenter
import app.events2.DialogStyle
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.pricehistory.graph.PriceHistoryGraph
import com.galsalin.zoomatoms.molecules.alert.alertsetter.AlertSetter
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO
import com.galsalin.zoomnetwork.util.StyleUtil
import analytics2.AnalyticsHelper

class PriceHistoryActivity : BaseActivity(), PriceHistoryView {

    override fun getScreenName() = "price-history"

    /**
     * The ProductPagePresenter is built with this activity as its view and is exposed only through
     * the PriceHistoryPresenter interface. Because it is lazy and only requestPriceHistory reads
     * it, no presenter is created when the intent already carries both key charts.
     */
    private val presenterLazy = lazy { ProductPagePresenter(this) }
    private val presenter: PriceHistoryPresenter by presenterLazy

    /**
     * These stay null until readIntentExtras or setChartData fills them. The days and six-month
     * charts are the pair that decide whether the screen can be built.
     */
    private var daysChartDto: PriceHistoryChartDTO? = null
    private var sixMonthsChartDto: PriceHistoryChartDTO? = null
    private var threeMonthsChartDto: PriceHistoryChartDTO? = null
    private var oneYearChartDto: PriceHistoryChartDTO? = null
    private var productId: Int? = null
    private var minPrice: Double? = null
    private var priceAlertMode: Boolean? = null
    private var product: ProductPageProductDTO.ProductPageProdDTO? = null

    // Loads the charts through the presenter when the intent did not carry them
    private fun requestPriceHistory() {
        // Only the days and six-month charts are checked. Missing three-month or one-year charts
        // are passed on as null, and productId may be null if its extra was absent.
        if (daysChartDto == null || sixMonthsChartDto == null) {
            presenter.fetchProductPage(productId)
        }
    }

    /**
     * Each value is read only when its key is present, so an absent key leaves the field null
     * instead of the fallback 0.0, -1 or false. The product uses a safe cast, so a value of
     * another type also leaves it null.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("price_history_days")) {
            daysChartDto = intent.getSerializableExtra("price_history_days") as PriceHistoryChartDTO?
        }
        if (intent.hasExtra("price_history_3_months")) {
            threeMonthsChartDto = intent.getSerializableExtra("price_history_3_months") as PriceHistoryChartDTO?
        }
        if (intent.hasExtra("price_history_6_months")) {
            sixMonthsChartDto = intent.getSerializableExtra("price_history_6_months") as PriceHistoryChartDTO?
        }
        if (intent.hasExtra("price_history_1_year")) {
            oneYearChartDto = intent.getSerializableExtra("price_history_1_year") as PriceHistoryChartDTO?
        }
        if (intent.hasExtra("min_price")) {
            minPrice = intent.getDoubleExtra("min_price", 0.0)
        }
        if (intent.hasExtra("product_id")) {
            productId = intent.getIntExtra("product_id", -1)
        }
        if (intent.hasExtra("priceAlertMode")) {
            priceAlertMode = intent.getBooleanExtra("priceAlertMode", false)
        }
        if (intent.hasExtra("product")) {
            product = intent.getSerializableExtra("product") as? ProductPageProductDTO.ProductPageProdDTO
        }

        // This runs last so the fetch sees productId and every chart already read from the intent.
        requestPriceHistory()
    }

    private fun setupAlertSetter() {
        val alertSetter = findViewById<AlertSetter>(ViewIds.alert_setter_content)
        alertSetter.setSourceScreen(getScreenName())
        // The alert suggestion and current price come from the days chart and become null when
        // that chart is absent.
        alertSetter.setup(this, productId, minPrice, daysChartDto?.alertSuggestion, DialogStyle.ACTIVITY, product, daysChartDto?.currentPrice, AppEvents.Favorites.PageTypeEnum.product)
    }

    private fun setupGraph() {
        val graph = findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_content)
        graph.setSourceScreen(getScreenName())
        graph.setup(daysChartDto, threeMonthsChartDto, sixMonthsChartDto, oneYearChartDto, product)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(AnimationResourceIds.slide_in_left_200, AnimationResourceIds.slide_out_right)
    }

    /**
     * The presenter callback replaces all four charts and minPrice, even with nulls, and then
     * builds the graph before the alert setter.
     */
    override fun setChartData(daysChart: PriceHistoryChartDTO?, threeMonthsChart: PriceHistoryChartDTO?, sixMonthsChart: PriceHistoryChartDTO?, oneYearChart: PriceHistoryChartDTO?, price: Double?) {
        this.daysChartDto = daysChart
        this.sixMonthsChartDto = sixMonthsChart
        this.threeMonthsChartDto = threeMonthsChart
        this.oneYearChartDto = oneYearChart
        this.minPrice = price

        setupGraph()

        // onStart's refresh may already have run before this data arrived, so the newly set up
        // graph is refreshed here as well.
        val graph = findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_content)
        graph.refreshChart()

        setupAlertSetter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.price_history_activity)
        readIntentExtras()

        AnalyticsHelper.trackEventWithValue(this, getScreenName(), getString(StringIds.ga_events_price_history_view_screen), product?.name, null)

        val toolbar = findViewById<Toolbar>(ViewIds.price_history_toolbar)
        initActionBar(toolbar, StringIds.price_history_activity_title)
        StyleUtil.applyThemeColor(this, findViewById(ViewIds.price_history_toolbar))
        ViewHelper.tintToolbarChildren(findViewById(ViewIds.price_history_toolbar), AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

        // This is the exact opposite of the check in requestPriceHistory, so exactly one path
        // builds the views: here, or later in setChartData.
        if (daysChartDto != null && sixMonthsChartDto != null) {
            setupGraph()
            setupAlertSetter()
        }
    }

    override fun onStart() {
        super.onStart()

        val graph = findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_content)
        // This runs on every start, including the first one, when the graph may not be set up yet.
        graph.refreshChart()
    }

    override fun showLoading() {
        val cell = findViewById<LinearLayout>(ViewIds.price_history_loader_container)
        cell.showView()
    }

    override fun hideLoading() {
        val cell = findViewById<LinearLayout>(ViewIds.price_history_loader_container)
        cell.makeGone()
    }

    override fun showContent() {
        findViewById<RelativeLayout>(ViewIds.price_history_activity_container).showView()
    }

}
