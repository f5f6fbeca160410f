/*
 * Shows the order-placed screen after a checkout. It takes the checkout request DTO from the
 * intent extras, records the marketplace purchase with AppsFlyer, and puts the success fragment
 * for the paid method into the frame. Before that it clears home personalization, tints the status
 * bar and marks the user as having marketplace orders. If the payment data or method type is
 * missing, the error is reported and the activity closes without a fragment. When cashback v2 is
 * enabled, it refreshes cashback data as the last step.
 */
package com.galsalin.checkout.success.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galsalin.base.presentation.activity.BaseActivity;
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.localstorage.personalization.HomePersonalizationStorage;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;

import app.format.FormatUtils;
import app.format.ViewHelper;

import app.checkout3.BilletSuccessFragment;
import app.checkout3.ParcelexSuccessFragment;
import app.checkout3.PixSuccessFragment;
import app.checkout3.SuccessCardFragment;

import app.resources11.ColorRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;

import app.tracking.AppsFlyerTracker;
import trackingdto.TrackerPurchaseMkpDto;

import app.config2.ErrorReporter;

public class CheckoutSuccessActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private DoCheckoutDTO checkoutDto = null;

    @Override
    public String getScreenName() {
        return "PedidoFinalizado";
    }

    /**
     * Packs both DTOs as extras under fixed keys. CLEAR_TOP with NEW_TASK removes activities above
     * an existing instance, and finishing the caller keeps the checkout screen out of the back
     * stack.
     */
    public static void start(Activity context, DoCheckoutDTO checkoutDto, CheckoutResultDTO successDto) {
        Intent intent = new Intent(context, CheckoutSuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("checkout.success.dto", successDto);
        intent.putExtra("checkout.dto", checkoutDto);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.checkout_purchase_success_panel);
        // The fragment manager has to be set before the payment branch below opens transactions on
        // it.
        this.initFragmentManager();
        HomePersonalizationStorage.INSTANCE.clearPersonalization();
        int color = ContextCompat.getColor(this, ColorRes.checkout_success_bg_color);
        ViewHelper.instance.setStatusBarColor(this, color);
        (new AuthPreferences(this)).setHasMkpOrders(true);


        Intent intent = this.getIntent();
        Bundle extras;
        if (intent != null && (extras = intent.getExtras()) != null) {
            // The DTO is read back with the same key that start() uses.
            this.checkoutDto = (DoCheckoutDTO)extras.get("checkout.dto");
        }

        TrackerPurchaseMkpDto trackerPurchaseMkpDto = new TrackerPurchaseMkpDto();
        // The tracker needs only the offer id and price from the checkout request.
        trackerPurchaseMkpDto.setOfferId(this.checkoutDto.getOfferId());
        trackerPurchaseMkpDto.setOfferPrice(this.checkoutDto.getOfferPrice());
        AppsFlyerTracker.instance.trackPurchaseMkp(this, trackerPurchaseMkpDto);

        PaymentDataDTO paymentData = this.checkoutDto.getPaymentData();
        // Missing payment data is reported and the activity closes before any fragment is
        // committed or cashback refresh runs.
        if (paymentData == null) {
            ErrorReporter.instance.report(new Exception("CheckoutSuccessActivity had null PaymentDataDTO"));
            this.finish();
            return;
        }

        String paymentMethodType = paymentData.getPaymentMethodType();
        if (FormatUtils.instance.isBlank(paymentMethodType)) {
            ErrorReporter.instance.report(new Exception("CheckoutSuccessActivity had null paymentMethodType"));
            this.finish();
            return;
        }

        FragmentTransaction fragmentTransaction;
        // The method type string is compared with the enum constant names. Credit card, billet,
        // Parcelex and PIX each get their own fragment in the same frame. Any other value commits
        // no fragment and leaves the frame empty.
        if (paymentMethodType.equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
            fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.replace(ResourceIds.checkout_purchase_success_frame, new SuccessCardFragment());
            fragmentTransaction.commit();
        } else if (paymentMethodType.equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
            fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.replace(ResourceIds.checkout_purchase_success_frame, new BilletSuccessFragment());
            fragmentTransaction.commit();
        } else if (paymentMethodType.equals(PaymentMethodDTO.PaymentType.PARCELEX.name())) {
            fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.replace(ResourceIds.checkout_purchase_success_frame, new ParcelexSuccessFragment());
            fragmentTransaction.commit();
        } else if (paymentMethodType.equals(PaymentMethodDTO.PaymentType.PIX.name())) {
            fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.replace(ResourceIds.checkout_purchase_success_frame, new PixSuccessFragment());
            fragmentTransaction.commit();
        }

        // Runs whichever fragment was chosen, but only on paths that pass both early returns.
        if (CashbackConfigStorage.INSTANCE.isCashbackV2Enabled()) {
            CashbackAPI.INSTANCE.refreshCashbackData();
        }
    }

    private void initFragmentManager() {
        // Uses the androidx support manager, which matches the androidx FragmentTransaction type
        // used in onCreate.
        this.fragmentManager = this.getSupportFragmentManager();
    }
}
