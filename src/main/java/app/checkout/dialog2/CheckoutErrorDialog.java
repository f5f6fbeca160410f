package app.checkout.dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;

import java.util.List;

import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

/**
 * Dialog used to handle Online auth errors on checkout process.
 * @see DialogFragment
 */
public class CheckoutErrorDialog extends DialogFragment {

    private ErrorAction action;

    private ErrorActionListener listener;

    private List paymentTypes;

    /**
     * {@link ImageView}
     */
    private ImageView closeButton;

    /**
     * {@link TextView}
     */
    private TextView titleText;

    /**
     * {@link TextView}
     */
    private TextView explainLineOne;

    /**
     * {@link TextView}
     */
    private TextView explainLineTwo;

    /**
     * {@link TextView}
     */
    private TextView explainLineThree;

    /**
     * {@link TextView}
     */
    private TextView actionMessage;

    /**
     * {@link TextView}
     */
    private TextView openBilletLarge;

    /**
     * {@link LinearLayout}
     */
    private LinearLayout billetOrCardContainer;

    /**
     * {@link TextView}
     */
    private TextView openBilletButton;

    /**
     * {@link TextView}
     */
    private TextView openCardButton;

    /**
     * Updates the action text and the open billet / card text.
     */
    private void updateActionText() {

        // Without an action, the texts from the layout stay as inflated. This also happens for an
        // instance recreated from state, since action is not kept in arguments.
        if (this.action == null) {
            return;
        }

        // Comparing names gives the same result as comparing the enum constants.
        if (ErrorAction.BilletAction.name().equals(this.action.name())) {
            this.actionMessage.setText(getString(StringRes.try_other_payment_form));
        } else {
            this.actionMessage.setText(getString(StringRes.or_try_other_payment_form));
        }
    }

