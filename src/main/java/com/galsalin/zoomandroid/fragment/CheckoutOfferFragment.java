/*
 * Shows one offer on the checkout offer screen and lets the user choose a quantity, check shipping
 * and start a purchase. onCreateView reads the offer from the fragment arguments into
 * offerCommerceInfo and copies it into checkoutOffer and reserveDto. It then renders the gallery,
 * description, price, payment conditions and shipping, and wires the stepper, freight and purchase
 * controls. Quantity taps are debounced through a shared handler into recalculateOffer, which
 * calls the API and redraws only the shipping line; the reserving flag blocks taps and purchase
 * while that call runs. Purchase runs a reservation; if the reply changes price or stock, the
 * screen is redrawn in place, otherwise CheckoutActivity opens.
 */
package com.galsalin.zoomandroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.CheckoutOfferDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.LightShippingEstimateDTO;
import com.galsalin.api.application.checkout.dto.LightShippingQuoteDTO;
import com.galsalin.api.application.checkout.dto.OfferCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.OfferCommerceRecalcDTO;
import com.galsalin.api.application.checkout.dto.OfferMerchantInfoDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodDTO;
import com.galsalin.api.application.checkout.dto.PaymentTypeDTO;
import com.galsalin.api.application.core.dto.ProductAttributeGroupApiDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.ImageUrlDTO;
import com.galsalin.api.application.core.dto.OfferApiDTO;
import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.activity.CheckoutOfferActivity;
import com.galsalin.zoomandroid.activity.CheckoutProductDetails;
import com.galsalin.zoomandroid.activity.OfferDisplayMode;
import com.galsalin.zoomandroid.dialog.CardPaymentConditionsDialog;
import com.galsalin.zoomandroid.dialog.CheckoutShippingFreight;
import com.galsalin.zoomandroid.dialog.FreightListener;
import com.galsalin.zoomandroid.dialog.ReturnPolicyDialog;
import com.galsalin.zoomandroid.models.GalleryItem;
import com.galsalin.zoomandroid.services.LeadCallback;
import com.galsalin.zoomandroid.services.LeadTrackerMkpService;
import com.galsalin.zoomandroid.task.CheckoutReserveTask;
import com.galsalin.zoomandroid.task.ReserveListener;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.BestDealSealHelper;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ObservableScrollView;
import com.galsalin.zoomandroid.util.SpanClickListener;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;
import app.gallery.GalleryPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CheckoutOfferFragment extends Fragment {

    private final static String LOG_TAG = CheckoutOfferFragment.class.getSimpleName();

    /**
     * Used to place warning balloons by scroll offset and to scroll back to the top or to the
     * description.
     */
    ObservableScrollView scrollView;

    private LinearLayout amountContainer;
    private ImageButton incrementButton;
    private ImageButton decrementButton;
    TextView orderAmount;
    private ViewPager galleryPager;
    private CustomTypeFaceTextView nameText;
    private CustomTypeFaceTextView merchantText;
    WebView detailsWebView;
    CustomTypeFaceTextView detailsText;
    CustomTypeFaceTextView backToTopButton;

    LinearLayout infoButton;
    ImageView infoImage;
    LinearLayout arrow;
    CustomTypeFaceTextView infoBalloon;

    private View paymentConditionsContainer;
    private CustomTypeFaceTextView priceText;
    private CustomTypeFaceTextView priceCents;

    private CustomTypeFaceTextView overPriceLeftDescription;
    private CustomTypeFaceTextView overPriceRightDescription;
    private RelativeLayout overPriceContainer;
    private CustomTypeFaceTextView underPriceDescription;
    private CustomTypeFaceTextView freightText;
    private LinearLayout totalPriceContainer;

    private LinearLayout conditionsContainer;
    private CustomTypeFaceTextView cardConditions;
    private CustomTypeFaceTextView billetConditions;
    private CustomTypeFaceTextView zgNotice;

    private LinearLayout dotsContainer;

    CustomTypeFaceTextView makePurchaseButton;
    LinearLayout progressIndicator;

    private View stockOverContainer;
    private CustomTypeFaceTextView stockOverBackButton;
    private CustomTypeFaceTextView stockOverTitle;

    RelativeLayout containerRelative;
    private FrameLayout productDetails;
    private LinearLayout productDetailsMargin;

    private View bestDealSeal;
    private CustomTypeFaceTextView returnPolicy;

    private CustomTypeFaceTextView seeOffersFrom;
    private CustomTypeFaceTextView skuVoltage;
    private LinearLayout zgDisclaimerMarginTop;
    private LinearLayout infoFreightMarginTop;
    private CustomTypeFaceTextView productFreeFreight;

    /**
     * Built in onCreateView from the incoming offer; its stock is the upper bound for the quantity
     * stepper, and it is passed to CheckoutActivity.
     */
    CheckoutOfferDTO checkoutOffer = new CheckoutOfferDTO();
    /**
     * Holds the chosen amount, offer id and zip code, and is sent to the recalculation, the
     * freight dialog and the reservation.
     */
    DoReserveDTO reserveDto = new DoReserveDTO();

    /**
     * The offer info currently on screen. showOfferStock replaces it, and the purchase reply
     * updates it in place.
     */
    OfferCommerceInfoDTO offerCommerceInfo;
    /**
     * Offer from the arguments, possibly null; used for the best-deal seal, the product details
     * fragment and lead tracking.
     */
    OfferApiDTO offer;
    String catName;

    /**
     * True from the start of recalculateOffer until its result arrives. The stepper and purchase
     * clicks do nothing while it is set.
     */
    boolean reserving = false;
    /**
     * Height seen by the previous layout pass of the description WebView; 0 means no pass has been
     * seen yet.
     */
    int lastMeasuredHeight = 0;
    /**
     * Created lazily by whichever stepper button is clicked first, then shared by both.
     */
    Handler handler;
    /**
     * Last runnable posted by a stepper click, kept so the next click can cancel it before it
     * runs.
     */
    Runnable amountRunnable;

    /**
     * Copies nine fields of a recalculation result. Name, images, description and merchant are not
     * set, so the result is only passed to renderShipping, which reads just the quote.
     */
    private OfferCommerceInfoDTO buildOfferCommerceInfo(OfferCommerceRecalcDTO recalc) {
        OfferCommerceInfoDTO info = new OfferCommerceInfoDTO();
        info.setAmount(recalc.getAmount());
        info.setOfferId(recalc.getOfferId());
        info.setOfferStockAmount(recalc.getOfferStockAmount());
        info.setOfferPrice(recalc.getOfferPrice());
        info.setTotal(recalc.getTotal());
        info.setPaymentTypeSummaries(recalc.getPaymentTypeSummaries());
        info.setQuote(recalc.getQuote());
        info.setCreditCardConditions(recalc.getCreditCardConditions());
        info.setCreditCardInstallmentsDisclaimer(recalc.getCreditCardInstallmentsDisclaimer());
        return info;
    }

    // keeps the condition with the lower total; on equal totals the larger discount wins
    private PaymentConditionsDTO pickLowerCondition(PaymentConditionsDTO condition1,
                                                    PaymentConditionsDTO condition2) {
        // A null condition1 returns condition2 unchanged, and a null condition2 takes condition1.
        // With both present and equal in total and discount, condition1 is kept;
        // renderPaymentConditions passes the accumulated value as condition1, so the earlier one
        // wins a full tie.
        if (condition1 != null) {
            if (condition2 == null) {
                condition2 = condition1;
            } else {
                if (!(condition1.getTotal() > condition2.getTotal()) &&
                        (condition1.getTotal() != condition2.getTotal() ||
                                !(condition1.getDiscount() < condition2.getDiscount())))
                    condition2 = condition1;
            }
        }
        return condition2;
    }

    /**
     * Linear scan for the lowest total, with the larger discount breaking equal totals. Example:
     * totals 120, 100, 100 with discounts 0, 5, 8 give the third. On a full tie the first seen
     * stays. An empty list returns null.
     */
    private PaymentConditionsDTO findBestCondition(List<PaymentConditionsDTO> conditions) {
        PaymentConditionsDTO bestCondition = null;
        for (PaymentConditionsDTO pc : conditions) {
            if (bestCondition == null)
                bestCondition = pc;
            else {
                if (bestCondition.getTotal() > pc.getTotal() ||
                        (bestCondition.getTotal() == pc.getTotal() &&
                                bestCondition.getDiscount() < pc.getDiscount()))
                    bestCondition = pc;
            }
        }
        return bestCondition;
    }

    /**
     * Reads the parent activity's intent, not the fragment arguments. Only the DISPLAY_NO_ACTIONS
     * ordinal changes anything; a missing key or any other value leaves the screen as rendered.
     */
    private void applyDisplayMode() {
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            Intent parentActivityIntent = parentActivity.getIntent();
            Bundle mybundle = parentActivityIntent != null ? parentActivityIntent.getExtras() : null;
            if (mybundle != null && mybundle.containsKey("offer.display.mode") &&
                    mybundle.getInt("offer.display.mode", OfferDisplayMode.DEFAULT.ordinal()) == OfferDisplayMode.DISPLAY_NO_ACTIONS.ordinal()) {
                // Runs last in onCreateView, so these hidings override the VISIBLE that
                // showOfferStock sets on the purchase button.
                amountContainer.setVisibility(View.GONE);
                freightText.setVisibility(View.GONE);
                makePurchaseButton.setVisibility(View.GONE);
                zgDisclaimerMarginTop.setVisibility(View.GONE);
                infoFreightMarginTop.setVisibility(View.GONE);
                ((BaseNavigationDrawerActivity) parentActivity).setToolbarTitle(getString(R.string.offer_details));
            }
        }
    }

    /**
     * delay is the debounce time in milliseconds; onCreateView passes 500.
     */
    private void setIncrementListener(final int delay) {
        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_checkout_offer_amount_action),
                        getString(R.string.ga_zoom_more), null);

                // handler is created on the first click and kept in a field shared with the
                // decrement listener. Each click removes the pending run and posts this
                // listener's own run. A burst of taps less than delay ms apart therefore causes one
                // recalculation, for the final amount.
                if (handler == null) {
                    handler = new Handler();
                } else {
                    handler.removeCallbacks(amountRunnable);
                }
                // The runnable reads the amount when it fires, not when it was posted, so it
                // always recalculates the latest value. If the recalculation fails, it takes one
                // unit back off and refreshes both buttons.
                amountRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The amount never rises above stock from a click, so this holds at
                            // the limit as well. Example: stock 3 and amount 3 still recalculate
                            // for 3.
                            if (reserveDto.getAmount() <= checkoutOffer.getOfferStockAmount()) {
                                recalculateOffer(reserveDto, new RecalcFailureListener() {
                                    @Override
                                    public void onRecalcFailed() {
                                        if (isAdded()) {
                                            reserveDto.setAmount(reserveDto.getAmount() - 1);
                                            orderAmount.setText(getString(R.string.x_unit, reserveDto.getAmount()));
                                            updateDecrementButton();
                                            updateIncrementButton();
                                        }
                                    }
                                });
                            }
                        }
                    };

                // While a recalculation is running, the amount is not changed and nothing new is
                // posted.
                if (!reserving) {
                    // At the stock limit the amount stays, but the delayed recalculation is still
                    // posted.
                    if (reserveDto.getAmount() < checkoutOffer.getOfferStockAmount()) {
                        reserveDto.setAmount(reserveDto.getAmount() + 1);
                        orderAmount.setText(getString(R.string.x_unit, reserveDto.getAmount()));
                    }
                    handler.postDelayed(amountRunnable, delay);
                    updateDecrementButton();
                    updateIncrementButton();
                }
            }
        });

    }

    /**
     * Shows a warning balloon just above view, then fades it out. Every call inflates and adds a
     * new balloon; the fade only hides it and leaves it in the layout.
     */
    private void showBalloon(final Context context, final View view, String message) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View balloon = inflater.inflate(R.layout.yellow_warning_balloon_center, null);

        ((TextView) balloon.findViewById(R.id.yellow_warning_balloon_title)).setText(message);

        balloon.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

        // Zero specs are MeasureSpec.UNSPECIFIED, which gives the balloon its natural height
        // before layout. The offset below needs that height.
        balloon.measure(0, 0);

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                try {
                    int[] coordinates = new int[]{0, 0};
                    view.getLocationOnScreen(coordinates);

                    int[] scrollCoordinates = new int[]{0, 0};
                    scrollView.getLocationInWindow(scrollCoordinates);

                    int scrollY = scrollView.getScrollY();
                    coordinates[1] += scrollY; // account for scroll offset

                    // Places the balloon's bottom at the target's top, in container coordinates.
                    // Example: target at screen y 900 with scrollY 200 gives 1100; the scroll view
                    // at window y 100 and a balloon 150 tall give topMargin 850.
                    int offset = coordinates[1] - scrollCoordinates[1] - balloon.getMeasuredHeight();
                    RelativeLayout.LayoutParams marginparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    marginparams.topMargin = offset;
                    marginparams.leftMargin = ViewUtils.dpToPx(context, 15);
                    marginparams.rightMargin = ViewUtils.dpToPx(context, 15);
                    containerRelative.addView(balloon, marginparams);
                } catch (Exception e) {
                }
            }
        }, 300);

        Handler handler2 = new Handler();
        // After 7000 ms the fade-out starts, and its end listener sets the balloon to GONE.
        handler2.postDelayed(new Runnable() {
            public void run() {
                try {
                    final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            balloon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    balloon.startAnimation(anim);
                } catch (Exception e) {
                }
            }
        }, 7000);
    }

    /**
     * Looks up every view field by id in the inflated layout. It must run before any render or
     * setup method, since they use these fields without null checks, except the stepper-button and
     * merchant helpers.
     */
    private void bindViews(View root) {
        scrollView = (ObservableScrollView) root.findViewById(R.id.checkout_offer_scroll);
        amountContainer = (LinearLayout) root.findViewById(R.id.checkout_offer_amount_container);
        incrementButton = (ImageButton) root.findViewById(R.id.checkout_offer_increment_order);
        decrementButton = (ImageButton) root.findViewById(R.id.checkout_offer_decrement_order);
        orderAmount = (TextView) root.findViewById(R.id.checkout_offer_order_amount);
        galleryPager = (ViewPager) root.findViewById(R.id.gallery_pager);

        nameText = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_name);
        merchantText = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_merchant);
        detailsWebView = (WebView) root.findViewById(R.id.checkout_offer_details_webview);
        detailsText = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_details_txt);
        backToTopButton = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_back_top);
        infoButton = (LinearLayout) root.findViewById(R.id.checkout_offer_info_btn);
        infoImage = (ImageView) root.findViewById(R.id.checkout_offer_info_image);
        arrow = (LinearLayout) root.findViewById(R.id.arrow);
        infoBalloon = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_info_balloon);

        paymentConditionsContainer = root.findViewById(R.id.checkout_offer_payment_conditions_container);
        priceText = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_price);
        priceCents = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_price_cents);

        overPriceLeftDescription = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_info_over_price_left_description);
        overPriceRightDescription = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_info_over_price_right_description);
        overPriceContainer = (RelativeLayout) root.findViewById(R.id.checkout_offer_info_over_price_container);

        underPriceDescription = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_info_under_price_description);
        freightText = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_info_freight);

        totalPriceContainer = (LinearLayout) root.findViewById(R.id.checkout_offer_total_price_container);

        conditionsContainer = (LinearLayout) root.findViewById(R.id.checkout_offer_conditions_container);
        cardConditions = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_card_conditions);
        billetConditions = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_billet_conditions);
        zgNotice = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_zg_notice);

        dotsContainer = (LinearLayout) root.findViewById(R.id.llDots);

        makePurchaseButton = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_make_purchase);
        progressIndicator = (LinearLayout) root.findViewById(R.id.checkout_offer_progress_indicator);

        stockOverContainer = root.findViewById(R.id.checkout_offer_stock_over_container);
        stockOverBackButton = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_stock_over_back);
        stockOverTitle = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_stock_over_title);

        containerRelative = (RelativeLayout) root.findViewById(R.id.checkout_offer_container_relative);

        productDetails = (FrameLayout) root.findViewById(R.id.product_details);
        productDetailsMargin = (LinearLayout) root.findViewById(R.id.product_details_margin);

        bestDealSeal = root.findViewById(R.id.bestdeal_seal);
        returnPolicy = (CustomTypeFaceTextView) root.findViewById(R.id.return_policy);

        seeOffersFrom = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_offer_see_offers_from);
        skuVoltage = (CustomTypeFaceTextView) root.findViewById(R.id.sku_voltage);

        zgDisclaimerMarginTop = (LinearLayout) root.findViewById(R.id.checkout_offer_zg_disclaimer_margin_top);
        infoFreightMarginTop = (LinearLayout) root.findViewById(R.id.checkout_offer_info_freight_margin_top);

        productFreeFreight = (CustomTypeFaceTextView) root.findViewById(R.id.product_free_freight);
    }

    /**
     * Asks the API to recompute the offer for the current amount and zip code. It shows the
     * spinner and disables purchase until the result arrives.
     */
    private void recalculateOffer(final DoReserveDTO reserve, final RecalcFailureListener listener) {
        final ActivityStateHelper state = new ActivityStateHelper(getActivity());
        progressIndicator.setVisibility(View.VISIBLE);
        makePurchaseButton.setClickable(false);

        // A null or empty zip is written back as "" so the reserve carries a string value from
        // here on.
        final String zipCode = StringUtils.isEmpty(reserve.getZipcode()) ? "" : reserve.getZipcode();
        reserve.setZipcode(zipCode);

        reserving = true;
        new ActivityAsyncTask<Void, Void, OfferCommerceRecalcDTO>(getActivity(), false) {

            @Override
            protected OfferCommerceRecalcDTO runInBackground(final Void... values) {
                // The request sends the zip code stored in ActivityStateHelper, which
                // openShippingFreight updates, plus the offer id and amount from reserve.
                return ApiServiceProvider.getService().recalculateOffer(reserve.getOfferId(), state.getZipcode(), reserve.getAmount() );
            }

            @Override
            protected void onResult(OfferCommerceRecalcDTO result) {
                makePurchaseButton.setClickable(true);
                progressIndicator.setVisibility(View.GONE);

                // On success only the shipping line is redrawn; price and payment conditions stay
                // as they were. Results that arrive after the fragment was detached are treated
                // like failures, so the listener rolls the amount back.
                if (exception == null && result != null && isAdded()) {
                    OfferCommerceInfoDTO info = buildOfferCommerceInfo(result);
                    renderShipping(info);
                } else {
                    listener.onRecalcFailed();
                    if (activity != null)
                        Toast.makeText(activity.getApplicationContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
                // Cleared on both the success and failure paths, so the stepper and purchase
                // button work again.
                reserving = false;
            }
        }.execute();
    }

    /**
     * A null offer closes the activity; otherwise it fills the seal, the free-shipping label, the
     * name, the merchant, the gallery and the description.
     */
    private void renderOffer(OfferCommerceInfoDTO offerInfo) {
        if (offerInfo == null) {
            getActivity().finish();
        } else {
            ViewUtils.bindOfferAttributes(skuVoltage, offerInfo.getOfferAttributes());

            setupMerchantInfo(offerInfo);
            setupGallery(offerInfo, galleryPager);

            Context context = getContext();

            String offerName = offerInfo.getOfferName();

            // The seal needs both a non-null offer and a lowering percentage; the display scale
            // sizes it.
            if (offer != null && offer.getLoweringPercentual() != null) {
                bestDealSeal.setVisibility(View.VISIBLE);
                bestDealSeal.bringToFront();
                BestDealSealHelper.showSeal(getContext(), bestDealSeal, offer.getSeal(), ViewUtils.getDisplayScale(context), offer.getLoweringPercentual());
            } else {
                bestDealSeal.setVisibility(View.GONE);
            }

            // The free-shipping label shows only when both product info and the label text are
            // present.
            if (offerInfo.getProductInfo() != null && offerInfo.getFreeShippingLabel() != null) {
                productFreeFreight.setVisibility(View.VISIBLE);
                productFreeFreight.setText(offerInfo.getFreeShippingLabel());
            } else {
                productFreeFreight.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(offerInfo.getOfferDescription())) {
                nameText.setText(offerName);
                detailsWebView.setVisibility(View.GONE);
                detailsText.setVisibility(View.GONE);
                backToTopButton.setVisibility(View.GONE);
            } else {
                // Wraps the description HTML in a page with grey text and no body margin, then
                // loads it as text/html with no base URL.
                String tabletSize = "<html><head><style type=\"text/css\">" +
                        "li{color: #959595} table td {color:#959595} " +
                        " </style></head>" +
                        "<body style=\"margin: 0; padding: 0; line-height:24px;\"><font color='#959595'>"
                        + offerInfo.getOfferDescription() + "</font></body></html>";

                Log.e(LOG_TAG, offerInfo.getOfferDescription());
                detailsWebView.loadDataWithBaseURL(null, tabletSize, "text/html", "utf-8", "about:blank");

                setupDescription(offerInfo);

                // Appends a clickable suffix to the name that scrolls to the description. Example:
                // a name of length 10 and a suffix of length 4 give a 14-character string with the
                // span over positions 10 to 14.
                String extension = getString(R.string.dots_plus);
                offerName = offerName.concat(extension);
                SpannableString spannableText = new SpannableString(offerName);
                int textLength = spannableText.length();
                spannableText = ViewUtils.makeClickable(
                        context, spannableText, R.color.light_grey_9b, false, textLength - extension.length(), textLength,
                        new SpanClickListener() {
                            @Override
                            public void onSpanClick(View widget) {
                                ViewUtils.scrollToView(scrollView, detailsText);
                            }
                        });
                nameText.setText(spannableText);
                nameText.setMovementMethod(LinkMovementMethod.getInstance());
            }


        }
    }

    /**
     * Builds one gallery page per offer image, using the same image as the normal and large
     * version, and labels each with the offer name. A null offer gives an empty adapter.
     */
    private void setupGallery(OfferCommerceInfoDTO offer, final ViewPager pager) {
        ArrayList<GalleryItem> pages = new ArrayList<>();
        String offerName = (offer != null) ? offer.getOfferName() : "";
        if ((offer != null) && (offer.getOfferImages().size() > 0)) {
            for (final ImageUrlDTO image : offer.getOfferImages()) {
                GalleryItem page = new GalleryItem();
                page.setImageDTO(image);
                page.setLargeImageDTO(image);
                page.setImageLabel(offerName);
                pages.add(page);
            }
        }
        final GalleryPagerAdapter mAdapter = new GalleryPagerAdapter(getActivity().getSupportFragmentManager(), pages, "OfferPage");
        // Keeps up to three pages on each side of the current one loaded.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(mAdapter);

        // Page dots are added only when there are at least two images.
        if (!CollectionUtils.isEmpty((Collection) pages) && pages.size() > 1) {
            ViewUtils.setupDots(getActivity(), dotsContainer, pager, mAdapter, null);
        }
    }

    /**
     * Fills the card line and the billet line under the price. The card parameter is not read;
     * card data comes from offerInfo's credit card conditions.
     */
    private void renderCardConditions(OfferCommerceInfoDTO offerInfo, PaymentConditionsDTO billet, PaymentConditionsDTO card, boolean billetIsPrimary) {
        if (offerInfo != null) {
            final ArrayList<PaymentConditionsDTO> list = new ArrayList<>(offerInfo.getCreditCardConditions());
            final String creditCardInstallmentsDisclaimer = offerInfo.getCreditCardInstallmentsDisclaimer();

            String cardConditionTextNoInterestAbOnly = null;
            String instalmentsFrom = getString(R.string.see_instalments);
            SpannableString spannableTextCondition = null;
            String totalFormatted = null;
            String parcelValueFormatted = null;
            int parceNumber = 0;

            if (!list.isEmpty()) {
                // A one-instalment condition gives the single-payment text; the last one found
                // wins. Otherwise the condition with the most instalments and interest at or below
                // zero is kept. Example: 3x at 0%, 10x at 0% and 12x at 2% keep 10x. With equal
                // instalment counts, the first one stays.
                for (final PaymentConditionsDTO condition : list) {
                    int parcelNumber = condition.getParcelNumber();
                    String total = condition.getTotalFormatted();
                    String parcelValue = condition.getParcelValueFormatted();
                    double fee = condition.getInterest();
                    if (parcelNumber == 1) {
                        cardConditionTextNoInterestAbOnly = getString(R.string.card_price_x_in_y_instalments, total, parcelNumber);
                    } else {
                        if ((parceNumber < parcelNumber) && ((fee <= 0))) {
                            parceNumber = parcelNumber;
                            totalFormatted = total;
                            parcelValueFormatted = parcelValue;
                        }
                    }
                }
            }

            // The promo text is built only when a no-interest multi-instalment condition was
            // found. Its trailing "see instalments" span opens a dialog with the full condition
            // list and the disclaimer.
            if (StringUtils.isEmpty(parcelValueFormatted) == false && StringUtils.isEmpty(totalFormatted) == false) {
                String cardConditionTextNoInterest =
                        getString(R.string.x_times_y_no_interest_on_card_z_total_split, parceNumber, parcelValueFormatted, totalFormatted);

                String textPromo = cardConditionTextNoInterest.concat(" " + instalmentsFrom);

                SpannableString spannablePromo = new SpannableString(textPromo);
                int end = spannablePromo.length();
                int start = end - instalmentsFrom.length();

                spannableTextCondition = ViewUtils.makeClickable(getContext(), spannablePromo, R.color.light_grey_9b, true, start, end, new SpanClickListener() {
                    @Override
                    public void onSpanClick(View widget) {
                        CardPaymentConditionsDialog.showConditionsDialog(getFragmentManager(), list, creditCardInstallmentsDisclaimer);
                    }
                });
            }

            // Both lines are made visible first, so lines hidden by an earlier render come back
            // before this one decides.
            cardConditions.setVisibility(View.VISIBLE);
            billetConditions.setVisibility(View.VISIBLE);

            String billetText = null;
            if (billet != null) {
                String total = billet.getTotalFormatted();
                billetText = total.concat(" ").concat(getString(R.string.in_billet));
            }

            // When billet is the best price, the card line shows the single-payment text and the
            // billet line shows the instalment promo. Each line hides if it has no text.
            if (billetIsPrimary) {
                if (!StringUtils.isEmpty(cardConditionTextNoInterestAbOnly)) {
                    cardConditions.setText(cardConditionTextNoInterestAbOnly);
                } else {
                    cardConditions.setVisibility(View.GONE);
                }

                if (spannableTextCondition != null) {
                    billetConditions.setText(spannableTextCondition);
                    billetConditions.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    billetConditions.setVisibility(View.GONE);
                }

            } else {
                // Otherwise the card line carries the promo and the billet line the billet total.
                // With no promo, the billet line is hidden and the billet total moves to the card
                // line.
                if (spannableTextCondition != null) {
                    cardConditions.setText(spannableTextCondition);
                    cardConditions.setMovementMethod(LinkMovementMethod.getInstance());

                    if (!StringUtils.isEmpty(billetText))
                        billetConditions.setText(billetText);
                    else
                        billetConditions.setVisibility(View.GONE);
                } else {
                    billetConditions.setVisibility(View.GONE);

                    if (!StringUtils.isEmpty(billetText))
                        cardConditions.setText(billetText);
                }
            }
        }
    }

    /**
     * Shows the chosen condition's total as the big price. Its discount is truncated to a whole
     * percent, so 7.9 shows as 7 and anything below 1 hides the crossed-out offer price.
     */
    private void renderBestPrice(PaymentConditionsDTO condition, OfferCommerceInfoDTO offerInfo, Boolean isBillet) {
        ViewUtils.setPrice(condition.getTotal(), priceText, priceCents);
        int percent = (int) condition.getDiscount();
        if (percent <= 0) {
            overPriceContainer.setVisibility(View.GONE);
        } else {
            overPriceContainer.setVisibility(View.VISIBLE);

            String offerPriceStr = StringUtils.formatCurrency(offerInfo.getOfferPrice(), null);
            overPriceLeftDescription.setText(offerPriceStr);

            String discount = String.valueOf(percent);
            overPriceRightDescription.setText(getString(R.string.minus_parentheses_percent, discount));
        }

        String underPriceText;

        // A null isBillet marks a tie between billet and card and gets the combined label. A card
        // gets its instalment count in the label.
        if (isBillet != null) {
            if (isBillet)
                underPriceText = getString(R.string.in_billet);
            else
                underPriceText = getString(R.string.x_times_on_card, condition.getParcelNumber());
        } else {
            underPriceText = getString(R.string.in_billet_or_card);
        }

        underPriceDescription.setText(underPriceText);
    }

    /**
     * Compares doubles exactly. On any difference it stores the new price and current amount,
     * shows a lowered or increased balloon over the price, and redraws through showOfferStock.
     * Example: 99.90 to 109.90 shows the increased text. Returns true so the purchase flow stops
     * on this screen.
     */
    private boolean updatePriceIfChanged(double oldPrice, double offerPrice) {
        boolean changed = false;
        if (oldPrice != offerPrice) {
            String priceChanged = getString(R.string.checkout_product_price_lowered);
            if (oldPrice < offerPrice) {
                priceChanged = getString(R.string.checkout_product_price_increased);
            }

            offerCommerceInfo.setOfferPrice(offerPrice);
            offerCommerceInfo.setAmount(reserveDto.getAmount());
            showBalloon(getContext(), priceText, priceChanged);
            showOfferStock(offerCommerceInfo);
            changed = true;
        }

        return changed;
    }

    /**
     * Acts only when the reservation id is negative. New stock of zero or less switches to the
     * out-of-stock view. Lower positive stock clamps the amount and recalculates. Example: stock
     * from 10 to 4 with amount 6 sets the amount and stepper limit to 4. Unchanged or higher stock
     * returns false.
     */
    private boolean checkStockChanged(final int oldOfferStockAmount, CheckoutCommerceInfoDTO commerce) {
        final int newOfferStockAmount = commerce.getOfferInfo().getOfferStockAmount();

        if (commerce.getStockReservationId() < 0) {

            if (newOfferStockAmount <= 0) {
                offerCommerceInfo.setOfferStockAmount(newOfferStockAmount);
                showOfferStock(offerCommerceInfo);
                return true;
            } else if (oldOfferStockAmount > newOfferStockAmount) {
                String amountChanged = getString(R.string.checkout_amount_changed);
                showBalloon(getContext(), orderAmount, amountChanged);

                // Saved so a failed recalculation can restore the amount shown before clamping.
                final int previousAmount = reserveDto.getAmount();
                // Also lowers the stepper's upper bound, which updateIncrementButton reads.
                checkoutOffer.setOfferStockAmount(newOfferStockAmount);
                reserveDto.setAmount(newOfferStockAmount);
                orderAmount.setText(getString(R.string.x_unit, newOfferStockAmount));
                updateDecrementButton();
                updateIncrementButton();

                recalculateOffer(reserveDto, new RecalcFailureListener() {
                    @Override
                    public void onRecalcFailed() {
                        if(isAdded()) {
                            reserveDto.setAmount(previousAmount);
                            orderAmount.setText(getString(R.string.x_unit, previousAmount));
                            updateDecrementButton();
                            updateIncrementButton();
                        }
                    }
                });

                return true;
            }
        }
        return false;
    }

    private void setupReturnPolicy() {
        returnPolicy.setText(CollectionUtils.fromHtml(getString(R.string.return_policy_underline)));
        returnPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnPolicyDialog.showDialog(getFragmentManager());
            }
        });
    }

    /**
     * Mirrors setIncrementListener with the same shared handler and runnable field. The amount
     * never drops below 1 from a click.
     */
    private void setDecrementListener(final int delay) {
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_checkout_offer_amount_action),
                        getString(R.string.ga_zoom_less), null);

                if (handler == null) {
                    handler = new Handler();
                } else {
                    handler.removeCallbacks(amountRunnable);
                }
                amountRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // An amount of 1 passes this check, so a click at 1 still recalculates
                            // for 1. On failure one unit is added back.
                            if (reserveDto.getAmount() >= 1) {
                                recalculateOffer(reserveDto, new RecalcFailureListener() {
                                    @Override
                                    public void onRecalcFailed() {
                                        if (isAdded()) {
                                            reserveDto.setAmount(reserveDto.getAmount() + 1);
                                            orderAmount.setText(getString(R.string.x_unit, reserveDto.getAmount()));
                                            updateDecrementButton();
                                            updateIncrementButton();
                                        }
                                    }
                                });
                            }
                        }
                    };

                if (!reserving) {
                    if (reserveDto.getAmount() > 1) {
                        reserveDto.setAmount(reserveDto.getAmount() - 1);
                        orderAmount.setText(getString(R.string.x_unit, reserveDto.getAmount()));
                    }
                    handler.postDelayed(amountRunnable, delay);
                    updateDecrementButton();
                    updateIncrementButton();
                }
            }
        });
    }

    /**
     * Sets up the description WebView and its button. With product attributes, the WebView keeps
     * the HTML renderOffer loaded and is capped in height; without them, it shows the full text at
     * natural height.
     */
    private void setupDescription(OfferCommerceInfoDTO offerInfo) {

        final String fullDescription = "<html><head><style type=\"text/css\">" +
                "li{color: #959595} table td {color:#959595}" +
                "</style></head>" +
                "<body style=\"margin: 0; padding: 0; line-height:24px;\"><font color='#959595'>"
                + offerInfo.getOfferDescription() + "</font></body></html>";

        backToTopButton.setVisibility(View.GONE);
        List<ProductAttributeGroupApiDTO> attributes = offerInfo.getProductAttributes();
        if (attributes != null && attributes.size() > 0) {
            detailsWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // adjust webView height programatically instead of wrap_content
                    final int measuredHeight = detailsWebView.getMeasuredHeight();

                    // The listener removes itself once two layout passes in a row report the same
                    // nonzero height. Example: passes of 0, 500, 900, 900 remove it on the fourth.
                    // removeOnGlobalLayoutListener exists only from API 16, so older devices use
                    // the older name. The rest of the pass still runs.
                    if (lastMeasuredHeight != 0 && measuredHeight == lastMeasuredHeight)
                        if (Build.VERSION.SDK_INT < 16)
                            detailsWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        else
                            detailsWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                    // A measured height of 260 dp or more fixes the view at 260 dp, for example
                    // 780 px at density 3. Continue reading restores wrap_content and reloads the
                    // full HTML.
                    if (measuredHeight >= ViewUtils.dpToPx(getContext(), 260)) {
                        ViewGroup.LayoutParams stockArr = detailsWebView.getLayoutParams();
                        stockArr.height = ViewUtils.dpToPx(getContext(), 260);
                        detailsWebView.setLayoutParams(stockArr);
                        backToTopButton.setVisibility(View.VISIBLE);
                        backToTopButton.setText(getString(R.string.continue_reading));
                        backToTopButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LinearLayout.LayoutParams stockArr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                detailsWebView.setLayoutParams(stockArr);
                                detailsWebView.loadDataWithBaseURL(null, fullDescription, "text/html", "utf-8", "about:blank");
                                backToTopButton.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                    // Saved after the capping step, so at density 3 a first pass of 1200 px caps
                    // to 780, the next pass of 780 caps again, and the third pass of 780 removes
                    // the listener.
                    lastMeasuredHeight = measuredHeight;
                }
            });
        } else {
            // Without attributes, the full description is loaded at wrap_content and the button
            // becomes a back-to-top link.
            LinearLayout.LayoutParams stockArr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailsWebView.setLayoutParams(stockArr);
            detailsWebView.loadDataWithBaseURL(null, fullDescription, "text/html", "utf-8", "about:blank");

            backToTopButton.setVisibility(View.INVISIBLE);
            backToTopButton.setVisibility(View.VISIBLE);
            backToTopButton.setText(getString(R.string.back_to_top));
            backToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Greys out and disables minus at an amount of 1 or less. The null check lets this run before
     * the views are bound.
     */
    final void updateDecrementButton() {
        if (decrementButton != null) {
            if (reserveDto.getAmount() <= 1) {
                decrementButton.setImageResource(R.drawable.minus_grey);
                decrementButton.setClickable(false);
            } else {
                decrementButton.setImageResource(R.drawable.checkout_minus);
                decrementButton.setClickable(true);
            }
        }
    }

    /**
     * With product attributes, it adds a CheckoutProductDetails fragment carrying the offer info
     * and offer. The fragment goes into the activity's product_details container only if nothing
     * is already there, so a second call adds no duplicate. Without attributes, the container and
     * its margin are hidden.
     */
    private void setupProductDetails(OfferCommerceInfoDTO offerInfo) {
        List<ProductAttributeGroupApiDTO> attributes = offerInfo.getProductAttributes();
        if (attributes != null && attributes.size() > 0) {
            final CheckoutProductDetails productDetails = new CheckoutProductDetails();
            Bundle bundle = new Bundle();
            bundle.putSerializable("offer_commerce_info", offerInfo);
            bundle.putSerializable("offer_dto", offer);
            productDetails.setArguments(bundle);
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.product_details) == null) {
                final FragmentTransaction detailFragment = getActivity().getSupportFragmentManager().beginTransaction();
                detailFragment.add(R.id.product_details, productDetails).commit();
            }
        } else {
            this.productDetails.setVisibility(View.GONE);
            productDetailsMargin.setVisibility(View.GONE);
        }
    }

    /**
     * The upper bound is checkoutOffer's stock, which is set in onCreateView and lowered when a
     * failed reservation reports less stock.
     */
    final void updateIncrementButton() {
        if (incrementButton != null) {
            // Example: stock 5 and amount 5 grey out plus; amount 4 enables it.
            if (reserveDto.getAmount() >= checkoutOffer.getOfferStockAmount()) {
                incrementButton.setImageResource(R.drawable.plus_grey);
                incrementButton.setClickable(false);
            } else {
                incrementButton.setImageResource(R.drawable.checkout_plus);
                incrementButton.setClickable(true);
            }
        }
    }

    /**
     * Makes offerInfo the current offer and redraws for its stock. At zero or less it shows the
     * out-of-stock panel, whose back button closes the activity.
     */
    private void showOfferStock(OfferCommerceInfoDTO offerInfo) {
        this.offerCommerceInfo = offerInfo;

        stockOverContainer.setVisibility(View.GONE);

        if (offerInfo.getOfferStockAmount() <= 0) {
            stockOverContainer.setVisibility(View.VISIBLE);
            paymentConditionsContainer.setVisibility(View.GONE);
            makePurchaseButton.setVisibility(View.GONE);
            stockOverBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            zgNotice.setText(CollectionUtils.fromHtml(
                    getString(R.string.payment_zg_protection_version_2)));
            makePurchaseButton.setVisibility(View.VISIBLE);
            // Replaces the amount of 1 set in onCreateView with the amount carried by the offer
            // info. Every later render also resets the amount this way.
            reserveDto.setAmount(offerInfo.getAmount());
            reserveDto.setOfferId(offerInfo.getOfferId());
            renderShipping(offerInfo);
            renderPaymentConditions(offerInfo);
            if (orderAmount != null)
                orderAmount.setText(getString(R.string.x_unit, reserveDto.getAmount()));
            seeOffersFrom.setText(getString(R.string.offer_see_x_offers_from));
        }
    }

    /**
     * Opens the freight dialog with reserveDto. The chosen zip is saved to ActivityStateHelper, so
     * later recalculations, which read the zip from there, use it; then only the shipping line is
     * redrawn.
     */
    final void openShippingFreight() {

        AnalyticsTracker.trackEvent(getActivity(),
                getString(R.string.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                getString(R.string.ga_zoom_checkout_change_cep_action),
                getString(R.string.ga_zoom_checkout_change_cep_label), null);


        CheckoutShippingFreight shippingFreight = new CheckoutShippingFreight();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.galsalin.zoomandroid.dialog.checkout.shipping.freight", reserveDto);
        shippingFreight.setArguments(bundle);
        shippingFreight.showFor(getFragmentManager(), new FreightListener() {
            @Override
            public void onFreightCalculated(OfferCommerceRecalcDTO recalcDto, String zipcode) {
                new ActivityStateHelper(getActivity()).setZipcode(zipcode);
                OfferCommerceInfoDTO newInfo = buildOfferCommerceInfo(recalcDto);
                renderShipping(newInfo);
            }
        });
    }

    /**
     * Reduces every payment type to its best condition, then keeps the lowest billet and the
     * lowest credit card across types; other type names are ignored. A null summary list leaves
     * the price views unchanged.
     */
    private void renderPaymentConditions(OfferCommerceInfoDTO offerInfo) {

        PaymentConditionsDTO billetCondition = null;
        PaymentConditionsDTO cardCondition = null;

        List<PaymentTypeDTO> paymentTypes = offerInfo.getPaymentTypeSummaries();

        if (paymentTypes != null) {
            for (PaymentTypeDTO type : paymentTypes) {

                List<PaymentConditionsDTO> typeConditions = type.getConditionsList();
                PaymentConditionsDTO bestTypePaymentCondition = findBestCondition(typeConditions);

                if (type.getName().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                    billetCondition = pickLowerCondition(billetCondition, bestTypePaymentCondition);
                } else if (type.getName().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                    cardCondition = pickLowerCondition(cardCondition, bestTypePaymentCondition);
                }
            }

            if ((billetCondition != null) && (cardCondition != null)) {

                double billeTotal = billetCondition.getTotal();
                double billetDiscount = billetCondition.getDiscount();
                double cardTotal = cardCondition.getTotal();
                double cardDiscount = cardCondition.getDiscount();
                // Billet wins on a lower total. A full tie gets the neutral label. Otherwise, a
                // billet discount at or above the card's still wins. Example: billet 100 with 10%
                // against card 95 with 5% shows billet. Only a strictly larger card discount shows
                // card.
                if (billeTotal < cardTotal) {
                    renderBestPrice(billetCondition, offerInfo, true);
                    renderCardConditions(offerInfo, billetCondition, cardCondition, true);
                } else if (billetDiscount == cardDiscount && billeTotal == cardTotal) {
                    renderBestPrice(billetCondition, offerInfo, null);
                    renderCardConditions(offerInfo, billetCondition, cardCondition, false);
                } else if (billetDiscount >= cardDiscount) {
                    renderBestPrice(billetCondition, offerInfo, true);
                    renderCardConditions(offerInfo, billetCondition, cardCondition, true);
                } else {
                    renderBestPrice(cardCondition, offerInfo, false);
                    renderCardConditions(offerInfo, billetCondition, cardCondition, false);
                }
            } else if (billetCondition != null) {
                renderBestPrice(billetCondition, offerInfo, true);
                renderCardConditions(offerInfo, billetCondition, null, true);
            } else if (cardCondition != null) {
                renderBestPrice(cardCondition, offerInfo, false);
                renderCardConditions(offerInfo, null, cardCondition, false);
            } else {
                // Neither type has a condition, so the price texts are cleared.
                underPriceDescription.setText("");
                overPriceLeftDescription.setText("");
                overPriceRightDescription.setText("");
                priceText.setText("");
                priceCents.setText("");
            }
        }
    }

    /**
     * Binds the purchase button to a stock reservation. Clicks are ignored while a recalculation
     * is running.
     */
    private void setupPurchaseButton() {

        final FragmentActivity parentActivity = getActivity();

        makePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!reserving) {

                    AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                            getString(R.string.ga_zoom_checkout_purchase_action),
                            getString(R.string.ga_zoom_checkout_purchase_label), null);

                    // Sends the price currently displayed and a reservation id of 0 with the
                    // amount and offer id already in reserveDto.
                    reserveDto.setOfferPrice(offerCommerceInfo.getOfferPrice());
                    reserveDto.setStockReservationId(0);

                    new CheckoutReserveTask(parentActivity, new ActivityStateHelper(parentActivity).getAccessToken(), reserveDto, new ReserveListener() {
                        @Override
                        public void onReserved(SummaryUserInfoDTO summary, CheckoutCommerceInfoDTO commerce, DoReserveDTO reserve) {

                            // The old stock and price are read before the reply overwrites
                            // offerCommerceInfo below, so the change checks compare old against
                            // new.
                            int oldOfferStockAmount = offerCommerceInfo.getOfferStockAmount();

                            double oldOfferPrice = offerCommerceInfo.getOfferPrice();
                            double newOfferPrice = commerce.getOfferInfo().getOfferPrice();

                            offerCommerceInfo.setPaymentTypeSummaries(commerce.getPaymentTypes());
                            offerCommerceInfo.setTotal(commerce.getOfferInfo().getTotal());
                            offerCommerceInfo.setOfferStockAmount(commerce.getOfferInfo().getOfferStockAmount());

                            // The price is checked first; a price change redraws through
                            // showOfferStock before any stock handling.
                            boolean priceChanged = updatePriceIfChanged(oldOfferPrice, newOfferPrice);
                            boolean stockChanged = false;
                            if (commerce.getStockReservationId() < 0)
                                stockChanged = checkStockChanged(oldOfferStockAmount, commerce);

                            // CheckoutActivity opens only when neither price nor stock changed. A
                            // lead uuid is fetched first, and the activity starts from that
                            // callback with the uuid added.
                            if (!priceChanged && !stockChanged) {
                                final Intent intent = new Intent(parentActivity, CheckoutActivity.class);
                                intent.putExtra("checkout_reserve", reserve);
                                intent.putExtra("checkout_offer", checkoutOffer);
                                intent.putExtra("checkout_summary", summary);
                                intent.putExtra("checkout_commerce", commerce);
                                intent.putExtra("cpc.offer", offer);
                                intent.putExtra("cpc.offer.cat.name", catName);
                                intent.putExtra("offer_commerce_info", offerCommerceInfo);
                                String checkoutSource = CollectionUtils.getCheckoutSource(offer, parentActivity);
                                LeadTrackerMkpService.fetchLeadUuid(offer, checkoutSource, catName, parentActivity, new LeadCallback() {
                                    @Override
                                    public void onLeadUuid(String uuid) {
                                        intent.putExtra("checkout_lead_uuid", uuid);
                                        startActivity(intent);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            // The error toast is skipped if the fragment has already been
                            // detached.
                            if (isAdded())
                                Toast.makeText(parentActivity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                        }
                    }).execute();
                }
            }
        });
    }

    /**
     * Writes the freight line from the quote's first estimate, or a calculate-freight prompt when
     * no zip is known. A quote with a zip but no estimates only changes the text color.
     */
    final void renderShipping(OfferCommerceInfoDTO offerInfo) {
        LightShippingQuoteDTO quote = offerInfo.getQuote();

        if ((quote != null) && (!StringUtils.isEmpty(quote.getZipcode()))) {
            freightText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_subitem_text));
            List<LightShippingEstimateDTO> shippingEstimates = quote.getEstimates();
            if (shippingEstimates != null && shippingEstimates.size() > 0) {
                LightShippingEstimateDTO estimate = shippingEstimates.get(0);
                // A price of zero or less uses the free-delivery plural, and the day count picks
                // the plural form. The zip is masked as #####-###, so 01310100 shows as 01310-100.
                String freightMessage = estimate.getPrice() <= 0 ?
                        getResources().getQuantityString(
                                R.plurals.delivery_free_in_y_to_z, estimate.getDaysToDeliver(),
                                estimate.getDaysToDeliver(), ViewUtils.applyMask("#####-###", quote.getZipcode())) :
                        getResources().getQuantityString(R.plurals.delivery_for_x_in_y_to_z, estimate.getDaysToDeliver(),
                                StringUtils.formatCurrency(estimate.getPrice(), null), estimate.getDaysToDeliver(),
                                ViewUtils.applyMask("#####-###", quote.getZipcode()));

                String hifenChnageCep = getString(R.string.hifen_change_cep);

                freightMessage = freightMessage.concat(hifenChnageCep);

                SpannableString freightSpannable = new SpannableString(CollectionUtils.fromHtml(freightMessage));
                int end = freightSpannable.length();
                // The link starts two characters into the appended suffix. Example: a converted
                // text of 60 characters and a suffix of 12 give the span 50 to 60. The end is
                // measured after HTML conversion.
                int start = (end - hifenChnageCep.length()) + 2;

                freightSpannable = ViewUtils.makeClickable(
                        getContext(), freightSpannable, R.color.light_grey_9b, true, start, end, new SpanClickListener() {
                            @Override
                            public void onSpanClick(final View w) {
                                openShippingFreight();
                            }
                        });

                freightText.setText(freightSpannable);
                // Clears the whole-view listener from the prompt state, so only the link opens the
                // dialog.
                freightText.setOnClickListener(null);
                freightText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            freightText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_zoom_water_blue));
            freightText.setText(getString(R.string.calculate_freigth));
            freightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShippingFreight();
                }
            });
        }
    }

    /**
     * Sets up the merchant line and a toggled info balloon with an arrow. Both views share one
     * fade-out Animation, whose end hides them.
     */
    private void setupMerchantInfo(OfferCommerceInfoDTO offerInfo) {
        final Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (arrow != null && infoBalloon != null) {
                    arrow.setVisibility(View.GONE);
                    infoBalloon.setVisibility(View.GONE);
                }
            }
        });

        // Runs only if all four balloon views exist. Alpha 80 marks the info icon closed and 255
        // open.
        if (infoButton != null && infoImage != null && arrow != null && infoBalloon != null) {
            ViewUtils.setAlpha(infoImage, 80);
            OfferMerchantInfoDTO merchantInfo = offerInfo.getMerchantInfo();

            // An empty merchant name falls back to the generic store string; a null merchant
            // leaves both texts as in the layout.
            if (merchantInfo != null) {
                String name = merchantInfo.getName();
                if (StringUtils.isEmpty(name))
                    name = getString(R.string.store);

                merchantText.setText(CollectionUtils.fromHtml(getString(R.string.checkout_product_details_sold_by_x, name)));
                infoBalloon.setText(getString(R.string.checkout_offer_store_x_info, name));
            }

            // Tapping the balloon forwards to the info button, so it toggles the same way.
            infoBalloon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoButton != null)
                        infoButton.performClick();
                }
            });

            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow's visibility is the open state: visible fades both out, otherwise
                    // both are shown and brought to front before fading in.
                    if (arrow.getVisibility() == View.VISIBLE) {
                        ViewUtils.setAlpha(infoImage, 80);
                        arrow.startAnimation(fadeOut);
                        infoBalloon.startAnimation(fadeOut);
                    } else {
                        ViewUtils.setAlpha(infoImage, 255);
                        arrow.bringToFront();
                        arrow.setVisibility(View.VISIBLE);
                        arrow.startAnimation(fadeIn);

                        infoBalloon.bringToFront();
                        infoBalloon.setVisibility(View.VISIBLE);
                        infoBalloon.startAnimation(fadeIn);
                    }
                }
            });
        }
    }

    /**
     * Inflates and binds the views, reads the offer from the arguments, then renders. A missing
     * offer key shows an error toast and closes the activity; it then reaches the null check below
     * and returns before any rendering.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_checkout_offer, container, false);
        bindViews(root);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.galsalin.zoomandroid.activity.checkout.original.offer")) {
            offer = (OfferApiDTO) bundle.getSerializable("com.galsalin.zoomandroid.activity.checkout.original.offer");
        }
        if (bundle != null && bundle.containsKey("com.galsalin.zoomandroid.activity.checkout.original.cat.name")) {
            catName = bundle.getString("com.galsalin.zoomandroid.activity.checkout.original.cat.name");
        }
        if (bundle != null && bundle.containsKey("com.galsalin.zoomandroid.activity.checkout.offer.activity")) {
            offerCommerceInfo = (OfferCommerceInfoDTO) bundle.getSerializable("com.galsalin.zoomandroid.activity.checkout.offer.activity");
            if (offerCommerceInfo != null) {
                OfferMerchantInfoDTO merchantInfo = offerCommerceInfo.getMerchantInfo();
                // The merchant object is created only if absent, so only the name and logo are
                // copied into it.
                if (checkoutOffer.getMerchantInfo() == null)
                    checkoutOffer.setMerchantInfo(new OfferMerchantInfoDTO());

                if (merchantInfo != null) {
                    checkoutOffer.getMerchantInfo().setName(merchantInfo.getName());
                    checkoutOffer.getMerchantInfo().setLogo(merchantInfo.getLogo());
                }

                checkoutOffer.setOfferId(offerCommerceInfo.getOfferId());
                checkoutOffer.setOfferName(offerCommerceInfo.getOfferName());
                checkoutOffer.setOfferImages(offerCommerceInfo.getOfferImages());
                // This stock becomes the stepper's upper bound.
                checkoutOffer.setOfferStockAmount(offerCommerceInfo.getOfferStockAmount());
                checkoutOffer.setOfferPrice(offerCommerceInfo.getOfferPrice());

                reserveDto.setOfferId(offerCommerceInfo.getOfferId());
            }

            reserveDto.setAmount(1);
        } else {
            Toast.makeText(getActivity(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

        if (offerCommerceInfo == null) {
            this.getActivity().finish();
            return root;
        }

        // showOfferStock must run after renderOffer and before the button updates, since it sets
        // the amount they read. applyDisplayMode runs last so its hidings stick.
        renderOffer(offerCommerceInfo);
        showOfferStock(offerCommerceInfo);
        setupPurchaseButton();
        setupProductDetails(offerCommerceInfo);
        setupReturnPolicy();
        setIncrementListener(500);
        setDecrementListener(500);
        updateDecrementButton();
        updateIncrementButton();
        applyDisplayMode();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
