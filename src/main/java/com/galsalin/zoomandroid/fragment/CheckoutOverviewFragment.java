/*
 * Runs the checkout summary screen inside CheckoutActivity. It draws the user, address and payment
 * rows and the price, shipping, instalment, discount and total rows from the activity's
 * CheckoutHelperDTO, and it builds the DoCheckoutDTO request that the footer submits. onCreateView
 * binds the views, stores the helper in checkoutHelper, may record a history entry, and then calls
 * bindUserInfo before updateOrderSummary, so every row method can rely on the views and the helper
 * already being set. The spinner listeners write the chosen shipping method and parcelling
 * straight into doCheckout, while fillPersonalData, fillDeliveryAddress and fillPaymentData copy
 * the rest from the helper. refreshFooter runs those three fills in order and enables the footer
 * only when all of them succeed; submitting sets the lead id and runs ensureLoggedIn, which signs
 * up a new account when the session email differs from the checkout email.
 */
package com.galsalin.zoomandroid.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.CheckoutOfferDTO;
import com.galsalin.api.application.checkout.dto.CheckoutResultDTO;
import com.galsalin.api.application.checkout.dto.DoCheckoutDTO;
import com.galsalin.api.application.checkout.dto.LightShippingEstimateDTO;
import com.galsalin.api.application.checkout.dto.OfferCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.ParcellingDTO;
import com.galsalin.api.application.checkout.dto.PaymentDataDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodDTO;
import com.galsalin.api.application.checkout.dto.PaymentTypeDTO;
import com.galsalin.api.application.checkout.dto.PersonalDataDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.OfferApiDTO;
import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.UserCheckoutHistoryDTO;
import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.activity.CheckoutSuccessActivity;
import com.galsalin.zoomandroid.dialog.AuthErrorAction;
import com.galsalin.zoomandroid.dialog.ErrorAction;
import com.galsalin.zoomandroid.dialog.UserChallenge;
import com.galsalin.zoomandroid.dialog.ZoomAuthOnlineErrorDialog;
import com.galsalin.zoomandroid.dialog.ZoomErrorDialog;
import com.galsalin.zoomandroid.request.SignUpTask;
import com.galsalin.zoomandroid.models.CardPaymentDataHelperDTO;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.util.AuthStore;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.List;

import fraud.detection.device.session.FraudSession;

/**
 * Every getActivity() cast in this class expects the host to be a CheckoutActivity, which is also
 * a BaseNavigationDrawerActivity, so the fragment can only be attached to that activity.
 */
