/*
 * Shows a product's price-history chart from the charts DTO passed in the intent, and lets the
 * user create, change or remove a price alert on it. onCreate styles the renderer and the plot,
 * renders the first chart, and then calls refreshAlertViews. That method picks history mode, with
 * time-range tabs and nearest-point selection, or alert-edit mode, with a draggable alert line and
 * step buttons. Every touch on the plot reaches onPlotClicked, and whether editPrice is null
 * decides which of the two behaviours runs. The package-private fields are state shared with the
 * small listener and task classes, which read and write them directly, and finish hands the alert
 * state back to the caller.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.StringRes;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplot.LineRegion;
import com.androidplot.Plot;
import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;
import com.galsalin.api.application.core.dto.PriceAlertSugestionDTO;
import com.galsalin.api.application.core.dto.PriceHistoryChartDTO;
import com.galsalin.api.application.core.dto.PriceHistoryChartPointDTO;
import com.galsalin.api.application.core.dto.PriceHistoryChartValueDTO;
import com.galsalin.api.application.core.dto.PriceHistoryChartsDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.FontCache;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.util.PriceGraphRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple dialog based on {@link BaseFragmentActivity}
 */
public class PriceHistoryActivity extends BaseFragmentActivity {
    XYPlot plot;
    /**
     * Each instance holds the renderer built by its own onCreate. renderChart does nothing while
     * it is still null.
     */
    private PriceGraphRenderer renderer;
    /**
     * Read from the "priceHistory" extra; other classes index its chart list directly at 0 and 1.
     */
    PriceHistoryChartsDTO chartsData;
    PriceHistoryChartDTO selectedChart;
    /**
     * Gives the lower and upper step, step size, step count and suggested price that bound and
     * seed editPrice.
     */
    PriceAlertSugestionDTO alertSuggestion;
    /**
     * Saved alert price, or null when there is none; the save task sets it, the delete task clears
     * it, and finish returns it.
     */
    Double currentAlertPrice;
    /**
     * Price being edited; onPlotClicked treats a non-null value as alert-edit mode, and the save
     * and cancel paths set it back to null to leave that mode.
     */
    Double editPrice;
    int timeRangeIndex = 0;
    /**
     * Set by enterAlertEditMode when no alert existed yet; it picks the create analytics event and
     * the edit mode that finish reports.
     */
    boolean creatingAlert;
    /**
     * Both flags are only reported back through finish; the save task sets alarmChanged and the
     * delete task sets alarmExcluded.
     */
    boolean alarmChanged = false;
    boolean alarmExcluded = false;

    /**
     * Static, so every instance shares them; the touch listener clears both on each ACTION_DOWN,
     * so the drag and scroll events are each logged at most once per gesture.
     */
    static boolean dragTracked = false;
    static boolean scrollTracked = false;

    /**
     * Label of the first point labelled in a gesture, or empty when none is recorded; a later,
     * different label counts as a scroll.
     */
    static String lastPriceLabel = "";
    /**
     * Smallest change of editPrice during a drag that counts as a move for the drag analytics
     * event.
     */
    private static final Double MIN_PRICE_STEP = 0.001;

