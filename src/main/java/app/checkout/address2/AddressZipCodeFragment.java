/*
 * Checkout screen that asks for a masked postal code, checks it, and sends a commerce
 * recalculation request for the reserved offer. newInstance packs the redirect target, the reserve
 * and the commerce info into the arguments, and onCreateView reads the target and the reserve
 * back. A tap on the search layout validates the text and then calls lookupPostalCode, which
 * builds the request and keeps its handle in requestInstance. RecalcCallback receives the result,
 * writes the returned partial address and estimates into the host's checkout state, and replaces
 * this screen with the shipping or billing address form. The host must be a CheckoutActivity,
 * because several methods cast getActivity() to it. onStop cancels any lookup still running.
 */
package app.checkout.address2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartialAddressDTO;
import com.galsalin.zoomnetwork.api.offer.OfferAPI;
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferCommerceRequestDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceRecalcDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.LightShippingQuoteDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import app.format.FormatUtils;
import app.format.ViewHelper;

import app.checkout.ShippingAddressTask;
import app.checkout.address.AddressFormFragment;
import checkout.billing.BillingAddressFragment;
import checkout3.CheckoutChallengeDialog;
import inputfield.CardInputField;
import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;

import app.resources11.ActionRes;
import app.resources11.AnimRes;
import app.resources11.ColorRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

import app.payment.CheckoutState;

import java.util.List;

public class AddressZipCodeFragment extends Fragment {
    /**
     * Passed as the tag to addCheckoutFragment when the next form is added after a successful
     * lookup.
     */
    private static final String TAG = "a";

    /**
     * Handle of the current recalculation request; stays null until the first search.
     * lookupPostalCode checks it to refuse overlapping searches, and onStop cancels it.
     */
    private NetworkRequestInstance requestInstance;

    /**
     * Cached in onCreateView and used as the Toast context when the request fails.
     */
    private Activity hostActivity;
    private CardInputField postalCodeField;
    private RelativeLayout searchLayout;
    private ProgressBar progressBar;
    /**
     * Supplies the offer id and amount for the request; it is only set when the arguments contain
     * "checkout.reserve", so lookupPostalCode needs those arguments to be present.
     */
    private DoReserveDTO reserveDto;

    /**
     * Holds a RedirectTarget ordinal rather than the constant itself, and is always compared
     * against ordinal(); it starts as shipping so the menu and callback have a valid value when
     * the arguments carry no target.
     */
    private int redirectType = RedirectTarget.REDIRECT_SHIPPING.ordinal();

    /**
     * Chooses what follows a successful lookup: shipping opens AddressFormFragment, billing opens
     * BillingAddressFragment and also changes the screen title.
     */
    public enum RedirectTarget {
        REDIRECT_SHIPPING,
        REDIRECT_BILLING
    }

