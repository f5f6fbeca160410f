/*
 * Lets the user type a postal code during checkout, then asks a shipping quote service in the
 * background whether the reserved offer can ship there. newInstance packs the redirect choice and
 * the reserve and commerce info into the fragment arguments, and onCreateView copies them back
 * into fields that searchZipCode reads to build the quote request. When the quote has estimates
 * and a partial address, the result is written into the activity's checkout helper and this screen
 * is replaced by the shipping or billing address screen, chosen by redirectId. A failed or empty
 * quote shows a toast, and an empty estimate list marks the input as not accepted.
 */
package com.galsalin.zoomandroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.PartialAddressDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.ShippingApiEstimateDTO;
import com.galsalin.api.application.checkout.dto.ShippingApiQuoteDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.ShippingApiItemDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.converter.EstimateConverter;
import com.galsalin.zoomandroid.dialog.UserChallenge;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.task.ClearCheckoutTask;
import com.galsalin.zoomandroid.task.OnTaskFinishedListener;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.ShippingQuoteService;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.List;

public class CheckoutZipCodeFragment extends Fragment {

	/**
	 * Also used as the tag handed to pushFragment when the next address screen is pushed.
	 */
	static final String TAG = CheckoutZipCodeFragment.class.getSimpleName();
	
	// --------------------------------------------------
    // Properties
	// -------------------------------------------------- 
	
	InputField inputField;
	/**
	 * Holds a ZipCodeRedirect ordinal, not the enum, and every check compares against ordinal()
	 * values; it stays at shipping unless onCreateView finds the redirect key in the arguments.
	 */
	int redirectId = ZipCodeRedirect.REDIRECT_SHIPPING.ordinal();
	/**
	 * Filled in onCreateView from the arguments; searchZipCode takes the offer id, price and
	 * amount from here.
	 */
	DoReserveDTO reserve;
	/**
	 * Filled in onCreateView; searchZipCode reads the merchant id through its offer info.
	 */
	CheckoutCommerceInfoDTO commerceInfo;
	
	// --------------------------------------------------
    // Static
	// -------------------------------------------------- 
	
