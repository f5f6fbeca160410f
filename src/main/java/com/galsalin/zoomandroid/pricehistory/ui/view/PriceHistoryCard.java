/*
 * Shows a product's price-alert state and a small price-history line chart inside a card, and
 * opens the price-history screen from its clickable areas. bind is the entry point: it hides the
 * content when the product has no history; otherwise it sets the alert labels, wires click
 * listeners that send an analytics event before launching the screen, starts a repeating bell
 * shake and hands off to setupHistoryView. That method either draws cached charts at once or
 * fetches them, and keeps the response in priceHistoryCharts for later clicks and draws.
 * resetAlert and showAlertPrice keep the cached charts' current alert in step with the labels on
 * screen.
 */
package com.galsalin.zoomandroid.pricehistory.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidplot.Plot;
import com.androidplot.ui.widget.Widget;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.pricehistory.ui.activity.PriceHistoryActivity;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.SeriesFormatter;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.product.ProductAPI;
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductHistoryRequestDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedenumerations.PriceHistoryChartType;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartPointDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartValueDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartsDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import core.lib.common.util.KeyboardUtils;
import com.crash.reporting.CrashReporter;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view lookup goes through getRootView(), so once the card is attached it searches the whole
 * window hierarchy rather than only this card's children, and the first view with a matching id
 * wins; before attachment the root is the card itself, which already holds the inflated layout.
 */
public final class PriceHistoryCard extends FrameLayout {
    /**
     * Handle of the latest history request; setupHistoryView asks NetworkUtils whether it is still
     * running, so a retry or a repeated bind does not start a second fetch while one is in flight.
     */
    private NetworkRequestInstance historyRequest;
    /**
     * Charts from the last successful fetch with a non-empty chart list, or whatever a caller set;
     * null until then. When set with charts, clicks pass this data to the activity and
     * setupHistoryView redraws without a network call.
     */
    private PriceHistoryChartsDTO priceHistoryCharts;
    /**
     * Inserted into the analytics category string of every click event; the constructor sets a
     * default that setScreenName can replace.
     */
    private String screenName;

