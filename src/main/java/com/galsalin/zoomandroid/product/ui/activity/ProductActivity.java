/*
 * Shows a product detail screen that hosts a ProductDetailFragment, with toolbar actions to save,
 * unsave, share and search. The static openers build an intent that carries either a serialized
 * product or only its id. The "product" extra in this activity's own intent is the shared state:
 * toggleSaved writes the updated product back into it before invalidating the menu, and
 * onCreateOptionsMenu rereads it on every rebuild, so the stored saved flag decides which save
 * icon is visible. The display mode, set through setDisplayMode, decides whether any action icons
 * appear at all. The back key goes to BackPressGuard while that guard's fragment is present and
 * active.
 */
package com.galsalin.zoomandroid.product.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galsalin.base.presentation.dialog.FeedbackDialog;
import com.galsalin.zoomabtest.LeadAB;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomabtest.RemoteConfigDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.overlay.ui.fragment.BackPressGuard;
import com.galsalin.zoomandroid.product.ui.fragment.ProductDetailFragment;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ShareHelper;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShareInfoDTO;
import zoom.common.saved.SaveCallback;
import zoom.common.saved.data.manager.ProductSaveManager;
import zoom.common.saved.notifier.SavedProductNotifier;
import toast.ToastHelper;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

public class ProductActivity extends BaseNavigationDrawerActivity {


	/**
	 * Only DISPLAY_LIKE_SHARE_SEARCH shows actions in onCreateOptionsMenu; any other mode falls to
	 * the default branch, which hides every item.
	 */
	public enum DisplayMode {DISPLAY_NONE, DISPLAY_ORDER_OFFERS, DISPLAY_LIKE_SHARE_SEARCH}


	private ProductApiBasicDTO product;
	/**
	 * Alpha applied to the four toolbar icons; 255 leaves them fully opaque. Being static, the
	 * value is shared by all instances.
	 */
	private static int iconAlpha = 255;
	private DisplayMode displayMode;
	/**
	 * Kept across recreation through onSaveInstanceState and onRestoreInstanceState.
	 */
	private boolean trackedPushOpen;
	/**
	 * Set to false once the first-saves dialog has been shown and never set back, so the plain
	 * "saved" toast is suppressed for the rest of this activity's life.
	 */
	private boolean showSavedToast = true;

	public static void openById(Activity activity, int productId) {
		openProductFull(activity, null, productId, null, false, null);
	}

	public static void openByIdWithQuery(Activity activity, int productId, String query) {
		openProductFull(activity, null, productId, null, false, query);
	}

	public static void openProduct(Activity activity, ProductApiBasicDTO product) {
		openProductFull(activity, product, null, null, false, null);
	}

