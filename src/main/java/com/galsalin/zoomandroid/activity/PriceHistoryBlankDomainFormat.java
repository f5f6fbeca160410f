/*
 * Domain axis format that turns every x tick into an empty string, so the chart shows no x labels;
 * it ignores the buffer it is given and cannot parse, returning null.
 */
package com.galsalin.zoomandroid.activity;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

class PriceHistoryBlankDomainFormat extends Format {
   final PriceHistoryActivity activity;

   PriceHistoryBlankDomainFormat(PriceHistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public StringBuffer format(Object value, StringBuffer toAppendTo, FieldPosition position) {
      return new StringBuffer("");
   }

   @Override
   public Object parseObject(String source, ParsePosition position) {
      return null;
   }
}