    /**
     * Alert mode adds a top margin, read in dp from an integer resource and converted to pixels,
     * and other modes use zero margins; each call installs a fresh LayoutParams.
     */
    private void setTitle(@StringRes int price_history, boolean alert) {
        TextView title = (TextView) findViewById(R.id.title);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (alert) {
            int dpTopMargin = getResources().getInteger(R.integer.price_header_title_margin_top);
            int margin = ViewUtils.dpToPx(title.getContext(), dpTopMargin);
            layoutParams.setMargins(0, margin, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        title.setText(getResources().getString(price_history));
        title.setLayoutParams(layoutParams);
    }


    /**
     * Called for every touch event, moves included, so dragging keeps moving the alert line or the
     * selected point.
     */
    void onPlotClicked(PointF point, View view) {
        Log.e("onPlotClicked", "onPlotClicked");

        if (editPrice != null) {
            Log.e("onPlotClicked", "onTouchAlertGraph");

            dragAlertLine(point, view);
        } else {
            Log.e("onPlotClicked", "onTouchHistoryGraph");

            selectHistoryPoint(point, view);
        }
    }

    /**
     * The selected tab gets the check icon, dark text and a dark underline, and the other tab
     * turns gray. Only index 0 renders selectedChart here; for index 1 the monthly listener
     * renders after it swaps selectedChart. Any other index changes nothing.
     */
    void updateTimeRangeTabs(TextView daily, TextView monthly) {
        LinearLayout daily_underline = (LinearLayout) findViewById(R.id.price_history_daily_underlines);
        LinearLayout monthly_underline = (LinearLayout) findViewById(R.id.price_history_monthly_underlines);
        int color_selected = getResources().getColor(R.color.black_zoom);
        int color_unselected = getResources().getColor(R.color.gray_zoom_text_graph);
        if (timeRangeIndex == 0) {
            daily.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_historico, 0, 0, 0);
            monthly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            daily.setTextColor(color_selected);
            monthly.setTextColor(color_unselected);
            daily_underline.setBackgroundColor(color_selected);
            monthly_underline.setBackgroundColor(color_unselected);

            renderChart(selectedChart);
        } else if (timeRangeIndex == 1) {
            daily.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            monthly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_historico, 0, 0, 0);
            daily.setTextColor(color_unselected);
            monthly.setTextColor(color_selected);
            daily_underline.setBackgroundColor(color_unselected);
            monthly_underline.setBackgroundColor(color_selected);
        }
    }

    /**
     * Hides the down button when one more step would fall below the lower step, and the up button
     * when one more would pass the upper step, then moves the alert line. Example: editPrice 100,
     * step 5 and lower step 96 give 95 < 96, so down is hidden. editPrice must be non-null.
     */
    final void updatePriceButtons(
            PriceAlertSugestionDTO priceAlertSugestion, View btn_up, View btn_down) {
        Double priceStep = priceAlertSugestion.getStepSize();
        if (editPrice - priceStep < priceAlertSugestion.getLowerStep()) {
            btn_down.setVisibility(View.GONE);
        } else {
            btn_down.setVisibility(View.VISIBLE);
        }

        if (editPrice + priceStep > priceAlertSugestion.getUpperStep()) {
            btn_up.setVisibility(View.GONE);
        } else {
            btn_up.setVisibility(View.VISIBLE);
        }

        renderer.setAlertPrice(editPrice);
    }

