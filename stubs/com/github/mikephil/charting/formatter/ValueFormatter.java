// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// turns an axis or data value into its label; the default shows it with one decimal when needed.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.#").format(value);
    }
}
