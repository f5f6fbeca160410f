/*
 * Runs the checkout flow as a stack of fragments in R.id.container, starting with an overview
 * fragment for logged-in users or a sign-in fragment otherwise. Checkout state is a
 * CheckoutHelperDTO kept as the "checkout_dto" extra of the activity's own intent:
 * getCheckoutHelper reads it, and saveCheckoutHelper writes it back. Updates therefore follow a
 * read, modify, save order. On first launch the helper is built from separate intent extras, and
 * after recreation it comes from the saved instance state. Back navigation pops fragments while
 * the back stack has entries and otherwise goes through cancelPurchase.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.CheckoutOfferDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.dialog.CheckoutCancelPurchase;
import com.galsalin.zoomandroid.fragment.CheckoutOverviewFragment;
import com.galsalin.zoomandroid.fragment.CheckoutSignInFragment;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.PurchaseType;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class CheckoutActivity extends BaseNavigationDrawerActivity {

	private static final String TAG = CheckoutActivity.class.getSimpleName();

	/**
	 * Turns the up arrow and the home button on or off together, and does nothing when there is no
	 * support action bar.
	 */
	private void setHomeUpEnabled(Boolean isEnabled) {
		ActionBar bar;

		bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(isEnabled);
			bar.setHomeButtonEnabled(isEnabled);
		}
	}

	@Override
	public String getScreenName() {
		return "Checkout";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {

			// Reads the helper that onSaveInstanceState stored under this key and writes it into
			// the intent extra, where getCheckoutHelper looks for it.
			if (savedInstanceState
					.containsKey("com.galsalin.zoomandroid.activity.checkout.activity.instance.state")) {
				saveCheckoutHelper((CheckoutHelperDTO) savedInstanceState
						.get("com.galsalin.zoomandroid.activity.checkout.activity.instance.state"));
			}

		} else {
			// First launch: builds a new helper from the individual checkout extras.
			loadCheckoutFromIntent();
		}

		hideSearchItem();
		refreshDrawer();

		setToolbarTitle(getString(R.string.checkout_menu_order));

		getSupportFragmentManager()
				.addOnBackStackChangedListener(
						new FragmentManager.OnBackStackChangedListener() {
							@Override
							public void onBackStackChanged() {
								// Each back stack change re-enables up and rebuilds the menu, so
								// the cancel item's visibility follows the new top fragment. Up is
								// switched off again when that top fragment is the overview.
								setHomeUpEnabled(true);
								supportInvalidateOptionsMenu();
								if (getCurrentFragment() instanceof CheckoutOverviewFragment) {
									setHomeUpEnabled(false);
								}
							}
						});

		// At creation the back stack is empty, so the root fragment shows no up arrow.
		setHomeUpEnabled(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cancel, menu);

		// The cancel item uses a custom action view. Clicks on a custom action view do not reach
		// onOptionsItemSelected, so they are handled by the listener set below.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.toolbar_menu_cancel, null);
		MenuItem itemCanel = menu.findItem(R.id.action_cancel);
		MenuItemCompat.setActionView(itemCanel, v);

		View title = MenuItemCompat.getActionView(itemCanel);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelPurchase();
			}
		});

		// Cancel shows only while the top fragment is the overview or the sign-in fragment, and is
		// hidden for any other pushed fragment.
		if (getCurrentFragment() instanceof CheckoutOverviewFragment) {
			menu.findItem(R.id.action_cancel).setVisible(true);
		} else if (getCurrentFragment() instanceof CheckoutSignInFragment) {
			menu.findItem(R.id.action_cancel).setVisible(true);
		} else {
			menu.findItem(R.id.action_cancel).setVisible(false);
		}

		return true;
	}

	@Override
	protected Fragment createFragment() {

		Fragment fragment;

		// Logged-in users get an analytics event and the overview fragment. Other users get the
		// sign-in fragment, with the sign-in flag set in its arguments. A fragment already
		// registered under the tag is reused, and arguments are set only on a new instance.
		if (CollectionUtils.isUserLoggedIn(this) == true) {
			AnalyticsTracker.sendEventWithDimension(
					this,
					getString(R.string.ga_zoom_base_category, "Checkout"),
					"Checkout",
					"Checkout",
					null,
					PurchaseType.MKP_PURCHASE_TYPE,
					getString(R.string.ga_zoom_checkout_purchase_type_one_click_buy));

			fragment = getSupportFragmentManager().findFragmentByTag(CheckoutOverviewFragment.TAG);
			if (fragment == null) {
				fragment = new CheckoutOverviewFragment();
				Bundle args = new Bundle();
				args.putString("com.galsalin.zoomandroid.fragment.tag", CheckoutOverviewFragment.TAG);
				((CheckoutOverviewFragment)fragment).setArguments(args);
			}
		} else {
			fragment = getSupportFragmentManager().findFragmentByTag(CheckoutSignInFragment.TAG);
			if (fragment == null) {
				fragment = new CheckoutSignInFragment();
				Bundle args = new Bundle();
				args.putString("com.galsalin.zoomandroid.fragment.tag", CheckoutSignInFragment.TAG);
				args.putBoolean("com.galsalin.zoomandroid.checkout.sigin", true);

				((CheckoutSignInFragment)fragment).setArguments(args);
			}
		}

		return fragment;

	}

	/**
	 * Clear addToBackStack
	 */
	public void clearBackStack() {
		// popBackStack is asynchronous, so the entry count does not drop during the loop. With 3
		// entries, three pops are queued.
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
			fm.popBackStack();
		}
	}

	/**
	 * Pops the top fragment of the back stack
	 */
	public void popFragment() {
		try {
			// Drops the last entry of the helper's fragment stack list before popping immediately.
			// Any exception, including a failed pop, is swallowed.
			CheckoutHelperDTO dto = getCheckoutHelper();
			if (dto.getFragmentStack().size() > 0) {
				dto.getFragmentStack().remove(dto.getFragmentStack().size() - 1);
			}
			getSupportFragmentManager().popBackStackImmediate();

		} catch (Exception e) {
		}
	}

	public Fragment getCurrentFragment() {
		Fragment f = null;
		// With an empty back stack this returns whatever is in the container. Otherwise it looks
		// up the fragment by the top entry's name, which pushFragment and addFragment set equal to
		// the fragment tag.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			f = getSupportFragmentManager().findFragmentById(R.id.container);
		} else {
			String tag = getSupportFragmentManager()
					.getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
			f = getSupportFragmentManager().findFragmentByTag(tag);
		}

		return f;
	}

	public void pushFragment(String newTag, Fragment newFragment) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.checkout_slide_in_right,
				R.anim.checkout_slide_out_right, R.anim.checkout_slide_in_right,
				R.anim.checkout_slide_out_right);

		// Adds on top of the current fragment rather than replacing it, and records a back stack
		// entry named by the tag. commitAllowingStateLoss lets this run after state is saved, but
		// the transaction can be lost if the activity is then restored.
		ft.add(R.id.container, newFragment, newTag).addToBackStack(newTag);
		ft.commitAllowingStateLoss();
	}
	
	public void replaceFragment(String newTag, Fragment newFragment) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.checkout_slide_in_right,
				R.anim.checkout_slide_out_right, R.anim.checkout_slide_in_right,
				R.anim.checkout_slide_out_right);

		// Swaps the container's fragment without a back stack entry, so back does not return to
		// the replaced fragment.
		ft.replace(R.id.container, newFragment, newTag);
		ft.commitAllowingStateLoss();
	}

	public void addFragment(String newTag, Fragment newFragment, @AnimRes int in, @AnimRes int out) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Works like pushFragment, but the caller supplies the enter and exit animations, which
		// are also used for the pop.
		ft.setCustomAnimations(in, out, in, out);
		ft.add(R.id.container, newFragment, newTag).addToBackStack(newTag);
		ft.commitAllowingStateLoss();
	}

	public void cancelPurchase() {

		try {
			CheckoutHelperDTO dto = getCheckoutHelper();
			// The cancel dialog needs the stock reservation id and the offer id, so it is shown
			// only when both the offer and commerce info are present. Otherwise the activity just
			// finishes. Any exception falls back to the default back behaviour.
			if (dto.getOfferDTO() != null && dto.getCommerceInfoDTO() != null) {

				AnalyticsTracker.sendEvent(
						this,
						getString(R.string.ga_zoom_base_category, "Checkout"),
						getString(R.string.ga_zoom_checkout_cancel_order_action),
						getString(R.string.ga_zoom_checkout_cancel_order_label),
						null);

				CheckoutCancelPurchase fr = new CheckoutCancelPurchase();
				fr.showCancelDialog(getSupportFragmentManager(), dto
						.getCommerceInfoDTO().getStockReservationId(), dto
						.getOfferDTO().getOfferId());

			} else {
				finish();
			}
		} catch (Exception e) {
			super.onBackPressed();
		}
	}

	@Override
	public int getNavigationItemId() {
		return 0;
	}

	@Override
	public boolean isNavigationDrawerEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		try {
			if (getSupportFragmentManager() != null && getSupportFragmentManager()
					.getBackStackEntryCount() >= 1) {
				popFragment();
			} else {
				cancelPurchase();
			}

			ViewUtils.hideKeyboard(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

		} catch (Exception e) {
			super.onBackPressed();
		}

	}

	public void updateCheckoutInfo(CheckoutCommerceInfoDTO commerce,
			DoReserveDTO reserve) {

		// Replaces only the commerce and reserve parts and keeps everything else in the stored
		// helper.
		CheckoutHelperDTO dto = getCheckoutHelper();
		dto.setCommerceInfoDTO(commerce);
		dto.setDoReserveDTO(reserve);

		saveCheckoutHelper(dto);
	}

	public CheckoutHelperDTO getCheckoutHelper() {

		CheckoutHelperDTO dto = null;

		// Returns a new, empty helper when no extra has been saved yet.
		if (getIntent().hasExtra("checkout_dto")) {
			dto = (CheckoutHelperDTO) getIntent().getSerializableExtra(
					"checkout_dto");
		} else {
			dto = new CheckoutHelperDTO();
		}

		return dto;

	}

	public void saveCheckoutHelper(CheckoutHelperDTO dto) {
		getIntent().putExtra("checkout_dto", dto);
	}

	public void keepOfferOnly() {

		// Replaces the stored helper with one that holds only the offer. Reserve, summary,
		// commerce info, lead uuid and the fragment stack are all dropped.
		CheckoutHelperDTO dto = getCheckoutHelper();

		CheckoutHelperDTO dtoNew = new CheckoutHelperDTO();
		dtoNew.setOfferDTO(dto.getOfferDTO());

		saveCheckoutHelper(dtoNew);
	}

	public void loadCheckoutFromIntent() {

		CheckoutOfferDTO dto = null;
		DoReserveDTO reserveDTO = null;
		SummaryUserInfoDTO sumarryUserInfoDTO = null;

		String leadUuid = null;
		CheckoutCommerceInfoDTO commerceInfoDTO = null;

		// Each key that is absent, or a missing intent or extras bundle, leaves the matching
		// helper field null.
		if (getIntent() != null) {
			Bundle args = getIntent().getExtras();
			if (args != null) {

				if (args.containsKey("checkout_reserve")) {
					reserveDTO = (DoReserveDTO) args
							.getSerializable("checkout_reserve");
				}

				if (args.containsKey("checkout_offer")) {
					dto = (CheckoutOfferDTO) getIntent().getExtras()
							.getSerializable("checkout_offer");
				}

				if (args.containsKey("checkout_summary")) {
					sumarryUserInfoDTO = (SummaryUserInfoDTO) getIntent()
							.getExtras().getSerializable("checkout_summary");
				}

				if (args.containsKey("checkout_commerce")) {
					commerceInfoDTO = (CheckoutCommerceInfoDTO) getIntent()
							.getExtras().getSerializable("checkout_commerce");
				}

				if (args.containsKey("checkout_lead_uuid")) {
					leadUuid = args.getString("checkout_lead_uuid");
				}

			}
		}

		CheckoutHelperDTO newDto = new CheckoutHelperDTO();
		newDto.setDoReserveDTO(reserveDTO);
		newDto.setOfferDTO(dto);
		newDto.setSummaryUserInfoDTO(sumarryUserInfoDTO);
		newDto.setCommerceInfoDTO(commerceInfoDTO);
		newDto.setLeadUuid(leadUuid);
		saveCheckoutHelper(newDto);

	}

	/**
	 * Persist data when activity is destroyed
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current helper under the key that onCreate checks when it is recreated.
		outState.putSerializable(
				"com.galsalin.zoomandroid.activity.checkout.activity.instance.state",
				getCheckoutHelper());
		super.onSaveInstanceState(outState);
	}

}