	public static CheckoutZipCodeFragment newInstance(final ZipCodeRedirect redirect, final CheckoutHelperDTO checkoutHelper ) {
		final Bundle args = new Bundle();
		// The redirect travels as its ordinal, so these keys and the ordinal comparison in
		// onCreateView must stay in step with the ZipCodeRedirect constant order.
		args.putInt("checkout.redirect.id", redirect.ordinal());
		args.putSerializable("checkout.reserve", checkoutHelper.getDoReserveDTO());
		args.putSerializable("checkout.commerce.info", checkoutHelper.getCommerceInfoDTO());
		
		final CheckoutZipCodeFragment fragment = new CheckoutZipCodeFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	// --------------------------------------------------
    // Help (non-UI)
	// -------------------------------------------------- 
	@SuppressWarnings("unchecked")
	final void searchZipCode(final EditText zipCodeEditText) {
		
		ViewUtils.hideKeyboard(getContext(), zipCodeEditText);
		// Strips the mask hyphen, so a typed "01310-100" is sent to the service as "01310100".
		final String s = zipCodeEditText.getText().toString().replace("-", "");
		
		new ActivityAsyncTask<Void, Void, ShippingApiQuoteDTO>(getActivity(), true) {
			
			@Override
			protected ShippingApiQuoteDTO runInBackground(Void... params) {
				
				ShippingApiItemDTO itemDTO = new ShippingApiItemDTO();
				itemDTO.setOfferId(reserve.getOfferId());
				itemDTO.setPrice(reserve.getOfferPrice());
				itemDTO.setAmount(reserve.getAmount());
				itemDTO.setMerchantId(commerceInfo.getOfferInfo().getMerchantInfo().getId());
				
				final ActivityStateHelper stateHelper = new ActivityStateHelper(hostActivity);
				final ShippingQuoteService cepSearch = ShippingQuoteService.getInstance();
				
				// Runs off the main thread; the quote comes back to onResult, together with the
				// task's error field.
				return cepSearch.getShippingQuote(itemDTO, s, stateHelper, hostActivity);
			}
			
			@Override
			protected void onResult(ShippingApiQuoteDTO result) {
				ViewUtils.dismissProgress(progressDialog);
				
				// A recorded error, a fragment no longer attached (getString and getActivity need
				// an attached fragment), or a null quote all end in the same generic server toast.
				if(error != null || !isAdded() || result == null) {
					
					Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
					
				} else {
					final CheckoutActivity activity = (CheckoutActivity) getActivity();
					final List<ShippingApiEstimateDTO> estimateDTOList = result.getEstimates();
					// No estimates means the service does not ship to this code, so the field
					// shows an inline error and the user stays on this screen.
					if (estimateDTOList == null || estimateDTOList.isEmpty() ) {
						
						inputField.setError(getString(R.string.checkout_offer_zip_not_accepted));
						
					} else {
						
						PartialAddressDTO partialAddressDTO = result.getPartialAddress();
						
						// Estimates without a partial address are treated as a server problem;
						// with an address but a redirectId matching neither branch, nothing
						// happens.
						if (partialAddressDTO != null) {
							
							//save user informed zip code, sinalize to next steps that we already have it 
							if(redirectId == ZipCodeRedirect.REDIRECT_SHIPPING.ordinal()) {
								
								final CheckoutHelperDTO checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
								// The shipping code is stored as typed, hyphen included, while the
								// billing branch stores it through StringUtils.normalize.
								checkoutHelper.setUserTypedCEP(zipCodeEditText.getText().toString());
								checkoutHelper.setPartialAddressDTO(partialAddressDTO);
								CheckoutCommerceInfoDTO commerceInfoDTO;
								// Reuses the helper's existing commerce info so its other fields
								// survive; only the estimates are replaced by the converted list.
								if(checkoutHelper.getCommerceInfoDTO() != null) {
									commerceInfoDTO = checkoutHelper.getCommerceInfoDTO();
								} else {
									commerceInfoDTO = new CheckoutCommerceInfoDTO();
								}
								
								commerceInfoDTO.setEstimates(EstimateConverter.convert(result.getEstimates()));
								checkoutHelper.setCommerceInfoDTO(commerceInfoDTO);
								
								// Saves the updated helper on the activity, pops this fragment and
								// then pushes the shipping address screen.
								activity.saveCheckoutHelper(checkoutHelper);
								activity.popFragment();
								activity.pushFragment(TAG, new CheckoutShippingAddressFragment());
								
							} else if(redirectId == ZipCodeRedirect.REDIRECT_BILLING.ordinal()) {
								
								final CheckoutHelperDTO checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
								// Billing keeps its own code and partial address fields, leaving
								// the shipping ones in the helper untouched.
								checkoutHelper.setUserTypedBillingCEP(StringUtils.normalize(zipCodeEditText.getText().toString()));
								checkoutHelper.setBillingPartialAddressDTO(partialAddressDTO);
								
								activity.saveCheckoutHelper(checkoutHelper);
								activity.popFragment();
								activity.pushFragment(TAG, new CheckoutBillingAddressFragment());
								
							}
							
							
						} else {
							
							Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
							
						}
					}
				}
			}
		}.execute();
	}
	
	// --------------------------------------------------
    // Help (UI)
	// -------------------------------------------------- 
	
	private void configureZipInput(final InputField inputField, final LinearLayout layout) {
		
		final EditText zipCode = inputField.getEditText();
		
		// Nine characters fit the masked form "#####-###", eight digits plus the hyphen.
		zipCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
		
		inputField.setListener(new FormFieldListener() {
			@Override
			public void afterTextChanged(Editable s) {
				// The mask is reapplied after every edit, so the hyphen is inserted while typing.
				ViewUtils.applyMask("#####-###", zipCode);
			}

			@Override
			public void onFocusChange(View view, boolean hasFocus) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any keystroke clears a previous empty, invalid or not-accepted error.
				inputField.clearError();
			}
		});
	}

	private void configureSearchClick(final InputField inputField, final LinearLayout layout) {
		final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_horizontal);
		final EditText zipCode= inputField.getEditText();
		
