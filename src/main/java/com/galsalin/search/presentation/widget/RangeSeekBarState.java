/*
 * Holds one thumb's value and text, plus flags for whether it sits at the range minimum or
 * maximum; toString omits value.
 */
package com.galsalin.search.presentation.widget;

public class RangeSeekBarState {
    public boolean isMin;


    public boolean isMax;


    public String indicatorText;


    public float value;


    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ,isMin: " + isMin + " ,isMax: " + isMax;
    }
}
