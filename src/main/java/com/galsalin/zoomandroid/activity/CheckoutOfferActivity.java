/*
 * Shows the offer page by hosting a single CheckoutOfferFragment. The original offer, the original
 * category name and the offer-activity value are copied from the intent extras into the fragment's
 * arguments.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.fragment.CheckoutOfferFragment;

public class CheckoutOfferActivity extends BaseNavigationDrawerActivity {

	private static final String TAG = CheckoutOfferActivity.class
			.getSimpleName();

	@Override
	public String getScreenName() {
		return "OfferPage";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideSearchItem();
		refreshDrawer();

		setToolbarTitle(getString(R.string.buy_at_zoom));

	}

	@Override
	public int getNavigationItemId() {
		return 0;
	}

	@Override
	protected Fragment createFragment() {

		// When the offer-activity extra is missing, an error toast is shown and finish is called.
		// finish only requests closing, so the fragment below is still built and returned.
		if (getIntent() == null
				|| !getIntent().hasExtra(
						"com.galsalin.zoomandroid.activity.checkout.offer.activity")) {
			Toast.makeText(this, "Ops! rolou um problema. Tenta de novo ?",
					Toast.LENGTH_LONG).show();
			finish();
		}

		Fragment f = new CheckoutOfferFragment();
		Bundle args = new Bundle();
		args.putSerializable(
				"com.galsalin.zoomandroid.activity.checkout.original.offer",
				(getIntent()
						.getSerializableExtra("com.galsalin.zoomandroid.activity.checkout.original.offer")));
		args.putString(
				"com.galsalin.zoomandroid.activity.checkout.original.cat.name",
				(getIntent()
						.getStringExtra("com.galsalin.zoomandroid.activity.checkout.original.cat.name")));
		args.putSerializable(
				"com.galsalin.zoomandroid.activity.checkout.offer.activity",
				(getIntent()
						.getSerializableExtra("com.galsalin.zoomandroid.activity.checkout.offer.activity")));

		f.setArguments(args);

		return f;
	}

	@Override
	public boolean isNavigationDrawerEnabled() {
		return true;
	}

	@Override
	public void finish() {

		super.finish();
	}

}
