/*
 * Click handler for the down button in alert-edit mode. It lowers editPrice by one step only when
 * the result stays at or above the lower step: with step 5 and lower step 95, 100 becomes 95 but
 * 98 is left alone. It then updates the price text, the button visibility and the alert line, and
 * logs a "less" event.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

class PriceHistoryStepDownListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final View upButton;
   final View downButton;
   final TextView priceView;

   PriceHistoryStepDownListener(PriceHistoryActivity activity, TextView priceView, View upButton, View downButton) {
      this.activity = activity;
      this.priceView = priceView;
      this.upButton = upButton;
      this.downButton = downButton;
   }

   @Override
   public void onClick(View view) {
      // The negated test lets the price land exactly on the lower step.
      if(!(this.activity.editPrice - this.activity.alertSuggestion.getStepSize() < this.activity.alertSuggestion.getLowerStep())) {
         PriceHistoryActivity owner = this.activity;
         owner.editPrice = owner.editPrice - this.activity.alertSuggestion.getStepSize();
         this.priceView.setText(StringUtils.formatPrice(this.activity.editPrice, null));
         this.activity.updatePriceButtons(this.activity.alertSuggestion, this.upButton, this.downButton);
         AnalyticsTracker.trackEvent((Activity)view.getContext(), this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_change_button_action), this.activity.getString(R.string.ga_zoom_less), null);
      }

   }
}