public class CheckoutOverviewFragment
        extends Fragment {

    /**
     * Used as the log tag for the address messages in fillDeliveryAddress.
     */
    public static final String TAG = CheckoutOverviewFragment.class.getSimpleName();

    /**
     * Retries the checkout, sets the lead and continues once the user session exists.
     *
     * @param errorDialog the error dialog the retry comes from, may be null
     */
    private void submitCheckout(final Dialog errorDialog) {

        // The lead id is copied from the helper into the request before the session check, so the
        // request carries it whatever happens after sign-up.
        doCheckout.setLeadUuid(checkoutHelper.getLeadUuid());

        // Check user session and sign up if necessary
        SessionReadyListener callback = new SessionReadyListener() {
            @Override
            public void onSessionReady() {
            }
        };

        // ensureLoggedIn reads doCheckout's personal data email without a null check, so
        // doCheckout must already hold personal data. fillPersonalData sets it whenever it returns
        // true.
        ensureLoggedIn(doCheckout, callback);
    }

    /**
     * Must run before any update or bind method, because all of them dereference these fields
     * without null checks.
     */
    private void bindViews(View view) {
        footerText = (CustomTypeFaceTextView) view.findViewById(R.id.checkout_overview_footer);
        footerContainer = (LinearLayout) view.findViewById(R.id.checkout_overview_footer_container);

        userInfoRow = view.findViewById(R.id.checkout_user_row_info);
        userAddressRow = view.findViewById(R.id.checkout_user_row_address);
        userCardRow = view.findViewById(R.id.checkout_user_row_card);

        orderPriceRow = view.findViewById(R.id.checkout_order_price);
        orderShippingRow = view.findViewById(R.id.checkout_order_shipping);
        // The shipping and instalment rows reuse one row layout with the same child ids, so the
        // spinner and arrow are looked up inside each row rather than from the root view.
        shippingSpinner = (Spinner) orderShippingRow.findViewById(R.id.checkout_order_row_spinner);
        shippingArrow = (LinearLayout) orderShippingRow.findViewById(R.id.checkout_order_arrow);

        cashPaymentRow = view.findViewById(R.id.checkout_order_cash_payment);
        instalmentsRow = view.findViewById(R.id.checkout_order_instalments);
        instalmentsSpinner = (Spinner) instalmentsRow.findViewById(R.id.checkout_order_row_spinner);
        instalmentsArrow = (LinearLayout) instalmentsRow.findViewById(R.id.checkout_order_arrow);
        totalRow = view.findViewById(R.id.checkout_order_total);

        discountRow = view.findViewById(R.id.checkout_order_discount);

        productImage = (ImageView) view.findViewById(R.id.checkout_product_details_image);
        productName = (TextView) view.findViewById(R.id.checkout_product_details_name);
        secureSiteText = (CustomTypeFaceTextView) view.findViewById(R.id.footer_secure_site_zg);
    }

    /**
     * Draws one of the three user rows (info, address, payment). A null subTitleColorRes keeps the
     * subtitle's current color, a null warningBg keeps the white ripple background, and an empty
     * or null subtitle hides the subtitle line.
     */
    private void setUserRow(
            View row, @DrawableRes Integer iconRes, @ColorRes int titleColorRes,
            String title, @ColorRes Integer subTitleColorRes, String subtitle, @DrawableRes Integer warningBg) {
        ImageView icon = (ImageView) row.findViewById(R.id.checkout_user_row_image);
        TextView titleText = (TextView) row.findViewById(R.id.checkout_user_row_title);
        TextView subtitleText = (TextView) row.findViewById(R.id.checkout_user_row_subtitle);
        LinearLayout warningBgLayout = (LinearLayout) row.findViewById(R.id.checkout_user_row_warning_bg);

        // The white ripple background is reset on every call, so a warning border from an earlier
        // call does not remain when the same row is redrawn without one, as happens when
        // updateAddressRow first draws its placeholder.
        Drawable layerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ripple_rectangle_white);
        ViewUtils.setBackground(warningBgLayout, layerDrawable);

        if (warningBg != null) {
            ViewUtils.setBackground(
                    warningBgLayout,
                    ViewUtils.getDrawable(getContext(), warningBg));
        }

        // iconRes is an Integer that is unboxed here, so it must not be null; every caller in this
        // class passes a drawable id.
        icon.setImageResource(iconRes);
        titleText.setText(title);

        // Can be hidden
        subtitleText.setVisibility(View.GONE);

        // The subtitle is hidden just above and shown again only with text, so a row that is
        // redrawn without a subtitle loses the one it had before.
        if (! StringUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }

        // The title color is always applied, but the subtitle color only when one is given. For
        // example, updateAddressRow passes null and keeps whatever color the layout or an earlier
        // call set.
        if (subTitleColorRes != null) {
            subtitleText.setTextColor(ContextCompat.getColor(getContext(), subTitleColorRes));
        }

        // Set colors
        titleText.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
    }

    /**
     * Styles only the title of an order row. It is used for the shipping and instalment rows,
     * whose right side is a spinner instead of a complement text.
     */
    private void setOrderRow(
            View row, String title, int titleStyle,
            @ColorRes int titleColorRes, float textSizeSp) {
        CustomTypeFaceTextView titleText = (CustomTypeFaceTextView) row.findViewById(R.id.checkout_order_row_title);

        // Set colors and font sizes
        titleText.setTypeface(titleText.getTypeface(), titleStyle);
        titleText.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        titleText.setText(title);
    }

    /**
     * Set order rows setting not only the order contents but their visual aspect as well.
     */
    final void setOrderRowWithComplement(View row, String title, String complement, int titleStyle,
                                         @ColorRes int titleColorRes, float titleTextSizeSp,
                                         int complementStyle, @ColorRes int complementColorRes,
                                         float complementTextSizeSp) {
        CustomTypeFaceTextView titleText = (CustomTypeFaceTextView) row.findViewById(R.id.checkout_order_row_title);
        CustomTypeFaceTextView complementText = (CustomTypeFaceTextView) row.findViewById(R.id.checkout_order_row_complement);

        // Set colors and font sizes, styles
        titleText.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        titleText.setTypeface(titleText.getTypeface(), titleStyle);
        // The complement takes the title's already styled typeface as its base and then applies
        // complementStyle, so both texts share one font family.
        complementText.setTypeface(titleText.getTypeface(), complementStyle);

        // Set texts
        titleText.setText(title);
        complementText.setTextColor(ContextCompat.getColor(getContext(), complementColorRes));
        complementText.setTextSize(TypedValue.COMPLEX_UNIT_SP, complementTextSizeSp);
        complementText.setText(complement);
    }

    /**
     * Update the summary based upon the current offer commerce info.
     */
    private void updateOrderSummary(CheckoutCommerceInfoDTO commerceInfoDTO) {
        // Without commerce info, the rows that need prices are hidden. The footer state is still
        // recomputed by refreshFooter at the end of this method.
        if (commerceInfoDTO == null) {
            orderPriceRow.setVisibility(View.GONE);
            orderShippingRow.setVisibility(View.GONE);
            instalmentsRow.setVisibility(View.GONE);
            totalRow.setVisibility(View.GONE);
            cashPaymentRow.setVisibility(View.GONE);
        } else {
            orderPriceRow.setVisibility(View.VISIBLE);
            totalRow.setVisibility(View.VISIBLE);

            // Amount of offers being purchased
            int qty = checkoutHelper.getDoReserveDTO().getAmount();

            // Configure subtotal
            String subTotalText = getResources().getQuantityString(R.plurals.price_x, qty, qty);
            // Subtotal and total come preformatted from the offer info, so no currency formatting
            // happens in this method.
            String subTotalComplement = commerceInfoDTO.getOfferInfo().getFormattedSubTotal();
            setOrderRowWithComplement(
                    orderPriceRow, subTotalText, subTotalComplement,
                    Typeface.NORMAL, R.color.gray_subitem_text, 14,
                    Typeface.NORMAL, R.color.black_zoom_text, 14);

            // General total
            String totalText = getString(R.string.total);
            String totalComplement = commerceInfoDTO.getOfferInfo().getFormattedTotal();
            setOrderRowWithComplement(
                    this.totalRow, totalText, totalComplement,
                    Typeface.BOLD, R.color.gray_subitem_text, 14,
                    Typeface.BOLD, R.color.black_zoom_text, 14);

            // updateDiscountRow only fills the discount row or hides it and never sets it visible.
            // The row therefore shows only if updatePaymentRow, which runs earlier in
            // onCreateView, left it visible.
            updateDiscountRow(commerceInfoDTO);

            updateShippingEstimates(commerceInfoDTO);

            // updateInstalments may select a spinner item, and that selection runs refreshFooter
            // through the item listener as well as the refreshFooter call below.
            updateInstalments(commerceInfoDTO);

            // This runs after the general total row has been drawn, because for a billet default
            // with a positive discount it overwrites the total row with the billet total.
            updateBilletPayment(commerceInfoDTO);
        }

        // This runs in both branches, so a missing commerce info still updates the footer from the
        // personal, address and payment data.
        refreshFooter();
    }

    /**
     * Passes the result, the request and the offer as extras under fixed keys, which the success
     * screen must read with the same keys. finish() then closes this checkout activity after the
     * new one starts.
     */
    private void openSuccessScreen(CheckoutResultDTO CheckoutResultDTO,
                                   DoCheckoutDTO doLead, CheckoutOfferDTO leadOfferDTO) {

        Intent i = new Intent(getActivity(), CheckoutSuccessActivity.class);
        i.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        );

        // putExtra accepts these DTOs only because they are Serializable or Parcelable.
        i.putExtra("checkout.success.dto", CheckoutResultDTO);
        i.putExtra("checkout.dto", doLead);
        i.putExtra("checkout.offer.dto", leadOfferDTO);
        startActivity(i);
        // getActivity() must be non-null here, which holds while the fragment is attached.
        getActivity().finish();
    }

    /**
     * Discover what payment prepare actions should be taken based upon payment type.
     */
    private void handleCheckoutResult(CheckoutResultDTO checkoutResult, CheckoutResultListener callback) {

        // Unable to determine error specifics
        if (checkoutResult == null) {
            // A null result gets the generic message, and a synthetic NullPointerException is
            // logged so the case appears in crash reports. The method returns before reading any
            // field of the result.
            showErrorDialog(
                    getString(R.string.error_invalid_payment_conditions_null),
                    getString(R.string.ok), ErrorModalAction.DismissErrorModal);

            // Report crash
            Exception e = new NullPointerException(
                    "CheckoutResultDTO was null on response!!!");
            CrashReporter.logException(e);

            return;
        }

        String errorCause = checkoutResult.getErrorCause();
        String preAuthDetail = checkoutResult.getPreAuthErrorDetail();
        // Only a pre-authorization refusal opens the auth dialog. Any other cause, including a
        // null cause, falls through to the generic dialog in the else branch.
        if (CheckoutResultDTO.Error.PreAuthRefused.name().equals(errorCause)) {

            // By default the dialog offers card or billet. Any of the three listed details
            // switches it to billet only; for example, a detail of DO_NOT_HONOR gives
            // BilletAction, and an empty detail keeps CardOrBilletAction.
            AuthErrorAction initialAction = AuthErrorAction.CardOrBilletAction;
            if (!StringUtils.isEmpty(preAuthDetail)) {
                boolean notPermitted = CheckoutResultDTO.PreAuthErrorDetail.NOT_PERMITTED.name().equals(preAuthDetail);
                boolean doNotHonor = CheckoutResultDTO.PreAuthErrorDetail.DO_NOT_HONOR.name().equals(preAuthDetail);
                boolean gaReferred = CheckoutResultDTO.PreAuthErrorDetail.GA_REFERRED_TRANSACTION.name().equals(preAuthDetail);
                if (notPermitted || doNotHonor || gaReferred) {
                    initialAction = AuthErrorAction.BilletAction;
                }
            }

            // paymentTypes stays null when either the helper or its commerce info is missing, and
            // the dialog then receives null.
            List<PaymentTypeDTO> paymentTypes = null;
            if (checkoutHelper != null) {
                CheckoutCommerceInfoDTO commerceInfoDTO = checkoutHelper.getCommerceInfoDTO();
                if (commerceInfoDTO != null) {
                    paymentTypes = commerceInfoDTO.getPaymentTypes();
                }
            }

            ZoomAuthOnlineErrorDialog authOnlineErrorDialog = new ZoomAuthOnlineErrorDialog();
            authOnlineErrorDialog.showDialog(
                    getFragmentManager(), initialAction, paymentTypes, new ZoomAuthOnlineErrorDialog.Callback() {
                @Override
                public void onDialogResult(
                        ZoomAuthOnlineErrorDialog dialog, Dialog alertDialog,
                        int actionId, boolean onLeftButton) {
                    // Every button result simply dismisses the dialog.
                    dialog.dismiss();
                }
            });
        } else {
            // The generic message is the same string used for a null result.
            String okText = getString(R.string.ok);
            String simpleMessage = getString(R.string.error_invalid_payment_conditions_null);
            showErrorDialog(simpleMessage, okText, ErrorModalAction.DismissErrorModal);
        }
    }

    /**
     * Make sure there is an user logged in so as to be able to proceed.
     */
    private void ensureLoggedIn(DoCheckoutDTO doCheckout,
                                final SessionReadyListener callback) {

        // The session email comes from ActivityStateHelper, which is separate from the checkout
        // data, and the two emails are compared below.
        ActivityStateHelper state = new ActivityStateHelper(getActivity());
        String sessionEmail = state.getUserEmail();
        // userEmail must be non-null. The session counts as ready only when the session email is
        // non-empty and equals userEmail exactly, which is case-sensitive under String.equals.
        String userEmail = doCheckout.getPersonalData().getEmail();

        // Already signed in
        if (! StringUtils.isEmpty(sessionEmail) && userEmail.equals(sessionEmail)) {
            callback.onSessionReady();
            return;
        }

        // Create new account
        PersonalDataDTO personalData = doCheckout.getPersonalData();
        String lastNameSignUp;
        // A missing last name becomes an empty string so the concatenation below never adds the
        // text "null".
        if (StringUtils.isEmpty(personalData.getLastName())) {
            lastNameSignUp = "";
        } else {
            lastNameSignUp = personalData.getLastName();
        }

        // Compose full name
        String fullNameSignUp;
        if (StringUtils.isEmpty(personalData.getFirstName())) {
            fullNameSignUp = "";
        } else {
            // For example, first "Jo" and last "Lee" give "Jo Lee", and first "Jo" with no last
            // name gives "Jo " with a trailing space. An empty first name gives an empty full name
            // even when a last name exists.
            fullNameSignUp = personalData.getFirstName().concat(" ").concat(lastNameSignUp);
        }

        // AuthStore is cleared only on this path, where the stored session email was empty or
        // belonged to another address than the checkout one, before a new account is created.
        AuthStore.clear();

        // The sign-up runs through execute(), so ensureLoggedIn returns before any result.
        // Continuation happens only inside onFinished, later or, on error, not at all.
        new SignUpTask(
                personalData.getEmail(), fullNameSignUp, true, getActivity(),
                new SignUpTask.Callback() {
                    @Override
                    public void onFinished(String anUserEmail, String error) {
                        // onSessionReady fires only when the sign-up reported no error.
                        if (! StringUtils.isEmpty(error)) {
                            // The sign-up error text is shown as the dialog message, with a plain
                            // OK button that only dismisses it.
                            showErrorDialog(error, getString(R.string.ok), ErrorModalAction.DismissErrorModal);
                            return;
                        }
                        callback.onSessionReady();
                    }
                }).execute();
    }

    /**
     * Bind summary user information to the corresponding views.
     *
     * @param summaryUserInfo The user information supposedly stored at the backend.
     */
    private void bindUserInfo(SummaryUserInfoDTO summaryUserInfo) {
        // Uses the helper returned by the activity rather than the field. onCreateView assigns the
        // field from the same call just before this runs, so both normally refer to one object.
        CheckoutActivity activity = (CheckoutActivity) getActivity();
        CheckoutHelperDTO checkoutHelper = activity.getCheckoutHelper();

        // Keep the user information in the helper
        if (summaryUserInfo != null) {
            // A null summary leaves the helper's stored summary untouched and skips the save,
            // while the rows below are drawn from the argument, which is null.
            checkoutHelper.setSummaryUserInfoDTO(summaryUserInfo);

            // Save
            activity.saveCheckoutHelper(checkoutHelper);
        }

        // The three rows are drawn in order, and at most one of them pulses. Info pulses when no
        // user is known, address when the user is known but the address is incomplete, and payment
        // when both are known but no payment is set.
        setUserInfoRow(summaryUserInfo, checkoutHelper);

        updateAddressRow(summaryUserInfo, checkoutHelper);

        updatePaymentRow(summaryUserInfo, checkoutHelper);

        // The three user rows get click listeners on every bind, replacing any earlier listener on
        // the same views.
        userInfoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        userAddressRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        userCardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Activate the footer field
        bindFooterClick();
    }

    /**
     * Three sources in priority: the fetched UserDTO, then an email from the summary, and
     * otherwise a placeholder title with a pulse.
     */
    private void setUserInfoRow(SummaryUserInfoDTO summaryUserInfo, CheckoutHelperDTO checkoutHelper) {
        String title = getString(R.string.checkout_product_user_details);

        // User is logged.
        if (checkoutHelper.getUserDTO() != null) {
            UserDTO userDTO = checkoutHelper.getUserDTO();

            // For example, first name "Jo" with second name "Lee" gives the subtitle "Jo Lee". An
            // empty first name gives an empty subtitle, which setUserRow hides.
            String lastName;
            if (StringUtils.isEmpty(userDTO.getSecondName())) {
                lastName = "";
            } else {
                lastName = userDTO.getSecondName();
            }

            // Compose full name
            String fullNameSignUp;
            if (StringUtils.isEmpty(userDTO.getFirstName())) {
                fullNameSignUp = "";
            } else {
                fullNameSignUp = userDTO.getFirstName().concat(" ").concat(lastName);
            }

            // The email becomes the row title and the composed name the subtitle, with the active
            // icon and no warning background.
            setUserRow(
                    userInfoRow,
                    R.drawable.personal_active,
                    R.color.black_zoom_text,
                    userDTO.getEmail(),
                    R.color.gray_subitem_text,
                    fullNameSignUp,
                    null);
        }

        // Email known from the summary
        else if (summaryUserInfo != null && ! StringUtils.isEmpty(summaryUserInfo.getEmail())) {

            String lastName;
            if (StringUtils.isEmpty(summaryUserInfo.getSecondName())) {
                lastName = "";
            } else {
                lastName = summaryUserInfo.getSecondName();
            }

            // Compose full name
            String fullNameSignUp;
            if (StringUtils.isEmpty(summaryUserInfo.getFirstName())) {
                fullNameSignUp = "";
            } else {
                fullNameSignUp = summaryUserInfo.getFirstName().concat(" ").concat(lastName);
            }

            setUserRow(
                    userInfoRow,
                    R.drawable.personal_active,
                    R.color.black_zoom_text,
                    summaryUserInfo.getEmail(),
                    R.color.gray_subitem_text,
                    fullNameSignUp,
                    null);
        }

        // User not identified.
        else {
            // Placeholder title with no subtitle and the inactive icon. The pulse also disables
            // the footer until refreshFooter runs again.
            setUserRow(
                    userInfoRow,
                    R.drawable.personal_unactive,
                    R.color.black_zoom_text,
                    title,
                    R.color.gray_subitem_text,
                    null,
                    null);
            pulseRowWarning(userInfoRow);
        }
    }

    /**
     * Records the offer in the user's checkout history.
     */
    private void saveCheckoutHistory(String email, int offerId, double offerPrice) {

        // Check the inserted history
        if (StringUtils.isEmpty(email)) return;
        // Records are made only for a positive offer id and a positive price. For example, a price
        // of 0.0 or an empty email returns before anything is sent.
        if (offerId <= 0 || offerPrice <= 0.0) return;

        // Start configuring to insert new checkout
        UserCheckoutHistoryDTO history = new UserCheckoutHistoryDTO();
        history.setEmail(email);
        history.setOfferId(offerId);
        history.setOfferPrice(offerPrice);

        // Just one is supported
        UserCheckoutHistoryDTO[] historyArray = new UserCheckoutHistoryDTO[1];
        // The task takes an array, but this method always sends exactly one entry.
        historyArray[0] = history;

        // The task is started and not awaited, and this method reads no result from it.
        new RemoteApiTaskFragment(getActivity(), false, historyArray) {
        }.execute();
    }

    private void showErrorDialog(
            String title, String options,       // errorText, actionText
            ErrorModalAction callback) {

        // The dialog reads its message and button text from its arguments under these fixed keys,
        // so the keys must match what ZoomErrorDialog expects.
        ZoomErrorDialog errorDialog = new ZoomErrorDialog();

        Bundle args = new Bundle();
        args.putString("error.user.text", title);
        args.putString("action.user.text", options);
        errorDialog.setArguments(args);

        // The button is centered, and its only effect is to dismiss the dialog.
        errorDialog.showWithAction(getFragmentManager(),
                ErrorAction.ActionCentered,
                new ZoomErrorDialog.OnDialogResultListener() {
                    @Override
                    public void onDialogResult(ZoomErrorDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Check the instalment selection once user and address are set.
     *
     * @return Whether the instalment selection needs to be refreshed.
     */
    private boolean setupInstalmentChoice(final ArrayAdapter<PaymentConditionsDTO> adapter) {
        // Both the activity's helper and the field this.checkoutHelper are read below. The same
        // two checks as in updatePaymentRow decide whether the user and address are complete.
        CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();
        CheckoutHelperDTO checkoutHelper = checkoutActivity.getCheckoutHelper();
        SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper != null
                ? checkoutHelper.getSummaryUserInfoDTO() : null;

        // Check if current user has the required fields
        boolean userSet = false;
        boolean addressSet = false;

        if (summaryUserInfoDTO != null) {

            // User email is present
            if (! StringUtils.isEmpty(summaryUserInfoDTO.getEmail())) {
                userSet = true;
            }

            // When full user was fetched as well
            if (this.checkoutHelper != null && this.checkoutHelper.getUserDTO() != null) {
                userSet = true;
            }

            // Default address also need to be filled
            AddressDTO address = summaryUserInfoDTO.getDefaultAddress();
            // Both the place and the number must be non-empty. For example, a place with an empty
            // number leaves addressSet false and returns false below.
            if (address != null) {

                // Address place or number cannot be empty
                if (! StringUtils.isEmpty(address.getAddressPlace())
                    && ! StringUtils.isEmpty(address.getAddressNumber())) {
                    addressSet = true;
                }
            }
        }

        // An early return leaves needsInstalmentRefresh unchanged. In updateInstalments it has
        // already been reset to false before this call.
        if (! userSet || ! addressSet) return false;

        // A non-null payment must have a non-null payment type, because equals is called on it
        // directly.
        PaymentMethodDTO payment = summaryUserInfoDTO.getDefaultPayment();

        // Billet has no instalment choice
        if (payment != null && payment.getPaymentType()
            .equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
            return false;
        }

        // The flag is reset so that only the checks below can raise it for the current adapter.
        this.needsInstalmentRefresh = false;

        CheckoutHelperDTO helper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

        // getSelectedInstalmentsIndex holds a parcel count, which the item listener stores, and it
        // is compared here with the adapter's item count, not with a position.
        if (instalmentsSpinner != null && helper != null && helper.getSelectedInstalmentsIndex() <= instalmentsSpinner.getCount()) {

            PaymentConditionsDTO selectedItem = (PaymentConditionsDTO) instalmentsSpinner.getSelectedItem();

            // Selected option has at most one parcel
            if (! CollectionUtils.usesInstalmentPosition(getContext()) && selectedItem != null && selectedItem.getParcelNumber() <= 1) {
                needsInstalmentRefresh = true;
                adapter.notifyDataSetChanged();
            }
        }

        // When usesInstalmentPosition is true, the spinner position decides instead. Positions 0
        // and 1 raise the flag, as does -1, which the spinner reports when nothing is selected.
        if (instalmentsSpinner != null && CollectionUtils.usesInstalmentPosition(getContext()) && instalmentsSpinner.getSelectedItemPosition() <= 1) {
            needsInstalmentRefresh = true;
            adapter.notifyDataSetChanged();
        }

        // instalmentsSpinner must be non-null here, although the checks above test it; bindViews
        // always sets it.
        instalmentsSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && needsInstalmentRefresh) {
                    adapter.notifyDataSetChanged();
                }

                // Returning true consumes the touch, so while the flag is set a direct touch only
                // re-notifies the adapter and does not reach the spinner. The arrow opens it
                // through performClick, which this listener does not intercept.
                return needsInstalmentRefresh;
            }
        });

        // Returns the final flag value, which the touch listener above also reads on each touch.
        return needsInstalmentRefresh;
    }

    /**
     * Make the mFooter fields active once all required parameters are checked
     */
    private void bindFooterClick() {
        // Needs a non-null helper from the activity, since getSummaryUserInfoDTO is called on it
        // directly.
        CheckoutActivity activity = (CheckoutActivity) getActivity();
        CheckoutHelperDTO checkoutHelper = activity.getCheckoutHelper();

        SummaryUserInfoDTO summaryUserInfo = checkoutHelper.getSummaryUserInfoDTO();

        // A disabled view does not deliver clicks, so whether submitOrder runs depends on the
        // enabled state that refreshFooter and pulseRowWarning set.
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    /**
     * Pulse a row to highlight the focus on it upon entering the screen.
     */
    private void pulseRowWarning(View row) {
        // The row must contain checkout_user_row_title, so only the three user rows can pulse.
        TextView rowTitleView = (TextView) row.findViewById(
                R.id.checkout_user_row_title);

        // The pulse animation is loaded fresh on each call and runs once on the title only.
        Animation pulse = AnimationUtils.loadAnimation(getContext(), R.anim.pulse);

        rowTitleView.startAnimation(pulse);

        if (footerText != null) {
            // Disables the footer as a side effect. refreshFooter sets the enabled state again
            // whenever it runs, for example at the end of updateOrderSummary and in onResume.
            footerText.setEnabled(false);
        }
    }

    /**
     * Show the discount row for the discounted payment type.
     */
    private void updateDiscountRow(CheckoutCommerceInfoDTO commerceInfo) {
        // The row is filled only when both a discounted payment type and a discount condition are
        // found, and it is hidden in every other case.
        if (commerceInfo != null) {
            List<PaymentTypeDTO> paymentTypes = commerceInfo.getPaymentTypes();
            // The payment type and the discount condition are two separate lookups over the same
            // list, and the row needs both results.
            PaymentTypeDTO paymentTypeDTO = CollectionUtils.findDiscountedPaymentType(paymentTypes);

            if (paymentTypeDTO != null) {
                PaymentConditionsDTO conditionsDTO =
                        CollectionUtils.findDiscountCondition(paymentTypes);

                if (conditionsDTO != null) {
                    String paymentName =
                            StringUtils.isEmpty(paymentTypeDTO.getName())
                                    ? "" : paymentTypeDTO.getName();

                    // The (int) cast drops any fraction of the discount, so 7.9 would show as 7.
                    String discount = String.valueOf((int) conditionsDTO.getDiscount());
                    String discountDescription;
                    // Only the exact name CREDIT_CARD picks the card text. Any other name,
                    // including an empty one, uses the billet text.
                    if (paymentName.equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                        discountDescription = getString(R.string.in_card_discount_x, discount);
                    } else {
                        discountDescription = getString(R.string.in_billet_discount_x, discount);
                    }

                    // Both texts are bold at 14sp, and the complement is the condition's
                    // preformatted total.
                    setOrderRowWithComplement(
                            discountRow,
                            discountDescription, conditionsDTO.getTotalFormatted(),
                            Typeface.BOLD, R.color.gray_subitem_text, 14,
                            Typeface.BOLD, R.color.black_zoom_text, 14
                    );
                } else {
                    discountRow.setVisibility(View.GONE);
                }
            } else {
                discountRow.setVisibility(View.GONE);
            }
        } else {
            discountRow.setVisibility(View.GONE);
        }
    }

    private void updateAddressRow(SummaryUserInfoDTO summaryUserInfo,
                                  CheckoutHelperDTO checkoutHelper) {

        // The user counts as known under the same rule setUserInfoRow uses: a summary email or a
        // fetched UserDTO.
        boolean hasUserInfo = summaryUserInfo != null &&
                ! StringUtils.isEmpty(summaryUserInfo.getEmail());

        // User info can come from checkout helper instead
        if (checkoutHelper != null && checkoutHelper.getUserDTO() != null) {
            hasUserInfo = true;
        }

        // A complete address sets this to true below even when it is marked as not accepted, so
        // such an address never pulses.
        boolean hasAddress = false;

        // The placeholder is drawn first and overwritten only for a complete address, so any
        // incomplete address keeps the placeholder with no subtitle.
        setUserRow(
                userAddressRow,
                R.drawable.shipment_unactive,
                R.color.black_zoom_text,
                getString(R.string.checkout_product_delivery_details),
                null,
                null,
                null);

        if (summaryUserInfo != null) {
            // Address info is available
            AddressDTO addressDTO = summaryUserInfo.getDefaultAddress();
            // An address is complete only when the place and the number are both non-empty, the
            // same rule updatePaymentRow and setupInstalmentChoice use.
            if (addressDTO != null && ! StringUtils.isEmpty(addressDTO.getAddressPlace())
                    && ! StringUtils.isEmpty(addressDTO.getAddressNumber())) {

                // On certain cases, show that the address is not accepted
                CheckoutCommerceInfoDTO commerceInfo = checkoutHelper != null
                        ? checkoutHelper.getCommerceInfoDTO() : null;

                // Commerce info with no shipping estimates marks the address as not accepted.
                // Missing commerce info is treated as accepted and takes the else branch.
                if (commerceInfo != null && (commerceInfo.getEstimates() == null
                        || commerceInfo.getEstimates().isEmpty())) {
                    // The title joins place and number, so place "X" with number "5" gives "X, 5".
                    // It gets an orange-bordered warning background, the inactive icon and a fixed
                    // not-accepted subtitle.
                    setUserRow(
                            userAddressRow,
                            R.drawable.shipment_unactive,
                            R.color.black_zoom_text,
                            (StringUtils.isEmpty(addressDTO.getAddressPlace()) ? "" : addressDTO.getAddressPlace())
                                    .concat(StringUtils.isEmpty(addressDTO.getAddressNumber()) ? "" :
                                            ", ".concat(addressDTO.getAddressNumber())),
                            R.color.black_zoom_text,
                            getString(R.string.checkout_offer_address_not_accepted),
                            R.drawable.shape_rectangle_white_w_orange_border);
                } else {
                    // The subtitle is the additional info when non-empty, otherwise the city,
                    // otherwise empty; for example, no additional info and city "Y" gives "Y".
                    setUserRow(
                            userAddressRow,
                            R.drawable.shipment_active,
                            R.color.black_zoom_text,
                            (StringUtils.isEmpty(addressDTO.getAddressPlace()) ? "" : addressDTO.getAddressPlace())
                                    .concat(StringUtils.isEmpty(addressDTO.getAddressNumber()) ? "" :
                                            ", ".concat(addressDTO.getAddressNumber())),
                            R.color.gray_subitem_text,
                            StringUtils.isEmpty(
                                    StringUtils.isEmpty(addressDTO.getAdditionalInfo()) ? "" : addressDTO.getAdditionalInfo())
                                    ? (StringUtils.isEmpty(addressDTO.getCity()) ? "" : addressDTO.getCity())
                                    : StringUtils.isEmpty(addressDTO.getAdditionalInfo()) ? "" : addressDTO.getAdditionalInfo(),
                            null);
                }

                // Parameters to continue check
                hasAddress = true;
            }
        }

        // Activate the pulsing animation
        if (hasUserInfo && ! hasAddress) {
            // When no user is known, this row does not pulse, because setUserInfoRow has already
            // pulsed the info row.
            pulseRowWarning(userAddressRow);
        }
    }

    /**
     * Sets the lead and continues once the user session exists.
     */
    final void submitOrder() {

        // Same steps as submitCheckout: the lead id is copied first because ensureLoggedIn may
        // sign up a user before anything else is sent.
        doCheckout.setLeadUuid(checkoutHelper.getLeadUuid());

        // Check user session and sign up if necessary
        SessionReadyListener callback = new SessionReadyListener() {
            @Override
            public void onSessionReady() {
            }
        };

        // The footer calls this, and it relies on refreshFooter having already filled doCheckout's
        // personal data.
        ensureLoggedIn(doCheckout, callback);
    }

    /**
     * Update the cash payment row when the default payment is billet.
     */
    private void updateBilletPayment(CheckoutCommerceInfoDTO commerceInfo) {
        // Hidden first so that any non-billet default leaves the cash row hidden after a redraw.
        cashPaymentRow.setVisibility(View.GONE);

        PaymentMethodDTO payment = null;
        // Reads the default payment from the field's helper summary; the helper itself must be
        // non-null.
        if (checkoutHelper.getSummaryUserInfoDTO() != null) {
            payment = checkoutHelper.getSummaryUserInfoDTO().getDefaultPayment();
        }

        // The cash row appears only when the default payment's type is exactly BILLET.
        if (payment == null || ! payment.getPaymentType()
                .equals(PaymentMethodDTO.PaymentType.BILLET.name())) return;

        // Show the payment in cash option on the total row
        cashPaymentRow.setVisibility(View.VISIBLE);

        // These defaults show when there is no billet payment type, no condition or no positive
        // discount.
        String title = getString(R.string.payment);
        String discountDescription = getString(R.string.billet_cash_payment);

        PaymentTypeDTO billetPayment = findPaymentType(
                PaymentMethodDTO.PaymentType.BILLET, commerceInfo);

        if (billetPayment != null) {
            List<PaymentConditionsDTO> billetConditions = billetPayment.getConditionsList();
            if (billetConditions != null && billetConditions.size() > 0) {
                PaymentConditionsDTO billetCondition = billetConditions.get(0);
                // Only the first billet condition counts, and its discount is truncated to an int.
                // For example, 0.5 becomes 0, which keeps the defaults and leaves the total row as
                // updateOrderSummary drew it.
                int discountInt = (int) billetCondition.getDiscount();
                if (discountInt > 0) {
                    String discount = String.valueOf(discountInt);
                    title = getString(R.string.billet_discount_x, discount);
                    // The description is "- " followed by the discount value as formatted by
                    // StringUtils.formatPrice with a null prefix.
                    discountDescription = "- ".concat(
                            StringUtils.formatPrice(billetConditions.get(0).getDiscountValue(),
                            null));

                    String totalName = getString(R.string.total);
                    String totalValue = billetConditions.get(0).getTotalFormatted();

                    // The total row is overwritten with the billet condition's total, using a bold
                    // 18sp value and a normal title.
                    setOrderRowWithComplement(
                            totalRow, totalName, totalValue,
                            Typeface.NORMAL, R.color.gray_subitem_text, 14,
                            Typeface.BOLD, R.color.black_zoom_text, 18);
                }
            }
        }

        // The cash row is always drawn once billet is the default, either with the discount texts
        // or with the plain payment texts.
        setOrderRowWithComplement(
                cashPaymentRow, title, discountDescription,
                Typeface.NORMAL, R.color.gray_subitem_text, 14,
                Typeface.NORMAL, R.color.black_zoom_text, 14);
    }

    /**
     * Bind view elements from the payment row.
     */
    private void updatePaymentRow(SummaryUserInfoDTO info, CheckoutHelperDTO checkoutHelper) {

        // Booleans used to detect mandatory data
        boolean hasInfoFilled = false;
        // These three flags decide the payment pulse at the end, and they use the same checks as
        // updateAddressRow.
        boolean hasAddressFilled = false;
        boolean hasPaymentFilled = false;

        // User also can be retrieved from the helper
        if (info != null) {
            // With a non-null info, a fetched UserDTO overrides an empty email here, so either one
            // marks the info as filled.
            hasInfoFilled = ! StringUtils.isEmpty(info.getEmail());
            if (checkoutHelper != null && checkoutHelper.getUserDTO() != null) {
                hasInfoFilled = true;
            }

            // Default address also need to be filled
            AddressDTO address = info.getDefaultAddress();
            if (address != null) {

                // Address place or number cannot be empty
                if (! StringUtils.isEmpty(address.getAddressPlace())
                    && ! StringUtils.isEmpty(address.getAddressNumber())) {
                    hasAddressFilled = true;
                }
            }
        }

        // Clear the payment row initially
        setUserRow(
                userCardRow,
                R.drawable.payment_unactive,
                R.color.black_zoom_text,
                getString(R.string.checkout_product_payment_details),
                null,
                null,
                null);

        // It will be hidden later if the user already has a method of payment
        discountRow.setVisibility(View.VISIBLE);

        // The payment is read from the helper's summary, not from info, so the helper's summary
        // must be non-null whenever info is. In onCreateView both are the same object.
        if (info != null && checkoutHelper != null) {
            PaymentMethodDTO payment = checkoutHelper.getSummaryUserInfoDTO().getDefaultPayment();
            // A non-empty type always hides the discount row below. A type other than BILLET or
            // CREDIT_CARD keeps the placeholder and leaves hasPaymentFilled false, so the row
            // pulses.
            if (payment != null && ! StringUtils.isEmpty(payment.getPaymentType())) {

                // When billet is the default payment option
                if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                    hasPaymentFilled = true;

                    setUserRow(
                            userCardRow,
                            R.drawable.payment_active,
                            R.color.black_zoom_text,
                            getString(R.string.checkout_payments_billet),
                            null,
                            null,
                            null);
                }

                // When user has default credit card
                else if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                    hasPaymentFilled = true;

                    // The title is the formatted name plus the bullets string and the last digits;
                    // for example, name "Card" with digits "1234" gives "Card", then the bullets,
                    // then "1234". Empty digits leave only the name.
                    setUserRow(userCardRow,
                            R.drawable.payment_active,
                            R.color.black_zoom_text,
                            (StringUtils.isEmpty(payment.getFormattedName()) ? "" : payment.getFormattedName())
                                    .concat(StringUtils.isEmpty(payment.getCreditCardLastDigits()) ? "" :
                                            CollectionUtils.fromHtml(getString(R.string.checkout_bullets)).toString()
                                                    .concat(payment.getCreditCardLastDigits())),
                            null,
                            null,
                            null
                    );
                }

                // Once a payment method exists, the discount row shown above is hidden, even for a
                // type that is not recognized.
                discountRow.setVisibility(View.GONE);
            }

            // Default user payment method
            else if (payment != null) {

                // A payment whose type is empty is re-read from info and counted as filled, and
                // its name and digits are shown as for a card.
                payment = info.getDefaultPayment();
                hasPaymentFilled = true;

                setUserRow(userCardRow,
                        R.drawable.payment_active,
                        R.color.black_zoom_text,
                        (StringUtils.isEmpty(payment.getFormattedName()) ? "" : payment.getFormattedName())
                                .concat(StringUtils.isEmpty(payment.getCreditCardLastDigits()) ? "" :
                                        CollectionUtils.fromHtml(getString(R.string.checkout_bullets)).toString()
                                                .concat(payment.getCreditCardLastDigits())),
                        null,
                        null,
                        null
                );

                discountRow.setVisibility(View.GONE);
            }
        }

        // The pulse happens only when info and address are both complete, which keeps it exclusive
        // with the info and address pulses.
        if (hasInfoFilled && hasAddressFilled && ! hasPaymentFilled) {
            pulseRowWarning(userCardRow);
        }
    }

    /**
     * Retry one checkout submit.
     */
    final void retrySubmit() {

        // Proceed with retry for checkout
        submitCheckout(null);
    }

    /**
     * Update shipping delivery estimates option as selected by the user.
     */
    private void updateShippingEstimates(CheckoutCommerceInfoDTO commerceInfo) {

        // Shipping delivery methods
        if (commerceInfo.getEstimates() == null || commerceInfo.getEstimates().size() <= 0) {
            // commerceInfo must be non-null, which updateOrderSummary guarantees. With no
            // estimates the row is hidden and no listener is bound.
            orderShippingRow.setVisibility(View.GONE);
        } else {
            orderShippingRow.setVisibility(View.VISIBLE);

            // Tapping the arrow opens the spinner the same way a tap on the spinner does.
            shippingArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shippingSpinner.performClick();
                }
            });

            // Each item shows its description, " - ", and its cost formatted with the "R$" prefix,
            // both in the open list and in the closed spinner.
            ArrayAdapter<LightShippingEstimateDTO> adapter = new ArrayAdapter<LightShippingEstimateDTO>(
                    getContext(), R.layout.simple_spinner_item_gravity_right) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View childView = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) childView;

                    LightShippingEstimateDTO estimatesDTO = getItem(position);

                    String description = estimatesDTO.getDescription() +
                            " - " + StringUtils.formatPrice(estimatesDTO.getCost(), "R$");

                    textView.setText(description);

                    return childView;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The closed spinner view is built from the drop-down view, so it shows the
                    // same text as the list entries.
                    View childView = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) childView;

                    LightShippingEstimateDTO estimatesDTO = getItem(position);

                    String description = estimatesDTO.getDescription() +
                            " - " + StringUtils.formatPrice(estimatesDTO.getCost(), "R$");

                    textView.setText(description);

                    return childView;
                }
            };

            // The adapter is attached before it is filled, and each add below updates the spinner.
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            shippingSpinner.setAdapter(adapter);

            // Defaults to 1 day when no estimate matches the offer's shipping method, and the
            // title below uses that value.
            int daysToDeliver = 1;
            List<LightShippingEstimateDTO> estimates = commerceInfo.getEstimates();

            for (int i = 0; i < estimates.size(); i++) {
                adapter.add(estimates.get(i));

                // The offer's shipping method id must be non-null. Whenever estimates match, the
                // last one wins, and the tag records its position for the listener.
                if (commerceInfo.getOfferInfo().getShippingMethodId().equals(estimates.get(i).getShippingMethodId())) {
                    shippingSpinner.setSelection(i);
                    shippingSpinner.setTag(i);
                    daysToDeliver = estimates.get(i).getDaysToDeliver();
                }
            }

            // Falls back to the first estimate when nothing was selected.
            if (shippingSpinner.getSelectedItem() == null && (estimates.size() >= 0)) {
                shippingSpinner.setSelection(0);
                shippingSpinner.setTag(0);
            }

            // For example, an estimate of 3 days picks the plural form for 3 and formats the
            // number 3 into it.
            String titleText = getResources().getQuantityString(R.plurals.delivery_x, daysToDeliver, daysToDeliver);

            setOrderRow(this.orderShippingRow, titleText, Typeface.NORMAL,
                    R.color.gray_subitem_text, 14);

            // Add listener to the shipping estimate dropdown
            shippingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner reports setSelection calls as selections too. Comparing with the
                    // tag skips the position already recorded, so the initial selection does not
                    // overwrite doCheckout.
                    if (Integer.valueOf(position).equals(parent.getTag())) {
                        return;
                    }

                    // The new position is recorded first, so a repeated event for the same item
                    // returns at the check above.
                    shippingSpinner.setTag(position);

                    // Get selected estimate dto
                    LightShippingEstimateDTO estimatesDTO = (LightShippingEstimateDTO) parent.getAdapter().getItem(position);
                    // Only the request's shipping method changes. The delivery title, the prices
                    // and the footer are not redrawn here.
                    doCheckout.setShippingMethodId(estimatesDTO.getShippingMethodId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * A linear search for the first payment type whose name equals the enum constant's name. It
     * returns null when the list is null or nothing matches.
     */
    private PaymentTypeDTO findPaymentType(PaymentMethodDTO.PaymentType type, CheckoutCommerceInfoDTO commerceInfo) {
        List<PaymentTypeDTO> paymentTypes = commerceInfo.getPaymentTypes();
        if (paymentTypes != null) {
            for (PaymentTypeDTO paymentTypeDTO : paymentTypes) {
                // Each entry's name must be non-null, since equals is called on it.
                if (paymentTypeDTO.getName().equals(type.name())) {
                    return paymentTypeDTO;
                }
            }
        }

        return null;
    }

    /**
     * Bind the instalments row when a default payment is set
     * and update the instalments row based upon the current commerce info obtained from the backend.
     */
    private void updateInstalments(CheckoutCommerceInfoDTO commerceInfo) {
        // Reset before any early return, so a hidden row never leaves a stale refresh flag behind.
        this.needsInstalmentRefresh = false;

        // Set up the initial default instalments choice
        PaymentMethodDTO payment = null;
        if (checkoutHelper.getSummaryUserInfoDTO() != null) {
            payment = checkoutHelper.getSummaryUserInfoDTO().getDefaultPayment();
        }

        // Keep instalments hidden when no payment is set for clicking
        if (payment == null || commerceInfo.getPaymentTypes() == null) {
            // Without a default payment, or without payment types, the row is hidden and no
            // adapter or listener is bound.
            this.instalmentsRow.setVisibility(View.GONE);
            return;
        }

        // Add instalments text as the row title
        setOrderRow(
                this.instalmentsRow, getString(R.string.instalments), Typeface.NORMAL,
                R.color.gray_subitem_text, 14);
        // Shown first, then hidden again below for billet, so a redraw from billet back to card
        // makes the row visible again.
        this.instalmentsRow.setVisibility(View.VISIBLE);

        // Billet hides the instalments and takes the parcelling from its first condition
        if (! StringUtils.isEmpty(payment.getPaymentType())) {
            // For billet, the row is hidden and the first billet condition's parcel count and
            // parcel value go straight into doCheckout. The adapter below stays empty, because
            // only CREDIT_CARD fills it.
            if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                this.instalmentsRow.setVisibility(View.GONE);

                PaymentTypeDTO billetPayment = findPaymentType(
                        PaymentMethodDTO.PaymentType.BILLET, commerceInfo);

                if (billetPayment != null) {
                    List<PaymentConditionsDTO> billetConditions = billetPayment.getConditionsList();
                    if (billetConditions != null && billetConditions.size() > 0) {
                        // Built only when at least one billet condition exists; otherwise
                        // doCheckout keeps whatever parcelling it already had.
                        ParcellingDTO parcellingDTO = new ParcellingDTO();
                        parcellingDTO.setTotalParcelNumber(billetConditions.get(0).getParcelNumber());
                        parcellingDTO.setTotalParcelValue(billetConditions.get(0).getParcelValue());
                        doCheckout.setParcelling(parcellingDTO);
                    }
                }
            }
        }

        // Tapping the arrow opens the instalment spinner.
        instalmentsArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instalmentsSpinner.performClick();
            }
        });

        // Declare the new instalments adapter
        ArrayAdapter<PaymentConditionsDTO> adapter = new ArrayAdapter<PaymentConditionsDTO>(
                getContext(), R.layout.simple_spinner_item_gravity_right) {
            // List entries show the description, " - ", and the interest value formatted with the
            // "R$" prefix.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View childView = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) childView;

                PaymentConditionsDTO conditionsDTO = getItem(position);

                String description = conditionsDTO.getDescription() +
                        " - " + StringUtils.formatPrice(conditionsDTO.getInterestValue(), "R$");

                textView.setText(description);

                return childView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View childView = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) childView;

                PaymentConditionsDTO conditionsDTO = getItem(position);

                // The closed view adds the total interest in parentheses only when the interest
                // value is positive. For example, an interest value of 2.5 over 4 parcels formats
                // 10.0.
                String description = conditionsDTO.getDescription();
                if (conditionsDTO.getInterestValue() > 0) {
                    description += (" - (" + StringUtils.formatPrice((conditionsDTO.getInterestValue() * conditionsDTO.getParcelNumber()), "R$") + ")");
                }

                textView.setText(description);

                return childView;
            }
        };

        // The adapter is attached before filling, so the selections made below refer to the filled
        // item list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        instalmentsSpinner.setAdapter(adapter);

        // Fill the instalments spinner with the credit card conditions
        List<PaymentTypeDTO> paymentTypes = commerceInfo.getPaymentTypes();
        // Only a CREDIT_CARD default fills the spinner, from the first payment type whose name
        // matches that default.
        if (paymentTypes.size() >= 0
                && payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {

            // Only the first payment type matching the default payment is used
            PaymentTypeDTO matchingPaymentType = null;
            // The loop breaks on the first match, so later payment types with the same name are
            // ignored.
            for (PaymentTypeDTO paymentTypeDTO : paymentTypes) {
                if (payment.getPaymentType().equals(paymentTypeDTO.getName())) {
                    matchingPaymentType = paymentTypeDTO;
                    break;
                }
            }

            if (matchingPaymentType != null) {
                List<PaymentConditionsDTO> conditions = matchingPaymentType.getConditionsList();
                if (conditions != null) {

                    // Option with the maximum parcel number without interest
                    int max = 1;
                    // The default pick is the condition with the most parcels and interest of 0 or
                    // less, and ties keep the earlier one. For example, [1x, 3x free, 6x free, 10x
                    // with interest] gives maxIdx 2; with no free option above 1 parcel it stays
                    // 0.
                    int maxIdx = 0;

                    // Whether it needs to force instalments change or not
                    boolean forceToDefaultValue = true;

                    // If previous instalments option was set, use it
                    int selectedInstalmentsIdx = 0;
                    // The position of the condition whose parcel count equals the stored one; it
                    // stays 0 when nothing matches.
                    int selectedInstalmentsPosition = 0;

                    int idx = 0;
                    for (PaymentConditionsDTO conditionsDTO : conditions) {

                        // New instalment option
                        int parcelNumber = conditionsDTO.getParcelNumber();
                        // Every condition is added, whatever its interest, so spinner positions
                        // match the indices tracked here.
                        adapter.add(conditionsDTO);

                        // Get maximum parcelling least interest parcel
                        if (max < parcelNumber && conditionsDTO.getInterest() <= 0) {
                            // The strict less-than keeps the first of several equal parcel counts.
                            max = parcelNumber;
                            maxIdx = idx;
                        }

                        // Keep the previously selected parcel option
                        if (checkoutHelper != null) {
                            // The stored value is a parcel count. For example, a stored 3 with
                            // conditions 1x, 2x, 3x records position 2 and clears the force flag.
                            selectedInstalmentsIdx = checkoutHelper.getSelectedInstalmentsIndex();
                            if (selectedInstalmentsIdx == parcelNumber) {
                                forceToDefaultValue = false;
                                selectedInstalmentsPosition = idx;
                            }

                            // No instalments previously selected
                            if (selectedInstalmentsIdx == 0) {
                                // A stored 0 means no earlier choice, so no warning is needed.
                                forceToDefaultValue = false;
                            }
                        } else {
                            // Without a helper there is no earlier choice to keep.
                            forceToDefaultValue = false;
                        }

                        // Next instalment option index
                        idx++;
                    }

                    // Previous option is gone, warn and select the default option
                    if (forceToDefaultValue) {
                        // Reached only when a non-zero stored parcel count matched none of the
                        // conditions. The user is warned, and the interest-free maximum is
                        // selected.
                        showParcelChangeError();

                        // This selection fires the item listener, which stores the new parcel
                        // count and parcelling.
                        instalmentsSpinner.setSelection(maxIdx);
                    }

                    // Selected option is still valid
                    else if (instalmentsSpinner != null && selectedInstalmentsIdx <= instalmentsSpinner.getCount()) {
                        // Selects the remembered position, which is 0 when nothing was stored.
                        instalmentsSpinner.setSelection(selectedInstalmentsPosition);
                    } else if (instalmentsSpinner.getSelectedItem() == null) {
                        // Falls back to the first item when nothing is selected.
                        instalmentsSpinner.setSelection(0);
                    }
                }
            }
        }

        // Update the initially selected instalments object
        setupInstalmentChoice(adapter);

        // Finally bind the instalments options
        instalmentsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike shipping, there is no tag check, so selections made in code above also
                // run this. Each selection stores the parcel count, not the position, in the
                // helper and replaces doCheckout's parcelling.
                PaymentConditionsDTO conditionsDTO = (PaymentConditionsDTO) parent.getAdapter().getItem(position);

                // setupInstalmentChoice and the restore logic above read this value back as a
                // parcel count.
                checkoutHelper.setSelectedInstalmentsIndex(conditionsDTO.getParcelNumber());

                ParcellingDTO parcellingDTO = new ParcellingDTO();
                parcellingDTO.setTotalParcelNumber(conditionsDTO.getParcelNumber());
                parcellingDTO.setTotalParcelValue(conditionsDTO.getParcelValue());
                // A new ParcellingDTO is created each time, so nothing from an earlier choice
                // carries over.
                doCheckout.setParcelling(parcellingDTO);

                // The footer state is recomputed from the current helper data after each choice.
                refreshFooter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Bind user personal data upon checkout from user type.
     */
    final boolean fillPersonalData() {

        // Reads from the field helper, which onCreateView sets before any refreshFooter call.
        SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();
        UserDTO userDTO = checkoutHelper.getUserDTO();
        // An existing personal data object is reused, so fields not set below keep their earlier
        // values; for example, phone and CPF survive from an earlier fill.
        PersonalDataDTO personalDataDTO = doCheckout.getPersonalData() != null
                ? doCheckout.getPersonalData() : new PersonalDataDTO();

        boolean valid = false;

        // One of those has the user information
        if (userDTO != null) {
            // A fetched user wins. Phone and CPF come only from this source, with their formatting
            // stripped by StringUtils.removeFormatting.
            valid = true;

            personalDataDTO.setEmail(userDTO.getEmail());
            personalDataDTO.setFirstName(userDTO.getFirstName());
            personalDataDTO.setLastName(userDTO.getSecondName());

            // Remove the human friendly formatting
            personalDataDTO.setUserPhone(StringUtils.removeFormatting(userDTO.getUserPhone()));
            personalDataDTO.setCpf(StringUtils.removeFormatting(userDTO.getCpf()));
        } else if (summaryUserInfoDTO != null && summaryUserInfoDTO.getUserId() > 0) {
            valid = true;

            personalDataDTO.setEmail(summaryUserInfoDTO.getEmail());
            personalDataDTO.setFirstName(summaryUserInfoDTO.getFirstName());
            personalDataDTO.setLastName(summaryUserInfoDTO.getSecondName());
        }

        if (valid) {
            // The request is updated only on success; on failure, doCheckout keeps its previous
            // personal data.
            doCheckout.setPersonalData(personalDataDTO);
        }

        return valid;
    }

    /**
     * Add delivery address to the doCheckout object
     */
    final boolean fillDeliveryAddress() {
        boolean valid = false;

        SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();
        // An address entered in the helper takes priority over the summary's default address.
        AddressDTO addressDTO = checkoutHelper.getDeliveryAddressDTO();
        CheckoutCommerceInfoDTO commerceInfoDTO = checkoutHelper.getCommerceInfoDTO();

        // New address?
        if (addressDTO != null) {
            Log.d(TAG, "USER HAS ADDRESS");
            valid = true;

            // The summary's user id is written into the helper's address object only when it is
            // positive.
            if (summaryUserInfoDTO != null && summaryUserInfoDTO.getUserId() > 0) {
                addressDTO.setUserId(summaryUserInfoDTO.getUserId());
            }

            // Erase any address id from the data
            doCheckout.setDeliveryAddressId(null);
            // The address id is cleared just above, so the request carries the full address object
            // instead of an id from an earlier fill.
            doCheckout.setDeliveryAddress(addressDTO);
        }

        // Previous address from user type
        else if (summaryUserInfoDTO != null && summaryUserInfoDTO.getDefaultAddress() != null) {
            AddressDTO defaultAddressDTO = summaryUserInfoDTO.getDefaultAddress();

            // A default address with a positive id sends only the id. Otherwise a non-empty
            // zipcode sends the whole default address, and with neither the result is false.
            if (defaultAddressDTO.getAddressId() > 0) {
                valid = true;

                Log.d(TAG, "USER HAS ADDRESS summaryUserInfoDTO.getDefaultAddress().getAddressId() > 0");

                // Save the address id
                doCheckout.setDeliveryAddressId(defaultAddressDTO.getAddressId());
            }

            // Zipcode needs to be not empty
            else if (! StringUtils.isEmpty(defaultAddressDTO.getZipcode())) {
                // In this branch the request's address id is left as it was.
                valid = true;

                Log.d(TAG, "USER HAS ADDRESS setDeliveryAddress(summaryUserInfoDTO.getDefaultAddress());");

                // Set the address object
                doCheckout.setDeliveryAddress(summaryUserInfoDTO.getDefaultAddress());
            }
        }

        return valid;
    }

    /**
     * Add payment data according to payment type.
     */
    final boolean fillPaymentData() {
        boolean valid = false;

        // Card details from the helper only decide the branch; only the type, billing address and
        // store flag are copied into payment data here.
        SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();
        CardPaymentDataHelperDTO paymentCardData = checkoutHelper.getPaymentData();
        PaymentDataDTO paymentDataDTO = doCheckout.getPaymentData() != null
                ? doCheckout.getPaymentData() : new PaymentDataDTO();

        // New credit card without identifier
        if (paymentCardData != null && summaryUserInfoDTO != null &&
                StringUtils.isEmpty(summaryUserInfoDTO.getDefaultPayment().getIdentifier()) &&
                summaryUserInfoDTO.getDefaultPayment().getPaymentType()
                        .equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {

            // Taken for new card data when the default payment has an empty identifier and type
            // CREDIT_CARD. The default payment must be non-null on this path.
            valid = true;

            // Payment method name and address
            paymentDataDTO.setPaymentMethodType(PaymentMethodDTO.PaymentType.CREDIT_CARD.name());
            // The billing address comes from the helper, and the billing id is cleared so only the
            // object is sent.
            paymentDataDTO.setBillingAddress(checkoutHelper.getBillingAddress());
            paymentDataDTO.setStoreCard(checkoutHelper.isShouldSavePaymentMethod());
            paymentDataDTO.setBillingAddressId(null);
        }

        // Use identifier referent to default payment method
        else if (summaryUserInfoDTO != null && summaryUserInfoDTO.getDefaultPayment() != null) {
            PaymentMethodDTO payment = summaryUserInfoDTO.getDefaultPayment();
            // The default payment's type must be non-null. Billet needs nothing beyond the type.
            if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                valid = true;

                paymentDataDTO.setPaymentMethodType(PaymentMethodDTO.PaymentType.BILLET.name());
            }

            // Pay with previously defined credit card
            else if (payment.getPaymentType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                valid = true;

                // A stored card sends its identifier and always sets the store flag to true.
                paymentDataDTO.setPaymentMethodIdentifier(payment.getIdentifier());
                paymentDataDTO.setPaymentMethodType(PaymentMethodDTO.PaymentType.CREDIT_CARD.name());
                paymentDataDTO.setStoreCard(true);

                // Default address is required
                if (summaryUserInfoDTO.getDefaultAddress() != null) {
                    // Set Checkout delivery address id
                    if (summaryUserInfoDTO.getDefaultAddress().getAddressId() > 0) {
                        // refreshFooter calls this after fillDeliveryAddress, so this id is the
                        // delivery address id the request ends up with.
                        doCheckout.setDeliveryAddressId(summaryUserInfoDTO.getDefaultAddress().getAddressId());

                        paymentDataDTO.setBillingAddressId(null);
                    }

                    // Address without id
                    else {
                        // A default address without a positive id clears both billing fields, and
                        // the payment stays valid.
                        paymentDataDTO.setBillingAddressId(null);
                        paymentDataDTO.setBillingAddress(null);
                    }
                }

                // No default address
                else {
                    // A stored card without a default address is rejected, and the payment data
                    // built above is discarded.
                    valid = false;
                }
            }
        }

        // Only valid payment data is stored
        if (valid) {
            // Only a valid result replaces the request's payment data; on failure, doCheckout
            // keeps its previous payment data.
            doCheckout.setPaymentData(paymentDataDTO);
        }

        return valid;
    }

    /**
     * Check current status of required user fields and enable the footer according to this value.
     */
    final void refreshFooter() {

        // The && chain stops at the first failing fill, so later fills do not run and doCheckout
        // keeps their earlier data. For example, missing personal data leaves address and payment
        // untouched.
        boolean footerEligible = fillPersonalData() &&
                fillDeliveryAddress() &&
                fillPaymentData();

        if (footerEligible) {

            // The slide-in animation plays only when the footer first appears, so repeated calls
            // from onResume, back stack changes and instalment choices do not replay it.
            if (footerContainer.getVisibility() != View.VISIBLE) {
                // Fly footer from bottom to top
                Animation slideInAnimation = AnimationUtils.loadAnimation(
                        getContext(), R.anim.slide_in_bottom_500ms);
                // The slide starts 100 ms after the container becomes visible.
                slideInAnimation.setStartOffset(100);

                footerContainer.setVisibility(View.VISIBLE);
                slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // Start the footer container animation
                footerContainer.startAnimation(slideInAnimation);
            }

            // Once shown, the container is never hidden again by this method; later failures only
            // disable the button.
            footerText.setEnabled(true);
        } else {
            // Failure disables only the text view, and the container's visibility stays as it was.
            footerText.setEnabled(false);
        }
    }

    /**
     * Obtain the fraud session id neccessary to avoid fraud.
     */
    final String getFraudSessionId() {
        // Returns null when any SDK call throws; the message goes to crash logs and is not
        // rethrown.
        String sessionId = null;

        try {
            // The session id is read only after the app id and key are set and initialize and
            // collectDeviceData have run.
            FraudSession clearSale = FraudSession.getInstance(getActivity());
            clearSale.setAppId("00000000-0000-0000-0000-000000000000");
            clearSale.setApiKey("API_KEY_PLACEHOLDER");
            clearSale.initialize();
            clearSale.collectDeviceData();
            sessionId = clearSale.getSessionId();
        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            CrashReporter.log("Clearsale Exception " + e.getMessage());
        }

        return sessionId;
    }

    /**
     * Warn that the previously selected instalments option changed.
     */
    private void showParcelChangeError() {
        // Uses the right-aligned button layout, unlike the centered one in showErrorDialog; the
        // only action is dismissing.
        ZoomErrorDialog errorDialog = new ZoomErrorDialog();

        Bundle args = new Bundle();
        // The keys must match what ZoomErrorDialog reads for its title, message and button.
        args.putString("error.user.tile", getString(R.string.ops));
        args.putString("error.user.text", getString(R.string.parcel_change));
        args.putString("action.user.text", getString(R.string.ok));
        errorDialog.setArguments(args);

        errorDialog.showWithAction(getFragmentManager(),
                ErrorAction.ActionOnRight,
                new ZoomErrorDialog.OnDialogResultListener() {
                    @Override
                    public void onDialogResult(ZoomErrorDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fragment elements, views and variables.
     */
    View rootView;
    /**
     * Hidden in onCreateView and made visible by refreshFooter when all three fills succeed.
     */
    private LinearLayout footerContainer;

    CustomTypeFaceTextView footerText;          // Finish the checkout
    private CustomTypeFaceTextView secureSiteText;      // Explain that the site is secure

    private View userInfoRow;
    private View userAddressRow;
    private View userCardRow;

    private View orderPriceRow;
    private View orderShippingRow;
    private LinearLayout shippingArrow;
    /**
     * Its tag holds the last handled position, read by the selection listener to skip repeated
     * events.
     */
    Spinner shippingSpinner;

    private View cashPaymentRow;
    private View instalmentsRow;
    private LinearLayout instalmentsArrow;
    /**
     * Holds PaymentConditionsDTO items only for a credit card default; for billet its adapter
     * stays empty.
     */
    Spinner instalmentsSpinner;

    /**
     * Drawn first by updateOrderSummary and possibly redrawn by updateBilletPayment with the
     * billet total.
     */
    View totalRow;
    private View discountRow;

    private ImageView productImage;
    private TextView productName;

    /* One valid checkout payment and logistics data */
    DoCheckoutDTO doCheckout;

    /* User challenge dialog */
    UserChallenge userChallenge;

    /* Checkout current helper */
    CheckoutHelperDTO checkoutHelper;

    /**
     * setupInstalmentChoice raises it and its touch listener reads it; updateInstalments resets
     * it.
     */
    boolean needsInstalmentRefresh = false;     // Set while the instalment selection needs a refresh

    /**
     * Registered in onCreateView and removed in onDestroyView, so a recreated view does not add a
     * second listener to the activity's fragment manager.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Apply offer extras into the view.
     */
    private void bindOfferExtras() {
        // Get the offer object
        CheckoutActivity activity = (CheckoutActivity) getActivity();
        // Each level is null-checked, so a missing activity, intent or extras simply skips the
        // click binding.
        if (activity != null) {
            Intent intent = activity.getIntent();

            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // The extras are read by fixed keys, which the activity that launched the
                    // checkout must have used.
                    OfferApiDTO offerApiDTO = (OfferApiDTO) extras.getSerializable("cpc.offer");
                    String categoryName = extras.getString("cpc.offer.cat.name");
                    OfferCommerceInfoDTO offerCommerceInfoDTO =
                            (OfferCommerceInfoDTO) extras.getSerializable("offer_commerce_info");

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    // The product name and the product image share one listener, so both respond
                    // the same way.
                    productName.setOnClickListener(onClickListener);
                    productImage.setOnClickListener(onClickListener);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_checkout_overview, container, false);

        // Bind the layout views
        bindViews(rootView);

        // Bind offer extras to start the checkout
        bindOfferExtras();

        // Secure site text
        secureSiteText.setText(
                CollectionUtils.fromHtml(
                        getString(R.string.secure_delivery_zg)));

        // Hide footer for now
        footerContainer.setVisibility(View.GONE);

        // Only these four order rows get the white background; the cash and discount rows keep
        // their layout background.
        int whiteZoomColor = ContextCompat.getColor(getContext(), R.color.white_zoom);
        orderPriceRow.setBackgroundColor(whiteZoomColor);
        orderShippingRow.setBackgroundColor(whiteZoomColor);
        instalmentsRow.setBackgroundColor(whiteZoomColor);
        totalRow.setBackgroundColor(whiteZoomColor);

        // The challenge dialog gets two screen names as arguments under fixed keys.
        userChallenge = new UserChallenge();

        Bundle bundle = new Bundle();
        bundle.putString("com.galsalin.zoomandroid.dialog.checkout.challenge.origin",
                getString(R.string.ga_zoom_checkout_scr_overview));
        bundle.putString("com.galsalin.zoomandroid.dialog.checkout.challenge.screen.name",
                getString(R.string.ga_zoom_checkout_scr_challenge));
        // The arguments must be set before the dialog is shown.
        userChallenge.setArguments(bundle);

        // Initiate the doCheckout object.
        doCheckout = new DoCheckoutDTO();

        // Mark the checkout activity title
        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(
                getString(R.string.checkout_menu_order));

        // Validate intent extras required for everything.
        if (getActivity().getIntent() == null) {
            CrashReporter.log("CRITICAL ERROR: "
                    + getClass().getSimpleName()
                    + ", there was a problem and getActivity().getIntent() returned a NULL value"
                    + ", therefore the user was unable to continue MKP purchase");

            getActivity().finish();
        }

        CheckoutActivity activity = (CheckoutActivity) getActivity();
        // The field is set before bindUserInfo and updateOrderSummary, which read it, so this line
        // must stay above them.
        checkoutHelper = activity.getCheckoutHelper();
        // The helper must be non-null here, or this call throws.
        CheckoutOfferDTO offerDTO = checkoutHelper.getOfferDTO();

        // Check activity intent extras
        if (offerDTO == null) {
            CrashReporter.log("CRITICAL ERROR: "
                    + getClass().getSimpleName()
                    + ", there was a problem and mIntent.hasExtra(SharedObjects.LEAD_OFFER) returned a NULL value"
                    + ", therefore the user was unable to continue MKP purchase");

            getActivity().finish();
        }

        // Save the checkout history using logged user email or typed email
        String userCheckedOutEmail = "";
        UserDTO userDTO = checkoutHelper.getUserDTO();

        // The email choice is the fetched user's email, else the email the user typed, else empty,
        // which saveCheckoutHistory skips.
        if (userDTO != null && ! StringUtils.isEmpty(userDTO.getEmail())) {
            userCheckedOutEmail = userDTO.getEmail();
        } else if (! StringUtils.isEmpty(checkoutHelper.getUserTypedEmail())) {
            userCheckedOutEmail = checkoutHelper.getUserTypedEmail();
        }

        if (offerDTO != null) {
            // offerDTO is dereferenced only inside this null check.
            saveCheckoutHistory(
                    userCheckedOutEmail, offerDTO.getOfferId(), offerDTO.getOfferPrice());
        }

        // Uses the helper's offer again, which may be null only when the check above has already
        // logged the problem.
        ViewUtils.bindOfferDetails(rootView, getContext(), checkoutHelper.getOfferDTO());

        // Bind user info, address and payment
        bindUserInfo(checkoutHelper.getSummaryUserInfoDTO());

        // Runs after bindUserInfo, so the user rows and the summary exist before the price rows
        // and refreshFooter run.
        updateOrderSummary(checkoutHelper.getCommerceInfoDTO());

        // Listener for back stack changes
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        refreshFooter();
                    }
                };
        // Any back stack change in the activity's fragment manager re-runs refreshFooter, so data
        // edited on another fragment updates the footer.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // GA tracking
        AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_overview), getActivity());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on first display as well, so refreshFooter runs twice at
        // startup; the animation check keeps the slide-in from playing twice.
        refreshFooter();
    }

    @Override
    public void onDestroyView() {
        // getActivity() may be null by now, in which case removal is skipped.
        if (backStackListener != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }
}
