/*
 * Shows a centered error dialog after an online authorization failure and offers the user another
 * payment form. A caller passes the action, the accepted payment types and a listener through
 * showDialog, which stores them in fields. onCreateView then inflates the layout, binds the views
 * and runs the update methods, and each of those reads the stored fields to choose texts and
 * buttons. BilletAction with billet accepted gets a single large billet button. Every other case
 * gets a billet and card pair. Each choice is reported to the listener and then closes the dialog.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsalin.api.application.checkout.dto.PaymentMethodDTO;
import com.galsalin.api.application.checkout.dto.PaymentTypeDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.List;

public class ZoomAuthOnlineErrorDialog extends DialogFragment {
    /**
     * Drives every text and button branch below. Each update method reads it only when it is not
     * null, so with no action the layout's own texts and visibilities stay as inflated.
     */
    private AuthErrorAction action;
    private ImageView closeButton;
    private CustomTypeFaceTextView titleText;
    private CustomTypeFaceTextView explainLineOne;
    private CustomTypeFaceTextView explainLineTwo;
    private CustomTypeFaceTextView explainLineThree;
    private CustomTypeFaceTextView actionMessage;
    private CustomTypeFaceTextView openBilletLargeButton;
    private CustomTypeFaceTextView openBilletButton;
    private CustomTypeFaceTextView openCardButton;
    private LinearLayout billetOrCardContainer;
    /**
     * Accepted payment types. They are checked only for BILLET, to decide whether any billet
     * button is offered.
     */
    private List<PaymentTypeDTO> paymentTypes;
    /**
     * Package-visible. Every click handler null-checks it, so the dialog also works without a
     * listener.
     */
    AuthErrorListener listener;

    public ZoomAuthOnlineErrorDialog() {
    }

    public void showDialog(FragmentManager manager, AuthErrorAction action, List<PaymentTypeDTO> paymentTypes, AuthErrorListener listener) {
        // If a fragment already sits under this tag, the call stops here. This instance is then
        // neither shown nor given its action, types or listener.
        if ((DialogFragment)manager.findFragmentByTag("ZoomAuthOnlineErrorDialog") != null) {
            return;
        }

        // show only commits a fragment transaction that is carried out later. The fields set right
        // after it are therefore in place by the time onCreateView reads them.
        this.show(manager, "ZoomAuthOnlineErrorDialog");
        this.action = action;
        this.listener = listener;
        this.paymentTypes = paymentTypes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_zoom_checkout_error, container, false);
        this.configureWindow(this.getDialog());
        // bindViews fills the view fields that setCloseListener and every update method
        // dereference, so it has to stay ahead of them.
        this.bindViews(view);
        this.setCloseListener();
        this.updateTitle();
        this.updateExplainText();
        this.updateActionMessage();
        this.updateActionButtons();
        return view;
    }

    private void updateTitle() {
        if (action != null) {
            // Actions are compared by name(). Only BilletAction gets the "lets fix" title; any
            // other action gets the "lets try again" title.
            if (AuthErrorAction.BilletAction.name().equals(action.name())) {
                this.titleText.setText(this.getString(R.string.checkout_auth_error_title_lets_fix));
            } else {
                this.titleText.setText(this.getString(R.string.checkout_auth_error_title_lets_try_again));
            }
        }
    }

    private void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Unlike the other two dialogs, a tap outside closes this one.
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(STYLE_NO_TITLE);
            // A transparent window background leaves only the inflated layout visible, without the
            // default dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.zoom_error_close);
        titleText = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_centered_title);
        explainLineOne = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_explain_line_one);
        explainLineTwo = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_explain_line_two);
        explainLineThree = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_explain_line_three);
        actionMessage = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_action_message);
        openBilletLargeButton = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_action_open_billet_large);
        billetOrCardContainer = (LinearLayout) view.findViewById(R.id.zoom_error_action_open_billet_or_card_container);
        openBilletButton = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_action_open_billet);
        openCardButton = (CustomTypeFaceTextView) view.findViewById(R.id.zoom_error_action_open_card);
    }

    private void updateExplainText() {
        if (action != null) {
            // BilletAction sets two generic lines and removes the third with GONE, so that line
            // takes no space. Other actions fill all three lines and set the third VISIBLE again.
            if (AuthErrorAction.BilletAction.name().equals(action.name())) {
                this.explainLineOne.setText(this.getString(R.string.checkout_auth_error_check_cvc_generic));
                this.explainLineTwo.setText(this.getString(R.string.checkout_auth_error_contact_card_operator));
                this.explainLineThree.setVisibility(View.GONE);
            } else {
                this.explainLineOne.setText(this.getString(R.string.checkout_auth_error_check_card));
                this.explainLineTwo.setText(this.getString(R.string.checkout_auth_error_check_cvc));
                this.explainLineThree.setText(this.getString(R.string.checkout_auth_error_card_limit));
                this.explainLineThree.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateActionMessage() {
        if (action != null) {
            if (AuthErrorAction.BilletAction.name().equals(action.name())) {
                this.actionMessage.setText(this.getString(R.string.try_other_payment_form));
            } else {
                this.actionMessage.setText(this.getString(R.string.or_try_other_payment_form));
            }
        }
    }

    private void updateActionButtons() {
        if (action != null ) {
            // Computed once and used by both branches. It gates the large billet button and
            // decides whether the small billet button is shown.
            boolean paymentTypeBillet = CollectionUtils.containsPaymentType(PaymentMethodDTO.PaymentType.BILLET, paymentTypes);
            // Example: BilletAction with BILLET among paymentTypes takes this branch. BilletAction
            // without BILLET, or any other action, falls through to the button pair below.
            if (AuthErrorAction.BilletAction.name().equals(this.action.name()) && paymentTypeBillet) {
                billetOrCardContainer.setVisibility(View.GONE);
                openBilletLargeButton.setVisibility(View.VISIBLE);
                openBilletLargeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener hears the choice before dismiss is called.
                        if (listener != null) {
                            listener.onBilletSelected();
                        }
                        dismiss();
                    }
                });
            } else {
                openBilletLargeButton.setVisibility(View.GONE);
                billetOrCardContainer.setVisibility(View.VISIBLE);
                if (!paymentTypeBillet) {
                    // INVISIBLE rather than GONE keeps the billet button's space in the
                    // container's layout.
                    openBilletButton.setVisibility(View.INVISIBLE);
                    openBilletButton.setClickable(false);
                }

                openBilletButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onBilletSelected();
                        }
                        dismiss();
                    }
                });
                openCardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCardSelected();
                        }
                        dismiss();
                    }
                });
            }
        }

    }

    /**
     * The close icon only dismisses. No listener method is called for it.
     */
    private void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
