/*
 * Drives the checkout summary screen: it shows the offer, the buyer's personal, address and
 * payment rows, the order price, freight, installments, discount and total, and then submits the
 * purchase. Every row reads a CheckoutState held by the hosting CheckoutActivity. The three
 * prepare methods copy that state into the single DoCheckoutDTO this fragment keeps, and each
 * reports whether its part is complete. Drawing goes through bindUserSummary and then
 * updateOrderSummary, which run on creation and again whenever the back stack returns to this
 * fragment after a child step has edited the state. The footer button reruns the prepare checks,
 * then encrypts a new card or asks for a stored card's CVV, makes sure a matching user session
 * exists, and sends the request through an authenticated or guest task.
 */
package app.checkout.overview;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.checkout.paymentconditions.presentation.ui.fragment.MarketPlacePaymentConditionsFrame;
import com.galsalin.checkout.success.presentation.ui.activity.CheckoutSuccessActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PersonalDataDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ShippingDataDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.UserCheckoutHistoryDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutOfferDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.ParcelexSelectedInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;
import com.galsalin.zoomnetwork.sharedmodels.WrapperUserApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import app.format.FeatureFlags;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import app.format.AppUtils;
import app.format.DisplayMode;
import app.format.FormatUtils;
import app.format.TypefaceCache;
import app.format.ViewHelper;

import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.FontRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import app.resources11.TextRes;

import app.resources3.AnimationRes;
import app.baseresources.BaseStringRes;

import app.checkout.ShippingAddressTask;
import app.checkout.DefaultAddressTask;

import app.checkout4.AcceptedCardsTask;
import app.checkout4.AuthCheckoutTask;
import app.checkout4.CheckoutHistoryTask;
import app.checkout4.GuestCheckoutTask;
import app.checkout4.ReserveTask;
import app.checkout4.ShippingTask;

import app.checkout.dialog2.CheckoutErrorDialog;
import app.checkout.dialog2.CvvDialog;
import app.checkout.dialog2.ShippingFreightDialog;

import app.config2.ErrorReporter;

import app.payment.CardData;
import app.payment.CheckoutState;
import app.payment.CheckoutViews;

import app.payment2.CardPaymentProcessor;

import app.routing.IntentNavigator;

import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;

import checkout.payment.PaymentListFragment;
import checkout.user.UserFetchTask;
import checkout2.CheckoutAddPaymentFragment;

import checkout.skin.PaymentSkin;
import tracking.TrackingSession;
import checkout3.CheckoutChallengeDialog;
import modal.ErrorModalDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by a CheckoutActivity: onCreateView casts the activity, and nearly every method
 * reads or saves state through it.
 */
public class CheckoutOverviewFragment extends Fragment {

    /**
     * Passed as the container argument to addCheckoutFragment whenever this screen opens a child
     * step, such as the payment list or the add-card form.
     */
    public static final String CONTAINER_TAG = "a";

    /**
     * Package-visible so that InstallmentSelectedListener can save the chosen installment
     * condition back into the activity's state.
     */
    CheckoutActivity checkoutActivity;
    /**
     * The request sent on purchase. It starts empty in onCreateView and is filled piece by piece:
     * the prepare methods add personal, address and payment data, the freight and installment rows
     * add shipping and parcelling, and the footer click adds offer, token, amount and price just
     * before submitting.
     */
    DoCheckoutDTO checkoutRequest;
    /**
     * Built once, with origin and screen-name arguments, and handed to every user, address and
     * payment task started from the rows.
     */
    private CheckoutChallengeDialog challengeFragment;
    /**
     * Package-visible so the installment dialog's listener can write the newly chosen parcel value
     * into it.
     */
    TextView installmentValue;

    /**
     * Each task field holds the latest run. onStop cancels it, and the click handlers check it so
     * they do not start a second run while one is still going.
     */
    private AcceptedCardsTask paymentSelectionTask;
    private GuestCheckoutTask guestCheckoutTask;
    private AuthCheckoutTask authCheckoutTask;
    private ReserveTask reserveTask;

    /**
     * Started in onCreateView, resumed in onResume and stopped in onStop; its session id becomes
     * securityToken.
     */
    private TrackingSession tracker;
    /**
     * Static, so every instance of this fragment shares one value. onResume sets it from the
     * tracking session, and the footer click attaches it to credit-card payment data.
     */
    private static String securityToken;
    /**
     * Local reference to the activity's shared state. It is reloaded from the activity whenever
     * this fragment is back on top of the back stack.
     */
    private CheckoutState checkoutState;
    /**
     * The last sign-up request from ensureLoggedUser; while it is still active, no new sign-up is
     * started.
     */
    private NetworkRequestInstance networkRequest;

    private ProgressBar progressBar;
    private TextView footerButton;
    private LinearLayout footerContainer;
    private LinearLayout secureFooterContainer;
    private LinearLayout cashbackContainer;
    private TextView secureSiteText;
    private TextView cashbackText;

    private View personalInfoRow;
    private View addressRow;
    private View paymentRow;
    private View priceRow;

    private View mfreightRow;
    private LinearLayout mfreightSelector;
    private TextView mfreightLabel;
    private TextView mfreightValue;
    private ImageView mfreightArrow;

    private View mparcelexRow;
    private View minstallmentsRow;
    private LinearLayout minstallmentSelector;
    private TextView minstallmentLabel;
    private ImageView minstallmentArrow;

    private View totalRow;
    private LinearLayout totalUpperLine;
    private View discountRow;

    private ImageView productImage;
    private TextView productName;

    private FrameLayout priceConditionsContainer;

    private View rootView;

    /**
     * updateFooterState sets the footer button's tag to one of these two values. The footer click
     * reads it only to label its analytics event as active or inactive.
     */
    private final String enabledTag = "enabled";
    private final String disabledTag = "disabled";

    /**
     * Kept so onDestroyView can remove exactly this listener from the activity's fragment manager.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        super.onCreateView(inflater, container, savedInstance);

        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        View root = inflater.inflate(LayoutRes.fragment_checkout_overview, container, false);
        // The cast throws ClassCastException for any other host activity.
        checkoutActivity = (CheckoutActivity) getActivity();
        rootView = root;

        // Views must be bound before setupProductDetails and every row method below, since they
        // all use these fields.
        bindViews(root);
        setupProductDetails();

        // The tracking session must exist before onResume and onStop, which call it without a null
        // check.
        tracker = TrackingSession.start(checkoutActivity, "YOUR_APP_ID");

        //Whitelabel validation
        if (FeatureFlags.instance.isPartnerTheme()) {
            // With the partner theme the secure-site footer is hidden. Otherwise its text is set
            // from an HTML string resource.
            secureFooterContainer.setVisibility(View.GONE);
        } else {
            secureSiteText.setText(AppUtils.fromHtml(getString(StringRes.secure_delivery_zg)));
        }

        // The price, freight, installment and total rows share one neutral background color.
        int gray = ContextCompat.getColor(getContext(), ColorRes.neutral_high);

        priceRow.setBackgroundColor(gray);
        mfreightRow.setBackgroundColor(gray);
        minstallmentsRow.setBackgroundColor(gray);
        totalRow.setBackgroundColor(gray);

        // The challenge dialog is set up once here. Its arguments name this overview as the origin
        // screen and name the challenge screen for analytics.
        challengeFragment = new CheckoutChallengeDialog();
        Bundle cfArgs = new Bundle();
        cfArgs.putString("com.galsalin.zoomandroid.dialog.checkout.challenge.origin", getString(StringRes.ga_zoom_checkout_scr_overview));
        cfArgs.putString("com.galsalin.zoomandroid.dialog.checkout.challenge.screen.name", getString(StringRes.ga_zoom_checkout_scr_challenge));
        challengeFragment.setArguments(cfArgs);

        // A fresh request on every view creation, so fields set on an earlier view are not carried
        // over.
        checkoutRequest = new DoCheckoutDTO();

        // A missing launch intent is logged as a critical error and the activity is closed.
        if (getActivity().getIntent() == null) {
            String description = "CRITICAL ERROR: " + getClass().getSimpleName() + ", there was a problem and getActivity().getIntent() returned a NULL value, therefore the user was unable to continue MKP purchase";
            ErrorReporter.INSTANCE.log(description);
            getActivity().finish();
        }

        // The state's offer heads the purchase. Without it the error is logged and the activity
        // closed, and the history call below is guarded against the null.
        checkoutState = checkoutActivity.getCheckoutDto();
        CheckoutOfferDTO leadOffer = checkoutState.getOffer();
        if (leadOffer == null) {
            String description = "CRITICAL ERROR: " + getClass().getSimpleName() + ", there was a problem and mIntent.hasExtra(SharedObjects.LEAD_OFFER) returned a NULL value, therefore the user was unable to continue MKP purchase";
            ErrorReporter.INSTANCE.log(description);
            getActivity().finish();
        }

        // The history email comes from the first non-blank source: the logged user's email, then
        // the state's document value, then the summary user's email. For example, with no logged
        // user and a blank document, the summary email is used. If all three are blank the string
        // stays empty and saveCheckoutHistory skips the call.
        String userEmail = "";

        UserDTO loginUser = checkoutState.getUser();
        SummaryUserInfoDTO currentUser = checkoutState.getUserInfo();
        if (loginUser != null && !FormatUtils.INSTANCE.isBlank(loginUser.getEmail())) {
            userEmail = loginUser.getEmail();
        } else if (!FormatUtils.INSTANCE.isBlank(checkoutState.getDocument())) {
            userEmail = checkoutState.getDocument();
        } else if (!(currentUser == null || FormatUtils.INSTANCE.isBlank(currentUser.getEmail()))) {
            userEmail = currentUser.getEmail();
        }

        // Records that this email viewed this offer at its current price.
        if (leadOffer != null)
            saveCheckoutHistory(userEmail, leadOffer.getOfferId(), leadOffer.getOfferPrice());

        // Binds the product header, then the user rows, then the order summary. When commerce info
        // is present, updateDiscountRow inside updateOrderSummary runs after updatePaymentRow, so
        // the discount row's visibility set by the payment row is overwritten.
        CheckoutViews.bindCheckoutProduct(rootView, getContext(), checkoutState.getOffer());

        bindUserSummary(checkoutState.getUserInfo());
        updateOrderSummary(checkoutState.getCommerceInfo());

        // This fires for every back-stack change in the activity. The checks limit it to
        // refreshing when this overview is on top again, after a child step has changed the shared
        // CheckoutState. It is removed when this view is destroyed.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The isAdded check ignores back-stack changes after this fragment is detached.
                // The options menu is refreshed on every change.
                if (checkoutActivity != null && isAdded()) {
                    checkoutActivity.supportInvalidateOptionsMenu();

                    //Validation if added fragment is checkout overview
                    Fragment checkoutFragment = checkoutActivity.getCurrentFragment();
                    // The state is reloaded and every row redrawn only when this fragment is the
                    // current one again, which picks up what a child step saved into the activity.
                    if (checkoutFragment instanceof CheckoutOverviewFragment) {
                        checkoutState = checkoutActivity.getCheckoutDto();
                        // rootView is checked because the listener can fire while the view is
                        // being torn down.
                        if (rootView != null) {
                            bindUserSummary(checkoutState.getUserInfo());
                            updateOrderSummary(checkoutState.getCommerceInfo());
                            updateFooterState();
                        }
                    }
                }
            }
        };
        // Registered on the activity's fragment manager, so it also sees changes made by child
        // steps; onDestroyView removes it.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        //If cashback is enabled and parameters are valid then
        if (CashbackConfigStorage.INSTANCE.canShowCashbackFeature()
                && checkoutState.getCashback() != null
                && checkoutState.getCashback().getFormula() != null
                && checkoutState.getCashback().getCashbackValue() != null
                && checkoutState.getCashback().getCashbackValue() != null
                && !(checkoutState.getCashback().getCashbackValue() <= 0.0F)) {

            //Set cashbackDTO on checkout data
            checkoutRequest.setCashback(checkoutState.getCashback());

            //Format cashback text and show it
            String cashback = FormatUtils.INSTANCE.formatCurrencyWithoutSymbol(checkoutState.getCashback().getCashbackValue(), null);
            // Reached only when the cashback feature is enabled and the state carries a cashback
            // with a formula and a value above zero; in that case the cashback is also copied into
            // the request. A value of 0.0 or a missing formula hides the container and leaves the
            // request without cashback. The amount is formatted without a currency symbol and
            // placed into the info string.
            cashbackText.setText(
                    getContext().getString(StringRes.checkout_zoom_cashback_overview_info, cashback)
            );

            // The else branch hides the same container, so its visibility always matches whether
            // the request carries cashback.
            cashbackContainer.setVisibility(View.VISIBLE);

        } else {
            //Hide cashback
            cashbackContainer.setVisibility(View.GONE);
        }

        // Records one screen view per view creation.
        AnalyticsHelper.INSTANCE.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_overview), getActivity());

        return root;
    }

    /**
     * Hides the soft keyboard whenever the screen pauses, such as when another checkout step
     * opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewHelper.INSTANCE.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the footer state on each resume, because the state can change while another
        // screen is on top.
        updateFooterState();
        // Any failure in the tracking session is printed and ignored, so it does not block the
        // screen; securityToken then keeps its earlier value.
        try {
            tracker.resume();
            // The session id taken here is the value later attached to credit-card payments at
            // submit time.
            securityToken = tracker.getSessionId();
            tracker.record(securityToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the four tasks this fragment tracks; callbacks that still arrive check isAdded
        // before touching the screen.
        AppUtils.cancelTask(guestCheckoutTask);
        AppUtils.cancelTask(authCheckoutTask);
        AppUtils.cancelTask(reserveTask);
        AppUtils.cancelTask(paymentSelectionTask);
        // Ends the tracking session that onResume resumed.
        tracker.stop();
    }

    @Override
    public void onDestroyView() {
        // Removes the back-stack listener before the view goes away. Otherwise the listener would
        // keep redrawing rows of a destroyed view.
        if (backStackListener != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs all three prepare checks, which also write their data into checkoutRequest, and tags
     * the footer as enabled only when all three pass. The order matters: preparePaymentData can
     * set the delivery address id after prepareShippingData cleared it, so the payment step's id
     * is the one kept.
     */
    @SuppressWarnings("deprecation")
    private void updateFooterState() {
        boolean hasPersonal = preparePersonalData();
        boolean hasShipping = prepareShippingData();
        boolean hasPayment = preparePaymentData();

        if (hasPersonal && hasShipping && hasPayment) {
            // The tag is what the footer click reads to label its analytics event.
            footerButton.setTag(enabledTag);
            ViewHelper instance = ViewHelper.INSTANCE;
            instance.setViewBackground(
                    footerButton,
                    instance.getDrawableOrNull(getActivity(), DrawableResources.ripple_rectangle_checkout_offer));
        } else {
            footerButton.setTag(disabledTag);
            ViewHelper instance = ViewHelper.INSTANCE;
            instance.setViewBackground(
                    footerButton,
                    instance.getDrawableOrNull(getActivity(), DrawableResources.ripple_rectangle_checkout_offer)
            );
        }
    }

