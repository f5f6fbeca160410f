// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// a line chart view that draws its data sets (linear or cubic lines, fill, circles, values), the
// axes, legend and description, the highlight lines and the marker, and highlights the value
// nearest to a tap. No zoom or drag.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;

import java.util.List;

public class LineChart extends View {

    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final DataRenderer renderer = new DataRenderer();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private OnChartValueSelectedListener listener;
    private IMarker marker;
    private Highlight highlighted;
    private Entry highlightedEntry;
    private boolean dragYEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets the data, works out the axis ranges and clears the highlight. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        highlightedEntry = null;
        calculateRanges();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Removes the data and the highlight. */
    public void clear() {
        data = null;
        highlighted = null;
        highlightedEntry = null;
        invalidate();
    }

    private void calculateRanges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /**
     * The drag, scale and pinch-zoom flags are only stored and never read, so a tap is the only
     * touch handled; the library's LineChart drags and zooms by them.
     */
    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Reveals the lines from left to right. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Grows the lines from the bottom. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void computeContentRect() {
        float left = dp(10f), right = dp(10f), top = dp(10f), bottom = dp(10f);
        textPaint.setTextSize(dp(10f));
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += labelWidth(axisLeft) + dp(5f);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += labelWidth(axisRight) + dp(5f);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float h = textPaint.getTextSize() + dp(4f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        if (legend.isEnabled() && data != null) {
            bottom += dp(14f);
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float labelWidth(YAxis axis) {
        textPaint.setTypeface(axis.getTypeface());
        float w = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            w = Math.max(w, textPaint.measureText(axis.getValueFormatter().getFormattedValue(labelValue(axis, i))));
        }
        return w;
    }

    /**
     * Labels are spaced evenly from the axis minimum to its maximum, so 0..100 with 5 labels gives
     * 0, 25, 50, 75 and 100; the library rounds the step to a "nice" interval instead.
     */
    private float labelValue(AxisBase axis, int i) {
        int n = axis.getLabelCount();
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (n - 1);
    }

    private float xPx(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float yPx(float y) {
        // Every y value is placed on the left axis's range, whichever axis its data set depends
        // on, and phaseY also scales grid lines, axis labels and tap positions; the library maps
        // each set by its own axis and applies the phase only to the data.
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return content.bottom - (y - axisLeft.getAxisMinimum()) / range * content.height() * phaseY;
    }

    /** The value nearest to a point: the closest x, then the closest y among the data sets. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // A value is picked however far it is from the tapped point; the library ignores values
        // beyond its maximum highlight distance, which is 500 dp by default.
        if (data == null) {
            return null;
        }
        computeContentRect();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Entry closest = null;
            for (Entry e : set.getEntries()) {
                if (closest == null || Math.abs(xPx(e.getX()) - x) < Math.abs(xPx(closest.getX()) - x)) {
                    closest = e;
                }
            }
            float px = xPx(closest.getX());
            float py = yPx(closest.getY());
            float distance = (float) Math.hypot(px - x, py - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(closest.getX(), closest.getY(), px, py, i);
            }
        }
        return best;
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /**
     * Highlights the entry of the highlight's data set closest to its x (none when there is no
     * such entry) and stores where it is drawn in the highlight.
     */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = null;
        if (highlight != null && data != null) {
            LineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
            if (set != null) {
                entry = set.getEntryForXValue(highlight.getX());
            }
        }
        if (entry == null) {
            highlighted = null;
            highlightedEntry = null;
        } else {
            computeContentRect();
            highlight.setDraw(xPx(entry.getX()), yPx(entry.getY()));
            highlighted = highlight;
            highlightedEntry = entry;
        }
        if (callListener && listener != null) {
            if (highlighted == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(highlightedEntry, highlighted);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            // A second tap on the highlighted value clears the highlight.
            if (h == null || h.equalTo(highlighted)) {
                highlightValue(null, true);
            } else {
                highlightValue(h, true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeContentRect();
        if (drawGridBackground) {
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, axisPaint);
        }
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawAxes(canvas);
        List<LineDataSet> sets = data.getDataSets();
        for (LineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        if (drawBorders) {
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setColor(Color.BLACK);
            axisPaint.setStrokeWidth(dp(1f));
            canvas.drawRect(content, axisPaint);
        }
        drawHighlight(canvas);
        drawLegendAndDescription(canvas, sets);
    }

    private void drawAxes(Canvas canvas) {
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(dp(1f));
        textPaint.setTextSize(dp(10f));
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == axisLeft;
            float lineX = left ? content.left : content.right;
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float value = labelValue(axis, i);
                float y = yPx(value);
                if (axis.isDrawGridLinesEnabled()) {
                    axisPaint.setColor(axis.getGridColor());
                    canvas.drawLine(content.left, y, content.right, y, axisPaint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    textPaint.setColor(axis.getTextColor());
                    textPaint.setTypeface(axis.getTypeface());
                    textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(axis.getValueFormatter().getFormattedValue(value),
                            left ? lineX - dp(5f) : lineX + dp(5f), y + textPaint.getTextSize() / 3f, textPaint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                axisPaint.setColor(axis.getAxisLineColor());
                canvas.drawLine(lineX, content.top, lineX, content.bottom, axisPaint);
            }
        }
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float lineY = bottom ? content.bottom : content.top;
        for (int i = 0; i < xAxis.getLabelCount(); i++) {
            float value = labelValue(xAxis, i);
            float x = xPx(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                axisPaint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter().getFormattedValue(value);
                textPaint.setColor(xAxis.getTextColor());
                textPaint.setTypeface(xAxis.getTypeface());
                textPaint.setTextAlign(Paint.Align.CENTER);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = textPaint.measureText(label) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, bottom ? lineY + textPaint.getTextSize() + dp(2f) : lineY - dp(4f), textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, axisPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count < 1) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = xPx(entries.get(i).getX());
            ys[i] = yPx(entries.get(i).getY());
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        float k = set.getCubicIntensity();
        for (int i = 1; i < count; i++) {
            // Horizontal Bezier lines get the same control points as CUBIC_BEZIER here, each taken
            // from the neighbouring points and scaled by the cubic intensity; the library puts
            // horizontal-bezier control points at the x halfway between the two points.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                int pp = Math.max(i - 2, 0);
                int next = Math.min(i + 1, count - 1);
                float prevDx = (xs[i] - xs[pp]) * k;
                float prevDy = (ys[i] - ys[pp]) * k;
                float curDx = (xs[next] - xs[i - 1]) * k;
                float curDy = (ys[next] - ys[i - 1]) * k;
                path.cubicTo(xs[i - 1] + prevDx, ys[i - 1] + prevDy, xs[i] - curDx, ys[i] - curDy, xs[i], ys[i]);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(xs[i], ys[i - 1]);
                path.lineTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        Paint paint = renderer.getPaintRender();
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], yPx(fillY));
            fill.lineTo(xs[0], yPx(fillY));
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                // The fill alpha is fixed at 85, the library's default; a set's own fill alpha is
                // not read.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            // Circles take the line color and their holes are always white, where the library uses
            // the set's circle colors and circle hole color.
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleHoleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Values are drawn in black and formatted by a new default ValueFormatter, so any
                // formatter or value text color set on the data set is ignored, unlike in the
                // library.
                Paint values = renderer.getPaintValues();
                values.setColor(Color.BLACK);
                values.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(new com.github.mikephil.charting.formatter.ValueFormatter() { }
                        .getFormattedValue(entries.get(i).getY()), xs[i], ys[i] - dp(5f), values);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null || data == null) {
            return;
        }
        LineDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float x = xPx(highlightedEntry.getX());
        float y = yPx(highlightedEntry.getY());
        highlighted.setDraw(x, y);
        Paint paint = renderer.getPaintHighlight();
        paint.setColor(set.getHighLightColor());
        // The highlight line width is fixed at 0.5 dp, the library's default, instead of the set's
        // own highlight line width.
        paint.setStrokeWidth(dp(0.5f));
        paint.setPathEffect(set.getDashPathEffectHighlight());
        Path lines = new Path();
        if (set.isVerticalHighlightIndicatorEnabled()) {
            lines.moveTo(x, content.top);
            lines.lineTo(x, content.bottom);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            lines.moveTo(content.left, y);
            lines.lineTo(content.right, y);
        }
        canvas.drawPath(lines, paint);
        if (marker != null) {
            marker.refreshContent(highlightedEntry, highlighted);
            marker.draw(canvas, x, y);
        }
    }

    private void drawLegendAndDescription(Canvas canvas, List<LineDataSet> sets) {
        textPaint.setTextSize(dp(10f));
        if (legend.isEnabled()) {
            textPaint.setColor(legend.getTextColor());
            textPaint.setTypeface(legend.getTypeface());
            textPaint.setTextAlign(Paint.Align.LEFT);
            Paint form = renderer.getPaintRender();
            form.setStyle(Paint.Style.FILL);
            // The legend is always a single unwrapped row at the bottom left, while the library
            // places it by its alignment and orientation settings and can wrap it.
            float x = content.left;
            float y = getHeight() - dp(4f);
            for (LineDataSet set : sets) {
                float size = dp(set.getFormSize());
                form.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, form);
                x += size + dp(3f);
                String label = set.getLabel() != null ? set.getLabel() : "";
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + dp(8f);
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTypeface(description.getTypeface());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(5f), getHeight() - dp(5f), textPaint);
        }
    }
}
