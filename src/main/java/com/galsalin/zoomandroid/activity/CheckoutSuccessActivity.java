/*
 * Shows the confirmation screen after a completed checkout. onCreate reads three serialized
 * objects from the launch intent: the checkout result, the offer and the submitted checkout. It
 * then binds the views and fills them. populateCheckoutDetails picks a card or billet layout from
 * the submitted payment method type; for billets it also wires the copy and download buttons,
 * whose listeners read checkoutResult when clicked. bindViews must run before
 * populateCheckoutDetails, since population writes into the bound views.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.CheckoutOfferDTO;
import com.galsalin.api.application.checkout.dto.CheckoutResultDTO;
import com.galsalin.api.application.checkout.dto.DoCheckoutDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.dialog.DialogCallback;
import com.galsalin.zoomandroid.dialog.DialogStyle;
import com.galsalin.zoomandroid.dialog.ZoomFeedBackDialog;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.Date;

public class CheckoutSuccessActivity extends BaseActivity {

    /**
     * Log tag used by the download listener when it logs the viewer and payment URLs.
     */
    static final String TAG = CheckoutSuccessActivity.class.getSimpleName();

    private CustomTypeFaceTextView titleText;
    private CustomTypeFaceTextView orderNumberText;
    private CustomTypeFaceTextView storeNameText;
    private LinearLayout imageLayout;
    private CustomTypeFaceTextView informationText;
    private CustomTypeFaceTextView deliveryInfoText;
    private View billetDetailsView;
    private CustomTypeFaceTextView billetValueText;
    private CustomTypeFaceTextView billetExpiryText;
    private CustomTypeFaceTextView billetNumberText;
    private LinearLayout copyBilletButton;
    private LinearLayout downloadBilletButton;
    private CustomTypeFaceTextView backToOfferButton;
    /**
     * Set once in onCreate and read later by both billet button listeners, so it must hold the
     * result before any click can happen.
     */
    CheckoutResultDTO checkoutResult = null;
    private CheckoutOfferDTO checkoutOffer = null;
    /**
     * The checkout the user submitted; its personal data supplies name and email, and its payment
     * method type decides which layout branch runs.
     */
    private DoCheckoutDTO doCheckout = null;

    /**
     * Looks views up in the layout inflated by setContentView, so it only works after that call in
     * onCreate; each cast assumes the view type declared in that layout.
     */
    private void bindViews() {

        titleText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_title);
        orderNumberText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_order_number);
        storeNameText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_store_x);
        imageLayout = (LinearLayout) findViewById(R.id.checkout_success_image);
        informationText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_information);
        deliveryInfoText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_purchase_delivery_information);
        billetDetailsView = findViewById(R.id.checkout_success_billet_details);
        billetValueText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_billet_value);
        billetExpiryText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_billet_expiry);
        billetNumberText = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_billet_number);
        copyBilletButton = (LinearLayout) findViewById(R.id.checkout_success_copy_billet_code);
        downloadBilletButton = (LinearLayout) findViewById(R.id.checkout_success_download_billet);
        backToOfferButton = (CustomTypeFaceTextView) findViewById(R.id.checkout_success_back_to_offer);
    }

    /**
     * Customer name and email come from doCheckout, while store name, order number, total and due
     * date come from checkoutResult. The payment type is compared against enum names, so the
     * string "CREDIT_CARD" selects the card branch and "BILLET" the billet branch. Any other value
     * matches neither, leaving the image, billet panel and title at their layout defaults.
     */
    private void populateCheckoutDetails() {

        if (doCheckout != null) {

            String customerName = doCheckout.getPersonalData().getFirstName();
            String storeName = checkoutResult.getAdditionalInfo().getOfferInfo().getMerchantInfo().getName();
            String customerEmail = doCheckout.getPersonalData().getEmail();
            String orderNumber = checkoutResult.getOrderNumber();
            double paymentTotal = checkoutResult.getAdditionalInfo().getPaymentConditionsDTO().getTotal();
            Date expiryDate = checkoutResult.getDueDate();

            storeNameText.setText(getString(R.string.store_x, storeName));
            // Prefixes the formatted order number with "#", so a formatted number "123" displays
            // as "#123".
            orderNumberText.setText("#".concat(StringUtils.format(orderNumber)));
            informationText.setText(CollectionUtils.toDisplayText(getString(R.string.checkout_success_information, customerEmail)));

            if (doCheckout.getPaymentData().getPaymentMethodType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                titleText.setText(getString(R.string.checkout_x_success_card_header, customerName));
                // Card payments have no barcode to show, so the billet value, expiry and code
                // panel is hidden.
                billetDetailsView.setVisibility(View.GONE);
                deliveryInfoText.setText(getString(R.string.checkout_success_delivery_information_card));


            } else if (doCheckout.getPaymentData().getPaymentMethodType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                titleText.setText(getString(R.string.checkout_x_success_billet_header, customerName));
                // Billet payments hide the image block and fill the barcode reference, the total
                // from the payment conditions, and the due date instead.
                imageLayout.setVisibility(View.GONE);
                deliveryInfoText.setText(getString(R.string.checkout_success_delivery_information_billet));
                billetNumberText.setText(checkoutResult.getBarcodeReference());
                billetValueText.setText(StringUtils.formatPrice(paymentTotal, null));
                billetExpiryText.setText(StringUtils.formatDate(expiryDate));
                // Button listeners are attached only in this branch, so for card payments the copy
                // and download buttons get no click handling.
                bindBilletButtons();
            }

        } else {
            com.a.a.a_2.a("CheckoutSuccessActivity had null CheckoutDTO");
        }
    }

    /**
     * Attaches the handlers for the billet's download and copy actions; both read checkoutResult
     * at click time rather than when the handlers are attached.
     */
    private void bindBilletButtons() {

        downloadBilletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (checkoutResult != null) {

                    String externalPaymentUrl = checkoutResult.getExternalPaymentUrl();

                    // Opens nothing when the external payment URL is empty, because
                    // ActivityBilletDisplay is always given that URL.
                    if (!StringUtils.isEmpty(externalPaymentUrl)) {

                        String fileViewerUrl = checkoutResult.getFileViewerUrl();
                        Log.e(TAG, String.valueOf(fileViewerUrl).concat(externalPaymentUrl));
                        Intent intent = new Intent(v.getContext(), ActivityBilletDisplay.class);

                        // The file viewer URL is optional, so the display activity receives it
                        // only when non-empty, while the download URL is always included.
                        if (!StringUtils.isEmpty(fileViewerUrl)) {
                            intent.putExtra("com.galsalin.zoomandroid.activity.file.opener.url", fileViewerUrl);
                        }

                        intent.putExtra("com.galsalin.zoomandroid.billet.download.url", externalPaymentUrl);
                        startActivity(intent);
                    }


                }


            }
        });

        copyBilletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Copies the barcode reference to the clipboard, then confirms it with a
                // one-button feedback dialog.
                CollectionUtils.copyToClipboard(v.getContext(), checkoutResult.getBarcodeReference());
                ZoomFeedBackDialog dialog = new ZoomFeedBackDialog();
                Bundle bundle = new Bundle();
                // Bundle keys under which the dialog receives its title, body text and action
                // label.
                bundle.putString("feedback.title", getString(R.string.copyed));
                bundle.putString("feedback.text", getString(R.string.billet_payment_instructions));
                bundle.putString("action.user.text", getString(R.string.ok));
                dialog.setArguments(bundle);
                dialog.showWithAction(getSupportFragmentManager(), DialogStyle.ActionCentered, new DialogCallback() {
                    @Override
                    public void onActionClicked() {
                        // Nothing to do when the user confirms the dialog
                    }
                });

            }
        });

    }

    @Override
    public String getScreenName() {
        // Screen name returned to BaseActivity for this confirmation screen.
        return "PedidoFinalizado";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_purchase_success_panel);
        Intent i = this.getIntent();
        if (i != null) {
            Bundle args = i.getExtras();
            if (args != null) {
                // All three extras are required. If any is missing, the activity finishes and
                // returns before tracking or touching views.
                if (!args.containsKey("checkout.success.dto") || !args.containsKey("checkout.offer.dto") || !args.containsKey("checkout.dto")) {
                    finish();
                    return;
                }

                this.checkoutResult = (CheckoutResultDTO) args.get("checkout.success.dto");
                this.checkoutOffer = (CheckoutOfferDTO) args.get("checkout.offer.dto");
                this.doCheckout = (DoCheckoutDTO) args.get("checkout.dto");
            } else {
                finish();
            }
        } else {
            finish();
        }

        // Passes the submitted checkout to LeadTracker along with this activity.
        LeadTracker.track(this, doCheckout);

        bindViews();
        populateCheckoutDetails();

        // Marks the activity as active through the state helper once the screen is populated.
        ActivityStateHelper activityStateHelper = new ActivityStateHelper(this);
        activityStateHelper.setActive(true);

        // Returns to ZoomHomeActivity. CLEAR_TOP removes activities stacked above an existing home
        // instance, so going back does not land on this confirmation again.
        backToOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(CheckoutSuccessActivity.this, ZoomHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


    }
}
