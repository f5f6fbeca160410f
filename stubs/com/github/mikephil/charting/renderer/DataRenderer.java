// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// the paints the chart draws its data with.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

public class DataRenderer {

    private final Paint paintRender = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintHighlight = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintValues = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer() {
        paintRender.setStyle(Paint.Style.FILL);
        paintHighlight.setStyle(Paint.Style.STROKE);
        paintValues.setTextAlign(Paint.Align.CENTER);
    }

    /** The paint of the lines, fills and circles (a shader set on it colours the line). */
    public Paint getPaintRender() {
        return paintRender;
    }

    public Paint getPaintHighlight() {
        return paintHighlight;
    }

    public Paint getPaintValues() {
        return paintValues;
    }
}