		// The whole search layout acts as the search button.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String zipCodeValue = zipCode.getText().toString(); 
				// Empty input gets the empty error and a shake; with the 9-character filter, a
				// length of 9 means a complete masked code and starts the search; a partial one
				// such as "01310-10" (8 chars) gets the invalid error and a shake.
				if (StringUtils.isEmpty(zipCodeValue)) {
					inputField.setError(getString(R.string.checkout_postal_code_text_empty));
					inputField.getInputView().startAnimation(animation);
				} else if (zipCodeValue.length() >= 9) {
					searchZipCode(inputField.getEditText());
				} else {
					inputField.setError(getString(R.string.checkout_postal_code_text_invalid));
					inputField.getInputView().startAnimation(animation);
				}
			}
			
		});
		
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Assumes the host is CheckoutActivity, as the cast shows.
		final CheckoutHelperDTO checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
		if (checkoutHelper != null && checkoutHelper.getSummaryUserInfoDTO() != null) {
			final SummaryUserInfoDTO userInfoDTO = checkoutHelper.getSummaryUserInfoDTO();
			if (CollectionUtils.isLoggedIn(getContext())) {
				// The "all" action is only added for a logged-in user with more than one saved
				// address, and only when choosing a shipping address.
				if (userInfoDTO.getAddressCount() > 1 && redirectId == ZipCodeRedirect.REDIRECT_SHIPPING.ordinal()) {
					inflater.inflate(R.menu.all, menu);
					LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = mInflater.inflate(R.layout.toolbar_menu_all, null);
					
			        MenuItem item = menu.findItem(R.id.action_checkout_all);
			        item = MenuItemCompat.setActionView(item, view);

			        View v = MenuItemCompat.getActionView(item);
			        v.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {
			            	// Tapping the action runs ClearCheckoutTask with a UserChallenge and
			            	// pops this fragment once the task reports it has finished.
			            	UserChallenge userChallenge = new UserChallenge();
			        		ClearCheckoutTask task = new ClearCheckoutTask(getActivity(), userChallenge, new OnTaskFinishedListener() {
								
								@Override
								public void onFinished() {
									((CheckoutActivity) getActivity()).popFragment();
								}
							});
			        		
			        		task.execute();
			            }
			        });
			        
				}
			} 
		}
    	super.onCreateOptionsMenu(menu, inflater);
    }
	
	// --------------------------------------------------
    // Android Lifecycle
	// -------------------------------------------------- 
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_checkout_address_zip_code,container, false);
        
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.checkout_postal_code_search);
        final View viewInputZipCode = (View) view.findViewById(R.id.checkout_postal_code_input);
        // Builds the input wrapper around the included view; every later setup step works through
        // this field.
        inputField = new InputField(viewInputZipCode, getString(R.string.checkout_postal_code_text_hint), 2);
        inputField.setRequired(true);
        inputField.setLabel(getString(R.string.checkout_postal_code_text_label));
        inputField.getEditText().requestFocus();
        
        configureZipInput(inputField, layout);
        configureSearchClick(inputField, layout);
        inputField.getEditText().requestFocus();
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        ((BaseNavigationDrawerActivity)getActivity()).setToolbarTitle(getString(R.string.checkout_address_details_title));
        
        Bundle args = getArguments();
        // When the redirect key is present, the payment-address screen name is tracked whatever
        // its value, and the billing title replaces the one set above only for the billing
        // redirect; without the key, shipping and the address screen name are used.
        if (args != null && args.containsKey("checkout.redirect.id")) {
        	redirectId = args.getInt("checkout.redirect.id");
        	if(redirectId == ZipCodeRedirect.REDIRECT_BILLING.ordinal()){
            	((BaseNavigationDrawerActivity)getActivity()).setToolbarTitle(getString(R.string.checkout_billing_address_title));
        	}
        	AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_payment_address_cep), getActivity());
        } else {
        	redirectId = ZipCodeRedirect.REDIRECT_SHIPPING.ordinal();
        	AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_address_cep), getActivity());
        }
        
        // A missing key leaves reserve null, and searchZipCode dereferences it when it builds the
        // request.
        if(args != null && args.containsKey("checkout.reserve")) {
        	reserve = (DoReserveDTO) args.getSerializable("checkout.reserve");
        }
        
        // Same for commerceInfo, which searchZipCode needs for the merchant id.
        if(args != null && args.containsKey("checkout.commerce.info")) {
        	commerceInfo = (CheckoutCommerceInfoDTO) args.getSerializable("checkout.commerce.info");
        }
        
        return view;
    }
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    
	    // The Handler is created on the main thread, so the runnable runs there too.
	    final Handler handler = new Handler();
	    final Runnable runnable = new Runnable() {
	        @Override
	        public void run() {
	            ViewUtils.showKeyboard(getContext(), inputField.getEditText());
	        }
	        
	    };
	    
	    // Shows the keyboard on the zip field 200 ms after the view is created, not immediately.
	    handler.postDelayed(runnable, 200);
	}
	
}
