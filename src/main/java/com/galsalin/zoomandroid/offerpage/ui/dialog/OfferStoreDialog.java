/*
 * Shows an informational store-offer dialog: an optional title naming the store, a fixed
 * description, and two controls that only dismiss it. Companion.show puts the store name in the
 * arguments under "store name". onViewCreated reads it back and either hides the title or inserts
 * the name into the zoom_offer_store_title string.
 */
package com.galsalin.zoomandroid.offerpage.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.util.CollectionUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OfferStoreDialog extends DefaultDialogOld {

  public static final Companion companion = new Companion();
  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.store_validation_offer_dialog, container, false);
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

  /**
   * Blank covers null, empty and whitespace-only names. "Shop" gives a formatted title, while ""
   * or "   " hides the title view.
   */
  @Override
  public void onViewCreated(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    String storeName = this.getArguments().getString("store name");
    boolean isStoreNameEmpty = false;
    if (storeName != null) {
      if (!StringsKt.isBlank(storeName)) {
        isStoreNameEmpty = false;
      } else {
        isStoreNameEmpty = true;
      }
    } else {
      isStoreNameEmpty = true;
    }

    if (isStoreNameEmpty) {
      TextView titleView = (TextView) view.findViewById(ViewIds.offer_dialog_title);
      Intrinsics.checkExpressionValueIsNotNull(titleView, "view.offer_dialog_title");
      // 8 is View.GONE, so the hidden title takes no space in the layout.
      titleView.setVisibility(8);
    } else {
      TextView titleView = (TextView) view.findViewById(ViewIds.offer_dialog_title);
      Intrinsics.checkExpressionValueIsNotNull(titleView, "view.offer_dialog_title");
      // The store name fills the string resource's format argument, and the result is passed
      // through CollectionUtils.formatHtml before display.
      titleView.setText(CollectionUtils.formatHtml(this.getString(R.string.zoom_offer_store_title,
              new Object[]{storeName})));
    }

    TextView descriptionView = (TextView) view.findViewById(ViewIds.offer_dialog_description);
    Intrinsics.checkExpressionValueIsNotNull(descriptionView, "view.offer_dialog_description");
    // The description text does not depend on any argument.
    descriptionView.setText(CollectionUtils.formatHtml(this.getString(R.string.zoom_offer_store_1)));
    ((ImageView) view.findViewById(ViewIds.dialog_stores_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        OfferStoreDialog.this.dismiss();
      }
    });
    ((TextView) view.findViewById(ViewIds.offer_dialog_stores_understood)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        OfferStoreDialog.this.dismiss();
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
     * storeName must be non-null here, yet onViewCreated still handles a null or blank value read
     * back from the arguments.
     */
    public final void show(FragmentManager fragmentManager, String storeName) {
      Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
      Intrinsics.checkParameterIsNotNull(storeName, "storeName");
      DialogFragment offerDialog = new OfferStoreDialog();
      Bundle bundle = new Bundle();
      offerDialog.setArguments(bundle);
      bundle.putString("store name", storeName);
      offerDialog.show(fragmentManager, "offerDtoreDialog");
    }

    private Companion() {
      super();
    }
  }
}
