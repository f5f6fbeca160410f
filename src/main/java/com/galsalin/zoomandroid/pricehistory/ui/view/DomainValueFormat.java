package com.galsalin.zoomandroid.pricehistory.ui.view;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

// Renders every domain value as empty text, hiding the axis labels
public final class DomainValueFormat extends Format {
    DomainValueFormat() {
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // Ignores toAppendTo and returns a new empty buffer.
        return new StringBuffer("");
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // Parsing is not supported; always null.
        return null;
    }
}