    /**
     * Rebuilds the plot for one chart. It clears markers and series, turns the points into one x/y
     * series, and fixes both axes to the chart's bounds with one subdivision per label. It then
     * installs the range formatter and point labeler before passing the chart to the renderer.
     */
    final void renderChart(final PriceHistoryChartDTO selectedChart) {
        if (renderer == null) {
            return;
        }

        plot.removeXMarkers();
        plot.clear();

        final String productName = getIntent().getStringExtra("prodName");

        final ArrayList<PriceHistoryChartPointDTO> pointList;
        // Copied list shared with the point labeler; its index i matches index i of the series
        // built below.
        pointList = new ArrayList<>(selectedChart.getPoints());

        final List<Double> seriesIndexList = new ArrayList<>();
        final List<Double> seriesValueList = new ArrayList<>();

        // With neither points nor x labels, one empty label at xRangeMax is added through
        // getxLabels(), so the domain subdivision count below is 1 rather than 0.
        if (CollectionUtils.isEmpty((Collection<?>) pointList)
                && CollectionUtils.isEmpty(selectedChart.getxLabels())) {
            PriceHistoryChartValueDTO dto =
                    new PriceHistoryChartValueDTO(selectedChart.getxRangeMax(), "");
            selectedChart.getxLabels().add(dto);
        }

        for (PriceHistoryChartPointDTO point : pointList) {
            seriesIndexList.add(point.getX().getValue());
            seriesValueList.add(point.getY().getValue());
        }

        XYSeries series =
                new SimpleXYSeries(seriesIndexList, seriesValueList,
                        getResources().getString(R.string.history));
        plot.addSeries(series, renderer);
        plot.setDomainStep(XYStepMode.SUBDIVIDE, selectedChart.getxLabels().size());

        plot.setDomainBoundaries(selectedChart.getxRangeMin(), selectedChart.getxRangeMax(),
                BoundaryMode.FIXED);

        plot.setRangeStep(XYStepMode.SUBDIVIDE, selectedChart.getyLabels().size());
        plot.setRangeBoundaries(selectedChart.getyRangeMin(), selectedChart.getyRangeMax(),
                BoundaryMode.FIXED);
        // Range labels are keyed by their value rounded to an int, and the range formatter rounds
        // each tick the same way. For example, a label at 149.6 is stored under 150, and if two
        // labels round to the same int only the later one is kept.
        Map<Integer, StringBuffer> map = new HashMap<>();
        for (PriceHistoryChartValueDTO label : selectedChart.getyLabels()) {
            map.put((int) Math.round(label.getValue()), new StringBuffer(label.getLabel()));
        }

        plot.setRangeValueFormat(new PriceHistoryRangeLabelFormat(this, map));

        XYGraphWidget graphWidget = plot.getGraphWidget();
        graphWidget.setSize(new SizeMetrics(0, SizeLayoutType.FILL, 0, SizeLayoutType.FILL));

        graphWidget.setBackgroundPaint(null);
        graphWidget.setGridBackgroundPaint(null);

        renderer.setPointLabeler(new PriceHistoryPointLabeler(this, pointList, this, productName));

        renderer.setChart(selectedChart, graphWidget);
        renderer.refresh();
    }

    /**
     * Picks the data point nearest the touch by x distance across every series and hands it to the
     * renderer, or null when no series has a non-null point. Inside the grid both coordinates are
     * mapped from the touch. Outside it y becomes 0, and x is clamped to the computed min or max
     * when the touch lies left or right of the grid.
     */
    private void selectHistoryPoint(PointF point, View clickZone) {
        Number x;
        Number y;
        if (plot.getGraphWidget().getGridRect().contains(point.x, point.y)) {
            x = plot.getXVal(point);
            y = plot.getYVal(point);
        } else if (point.x < plot.getGraphWidget().getGridRect().left) {
            x = plot.getCalculatedMinX();
            y = 0;
        } else if (point.x > plot.getGraphWidget().getGridRect().right) {
            x = plot.getCalculatedMaxX();
            y = 0;
        } else {
            x = plot.getXVal(point);
            y = 0;
        }

        // Example of the tie rule below: a touch at (3, 50) first picks (2, 40). Then (4, 55) has
        // the same x distance 1, a smaller y distance 5, and 55 >= 50, so it replaces that pick,
        // while (4, 45) would not.
        selectedPoint = null;
        double distanceX = 0;
        double distanceY = 0;
        for (XYSeries xySeries : plot.getSeriesSet()) {
            for (int i = 0; i < xySeries.size(); i++) {
                Number x1 = xySeries.getX(i);
                Number y1 = xySeries.getY(i);

                if (x1 == null || y1 == null) {
                    continue;
                }

                double thisDistanceX = LineRegion.measure(x, x1).doubleValue();
                double thisDistanceY = LineRegion.measure(y, y1).doubleValue();

                if (selectedPoint == null) {
                    selectedPoint = new Pair<>(i, xySeries);
                    distanceX = thisDistanceX;
                    distanceY = thisDistanceY;
                } else {
                    if (thisDistanceX < distanceX) {
                        selectedPoint = new Pair<>(i, xySeries);
                        distanceX = thisDistanceX;
                        distanceY = thisDistanceY;
                    } else if (thisDistanceX == distanceX) {
                        // On equal x distance, prefer the closer point lying at or above the touch
                        if (thisDistanceY < distanceY && y1.doubleValue() >= y.doubleValue()) {
                            selectedPoint = new Pair<>(i, xySeries);
                            distanceX = thisDistanceX;
                            distanceY = thisDistanceY;
                        }
                    }
                }
            }
        }
        renderer.setSelectedPoint(selectedPoint);
    }

