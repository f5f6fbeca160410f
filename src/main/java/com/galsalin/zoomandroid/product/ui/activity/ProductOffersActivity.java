/*
 * Hosts a ProductOffersFragment under a fixed "Todas as ofertas" title, with the toolbar options
 * menu always empty.
 */
package com.galsalin.zoomandroid.product.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.product.ui.fragment.ProductOffersFragment;

public final class ProductOffersActivity extends BaseNavigationDrawerActivity {

	@Override
	public int getCurrentSelectedPosition() {
		return 0;
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("Todas as ofertas");
	}

	/**
	 * Clearing the menu and returning true leaves the toolbar with no action items, including any
	 * the superclass might add.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null)
			menu.clear();

		return true;
	}

	@Override
	protected ProductOffersFragment createContentFragment() {
		return new ProductOffersFragment();
	}
	
	@Override
	public String getCategoryName() {
		return "ProdOfferView_B";
	}
}
