/*
 * Shows a confirm/deny alert whose title and message arrive as fragment arguments, and reports
 * what the user does through an optional Listener. Companion.show builds the argument bundle,
 * shows the dialog under the tag "AlertDialog" and returns it. onViewCreated then tells the
 * listener the dialog is shown, fills the two text views and wires both buttons. The listener
 * lives only in a field, not in the arguments, so only callbacks that run after setListener can
 * reach it.
 */
package com.galsalin.zoomandroid.offerpage.ui.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.base.presentation.dialog.DefaultDialogOld;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialog extends DefaultDialogOld {

  private HashMap viewCache;
  /**
   * Optional receiver of shown, deny and confirm events. Every use checks it for null, so leaving
   * it unset only silences the events.
   */
  private Listener listener;

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * onDialogShown fires before any text is set. A missing title, message or button view is skipped
   * rather than failing.
   */
  @Override
  public void onViewCreated(final View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    if (this.listener != null) {
      listener.onDialogShown();
    }

    // These keys must match the ones Companion.show writes. getString returns null for a key that
    // was never put.
    final String title = this.getArguments().getString("Title");
    final String message = this.getArguments().getString("Message");

    final TextView tvTitle = view.findViewById(ViewIds.alert_dialog_title_text);
    if (tvTitle != null) {
      tvTitle.setText(title);
    }

    final TextView tvMessage = view.findViewById(ViewIds.alert_dialog_message_text);
    if (tvMessage != null) {
      tvMessage.setText(message);
    }

    LinearLayout denyButton = view.findViewById(ViewIds.alert_dialog_deny_button);
    if (denyButton != null) {
      // Denying notifies the listener first and then dismisses, so the dialog closes whether or
      // not a listener is set.
      denyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          Listener listener = AlertDialog.this.listener;
          if (listener != null) {
            listener.onDenied();
          }

          AlertDialog.this.dismiss();
        }
      });
    }

    LinearLayout confirmButton = view.findViewById(ViewIds.alert_dialog_confirm_button);
    if (confirmButton != null) {
      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          Listener listener = AlertDialog.this.listener;
          if (listener != null) {
            listener.onConfirmed();
          }
          AlertDialog.this.dismiss();
        }
      });
    }
  }

  /**
   * Rejects null, and nothing here clears the field, so once set a listener stays until replaced.
   */
  public final void setListener(Listener listener) {
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    this.listener = listener;
  }

  public final Listener getListener() {
    return this.listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.alert_dialog, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…dialog, container, false)");
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  /**
   * onDialogShown fires when the view is bound. onDenied or onConfirmed fires when the matching
   * button is clicked, just before the dialog is dismissed.
   */
  public interface Listener {

    void onDialogShown();

    void onDenied();

    void onConfirmed();
  }

  public static final class Companion {

    /**
     * Only non-null title and message are accepted. The returned dialog is the instance being
     * shown, so setListener can be called on it.
     */
    public final AlertDialog show(FragmentManager fragmentManager, String title, String message) {
      Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
      Intrinsics.checkParameterIsNotNull(title, "title");
      Intrinsics.checkParameterIsNotNull(message, "message");
      final AlertDialog dialog = new AlertDialog();
      Bundle bundle = new Bundle();

      // Title and message go into this bundle under the keys onViewCreated reads back.
      dialog.setArguments(bundle);
      bundle.putString("Title", title);
      bundle.putString("Message", message);
      dialog.show(fragmentManager, "AlertDialog");
      return dialog;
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