    /**
     * Turns a touch into an alert price. Above the grid gives the upper step and below gives the
     * lower step; inside, the price is read from the y axis, clamped to the steps and snapped to
     * one. It may then log the drag event, and it updates the step buttons, the price text and the
     * alert line.
     */
    private void dragAlertLine(PointF point, View clickZone) {
        if (point == null || plot == null) {
            return;
        }

        Double previousPrice = editPrice;
        if (point.y < plot.getGraphWidget().getGridRect().top) {
            editPrice = alertSuggestion.getUpperStep();
        } else if (point.y > plot.getGraphWidget().getGridRect().bottom) {
            editPrice = alertSuggestion.getLowerStep();
        } else {
            double alertStep = plot.getYVal(point).doubleValue();

            if (alertStep < alertSuggestion.getLowerStep()) {
                editPrice = alertSuggestion.getLowerStep();
            } else if (alertStep > alertSuggestion.getUpperStep()) {
                editPrice = alertSuggestion.getUpperStep();
            } else {
                // Snap to the nearest step, walking down from the upper step
                Double bestDistance = Double.MAX_VALUE;
                Double bestPrice = alertStep;

                // Example: upper 100, step 5 and count 5 give 100, 95, 90, 85, 80. A touch at 91.8
                // has distances 8.2, 3.2 and 1.8, then 6.8 at 85, which stops the loop and keeps
                // 90. Equal distances neither replace nor stop, so the higher step wins, and a
                // step count of 0 leaves the raw touch price.
                for (int i = 0; i < alertSuggestion.getStepCount(); i++) {
                    Double stepPrice =
                            alertSuggestion.getUpperStep() - (i * alertSuggestion.getStepSize());
                    Double distance = Math.abs(stepPrice - alertStep);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestPrice = stepPrice;
                    } else if (distance > bestDistance) {
                        break;
                    }
                }
                editPrice = bestPrice;
            }
        }

        // Logs the drag event once per gesture, and only after the price has moved by at least
        // MIN_PRICE_STEP; previousPrice is non-null because drags only run while editPrice is set.
        if (!dragTracked && Math.abs(editPrice - previousPrice) >= MIN_PRICE_STEP) {
            AnalyticsTracker.trackEvent((Activity) clickZone.getContext(),
            getString(R.string.ga_zoom_base_category, "PriceHistory"),
            getString(R.string.ga_zoom_price_change_drag_action),
            getString(R.string.ga_zoom_price_change_drag_label),
            null);
            dragTracked = true;
        }

        View btn_up = findViewById(R.id.btn_up);
        View btn_down = findViewById(R.id.btn_down);
        updatePriceButtons(alertSuggestion, btn_up, btn_down);

        TextView price_from = (TextView) findViewById(R.id.price_from);
        price_from.setText(StringUtils.formatPrice(editPrice, null));

