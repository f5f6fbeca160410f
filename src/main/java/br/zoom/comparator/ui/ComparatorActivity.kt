/*
 * Builds a product comparison screen: a vertically scrolling table of sessions whose rows scroll
 * sideways together, a product header row, an optional price-history chart, and analytics events
 * for both scroll directions. onCreate sets up the layout and, when the intent carries product
 * ids, hands this activity to a ProductLoader. The ComparatorView methods below then append their
 * content to the screen in the order they are called. Title columns, cells and header texts are
 * all one third of the system display width. The rowBackground field is shared by every row, so
 * gray and white alternate across session boundaries too.
 */
package br.zoom.comparator.ui

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import comparator.ComparatorView
import app.format.AppUtils
import app.format.FormatUtils
import app.image.ImageLoader
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import analytics2.AnalyticsHelper
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.pricehistory.graph.PriceHistoryGraph
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import presenter.ProductLoader
import scroll.ScrollSync

@Suppress("LargeClass", "MagicNumber", "MaxLineLength", "TooManyFunctions")
class ComparatorActivity : BaseActivity(), ComparatorView {

    /**
     * Shading for a row's value cells; passing null instead leaves the cell's background image as
     * the layout inflates it.
     */
    enum class RowBackground {
        WHITE, GRAY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_comparator)
        val toolbar = findViewById<Toolbar>(ResourceIds.activity_comparator_toolbar)
        initActionBar(toolbar, StringIds.empty)

        // Without this extra nothing is loaded; getStringArrayExtra gives null if the extra is not
        // a String array.
        if (intent.hasExtra("product_id")) {
            ProductLoader(
                this,
                intent.getStringArrayExtra("product_id")
            )
        }

        // Fires on every vertical scroll change, so analytics receives one event per change rather
        // than one per gesture.
        findViewById<ScrollView>(ResourceIds.activity_comparator_scrollview)
            .viewTreeObserver.addOnScrollChangedListener {
                reportSectionScroll(this)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each ComparatorHorizontalScrollView registers with ScrollSync while attached; ScrollSync
        // is also cleared when this screen is destroyed.
        ScrollSync.clear()
    }

    /**
     * Read by createTableLine for each new row and then flipped, so the first row is gray, the
     * second white, and so on through all sessions.
     */
    private var rowBackground = RowBackground.GRAY

    override fun addSession(
        sessionTitle: String,
        attributes: Map<String, ArrayList<String>>
    ) {
        val view =
            View.inflate(this, LayoutIds.item_comparator_table_session, null)

        view.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_session_title).text = sessionTitle

        // The listener goes on the detached session view's observer, which merges into the
        // window's observer on attach, so every session rechecks its position on each scroll.
        view.viewTreeObserver.addOnScrollChangedListener { showFixedSessionTitle(this, view, sessionTitle) }

