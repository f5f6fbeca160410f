/*
 * Opens a price history screen that hosts a single PriceHistoryFragment and hands that fragment's
 * result back to whoever launched it. The static starters put the product's price, name and id
 * into intent extras, plus a chart object when one is available, and start the screen for a result
 * with request code 3021. createContentFragment keeps the fragment instance it creates, and
 * finish() later reads the result intent from that same instance.
 */
package com.galsalin.zoomandroid.pricehistory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.pricehistory.ui.fragment.PriceHistoryFragment;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartsDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

public class PriceHistoryActivity extends BaseNavigationDrawerActivity {
	
	private PriceHistoryFragment priceHistoryFragment;

	/**
	 * Reads price, name and id from the product and delegates to startWithChart, so the product
	 * must be non-null.
	 */
	public static void startWithProduct(Activity activity, boolean priceAlertMode, ProductApiDTO product, PriceHistoryChartsDTO priceHistoryChartsDTO) {
		PriceHistoryActivity.startWithChart(activity, priceAlertMode, product.getPrice(), product.getName(), product.getId(), priceHistoryChartsDTO);
	}
	
	/**
	 * The caller's onActivityResult receives the fragment's result under request code 3021.
	 */
	public static void startWithChart(Activity activity, boolean priceAlertMode, Double price, String prodName, int prodId, PriceHistoryChartsDTO priceHistoryDTO) {
		Intent priceChartIntent = new Intent(activity, PriceHistoryActivity.class);
		priceChartIntent.putExtra("priceHistory", priceHistoryDTO);
		priceChartIntent.putExtra("prodPrice", price);
		priceChartIntent.putExtra("prodName", prodName);
		priceChartIntent.putExtra("prodId", prodId);
		priceChartIntent.putExtra("priceAlertMode", priceAlertMode);
		activity.startActivityForResult(priceChartIntent, 3021);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Same launch as startWithChart but without the "priceHistory" extra, and the price is passed
	 * as a primitive double.
	 */
	public static void startWithPrice(Activity activity, boolean priceAlertMode, int prodId, double price, String prodName) {
		Intent intent = new Intent(activity, PriceHistoryActivity.class);
		intent.putExtra("priceAlertMode", priceAlertMode);
		intent.putExtra("prodId", prodId);
		intent.putExtra("prodPrice", price);
		intent.putExtra("prodName", prodName);

		activity.startActivityForResult(intent, 3021);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public int getCurrentSelectedPosition() {
		return 0;
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}
	
	/**
	 * setResult has to run before super.finish() or the result is not delivered; if the fragment
	 * was never created, no result is set here.
	 */
	@Override
	public void finish() {
		if(priceHistoryFragment != null){
			setResult(RESULT_OK, priceHistoryFragment.getResultIntent());
		}
		super.finish();
		// Called after super.finish() so this slide-out replaces the default exit animation.
		overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetDrawer();
		hideSearchItem();

		setActionBarTitle("");
	}

	/**
	 * Returns the cached instance on repeated calls, so finish() reads its result from the
	 * fragment that is actually on screen.
	 */
	@Override
	protected Fragment createContentFragment() {
		if (priceHistoryFragment != null) return priceHistoryFragment;
		priceHistoryFragment = new PriceHistoryFragment();
		return priceHistoryFragment;
	}
	
	@Override
	public String getCategoryName() {
		return "PriceHistory";
	}
}