	/**
	 * A non-null product takes precedence, and productId is only stored when product is null.
	 * prodUrl and searchShortcutsQuery share the "search_shortcut_query" key, so when both are
	 * non-empty the query, written second, is the one kept.
	 */
	public static void openProductFull(Activity activity, ProductApiBasicDTO product, Integer productId,
			String prodUrl, boolean showAfterBg, String searchShortcutsQuery) {
		Intent intent = new Intent(activity, ProductActivity.class);
		if (product != null) {
			// A Gson failure is only printed, and the intent is still built and started.
			try {
				String logIntent = "openIntent product " + new Gson().toJson(product);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("product", product);
		} else if (productId != null) {
			intent.putExtra("product_id", productId);
		}
		if (!StringUtils.isEmpty(prodUrl)) {
			intent.putExtra("search_shortcut_query", prodUrl);
		}
		if (!StringUtils.isEmpty(searchShortcutsQuery)) {
			intent.putExtra("search_shortcut_query", searchShortcutsQuery);
		}
		// Clears activities above an existing instance and allows a launch from outside a task.
		if (showAfterBg) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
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

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag(BackPressGuard.TAG);

		// The normal back behaviour applies unless the guard fragment is attached and
		// BackPressGuard.isActive is set.
		if(fragment == null || !BackPressGuard.isActive){
			super.onBackPressed();
		} else {
			BackPressGuard.handleBackPress();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetDrawer();

		// Null when the screen was opened by id only.
		product = (ProductApiBasicDTO) getIntent().getSerializableExtra("product");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With no menu to fill there is nothing to do, and returning true still reports the menu
		// as handled.
		if (menu == null) {
			return true;
		}
		menu.clear();
		getMenuInflater().inflate(R.menu.product_menu, menu);

		MenuItem saveOnAction = menu.findItem(R.id.action_save_on);
		MenuItem saveOffAction = menu.findItem(R.id.action_save_off);
		MenuItem shareAction = menu.findItem(R.id.action_share);
		MenuItem searchAction = menu.findItem(R.id.action_search_prod);

		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The order item shows this inflated layout in place of a plain icon.
		View v = inflator.inflate(R.layout.toolbar_menu_order, null);
		MenuItem orderAction = menu.findItem(R.id.action_order_prod);
		MenuItemCompat.setActionView(orderAction, v);
		
		saveOnAction.getIcon().setAlpha(iconAlpha);
		saveOffAction.getIcon().setAlpha(iconAlpha);
		shareAction.getIcon().setAlpha(iconAlpha);
		searchAction.getIcon().setAlpha(iconAlpha);
		
		// Re-read on every rebuild because toggleSaved and its failure callback write the updated
		// product back into the intent.
		product = (ProductApiBasicDTO) getIntent().getSerializableExtra("product");
		if (product != null) {
			// Before setDisplayMode is first called, the mode counts as DISPLAY_NONE, which hides
			// all actions.
			if (displayMode == null) {
				displayMode = DisplayMode.DISPLAY_NONE;
			}
			switch (displayMode) {
				case DISPLAY_LIKE_SHARE_SEARCH: {
					orderAction.setVisible(false);
					ProductApiDTO prodOffer = product.getProductDetails();
					if (prodOffer == null) return true;
					
					// Exactly one save icon is shown: save_on when the product is saved, save_off
					// when it is not.
					if(prodOffer.isSaved()){
						saveOnAction.setVisible(true);
						saveOffAction.setVisible(false);
					} else {
						saveOnAction.setVisible(false);
						saveOffAction.setVisible(true);
					}
					
					searchAction.setVisible(true);
					shareAction.setVisible(true);

					// Share stays hidden when the product has no share info.
					if (product.getShareInfo() == null) {
						shareAction.setVisible(false);
					}
					break;
				}
				default: {
					saveOnAction.setVisible(false);
					saveOffAction.setVisible(false);
					shareAction.setVisible(false);
					searchAction.setVisible(false);
					orderAction.setVisible(false);
					break;
				}
			}
		} else {
			saveOnAction.setVisible(false);
			saveOffAction.setVisible(false);
			shareAction.setVisible(false);
			searchAction.setVisible(false);
			orderAction.setVisible(false);
		}

		return true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The visible save_off icon means "not saved", so tapping it saves, and tapping save_on
		// unsaves. Every case still falls through to the superclass.
		switch (item.getItemId()) {
			case R.id.action_save_off: {
				toggleSaved(true);
				break;
			}
			case R.id.action_save_on: {
				toggleSaved(false);
				break;
			}
			case R.id.action_share: {
				shareProduct(product);
				break;
			}
			case R.id.action_search_prod: {
				AnalyticsTracker.INSTANCE.trackEvent(this, getString(R.string.ga_zoom_base_category, getCategoryName()), getString(R.string.ga_zoom_toolbar_search_action), getString(R.string.ga_zoom_toolbar_search_label), null);
				CollectionUtils.openSearch(this, null);
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			trackedPushOpen = savedInstanceState.getBoolean("tracked_push_open", false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Written before super so the flag is part of the state the superclass saves.
		if (savedInstanceState != null) {
			savedInstanceState.putBoolean("tracked_push_open", trackedPushOpen);
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected Fragment createContentFragment() {
		return new ProductDetailFragment();
	}
	
	@Override
	public String getCategoryName() {
		// The category is "Product" plus the test's version suffix only while the remote config
		// entry exists and is enabled; otherwise it is plain "Product".
		RemoteConfigDTO abTest = RemoteConfig.getInstance().getJsonObject("NEW_PROD_LAYOUT_WITH_LEAD_CHANNEL", LeadAB.class);
		if (abTest == null || !abTest.isEnabled()) {
			return "Product";
		}
		return "Product" + abTest.getVersionSuffix();
	}

	private void shareProduct(ProductApiBasicDTO product) {
		// Without product details there is nothing to share, so the method returns without
		// tracking.
		if (product == null || product.getProductDetails() == null) {
			return;
		}
		ShareInfoDTO shareInfo = product.getShareInfo();
		AnalyticsTracker.INSTANCE.trackEvent(this, getString(R.string.ga_zoom_base_category, "Product"), getString(R.string.ga_zoom_prod_share_action), getString(R.string.ga_zoom_prod_share_action), null);
		ShareHelper.share(this, shareInfo.getTitle(), shareInfo.getText());
	}

	/**
	 * enabled=true saves and false unsaves. Either path sets the saved flag at once, stores the
	 * product back into the intent and rebuilds the menu, so the icons switch before any save
	 * request finishes.
	 */
	private void toggleSaved(boolean enabled){
		if(product == null){
			return;
		}
		
		ProductApiDTO prodOffer = product.getProductDetails();
		if(prodOffer == null) return;

		ProductSaveManager saveManager = ProductSaveManager.getInstance(this);

		// Unsaving is applied at once, with no callback to undo it.
		if(!enabled){
			AnalyticsTracker.INSTANCE.trackEvent(this, getString(R.string.ga_zoom_base_category, "Product"), getString(R.string.ga_zoom_prod_save_action), prodOffer.getName(), null);
			prodOffer.setSaved(false);
			saveManager.updateSaved(prodOffer, ProductActivity.this, false);
		} else {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The counter counts how many times the dialog has been shown. At 0 the dialog shows
			// and 1 is stored, at 1 it shows and 2 is stored, and from 2 on no dialog appears.
			int displayModalCount = sharedPreferences.getInt("product.saved.display.modal", 0);
			// The saved-product dialog is only shown the first two times
			if (displayModalCount < 2) {
				showSavedToast = false;
				
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("product.saved.display.modal", displayModalCount + 1).apply();

				FeedbackDialog feedbackDialog = new FeedbackDialog();
				Bundle feedbackDialogData = new Bundle();
				feedbackDialogData.putString("feedback.title", getString(R.string.product_saved_exclamation));
				feedbackDialogData.putString("feedback.text", getString(R.string.product_saved_message));
				feedbackDialogData.putString("action.user.text", getString(R.string.ok));
				feedbackDialogData.putInt("feedback.image.res", R.drawable.ico_save_colors);
				feedbackDialog.setArguments(feedbackDialogData);
				feedbackDialog.show(getSupportFragmentManager(), FeedbackDialog.Layout.ActionCentered, new FeedbackDialog.Listener() {
					@Override
					public void onAction() {

					}
				});
			}

			// Marked saved before the request completes; onFailure clears the flag again.
			prodOffer.setSaved(true);
			saveManager.saveProduct(prodOffer, this, new SaveCallback() {

				@Override
				public void onSuccess() {
					SavedProductNotifier savedProductNotifier = SavedProductNotifier.getInstance(ProductActivity.this);
					savedProductNotifier.registerSave();
					// The toast appears only when the notifier showed nothing and the first-saves
					// dialog has not suppressed it.
					if (!savedProductNotifier.showIfNeeded(getSupportFragmentManager()) && showSavedToast) {
						ToastHelper.INSTANCE.show(ProductActivity.this, getString(R.string.product_saved).toUpperCase(), Toast.LENGTH_LONG);
					}
				}

				@Override
				public void onFailure() {
					// Reverts the early saved flag through the same intent-and-menu path, so the
					// icon goes back to "not saved".
					prodOffer.setSaved(false);
					product.setProductDetails(prodOffer);
					getIntent().putExtra("product", product);
					supportInvalidateOptionsMenu();
				}
			});
		}
		
		product.setProductDetails(prodOffer);
		getIntent().putExtra("product", product);
		
		supportInvalidateOptionsMenu();
	}

	public void setDisplayMode(DisplayMode displayMode) {
		// Compared by name; the menu is rebuilt only on the first call or when the mode actually
		// changes.
		if (this.displayMode == null || !displayMode.name().equals(this.displayMode.name())) {
			this.displayMode = displayMode;
			supportInvalidateOptionsMenu();
		}
	}
}
