/*
 * Hosts the checkout fragment for a single offer. There are two entry points. buildOfferIntent
 * enqueues lead tracking and returns an intent carrying an OfferCommerceInfoDTO, and
 * startOfferCheckout launches the screen directly with an OfferApiDTO and an optional product.
 * createContentFragment copies whichever offer extra arrived, plus the product and lead URL, into
 * the fragment's arguments. The lead-source name travels alongside in the intent when one is
 * given.
 */
package com.galsalin.zoomandroid.offerpage.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galsalin.checkout.module.lifecycle.CheckoutLifecycle;
import com.galsalin.entities.enums.LeadSourceCaller;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.lead.services.LeadTrackerMkpService;
import com.galsalin.zoomandroid.offer.checkout.fragment.CheckoutOfferFragment;
import com.galsalin.zoomandroid.util.LeadDispatcher;
import com.galsalin.zoomandroid.util.OfferMapper;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

public class CheckoutOfferActivity extends BaseNavigationDrawerActivity {

	/**
	 * Builds the {@link Intent} to start this Activity and Tracks the Lead.
	 *
	 * @param activity
	 *         the calling activity.
	 * @param offerCommerceInfoDTO
	 *         the Offer infos to show
	 * @param leadCaller
	 *         a {@link LeadSourceCaller} to compute the correct lead url
	 *
	 * @return the built {@link Intent}
	 */
	public static Intent buildOfferIntent(Activity activity, OfferCommerceInfoDTO offerCommerceInfoDTO, String zoomUrl,
	                                      LeadSourceCaller leadCaller) {
		// The lead URL is built from the caller and zoomUrl. It goes into the intent as is, while
		// the tracking service receives the URL stored on the mapped OfferApiDTO.
		String leadUrl = LeadDispatcher.buildLeadUrl(leadCaller, zoomUrl);
		OfferApiDTO offerApiDTO = OfferMapper.toOfferApi(offerCommerceInfoDTO, leadUrl);
		Intent leadService = new Intent(activity, LeadTrackerMkpService.class);
		String url = offerApiDTO.getLeadUrl();
		leadService.putExtra("zoomandroid.services.lead.url", url);
		leadService.putExtra("zoomandroid.services.lead.offer", offerApiDTO);
		// Tracking is queued here while the intent is being built, so it happens even if the
		// caller never starts the activity.
		LeadTrackerMkpService.enqueueLeadTracking(activity, leadService);
		Intent intent = new Intent(activity, CheckoutOfferActivity.class);
		intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url", leadUrl);
		intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.activity", offerCommerceInfoDTO);
		if (leadCaller != null) {
			intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", leadCaller.name());
		}
		return intent;
	}

	public static void startOfferCheckout(Activity activity, OfferApiDTO offer, ProductApiBasicDTO product,
	                                      LeadSourceCaller caller) {
		// Unlike buildOfferIntent, this derives the lead URL from the offer's own lead URL and
		// does no lead tracking.
		String zoomUrl = LeadDispatcher.buildLeadUrl(caller, offer.getLeadUrl());
		Intent intent = new Intent(activity, CheckoutOfferActivity.class);
		intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url", zoomUrl);
		// The offer goes under a different key than in buildOfferIntent, and createContentFragment
		// checks both keys.
		intent.putExtra("checkout.offer", offer);
		if (product != null) {
			intent.putExtra("product", product);
		}
		if (caller != null) {
			intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", caller.name());
		}

		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the search action and resets the drawer for this checkout screen.
		hideSearchItem();
		resetDrawer();
		setActionBarTitle(getString(R.string.buy_at_zoom));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Notifies the checkout module on every resume, not only on first creation.
		CheckoutLifecycle.onScreenResumed();
	}

	@Override
	protected Fragment createContentFragment() {
		Fragment checkoutOfferFragment = null;
		Intent dataIntent = getIntent();
		if (dataIntent != null) {
			checkoutOfferFragment = new CheckoutOfferFragment();
			Bundle args = new Bundle();
			String intentName = "com.galsalin.zoomandroid.base.activity.checkout.offer.activity";
			// The commerce-info key is checked before "checkout.offer". Whichever key is found is
			// reused in the fragment arguments, so the fragment can tell which offer type it
			// received.
			if (dataIntent.hasExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.activity")) {
				args.putSerializable(intentName, dataIntent.getSerializableExtra(intentName));
			} else {
				intentName = "checkout.offer";
				if (dataIntent.hasExtra(intentName)) {
					args.putSerializable(intentName, dataIntent.getSerializableExtra(intentName));
				} else {
					// With neither offer extra present, an error toast is shown and the activity
					// finishes.
					Toast.makeText(this, "Ops! rolou um problema. Tenta de novo ?",
							Toast.LENGTH_LONG).show();
					finish();
				}
			}

			if (dataIntent.hasExtra("product")) {
				args.putSerializable("product", dataIntent.getSerializableExtra("product"));
			}
			// The lead URL is copied even when absent, in which case it is stored as null.
			args.putString("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url",
					dataIntent.getStringExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url"));
			checkoutOfferFragment.setArguments(args);
		} else {
			finish();
		}
		return checkoutOfferFragment;
	}


	@Override
	public boolean isBackNavigationEnabled() {
		return true;
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public void finish() {
		super.finish();
		// Reverses the slide_in_right entry animation used by startOfferCheckout.
		overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
	}

	@Override
	public String getCategoryName() {
		return "OfferPage";
	}
}
