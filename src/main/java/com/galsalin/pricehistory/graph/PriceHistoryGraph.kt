/*
 * Draws price history on an MPAndroidChart LineChart in two modes. The range setup takes
 * forty-day, three-month, six-month and one-year charts and converts each to entries. A sorter
 * then swaps which single filled series is drawn. The list setup draws one line per product,
 * colours the one at selectedIndex, and builds a row of product images whose clicks re-run that
 * setup with a new index. After either setup, refreshChart does the remaining drawing, and only
 * once fortyDayEntries and sixMonthEntries are set. Both drawDataSets and setData end in
 * setBalloon, which finds label text in currentPoints, so currentPoints has to match the drawn
 * series before drawing.
 */
package com.galsalin.pricehistory.graph

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.format.FormatUtils
import app.format.ViewHelper
import ids.ColorIds
import ids.FontIds
import app.ids2.DrawableIds
import ids.LayoutIds
import ids.StringIds
import ids.ViewIds
import app.image.ImageLoader
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView

import analytics2.AnalyticsHelper

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.galsalin.zoomatoms.molecules.sorter.SorterView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.sharedenumerations.PriceHistoryChartType
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartPointDTO

import model.pair.StringPair

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class PriceHistoryGraph(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Holds views found by findCachedView; only successful lookups are stored, so a missing ID is
     * searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Product charts from the list setup; drawDataSets and the value-selected listener read it, so
     * it has to be assigned before drawing.
     */
    private var histories: List<PriceHistoryChartDTO>? = null
    /**
     * Names from the list setup; each one is handed to ImageLoader as the image for its product
     * item.
     */
    private var productNames: List<String>? = null
    private var productPage: ProductPageDTO? = null
    private var xAxisOffset = 0
    /**
     * Index of the product series drawn in the primary colour and given the selected background;
     * product clicks and touches on another series change it.
     */
    private var selectedIndex = 0
    /**
     * Raw points per range; the show functions copy one into currentPoints so setBalloon can find
     * labels for the drawn series.
     */
    private var fortyDayPoints: ArrayList<PriceHistoryChartPointDTO>? = null
    private var threeMonthPoints: ArrayList<PriceHistoryChartPointDTO>? = null
    private var sixMonthPoints: ArrayList<PriceHistoryChartPointDTO>? = null
    private var oneYearPoints: ArrayList<PriceHistoryChartPointDTO>? = null
    /**
     * Points of the series on screen; setBalloon matches a highlight's x against these, so this
     * must be set before the data is drawn.
     */
    private var currentPoints: ArrayList<PriceHistoryChartPointDTO>? = null
    private var isReady = false
    /**
     * Taken from the forty-day chart's showPromotionalSeal; when true, refreshChart puts a shader
     * on the chart's line paint.
     */
    private var needsGradient = false

    /**
     * Converts a chart's points to chart entries and also folds each y value into the running day
     * or month minimum, chosen by chart type. A null chart or a null point list gives an empty
     * list.
     */
    private fun toEntries(chart: PriceHistoryChartDTO?): ArrayList<Entry> {
        val entries = ArrayList<Entry>()

        chart?.points?.forEach { point ->
            val x: Double? = point.x?.value
            val y: Double? = point.y?.value

            // A point missing x or y is not drawn, but a point with only y still counts toward the
            // minimum below. Values narrow from Double to Float.
            if (x != null && y != null) entries.add(Entry(x.toFloat(), y.toFloat()))

            // Example: a DAY chart with y values 10.5, 8.0 and 9.0 leaves minPriceDays at 8.0,
            // unless a lower value was seen earlier. MONTH charts feed minPriceMonths instead, and
            // other types feed neither.
            if (chart.type?.value == PriceHistoryChartType.DAY.value) point.y?.let {
                y?.let { setMinPriceDays(it) }
            }

            if (chart.type?.value == PriceHistoryChartType.MONTH.value) point.y?.let {
                y?.let { setMinPriceMonths(it) }
            }
        }

        return entries
    }

    /**
     * One entry list per product in the list setup, in the same order as histories; refreshChart
     * redraws from it.
     */
    private var allEntries: MutableList<ArrayList<Entry>>? = null
    /**
     * Per-range entry lists used by the show functions. drawDataSets also overwrites
     * fortyDayEntries and sixMonthEntries with the selected product series, and refreshChart
     * requires both to be non-null.
     */
    private var fortyDayEntries: ArrayList<Entry>? = null
    private var sixMonthEntries: ArrayList<Entry>? = null
    private var threeMonthEntries: ArrayList<Entry>? = null
    private var oneYearEntries: ArrayList<Entry>? = null
    /**
     * Running minimums filled by toEntries and read for the accessibility announcement. Nothing
     * here resets them, so each holds the lowest value parsed by this instance across all setup
     * calls.
     */
    private var minPriceDays: Double? = null
    private var minPriceMonths: Double? = null

    /**
     * setupSorter fills these from the product DTO only while they are empty, and analytics events
     * carry them; productBrand takes the DTO's categoryName.
     */
    private var productName: String? = null
    private var productBrand: String? = null

    /**
     * Range choices handed to the sorter as key and title pairs; the sorter callback picks a range
     * by comparing a pair's first value with the keys below.
     */
    private val rangeOptions = mutableListOf<StringPair>()

    private val dayOptionKey = "history_day_option"
    private val threeMonthsOptionKey = "history_3months_option"
    private val sixMonthsOptionKey = "history_6months_option"
    private val oneYearOptionKey = "history_1year_option"

    /**
     * Set in init so the first product click also calls refreshChart; that click clears it, so
     * later clicks only re-run setup.
     */
    private var isFirstLoad = false

    // Looks a view up once and keeps it for later lookups
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        // The cast is unchecked, so a wrong type parameter fails where the result is used, not
        // here.
        return view as T
    }

    private fun setRangeOptions(
            fortyDay: String?,
            sixMonth: String?,
            threeMonths: String?,
            oneYear: String?
    ) {
        // Rebuilt from scratch on each call, and a null title leaves its option out; with a null
        // three-month title the sorter gets three options. The order is always day, three months,
        // six months, one year, whatever the parameter order.
        rangeOptions.clear()
        fortyDay?.let { rangeOptions.add(StringPair(dayOptionKey, it)) }
        threeMonths?.let { rangeOptions.add(StringPair(threeMonthsOptionKey, it)) }
        sixMonth?.let { rangeOptions.add(StringPair(sixMonthsOptionKey, it)) }
        oneYear?.let { rangeOptions.add(StringPair(oneYearOptionKey, it)) }
    }

    /**
     * Announces the lowest price for a period through the accessibility service, with the price
     * formatted as currency. The event is sent only when a manager exists and is enabled.
     */
    private fun sendMinPriceAnnouncement(period: String?, price: Double?) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        val event: AccessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.contentDescription = "O menor preço dos últimos ${period} é: ${FormatUtils.formatCurrencyDefault(price, null)}"
        if (manager != null && manager.isEnabled) {
            manager.sendAccessibilityEvent(event)
        }
    }

    /**
     * Rebuilds the product image row with one item per name, tagging each item with its index. The
     * item at selectedIndex gets the selected background, and a null names list leaves the row
     * empty.
     */
    private fun populateProducts(history: List<PriceHistoryChartDTO>, names: List<String>?) {
        // Clearing first keeps repeated setup calls from stacking duplicate items.
        findCachedView<LinearLayout>(ViewIds.price_history_graph_products).removeAllViews()
        names?.forEachIndexed { index: Int, name: String ->
            val productItem = View.inflate(context, LayoutIds.price_history_product_item, null)
            // Every item starts unselected; the next line overrides this only for the current
            // index.
            productItem.findViewById<LinearLayout>(ViewIds.price_history_graph_prod_image_bg).setBackgroundResource(DrawableIds.prod_graph_bg_unselected)
            productItem.tag = index
            if (selectedIndex == index) productItem.findViewById<LinearLayout>(ViewIds.price_history_graph_prod_image_bg).setBackgroundResource(DrawableIds.prod_graph_bg_selected)

            ImageLoader.loadImage(context, name, productItem.findViewById<ImageView>(ViewIds.price_history_graph_prod_image))

            findCachedView<LinearLayout>(ViewIds.price_history_graph_products).addView(productItem)

            // A click clears the chart and the row, takes the clicked index and re-runs the list
            // setup, which redraws and rebuilds this row. The first click since construction also
            // calls refreshChart.
            productItem.setOnClickListener {
                with(rootView) {
                    findViewById<LineChart>(ViewIds.price_history_graph).clear()
                }
                findCachedView<LinearLayout>(ViewIds.price_history_graph_products).removeAllViews()
                // The tag holds the index set above, read back here as an Int.
                selectedIndex = it.tag as Int
                this@PriceHistoryGraph.setup(history, names)
                if (isFirstLoad) {
                    isFirstLoad = false
                    refreshChart(false)
                }
            }
        }
    }

    /**
     * Inflates the chart layout into this frame; every later view lookup depends on it being added
     * here.
     */
    init {
        addView(inflate(context, LayoutIds.price_history_graph, null))
        isFirstLoad = true
    }

    /**
     * Applies the chart's fixed look and touch behaviour and installs the selection listener. It
     * sets no data, so calling it again after drawing only reapplies settings.
     */
    private fun setupChart() {
        with(rootView) {
            with(findViewById<LineChart>(ViewIds.price_history_graph)) {

                setBackgroundColor(Color.WHITE)
                // no description text
                description.setEnabled(false)

                // Only vertical drag is turned off here; scaling and pinch zoom are turned off
                // below.
                setDragYEnabled(false)

                setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

                    override fun onValueSelected(e: Entry, dh: Highlight?) {
                        // Touching a series other than the selected one makes it the selected
                        // product and re-runs the list setup so it is drawn coloured. The touched
                        // highlight is then restored over the default one that the redraw set. A
                        // negative data set index is ignored.
                        if (dh != null && selectedIndex != dh.dataSetIndex && dh.dataSetIndex >= 0) {
                            selectedIndex = dh.dataSetIndex
                            histories?.let {
                                this@PriceHistoryGraph.setup(it, productNames)
                            }
                            findViewById<LineChart>(ViewIds.price_history_graph).highlightValue(dh)
                            setBalloon(dh)
                        }

                        setBalloon(dh)

                        // Reports the touch with the best offer's price, using 0.0 when any step
                        // of that path is null.
                        AnalyticsHelper.sendEvent(
                                AnalyticsHelper.prod.priceHistoryAreaClick(
                                        productBrand,
                                        productPage?.product?.categoryId,
                                        productName,
                                        productPage?.offers?.bestOffer?.salesCondition?.price
                                                ?: 0.0
                                ), context
                        )
                        AnalyticsHelper.trackEventWithLabel(
                                context,
                                this@PriceHistoryGraph.getSourceScreen(),
                                context.getString(StringIds.ga_event_action_price_history_click_card),
                                productName
                        )
                    }

                    override fun onNothingSelected() {
                    }
                })

                setDrawGridBackground(false)
                setDrawBorders(false)

                setScaleEnabled(false)
                setPinchZoom(false)

                legend.setEnabled(false)

                // The x axis draws no line, grid or labels; spaceMin and spaceMax only add a small
                // margin before the first point and after the last.
                xAxis.apply {
                    setDrawAxisLine(false)
                    setDrawGridLines(false)
                    setDrawLabels(false)
                    setPosition(XAxis.XAxisPosition.BOTTOM)
                    setAvoidFirstLastClipping(true)
                    setSpaceMin(0.1f)
                    setSpaceMax(0.05f)
                }

                xAxisOffset = 0

                // The right axis is hidden in the same way, leaving the left axis as the only
                // labelled one.
                axisRight.apply {
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    setSpaceMin(0.1f)
                    setSpaceMax(0.05f)
                }

                axisLeft.apply {

                    // If the font resource is missing, a null typeface is set instead and the axis
                    // still draws.
                    try {
                        setTypeface(ResourcesCompat.getFont(context, FontIds.montserrat))
                    } catch (e: Resources.NotFoundException) {
                        setTypeface(null)
                        "$e: Could not retrieve font"
                    }

                    setDrawGridLines(true)
                    setDrawAxisLine(false)
                    setSpaceMin(0.1f)
                    setSpaceMax(0.05f)
                    // With force set to true, exactly six labels are spread evenly from the axis
                    // minimum to its maximum instead of at rounded steps, and
                    // IntegerAxisValueFormatter shows them as whole numbers.
                    setLabelCount(6, true)
                    setTextColor(ContextCompat.getColor(context, ColorIds.neutral_low_light))
                    setAxisLineColor(ContextCompat.getColor(context, ColorIds.neutral_high_medium))
                    setValueFormatter(IntegerAxisValueFormatter())
                }
            }
        }
    }

    /**
     * Wires the range sorter: stores the product name and brand once and passes the range options.
     * A pick is handled by switching the drawn series, announcing that range's minimum price and
     * sending two analytics events.
     */
    private fun setupSorter(
            fortyDayHistory: PriceHistoryChartDTO?,
            threeMonthHistory: PriceHistoryChartDTO?,
            sixMonthHistory: PriceHistoryChartDTO?,
            oneYearHistory: PriceHistoryChartDTO?,
            prodDto: ProductPageProductDTO.ProductPageProdDTO?
    ) {
        // Only an empty field is filled, so the first non-empty name or brand seen is kept.
        if (productName.isNullOrEmpty()) productName = prodDto?.name
        if (productBrand.isNullOrEmpty()) productBrand = prodDto?.categoryName
        rootView.findViewById<SorterView>(ViewIds.price_history_graph_sorter).setSourceScreen(getSourceScreen())
        with(rootView) {
            with(findViewById<SorterView>(ViewIds.price_history_graph_sorter)) {
                // The callback receives the chosen pair; a null pair or an unknown key matches no
                // branch and does nothing.
                setup(rangeOptions, prodDto) {
                    if (it?.first == dayOptionKey) {
                        // The forty-day range announces the day minimum; the other three ranges
                        // all announce the month minimum.
                        this@PriceHistoryGraph.showFortyDays()
                        sendMinPriceAnnouncement(fortyDayHistory?.title, minPriceDays)
                        AnalyticsHelper.sendEvent(
                                AnalyticsHelper.prod.priceHistoryRangeClick(
                                        AnalyticsHelper.priceHistoryRange.fortyDays,
                                        productBrand,
                                        prodDto?.categoryId,
                                        productName,
                                        fortyDayHistory?.currentPrice ?: 0.0
                                ),
                                context
                        )
                        AnalyticsHelper.trackEventWithLabel(
                                context,
                                this@PriceHistoryGraph.getSourceScreen(),
                                context.getString(StringIds.ga_event_action_price_history_click_time_option_40days),
                                productName
                        )
                    } else if (it?.first == threeMonthsOptionKey) {
                        this@PriceHistoryGraph.showThreeMonths()
                        sendMinPriceAnnouncement(threeMonthHistory?.title, minPriceMonths)
                        AnalyticsHelper.sendEvent(
                                AnalyticsHelper.prod.priceHistoryRangeClick(
                                        AnalyticsHelper.priceHistoryRange.threeMonths,
                                        productBrand,
                                        prodDto?.categoryId,
                                        productName,
                                        fortyDayHistory?.currentPrice ?: 0.0
                                ),
                                context
                        )
                        AnalyticsHelper.trackEventWithLabel(
                                context,
                                this@PriceHistoryGraph.getSourceScreen(),
                                context.getString(StringIds.ga_event_action_price_history_click_time_option_3months),
                                productName
                        )
                    } else if (it?.first == sixMonthsOptionKey) {
                        this@PriceHistoryGraph.showSixMonths()
                        sendMinPriceAnnouncement(sixMonthHistory?.title, minPriceMonths)
                        AnalyticsHelper.sendEvent(
                                AnalyticsHelper.prod.priceHistoryRangeClick(
                                        AnalyticsHelper.priceHistoryRange.sixMonths,
                                        productBrand,
                                        prodDto?.categoryId,
                                        productName,
                                        fortyDayHistory?.currentPrice ?: 0.0
                                ),
                                context
                        )
                        AnalyticsHelper.trackEventWithLabel(
                                context,
                                this@PriceHistoryGraph.getSourceScreen(),
                                context.getString(StringIds.ga_event_action_price_history_click_time_option_6months),
                                productName
                        )
                    } else if (it?.first == oneYearOptionKey) {
                        this@PriceHistoryGraph.showOneYear()
                        sendMinPriceAnnouncement(oneYearHistory?.title, minPriceMonths)
                        AnalyticsHelper.sendEvent(
                                AnalyticsHelper.prod.priceHistoryRangeClick(
                                        AnalyticsHelper.priceHistoryRange.twelveMonths,
                                        productBrand,
                                        prodDto?.categoryId,
                                        productName,
                                        fortyDayHistory?.currentPrice ?: 0.0
                                ),
                                context
                        )
                        AnalyticsHelper.trackEventWithLabel(
                                context,
                                this@PriceHistoryGraph.getSourceScreen(),
                                context.getString(StringIds.ga_event_action_price_history_click_time_option_1year),
                                productName
                        )
                    }
                }
            }
        }
    }

    /**
     * Each show function sets currentPoints before setData, because setData ends by placing the
     * balloon, which looks up the highlighted point in currentPoints.
     */
    private fun showOneYear() {
        currentPoints = oneYearPoints
        setData(oneYearEntries)
    }

    private fun showThreeMonths() {
        currentPoints = threeMonthPoints
        setData(threeMonthEntries)
    }

    private fun showFortyDays() {
        currentPoints = fortyDayPoints
        setData(fortyDayEntries)
    }

    private fun showSixMonths() {
        currentPoints = sixMonthPoints
        setData(sixMonthEntries)
    }

    /**
     * Draws one line per product: the series at selectedOn in the primary colour, the rest in a
     * neutral colour. It then highlights the point nearest the bottom right corner and places the
     * balloon. Fill is off here, unlike setData.
     */
    private fun drawDataSets(sets: List<ArrayList<Entry>>, selectedOn: Int) {
        val dataSets = ArrayList<LineDataSet>()

        sets.forEachIndexed { index, set ->
            val dataSet = LineDataSet(set, "DataSet$index")

            dataSet.setDrawValues(false)
            // The selected series is also stored as fortyDayEntries and sixMonthEntries, which
            // lets refreshChart proceed in the list setup; balloon labels come from the history at
            // selectedIndex.
            if (selectedOn == index) {
                fortyDayEntries = set
                sixMonthEntries = set
                // histories is read here, so setup(list) stores the new list before drawing.
                val history: PriceHistoryChartDTO? = histories?.get(selectedIndex)
                currentPoints = history?.points

                dataSet.setColor(ContextCompat.getColor(context, ColorIds.primary))
                dataSet.setHighlightEnabled(true)
            } else dataSet.setColor(ContextCompat.getColor(context, ColorIds.neutral_high_medium))
            dataSet.setDrawFilled(false)
            dataSet.setFillDrawable(ContextCompat.getDrawable(context, ColorIds.transparent_color))
            dataSet.setDrawCircles(false)
            dataSet.setCircleRadius(5f)
            dataSet.setCubicIntensity(0.1f)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setCircleHoleRadius(2f)
            dataSet.setDrawCircleHole(false)
            dataSet.setFormLineWidth(1f)
            dataSet.setFormSize(15f)
            dataSet.setValueTextSize(9f)
            dataSet.setDrawIcons(false)
            dataSet.setDrawHorizontalHighlightIndicator(false)
            dataSet.setDrawVerticalHighlightIndicator(true)
            dataSet.setHighLightColor(context.resources.getColor(ColorIds.light_grey_9b))
            dataSet.enableDashedHighlightLine(10f, 5f, 0f)
            // The fill line sits at the left axis minimum, so any fill reaches the bottom of the
            // visible axis instead of zero.
            dataSet.setFillFormatter { _, _ ->
                rootView.findViewById<LineChart>(ViewIds.price_history_graph).axisLeft.axisMinimum
            }

            dataSets.add(dataSet)
        }

        val data = LineData(dataSets)

        with(rootView) {
            findViewById<LineChart>(ViewIds.price_history_graph).setData(data)
            val dh = with(findViewById<LineChart>(ViewIds.price_history_graph)) {
                // When the chart has no data the library returns a null highlight, and setBalloon
                // then hides the balloon.
                getHighlightByTouchPoint(width.toFloat(), height.toFloat())
            }
            findViewById<LineChart>(ViewIds.price_history_graph).highlightValue(dh)
            setBalloon(dh)
        }
    }

    /**
     * Shows the value balloon for a highlight, or hides it when the highlight is null or no point
     * in currentPoints has the same x.
     */
    private fun setBalloon(dh: Highlight?) {

        if (dh == null) {
            with(rootView) { makeGone(findViewById<RelativeLayout>(ViewIds.price_history_ballon)) }
        } else {
            with(rootView) {
                with(findViewById<RelativeLayout>(ViewIds.price_history_ballon)) {
                    // Places the balloon three quarters of its width left of the point plus 45 dp,
                    // with its centre 10 px above the point. Example: drawX 300, width 200 and 45
                    // dp equal to 90 px give x = 300 - 150 + 90 = 240. The width term uses integer
                    // division.
                    x =
                            dh.drawX - findViewById<RelativeLayout>(ViewIds.price_history_ballon).width * 3 / 4 + ViewHelper.dimensionToPx(context, 45f)
                    y = (dh.drawY - 10) - findViewById<RelativeLayout>(ViewIds.price_history_ballon).height / 2
                }
                // Matching uses exact float equality between the point's x converted to Float and
                // the highlight's x; toEntries built the entries the same way, so a drawn point
                // finds its own data.
                val point = currentPoints?.firstOrNull {
                    it.x?.value?.toFloat() == dh.x
                }

                if (point != null) {
                    showView(findViewById<RelativeLayout>(ViewIds.price_history_ballon))
                    // The day label is formatted for display; if formatting throws, the raw label
                    // is shown instead, or an empty string when there is none.
                    findViewById<AppCompatTextView>(ViewIds.ballon_text_day).text = try {
                        FormatUtils.formatDayMonthUpper(point.x?.label)
                    } catch (e: Exception) {
                        point.x?.label
                                ?: ""
                    }
                    findViewById<AppCompatTextView>(ViewIds.ballon_text_value).text = point.y?.label

                    // bringToFront keeps the balloon drawn above the chart within its parent.
                    findViewById<RelativeLayout>(ViewIds.price_history_ballon).bringToFront()
                } else {
                    makeGone(findViewById<RelativeLayout>(ViewIds.price_history_ballon))
                }
            }
        }
    }

    /**
     * Replaces the chart data with a single filled series in the primary colour, then highlights
     * the point nearest the bottom right corner and places the balloon. The range flow reaches it
     * through the show functions.
     */
    private fun setData(entries: ArrayList<Entry>?) {
        val dataSet = LineDataSet(entries, "DataSet 1")
        dataSet.setDrawValues(false)
        dataSet.setColor(ContextCompat.getColor(context, ColorIds.primary))

        dataSet.setDrawFilled(true)
        dataSet.setFillDrawable(ContextCompat.getDrawable(context, ColorIds.gray_opac_30_color))
        dataSet.setDrawCircles(false)
        dataSet.setCircleRadius(5f)
        dataSet.setCubicIntensity(0.1f)
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        dataSet.setCircleHoleRadius(2f)
        dataSet.setDrawCircleHole(false)
        dataSet.setFormLineWidth(1f)
        dataSet.setFormSize(15f)
        dataSet.setValueTextSize(9f)
        dataSet.setDrawIcons(false)
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(true)
        dataSet.setHighLightColor(context.resources.getColor(ColorIds.light_grey_9b))
        dataSet.enableDashedHighlightLine(10f, 5f, 0f)
        dataSet.setFillFormatter { _, _ ->
            rootView.findViewById<LineChart>(ViewIds.price_history_graph).axisLeft.axisMinimum
        }

        val dataSets = ArrayList<LineDataSet>()
        dataSets.add(dataSet)
        val data = LineData(dataSets)

        with(rootView) {
            with(findViewById<LineChart>(ViewIds.price_history_graph)) {
                setData(data)
                val dh = getHighlightByTouchPoint(width.toFloat(), height.toFloat())
                findViewById<LineChart>(ViewIds.price_history_graph).highlightValue(dh)
                setBalloon(dh)
            }
        }
    }

    /**
     * Keeps the lowest value seen; the first call sets it whatever the price.
     */
    private fun setMinPriceDays(price: Double) {
        if (minPriceDays == null || price < minPriceDays!!) minPriceDays = price
    }

    private fun setMinPriceMonths(price: Double) {
        if (minPriceMonths == null || price < minPriceMonths!!) minPriceMonths = price
    }

    /**
     * Sets a horizontal shader on the chart renderer's line paint, running from half the chart's
     * width to its full width and clamped outside that span. It reads chart.width, so it needs a
     * laid-out chart; refreshChart therefore calls it both from post and on the next global
     * layout.
     */
    private fun setupGradient(chart: LineChart) {
        val paint = chart.renderer.paintRender

        val width = chart.width.toFloat()

        val gradient = LinearGradient(
                width * 0.5f,
                0f,
                width,
                0f,
                ContextCompat.getColor(context, ColorIds.primary),
                ContextCompat.getColor(context, ColorIds.primary),
                Shader.TileMode.CLAMP
        )

        paint.setShader(gradient)
        chart.invalidate()
    }

    /**
     * Finishes drawing once a setup has filled fortyDayEntries and sixMonthEntries, and does
     * nothing while either is null. With more than one data set drawn it restores the list-mode
     * selection; otherwise it shows the forty-day range. animate adds a 1500 ms ease-in-out reveal
     * along x.
     */
    fun refreshChart(animate: Boolean = false) {
        if (fortyDayEntries != null && sixMonthEntries != null) {
            isReady = true
            with(rootView) {
                // More than one data set means the list setup drew several products; a single
                // range series takes the else branch.
                if (findViewById<LineChart>(ViewIds.price_history_graph).data != null
                        && (findViewById<LineChart>(ViewIds.price_history_graph).data as LineData).dataSets.size > 1) {
                    // The work is posted, so it runs after the current UI-thread message and reads
                    // the chart's width and height at that later point.
                    findViewById<LineChart>(ViewIds.price_history_graph).post {
                        // The highlight is built from the chart's pixel width and height with
                        // selectedIndex as its data set index, and the balloon is placed from it.
                        val highlight = Highlight(findViewById<LineChart>(ViewIds.price_history_graph).width.toFloat(), findViewById<LineChart>(ViewIds.price_history_graph).height.toFloat(), selectedIndex)
                        (findViewById<LineChart>(ViewIds.price_history_graph).data as LineData).setHighlightEnabled(true)
                        findViewById<LineChart>(ViewIds.price_history_graph).highlightValue(highlight)
                        setBalloon(highlight)

                        val mv = PriceHistoryMarkerView(this@PriceHistoryGraph.context, LayoutIds.price_history_marker)
                        mv.setChartView(findViewById<LineChart>(ViewIds.price_history_graph)) // For bounds control
                        findViewById<LineChart>(ViewIds.price_history_graph).setMarker(mv) // Set the marker to the chart

                        // Clicking the first product item runs its listener, which clears the
                        // chart and re-runs setup with selectedIndex set to 0.
                        findCachedView<LinearLayout>(ViewIds.price_history_graph_products)
                            .getChildAt(0)
                            .performClick()

                        // The series are then redrawn with index 0 as the colouring index.
                        allEntries?.let { list ->
                            drawDataSets(list, 0)
                        }

                        if (animate) findViewById<LineChart>(ViewIds.price_history_graph).animateX(1500, Easing.EaseInOutQuad)
                    }
                } else {
                    findViewById<LineChart>(ViewIds.price_history_graph).post {
                        showFortyDays()
                        if (animate) findViewById<LineChart>(ViewIds.price_history_graph).animateX(1500, Easing.EaseInOutQuad)
                    }
                }

                // The shader is applied once after posting and again on the next global layout;
                // that listener removes itself, so it runs only once.
                if (needsGradient) findViewById<LineChart>(ViewIds.price_history_graph).post {
                    setupGradient(findViewById(ViewIds.price_history_graph))
                }
                if (needsGradient) findViewById<LineChart>(ViewIds.price_history_graph).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        val chart = findViewById<LineChart>(ViewIds.price_history_graph)
                        setupGradient(chart)

                        findViewById<LineChart>(ViewIds.price_history_graph).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * List setup: hides this view for an empty list; otherwise it draws every chart with the
     * selected one coloured, configures the chart, rebuilds the product row and attaches the
     * marker. Running it again with a new selectedIndex is how selection changes are redrawn.
     */
    fun setup(history: List<PriceHistoryChartDTO>, names: List<String>?) {
        if (history.isEmpty()) {
            makeGone(this)
            return
        } else showView(this)

        // Entries are rebuilt from the given list on every call, which also updates the day and
        // month minimums.
        allEntries = ArrayList()

        history.forEach {
            allEntries!!.add(toEntries(it))
        }

        // The price_history_tab view is hidden in this mode.
        findCachedView<LinearLayoutCompat>(ViewIds.price_history_tab).visibility = View.GONE

        histories = history
        drawDataSets(allEntries!!, selectedIndex)

        history[0].let {
            setupChart()
        }

        histories = history
        productNames = names

        populateProducts(history, names)

        // A new marker view is attached on every call, replacing the previous one.
        val mv = PriceHistoryMarkerView(context, LayoutIds.price_history_marker)
        with(rootView) {
            with(findViewById<LineChart>(ViewIds.price_history_graph)) {
                mv.setChartView(this) // For bounds control
                setMarker(mv) // Set the marker to the chart

                // Highlights the point nearest the chart's bottom right corner and positions the
                // balloon for it.
                val dh = getHighlightByTouchPoint(width.toFloat(), height.toFloat())
                (data as LineData).setHighlightEnabled(true)
                (findViewById<LineChart>(ViewIds.price_history_graph)).highlightValue(dh)
                setBalloon(dh)
            }
        }
    }

    /**
     * Range setup: needs points in both the forty-day and six-month charts, and otherwise hides
     * this view and returns. It stores each range's points, entries and title, wires the sorter,
     * configures the chart and attaches the marker. No chart data is set directly here;
     * refreshChart shows the forty-day range.
     */
    fun setup(
            fortyDayHistory: PriceHistoryChartDTO?,
            threeMonthHistory: PriceHistoryChartDTO?,
            sixMonthHistory: PriceHistoryChartDTO?,
            oneYearHistory: PriceHistoryChartDTO?,
            prodDto: ProductPageProductDTO.ProductPageProdDTO?
    ) {
        if (fortyDayHistory?.points.isNullOrEmpty() || sixMonthHistory?.points.isNullOrEmpty()) {
            makeGone(this)
            return
        }

        productName = productName
        productBrand = productBrand

        // A missing three-month or one-year chart gives null points, an empty entry list and,
        // through its null title, no sorter option.
        fortyDayPoints = fortyDayHistory?.points
        threeMonthPoints = threeMonthHistory?.points
        sixMonthPoints = sixMonthHistory?.points
        oneYearPoints = oneYearHistory?.points

        setRangeOptions(
                fortyDayHistory?.title,
                sixMonthHistory?.title,
                threeMonthHistory?.title,
                oneYearHistory?.title
        )

        // Each toEntries call also updates the day or month minimum, so the announcements see the
        // lowest values across all four charts.
        fortyDayEntries = toEntries(fortyDayHistory)
        threeMonthEntries = toEntries(threeMonthHistory)
        sixMonthEntries = toEntries(sixMonthHistory)
        oneYearEntries = toEntries(oneYearHistory)

        setupSorter(
                fortyDayHistory,
                threeMonthHistory,
                sixMonthHistory,
                oneYearHistory,
                prodDto
        )

        fortyDayHistory?.let {
            setupChart()
        }

        // False when the forty-day chart or its flag is null.
        needsGradient = fortyDayHistory?.showPromotionalSeal ?: false

        val mv = PriceHistoryMarkerView(context, LayoutIds.price_history_marker)

        with(rootView) {
            with(findViewById<LineChart>(ViewIds.price_history_graph)) {
                mv.setChartView(this) // For bounds control
                setMarker(mv) // Set the marker to the chart
            }
        }
    }
}
