/*
 * Switches a dialog's layout from the card-conditions panel back to the payment panel by hiding
 * one and showing the other. PaymentsDialog attaches it to the conditions panel's back icon.
 */
package com.galsalin.zoomandroid.offerpage.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import com.galsalin.zoomandroid.ViewIds;

import kotlin.jvm.internal.Intrinsics;

final class BackClickListener implements View.OnClickListener {

  final View rootView;

  @Override
  public final void onClick(View v) {
    // Both panels must exist in rootView; each null check throws if its panel is missing.
    RelativeLayout conditionsContent = this.rootView.findViewById(ViewIds.card_conditions_dialog_content);

    Intrinsics.checkExpressionValueIsNotNull(conditionsContent, "view.card_conditions_dialog_content");
    conditionsContent.setVisibility(View.GONE);
    RelativeLayout paymentContent = this.rootView.findViewById(ViewIds.payment_dialog_content);

    Intrinsics.checkExpressionValueIsNotNull(paymentContent, "view.payment_dialog_content");
    paymentContent.setVisibility(View.VISIBLE);
  }

  BackClickListener(View rootView) {
    this.rootView = rootView;
  }
}