    /**
     * The target is stored as its ordinal, so reordering the constants would change what existing
     * argument bundles mean. checkoutDto must not be null, because its getters are called
     * directly.
     */
    public static AddressZipCodeFragment newInstance(RedirectTarget redirectDest, CheckoutState checkoutDto) {
        Bundle args = new Bundle();
        args.putInt("checkout.redirect.id", redirectDest.ordinal());
        args.putSerializable("checkout.reserve", checkoutDto.getReserve());
        args.putSerializable("checkout.commerce.info", checkoutDto.getCommerceInfo());

        AddressZipCodeFragment fragment = new AddressZipCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CheckoutState dto = ((CheckoutActivity) getActivity()).getCheckoutDto();

        if (dto != null && dto.getUserInfo() != null) {
            final SummaryUserInfoDTO userInfo = dto.getUserInfo();
            // The "all" action is added only for an authenticated user with more than one saved
            // address on a shipping redirect. For example, an address count of 1 or a billing
            // redirect leaves the menu without it.
            if (ZoomAuthorizationManager.INSTANCE.isAuthenticated() && userInfo.getAddressCount() > 1 && redirectType == RedirectTarget.REDIRECT_SHIPPING.ordinal()) {
                inflater.inflate(ActionRes.all, menu);
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the view is then attached to the menu item as
                // its action view.
                View view = layoutInflater.inflate(LayoutRes.toolbar_menu_all, null);

                // set the action view on the MenuItem and attach a listener
                MenuItem allMenuItem = menu.findItem(ResourceIds.action_checkout_all);
                MenuItem item = MenuItemCompat.setActionView(allMenuItem, view);

                // Tapping the action view runs a ShippingAddressTask; when it succeeds, this
                // screen is popped from the checkout flow instead of going through a postal code
                // lookup.
                MenuItemCompat.getActionView(item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckoutChallengeDialog addressCache = new CheckoutChallengeDialog();
                        ShippingAddressTask task = new ShippingAddressTask(getActivity(), addressCache,
                                new ShippingAddressTask.ShippingListener() {
                                    @Override
                                    public void onSuccess() {
                                        ((CheckoutActivity) getActivity()).popCheckoutFragment();
                                    }
                                });
                        task.execute();
                    }
                });
            }
        }

        // Called on every path, including when the user info is missing and no item is added.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_checkout_address_zip_code, container, false);

        searchLayout = (RelativeLayout) view.findViewById(ResourceIds.checkout_postal_code_search);
        progressBar = (ProgressBar) view.findViewById(ResourceIds.checkout_postal_code_search_progress);
        ViewHelper.INSTANCE.setProgressColor(progressBar, ColorRes.neutral_high);
        hostActivity = getActivity();

        View postalCodeInput = view.findViewById(ResourceIds.checkout_postal_code_input);
        postalCodeField = new CardInputField(postalCodeInput, getString(StringRes.checkout_postal_code_text_hint), 2);
        postalCodeField.setClearable(true);
        postalCodeField.setLabel(getString(StringRes.checkout_postal_code_text_label));
        postalCodeField.getEditText().requestFocus();

        AuthPreferences authPreferences = new AuthPreferences(getActivity());
        // Prefills the field with the last postal code saved in AuthPreferences; a blank saved
        // value is skipped, so the hint stays visible.
        String lastZipCode = authPreferences.getCheckoutLastZipcode();
        if (!FormatUtils.INSTANCE.isBlank(lastZipCode)) {
            postalCodeField.getEditText().setText(lastZipCode);
        }

        setupPostalCodeInput();
        setupSearchClick();

        // Each link of the host, commerce info, quote and estimates chain is null-checked before
        // the estimates list is turned into a string for the analytics event.
        if (getActivity() != null && getActivity() instanceof CheckoutActivity && ((CheckoutActivity)getActivity()).getOfferCommerceInfo() != null && ((CheckoutActivity)getActivity()).getOfferCommerceInfo().getQuote() != null && ((CheckoutActivity)getActivity()).getOfferCommerceInfo().getQuote().getEstimates() != null) {
            String estimate = String.valueOf(((CheckoutActivity)getActivity()).getOfferCommerceInfo().getQuote().getEstimates());
            FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().cep(estimate));
        }

        postalCodeField.getEditText().requestFocus();

        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the "all"
        // action never appears.
        setHasOptionsMenu(true);
        getActivity().setTitle(StringRes.checkout_address_details_title);

        Bundle redirectBundle = getArguments();
        // Missing arguments or a missing key fall back to shipping. The branch taken also picks
        // which screen-view name is tracked.
        if (redirectBundle != null && redirectBundle.containsKey("checkout.redirect.id")) {
            redirectType = redirectBundle.getInt("checkout.redirect.id");
            if (redirectType == RedirectTarget.REDIRECT_BILLING.ordinal()) {
                getActivity().setTitle(getString(StringRes.checkout_billing_address_title));
            }
            AnalyticsHelper.INSTANCE.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_payment_address_cep), getActivity());
        } else {
            redirectType = RedirectTarget.REDIRECT_SHIPPING.ordinal();
            AnalyticsHelper.INSTANCE.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_address_cep), getActivity());
        }

        // When the key is absent, reserveDto stays null.
        if (redirectBundle != null && redirectBundle.containsKey("checkout.reserve")) {
            reserveDto = (DoReserveDTO) redirectBundle.getSerializable("checkout.reserve");
        }

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // requestInstance may still be null here if the user never searched.
        NetworkUtils.INSTANCE.cancelInstance(requestInstance);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard is requested 200 ms after the view is created, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewHelper.INSTANCE.showKeyboard(getContext(), postalCodeField.getEditText());
            }
        }, 200);
    }

    private void setupSearchClick() {
      // Loaded once and reused for both the empty and the invalid-code errors.
      final Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.shake_horizontal);
        final EditText postalCode = postalCodeField.getEditText();

        searchLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The analytics step is logged on every tap, before validation, so taps that end in
              // an error are counted too.
              if (getActivity() != null && getActivity() instanceof CheckoutActivity && ((CheckoutActivity)getActivity()).getOfferCommerceInfo() != null && ((CheckoutActivity)getActivity()).getOfferCommerceInfo().getQuote() != null && ((CheckoutActivity)getActivity()).getOfferCommerceInfo().getQuote().getEstimates() != null) {
                  String estimate = String.valueOf(((CheckoutActivity)getActivity()).getOfferCommerceInfo().getQuote().getEstimates());
                  FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().checkoutStep(estimate, AnalyticsHelper.INSTANCE.getMarketplacePageTypeCompanion().getPreCheckout(), AnalyticsHelper.INSTANCE.getMarketplaceAreaCompanion().getPreCheckout(), AnalyticsHelper.INSTANCE.getDeliveryCompanion().getContinueToDelivery()));
              }

              String text = postalCode.getText().toString();
              // Three cases: blank text shows the empty error, at least nine characters starts a
              // lookup, and anything else shows the invalid error. For example, "01310-100" has 9
              // characters and is looked up, while "01310" has 5 and shakes the field.
              if (FormatUtils.INSTANCE.isBlank(text)) {
                  postalCodeField.showError(getString(StringRes.checkout_postal_code_text_empty));
                  postalCodeField.getContainer().startAnimation(shakeAnimation);
              } else if (text.length() >= 9) {
                  lookupPostalCode(postalCodeField.getEditText());
              } else {
                  postalCodeField.showError(getString(StringRes.checkout_postal_code_text_invalid));
                  postalCodeField.getContainer().startAnimation(shakeAnimation);
              }
          }
        });
    }

    private void setupPostalCodeInput() {
        TextView editText = postalCodeField.getEditText();
        // The 9-character cap matches the length of the "#####-###" mask, and the key listener
        // accepts only digits and a hyphen, so the check for 9 or more in setupSearchClick is met
        // only by a full-length entry.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));

        postalCodeField.setMask("#####-###");
        postalCodeField.addFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's own validation is run again on every text change; the other two
                // listener methods are left empty.
                postalCodeField.validate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Keeps the EditText so the entered code can be read again when the successful result is
     * stored in the checkout state.
     */
    private class RecalcCallback implements ResponseCallback<OfferCommerceRecalcDTO> {
        private final EditText postalCode;

        private RecalcCallback(EditText postalCode) {
            this.postalCode = postalCode;
        }

        @Override
        public void onFailure(HttpException error) {
            // The response can arrive after the fragment is detached; getString would then throw
            // IllegalStateException, so the callback returns early.
            if (!isAdded()) return;

            progressBar.setVisibility(View.GONE);
            Toast.makeText(hostActivity, getString(StringRes.server_issue), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoading() {
            // Shows the spinner while the request runs; both onFailure and handleRecalc hide it
            // again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(OfferCommerceRecalcDTO response) {
            handleRecalc(response);
        }

        public void handleRecalc(OfferCommerceRecalcDTO docDto) {
            if (!isAdded()) return;

            progressBar.setVisibility(View.GONE);

            // A null quote, a null estimates list and an empty list are handled alike: the field
            // shows the "zip not accepted" error and the user stays on this screen.
            LightShippingQuoteDTO quote = docDto.getQuote();
            List<LightShippingEstimateDTO> estimateIds = null;
            if (quote != null) {
                estimateIds = quote.getEstimates();
            }

            CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();

            if (estimateIds == null || estimateIds.isEmpty()) {
                postalCodeField.showError(getString(StringRes.checkout_offer_zip_not_accepted));
                return;
            }

            PartialAddressDTO shippingAddressDto = quote.getPartialAddress();
            // With estimates but no partial address, the method returns without an error message;
            // the spinner is already hidden and no navigation happens.
            if (shippingAddressDto == null) return;

            // The existing commerce info is reused when present, so only its estimates are
            // replaced. A new one is created only when the state has none, and the state is saved
            // before navigating.
            if (redirectType == RedirectTarget.REDIRECT_SHIPPING.ordinal()) {
                CheckoutState checkoutDto = ((CheckoutActivity) getActivity()).getCheckoutDto();
                checkoutDto.setDocument(postalCode.getText().toString());
                checkoutDto.setPartialBillingAddress(shippingAddressDto);

                CheckoutCommerceInfoDTO existingCommerceInfo;
                if (checkoutDto.getCommerceInfo() != null) {
                    existingCommerceInfo = checkoutDto.getCommerceInfo();
                } else {
                    existingCommerceInfo = new CheckoutCommerceInfoDTO();
                }
                existingCommerceInfo.setEstimates(estimateIds);
                checkoutDto.setCommerceInfo(existingCommerceInfo);
                checkoutActivity.saveCheckoutDto(checkoutDto);

                // This screen is popped first, then the address form is added under TAG.
                checkoutActivity.popCheckoutFragment();
                checkoutActivity.addCheckoutFragment(TAG, new AddressFormFragment());
            } else if (redirectType == RedirectTarget.REDIRECT_BILLING.ordinal()) {
                CheckoutState checkoutDto = ((CheckoutActivity) getActivity()).getCheckoutDto();
                // Stores the entered code through FormatUtils.digitsOnly together with the
                // returned partial address, then swaps this screen for the billing form.
                checkoutDto.setInstallmentId(FormatUtils.INSTANCE.digitsOnly(postalCode.getText().toString()));
                checkoutDto.setPartialShippingAddress(shippingAddressDto);
                checkoutActivity.saveCheckoutDto(checkoutDto);

                checkoutActivity.popCheckoutFragment();
                checkoutActivity.addCheckoutFragment(TAG, new BillingAddressFragment());
            }
        }
    }

    private void lookupPostalCode(EditText postalCode) {
        // Prevent search while loading
        if (NetworkUtils.INSTANCE.isInstanceActive(requestInstance)) return;

        ViewHelper.INSTANCE.hideKeyboard(getActivity());
        String text = postalCode.getText().toString();
        // Only the hyphen is removed before sending; for example, "01310-100" becomes "01310100".
        String unmasked = text.replace("-", "");

        OfferCommerceRequestDTO requestDTO = new OfferCommerceRequestDTO();
        // Dereferences reserveDto, so this needs arguments that include "checkout.reserve".
        requestDTO.setOfferId(reserveDto.getOfferId());
        requestDTO.setZipCode(unmasked);
        requestDTO.setAmount(reserveDto.getAmount());

        ResponseCallback<OfferCommerceRecalcDTO> requestCallback = new RecalcCallback(postalCode);
        // The handle is kept so later taps and onStop can see whether this request is still
        // active.
        requestInstance = OfferAPI.INSTANCE.recalcCommerce(requestDTO, requestCallback);
    }
}
