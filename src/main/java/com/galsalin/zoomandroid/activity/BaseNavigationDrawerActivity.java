/*
 * Base screen for the app's drawer activities: it builds the toolbar, custom title view and
 * navigation drawer, and places the fragment from createFragment in the content container. It also
 * handles drawer navigation, the search menu item, barcode scan results and the adult-content
 * prompt. While the screen is in the foreground it listens for price-alert broadcasts and shows a
 * dialog for them. The lifecycle methods pair up: the receiver is registered in onResume and
 * unregistered in onPause, and the progress dialog from category loading is dismissed in onStop.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crash.reporting.CrashReporter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.state.AppEventType;
import com.galsalin.api.application.core.dto.PriceAlertsDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ZoomAppConfigService;
import com.galsalin.zoomandroid.ZoomApplication;
import com.galsalin.zoomandroid.tasks.CategoryBranchLoader;
import com.galsalin.zoomandroid.tasks.DealsLoader;
import com.galsalin.zoomandroid.fragment.NavigationDrawerCallbacks;
import com.galsalin.zoomandroid.fragment.NavigationDrawerFragment;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.base.services.BasicUserInfoService;
import com.galsalin.zoomandroid.services.SearchService;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;
import com.galsalin.zoomandroid.view.ViewHolder;
import com.galsalin.zoomandroid.adult.ui.activity.AdultActivity;
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity;
import com.galsalin.zoomandroid.useralert.ui.activity.UserAlertsActivity;
import app.routing.IntentNavigator;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class BaseNavigationDrawerActivity extends AppIndexingActivity implements AnalyticsScreen, NavigationDrawerCallbacks {

    private static final String TAG = BaseNavigationDrawerActivity.class.getSimpleName();

    /**
     * Found by id in onCreate; used by the menu, the Back key, navigation and the barcode scanner.
     */
    protected NavigationDrawerFragment navigationDrawerFragment;
    private Toolbar toolbar;
    /**
     * Holds the stored adult-content choice: null means the user has not answered yet.
     */
    private SearchService adultContentSettings;
    private CharSequence titleText;
    private Fragment contentFragment;
    private static int activityCount = 0;

    private boolean searchHidden = false;

    /**
     * Compares the time since the last recorded app event in onResume to decide whether to send
     * APP_OPEN.
     */
    protected ActivityStateHelper appOpenTracker;

    /**
     * Called once in onCreate; a null return means no content fragment is added.
     */
    protected abstract Fragment createFragment();

    public void refreshDrawer()
    {
        // Lets subclasses ask the drawer to refresh its deals entry.
        navigationDrawerFragment.updateDealsItem();
    }

    public void checkAdultContent()
    {
        // Three cases: null opens AdultActivity for request code 1, whose answer arrives in
        // onActivityResult; false shows a toast and closes the screen; true does nothing.
        Boolean allowed = adultContentSettings.isAdultContentAllowed();
        if (allowed == null) {
            Intent intent = new Intent(this, AdultActivity.class);
            startActivityForResult(intent, 1);
        } else if (!allowed) {
            Toast.makeText(getApplicationContext(), getString(R.string.improper_content), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void updateTitle()
    {
        // titleText is set to an empty string in onCreate, so this shows an empty standard title
        // next to the custom title view.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle(titleText);
        }
    }

    public View getToolbar()
    {
        return toolbar;
    }

    public CustomTypeFaceTextView getToolbarTitleView()
    {
        // Relies on the custom view installed in onCreate; it fails if the action bar or that view
        // is missing.
        return (CustomTypeFaceTextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Log.e(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + intent);
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {

		// Results with this request code are parsed as barcode scan results through
		// IntentIntegrator.
		case 49374: {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (result != null) {
                final String contents = result.getContents();
				if (contents != null) {

					// A content longer than 13 characters gets the not-found toast instead of a
					// search. For example, a 13-digit code is searched, while a 14-character one
					// is rejected.
					if (contents.length() > 13) {
						Toast.makeText(getApplicationContext(), getString(R.string.barcode_not_found), Toast.LENGTH_SHORT).show();
					} else {
                        // The search task is posted to the main-thread handler rather than started
                        // inside the result callback.
                        handler.post(new Runnable() {
                            public void run() {
                                BarcodeSearchTask task = new BarcodeSearchTask(BaseNavigationDrawerActivity.this);
                                task.execute(contents);
                            }
                        });
					}
				}
			}
			break;
		}
		// Answer from AdultActivity, started by checkAdultContent.
		case 1:
			if (resultCode == RESULT_OK) {
                // Boolean.valueOf gives true only for the text "true" in any letter case; any
                // other text or a missing extra gives false, which is stored and closes the
                // screen.
                Boolean allowed = Boolean.valueOf(intent.getStringExtra("result"));
				adultContentSettings.setAdultContentAllowed(allowed);
				if (!allowed.booleanValue()) {
					finish();
				}
			}
			// Backing out of the prompt without answering also closes the screen, and nothing is
			// stored.
			if (resultCode == RESULT_CANCELED) {
				finish();
			}

			break;

		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Both helpers are created before super.onCreate, so they already exist for the later
        // lifecycle steps that use them.
        adultContentSettings = SearchService.getInstance(getApplicationContext());
        appOpenTracker = new ActivityStateHelper(getApplicationContext());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_navigation_drawer);

        // The drawer fragment comes from the layout, so setContentView must run before this
        // lookup.
        navigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        titleText = "";

        // Set up the toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        int color = ContextCompat.getColor(this, R.color.purple_zoom);
        toolbar.setBackgroundColor(color);
        ViewUtils.setStatusBarColor(this, color); //set status bar color

        setSupportActionBar(toolbar);
        FragmentManager fragmentManager = getSupportFragmentManager();
        contentFragment = createFragment();
        // A screen that finishes in createFragment (a slip screen without its URL) returns null: no fragment to add.
        if (contentFragment != null) {
            // The fragment's tag comes from its own arguments under the fragment.tag key; an empty
            // tag is used when that key is absent.
            String tag = "";
            Bundle extra = contentFragment.getArguments();
            if (extra != null && extra.containsKey("com.galsalin.zoomandroid.fragment.tag")) {
                tag = contentFragment.getArguments().getString("com.galsalin.zoomandroid.fragment.tag");
            }
            // replace swaps out any fragment already in the container.
            fragmentManager.beginTransaction().replace(R.id.container, contentFragment, tag).commit();
        }

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.view_ab, null);

        // The custom title view's gravity comes from ViewUtils, so it is placed according to that
        // setting.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.getTitleGravity());

        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setCustomView(view, lp);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Subclasses can override showToolbarTitle to hide the custom title.
        if (!showToolbarTitle()) {
            View title = view.findViewById(R.id.toolbar_title);
            title.setVisibility(View.GONE);
        }

        // Connects the drawer to the toolbar; this needs the drawer fragment and the toolbar set
        // up above.
        navigationDrawerFragment.setUpDrawer(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                toolbar);

		AnalyticsTracker.init((ZoomApplication) getApplication());
	}

    /**
     * Dialog shown by priceAlertReceiver. It needs an "alerts" argument holding a PriceAlertsDTO
     * with at least one product.
     */
    public static class PriceAlertReachedFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Removes the title bar and stretches the dialog to the full screen width, centered
            // vertically.
            Dialog dialog = super.onCreateDialog(savedInstanceState);

            // request a window without the title
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            dialog.getWindow().setAttributes(lp);

            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState)
        {
            View v = inflater.inflate(R.layout.fragment_dialog_alert_intercept, container, false);
            v.setClickable(true);
            v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // If the fragment is not attached, the bare layout is returned without product data.
            if (!isAdded())
            {
                return v;
            }

            Resources res = getResources();
            PriceAlertsDTO alerts = (PriceAlertsDTO) getArguments().getSerializable("alerts");

            TextView resultCount = (TextView) ViewHolder.get(v, R.id.result_count);
            ImageView productImage = (ImageView) ViewHolder.get(v, R.id.cat_prod_product_img);
            // Only the first product is shown in detail; the remaining alerts are summarised as a
            // count.
            final ProductApiDTO product = alerts.getProducts().iterator().next();
            // The image view's tag holds the image value last loaded, so the image is cleared and
            // reloaded only when the product image differs.
            if (!product.getImage().equals(productImage.getTag())) {
                //Clear the previous image and tag the view with the new one
                productImage.setImageResource(android.R.color.transparent);
                productImage.setTag(product.getImage());
                new ImageLoadTask().execute(productImage);
            }
            TextView alertPrice = (android.widget.TextView) ViewHolder.get(v, R.id.alert_price);
            TextView alertPriceCents = (android.widget.TextView) ViewHolder.get(v, R.id.alert_price_cents);
            ViewUtils.setPrice(product.getCurrentAlert().doubleValue(), alertPrice, alertPriceCents);
            ((android.widget.TextView) ViewHolder.get(v, R.id.cat_prod_product_name)).setText(product.getName());

            View seeAll = ViewHolder.get(v, R.id.see_all);
            // Alerts other than the one shown. For example, a total of 3 shows "and 2 more" with a
            // See all link; a total of 1 gives 0 and hides both.
            int total = alerts.getTotalCount() - 1;
            if (total > 0) {
                resultCount.setText(res.getString(R.string.and_more_x_of_your_alerts, total));
                seeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // Closes the dialog first, then opens the alerts list with clear-top and
                        // new-task flags.
                        Intent intent = new Intent(getActivity(), UserAlertsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                });
            } else {
                resultCount.setVisibility(View.GONE);
                seeAll.setVisibility(View.GONE);
            }

            ViewHolder.get(v, R.id.main_item_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // A failure while opening the product page is reported to CrashReporter
                    // instead of being thrown.
                    try {
                        IntentNavigator.INSTANCE.openProductPage(getActivity(), product.getId());
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }
                }
            });

            return v;
        }
    }

    private Handler handler = new Handler();

    /**
     * Shows the price-alert dialog when a broadcast carries a result with a positive total count.
     * Any exception is logged and dropped. It is only registered between onResume and onPause, so
     * alerts arriving in the background produce no dialog.
     */
    private BroadcastReceiver priceAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("com.galsalin.zoomandroid.price.user.alerts.result")) {
                    PriceAlertsDTO dto = (PriceAlertsDTO) intent.getSerializableExtra("com.galsalin.zoomandroid.price.user.alerts.result");
                    if (dto != null && dto.getTotalCount() > 0) {
                        Bundle args = new Bundle();
                        args.putSerializable("alerts", dto);

                        DialogFragment fragment = new PriceAlertReachedFragment();
                        fragment.setArguments(args);
                        fragment.show(BaseNavigationDrawerActivity.this.getSupportFragmentManager(), "price_reached");
                    }
                }
            } catch (Exception ex) {
                Log.e(BaseNavigationDrawerActivity.class.getSimpleName(), "could not load user alerts", ex);
            }
        }
    };

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open, the global menu and the title update are left out.
		if (!navigationDrawerFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.global, menu);

            MenuItem item = menu.findItem(R.id.action_search);
            if (item != null) {
                // searchHidden is set by hideSearchItem and showSearchItem, which invalidate the
                // menu so this code runs again.
                if (searchHidden) {
                    item.setVisible(false);
                }else {
                    item.setVisible(true);
                }
            }
			updateTitle();
			return true;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the drawer when it is open
        if (keyCode == KeyEvent.KEYCODE_BACK && navigationDrawerFragment != null && navigationDrawerFragment.isDrawerOpen()) {
            navigationDrawerFragment.closeDrawer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Search is tracked and opens the search screen, then the method returns true. Every other
		// item goes to the superclass.
		if (item.getItemId() == R.id.action_search) {
            AnalyticsTracker.trackEvent(this, getString(R.string.ga_zoom_base_category, getScreenName()),
                    getString(R.string.ga_zoom_toolbar_search_action),
                    getString(R.string.ga_zoom_toolbar_search_label),
                    null);
			startActivity(IntentNavigator.INSTANCE.algoliaSearchIntent(this, null));
		} else {

		return super.onOptionsItemSelected(item);
        }
		return true;
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume.
        unregisterReceiver(priceAlertReceiver);
    }

    @Override
	public void onPostCreate(@Nullable Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onPostCreate(savedInstanceState, persistentState);

	}

	@Override
	protected void onResume() {
		super.onResume();
        AnalyticsTracker.trackResume((Context) this);
        // Not exported, so only broadcasts from this app reach the price-alert receiver.
        registerReceiver(priceAlertReceiver, new IntentFilter("com.galsalin.zoomandroid.price.alert.service"), Context.RECEIVER_NOT_EXPORTED);

        AppConfigService service = AppConfigService.getInstance(this);
        if (service != null) {
            // After a login change, the warning-shown flag is reset and the warning screen is
            // opened.
            if (service.isLoginChanged()) {
                service.setWarningShown(false);
                startActivity(IntentNavigator.INSTANCE.loginChangedWarningIntent(this));
            }
        }

        if (appOpenTracker != null)
        {
            // APP_OPEN is sent only after more than ten minutes since the last recorded event. For
            // example, 11 minutes is 660000 ms, which is more than 600000, so it is sent; 9
            // minutes is not.
            if (Calendar.getInstance().getTimeInMillis() - appOpenTracker.getLastEventTime() > TimeUnit.MINUTES.toMillis(10))
            {
                appOpenTracker.sendEvent(this, AppEventType.APP_OPEN);
            }
        }
	}

    public void hideSearchItem() {
        searchHidden = true;
        this.supportInvalidateOptionsMenu();
    }

    public void showSearchItem() {
        searchHidden = false;
        this.supportInvalidateOptionsMenu();
    }

	@Override
	protected void onStart() {
		super.onStart();

		AnalyticsTracker.trackStart(this, this);

        // Both services are started again on every onStart.
        startService(new Intent(this, ZoomAppConfigService.class));
        startService(new Intent(this, BasicUserInfoService.class));
	}

	protected void onStop() {

		super.onStop();

        // Closes the dialog that category navigation stored in progressDialog, if any.
        ViewUtils.dismissDialog(progressDialog);

        AnalyticsTracker.trackStop(this);

	}

    public void setToolbarColor(int darkColor, int lightColor) {
        // The light color goes on the toolbar and the dark color on the status bar.
        toolbar.setBackgroundColor(lightColor);
        ViewUtils.setStatusBarColor(this, darkColor); //set status bar color
    }

    public void setToolbarTitle(String title) {
        // Does nothing when no custom view is set.
        View toolbarView = getSupportActionBar().getCustomView();
        if (toolbarView != null) {
            TextView titleView = (TextView) toolbarView.findViewById(R.id.toolbar_title);
            titleView.setText(title);
        }
    }

	public boolean showToolbarTitle() {
		return true;
	}



	/**
	 * Set by drawer navigation to the category loader's dialog, so onStop can dismiss it.
	 */
	public ProgressDialog progressDialog;

    @Override
    public void navigateTo(int index) {
        switch (index) {
            case 1: { //home
                AnalyticsTracker.trackEvent(
                        BaseNavigationDrawerActivity.this,
                        getString(R.string.ga_zoom_base_category, getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_home_action),
                        getString(R.string.ga_zoom_navigationdrawer_home_label),
                        null);

                Intent intent = new Intent(this, ZoomHomeActivity.class);
                // Clear-top with new-task brings back an existing home screen and removes the
                // screens above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case 2: { //scan a barcode

                AnalyticsTracker.trackEvent(
                        BaseNavigationDrawerActivity.this,
                        getString(R.string.ga_zoom_base_category, getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_scan_action),
                        getString(R.string.ga_zoom_navigationdrawer_scan_label),
                        null);

                PackageManager pm = getPackageManager();

                // The scanner starts only on devices reporting a camera; other devices get a
                // toast.
                if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    ViewUtils.startBarcodeScanner(navigationDrawerFragment);


                } else {
                    Toast.makeText(BaseNavigationDrawerActivity.this, getString(R.string.no_camera_found), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: { //cats
                AnalyticsTracker.trackEvent(
                        BaseNavigationDrawerActivity.this,
                        getString(R.string.ga_zoom_base_category, getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_cats_action),
                        getString(R.string.ga_zoom_navigationdrawer_cats_label),
                        null);

                CategoryBranchLoader task = new CategoryBranchLoader(this);
                // The dialog is kept before the task starts so onStop can dismiss it.
                progressDialog = task.getProgressDialog();
                // Starts loading the category branch with the argument -1.
                task.execute(-1);
            break;
            }
            case 4: { //offers
                AnalyticsTracker.trackEvent(
                        BaseNavigationDrawerActivity.this,
                        getString(R.string.ga_zoom_base_category, getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_deals_action),
                        getString(R.string.ga_zoom_navigationdrawer_deals_label),
                        null);
                Integer page = 0;
                DealsLoader task = new DealsLoader(this);
                // Loads deals starting at page 0; the other arguments are passed as null.
                task.execute(null, null, page, null);
                break;
            }
            default: {
                Intent intent = new Intent(this, ZoomHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
        }
    }
}