        // Each attribute name becomes one row, and its values become that row's cells, in map
        // iteration order.
        attributes.forEach { map ->
            view.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_session_content)
                .addView(createTableLine(map.key, map.value))
        }

        findViewById<LinearLayoutCompat>(ResourceIds.activity_comparator_table_content).addView(view)
    }

    private fun showFixedSessionTitle(activity: ComparatorActivity, view: View, sessionTitle: String) {
        val fixedTitle = activity.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_session_fixed)
        if (activity.isHeaderStuck(view)) {
            fixedTitle.apply {
                showView()
                this.bringToFront()
                text = sessionTitle
            }
        } else if (fixedTitle.text.toString() == sessionTitle) {
            fixedTitle.makeGone()
        }
    }

    /**
     * The scroll view's drawing rect has its top at scrollY, so with a session at y 400 and height
     * 600, scrollY 500 gives true and scrollY 1000 gives false; both bounds are exclusive.
     */
    private fun isHeaderStuck(view: View): Boolean {
        val scrollBounds = Rect()
        findViewById<ScrollView>(ResourceIds.activity_comparator_scrollview).getDrawingRect(scrollBounds)
        val headerTop = view.y
        val headerBottom = view.y.plus(view.height)
        return scrollBounds.top > headerTop && scrollBounds.top < headerBottom
    }

    private fun reportSectionScroll(activity: ComparatorActivity) {
        val tableScrollView = activity.findViewById<ScrollView>(ResourceIds.activity_comparator_scrollview)

        val childBottom = tableScrollView.getChildAt(0).bottom
        val scrollViewHeight = tableScrollView.height
        val totalElements = childBottom - scrollViewHeight
        // With a child bottom of 3000 and a height of 1000 the range is 2000, so scrollY 500
        // reports the label "25".
        val percent = (tableScrollView.scrollY * 100.0 / totalElements)

        AnalyticsHelper.trackEventWithLabel(
            activity,
            "compare",
            "section_scroll",
            percent.toInt().toString()
        )
    }

    private fun createTableLine(lineTitle: String, units: ArrayList<String>?): View {
        val unit = View.inflate(this, LayoutIds.item_comparator_table_line, null)

        // Uses the system display width, so on a 1080 px screen the title takes 360 px and three
        // columns fit across.
        val lp =
            FrameLayout.LayoutParams(Resources.getSystem().displayMetrics.widthPixels.div(3),
                FrameLayout.LayoutParams.MATCH_PARENT)
        unit.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_line_title).layoutParams = lp
        unit.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_line_title).text = lineTitle
        // Raised in z-order within the row so it stays drawn over the cells beneath it.
        unit.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_line_title).bringToFront()

        // The leading cell repeats the title without a background and takes the same third-width
        // as the title, so the value cells start after it.
        unit.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_line_unit_container)
            .addView(createTableUnit(lineTitle, null))
        units?.forEach {
            unit.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_line_unit_container)
                .addView(createTableUnit(it, rowBackground))
        }

        // Flipped after all of this row's cells are built, so every cell of one row shares one
        // shade.
        rowBackground = when (rowBackground) {
            RowBackground.GRAY -> RowBackground.WHITE
            RowBackground.WHITE -> RowBackground.GRAY
        }

        return unit
    }

    @Suppress("MaxLineLength")
    private fun createTableUnit(
        description: String,
        rowBackground: RowBackground?
    ): View {
        val unit =
            View.inflate(this, LayoutIds.item_comparator_table_line_unit, null)

        unit.layoutParams =
            LinearLayoutCompat.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels.div(3),
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
            )
        unit.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_line_unit_text).text = description

        // A null rowBackground matches neither branch, which is how the leading title cell stays
        // unshaded.
        if (rowBackground == RowBackground.GRAY) {
            unit.findViewById<AppCompatImageView>(ResourceIds.item_comparator_table_line_unit_background).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    DrawableIds.item_comparator_unit_gray_background
                )
            )
        } else if (rowBackground == RowBackground.WHITE) {
            unit.findViewById<AppCompatImageView>(ResourceIds.item_comparator_table_line_unit_background).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    DrawableIds.item_comparator_unit_white_background
                )
            )
        }

        return unit
    }

    override fun showProductHeader(
        productImages: List<ProductPageImageDTO.ProductPageImageResultDTO?>,
        productNames: List<String>,
        productPrices: List<Number>,
        productIds: List<Int>
    ) {
        val headerLine =
            View.inflate(this, LayoutIds.item_comparator_header_line, null)
        headerLine.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_header_line_logo_fixed).bringToFront()
        val lp =
            FrameLayout.LayoutParams(Resources.getSystem().displayMetrics.widthPixels.div(3),
                FrameLayout.LayoutParams.MATCH_PARENT)
        headerLine.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_header_line_logo_fixed).layoutParams = lp

        // Index -1 builds a leading cell with the secondary color and no product, matching the
        // leading title cell in each table row.
        for (i in -1 until productImages.size) {
            val headerTableLine = View.inflate(this, LayoutIds.item_comparator_table_header, null)

            val layoutParams =
                LinearLayoutCompat.LayoutParams(Resources.getSystem().displayMetrics.widthPixels.div(
                    3), LinearLayoutCompat.LayoutParams.MATCH_PARENT)
            headerTableLine.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_header_more).text =
                AppUtils.fromHtml(getString(StringIds.kwon_more))
            headerTableLine.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_header_text).layoutParams =
                layoutParams

            if (i == -1) {
                headerTableLine.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_background).background =
                    ContextCompat.getDrawable(this, ColorIds.secondary)
            } else {
                // Any missing link in the chain gives a null URL, which is still handed to
                // ImageLoader.
                val imageUrl = productImages[i]?.embedded
                    ?.images?.firstOrNull()
                    ?.urls?.productZoom
                ImageLoader.loadImage(
                    this,
                    imageUrl,
                    headerTableLine.findViewById<AppCompatImageView>(ResourceIds.item_comparator_table_header_image)
                )

                headerTableLine.findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_background).background =
                    ContextCompat.getDrawable(
                        this,
                        ColorIds.neutral_high
                    )
                // productNames, productPrices and productIds are read at the same index as
                // productImages, so each must be at least as long as productImages.
                headerTableLine.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_header_text).text =
                    productNames[i]
                headerTableLine.findViewById<AppCompatTextView>(ResourceIds.item_comparator_table_header_price).text =
                    FormatUtils.formatCurrencyDefault(productPrices[i], null)

                // A Kotlin for loop binds a fresh i on each pass, so each cell's listener opens
                // its own product.
                headerTableLine.setOnClickListener {
                    onProductHeaderClicked(this, productIds, i, it)
                }
            }

            headerLine
                .findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_header_item_container)
                .addView(headerTableLine)
        }

        val comparatorLineScrollView = headerLine
            .findViewById<ComparatorHorizontalScrollView>(ResourceIds.item_comparator_table_line_horizontal_scroll)
        // The observer also fires on vertical scrolls, so this saved position makes only real
        // horizontal movement get reported.
        var lastListScrollX = comparatorLineScrollView.scrollX
        comparatorLineScrollView.viewTreeObserver.addOnScrollChangedListener {
            if (comparatorLineScrollView.scrollX != lastListScrollX) {
                lastListScrollX = comparatorLineScrollView.scrollX
                reportListScroll(comparatorLineScrollView, this)
            }
        }

        // The header goes into its own container, not the table content that sessions and the
        // chart are appended to.
        findViewById<LinearLayoutCompat>(ResourceIds.item_comparator_table_header).addView(headerLine)
    }

    private fun onProductHeaderClicked(
        activity: ComparatorActivity,
        productIds: List<Int>,
        position: Int,
        clickedView: View?
    ) {
        // Looks up the id by the clicked cell's position, which is always 0 or more because the -1
        // cell gets no click listener.
        IntentNavigator.openProductPage(
            activity,
            productIds[position]
        )
    }

    private fun reportListScroll(comparatorLineScrollView: ComparatorHorizontalScrollView, activity: ComparatorActivity) {
        val childScrollWidth = comparatorLineScrollView.getChildAt(0).width
        val scrollViewWidth = comparatorLineScrollView.width
        val totalScrollHorizontal = childScrollWidth - scrollViewWidth
        // With a child 1800 wide and a view 1080 wide the range is 720, so scrollX 360 reports the
        // label "50".
        val percent = comparatorLineScrollView.scrollX * 100.0 / totalScrollHorizontal

        AnalyticsHelper.trackEventWithLabel(
            activity,
            "compare",
            "scroll_list_products",
            percent.toInt().toString()
        )
    }

    override fun showPriceHistory(
        productImages: List<ProductPageImageDTO.ProductPageImageResultDTO?>,
        productIds: List<Int>,
        productHistoryChart: List<*>
    ) {
        val priceChartView =
            View.inflate(this, LayoutIds.item_comparator_price_chart, null)
        // Appended after whatever sessions have been added so far, so the chart's place in the
        // table depends on when this is called.
        findViewById<LinearLayoutCompat>(ResourceIds.activity_comparator_table_content).addView(priceChartView)
        // Products without a zoom image URL are dropped, so this list can be shorter than
        // productImages.
        val productUrlsImage = productImages.mapNotNull {
            it?.embedded
                ?.images?.firstOrNull()
                ?.urls?.productZoom
        }

        priceChartView.findViewById<PriceHistoryGraph>(ResourceIds.price_history_graph_content).apply {
            setSourceScreen(getScreenName())
            // Only PriceHistoryChartDTO elements reach the graph; elements of any other type are
            // skipped.
            setup(productHistoryChart.filterIsInstance<com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO>(), productUrlsImage)
            refreshChart(false)
        }
    }

    /**
     * Also passed to the price-history graph as its source screen.
     */
    override fun getScreenName(): String = "comparator-activity"

    override fun hideLoading() {
        findViewById<ProgressBar>(ResourceIds.activity_comparator_progress_bar).makeGone()
    }

    override fun showLoading() {
        findViewById<ProgressBar>(ResourceIds.activity_comparator_progress_bar).showView()
    }

    override fun isFinishedOrDestroyed(): Boolean {
        return isFinishing || isDestroyed
    }
}
