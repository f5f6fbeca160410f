// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// the list of data set labels drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
