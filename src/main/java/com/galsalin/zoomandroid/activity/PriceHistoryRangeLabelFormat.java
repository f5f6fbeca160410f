/*
 * Range axis format that prints each y tick as the label stored in renderChart's map under the
 * value rounded to an int. A null value prints one space. A value with no map entry is logged and
 * printed as its rounded number; for example, 149.6 with no key 150 prints 150.
 */
package com.galsalin.zoomandroid.activity;

import android.util.Log;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Map;

class PriceHistoryRangeLabelFormat extends Format {
   final PriceHistoryActivity activity;
   final Map labelMap;

   PriceHistoryRangeLabelFormat(PriceHistoryActivity activity, Map labelMap) {
      this.activity = activity;
      this.labelMap = labelMap;
   }

   @Override
   public StringBuffer format(Object value, StringBuffer toAppendTo, FieldPosition position) {
      StringBuffer formatted;
      if(value == null) {
         Log.e("PriceHistory", "null value!");
         formatted = new StringBuffer(" ");
      } else {
         int index = (int)Math.round(((Number)value).doubleValue());
         formatted = (StringBuffer)this.labelMap.get(index);
         if(formatted == null) {
            Log.e("PriceHistory", "null value for " + value + " map has " + this.labelMap.keySet());
            formatted = new StringBuffer(String.valueOf(index));
         }
      }

      return formatted;
   }

   @Override
   public Object parseObject(String source, ParsePosition position) {
      return null;
   }
}
