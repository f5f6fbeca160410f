/*
 * Click handler for the up button in alert-edit mode. It raises editPrice by one step only when
 * the result stays at or below the upper step: with step 5 and upper step 105, 100 becomes 105 but
 * 102 is left alone. It then updates the price text, the button visibility and the alert line, and
 * logs a "more" event.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

class PriceHistoryStepUpListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final View upButton;
   final View downButton;
   final TextView priceView;

   PriceHistoryStepUpListener(PriceHistoryActivity activity, TextView priceView, View upButton, View downButton) {
      this.activity = activity;
      this.priceView = priceView;
      this.upButton = upButton;
      this.downButton = downButton;
   }

   @Override
   public void onClick(View view) {
      // The negated test lets the price land exactly on the upper step.
      if(!(this.activity.editPrice + this.activity.alertSuggestion.getStepSize() > this.activity.alertSuggestion.getUpperStep())) {
         PriceHistoryActivity owner = this.activity;
         owner.editPrice = owner.editPrice + this.activity.alertSuggestion.getStepSize();
         this.priceView.setText(StringUtils.formatPrice(this.activity.editPrice, null));
         this.activity.updatePriceButtons(this.activity.alertSuggestion, this.upButton, this.downButton);
         AnalyticsTracker.trackEvent((Activity)view.getContext(), this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_change_button_action), this.activity.getString(R.string.ga_zoom_more), null);
      }

   }
}
