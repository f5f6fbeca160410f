/*
 * Empty interface; it declares no methods or constants.
 */
package com.galsalin.search.presentation.widget;

public interface RangeIndicatorMarker {
}