    /**
     * Logic to show open billet link/button based on action name and on the payment types available for the order.
     */
    private void updateButtons() {
        if (action == null) {
            return;
        }

        // Billet is offered only when the order's payment types include BILLET. A null list counts
        // as not allowed.
        final boolean allowBillet = hasPaymentType(PaymentMethodDTO.PaymentType.BILLET, this.paymentTypes);
        final boolean isBilletAction = ErrorAction.BilletAction.name().equals(this.action.name());

        // BilletAction with billet allowed shows only the large billet button. Every other case,
        // including BilletAction without billet, shows the two-button container.
        if (isBilletAction && allowBillet) {

            // hide the suggestion layout and display the large open billet button
            this.billetOrCardContainer.setVisibility(View.GONE);
            this.openBilletLarge.setVisibility(View.VISIBLE);
            this.openBilletLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBilletAction();
                    }
                    dismiss();
                }
            });

        } else {

            // if we get here is because we need to show the suggestion layout
            this.openBilletLarge.setVisibility(View.GONE);
            this.billetOrCardContainer.setVisibility(View.VISIBLE);

            if (!allowBillet) {
                // INVISIBLE keeps the billet button's space, so the card button keeps its place in
                // the container.
                this.openBilletButton.setVisibility(View.INVISIBLE);
                this.openBilletButton.setClickable(false);
            }

            this.openBilletButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBilletAction();
                    }
                    dismiss();
                }
            });

            this.openCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCardAction();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Updates the explain lines.
     */
    private void updateExplainLines() {
        if (action == null) {
            return;
        }

        // BilletAction uses two lines and hides the third. The other action sets all three and
        // makes the third visible again.
        if (ErrorAction.BilletAction.name().equals(this.action.name())) {
            this.explainLineOne.setText(getString(StringRes.checkout_auth_error_check_cvc_generic));
            this.explainLineTwo.setText(getString(StringRes.checkout_auth_error_contact_card_operator));
            this.explainLineThree.setVisibility(View.GONE);
        } else {
            this.explainLineOne.setText(getString(StringRes.checkout_auth_error_check_card));
            this.explainLineTwo.setText(getString(StringRes.checkout_auth_error_check_cvc));
            this.explainLineThree.setText(getString(StringRes.checkout_auth_error_card_limit));
            this.explainLineThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the title based on the action name.
     */
    private void updateTitle() {
        if (action == null) {
            return;
        }

        if (ErrorAction.BilletAction.name().equals(this.action.name())) {
            this.titleText.setText(getString(StringRes.checkout_auth_error_title_lets_fix));
        } else {
            this.titleText.setText(getString(StringRes.checkout_auth_error_title_lets_try_again));
        }
    }

    /**
     * Links views id's to member variables.
     *
     * @param view {@link View}
     */
    private void bindViews(View view){
        this.closeButton = (ImageView)view.findViewById(ResourceIds.zoom_error_close);
        this.titleText = (TextView)view.findViewById(ResourceIds.zoom_error_centered_title);
        this.explainLineOne = (TextView)view.findViewById(ResourceIds.zoom_error_explain_line_one);
        this.explainLineTwo = (TextView)view.findViewById(ResourceIds.zoom_error_explain_line_two);
        this.explainLineThree = (TextView)view.findViewById(ResourceIds.zoom_error_explain_line_three);
        this.actionMessage = (TextView)view.findViewById(ResourceIds.zoom_error_action_message);
        this.openBilletLarge = (TextView)view.findViewById(ResourceIds.zoom_error_action_open_billet_large);
        this.billetOrCardContainer = (LinearLayout)view.findViewById(ResourceIds.zoom_error_action_open_billet_or_card_container);
        this.openBilletButton = (TextView)view.findViewById(ResourceIds.zoom_error_action_open_billet);
        this.openCardButton = (TextView)view.findViewById(ResourceIds.zoom_error_action_open_card);
    }

    /**
     * Setup properties of {@link Dialog}.
     *
     * @param dialog instance of dialog.
     */
    private void setupDialogProperties(Dialog dialog){
        // Without a window, this returns before the outside-touch and no-title settings as well.
        final Window window = dialog.getWindow();

        if (window == null) {
            return;
        }

        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        // requestWindowFeature must run before the dialog's content is set, so this stays in
        // onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // remove background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Verifies if the list of PaymentTypeDTO contains the PaymentType.
     *
     * @param typeToCheck   the PaymentType to use on the check.
     * @param paymentTypes  the PaymentType from the order.
     * @return true if one of the payment types has the name of typeToCheck.
     */
    public boolean hasPaymentType(PaymentMethodDTO.PaymentType typeToCheck, List paymentTypes) {
        // A null list yields false. Each element must be a PaymentTypeDTO, and its name must equal
        // the enum constant's name exactly, case included.
        if (paymentTypes != null) {
            for (PaymentTypeDTO paymentTypeDTO : (List<PaymentTypeDTO>) paymentTypes){
                if (paymentTypeDTO.getName().equals(typeToCheck.name())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Method used to display dialog.
     * @param fm    {@link FragmentManager}
     * @param action    {@link ErrorAction}
     * @param paymentTypes  {@link List} of {@link PaymentTypeDTO}
     * @param listener  {@link ErrorActionListener}
     */
    public void showDialog(FragmentManager fm, ErrorAction action, List paymentTypes, ErrorActionListener listener) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("ZoomAuthOnlineErrorDialog");

        // The fields are assigned only when a new dialog is shown. show commits its transaction
        // asynchronously, so they are set before onCreateView reads them.
        if (dialog == null) {
            this.show(fm, "ZoomAuthOnlineErrorDialog");
            this.action = action;
            this.listener = listener;
            this.paymentTypes = paymentTypes;
        }
    }

    /**
     * Callback of android lifecycle used on DialogFragment.
     * @param inflater   {@link LayoutInflater}
     * @param container  {@link ViewGroup}
     * @param savedInstanceState   {@link Bundle}
     * @return  The view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(LayoutRes.dialog_zoom_checkout_error, container, false);
        // bindViews must precede the update calls, which all write to the bound views.
        setupDialogProperties(getDialog());
        bindViews(v);
        bindCloseButton();
        updateTitle();
        updateExplainLines();
        updateActionText();
        updateButtons();

        return  v;

    }

    /**
     * Bind close button.
     */
    private void bindCloseButton() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Kind of error action; selects the texts and the actions offered by the dialog.
     */
    public enum ErrorAction {

        /**
         * Choose billet as payment type.
         */
        BilletAction,

        /**
         * Choose card or billet as payment type.
         */
        CardOrBilletAction;
    }

    /**
     * Interface callback used to listen to billet and card actions.
     */
    public interface ErrorActionListener {
        /**
         * Called before the dialog dismisses itself.
         */
        void onBilletAction();
        void onCardAction();
    }
}
