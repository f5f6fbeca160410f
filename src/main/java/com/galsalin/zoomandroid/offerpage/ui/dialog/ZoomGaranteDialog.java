/*
 * Shows a fixed information dialog from the zoom_garante_dialog layout. It reads no arguments, and
 * its close icon and action text both just dismiss it.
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

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomGaranteDialog extends DefaultDialogOld {

  /**
   * Only way to show the dialog from outside, since Companion has a private constructor.
   */
  public static final Companion companion = new Companion();
  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.zoom_garante_dialog, container, false);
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
   * Both views are cast and used without null checks, so the layout must contain them.
   */
  @Override
  public void onViewCreated(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    ((ImageView) view.findViewById(ViewIds.zoom_garante_close))
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View v) {
                ZoomGaranteDialog.this.dismiss();
              }
            });
    ((TextView) view.findViewById(ViewIds.zoom_garante_action_txt))
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View v) {
                ZoomGaranteDialog.this.dismiss();
              }
            });
  }

  /**
   * The superclass teardown runs first, then clearViewCache empties the cache if one exists.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public static final class Companion {

    public final void show(FragmentManager fragmentManager) {
      Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
      DialogFragment zoomGaranteDialog = new ZoomGaranteDialog();
      // An empty bundle is attached even though nothing reads an argument. show uses the tag
      // "ZoomGaranteDialog".
      zoomGaranteDialog.setArguments(new Bundle());
      zoomGaranteDialog.show(fragmentManager, "ZoomGaranteDialog");
    }

    private Companion() {
      super();
    }
  }
}