        renderer.setAlertPrice(editPrice);
    }

    /**
     * One-time styling called from onCreate before the first render: no legend, title or markup,
     * blank x labels, zero margins and padding, hidden domain grid lines, gray range labels, and
     * the touch listener that drives selection and dragging.
     */
    private void setupPlot() {
        if (Build.VERSION.SDK_INT >= 11) {
            ViewUtils.disableHardwareAcceleration(plot);
        }

        final XYGraphWidget graphWidget = plot.getGraphWidget();

        plot.getLegendWidget().setVisible(false);
        plot.setMarkupEnabled(false);

        plot.setDomainValueFormat(new PriceHistoryBlankDomainFormat(this));

        plot.setBackgroundColor(0xFFFFFFFF);

        graphWidget.setGridBackgroundPaint(null);

        plot.setPlotMargins(0, 0, 0, 0);
        plot.setPlotPadding(0, 0, 0, 0);

        float paddings = PixelUtils.dpToPix(13);
        graphWidget.setGridPaddingRight(PixelUtils.dpToPix(13));
        graphWidget.setGridPaddingLeft(paddings);
        graphWidget.setPaddingLeft(PixelUtils.dpToPix(20));
        graphWidget.setGridPaddingTop(PixelUtils.dpToPix(getResources().getInteger(R.integer
                .price_graph_grid_margin_top)));
        graphWidget.setGridPaddingBottom(
                PixelUtils.dpToPix(getResources().getInteger(R.integer.price_graph_grid_margin_bottom)));

        graphWidget.getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        graphWidget.getDomainOriginLinePaint().setColor(Color.TRANSPARENT);

        // The range origin line takes the range grid line colour, so it looks like any other grid
        // line.
        graphWidget.getRangeOriginLinePaint().setColor(
                graphWidget.getRangeGridLinePaint().getColor());

        plot.setPadding(0, 0, 0, 0);

        plot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        plot.setPlotMargins(0, 0, 0, 0);
        plot.setPlotPadding(0, 0, 0, 0);

        ViewUtils.setBackground(plot, (Drawable) null);

        plot.getLayoutManager().remove(plot.getLegendWidget());
        plot.getLayoutManager().remove(plot.getTitleWidget());

        plot.getRangeLabelWidget().setWidth(0);
        graphWidget.getRangeLabelPaint()
                .setColor(getResources().getColor(R.color.gray_zoom_text_graph));

        plot.setOnTouchListener(new PriceHistoryPlotTouchListener(this));
    }

    /**
     * Index and series of the point last chosen by selectHistoryPoint, or null; it is passed on to
     * the renderer.
     */
    private Pair<Integer, XYSeries> selectedPoint;

    /**
     * Order matters here. The layout must be set before any findViewById. The charts and the
     * suggestion must be read before rendering and refreshAlertViews use them. The renderer must
     * exist before renderChart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_price_history);

        // The "priceHistory" extra must be present and hold at least one chart; the first chart
        // becomes the initial selection.
        chartsData = (PriceHistoryChartsDTO) getIntent().getSerializableExtra("priceHistory");
        selectedChart = chartsData.getCharts().get(0);

        alertSuggestion = chartsData.getAlertSuggestion();

        currentAlertPrice = chartsData.getCurrentAlert();

        alarmChanged = false;

        plot = (XYPlot) findViewById(R.id.mySimpleXYPlot);
        renderer = new PriceGraphRenderer(this);
        renderer.getVertexPaint().setColor(Color.WHITE);
        renderer.getMarkerPaint().setColor(
                        getResources().getColor(
                                R.color.blue_zoom_graphline));
        // White point labels in bold Roboto at 14 sp, offset vertically by -7 dp from their point.
        PointLabelFormatter formatter =
                new PointLabelFormatter(Color.WHITE,
                        0,
                        PixelUtils.dpToPix(-7f));

        formatter.getTextPaint()
                .setTypeface(
                        FontCache.getTypeface(getApplicationContext(), "fonts/Roboto-Bold.ttf"));
        formatter.getTextPaint().setTextSize(PixelUtils.spToPix(14));

        renderer.setPointLabelFormatter(formatter);
        renderer.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(3));
        renderer.getLinePaint()
                .setColor(getResources().getColor(R.color.blue_zoom_graphline));

        Paint paint = new Paint();
        paint.setAntiAlias(true); // Enable anti alias to make it smoother
        // The fill under the line is a translucent colour with alpha 32 of 255.
        paint.setARGB(32, 0, 130, 215);
        renderer.setFillPaint(paint);

        setupPlot();

        renderChart(selectedChart);

        refreshAlertViews();

        updateAlertPrompt();
    }

    /**
     * With a saved alert it shows the formatted price, the current-alert prompt and the edit
     * button, and hides the buy prompt; otherwise it shows the create-alert text and hides edit.
     * When the layout has no edit button, only the buy prompt is made visible.
     */
    private void updateAlertPrompt() {
        TextView prompt = (TextView) findViewById(R.id.current_alert_or_prompt);
        TextView promptBuy = (TextView) findViewById(R.id.current_alert_or_prompt_its_expensive);
        TextView alert = (TextView) findViewById(R.id.current_alert);
        TextView edit = (TextView) findViewById(R.id.edit_button);
        promptBuy.setVisibility(View.VISIBLE);

        if (edit != null) {
            if (currentAlertPrice != null) {
                edit.setVisibility(View.VISIBLE);
                alert.setText(StringUtils.formatPrice(currentAlertPrice, null));
                prompt.setText(getResources().getString(R.string.current_alert_is_));
                promptBuy.setVisibility(View.GONE);
            } else {
                alert.setText(getResources().getString(R.string.create_alert_bt));
                edit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the lower area from the intent extras and the current state; onCreate and the
     * cancel, save and delete paths call it after they change state. In alert mode, with a create
     * button in the layout, it enters alert editing; otherwise it shows the history title, tabs
     * and prompt. The back and create buttons get fresh listeners on every call.
     */
    final void refreshAlertViews() {
        final double prodPrice = getIntent().getDoubleExtra("prodPrice", 0);
        final boolean priceAlertMode = getIntent().getBooleanExtra("priceAlertMode", false);

        View createAlert = findViewById(R.id.create_alert_button);
        ArrayList<PriceHistoryChartPointDTO> thePointList;
        thePointList = new ArrayList<>(selectedChart.getPoints());

        TextView currentValue = (TextView) findViewById(R.id.price_history_current_value);
        // The current value is the last point's y label, shown only when there are points and the
        // product price is positive.
        if (!CollectionUtils.isEmpty((Collection<?>) thePointList) && prodPrice > 0) {
            currentValue.setText(
                    getString(R.string.currency_price_symbol,
                            thePointList.get(thePointList.size() - 1).getY().getLabel()));
        }

        View priceAlertView = findViewById(R.id.alert_prompt);

        View editAlert = findViewById(R.id.alert_edit);

        // A missing price (default 0) or one above 1 shows the alert prompt; for example, 0.5 or
        // exactly 1 hides it.
        if (prodPrice == 0 || prodPrice > 1) {
            priceAlertView.setVisibility(View.VISIBLE);
        } else {
            priceAlertView.setVisibility(View.GONE);
        }
        editAlert.setVisibility(View.GONE);
        if (createAlert != null && priceAlertMode) {
            setTitle(R.string.price_alert, true);
            enterAlertEditMode();
        } else {
            setTitle(R.string.price_history, false);
            setupTimeRangeTabs();
            updateAlertPrompt();
        }

        View backButton = findViewById(R.id.back);
        backButton.setClickable(true);
        backButton.setOnClickListener(new PriceHistoryBackListener(this, priceAlertMode));

        if (createAlert != null) {
            createAlert.setOnClickListener(new PriceHistoryCreateAlertListener(this));
        }
    }

    /**
     * Editing starts from the saved alert or, if there is none, from the suggested price. It draws
     * the alert line on the DAY chart, sets the title and button labels by whether an alert
     * exists, and wires the save, cancel or exclude, and step buttons. The "prodId" extra must be
     * an Integer, since it is unboxed.
     */
    final void enterAlertEditMode() {
        findViewById(R.id.price_history_current_value).setVisibility(View.VISIBLE);
        findViewById(R.id.price_history_time_range).setVisibility(View.GONE);
        findViewById(R.id.alert_edit).setVisibility(View.VISIBLE);

        final int productId = (Integer) getIntent().getSerializableExtra("prodId");
        final boolean finishAfter = getIntent().getBooleanExtra("priceAlertMode", false);
        final String productName = getIntent().getStringExtra("prodName");
        editPrice = ((currentAlertPrice != null) ? currentAlertPrice
                : alertSuggestion.getSugested());

        // Each chart of type DAY is rendered in turn, so the last one stays on the plot;
        // selectedChart itself is not changed.
        for (PriceHistoryChartDTO chart : chartsData.getCharts()) {
            if (chart.getType().equals(PriceHistoryChartDTO.PriceHistoryChartType.DAY)) {
                renderChart(chart);
            }
        }

        plot.removeXMarkers();
        renderer.setAlertPrice(editPrice);

        TextView price_from = (TextView) findViewById(R.id.alert_edit).findViewById(
                R.id.price_from);
        final TextView btn_ok = (TextView) findViewById(R.id.btn_edit_ok);
        final TextView btn_cancel = (TextView) findViewById(R.id.btn_edit_cancel);
        final View btn_up = findViewById(R.id.btn_up);
        final View btn_down = findViewById(R.id.btn_down);
        price_from.setText(StringUtils.formatPrice(editPrice, null));
        // An existing alert gives OK and Exclude and counts as an edit; no alert gives Create and
        // Cancel and counts as a creation, which creatingAlert records.
        if (currentAlertPrice != null) {
            setTitle(R.string.edit_price_alert_title, true);
            btn_ok.setText(getResources().getText(R.string.ok));
            btn_cancel.setText(getResources().getText(R.string.exclude));
            creatingAlert = false;
        } else {
            setTitle(R.string.create_price_alert_title, true);
            btn_ok.setText(getResources().getText(R.string.create));
            btn_cancel.setText(getResources().getText(R.string.cancel));
            creatingAlert = true;
        }
        updatePriceButtons(alertSuggestion, btn_up, btn_down);

        btn_ok.setOnClickListener(new PriceHistorySaveAlertListener(this, finishAfter, productId, productName));

        btn_cancel.setOnClickListener(new PriceHistoryCancelAlertListener(this, productName, finishAfter, productId));

        btn_down.setClickable(true);
        btn_down.setOnClickListener(new PriceHistoryStepDownListener(this, price_from, btn_up, btn_down));
        btn_up.setClickable(true);
        btn_up.setOnClickListener(new PriceHistoryStepUpListener(this, price_from, btn_up, btn_down));
    }

    /**
     * Shows the daily and monthly tabs, titled from charts 0 and 1, only when there are at least
     * two charts, and hides the tab row otherwise. The current value and the edit area are hidden
     * in this mode.
     */
    private void setupTimeRangeTabs() {
        View viewById = findViewById(R.id.price_history_time_range);
        findViewById(R.id.price_history_current_value).setVisibility(View.INVISIBLE);
        findViewById(R.id.alert_edit).setVisibility(View.GONE);

        final List<PriceHistoryChartDTO> charts = chartsData.getCharts();
        if (charts != null && charts.size() >= 2) {
            final TextView daily = (TextView) viewById.findViewById(R.id.price_history_daily);
            TextView monthly = (TextView) viewById.findViewById(R.id.price_history_monthly);
            updateTimeRangeTabs(daily, monthly);
            findViewById(R.id.price_history_time_range).setVisibility(View.VISIBLE);
            daily.setText(chartsData.getCharts().get(0).getTitle());
            findViewById(R.id.price_history_daily_container)
                    .setOnClickListener(new PriceHistoryDailyTabListener(this, daily, monthly));
            monthly.setText(chartsData.getCharts().get(1).getTitle());
            findViewById(R.id.price_history_monthly_container)
                    .setOnClickListener(new PriceHistoryMonthlyTabListener(this, daily, monthly));
        } else {
            findViewById(R.id.price_history_time_range).setVisibility(View.GONE);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return "PriceHistory";
    }

    /**
     * Every close, whichever path calls finish, returns RESULT_OK with the alert price, the
     * product id and price, both change flags, and CREATION or EDIT_MODE taken from creatingAlert.
     * "prodId" must be an Integer extra.
     */
    @Override
    public void finish() {
        final int productId = (Integer) getIntent().getSerializableExtra("prodId");
        final double prodPrice = getIntent().getDoubleExtra("prodPrice", 0);

        Intent result = new Intent();
        result.putExtra("alert.current.value", currentAlertPrice);
        result.putExtra("prodId", productId);
        result.putExtra("prodPrice", prodPrice);
        result.putExtra("alarmChanged", alarmChanged);
        result.putExtra("alarmExcluded", alarmExcluded);
        result.putExtra("alert.editMode", creatingAlert ? AlertEditMode.CREATION : AlertEditMode
                .EDIT_MODE);

        setResult(RESULT_OK, result);
        super.finish();
    }
}
