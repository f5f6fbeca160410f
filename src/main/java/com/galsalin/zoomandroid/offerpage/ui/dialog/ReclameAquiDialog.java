/*
 * Shows a two-tab dialog in which both tabs share one image and one description text. Selecting a
 * tab highlights its title and marker, dims the other tab's, and swaps the shared image and text.
 * Companion.show passes a type int that picks the opening tab. After that the tab headers switch
 * freely, and the close icon and the action text both dismiss the dialog.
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
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ReclameAquiDialog extends DefaultDialogOld {

  private HashMap viewCache;

  /**
   * INVISIBLE hides the marker but keeps its space in the layout; the title turns grey.
   */
  private final void deselectTab(TextView textView, ImageView imageView) {
    imageView.setVisibility(View.INVISIBLE);
    textView.setTextColor(this.getResources().getColor(R.color.light_grey_7c));
  }

  /**
   * Does the opposite of deselectTab: shows the marker and sets the title to the dark text color.
   */
  private final void selectTab(TextView textView, ImageView imageView) {
    imageView.setVisibility(View.VISIBLE);
    textView.setTextColor(this.getResources().getColor(R.color.black_zoom_text));
  }

  /**
   * view is final because both click handlers capture it to re-render the tabs later.
   */
  private final void setupTabs(final View view) {
    // Type 1 opens on the Zoom Garante tab, anything else on the Reclame Aqui tab
    if (this.getArguments().getInt("ReclameAquiType") == 1) {
      this.showZoomGaranteTab(view);
    } else {
      this.showReclameAquiTab(view);
    }

    ((LinearLayout) view.findViewById(ViewIds.tab_ra1000)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        ReclameAquiDialog.this.showReclameAquiTab(view);
      }
    });
    ((LinearLayout) view.findViewById(ViewIds.tab_zg)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        ReclameAquiDialog.this.showZoomGaranteTab(view);
      }
    });
  }

  /**
   * Each show method sets both tabs and the shared content in one pass, so the highlight and the
   * content stay in step. Here the zg tab is deselected before the ra1000 tab is selected.
   */
  private final void showReclameAquiTab(View view) {
    TextView textView = view.findViewById(ViewIds.zoomgarante_title);

    Intrinsics.checkExpressionValueIsNotNull(textView, "view.zoomgarante_title");
    ImageView imageView = view.findViewById(ViewIds.zg_select_view);

    Intrinsics.checkExpressionValueIsNotNull(imageView, "view.zg_select_view");
    this.deselectTab(textView, imageView);
    textView = view.findViewById(ViewIds.ra1000_title);

    Intrinsics.checkExpressionValueIsNotNull(textView, "view.ra1000_title");
    imageView = view.findViewById(ViewIds.ra1000_select_view);

    Intrinsics.checkExpressionValueIsNotNull(imageView, "view.ra1000_select_view");
    this.selectTab(textView, imageView);
    ((ImageView) view.findViewById(ViewIds.zoom_reclame_aqui_img))
            .setImageDrawable(view.getResources().getDrawable(R.drawable.ic_epoca));
    ((TextView) view.findViewById(ViewIds.zoom_reclame_aqui_dialog_description_txt))
            .setText(R.string.zoom_reclame_aqui_dialog_ra_desc);
  }

  /**
   * Same steps as showReclameAquiTab with the roles reversed. The checks throw if any tab view is
   * missing from the layout.
   */
  private final void showZoomGaranteTab(View view) {
    TextView textView = view.findViewById(ViewIds.zoomgarante_title);
    Intrinsics.checkExpressionValueIsNotNull(textView, "view.zoomgarante_title");
    ImageView imageView = view.findViewById(ViewIds.zg_select_view);
    Intrinsics.checkExpressionValueIsNotNull(imageView, "view.zg_select_view");
    this.selectTab(textView, imageView);
    textView = view.findViewById(ViewIds.ra1000_title);
    Intrinsics.checkExpressionValueIsNotNull(textView, "view.ra1000_title");
    imageView = view.findViewById(ViewIds.ra1000_select_view);
    Intrinsics.checkExpressionValueIsNotNull(imageView, "view.ra1000_select_view");
    this.deselectTab(textView, imageView);
    ((ImageView) view.findViewById(ViewIds.zoom_reclame_aqui_img))
            .setImageDrawable(view.getResources().getDrawable(R.drawable.ic_zoom_garante_color));
    ((TextView) view.findViewById(ViewIds.zoom_reclame_aqui_dialog_description_txt))
            .setText(R.string.zoom_reclame_aqui_dialog_zg_desc);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.zoom_reclame_aqui_dialog, container, false);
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
   * The close handlers are set before setupTabs renders the opening tab. These views use the same
   * ids as in ZoomGaranteDialog, looked up in this dialog's own layout.
   */
  @Override
  public void onViewCreated(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    ((ImageView) view.findViewById(ViewIds.zoom_garante_close))
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View v) {
                ReclameAquiDialog.this.dismiss();
              }
            });
    ((TextView) view.findViewById(ViewIds.zoom_garante_action_txt))
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View v) {
                ReclameAquiDialog.this.dismiss();
              }
            });
    this.setupTabs(view);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public static final class Companion {

    /**
     * type is stored under "ReclameAquiType". A value never put reads back as 0 from getInt, which
     * opens the ra1000 tab.
     */
    public final void show(FragmentManager fragmentManager, int type) {
      Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
      DialogFragment raDialog = new ReclameAquiDialog();
      Bundle bundle = new Bundle();
      bundle.putInt("ReclameAquiType", type);
      raDialog.setArguments(bundle);
      raDialog.show(fragmentManager, "ReclameAqui");
    }

    private Companion() {
      super();
    }
  }

  /**
   * Shared entry point for showing the dialog, since Companion's constructor is private.
   */
  public static final Companion companion = new Companion();
}
