/*
 * Shows the payment options dialog, a single layout holding two panels: a payment panel with a row
 * of accepted card-brand icons, and a card-conditions panel. onViewCreated starts with the payment
 * panel visible and the conditions panel gone, then wires the panel switches and the close icons
 * and adds the icons. Tapping the card-conditions text fills the conditions panel from the list
 * passed to Companion.show and swaps the panels; the back icon's BackClickListener swaps them
 * back. Either close icon dismisses the whole dialog.
 */
package com.galsalin.zoomandroid.offerpage.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.checkout.util.CardBrandIcons;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardBrandDTO;
import com.galsalin.zoomnetwork.localstorage.cards.AcceptedCardsPreferences;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentsDialog extends DefaultDialogOld {

  private HashMap viewCache;

  /**
   * Sets the three handlers of the conditions flow: close the dialog, go back to the payment
   * panel, and open the conditions.
   */
  private final void setupCardConditions(View view) {
    ((ImageView) view.findViewById(ViewIds.card_conditions_dialog_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        PaymentsDialog.this.dismiss();
      }
    });
    ((ImageView) view.findViewById(ViewIds.card_conditions_dialog_back)).setOnClickListener(new BackClickListener(view));
    ((TextView) view.findViewById(ViewIds.payment_dialog_card_conditions)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The list is read from the arguments on each click rather than once at setup. It is
        // handed, together with the whole view, to CardPaymentConditionsDialog.Companion.populate
        // before the conditions panel is shown.
        ArrayList<PaymentConditionsDTO> conditions = (ArrayList) getArguments().getSerializable("com.galsalin.zoomandroid.card.conditions");
        CardPaymentConditionsDialog.Companion.populate(view, conditions);
        RelativeLayout content = view.findViewById(ViewIds.payment_dialog_content);

        Intrinsics.checkExpressionValueIsNotNull(content, "view.payment_dialog_content");
        // 8 is View.GONE and the 0 below is View.VISIBLE. BackClickListener makes the opposite
        // swap.
        content.setVisibility(8);
        RelativeLayout conditionsContent = view.findViewById(ViewIds.card_conditions_dialog_content);

        Intrinsics.checkExpressionValueIsNotNull(conditionsContent, "view.card_conditions_dialog_content");
        conditionsContent.setVisibility(0);
      }
    });
  }

  /**
   * Appends one 30x22 dp ImageView per accepted brand to payment_card_types_content, in the order
   * AcceptedCardsPreferences returns them. A null list throws a NullPointerException, and an empty
   * one adds no icons.
   */
  private final void addCardTypeIcons(View view) {
    Iterable<CreditCardBrandDTO> acceptedCardBrands = AcceptedCardsPreferences.INSTANCE.getAcceptedCards();
    if (acceptedCardBrands == null) {
      Intrinsics.throwNpe();
    }
    // Counts the icons placed so far; it is used only to tell the first one apart.
    int i = 0;

    for (CreditCardBrandDTO creditCardBrandDTO : acceptedCardBrands) {
      ImageView imageView = new ImageView(view.getContext());
      LinearLayout.LayoutParams layoutParams = new LinearLayout
          .LayoutParams(ViewUtils.dpToPx(view.getContext(), 30),
          ViewUtils.dpToPx(view.getContext(), 22));
      int margin = ViewUtils.dpToPx(view.getContext(), 5);
      // Every icon gets 5 dp top, right and bottom margins, and only the first drops its left
      // margin. With three brands the margins are (0,5,5,5), (5,5,5,5) and (5,5,5,5) dp, leaving
      // 10 dp between neighbours.
      if (i != 0) {
        layoutParams.setMargins(margin, margin, margin, margin);
      } else {
        layoutParams.setMargins(0, margin, margin, margin);
      }

      imageView.setLayoutParams(layoutParams);
      // The brand name picks the drawable through CardBrandIcons.getIconRes.
      imageView.setImageResource(CardBrandIcons.getIconRes(creditCardBrandDTO.getName()));
      ((LinearLayout) view.findViewById(ViewIds.payment_card_types_content)).addView(imageView);
      i++;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.payment_dialog, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…dialog, container, false)");
    return view;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }

  }

  @Override
  public void onViewCreated(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    RelativeLayout cardConditionsDialogContent = (RelativeLayout) view.findViewById(ViewIds.card_conditions_dialog_content);
    Intrinsics.checkExpressionValueIsNotNull(cardConditionsDialogContent,
        "view.card_conditions_dialog_content");
    // The initial state is payment panel shown and conditions hidden, regardless of how the layout
    // declares them.
    cardConditionsDialogContent.setVisibility(8);
    RelativeLayout paymentDialogContent = (RelativeLayout) view.findViewById(ViewIds.payment_dialog_content);
    Intrinsics.checkExpressionValueIsNotNull(paymentDialogContent, "view.payment_dialog_content");
    paymentDialogContent.setVisibility(0);
    this.setupCardConditions(view);
    this.addCardTypeIcons(view);
    ((ImageView) view.findViewById(ViewIds.payment_dialog_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        PaymentsDialog.this.dismiss();
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public static final class Companion {

    /**
     * Only fragmentManager is null-checked. paymentConditions is stored as given, under the key
     * the card-conditions click reads.
     */
    public final void show(FragmentManager fragmentManager, ArrayList<PaymentConditionsDTO> paymentConditions) {
      Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
      DialogFragment paymentsDialog = new PaymentsDialog();
      Bundle bundle = new Bundle();
      paymentsDialog.setArguments(bundle);
      bundle.putSerializable("com.galsalin.zoomandroid.card.conditions", paymentConditions);
      paymentsDialog.show(fragmentManager, "PaymentDialog");
    }

    private Companion() {
      super();
    }
  }

  public static final Companion companion = new Companion();
}