    @Nullable
    private PaymentConditionsDTO findSelectedPaymentConditions(@NonNull CheckoutCommerceInfoDTO commerceInfo) {
        CheckoutState state = checkoutState;
        SummaryUserInfoDTO userInfo = null;
        if (state.getUserInfo() != null)
            userInfo = state.getUserInfo();
        PaymentMethodDTO paymentData = userInfo == null ? null : userInfo.getDefaultPayment();

        // Without a default payment there is no method to price.
        if (paymentData == null) return null;

        String paymentTypeString = paymentData.getPaymentType();

        if (FormatUtils.INSTANCE.isBlank(paymentTypeString)) return null;

        if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
            PaymentTypeDTO pt = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.BILLET, commerceInfo);
            if (pt != null) {
                List<PaymentConditionsDTO> pcList = pt.getConditionsList();
                if (!AppUtils.isEmpty(pcList)) return pcList.get(0);
            }
        }

        if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
            PaymentTypeDTO pt = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.BILLET, commerceInfo);
            if (pt != null) {
                List<PaymentConditionsDTO> pcList = pt.getConditionsList();
                if (!AppUtils.isEmpty(pcList)) return pcList.get(0);
            }
        } else if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.PIX.name())) {
            PaymentTypeDTO pt = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.PIX, commerceInfo);
            if (pt != null) {
                List<PaymentConditionsDTO> pcList = pt.getConditionsList();
                if (!AppUtils.isEmpty(pcList)) return pcList.get(0);
            }
        } else if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.PARCELEX.name())) {
            // Parcelex values come from the activity's current state rather than commerceInfo.
            // They copy the total, the installment count and value, and the down payment, and
            // format the currency strings for display.
            CheckoutState cs = checkoutActivity.getCheckoutDto();
            if (cs != null && cs.getUserInfo() != null && cs.getUserInfo().getDefaultPayment() != null
                    && cs.getUserInfo().getDefaultPayment().getParcelexInfo() != null) {
                ParcelexSelectedInfoDTO parcelex = cs.getUserInfo().getDefaultPayment().getParcelexInfo();

                PaymentConditionsDTO pc = new PaymentConditionsDTO();
                pc.setTotal(parcelex.getTotalAmount());
                pc.setParcelNumber(parcelex.getNumberOfInstallments());
                pc.setParcelValue(parcelex.getPaymentInstallments());
                pc.setParcelValueFormatted(FormatUtils.INSTANCE.formatCurrencyDefault(parcelex.getPaymentInstallments(), null));
                pc.setDownPaymentPercentage(parcelex.getDownPaymentPercentage());
                pc.setDownPaymentValue(parcelex.getDownPaymentValue());
                pc.setTotalFormatted(FormatUtils.INSTANCE.formatCurrencyDefault(parcelex.getTotalAmount(), null));

                return pc;
            }
        }

        return null;
    }

    @Nullable
    private PaymentTypeDTO findPaymentTypeDTO(@NonNull PaymentMethodDTO.PaymentType paymentType, @Nullable CheckoutCommerceInfoDTO commerceInfo) {
        if (commerceInfo == null) return null;

        List<PaymentTypeDTO> paymentTypeList = commerceInfo.getPaymentTypes();
        if (paymentTypeList != null) {
            for (PaymentTypeDTO pto : paymentTypeList) {
                // A payment type whose name is null throws here.
                if (pto.getName().equals(paymentType.name()))
                    return pto;
            }
        }

        return null;
    }

    /**
     * Shows the credit-card installment selector and, for every method that has conditions, sets
     * the request's parcelling. The parcelex row is hidden first; updateParcelexRow, which runs
     * later in updateOrderSummary, decides whether it shows.
     */
    private void updateInstallments(@Nullable CheckoutCommerceInfoDTO commerceInfo) {
        mparcelexRow.setVisibility(View.GONE);

        if (commerceInfo == null) {
            minstallmentsRow.setVisibility(View.GONE);
            return;
        }

        // Without complete payment data there is nothing to price, so the row is hidden.
        if (!preparePaymentData()) {
            minstallmentsRow.setVisibility(View.GONE);
            return;
        }

        CheckoutState cs = checkoutState;
        SummaryUserInfoDTO userInfo = null;
        if (cs.getUserInfo() != null)
            userInfo = cs.getUserInfo();

        PaymentMethodDTO paymentData = userInfo == null ? null : userInfo.getDefaultPayment();

        if (paymentData == null) {
            minstallmentsRow.setVisibility(View.GONE);
            return;
        }

        // An empty or missing payment type list hides the row in the final else branch.
        List<PaymentTypeDTO> paymentTypeList = commerceInfo.getPaymentTypes();

        if (paymentTypeList != null &&
                paymentTypeList.size() > 0) {

            String paymentTypeString = paymentData.getPaymentType();
            if (FormatUtils.INSTANCE.isBlank(paymentTypeString)) {
                minstallmentsRow.setVisibility(View.GONE);
                return;
            }

            // Billet and PIX take their first condition for parcelling and keep the selector
            // hidden. Parcelex keeps it hidden and sets no parcelling here.
            if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                PaymentTypeDTO pt = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.BILLET, commerceInfo);
                if (pt != null) {
                    List<PaymentConditionsDTO> pcList = pt.getConditionsList();
                    if (pcList != null && pcList.size() > 0) {
                        ParcellingDTO p = new ParcellingDTO();
                        p.setTotalParcelNumber(pcList.get(0).getParcelNumber());
                        p.setTotalParcelValue(pcList.get(0).getParcelValue());
                        checkoutRequest.setParcelling(p);
                    }
                }
                minstallmentsRow.setVisibility(View.GONE);
                return;
            } else if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.PARCELEX.name())) {
                minstallmentsRow.setVisibility(View.GONE);
                return;
            } else if (paymentTypeString.equals(PaymentMethodDTO.PaymentType.PIX.name())) {
                PaymentTypeDTO pt = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.PIX, commerceInfo);
                if (pt != null) {
                    List<PaymentConditionsDTO> pcList = pt.getConditionsList();
                    if (pcList != null && pcList.size() > 0) {
                        ParcellingDTO p = new ParcellingDTO();
                        p.setTotalParcelNumber(pcList.get(0).getParcelNumber());
                        p.setTotalParcelValue(pcList.get(0).getParcelValue());
                        checkoutRequest.setParcelling(p);
                    }
                }
                minstallmentsRow.setVisibility(View.GONE);
                return;
            }

            // Any other type is treated as credit card. If commerceInfo lists no credit-card type,
            // the error is reported and the activity closed.
            PaymentTypeDTO pt = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.CREDIT_CARD, commerceInfo);
            if (pt == null) {
                ErrorReporter.INSTANCE.report(new NullPointerException("956- Commerce info had no payment conditions for selected method !!!!"));
                getActivity().finish();
                return;
            }

            // The raw cast expects getConditionsList to return an ArrayList; any other List type
            // throws ClassCastException.
            ArrayList<PaymentConditionsDTO> cardPaymentConditions = (ArrayList) pt.getConditionsList();
            if (cardPaymentConditions != null && cardPaymentConditions.size() > 0) {
                // The value is shown dark by default, and orange when canOfferInstallments allows
                // it and there is more than one condition to choose from.
                installmentValue.setTextColor(ContextCompat.getColor(getContext(), ColorRes.neutral_low_dark));
                boolean canOfferInstallments = canOfferInstallments();
                if (canOfferInstallments && cardPaymentConditions.size() > 1) {
                    installmentValue.setTextColor(ContextCompat.getColor(getContext(), ColorRes.zoom_orange));
                }
                // The selector is shown only on the credit-card path, for a non-empty condition
                // list.
                minstallmentsRow.setVisibility(View.VISIBLE);
                // The listener keeps this list and commerceInfo, so the dialog's choice can
                // refresh the discount and total rows without recomputing them.
                minstallmentSelector.setOnClickListener(new InstallmentClickListener(
                        this,
                        cardPaymentConditions,
                        commerceInfo
                ));
                minstallmentLabel.setText(getString(StringRes.instalments));

                // The loop finds two positions. The first is the highest parcel count without
                // interest; it starts from 1, so a single-parcel entry never becomes the maximum
                // and position 0 is the default. The second is the position whose count matches
                // the one already stored in the state. invalidParcels starts true and is cleared
                // when there is no stored condition, when the stored count is 0, or when a match
                // is found.
                int maxParcells = 1;
                int maxParcellsPosition = 0;
                boolean invalidParcels = true;
                int targetParcells = 0;
                int targetPosition = 0;
                int counter = 0;

                for (PaymentConditionsDTO pc : cardPaymentConditions) {

                    int n = pc.getParcelNumber();

                    // Interest of zero or less counts as interest-free.
                    if (maxParcells < n && pc.getInterest() <= 0) {
                        maxParcells = n;
                        maxParcellsPosition = counter;
                    }

                    CheckoutState currentState = checkoutState;
                    if (currentState != null) {
                        PaymentConditionsDTO checkoutPaymentConditions = currentState.getPaymentConditions();
                        if (checkoutPaymentConditions != null) {
                            targetParcells = checkoutPaymentConditions.getParcelNumber();
                            if (targetParcells == n) {
                                targetPosition = counter;
                                invalidParcels = false;
                            }

                            // A stored count of 0 means no real selection yet, so it is never an
                            // error.
                            if (targetParcells == 0) invalidParcels = false;
                        } else {
                            invalidParcels = false;
                        }
                    } else {
                        invalidParcels = false;
                    }

                    counter++;
                }

                // Example: conditions 1x, 3x and 6x, with interest only on 6x. A stored 3 gives
                // target position 1, so 3x is chosen. A stored 5 matches nothing, so
                // invalidParcels stays true, the change-error modal shows, and 3x, the highest
                // interest-free count, is chosen. With no stored condition the first entry, 1x, is
                // used.
                PaymentConditionsDTO targetConditions;
                if (invalidParcels) {
                    showParcelChangeError();
                    targetConditions = cardPaymentConditions.get(maxParcellsPosition);
                } else {
                    // The bounds check guards against a position past the end; position 0 is the
                    // fallback.
                    if (targetPosition < cardPaymentConditions.size())
                        targetConditions = cardPaymentConditions.get(targetPosition);
                    else
                        targetConditions = cardPaymentConditions.get(0);
                }

                // The chosen condition goes into the request's parcelling and into the activity's
                // saved state, so the next redraw finds it as the stored selection and matches it
                // again.
                ParcellingDTO p = new ParcellingDTO();
                p.setTotalParcelNumber(targetConditions.getParcelNumber());
                p.setTotalParcelValue(targetConditions.getParcelValue());
                checkoutRequest.setParcelling(p);

                CheckoutState state = checkoutActivity.getCheckoutDto();
                if (state != null) {
                    state.setPaymentConditions(targetConditions);
                    checkoutActivity.saveCheckoutDto(state);
                }

                // Shows the formatted parcel value of the condition actually chosen, which can
                // differ from the stored one after the error case.
                installmentValue.setText(targetConditions.getParcelValueFormatted());

            } else {
                ErrorReporter.INSTANCE.report(new NullPointerException("963- cardPaymentConditions was null or empty for selected method !!!!"));
                getActivity().finish();
                return;
            }
        } else {
            minstallmentsRow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the parcelex breakdown only when the default payment is parcelex and carries parcelex
     * info. In every other case the row is hidden.
     */
    private void updateParcelexRow(@NonNull CheckoutCommerceInfoDTO commerceInfo) {

        // The condition looked up here is not used further in this method.
        PaymentConditionsDTO pc = findSelectedPaymentConditions(commerceInfo);

        CheckoutState state = checkoutState;
        SummaryUserInfoDTO userInfo = state.getUserInfo() == null ? null : state.getUserInfo();
        PaymentMethodDTO paymentData = userInfo == null ? null : userInfo.getDefaultPayment();

        if (paymentData == null) {
            mparcelexRow.setVisibility(View.GONE);
            return;
        }

        String paymentTypeString = paymentData.getPaymentType();
        if (FormatUtils.INSTANCE.isBlank(paymentTypeString)) {
            mparcelexRow.setVisibility(View.GONE);
            return;
        }

        // Parcelex info is required even before the type check, so a parcelex payment without it
        // also hides the row.
        ParcelexSelectedInfoDTO selectedParcelex = paymentData.getParcelexInfo();
        if (selectedParcelex == null) {
            mparcelexRow.setVisibility(View.GONE);
            return;
        }

        if (paymentData.getPaymentType().equals(PaymentMethodDTO.PaymentType.PARCELEX.name())) {
            TextView downPaymentTitle = mparcelexRow.findViewById(ResourceIds.checkout_parcelex_down_payment_title);
            TextView downPaymentValue = mparcelexRow.findViewById(ResourceIds.checkout_parcelex_down_payment_value);

            // A down payment of zero or less hides its title and value. Otherwise the percentage
            // is printed with no decimals, so 20.0 becomes 20%, followed by the formatted amount.
            if (selectedParcelex.getDownPaymentValue() <= 0) {
                downPaymentTitle.setVisibility(View.GONE);
                downPaymentValue.setVisibility(View.GONE);
            } else {
                downPaymentTitle.setVisibility(View.VISIBLE);
                downPaymentValue.setVisibility(View.VISIBLE);

                String percent = String.format("%.0f", selectedParcelex.getDownPaymentPercentage()) + "%";
                String downPaymentTitleSting = getString(StringRes.checkout_parcelex_down_payment, percent);
                downPaymentTitle.setText(downPaymentTitleSting);
                downPaymentValue.setText(FormatUtils.INSTANCE.formatCurrencyDefault(selectedParcelex.getDownPaymentValue(), null));
            }

            // The installment count is shown with an x suffix, so 10 becomes 10x.
            String numberInstallments = selectedParcelex.getNumberOfInstallments() + "x";
            TextView numberInstallmentsText = (TextView) mparcelexRow.findViewById(ResourceIds.checkout_parcelex_number_installments);
            numberInstallmentsText.setText(numberInstallments);

            String installmentValue = FormatUtils.INSTANCE.formatCurrencyDefault(selectedParcelex.getPaymentInstallments(), null);
            TextView installmentValueText = (TextView) mparcelexRow.findViewById(ResourceIds.checkout_parcelex_installments_value);
            installmentValueText.setText(installmentValue);

            // The monthly rate is stored as a fraction and shown with one decimal after
            // multiplying by 100, so 0.0299 prints as 3.0%. String.format uses the default locale,
            // which can print a comma instead of a point.
            String installmentPercent = String.format("%.1f", selectedParcelex.getInterestRatePM() * 100) + "%";
            TextView installmentPercentText = (TextView) mparcelexRow.findViewById(ResourceIds.checkout_parcelex_installments_percent);
            String text = getString(StringRes.checkout_parcelex_installments_percent, installmentPercent);
            installmentPercentText.setText(text);

            mparcelexRow.setVisibility(View.VISIBLE);
        } else {
            mparcelexRow.setVisibility(View.GONE);
        }
    }

    /**
     * Package-visible so the installment listener can refresh it. The row starts hidden and shows
     * only when the selected condition has a discount above zero. The percent text uses the
     * discount truncated to an int, so 5.9 shows as 5, and the amount gets a leading minus sign.
     */
    final void updateDiscountRow(@NonNull CheckoutCommerceInfoDTO commerceInfo) {
        discountRow.setVisibility(View.GONE);

        PaymentConditionsDTO selectedPaymentData = findSelectedPaymentConditions(commerceInfo);
        if (selectedPaymentData == null) return;

        double interest = selectedPaymentData.getDiscount();
        // A discount of zero or less leaves the row hidden.
        if (interest <= 0) return;

        discountRow.setVisibility(View.VISIBLE);

        String value = String.valueOf((int) interest);
        String percentValue = getString(StringRes.discount_x_green, value);

        int gray = ContextCompat.getColor(getContext(), ColorRes.neutral_low_light);
        TextView cp = this.discountRow.findViewById(ResourceIds.checkout_order_row_title);
        TextView cc = this.discountRow.findViewById(ResourceIds.checkout_order_row_complement);

        cp.setTextColor(gray);
        cp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cp.setTypeface(cp.getTypeface(), Typeface.NORMAL);
        cp.setText(AppUtils.fromHtml(percentValue));
        // The amount's typeface is derived from the title's typeface, with bold style applied.
        cc.setTypeface(cp.getTypeface(), Typeface.BOLD);

        cc.setTextColor(ContextCompat.getColor(getContext(), ColorRes.secondary));
        cc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        double discountValue = selectedPaymentData.getDiscountValue();
        cc.setText("- " + FormatUtils.INSTANCE.formatCurrencyDefault(discountValue, null));
    }

    /**
     * Shows the delivery time and price of the selected estimate, and writes that estimate into
     * the request and the saved state. The row is hidden unless shipping data is complete and
     * commerceInfo has estimates.
     */
    private void updateFreightRow(@NonNull CheckoutCommerceInfoDTO commerceInfo) {

        if (commerceInfo == null) {
            mfreightRow.setVisibility(View.GONE);
            return;
        }

        if (!prepareShippingData()) {
            mfreightRow.setVisibility(View.GONE);
            return;
        }

        // The raw cast expects getEstimates to return an ArrayList.
        final ArrayList<LightShippingEstimateDTO> estimates = (ArrayList<LightShippingEstimateDTO>) commerceInfo.getEstimates();
        if (AppUtils.isEmpty(estimates)) {
            mfreightRow.setVisibility(View.GONE);
            return;
        }

        // The freight can be changed only when there is more than one estimate and parcelex is not
        // the selected payment. The click handler repeats the same check, because the payment can
        // change after binding.
        if (estimates.size() > 1 && !isParcelexSelected()) {
            mfreightArrow.setVisibility(View.VISIBLE);
        } else {
            mfreightArrow.setVisibility(View.GONE);
        }

        mfreightRow.setVisibility(View.VISIBLE);

        // A new listener is set on each redraw, replacing the earlier one with the current
        // estimates.
        mfreightSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (estimates.size() > 1 && !isParcelexSelected()) {
                    new ShippingFreightDialog().showDialog(
                            getFragmentManager(),
                            estimates,
                            new ShippingFreightDialog.ShippingListener() {
                                @Override
                                public void onSelect(final LightShippingEstimateDTO shippingEstimate) {

                                    // A new choice is ignored while a reservation is still
                                    // running.
                                    if (AppUtils.isRunning(reserveTask))
                                        return;

                                    AnalyticsHelper.INSTANCE.trackEventWithValue(
                                            getActivity(),
                                            getString(StringRes.ga_zoom_base_category,
                                                    getString(StringRes.ga_zoom_checkout_scr_overview)),
                                            getString(StringRes.ga_zoom_checkout_click_change_freight_action),
                                            getString(StringRes.ga_zoom_checkout_click_change_freight_label),
                                            null
                                    );

                                    // The reservation in the state is edited in place with the new
                                    // method id. The request's shipping data is replaced right
                                    // away, before the reservation result arrives.
                                    DoReserveDTO doReserveDTO = checkoutState.getReserve();
                                    doReserveDTO.setShippingMethodId(shippingEstimate.getShippingMethodId());
                                    ShippingDataDTO shippingDataDTO = new ShippingDataDTO();
                                    shippingDataDTO.setShippingMethodId(shippingEstimate.getShippingMethodId());
                                    shippingDataDTO.setFreightPrice(shippingEstimate.getPrice());
                                    shippingDataDTO.setDaysToDeliver(shippingEstimate.getDaysToDeliver());
                                    checkoutRequest.setShippingData(shippingDataDTO);

                                    // The reservation returns new commerce info. On success the
                                    // activity stores it together with the reserve and the whole
                                    // order summary is redrawn. A null result or any failure only
                                    // shows a server-issue toast, and the shipping data set above
                                    // stays in the request.
                                    reserveTask = new ReserveTask(doReserveDTO, new ReserveTask.ReserveCallback() {
                                        @Override
                                        public void onStart() {
                                            showLoading();
                                        }

                                        @Override
                                        public void onReserved(CheckoutCommerceInfoDTO checkoutCommerceInfoDTO, DoReserveDTO reserve) {
                                            // The isAdded checks stop UI updates after the
                                            // fragment has been detached.
                                            if (!isAdded()) return;
                                            hideLoading();
                                            if (checkoutCommerceInfoDTO == null) {
                                                Toast toast = Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG);
                                                toast.show();
                                                return;
                                            }
                                            // The activity is updated before the redraw, so the
                                            // freight row built by updateOrderSummary reads the
                                            // new offer info and estimates.
                                            checkoutActivity.updateCommerceAndReserve(checkoutCommerceInfoDTO, reserve);
                                            updateOrderSummary(checkoutCommerceInfoDTO);
                                        }

                                        @Override
                                        public void onFailure(Exception exception) {
                                            if (!isAdded()) return;
                                            hideLoading();
                                            Toast toast = Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG);
                                            toast.show();
                                        }

                                        @Override
                                        public void onReserveError(HttpException e) {
                                            if (!isAdded()) return;
                                            hideLoading();
                                            Toast toast = Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG);
                                            toast.show();
                                        }
                                    });
                                    reserveTask.execute();
                                }
                            }
                    );
                }
            }
        });

        // Defaults to the first estimate, then scans every estimate for the method id that the
        // offer info marks as selected; a later match overrides an earlier one. For example, with
        // estimates A and B and the offer's id equal to B's, B's days and price are used.
        ShippingDataDTO shippingData = new ShippingDataDTO();

        LightShippingEstimateDTO leadShippingEstimate = estimates.get(0);
        if (leadShippingEstimate != null) {
            shippingData.setShippingMethodId(leadShippingEstimate.getShippingMethodId());
            shippingData.setFreightPrice(leadShippingEstimate.getPrice());
            shippingData.setDaysToDeliver(leadShippingEstimate.getDaysToDeliver());
        }

        int daysToDeliver = leadShippingEstimate.getDaysToDeliver();
        double shippingPrice = leadShippingEstimate.getPrice();

        for (int i = 0; i < estimates.size(); i++) {
            CheckoutOfferDTO cod = commerceInfo.getOfferInfo();
            if (cod != null) {
                String selectedId = cod.getShippingMethodId();

                if (!FormatUtils.INSTANCE.isBlank(selectedId)) {
                    LightShippingEstimateDTO lsd = estimates.get(i);
                    if (lsd != null && selectedId.equals(lsd.getShippingMethodId())) {
                        daysToDeliver = lsd.getDaysToDeliver();
                        shippingPrice = lsd.getPrice();
                        shippingData.setShippingMethodId(lsd.getShippingMethodId());
                        shippingData.setFreightPrice(lsd.getPrice());
                        shippingData.setDaysToDeliver(lsd.getDaysToDeliver());
                    }
                }
            }
        }

        // The chosen shipping goes into this fragment's request and into the request held in the
        // activity's state when there is one, and then the state is saved.
        checkoutRequest.setShippingData(shippingData);

        CheckoutState state = checkoutActivity.getCheckoutDto();
        if (state != null) {
            DoCheckoutDTO d = state.getCheckoutRequest();
            if (d == null)
                (new DoCheckoutDTO()).setShippingData(shippingData);
            else
                d.setShippingData(shippingData);

            checkoutActivity.saveCheckoutDto(state);
        }

        // A plural resource picks the wording by day count, such as 1 day versus 5 days.
        String daysToDeliverText = getResources().getQuantityString(TextRes.delivery_x, daysToDeliver, daysToDeliver);
        mfreightLabel.setText(daysToDeliverText);

        // Both weights are loaded through the shared typeface cache, so repeated redraws do not
        // reload the font files.
        TypefaceCache tf = TypefaceCache.INSTANCE;
        Typeface regular = tf.loadTypeface(checkoutActivity, FontRes.roboto);
        Typeface bold = tf.loadTypeface(checkoutActivity, FontRes.roboto_bold);

        // A price of exactly zero shows the free-delivery text in bold secondary color. Any other
        // price shows the formatted currency in regular weight.
        if (shippingPrice == 0) {
            mfreightValue.setTextColor(ContextCompat.getColor(getContext(), ColorRes.secondary));
            mfreightValue.setText(getString(StringRes.free_delivery));
            mfreightValue.setTypeface(bold);
        } else {
            mfreightValue.setTextColor(ContextCompat.getColor(getContext(), ColorRes.neutral_low));
            mfreightValue.setText(FormatUtils.INSTANCE.formatCurrencyDefault(shippingPrice, null));
            mfreightValue.setTypeface(regular);
        }
    }

    /**
     * True only when the state's default payment type equals the parcelex name. Any missing link
     * in the chain gives false.
     */
    private boolean isParcelexSelected() {
        CheckoutState state = checkoutState;
        return state != null
                && state.getUserInfo() != null
                && state.getUserInfo().getDefaultPayment() != null
                && state.getUserInfo().getDefaultPayment().getPaymentType() != null
                && state.getUserInfo().getDefaultPayment().getPaymentType().equals(PaymentMethodDTO.PaymentType.PARCELEX.name());
    }

    @SuppressWarnings("deprecation")
    final void updateTotalRow(@NonNull CheckoutCommerceInfoDTO commerceInfo) {
        boolean hasShipping = prepareShippingData();
        boolean hasPayment = preparePaymentData();
        if (hasShipping && hasPayment) {

            totalUpperLine.setVisibility(View.VISIBLE);
            totalRow.setVisibility(View.VISIBLE);

            PaymentConditionsDTO pc = findSelectedPaymentConditions(commerceInfo);
            if (pc != null) {
                String totalLabel = getString(StringRes.total);
                String totalFormatted = pc.getTotalFormatted();

                bindOrderRow(
                        this.totalRow,
                        totalLabel,
                        totalFormatted,
                        Typeface.NORMAL,
                        ColorRes.neutral_low_light,
                        14,
                        Typeface.BOLD,
                        ColorRes.neutral_low_dark,
                        18
                );
            } else {
                // Hidden when no condition prices the method, which is the case for credit card.
                totalUpperLine.setVisibility(View.GONE);
                totalRow.setVisibility(View.GONE);
            }
        } else {
            totalUpperLine.setVisibility(View.GONE);
            totalRow.setVisibility(View.GONE);
        }
    }

    /**
     * A billing address in the state takes priority: it is sent in full, stamped with the user id
     * when that id is positive, and any address id is cleared. Otherwise the default address is
     * sent by id when its id is positive, or in full when it has a zip code. With neither, or with
     * no default address, the shipping part is incomplete.
     */
    private boolean prepareShippingData() {
        boolean hasValidUserData = true;

        // Both reads come from the fragment's copy of the state, so changes saved in the activity
        // show here only after the back-stack reload.
        SummaryUserInfoDTO userInfo = checkoutState.getUserInfo();
        AddressDTO addressDto = checkoutState.getBillingAddress();

        if (addressDto != null) {
            if (userInfo != null && userInfo.getUserId() > 0) {
                addressDto.setUserId(userInfo.getUserId());
            }
            checkoutRequest.setDeliveryAddressId(null);
            checkoutRequest.setDeliveryAddress(addressDto);
        } else {
            if (userInfo != null && userInfo.getDefaultAddress() != null) {
                AddressDTO address = userInfo.getDefaultAddress();
                if (address.getAddressId() > 0) {
                    checkoutRequest.setDeliveryAddressId(address.getAddressId());
                } else if (!FormatUtils.INSTANCE.isBlank(address.getZipcode())) {
                    checkoutRequest.setDeliveryAddress((userInfo.getDefaultAddress()));
                } else {
                    hasValidUserData = false;
                }
            } else {
                hasValidUserData = false;
            }
        }

        return hasValidUserData;
    }

    /**
     * Fills the request's payment data from the state and reports whether it is complete. The
     * payment object is reused from the request when present, so fields set by an earlier call
     * stay unless overwritten. The data is attached to the request only when it is complete.
     */
    private boolean preparePaymentData() {
        boolean hasValidUserData = true;
        CheckoutState state = checkoutState;

        SummaryUserInfoDTO userInfo = state.getUserInfo();
        CardData card = state.getCard();

        PaymentDataDTO paymentData = checkoutRequest.getPaymentData() == null
                ? new PaymentDataDTO()
                : checkoutRequest.getPaymentData();

        // A newly entered card: the state holds card data and the default payment is credit card
        // with no stored identifier. The raw card and the save-card choice are sent.
        if (card != null &&
                userInfo != null &&
                FormatUtils.INSTANCE.isBlank(userInfo.getDefaultPayment().getIdentifier()) &&
                PaymentMethodDTO.PaymentType.CREDIT_CARD.name().equals(userInfo.getDefaultPayment().getPaymentType())) {

            paymentData.setPaymentMethodType(PaymentMethodDTO.PaymentType.CREDIT_CARD.name());
            paymentData.setCreditCard(state.getCard());
            paymentData.setStoreCard(state.isSaveCard());
            paymentData.setBillingAddress(null);

        } else if (userInfo != null && userInfo.getDefaultPayment() != null
                && !FormatUtils.INSTANCE.isBlank(userInfo.getDefaultPayment().getPaymentType())) {

            // Otherwise the default payment type decides. Billet and PIX need only the type,
            // parcelex also needs its checkout id, and a stored credit card is sent by identifier
            // and needs a default address. Unknown types are incomplete.
            PaymentMethodDTO paymentMethodDTO = userInfo.getDefaultPayment();

            if (paymentMethodDTO.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                paymentData.setPaymentMethodType(PaymentMethodDTO.PaymentType.BILLET.name());

            } else if (paymentMethodDTO.getPaymentType().equals(PaymentMethodDTO.PaymentType.PIX.name())) {
                paymentData.setPaymentMethodType(PaymentMethodDTO.PaymentType.PIX.name());

            } else if (paymentMethodDTO.getPaymentType().equals(PaymentMethodDTO.PaymentType.PARCELEX.name())) {
                paymentData.setPaymentMethodType(PaymentMethodDTO.PaymentType.PARCELEX.name());
                // Requires parcelex info on the default payment; the checkout id identifies the
                // parcelex option chosen earlier.
                paymentData.setParcelexOptionId(paymentMethodDTO.getParcelexInfo().getCheckoutId());

            } else if (paymentMethodDTO.getPaymentType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                paymentData.setPaymentMethodIdentifier(paymentMethodDTO.getIdentifier());
                paymentData.setPaymentMethodType(PaymentMethodDTO.PaymentType.CREDIT_CARD.name());
                paymentData.setStoreCard(true);

                // With a saved address id, the delivery address id is set here, after
                // prepareShippingData has run. An address without an id clears any card data left
                // on the reused payment object.
                if (userInfo.getDefaultAddress() != null) {
                    if (userInfo.getDefaultAddress().getAddressId() > 0) {
                        checkoutRequest.setDeliveryAddressId(userInfo.getDefaultAddress().getAddressId());
                        paymentData.setBillingAddress(null);
                    } else {
                        paymentData.setBillingAddress(null);
                        paymentData.setCreditCard(null);
                    }
                } else {
                    hasValidUserData = false;
                }
            } else {
                hasValidUserData = false;
            }
        } else {
            hasValidUserData = false;
        }

        // An incomplete result leaves the request's earlier payment data in place.
        if (hasValidUserData) {
            checkoutRequest.setPaymentData(paymentData);
        }

        return hasValidUserData;
    }

    /**
     * A logged user supplies email, names, and phone and CPF reduced to digits. Failing that, a
     * summary user with a positive id supplies email and names only. Otherwise personal data is
     * incomplete and the request is left as it was.
     */
    private boolean preparePersonalData() {
        boolean hasValidUserData = true;
        SummaryUserInfoDTO userInfo = checkoutState.getUserInfo();
        UserDTO user = checkoutState.getUser();

        PersonalDataDTO personalData = checkoutRequest.getPersonalData() == null
                ? new PersonalDataDTO()
                : checkoutRequest.getPersonalData();

        if (user != null) {
            personalData.setEmail(user.getEmail());
            personalData.setFirstName(user.getFirstName());
            personalData.setLastName(user.getSecondName());

            // digitsOnly strips formatting so a formatted phone or CPF is sent as plain digits.
            personalData.setUserPhone(FormatUtils.INSTANCE.digitsOnly(user.getUserPhone()));
            personalData.setCpf(FormatUtils.INSTANCE.digitsOnly(user.getCpf()));
        } else if (userInfo != null && userInfo.getUserId() > 0) {
            personalData.setEmail(userInfo.getEmail());
            personalData.setFirstName(userInfo.getFirstName());
            personalData.setLastName(userInfo.getSecondName());
        } else {
            hasValidUserData = false;
        }

        if (hasValidUserData) {
            checkoutRequest.setPersonalData(personalData);
        }

        return hasValidUserData;
    }

    /**
     * Clears a parcelex default payment before the user edits a row, so the state no longer
     * carries that choice when the edit step runs.
     */
    private void resetParcelexPayment() {
        if (isParcelexSelected()) {
            checkoutState.getUserInfo().setDefaultPayment(null);
        }
    }

    //USER METHODS
    private void pulseRow(View view) {
        // Draws attention to a row's title with the pulse animation, then recomputes the footer
        // state.
        TextView title = view.findViewById(ResourceIds.checkout_user_row_title);
        Animation pulse = AnimationUtils.loadAnimation(getContext(), AnimationRes.pulse);
        title.startAnimation(pulse);
        updateFooterState();
    }

    /**
     * Saves a non-null user info into the activity state, redraws the personal, address and
     * payment rows from it, and rebinds every row click listener and the footer click. The
     * listeners capture the state read here, so each redraw replaces them with ones bound to the
     * current state.
     */
    private void bindUserSummary(SummaryUserInfoDTO userInfo) {

        CheckoutState state = checkoutActivity.getCheckoutDto();
        if (userInfo != null) {
            state.setUserInfo(userInfo);
            checkoutActivity.saveCheckoutDto(state);
        }

        // Each row method resets its row before drawing, so calling them again after an edit gives
        // a fresh result.
        updatePersonalRow(userInfo, state);
        updateAddressRow(userInfo, state);
        updatePaymentRow(userInfo, state);

        // Each row click first logs an analytics event, but only when the activity's offer
        // commerce info has a tracking origin, and then starts its edit step.
        personalInfoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Firebase Event
                if (getActivity() != null &&
                        getActivity() instanceof CheckoutActivity &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo().getOrigin() != null) {

                    String checkoutOriginStep = ((CheckoutActivity) getActivity())
                            .getOfferCommerceInfo()
                            .getTrackingInfo()
                            .getOrigin();

                    FirebaseEventLogger.INSTANCE.logEvent(
                            getContext(),
                            AnalyticsHelper.INSTANCE.getEvents().checkoutInformation(
                                    checkoutOriginStep,
                                    AnalyticsHelper.INSTANCE.getScreens().getCheckoutResume(),
                                    AnalyticsHelper.INSTANCE.getElements().getEmail(),
                                    AnalyticsHelper.INSTANCE.getActions().getEdit()
                            )
                    );
                }

                // The personal-data step runs as a task that uses the shared challenge dialog.
                resetParcelexPayment();
                (new UserFetchTask(getActivity(), challengeFragment)).execute();
            }
        });

        // The address click logs the delivery-address element, then clears parcelex before picking
        // the address flow.
        addressRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Firebase Event start
                if (getActivity() != null &&
                        getActivity() instanceof CheckoutActivity &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo().getOrigin() != null) {

                    String checkoutOriginStep = ((CheckoutActivity) getActivity())
                            .getOfferCommerceInfo()
                            .getTrackingInfo()
                            .getOrigin();

                    FirebaseEventLogger.INSTANCE.logEvent(
                            getContext(),
                            AnalyticsHelper.INSTANCE.getEvents().checkoutInformation(
                                    checkoutOriginStep,
                                    AnalyticsHelper.INSTANCE.getScreens().getCheckoutResume(),
                                    AnalyticsHelper.INSTANCE.getElements().getDeliveryAddress(),
                                    AnalyticsHelper.INSTANCE.getActions().getEdit()
                            )
                    );
                }
                resetParcelexPayment();

                // Users with saved addresses go to the address list; otherwise the default-address
                // flow starts.
                SummaryUserInfoDTO summaryUserInfoDTO = state.getUserInfo();
                if (summaryUserInfoDTO != null &&
                        summaryUserInfoDTO.getAddressCount() > 0) {
                    (new ShippingAddressTask(getActivity(), challengeFragment)).execute();
                } else {
                    (new DefaultAddressTask(getActivity(), challengeFragment)).execute();
                }
            }
        });

        // The payment click checks which cards are accepted before opening any payment step.
        paymentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Firebase Event
                if (getActivity() != null &&
                        getActivity() instanceof CheckoutActivity &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo().getOrigin() != null) {

                    String checkoutOriginStep = ((CheckoutActivity) getActivity())
                            .getOfferCommerceInfo()
                            .getTrackingInfo()
                            .getOrigin();

                    FirebaseEventLogger.INSTANCE.logEvent(
                            getContext(),
                            AnalyticsHelper.INSTANCE.getEvents().checkoutInformation(
                                    checkoutOriginStep,
                                    AnalyticsHelper.INSTANCE.getScreens().getCheckoutResume(),
                                    AnalyticsHelper.INSTANCE.getElements().getPaymentMethod(),
                                    AnalyticsHelper.INSTANCE.getActions().getEdit()
                            )
                    );
                }

                // Only one accepted-cards lookup runs at a time.
                if (AppUtils.isRunning(paymentSelectionTask)) return;

                paymentSelectionTask = new AcceptedCardsTask(new AcceptedCardsTask.AcceptedCardsCallback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onAcceptedCards(ArrayList eligibleCards) {
                        if (!isAdded()) return;
                        hideLoading();

                        // Unauthenticated buyers get the payment list screen with the current
                        // shipping data. Authenticated buyers go through the shipping task
                        // instead.
                        if (!ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {

                            Fragment paymentFragment = new PaymentListFragment();

                            Bundle args = new Bundle();
                            // The shipping data passed here is whatever updateFreightRow or a
                            // freight choice last wrote into the request.
                            args.putSerializable("SHIPPING_DATA", checkoutRequest.getShippingData());
                            paymentFragment.setArguments(args);

                            checkoutActivity.addCheckoutFragment(CONTAINER_TAG, paymentFragment);
                            return;
                        }

                        new ShippingTask(getActivity(), challengeFragment, checkoutRequest.getShippingData()).execute();
                    }

                    @Override
                    public void onFailure() {
                        if (!isAdded()) return;
                        hideLoading();
                        Toast toast = Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
                paymentSelectionTask.execute();
            }
        });

        // The footer listener is rebound together with the rows, so it always reads the latest
        // user info.
        bindFooterClick();
    }

    /**
     * The logged user takes priority, then a summary user with an email. The email is the title
     * and the full name is the subtitle. With neither, the row shows the prompt text and pulses.
     */
    private void updatePersonalRow(SummaryUserInfoDTO userInfo, CheckoutState state) {
        //show personal information
        String userDetails = getString(StringRes.checkout_product_user_details);
        int personalColorTitle = ColorRes.neutral_low_dark;

        if (state.getUser() != null) {
            UserDTO gsonUser = state.getUser();

            // The name is the first name, a space and the second name. It stays empty when the
            // first name is blank, even if a second name exists.
            String lastName = FormatUtils.INSTANCE.isBlank(gsonUser.getSecondName()) ? "" : gsonUser.getSecondName();
            String name = FormatUtils.INSTANCE.isBlank(gsonUser.getFirstName()) ? "" : gsonUser.getFirstName() + " " + lastName;
            String email = gsonUser.getEmail();

            bindSummaryRow(
                    this.personalInfoRow,
                    DrawableResources.checkout_personal_active,
                    personalColorTitle,
                    email,
                    ColorRes.neutral_low_light,
                    name,
                    null
            );

        } else if (userInfo != null &&
                !FormatUtils.INSTANCE.isBlank(userInfo.getEmail())) {
            // The subtitle is built the same way, from the summary user's first and second names.
            String f = FormatUtils.INSTANCE.isBlank(userInfo.getSecondName()) ? "" : userInfo.getSecondName();
            String l = FormatUtils.INSTANCE.isBlank(userInfo.getFirstName()) ? "" : userInfo.getFirstName() + " " + f;

            bindSummaryRow(
                    personalInfoRow,
                    DrawableResources.checkout_personal_active,
                    personalColorTitle,
                    userInfo.getEmail(),
                    ColorRes.neutral_low_light,
                    l,
                    null
            );
        } else {
            bindSummaryRow(
                    personalInfoRow,
                    DrawableResources.personal_unactive,
                    personalColorTitle,
                    userDetails,
                    ColorRes.neutral_low_light,
                    null,
                    null
            );

            pulseRow(personalInfoRow);
        }
    }

    /**
     * The row is first reset to the inactive prompt, then redrawn with street and number when the
     * default address has both. The subtitle is the neighborhood, else the city, else empty.
     * Commerce info without estimates marks the address as not served, using the warning text and
     * the orange-bordered background. A logged user without a usable address makes the row pulse.
     */
    private void updateAddressRow(SummaryUserInfoDTO userInfo, CheckoutState state) {
        // A user counts as logged in with a summary email or with a logged user object in the
        // state.
        boolean hasLoggedUser = userInfo != null && !FormatUtils.INSTANCE.isBlank(userInfo.getEmail());
        if (state != null && state.getUser() != null) hasLoggedUser = true;

        boolean hasAddress = true;

        String addressDetails = getString(StringRes.checkout_product_delivery_details);
        int addressColorTitle = ColorRes.neutral_low_dark;

        bindSummaryRow(
                this.addressRow,
                DrawableResources.shipment_unactive,
                addressColorTitle,
                addressDetails,
                null,
                null,
                null
        );

        String complement = "";

        if (userInfo != null) {
            AddressDTO shipping = userInfo.getDefaultAddress();
            if (shipping != null && (!FormatUtils.INSTANCE.isBlank(shipping.getAddressPlace())
                    && !FormatUtils.INSTANCE.isBlank(shipping.getAddressNumber()))) {

                String street = FormatUtils.INSTANCE.isBlank(shipping.getAddressPlace()) ? "" : shipping.getAddressPlace();
                // Street and number are joined as street, comma, number.
                String number = FormatUtils.INSTANCE.isBlank(shipping.getAddressNumber()) ? "" : ", " + shipping.getAddressNumber();
                String neighbourhood = FormatUtils.INSTANCE.isBlank(shipping.getNeighborhood()) ? "" : shipping.getNeighborhood();
                // Example: a blank neighborhood with a city set gives the city; both blank give
                // the empty complement.
                String city = FormatUtils.INSTANCE.isBlank(neighbourhood) ? !FormatUtils.INSTANCE.isBlank(shipping.getCity()) ? shipping.getCity() : complement : neighbourhood;
                String streetText = street + number;

                CheckoutCommerceInfoDTO commerceInfo = state == null ? null : state.getCommerceInfo();
                // Commerce info whose estimate list is empty or missing shows the not-accepted
                // warning. No commerce info at all shows the normal subtitle.
                if (commerceInfo != null && commerceInfo.getEstimates() == null || (commerceInfo != null && commerceInfo.getEstimates().isEmpty())) {

                    String addressWarning = getString(StringRes.checkout_offer_address_not_accepted);
                    bindSummaryRow(
                            this.addressRow,
                            DrawableResources.checkout_shipment_active,
                            addressColorTitle,
                            streetText,
                            addressColorTitle,
                            addressWarning,
                            DrawableResources.shape_rectangle_white_w_orange_border);

                } else {
                    bindSummaryRow(
                            this.addressRow,
                            DrawableResources.checkout_shipment_active,
                            addressColorTitle,
                            streetText,
                            ColorRes.neutral_low_light,
                            city,
                            null
                    );
                }

            } else {
                hasAddress = false;
            }
        } else {
            hasAddress = false;
        }

        // Pulses only for logged users, so a guest who has not entered details yet sees the
        // personal row pulse instead.
        if (hasLoggedUser && !hasAddress) {
            pulseRow(this.addressRow);
        }
    }

    /**
     * Resets the row to the inactive prompt, then labels it by the default payment type. Billet,
     * PIX and parcelex use fixed strings; credit card shows the name plus bullets and the last
     * digits. The row pulses only when a logged user with a full address has no valid payment.
     */
    private void updatePaymentRow(SummaryUserInfoDTO userInfo, CheckoutState state) {
        boolean hasLoggedUser = false;
        boolean hasAddress = false;
        boolean isPaymentValid = true;

        if (userInfo != null) {
            hasLoggedUser = !FormatUtils.INSTANCE.isBlank(userInfo.getEmail());

            if (state != null && state.getUser() != null) hasLoggedUser = true;

            AddressDTO shipping = userInfo.getDefaultAddress();
            if (shipping != null &&
                    (!FormatUtils.INSTANCE.isBlank(shipping.getAddressPlace())
                            && !FormatUtils.INSTANCE.isBlank(shipping.getAddressNumber()))) {
                hasAddress = true;
            }
        }

        String paymentDetails = getString(StringRes.checkout_product_payment_details);
        int paymentColorTitle = ColorRes.neutral_low_dark;

        bindSummaryRow(
                this.paymentRow,
                DrawableResources.payment_unactive,
                paymentColorTitle,
                paymentDetails,
                null,
                null,
                null
        );

        // The discount row is made visible here and hidden again for every payment that is shown.
        // When commerce info is present, updateDiscountRow runs later in updateOrderSummary and
        // sets its final visibility.
        discountRow.setVisibility(View.VISIBLE);
        if (userInfo == null || state == null) {
            isPaymentValid = false;
        } else {
            String street;
            String number;

            // Here the state's user info is the userInfo argument, because bindUserSummary stored
            // it just before calling this method.
            PaymentMethodDTO payment = state.getUserInfo().getDefaultPayment();

            // A payment without a type is still shown by name and last digits; only a missing
            // payment is invalid.
            if (payment == null || FormatUtils.INSTANCE.isBlank(payment.getPaymentType())) {
                if (payment != null) {
                    payment = userInfo.getDefaultPayment();
                    street = FormatUtils.INSTANCE.isBlank(payment.getName()) ? "" : payment.getName();
                    // The bullets come from an HTML string resource converted to plain text and
                    // placed before the last digits.
                    number = FormatUtils.INSTANCE.isBlank(payment.getCreditCardLastDigits()) ? "" : AppUtils.fromHtml(getString(StringRes.checkout_bullets)).toString() + payment.getCreditCardLastDigits();

                    bindSummaryRow(
                            this.paymentRow,
                            DrawableResources.checkout_payment_active,
                            paymentColorTitle,
                            street + number,
                            null,
                            null,
                            null
                    );
                    discountRow.setVisibility(View.GONE);
                } else {
                    isPaymentValid = false;
                }
            } else {
                if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                    String billet = getString(StringRes.checkout_payments_billet);
                    bindSummaryRow(
                            this.paymentRow,
                            DrawableResources.checkout_payment_active,
                            paymentColorTitle,
                            billet,
                            null,
                            null,
                            null
                    );
                } else if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {

                    street = FormatUtils.INSTANCE.isBlank(payment.getName()) ? "" : payment.getName();
                    number = FormatUtils.INSTANCE.isBlank(payment.getCreditCardLastDigits()) ? "" : AppUtils.fromHtml(getString(StringRes.checkout_bullets)).toString() + payment.getCreditCardLastDigits();

                    bindSummaryRow(
                            this.paymentRow,
                            DrawableResources.checkout_payment_active,
                            paymentColorTitle,
                            street + number,
                            null,
                            null,
                            null
                    );
                } else if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.PARCELEX.name())) {
                    String text = getString(StringRes.checkout_payments_parcelex);
                    bindSummaryRow(
                            this.paymentRow,
                            DrawableResources.checkout_payment_active,
                            paymentColorTitle,
                            text,
                            null,
                            null,
                            null
                    );
                } else if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.PIX.name())) {
                    String text = getString(StringRes.checkout_payments_pix);
                    bindSummaryRow(
                            this.paymentRow,
                            DrawableResources.checkout_payment_active,
                            paymentColorTitle,
                            text,
                            null,
                            null,
                            null
                    );
                } else {
                    // An unrecognized type keeps the inactive prompt and counts as invalid.
                    isPaymentValid = false;
                }
                discountRow.setVisibility(View.GONE);
            }
        }

        // The pulse waits until the personal and address parts are done, so only one row draws
        // attention at a time.
        if (hasLoggedUser && hasAddress && !isPaymentValid) {
            pulseRow(this.paymentRow);
        }
    }


    /**
     * Fills a user row. The background is reset to the plain white ripple and replaced by
     * warningBg only when one is given, so a warning from an earlier bind is cleared. The subtitle
     * shows only for non-blank text and keeps its previous color when colorComplement is null.
     */
    @SuppressWarnings("deprecation")
    private void bindSummaryRow(View row,
                                @Nullable Integer icon,
                                int colorTitle,
                                String title, @Nullable
                                        Integer colorComplement,
                                @Nullable
                                        String complement,
                                @Nullable
                                        Integer warningBg) {
        ImageView mimageRow = row.findViewById(ResourceIds.checkout_user_row_image);
        TextView mtitle = row.findViewById(ResourceIds.checkout_user_row_title);
        TextView mcomplement = row.findViewById(ResourceIds.checkout_user_row_subtitle);
        LinearLayout mlinearBg = row.findViewById(ResourceIds.checkout_user_row_warning_bg);

        ViewHelper instance = ViewHelper.INSTANCE;
        instance.setViewBackground(mlinearBg, ContextCompat.getDrawable(getContext(), DrawableResources.ripple_rectangle_w_corners_white));

        if (warningBg != null) {
            instance.setViewBackground(mlinearBg, instance.getDrawableOrNull(getContext(), warningBg));
        }

        mimageRow.setImageResource(icon);
        mtitle.setText(title);
        mcomplement.setVisibility(View.GONE);

        if (!FormatUtils.INSTANCE.isBlank(complement)) {
            mcomplement.setVisibility(View.VISIBLE);
            mcomplement.setText(complement);
        }

        if (colorComplement != null) {
            mcomplement.setTextColor(ContextCompat.getColor(getContext(), colorComplement));
        }

        mtitle.setTextColor(ContextCompat.getColor(getContext(), colorTitle));
    }

    /**
     * userInfo is read once here, so the click uses the summary from the last bindUserSummary
     * call, which rebinds this listener on every redraw.
     */
    @SuppressWarnings("deprecation")
    private void bindFooterClick() {
        SummaryUserInfoDTO userInfo = checkoutActivity.getCheckoutDto().getUserInfo();
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Firebase Event
                if (getActivity() != null &&
                        getActivity() instanceof CheckoutActivity &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getTrackingInfo().getOrigin() != null) {

                    String checkoutOriginStep = ((CheckoutActivity) getActivity())
                            .getOfferCommerceInfo()
                            .getTrackingInfo()
                            .getOrigin();

                    FirebaseEventLogger.INSTANCE.logEvent(
                            getContext(),
                            AnalyticsHelper.INSTANCE.getEvents().checkoutStep(
                                    checkoutOriginStep,
                                    AnalyticsHelper.INSTANCE.getScreens().getCheckoutResume(),
                                    AnalyticsHelper.INSTANCE.getElements().getFinishPurchase(),
                                    AnalyticsHelper.INSTANCE.getSteps().getCheckoutResume()
                            )
                    );
                }

                // The checks run again at click time, so the request holds the latest state. The
                // first incomplete part, in personal, address, payment order, is pulsed.
                boolean hasPersonal = preparePersonalData();
                boolean hasShipping = prepareShippingData();
                boolean hasPayment = preparePaymentData();

                if (!hasPersonal) {
                    pulseRow(personalInfoRow);
                } else if (!hasShipping) {
                    pulseRow(addressRow);
                } else if (!hasPayment) {
                    pulseRow(paymentRow);
                }

                // Submitting needs bound user info and all three parts. The request then gets the
                // offer id, checkout token, reserved amount and offer price from the activity's
                // current state.
                if (userInfo != null && hasPersonal && hasShipping && hasPayment) {
                    CheckoutState state = checkoutActivity.getCheckoutDto();
                    CardData cardData = state.getCard();

                    final CheckoutCommerceInfoDTO checkoutCommerceInfo = state.getCommerceInfo();
                    final CheckoutOfferDTO checkoutOffer = state.getCommerceInfo().getOfferInfo();

                    checkoutRequest.setOfferId(checkoutOffer.getOfferId());
                    checkoutRequest.setCheckoutToken(checkoutCommerceInfo.getCheckoutToken());
                    // The amount is the quantity held by the current reservation.
                    int quantity = state.getReserve().getAmount();
                    checkoutRequest.setAmount(quantity);

                    checkoutRequest.setOfferPrice(checkoutOffer.getOfferPrice());

                    // For credit card, the tracking session id is attached first. A card without a
                    // stored identifier is encrypted with the commerce info's key before
                    // submitting, while a stored card asks for its CVV. Billet, parcelex and PIX
                    // submit directly.
                    if (checkoutRequest.getPaymentData().getPaymentMethodType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                        checkoutRequest.getPaymentData().setClearSaleSessionId(securityToken);
                        if (FormatUtils.INSTANCE.isBlank(userInfo.getDefaultPayment().getIdentifier())) {
                            // If the new card has no number, nothing is submitted.
                            if (cardData != null && !FormatUtils.INSTANCE.isBlank(cardData.getCardNumber())) {

                                // The key comes from the current commerce info, so a new
                                // reservation also brings a new key.
                                cardData.setEncryptionKey(state.getCommerceInfo().getEncryptionKey());
                                CardPaymentProcessor processor = CardPaymentProcessor.INSTANCE;
                                processor.processCardPayment(cardData, new CardPaymentProcessor.PaymentCallback() {
                                    @Override
                                    public void onLoading() {
                                        showLoading();
                                    }

                                    @Override
                                    public void onSuccess(final String encryptedText, final String holderName) {
                                        // The encrypted card data replaces any stored identifier;
                                        // the second callback value is stored as the payment
                                        // system.
                                        checkoutRequest.getPaymentData().setPaymentMethodIdentifier(null);
                                        checkoutRequest.getPaymentData().setEncryptedCardData(encryptedText);
                                        checkoutRequest.getPaymentData().setPaymentSystem(holderName);
                                        // Authenticated sessions use the user checkout; all others
                                        // use the guest checkout.
                                        if (ZoomAuthorizationManager.INSTANCE.isAuthenticated())
                                            submitCheckout();
                                        else
                                            submitCheckoutAsGuest();
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        // An encryption failure is reported with its message and
                                        // shown as a server issue, and nothing is submitted.
                                        hideLoading();
                                        Exception ex = new Exception("There was a problem encrypting with adyen with message:" + error.getMessage());
                                        ErrorReporter.INSTANCE.report(ex);
                                        Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else {
                            // The CVV dialog is passed to submitCheckoutAsUser so it is dismissed
                            // only after a successful checkout.
                            CvvDialog cvvDialog = new CvvDialog();
                            Bundle args = new Bundle();
                            args.putString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin", getString(StringRes.ga_zoom_checkout_scr_overview));
                            cvvDialog.setArguments(args);
                            cvvDialog.showDialog(getActivity().getSupportFragmentManager(), new CvvDialog.CvvConfirmListener() {
                                @Override
                                public void onConfirm(String cvv, Dialog dialog) {
                                    checkoutRequest.getPaymentData().setStoredCardCVC(cvv);
                                    submitCheckoutAsUser(dialog);
                                }
                            });
                        }

                    } else if (checkoutRequest.getPaymentData().getPaymentMethodType().equals(PaymentMethodDTO.PaymentType.BILLET.name()) ||
                            checkoutRequest.getPaymentData().getPaymentMethodType().equals(PaymentMethodDTO.PaymentType.PARCELEX.name()) ||
                            checkoutRequest.getPaymentData().getPaymentMethodType().equals(PaymentMethodDTO.PaymentType.PIX.name())) {

                        if (ZoomAuthorizationManager.INSTANCE.isAuthenticated())
                            submitCheckout();
                        else
                            submitCheckoutAsGuest();
                    }
                }

                // Every click is tracked, complete or not. The label is active or inactive by the
                // footer tag, and a blank tag counts as inactive. Tracking failures are ignored.
                try {
                    String active = getString(StringRes.ga_zoom_active);
                    String footerTag = (String) footerButton.getTag();

                    if (FormatUtils.INSTANCE.isBlank(footerTag) || footerTag.equals(disabledTag))
                        active = getString(StringRes.ga_zoom_inactive);

                    AnalyticsHelper.INSTANCE.trackEventWithValue(
                            getActivity(),
                            getString(StringRes.ga_zoom_base_category,
                                    getString(StringRes.ga_zoom_checkout_scr_overview)),
                            getString(StringRes.ga_zoom_checkout_complete_purchase_action),
                            active,
                            null
                    );
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Hides the conditions frame, or shows it and adds a new conditions fragment with the reserved
     * amount and a copy of the payment types. The activity's platform fragment manager is used
     * because the frame is an android.app.Fragment.
     */
    private void showPriceConditionsFragment(List<PaymentTypeDTO> conditions, boolean visible) {
        if (!visible) {
            priceConditionsContainer.setVisibility(View.GONE);
        } else {
            priceConditionsContainer.setVisibility(View.VISIBLE);
            android.app.Fragment paymentConditionsFragment = new MarketPlacePaymentConditionsFrame();
            Bundle paymentConditionsArgs = new Bundle();
            // The amount defaults to 1 when there is no state or no reservation.
            CheckoutState cs = checkoutState;
            paymentConditionsArgs.putSerializable("marketplace.product.amount",
                    (cs == null ||
                            cs.getReserve() == null ?
                            1 :
                            checkoutState.getReserve().getAmount()));
            paymentConditionsArgs.putSerializable("marketplace.payment.conditions.extra", new ArrayList<>(conditions));
            paymentConditionsFragment.setArguments(paymentConditionsArgs);
            checkoutActivity.getFragmentManager().beginTransaction().add(ResourceIds.product_price_conditions, paymentConditionsFragment).commit();
        }
    }

    /**
     * The freight and installment child views are looked up inside their own rows rather than in
     * the whole layout.
     */
    private void bindViews(View view) {
        progressBar = view.findViewById(ResourceIds.checkout_overview_progress);
        footerButton = view.findViewById(ResourceIds.checkout_overview_footer);
        footerContainer = view.findViewById(ResourceIds.checkout_overview_footer_container);
        personalInfoRow = view.findViewById(ResourceIds.checkout_user_row_info);
        addressRow = view.findViewById(ResourceIds.checkout_user_row_address);
        paymentRow = view.findViewById(ResourceIds.checkout_user_row_card);
        priceRow = view.findViewById(ResourceIds.checkout_order_price);

        mfreightRow = view.findViewById(ResourceIds.checkout_order_shipping);
        mfreightSelector = mfreightRow.findViewById(ResourceIds.checkout_overview_freight_selector);
        mfreightLabel = mfreightRow.findViewById(ResourceIds.checkout_overview_freight_label);
        mfreightValue = mfreightRow.findViewById(ResourceIds.checkout_overview_freight_value);
        mfreightArrow = mfreightRow.findViewById(ResourceIds.checkout_overview_freight_arrow);

        mparcelexRow = view.findViewById(ResourceIds.checkout_order_parcelex);

        minstallmentsRow = view.findViewById(ResourceIds.checkout_order_installments);
        minstallmentSelector = minstallmentsRow.findViewById(ResourceIds.checkout_overview_installment_selector);
        minstallmentLabel = minstallmentsRow.findViewById(ResourceIds.checkout_overview_installment_label);
        installmentValue = minstallmentsRow.findViewById(ResourceIds.checkout_overview_installment_value);
        minstallmentArrow = minstallmentsRow.findViewById(ResourceIds.checkout_overview_installment_arrow);

        totalRow = view.findViewById(ResourceIds.checkout_order_total);
        totalUpperLine = view.findViewById(ResourceIds.checkout_order_total_upper_line);
        discountRow = view.findViewById(ResourceIds.checkout_order_discount);

        productImage = view.findViewById(ResourceIds.checkout_product_details_image);
        productName = view.findViewById(ResourceIds.checkout_product_details_name);

        secureSiteText = view.findViewById(ResourceIds.footer_secure_site_zg);
        secureFooterContainer = view.findViewById(ResourceIds.footer_zg_container);
        priceConditionsContainer = view.findViewById(ResourceIds.product_price_conditions);
        cashbackContainer = view.findViewById(ResourceIds.footer_cashback_container);
        cashbackText = view.findViewById(ResourceIds.footer_cashback_text);
    }


    //INSTALLMENTS VALIDATION
    private boolean canOfferInstallments() {

        // Requires a user with an email or a logged user, and a default address with street and
        // number. Billet never qualifies. Beyond that it returns true only when a saved payment
        // condition exists, the session is not authenticated, and that condition has at most one
        // parcel; every other path returns false. Example: a guest with a stored 1x condition
        // gives true, and the same guest with 3x gives false.
        CheckoutState state = checkoutActivity.getCheckoutDto();
        SummaryUserInfoDTO userInfo = state == null ? null : state.getUserInfo();

        boolean hasLoggedUser = false;
        boolean hasAddress = false;

        if (userInfo != null) {
            hasLoggedUser = !FormatUtils.INSTANCE.isBlank(userInfo.getEmail());

            if (checkoutState != null && checkoutState.getUser() != null) hasLoggedUser = true;

            AddressDTO shipping = userInfo.getDefaultAddress();
            if (shipping != null &&
                    (!FormatUtils.INSTANCE.isBlank(shipping.getAddressPlace())
                            && !FormatUtils.INSTANCE.isBlank(shipping.getAddressNumber()))) {
                hasAddress = true;
            }
        }

        if (hasLoggedUser && hasAddress) {
            PaymentMethodDTO payment = userInfo.getDefaultPayment();
            if (payment != null && payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                return false;
            }

            CheckoutState cs = checkoutActivity.getCheckoutDto();
            if (cs != null && cs.getPaymentConditions() != null) {
                PaymentConditionsDTO pc = cs.getPaymentConditions();

                if (!ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {
                    if (pc == null || pc.getParcelNumber() > 1) return false;

                    return true;
                }
            }
        }
        return false;
    }


    //AUTHORIZATIONS
    private void submitCheckout() {
        // Authenticated submission with no CVV dialog to dismiss.
        this.submitCheckoutAsUser(null);
    }

    private void hideLoading() {
        progressBar.setVisibility(LinearLayout.GONE);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a single history entry for this offer, only when the email is not blank and both the
     * offer id and the price are positive. The task's result is not used.
     */
    private void saveCheckoutHistory(String email, int offerId, double sellingPrice) {

        if (FormatUtils.INSTANCE.isBlank(email)) return;
        if (offerId <= 0) return;
        if (sellingPrice <= 0) return;

        UserCheckoutHistoryDTO request = new UserCheckoutHistoryDTO();
        request.setEmail(email);
        request.setOfferId(offerId);
        request.setOfferPrice(sellingPrice);

        UserCheckoutHistoryDTO[] requestData = new UserCheckoutHistoryDTO[]{request};

        new CheckoutHistoryTask(requestData).execute();
    }

    /**
     * Redraws the order part of the screen. With no commerce info every price row is hidden.
     * Otherwise the price row appears when payment data is complete, and the payment-conditions
     * frame appears in its place when it is not. The freight, installment, discount, total and
     * parcelex rows are then updated in that order.
     */
    private void updateOrderSummary(@Nullable CheckoutCommerceInfoDTO commerceInfoDTO) {
        // The footer is recomputed first, which also refreshes the request before the rows read
        // it.
        updateFooterState();

        if (commerceInfoDTO == null) {
            priceRow.setVisibility(View.GONE);
            mfreightRow.setVisibility(View.GONE);
            minstallmentsRow.setVisibility(View.GONE);
            totalRow.setVisibility(View.GONE);
            totalUpperLine.setVisibility(View.GONE);
        } else {
            final boolean hasPersonal = preparePersonalData();
            final boolean hasShipping = prepareShippingData();
            final boolean hasPayment = preparePaymentData();

            // True whenever hasPayment is true; the other two checks still run for the data they
            // write into the request.
            if (hasPersonal && hasShipping && hasPayment || hasPayment) {
                int quantity = checkoutState.getReserve().getAmount();

                showPriceConditionsFragment(commerceInfoDTO.getPaymentTypes(), false);
                // The label uses a plural resource by reserved amount, and the subtitle uses the
                // offer's formatted subtotal.
                String productsLabel = getResources().getQuantityString(TextRes.price_x, quantity, quantity);
                String productsSubtitle = commerceInfoDTO.getOfferInfo().getFormattedSubTotal();
                bindOrderRow(
                        this.priceRow,
                        productsLabel,
                        productsSubtitle,
                        Typeface.NORMAL,
                        ColorRes.neutral_low_light,
                        14,
                        Typeface.NORMAL,
                        ColorRes.neutral_low_dark,
                        14
                );

                priceRow.setVisibility(View.VISIBLE);
            } else {
                showPriceConditionsFragment(commerceInfoDTO.getPaymentTypes(), true);
                priceRow.setVisibility(View.GONE);
            }

            // Each row method checks its own preconditions and hides itself when they fail.
            updateFreightRow(commerceInfoDTO);
            updateInstallments(commerceInfoDTO);
            updateDiscountRow(commerceInfoDTO);
            updateTotalRow(commerceInfoDTO);
            updateParcelexRow(commerceInfoDTO);
        }
    }

    /**
     * Tapping the product name or image opens the offer screen in a no-actions display mode,
     * passing the offer commerce info from the launch intent extras. With no activity, intent or
     * extras, no listener is set.
     */
    private void setupProductDetails() {

        if (checkoutActivity == null) return;
        Intent intent = checkoutActivity.getIntent();
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        final OfferCommerceInfoDTO offerCommerceInfo = ((OfferCommerceInfoDTO) extras.getSerializable("offer_commerce_info"));

        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = IntentNavigator.INSTANCE.checkoutOfferIntent(getActivity());
                i.putExtra("offer.display.mode", DisplayMode.DISPLAY_NO_ACTIONS.ordinal());
                i.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.activity", offerCommerceInfo);
                startActivity(i);
            }
        };

        productName.setOnClickListener(action);
        productImage.setOnClickListener(action);
    }

    /**
     * Shows the error modal with the message and action text. On its action, CloseActivity closes
     * the activity and OpenCreditCardEditor starts an accepted-cards lookup, unless one is
     * running, and then opens the add-card step. Any other action takes no further step here.
     */
    private void showErrorModal(String message, String actionText, ErrorAction errorAction) {
        ErrorModalDialog modal = new ErrorModalDialog();

        Bundle args = new Bundle();
        args.putString("error.user.text", message);
        args.putString("action.user.text", actionText);
        modal.setArguments(args);

        modal.showDialog(getFragmentManager(), ErrorModalDialog.ModalStyle.ActionCentered, new ErrorModalDialog.ModalListener() {
            @Override
            public void onAction() {
                if (errorAction.equals(ErrorAction.CloseActivity)) {
                    getActivity().finish();

                } else if (errorAction.equals(ErrorAction.OpenCreditCardEditor)) {

                    if (AppUtils.isRunning(paymentSelectionTask))
                        return;

                    paymentSelectionTask = new AcceptedCardsTask(new AcceptedCardsTask.AcceptedCardsCallback() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onAcceptedCards(ArrayList eligibleCards) {
                            if (!isAdded()) return;
                            hideLoading();

                            // The add-card step is added first. Unauthenticated buyers then also
                            // get the payment list on top, while authenticated buyers continue
                            // through the shipping task.
                            checkoutActivity.addCheckoutFragment(CheckoutOverviewFragment.CONTAINER_TAG, new CheckoutAddPaymentFragment());

                            if (!ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {
                                Fragment fragment = new PaymentListFragment();

                                Bundle args = new Bundle();
                                args.putSerializable("SHIPPING_DATA", checkoutRequest.getShippingData());
                                fragment.setArguments(args);

                                checkoutActivity.addCheckoutFragment(CheckoutOverviewFragment.CONTAINER_TAG, fragment);
                                return;
                            }

                            new ShippingTask(getActivity(), challengeFragment, checkoutRequest.getShippingData()).execute();
                        }

                        @Override
                        public void onFailure() {
                            if (!isAdded()) return;
                            hideLoading();
                            Toast toast = Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG);
                            toast.show();
                        }
                    });
                    paymentSelectionTask.execute();
                }
            }
        });
    }

    /**
     * Calls onReady directly when the stored email matches the request's personal email. Otherwise
     * it clears cached tokens and signs the person up as a guest by email. Success logs in with
     * the returned user and device id and then calls onReady, and a failed request also calls
     * onReady. If the response has error messages, only the first is shown and onReady is not
     * called. If a sign-up is still running, the method returns without calling it.
     */
    private void ensureLoggedUser(DoCheckoutDTO dto, final AfterLoginCallback callback) {

        AuthPreferences save = new AuthPreferences(getActivity());

        // Expects the request's personal data and email to be set, which preparePersonalData does
        // before any submit.
        if (FormatUtils.INSTANCE.isBlank(save.getUserEmail()) || !dto.getPersonalData().getEmail().equals(save.getUserEmail())) {

            PersonalDataDTO personalData = dto.getPersonalData();

            String lastName = FormatUtils.INSTANCE.isBlank(personalData.getLastName()) ? "" : personalData.getLastName();
            // The name is the first name, a space and the last name, or empty when the first name
            // is blank.
            String name = FormatUtils.INSTANCE.isBlank(personalData.getFirstName()) ? "" : personalData.getFirstName() + " " + lastName;

            // Tokens are cleared before the active-request check, so they are dropped even when no
            // new sign-up starts.
            ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();

            boolean isActiveRequest = NetworkUtils.INSTANCE.isInstanceActive(networkRequest);
            if (isActiveRequest)
                return;

            SignUpByEmailDTO doSignUp = new SignUpByEmailDTO();
            doSignUp.setEmail(personalData.getEmail());
            doSignUp.setName(name);
            doSignUp.setGuest(true);

            ResponseCallback<SignUpResponseDTO> signUpCallback = new ResponseCallback<SignUpResponseDTO>() {
                @Override
                public void onLoading() {
                }

                @Override
                public void onFailure(HttpException onFailure) {
                    callback.onReady();
                }

                @Override
                public void onSuccess(SignUpResponseDTO response) {
                    handleSignUp(response);
                }

                public void handleSignUp(SignUpResponseDTO response) {
                    WrapperUserApiDTO wrapper = response.getCreatedUserInfo();

                    if (wrapper != null) {
                        Map errors = wrapper.getErrorMessages();
                        if (errors != null && !errors.isEmpty()) {
                            try {
                                // Only the first error message is shown; if reading it fails, a
                                // fixed fallback text is shown.
                                String text = errors.values().toArray()[0].toString();
                                Toast.makeText(checkoutActivity, text, Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                Toast.makeText(checkoutActivity, "Error ao criar usuário", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            UserApiDTO signUp = wrapper.getUser();
                            // The new session is stored with the sign-up email and device id
                            // before the checkout proceeds, so the following checkout task runs
                            // for this user.
                            save.loginWithUserDto(getActivity(), signUp.getEmail(), response.getDeviceUuid(), signUp);
                            callback.onReady();
                        }
                    }
                }
            };
            networkRequest = LoginAPIV2.INSTANCE.signUpByEmail(doSignUp, signUpCallback);
        } else {
            callback.onReady();
        }
    }

    /**
     * Styles an order row's title and value with separate color, size in sp and style. The value's
     * typeface is the title's typeface with contentStyle applied.
     */
    private void bindOrderRow(View root,
                              String label,
                              String content,
                              int labelStyle,
                              int labelTint,
                              float labelSize,
                              int contentStyle,
                              int contentTint,
                              float contentSize) {

        TextView ccomplement = root.findViewById(ResourceIds.checkout_order_row_complement);
        TextView ctitle = root.findViewById(ResourceIds.checkout_order_row_title);

        ctitle.setTextColor(ContextCompat.getColor(getContext(), labelTint));
        ctitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
        ctitle.setTypeface(ctitle.getTypeface(), labelStyle);
        ccomplement.setTypeface(ctitle.getTypeface(), contentStyle);

        ctitle.setText(label);
        ccomplement.setTextColor(ContextCompat.getColor(getContext(), contentTint));
        ccomplement.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        ccomplement.setText(content);
    }

    /**
     * Chosen by callers of showErrorModal to decide what the modal's action does.
     */
    private enum ErrorAction {
        CloseActivity,
        OpenCreditCardEditor,
        OpenPaymentSelection,
        DismissErrorModal
    }

    /**
     * Invoked by ensureLoggedUser when the checkout can be submitted.
     */
    private interface AfterLoginCallback {
        void onReady();
    }

    /**
     * Identifies which submit path produced a result passed to handleCheckoutResult.
     */
    private enum CheckoutMode {
        Auth,
        Guest
    }

    /**
     * A null result, which every task error passes, shows a generic modal and is reported. A
     * pre-authorization refusal is reported and tracked with the result as JSON, and then the
     * error dialog offers a card or billet choice; the details NOT_PERMITTED, DO_NOT_HONOR and
     * GA_REFERRED_TRANSACTION narrow it to billet only. Any other result shows the
     * invalid-conditions modal.
     */
    private void handleCheckoutResult(@Nullable CheckoutResultDTO resultDto,
                                      CheckoutMode checkoutMode) {
        if (resultDto == null) {
            showErrorModal(getString(BaseStringRes.error_invalid_payment_conditions_null), getString(StringRes.ok), ErrorAction.DismissErrorModal);
            ErrorReporter.INSTANCE.report(new NullPointerException("CheckoutResultDTO was null on response!!!"));
        } else {
            String preRefusal = resultDto.getErrorCause();
            String preDetail = resultDto.getPreAuthErrorDetail();

            if (CheckoutResultDTO.Error.PreAuthRefused.name().equals(preRefusal)) {
                try {
                    String response = NetworkUtils.INSTANCE.toJson(resultDto);
                    AuthPreferences preferences = new AuthPreferences(getContext());
                    // The report includes the stored user id, the refusal cause and the full
                    // response JSON. Any failure here is ignored so the dialog still shows.
                    String message = "UserID: " + preferences.getUserId() + " Error Cause: \n" + preRefusal + " Response: \n" + response;

                    ErrorReporter.INSTANCE.report(new Exception(message));

                    AnalyticsHelper.INSTANCE.trackEventWithValue(
                            getActivity(),
                            getString(StringRes.ga_zoom_base_category,
                                    "PaymentError"),
                            preRefusal,
                            response,
                            null
                    );
                } catch (Exception ex) {

                }

                CheckoutErrorDialog.ErrorAction action = CheckoutErrorDialog.ErrorAction.CardOrBilletAction;

                if (!FormatUtils.INSTANCE.isBlank(preDetail)) {
                    boolean notPermitted = CheckoutResultDTO.PreAuthErrorDetail.NOT_PERMITTED.name().equals(preDetail);
                    boolean doNotHonor = CheckoutResultDTO.PreAuthErrorDetail.DO_NOT_HONOR.name().equals(preDetail);
                    boolean reffered = CheckoutResultDTO.PreAuthErrorDetail.GA_REFERRED_TRANSACTION.name().equals(preDetail);

                    if (notPermitted || doNotHonor || reffered)
                        action = CheckoutErrorDialog.ErrorAction.BilletAction;
                }

                CheckoutState state = checkoutState;
                CheckoutCommerceInfoDTO commerceInfo = null;
                List<PaymentTypeDTO> paymentListDTOS = null;
                // The dialog receives the payment types from the current commerce info, or null
                // when there is none.
                if (state != null && (commerceInfo = state.getCommerceInfo()) != null) {
                    paymentListDTOS = commerceInfo.getPaymentTypes();
                }
                new CheckoutErrorDialog().showDialog(getFragmentManager(), action, paymentListDTOS, new CheckoutErrorDialog.ErrorActionListener() {

                    // The card action opens the add-card step. The billet action opens the payment
                    // list in its billet-details skin with the current shipping data.
                    @Override
                    public void onCardAction() {
                        checkoutActivity.addCheckoutFragment(
                                CheckoutOverviewFragment.CONTAINER_TAG,
                                new CheckoutAddPaymentFragment()
                        );
                    }

                    @Override
                    public void onBilletAction() {
                        Fragment f = new PaymentListFragment();

                        Bundle args = new Bundle();
                        args.putBoolean(PaymentSkin.BILLET_DETAILS_SKIN.name(), true);
                        args.putSerializable("SHIPPING_DATA", checkoutRequest.getShippingData());

                        f.setArguments(args);
                        checkoutActivity.addCheckoutFragment(CheckoutOverviewFragment.CONTAINER_TAG, f);
                    }
                });
            } else {
                showErrorModal(getString(StringRes.error_invalid_payment_conditions_null), getString(StringRes.ok), ErrorAction.DismissErrorModal);

            }
        }
    }

    /**
     * Tells the user that the stored installment count is no longer offered. The modal's action
     * does nothing beyond its own handling.
     */
    private void showParcelChangeError() {

        ErrorModalDialog modal = new ErrorModalDialog();

        Bundle args = new Bundle();
        args.putString("error.user.tile", getString(StringRes.ops));
        args.putString("error.user.text", getString(StringRes.parcel_change));
        args.putString("action.user.text", getString(StringRes.ok));
        modal.setArguments(args);

        modal.showDialog(getFragmentManager(), ErrorModalDialog.ModalStyle.ActionOnRight, new ErrorModalDialog.ModalListener() {
            @Override
            public void onAction() {
            }
        });
    }

    /**
     * Sets the stock reservation id from commerce info, makes sure the matching user session
     * exists, then runs the authenticated checkout unless one is already running. A non-numeric
     * origin leaves the origin id unset. Success opens the success screen and dismisses the CVV
     * dialog when one was passed; errors and declines go to handleCheckoutResult, with null for
     * errors.
     */
    private void submitCheckoutAsUser(final Dialog dialog) {

        final DoCheckoutDTO dto = checkoutRequest;
        dto.setStockReservationId(checkoutState.getCommerceInfo().getStockReservationId());

        ensureLoggedUser(dto, new AfterLoginCallback() {
            @Override
            public void onReady() {

                if (AppUtils.isRunning(authCheckoutTask)) return;

                try {
                    int origin = Integer.parseInt(AppSessionUtil.INSTANCE.getOrigin(checkoutActivity));
                    dto.setOriginId(origin);
                } catch (Exception e) {
                }

                authCheckoutTask = new AuthCheckoutTask(checkoutActivity, checkoutRequest, new AuthCheckoutTask.AuthCheckoutCallback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(@Nullable CheckoutResultDTO resultDTO) {
                        hideLoading();
                        // The success screen receives the same request object that was submitted,
                        // together with the result.
                        CheckoutSuccessActivity.start(getActivity(), checkoutRequest, resultDTO);
                        if (dialog != null) dialog.dismiss();
                    }

                    @Override
                    public void onError(Exception e, HttpException he) {
                        hideLoading();
                        handleCheckoutResult(null, CheckoutMode.Auth);
                    }

                    @Override
                    public void onDeclined(@Nullable CheckoutResultDTO resultDTO) {
                        hideLoading();
                        handleCheckoutResult(resultDTO, CheckoutMode.Auth);
                    }
                });
                authCheckoutTask.execute();
            }
        });
    }

    /**
     * The same steps as submitCheckoutAsUser, but through the guest task and with no dialog to
     * dismiss.
     */
    private void submitCheckoutAsGuest() {

        final DoCheckoutDTO dto = checkoutRequest;
        dto.setStockReservationId(checkoutState.getCommerceInfo().getStockReservationId());

        ensureLoggedUser(dto, new AfterLoginCallback() {
            @Override
            public void onReady() {

                // A second guest submit is ignored while the first is still running.
                if (AppUtils.isRunning(guestCheckoutTask)) return;

                try {
                    int origin = Integer.parseInt(AppSessionUtil.INSTANCE.getOrigin(checkoutActivity));
                    dto.setOriginId(origin);
                } catch (Exception e) {
                }

                guestCheckoutTask = new GuestCheckoutTask(checkoutActivity, checkoutRequest, new GuestCheckoutTask.GuestCheckoutCallback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(@Nullable CheckoutResultDTO resultDTO) {
                        hideLoading();
                        CheckoutSuccessActivity.start(getActivity(), checkoutRequest, resultDTO);
                    }

                    @Override
                    public void onError(Exception e, HttpException he) {
                        hideLoading();
                        handleCheckoutResult(null, CheckoutMode.Guest);
                    }

                    @Override
                    public void onDeclined(@Nullable CheckoutResultDTO resultDTO) {
                        hideLoading();
                        handleCheckoutResult(resultDTO, CheckoutMode.Guest);
                    }
                });
                guestCheckoutTask.execute();
            }
        });
    }
}