    public PriceHistoryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenName = "price_history_card";
        // Inflating at construction means every id that bind looks up already exists once the view
        // is built.
        inflateView();
    }

    /**
     * Fills the card for one product in a fixed order, with the history setup last. That step runs
     * inside a try, so an exception there is logged to the crash reporter instead of reaching the
     * caller, and the alert labels and listeners set before it stay in place.
     */
    public final void bind(Activity activity, ProductApiBasicDTO productApi) {
        View view;
        Activity activity2 = activity;
        ProductApiBasicDTO productDTO = productApi;
        // Without history the content is set to GONE (8) and the method returns early, so no
        // listeners, animation or request are set up.
        if (!productDTO.hasPriceHistory()) {
            view = getRootView();
            view = view.findViewById(ViewIds.price_history_card_content);
            view.setVisibility(8);
            return;
        }
        ProductApiDTO dto = productDTO.getProduct();
        final Double price = dto.getAlertPrice();
        // A missing, zero, negative or NaN alert price counts as no alert, since !(price > 0) is
        // true for each; e.g. 0.0 resets the labels while 49.9 shows them.
        if (price == null || !(price.doubleValue() > 0)) {
            resetAlert();
        } else {
            showAlertPrice(price.doubleValue());
            view = getRootView();
            // This link gets a listener only when an alert exists. On click it logs an analytics
            // event, then opens the history screen with the cached charts if there are any,
            // otherwise with the product id, lowest price and name.
            view.findViewById(ViewIds.activity_product_section_alert_is_it_expensive).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    AnalyticsTracker.INSTANCE.sendEvent(activity2,
                            PriceHistoryCard.this.getContext()
                                    .getString(R.string.ga_zoom_base_category, PriceHistoryCard.this.getScreenName()),
                            PriceHistoryCard.this.getContext().getString(R.string.ga_zoom_history_action), dto.getName(), null);
                    if (PriceHistoryCard.this.getPriceHistoryCharts() != null) {
                        PriceHistoryChartsDTO charts = PriceHistoryCard.this.getPriceHistoryCharts();
                        // Fills in the alert price captured at bind time only when the charts
                        // carry none, so a value set later by showAlertPrice is kept.
                        if (charts.getCurrentAlert() == null) {
                            PriceHistoryCard.this.getPriceHistoryCharts().setCurrentAlert(price);
                        }
                        PriceHistoryActivity.startWithCharts(activity2, true, dto, PriceHistoryCard.this.getPriceHistoryCharts());
                    } else {
                        PriceHistoryActivity.start(activity2, true, dto.getId(), dto.getLowestPrice(), dto.getName());
                    }
                }
            });
        }
        // The listener restarts this same animation 2000 ms after each run ends, so the bell keeps
        // shaking in cycles for as long as each run completes.
        final Animation shakeAnimation = AnimationUtils.loadAnimation(activity2, R.anim.bell_shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Repeat the bell shake after a pause
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        View rootView2 = PriceHistoryCard.this.getRootView();
                        ((ImageView) rootView2.findViewById(ViewIds.activity_product_section_alert_image)).startAnimation(shakeAnimation);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // The first run starts here; every later run is posted from onAnimationEnd.
        view = getRootView();
        ((ImageView) view.findViewById(ViewIds.activity_product_section_alert_image)).startAnimation(shakeAnimation);
        // The alert container always passes true as the flag, with or without an alert. Unlike the
        // link above, it does not touch the current alert, and it uses the cached charts whenever
        // the cache object exists, without checking its chart list.
        view = getRootView();
        ((LinearLayout) view.findViewById(ViewIds.activity_product_section_alert_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                String category = activity2.getString(R.string.ga_zoom_base_category,
                        PriceHistoryCard.this.getScreenName());
                String action = activity2.getString(R.string.ga_zoom_history_create);
                AnalyticsTracker.INSTANCE.sendEvent(activity2, category, action, dto.getName(), null);
                if (PriceHistoryCard.this.getPriceHistoryCharts() != null) {
                    PriceHistoryActivity.startWithCharts(activity2, true, dto, PriceHistoryCard.this.getPriceHistoryCharts());
                } else {
                    PriceHistoryActivity.start(activity2, true, dto.getId(), dto.getLowestPrice(), dto.getName());
                }
            }
        });
        try {
            setupHistoryView(activity2, dto);
        } catch (Exception e) {
            CrashReporter.INSTANCE.logException(e);
        }
    }

    /**
     * Only hasAlert false or an exact 0.0 price resets the labels; any other value, including a
     * negative one, is shown as the alert price.
     */
    public final void updateAlert(boolean hasAlert, double alertPrice) {
        if (!hasAlert || alertPrice == 0.0d) {
            resetAlert();
        } else {
            showAlertPrice(alertPrice);
        }
    }

    public final PriceHistoryChartsDTO getPriceHistoryCharts() {
        return this.priceHistoryCharts;
    }

    /**
     * Replaces the cache without touching the views; the graph is redrawn only when
     * setupHistoryView runs again.
     */
    public final void setPriceHistoryCharts(PriceHistoryChartsDTO priceHistoryChartsDTO) {
        this.priceHistoryCharts = priceHistoryChartsDTO;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public final void setScreenName(String str) {
        this.screenName = str;
    }

    /**
     * Wires the history link and then fills the graph. Non-empty cached charts are drawn at once
     * without the scale-up animation; otherwise a fetch starts unless one is still running. The
     * error button's retry calls this method again and so follows the same path.
     */
    private final void setupHistoryView(Activity activity, ProductApiDTO productApi) {
        View view = getRootView();
        // Passes false as the flag, unlike the alert listeners, and uses the cached charts only
        // when their chart list is non-empty.
        view.findViewById(ViewIds.activity_product_section_alert_price_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                AnalyticsTracker.INSTANCE.sendEvent(activity,
                        activity.getString(R.string.ga_zoom_base_category, PriceHistoryCard.this.getScreenName()),
                        activity.getString(R.string.ga_zoom_history_action), productApi.getName(), null);
                if (PriceHistoryCard.this.getPriceHistoryCharts() != null) {
                    PriceHistoryChartsDTO charts = PriceHistoryCard.this.getPriceHistoryCharts();
                    if (!CollectionUtils.isNullOrEmpty(charts != null ? charts.getCharts() : null)) {
                        PriceHistoryActivity.startWithCharts(activity, false, productApi, PriceHistoryCard.this.getPriceHistoryCharts());
                        return;
                    }
                }
                PriceHistoryActivity.start(activity, false, productApi.getId(), productApi.getLowestPrice(), productApi.getName());
            }
        });
        // Takes the fetch path when there is no cache or its chart list is null or empty; e.g. a
        // cached response with zero charts is fetched again.
        if (this.priceHistoryCharts == null || CollectionUtils.isNullOrEmpty(this.priceHistoryCharts == null ? null : this.priceHistoryCharts.getCharts())) {
            // While a request is still running the method just returns and leaves the views for
            // the pending callbacks to set.
            if (!NetworkUtils.INSTANCE.isRunning(this.historyRequest)) {
                // Graph and lowest price become INVISIBLE (4), keeping their layout space, while
                // the error button and progress bar become GONE (8) until a callback shows one of
                // them.
                view = getRootView();
                view = (XYPlot) view.findViewById(ViewIds.activity_product_section_alert_graph);
                view.setVisibility(4);
                view = getRootView();
                view = view.findViewById(ViewIds.activity_product_section_alert_lowest_price);
                view.setVisibility(4);
                view = getRootView();
                view = (Button) view.findViewById(ViewIds.activity_product_section_alert_graph_error);
                view.setVisibility(8);
                view = getRootView();
                view = view.findViewById(ViewIds.activity_product_section_alert_graph_progress);
                view.setVisibility(8);
                // Only the product id is sent, and fullHistory is false, so the short history is
                // requested.
                ProductHistoryRequestDTO request = new ProductHistoryRequestDTO();
                request.setFullHistory(false);
                request.setProductId(productApi.getId());
                this.historyRequest = ProductAPI.INSTANCE.getPriceHistory(request, new ResponseCallback<PriceHistoryChartsDTO>() {
                    @Override
                    public void onStart() {
                        // Tints the progress bar and shows it when the request starts.
                        View rootView = PriceHistoryCard.this.getRootView();
                        ViewUtils.setProgressColor((ProgressBar) rootView.findViewById(ViewIds.activity_product_section_alert_graph_progress),
                                R.color.bg_gray_tabbed);
                        View rootView1 = PriceHistoryCard.this.getRootView();
                        ProgressBar bar = (ProgressBar) rootView1.findViewById(ViewIds.activity_product_section_alert_graph_progress);
                        bar.setVisibility(0);
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        // On an HTTP failure the spinner is swapped for the error button, whose
                        // click retries.
                        View rootView = PriceHistoryCard.this.getRootView();
                        ProgressBar bar = (ProgressBar) rootView.findViewById(ViewIds.activity_product_section_alert_graph_progress);
                        bar.setVisibility(8);
                        View rootView1 = PriceHistoryCard.this.getRootView();
                        Button button = (Button) rootView1.findViewById(ViewIds.activity_product_section_alert_graph_error);
                        button.setVisibility(0);
                    }

                    @Override
                    public void onSuccess(PriceHistoryChartsDTO response) {
                        // Only a non-empty chart list is cached and drawn, with the scale-up
                        // animation; an empty list is handled like a failure and shows the error
                        // button.
                        if (!CollectionUtils.isNullOrEmpty(response.getCharts())) {
                            PriceHistoryCard.this.setPriceHistoryCharts(response);
                            View rootView = PriceHistoryCard.this.getRootView();
                            TextView lowestPriceView = (TextView) rootView.findViewById(ViewIds.activity_product_section_alert_lowest_price);
                            lowestPriceView.setVisibility(0);
                            View rootView1 = PriceHistoryCard.this.getRootView();
                            TextView lowestPriceText = (TextView) rootView1.findViewById(ViewIds.activity_product_section_alert_lowest_price);
                            // Set to the product's lowest price first; drawPriceGraph then
                            // overwrites this text with the minimum it finds in the day chart.
                            lowestPriceText.setText(CollectionUtils.fromHtml(StringUtils.formatPrice(Double.valueOf(productApi.getLowestPrice()), null)));
                            PriceHistoryCard.this.drawPriceGraph(activity, response.getCharts(), true);
                        } else {
                            View rootView = PriceHistoryCard.this.getRootView();
                            rootView.findViewById(ViewIds.activity_product_section_alert_graph_progress).setVisibility(8);
                            Button button = (Button) rootView.findViewById(ViewIds.activity_product_section_alert_graph_error);
                            button.setVisibility(0);
                        }
                    }
                });
                view = getRootView();
                // The retry listener is installed on each fetch attempt; setupHistoryView rechecks
                // the cache and the running request before it fetches again.
                view.findViewById(ViewIds.activity_product_section_alert_graph_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clickedView) {
                        try {
                            PriceHistoryCard.this.setupHistoryView(activity, productApi);
                        } catch (Exception e) {
                            CrashReporter.INSTANCE.logException(e);
                        }
                    }
                });
            }
            return;
        }
        // Cached path: priceHistoryCharts is non-null here because the check above failed, so the
        // lowest price is shown and the graph is drawn without animation.
        view = getRootView();
        view = view.findViewById(ViewIds.activity_product_section_alert_lowest_price);
        view.setVisibility(0);
        View view2 = getRootView();
        view = (TextView) view2.findViewById(ViewIds.activity_product_section_alert_lowest_price);
        ((TextView) view).setText(CollectionUtils.fromHtml(StringUtils.formatPrice(Double.valueOf(productApi.getLowestPrice()), null)));
        PriceHistoryChartsDTO priceHistoryChartsDTO = this.priceHistoryCharts;
        drawPriceGraph(activity, priceHistoryChartsDTO.getCharts(), false);
    }

    /**
     * Shows the graph and hides the spinner. It then adds line series for each day chart and
     * strips the plot of borders, margins, labels, grid lines and legend so only the line remains.
     * scaleUp attaches the scale-up animation, which the fetch path asks for and the cached path
     * does not.
     */
    private final void drawPriceGraph(Activity activity, List<PriceHistoryChartDTO> charts, boolean scaleUp) {
        View view;
        XYPlot plot;
        Activity activity2 = activity;
        View view2 = getRootView();
        view2 = (XYPlot) view2.findViewById(ViewIds.activity_product_section_alert_graph);
        view2.setVisibility(0);
        view2 = getRootView();
        view2 = (ProgressBar) view2.findViewById(ViewIds.activity_product_section_alert_graph_progress);
        view2.setVisibility(8);
        // Main line style: vertex dots use color 0 (fully transparent), the line is 2dp wide, line
        // and stroke use the graph-line color, and the fill is transparent.
        SeriesFormatter series1Format = new SeriesFormatter(activity2);
        Paint vertexPaint = series1Format.getVertexPaint();
        vertexPaint.setColor(0);
        Paint strokePaint = series1Format.getStrokePaint();
        strokePaint.setColor(ContextCompat.getColor(activity2, R.color.blue_zoom_graphline));
        Paint lineColorPaint = series1Format.getLinePaint();
        lineColorPaint.setStrokeWidth(PixelUtils.dpToPix(2.0f));
        lineColorPaint = series1Format.getLinePaint();
        lineColorPaint.setColor(ContextCompat.getColor(activity2, R.color.blue_zoom_graphline));
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setARGB(0, 0, 0, 0);
        series1Format.setFillPaint(fillPaint);
        // 0.0 marks "no price yet" for the minimum search, so the first day point always sets it;
        // with no day points, formatPrice later receives 0.0.
        double lowestPrice = 0.0d;
        // Only charts of type DAY are plotted; charts of any other type are skipped entirely.
        for (PriceHistoryChartDTO chart : charts) {
            List xValues = new ArrayList();
            List yValues = new ArrayList();
            List data = new ArrayList(chart.getPoints());
            if (chart.getType() == PriceHistoryChartType.DAY) {
                for (PriceHistoryChartPointDTO point : (Iterable<PriceHistoryChartPointDTO>) data) {
                    PriceHistoryChartValueDTO value = point.getX();
                    xValues.add(Double.valueOf(value.getValue()));
                    value = point.getY();
                    yValues.add(Double.valueOf(value.getValue()));
                    // Tracks the lowest y value; e.g. y values 120, 95, 110 leave lowestPrice at
                    // 95. A y of 0 looks like the unset state, so the next point replaces it.
                    if (lowestPrice == 0.0d || lowestPrice > point.getY().getValue()) {
                        lowestPrice = point.getY().getValue();
                    }
                }
                // A flat price history gets an extra line from the first two points
                if (data.size() > 1 && ((PriceHistoryChartPointDTO) data.get(0)).getY().getValue() == ((PriceHistoryChartPointDTO) data.get(data.size() - 1)).getY().getValue()) {
                    // Only the first and last y are compared, so 100, 130, 100 also qualifies;
                    // size > 1 makes sure data.get(1) exists. For points (0, 100) and (1, 100) the
                    // extra series runs from (0, 100) to (1, 99.99).
                    List alertXValues = new ArrayList();
                    List alertYValues = new ArrayList();
                    PriceHistoryChartValueDTO pointValue = ((PriceHistoryChartPointDTO) data.get(0)).getX();
                    alertXValues.add(Double.valueOf(pointValue.getValue()));
                    pointValue = ((PriceHistoryChartPointDTO) data.get(0)).getY();
                    alertYValues.add(Double.valueOf(pointValue.getValue()));
                    pointValue = ((PriceHistoryChartPointDTO) data.get(1)).getX();
                    alertXValues.add(Double.valueOf(pointValue.getValue()));
                    pointValue = ((PriceHistoryChartPointDTO) data.get(1)).getY();
                    alertYValues.add(Double.valueOf(pointValue.getValue() - 0.01d));
                    // White, 2dp, with transparent vertex dots and fill, so it matches the main
                    // style in everything but color.
                    SeriesFormatter series2Format = new SeriesFormatter(activity2);
                    Paint vertexPaint2 = series2Format.getVertexPaint();
                    vertexPaint2.setColor(0);
                    Paint strokePaint2 = series2Format.getStrokePaint();
                    strokePaint2.setColor(ContextCompat.getColor(activity2, R.color.white_zoom));
                    Paint linePaint = series2Format.getLinePaint();
                    linePaint.setStrokeWidth(PixelUtils.dpToPix(2.0f));
                    linePaint = series2Format.getLinePaint();
                    linePaint.setColor(ContextCompat.getColor(activity2, R.color.white_zoom));
                    Paint fillPaint2 = new Paint();
                    fillPaint2.setAntiAlias(true);
                    fillPaint2.setARGB(0, 0, 0, 0);
                    series2Format.setFillPaint(fillPaint);
                    SimpleXYSeries simpleXYSeries = new SimpleXYSeries(alertXValues, alertYValues, "");
                    // The extra series is added to the plot before the main day series.
                    View rootView = getRootView();
                    ((XYPlot) rootView.findViewById(ViewIds.activity_product_section_alert_graph)).addSeries(simpleXYSeries, series2Format);
                }
                View rootView2 = getRootView();
                ((XYPlot) rootView2.findViewById(ViewIds.activity_product_section_alert_graph)).addSeries(new SimpleXYSeries(xValues, yValues, ""), series1Format);
            }
        }
        // Replaces the lowest-price text set by the caller with the minimum computed above.
        view = getRootView();
        view = view.findViewById(ViewIds.activity_product_section_alert_lowest_price);
        ((TextView) view).setText(CollectionUtils.fromHtml(StringUtils.formatPrice(Double.valueOf(lowestPrice), null)));
        View rootView3;
        // The scale-up animation is attached to the plot, and animate() is then called on it.
        if (scaleUp) {
            rootView3 = getRootView();
            rootView3 = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
            rootView3.setAnimation(AnimationUtils.loadAnimation(activity2, R.anim.scale_up_graph));
            rootView3 = getRootView();
            ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).animate();
        }
        // Zero padding, zero margins and no border let the line fill the card; -1 is opaque white
        // as an ARGB int.
        rootView3 = getRootView();
        ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).setPadding(0, 0, 0, 0);
        rootView3 = getRootView();
        ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).setBorderStyle(Plot.BorderStyle.NONE, null, null);
        rootView3 = getRootView();
        ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).setPlotMargins(0.0f, 0.0f, 0.0f, 0.0f);
        rootView3 = getRootView();
        ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).setPlotPadding(0.0f, 0.0f, 0.0f, 0.0f);
        rootView3 = getRootView();
        ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).setBackgroundColor(-1);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        // Legend and markup are turned off.
        Widget legendWidget = plot.getLegendWidget();
        legendWidget.setVisible(false);
        rootView3 = getRootView();
        ((XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph)).setMarkupEnabled(false);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        // Domain labels go through DomainValueFormat; together with the empty range label and the
        // transparent range label paint below, this leaves no axis text.
        plot.setDomainValueFormat(new DomainValueFormat());
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        XYGraphWidget graphWidget = plot.getGraphWidget();
        // Left and right grid padding are zero so the line spans the full width; top and bottom
        // keep 2dp.
        graphWidget.setGridPaddingRight(PixelUtils.dpToPix(0.0f));
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        graphWidget.setGridPaddingLeft(PixelUtils.dpToPix(0.0f));
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        Widget graphWidget2 = plot.getGraphWidget();
        graphWidget2.setPaddingLeft(PixelUtils.dpToPix(0.0f));
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        graphWidget.setGridPaddingTop(PixelUtils.dpToPix(2.0f));
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        graphWidget.setGridPaddingBottom(PixelUtils.dpToPix(2.0f));
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        plot.setRangeLabel("");
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        plot.setDrawRangeOriginEnabled(false);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        // Grid and origin line paints get color 0, which is transparent, so no grid or axis lines
        // appear; the range grid paint is cleared last, after applyTo.
        Paint domainGridLinePaint = graphWidget.getDomainGridLinePaint();
        domainGridLinePaint.setColor(0);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        Paint domainOriginLinePaint = graphWidget.getDomainOriginLinePaint();
        domainOriginLinePaint.setColor(0);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        Paint rangeOriginLinePaint = graphWidget.getRangeOriginLinePaint();
        rangeOriginLinePaint.setColor(0);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        Paint rangeLabelPaint = graphWidget.getRangeLabelPaint();
        rangeLabelPaint.setColor(0);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        // Null background paints leave the grid and graph widget unpainted, so the plot's white
        // background shows through.
        graphWidget.setGridBackgroundPaint(null);
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        Widget graphWidget3 = plot.getGraphWidget();
        graphWidget3.setBackgroundPaint(null);
        KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
        rootView3 = getRootView();
        plot = (XYPlot) rootView3.findViewById(ViewIds.activity_product_section_alert_graph);
        keyboardUtils.applyTo(plot, null);
        View rootView4 = getRootView();
        plot = (XYPlot) rootView4.findViewById(ViewIds.activity_product_section_alert_graph);
        graphWidget = plot.getGraphWidget();
        Paint rangeGridLinePaint = graphWidget.getRangeGridLinePaint();
        rangeGridLinePaint.setColor(0);
    }

    private final void inflateView() {
        // View.inflate with a null root drops the layout_* attributes of the XML root, so addView
        // gives the child FrameLayout's default match-parent params.
        addView(View.inflate(getContext(), R.layout.price_history_card, null));
    }

    /**
     * Clears the alert on the cached charts, if any, so charts passed later to the history screen
     * carry no old alert. It then switches both labels and the icon to the create-alert state.
     */
    private final void resetAlert() {
        if (this.priceHistoryCharts != null) {
            PriceHistoryChartsDTO priceHistoryChartsDTO = this.priceHistoryCharts;
            priceHistoryChartsDTO.setCurrentAlert(null);
        }
        View view = getRootView();
        view = view.findViewById(ViewIds.activity_product_section_alert_is_it_expensive);
        String isItExpensive = getContext().getString(R.string.price_history_is_it_expensive);
        ((TextView) view).setText(CollectionUtils.fromHtml(isItExpensive));
        View rootView = getRootView();
        rootView = (TextView) rootView.findViewById(ViewIds.activity_product_section_alert_text);
        CharSequence string = getContext().getString(R.string.create_price_alert);
        ((TextView) rootView).setText(string);
        View view2 = getRootView();
        ((ImageView) view2.findViewById(ViewIds.activity_product_section_alert_image)).setImageResource(R.drawable.ic_alert_inactive_white);
    }

    /**
     * Stores the alert price on the cached charts, if any. It then shows the change-it link, the
     * formatted alert price and a different icon from the one resetAlert sets.
     */
    private final void showAlertPrice(double alertPrice) {
        if (this.priceHistoryCharts != null) {
            PriceHistoryChartsDTO priceHistoryChartsDTO = this.priceHistoryCharts;
            priceHistoryChartsDTO.setCurrentAlert(Double.valueOf(alertPrice));
        }
        View view = getRootView();
        ((TextView) view.findViewById(ViewIds.activity_product_section_alert_is_it_expensive)).setText(CollectionUtils.fromHtml(getContext().getString(R.string.price_alert_change_it)), TextView.BufferType.SPANNABLE);
        View rootView = getRootView();
        rootView = (TextView) rootView.findViewById(ViewIds.activity_product_section_alert_text);
        String string = getContext().getString(R.string.price_alert_to, StringUtils.formatPrice(Double.valueOf(alertPrice), null));
        ((TextView) rootView).setText(string);
        View view2 = getRootView();
        ((ImageView) view2.findViewById(ViewIds.activity_product_section_alert_image)).setImageResource(R.drawable.sino_atingido_branco);
    }
}
