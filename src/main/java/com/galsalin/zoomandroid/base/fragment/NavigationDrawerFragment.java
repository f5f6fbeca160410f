/*
 * Builds and runs the app's side navigation drawer: a ListView of four titled, iconed rows, with a
 * header for the account, saved products, alerts, orders and notifications, and a footer of about
 * and help links. The host activity must implement NavigationDrawerCallbacks, which is checked in
 * onAttach, and must call setUp once the fragment is attached. setUp links the toolbar, the
 * DrawerLayout and the tutorial helper. Header content is rebuilt from AuthPreferences in
 * onCreateView and onResume, and whether a token is stored picks the logged-in or logged-out
 * layout. A notification count is fetched on resume, on drawer open and on each
 * "push.notification.received" broadcast, and it drives the badge and the toolbar icon.
 */
package com.galsalin.zoomandroid.base.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galsalin.userorders.ui.activity.UserOrdersActivity;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.aboutzoomwarranty.ui.activity.AboutZoomWarranty;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.login.ui.activity.LoginActivity;
import com.galsalin.zoomandroid.notificationcenter.presentation.ui.activity.NotificationCenterActivity;
import com.galsalin.zoomandroid.notifications.data.task.NotificationCountTask;
import com.galsalin.zoomandroid.profile.sync.UserProfileSync;
import com.galsalin.zoomandroid.useralert.ui.activity.UserAlertsActivity;
import com.galsalin.zoomandroid.util.ConfigUtils;
import com.galsalin.zoomandroid.util.DrawerTutorialHelper;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview;
import com.galsalin.zoomandroid.youraccount.ui.activity.YourAccountActivity;
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.localstorage.user.migration.UserMigrationPreference;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.UserUtilsBuscape;

import com.crash.reporting.CrashReporter;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import core.shared.navigation.intent.LegalIntents;
import core.shared.tracker.notification.listener.TrackerNotificationListener;
import core.lib.common.util.KeyboardUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {
	/**
	 * Row icons, indexed by adapter position and kept parallel to the four entries of
	 * drawerTitles; both arrays must change together.
	 */
	final int[] drawerIcons = { R.drawable.ic_home, R.drawable.ic_escanear,
			R.drawable.ic_categorias, R.drawable.ic_cata_pechincha };

	/**
	 * Header widgets, looked up in onCreateView. Only signinLayout is null-checked by the header
	 * update methods, so those methods must not run before onCreateView.
	 */
	private TextView loginText;
	private TextView warrantyText;
	private ImageView avatarImage;
	private LinearLayout signinLayout;

	private ImageView configIcon;

	/**
	 * Orders row in the header; refreshOrdersItem decides its visibility and click target.
	 */
	private View ordersItem;

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks callbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	private ListView drawerListView;
	/**
	 * The fragment's container in the activity layout, found in setUp and passed to the
	 * DrawerLayout and to the tutorial helper.
	 */
	private View fragmentContainerView;

	/**
	 * Set to true in onCreate and again when the drawer settles open; setUp reads it to decide
	 * whether to call k on the drawer layout.
	 */
	private boolean userLearnedDrawer;
	/**
	 * True only when onCreate received a saved state bundle.
	 */
	private boolean fromSavedInstanceState;

	private Toolbar toolbar;

	private View balloonView;

	/**
	 * Created in onCreate from the host activity; later code reads the token, user id, display
	 * name and orders flag from it.
	 */
	private AuthPreferences authPreferences;

	/**
	 * Empty until onCreateView fills in four titles. The adapter is built over this same array, so
	 * a write to a slot followed by notifyDataSetChanged changes the row shown.
	 */
	private String[] drawerTitles = new String[] {};

	private ArrayAdapter<String> menuAdapter;

	public NavigationDrawerFragment() {
	}

	/**
	 * Returns false before setUp has stored the drawer layout.
	 */
	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.h(fragmentContainerView);
	}

	/**
	 * Dereferences drawerLayout directly, so it needs setUp to have run.
	 */
	public void lockDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Sets the last row title from remote app config. The slot written is 4 minus the ListView
	 * header count: after onCreateView adds its one header the count is 1, so slot 3, the fourth
	 * title, is replaced.
	 */
	public void updateMenuTitles() {

		AppConfigDTO appConfig = AppConfigStorage.INSTANCE.getConfig();

		int headerCount = 0;
		if (drawerListView != null) {
			headerCount = drawerListView.getHeaderViewsCount();
		}
		// If the config has the section but its name is null or empty, the current title is kept.
		// If the config or the section is missing, the string resource is written back.
		if (appConfig != null && appConfig.getPechincha() != null) {
			String menuName = appConfig.getPechincha().getName();
			if (!StringUtils.isNullOrEmpty(menuName)) {
				drawerTitles[4 - headerCount] = menuName;
			}
		} else {
			drawerTitles[4 - headerCount] = getString(R.string.navdrawer_menu_pechincha);
		}

		// The adapter is null until onCreateView creates it.
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Registered on the activity in onCreate and unregistered in onDestroy. Each matching
	 * broadcast reloads the header badge, only while the fragment is still added, and any
	 * exception is dropped.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				if (!isAdded())
					return;

				loadNotificationBadge(headerView);

			} catch (Exception e) {
			}
		}
	};

	/**
	 * Assumes the host is an AppCompatActivity; any other host fails the cast.
	 */
	private ActionBar getSupportActionBar() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 *
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		// Looked up on the activity rather than on this fragment's own view, because fragmentId
		// names the fragment's container in the activity layout.
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		this.toolbar = toolbar;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// ties the toolbar to the drawer and tracks its opening and closing
		drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void a(View drawerView) {
				// After the parent handler, the badge, analytics, tutorial and header are
				// refreshed each time the drawer settles open, but only while the fragment is
				// still added.
				super.a(drawerView);
				if (!isAdded()) {
					return;
				}

				loadNotificationBadge(headerView);

				// The category label comes from casting the host to BaseNavigationDrawerActivity,
				// so the host must also be that type.
				AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						getString(R.string.ga_zoom_toolbar_menu_action), getString(R.string.ga_zoom_open), null);

				if (!userLearnedDrawer) {
					userLearnedDrawer = true;
				}

				refreshDrawerTutorial();

				// Only the logged-out header is re-applied here; the logged-in header is left as
				// it is.
				if (StringUtils.isNullOrEmpty(authPreferences.getToken())) {
					showLoggedOutHeader(getContext());
				}
				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void b(View drawerView) {
				super.b(drawerView);
				if (!isAdded()) {
					return;
				}

				AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						getString(R.string.ga_zoom_toolbar_menu_action), getString(R.string.ga_zoom_close), null);
				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()

				// The tutorial is refreshed 50 ms after the close settles. Failures in posting or
				// in the refresh are ignored.
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								refreshDrawerTutorial();
							} catch (Exception e) {
							}
						}
					}, 50);

				} catch (Exception e) {
				}
			}
		};

		// Open the drawer unless the user has already seen it or the state was
		// restored.
		if (!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.k(fragmentContainerView);
		}

		// On non-root screens the toggle call is posted to the drawer layout's queue, so it runs
		// after the layout pass. On root screens the toolbar navigation click calls onBackPressed.
		if (!callbacks.isRootScreen()) {
			this.drawerLayout.post(new Runnable() {
				@Override
				public void run() {
					drawerToggle.b();
				}
			});
		} else {

			drawerToggle.a(false);
			drawerToggle.setToolbarNavigationClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getActivity().onBackPressed();
				}
			});
		}

		this.drawerLayout.setDrawerListener(drawerToggle);
		// The tutorial helper gets the same toggle, drawer and toolbar; it is skipped if no
		// callbacks are attached.
		if (callbacks != null)
			DrawerTutorialHelper.getInstance().setupDrawerToggle(getContext(), drawerToggle, drawerLayout, toolbar,
					fragmentContainerView, callbacks.isRootScreen());

		// At setup the tutorial is refreshed only when the helper reports it has not been shown
		// for this context.
		if (!DrawerTutorialHelper.getInstance().isShown(getContext())) {
			refreshDrawerTutorial();
		}
	}

	/**
	 * Nothing is shown in restricted mode. When the tutorial completes it opens the account
	 * screen. Any exception, for example from a null callbacks, is swallowed.
	 */
	private void refreshDrawerTutorial() {
		try {
			if (ConfigUtils.isRestricted()) {
				return;
			}
			DrawerTutorialHelper.getInstance().showHeaderTutorial(getContext(), headerView, drawerToggle,
					callbacks.isRootScreen(), new DrawerTutorialHelper.TutorialCallback() {

						@Override
						public void onComplete() {
							openAccountScreen();
						}
					});

		} catch (Exception e) {

		}

	}

	/**
	 * Logged-in users get the account screen, started for a result. Other users get a tracked
	 * event and then the login activity.
	 */
	private void openAccountScreen() {
		if ((authPreferences.isLoggedIn())) {

			AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
					getString(R.string.ga_zoom_base_category,
							((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
					getString(R.string.ga_zoom_navigationdrawer_account_action),
					getString(R.string.ga_zoom_navigationdrawer_account_yours_label), null);

			// Request code 3031 is matched in onActivityResult, where a "logout" extra switches
			// the header back to logged out.
			startActivityForResult(new Intent(getActivity(), YourAccountActivity.class), 3031);
		} else {

			AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
					getString(R.string.ga_zoom_base_category,
							((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
					getString(R.string.ga_zoom_api_login_close_action),
					getString(R.string.ga_zoom_api_login_close_label), null);

			// LoginActivity is started only when no fragment with this tag is in the fragment
			// manager. The category name travels under "login.ga.origin".
			androidx.fragment.app.b_2 f = (androidx.fragment.app.b_2) getFragmentManager()
					.findFragmentByTag("com.galsalin.zoomandroid.dialog.login");

			if (f == null) {

				Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
				loginIntent.putExtra("login.ga.origin",
						((BaseNavigationDrawerActivity) getActivity()).getCategoryName());
				startActivity(loginIntent);
			}

		}
	}

	/**
	 * Called from onCreateOptionsMenu while the drawer is open.
	 */
	private void hideActionBarTitle() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.f(true);
		actionBar.a("");
	}

	/**
	 * Uses the given context for resources instead of the fragment's, so callers can pass
	 * getContext() from drawer callbacks. It requires the header views from onCreateView.
	 */
	public void showLoggedOutHeader(Context context) {

		if (signinLayout != null) {
			KeyboardUtils.INSTANCE.setBackground(signinLayout, KeyboardUtils.INSTANCE
					.getDrawable(context, R.drawable.navdrawer_header_background));
		}

		avatarImage.setVisibility(View.GONE);

		configIcon.setVisibility(View.GONE);

		loginText.setText(context.getResources().getText(R.string.menu_login));
		loginText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_entrar, 0, 0, 0);

		warrantyText.setText(context.getResources().getString(R.string.navdrawer_activate_warranty));
		warrantyText.setTextColor(context.getResources().getColor(R.color.navdrawer_header_text));
		warrantyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		// The balloon is shown only in the logged-out state; updateLoggedInHeader hides it.
		balloonView.setVisibility(View.VISIBLE);

		// Restricted mode hides the warranty line after its text has been set.
		if (ConfigUtils.isRestricted()) {
			warrantyText.setVisibility(View.GONE);
		}

		refreshOrdersItem();

	}

	/**
	 * Hides the row first, so it stays hidden unless the preferences exist, orders are enabled and
	 * the app is not restricted. Each call that shows it sets a new click listener, replacing the
	 * last one.
	 */
	private void refreshOrdersItem() {
		ordersItem.setVisibility(View.GONE);

		if (authPreferences != null && authPreferences.isOrdersEnabled() && !ConfigUtils.isRestricted()) {
			ordersItem.setVisibility(View.VISIBLE);

			View ordersItemContent = setMenuItemContent(ordersItem, R.string.navdrawer_menu_orders, R.drawable.pedidos);

			ordersItemContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
							getString(R.string.ga_zoom_base_category,
									((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
							getString(R.string.ga_zoom_navigationdrawer_orders_action),
							getString(R.string.ga_zoom_navigationdrawer_orders_label), null);

					closeDrawer();
					Intent intent = new Intent(getActivity(), UserOrdersActivity.class);
					// CLEAR_TOP together with NEW_TASK makes an existing orders activity in the
					// task come to the front rather than a second one being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
		}
	}

	/**
	 * Re-enables the tutorial helper and re-applies its toggle setup; called when the notification
	 * count drops to zero or below.
	 */
	private void updateDrawerState() {
		DrawerTutorialHelper.getInstance().setEnabled(
				getContext(), true);
		if (callbacks != null)
			DrawerTutorialHelper.getInstance().setupDrawerToggle(
					getContext(), drawerToggle, drawerLayout, toolbar, fragmentContainerView, callbacks
							.isRootScreen());
	}

	/**
	 * Switches the header to the logged-in layout: it hides the balloon, refreshes orders, sets
	 * the name or a generic label, picks the background and shows the warranty as active.
	 */
	private void updateLoggedInHeader() {

		String authorizationToken = authPreferences.getDisplayName();

		// The display name is cleared once it has been read. If the first call reads "Ana", the
		// label shows "Ana"; a later call then reads null and shows the generic account label,
		// unless the name was stored again in between.
		authPreferences.setDisplayName(null);

		balloonView.setVisibility(View.GONE);

		refreshOrdersItem();

		loginText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		if (StringUtils.isNullOrEmpty((authorizationToken))) {
			loginText.setText(getString(R.string.navdrawer_menu_your_account));

		} else {
			loginText.setText((authorizationToken));

		}

		// The background depends on whether a token is stored; the avatar is hidden only when
		// there is a token.
		if (StringUtils.isNullOrEmpty(authPreferences.getToken())) {
			KeyboardUtils.INSTANCE.setBackground(signinLayout,
					ContextCompat.c(getContext(), R.drawable.navdrawer_header_background));
		} else {

			avatarImage.setVisibility(View.GONE);

			KeyboardUtils.INSTANCE.setBackground(signinLayout,
					ContextCompat.c(getContext(), R.drawable.navdrawer_header_background_loged));
		}

		warrantyText.setText(getActivity().getResources().getString(R.string.navdrawer_menu_warranty_active));
		warrantyText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.zg_ativado, 0, 0, 0);
		warrantyText.setTextColor(getActivity().getResources().getColor(R.color.green_zoom));
		configIcon.setVisibility(View.VISIBLE);

		// As in the logged-out header, restricted mode hides the warranty line.
		if (ConfigUtils.isRestricted()) {
			warrantyText.setVisibility(View.GONE);
		}

	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);

		/**
		 * onResume passes its result to highlightSelected, which reads it as a position code
		 * rather than a list row.
		 */
		public int getCurrentSelectedPosition();

		/**
		 * Chooses the toggle behaviour in setUp and whether notification counts change the toolbar
		 * icon.
		 */
		public boolean isRootScreen();
	}

	/**
	 * Safe to call before setUp; nothing happens while drawerLayout is null.
	 */
	public void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.a(fragmentContainerView);
		}
	}

	/**
	 * setHasOptionsMenu makes the framework route onCreateOptionsMenu and onOptionsItemSelected to
	 * this fragment.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of
		// actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final String DEBUG_TAG = "onActivityResult";
		String toDebug = DEBUG_TAG + " requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data;
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold: the account request, RESULT_OK, and a true "logout"
		// extra.
		if (requestCode == 3031 && resultCode == Activity.RESULT_OK
				&& data.getBooleanExtra("logout", false)) {
			showLoggedOutHeader(getContext());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the interface fails here, with a clearer message,
			// rather than later.
			callbacks = (NavigationDrawerCallbacks) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}

	}

	/**
	 * drawerToggle is created in setUp, so a configuration change before setUp would dereference
	 * null.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Forces the learned flag on, so setUp's check sees it as already set.
		userLearnedDrawer = true;

		if (savedInstanceState != null) {
			fromSavedInstanceState = true;
		}

		Activity activity = getActivity();

		// Registration failures are logged and not rethrown, so onCreate goes on to create the
		// preferences.
		try {
			activity.registerReceiver(receiver, new IntentFilter(
					"push.notification.received"));
		} catch (Exception e) {
			CrashReporter.INSTANCE.log(e);
		}

		// Must exist before onCreateView and onResume, which both read login state from it.
		authPreferences = new AuthPreferences(activity);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (drawerLayout != null && isDrawerOpen()) {
			// Updates the action bar while the drawer is open.
			hideActionBarTitle();

		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	private View headerView = null;
	private View footerView = null;
	private View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field so highlightSelected can use its context.
		rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

		ViewUtils.init(getActivity());

		drawerListView = (ListView) rootView.findViewById(R.id.navigation_drawer_items);
		// The position counts the header view, so the first titled row arrives as 1, not 0.
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectDrawerItem(position);
			}
		});

		// The order must match drawerIcons. The fourth title may later be replaced by
		// updateMenuTitles.
		drawerTitles = new String[] { getString(R.string.navdrawer_menu_home), getString(R.string.navdrawer_menu_scan),
				getString(R.string.navdrawer_menu_categories), getString(R.string.navdrawer_menu_pechincha) };

		menuAdapter = new ArrayAdapter<String>(getActivity(), R.layout.navigation_drawer_item, R.id.menu_item_label,
				drawerTitles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View menuItem = super.getView(position, convertView, parent);
				ImageView icon = (ImageView) menuItem.findViewById(R.id.menu_item_icon);
				// Adapter positions 0 to 3 index the icon array directly; the header is not
				// counted here.
				icon.setImageResource(drawerIcons[position]);

				// The checked position counts the header while the adapter position does not,
				// hence the +1. If list row 3 is checked, the adapter row at position 2, the third
				// title, gets the gray background and the others get white.
				if (drawerListView.getCheckedItemPosition() > -1
						&& drawerListView.getCheckedItemPosition() == position + 1) {
					KeyboardUtils.INSTANCE.setBackground(menuItem,
							KeyboardUtils.INSTANCE.getDrawable(menuItem.getContext(), R.drawable.ripple_rectangle_gray_tabbed));
				} else {
					KeyboardUtils.INSTANCE.setBackground(menuItem,
							KeyboardUtils.INSTANCE.getDrawable(menuItem.getContext(), R.drawable.ripple_rectangle_w_corners_white));

				}

				return menuItem;
			}
		};

		// Inflated with no parent, because they are attached as ListView header and footer below.
		headerView = inflater.inflate(R.layout.navigation_drawer_header, null);
		footerView = inflater.inflate(R.layout.navigation_drawer_footer, null);

		loginText = (TextView) headerView.findViewById(R.id.menu_zoom_enter_txt);
		warrantyText = (TextView) headerView.findViewById(R.id.navdrawer_menu_warraty_txt);

		avatarImage = (ImageView) headerView.findViewById(R.id.avatar_image);

		signinLayout = (LinearLayout) headerView.findViewById(R.id.menu_signin);

		configIcon = (ImageView) headerView.findViewById(R.id.menu_config_icon);

		balloonView = headerView.findViewById(R.id.zg_balloon);

		ordersItem = headerView.findViewById(R.id.menu_my_orders);

		// Unmigrated users in restricted mode take their login from the legacy session. Its
		// profile name is stored and a sync is run; on success the logged-in header is applied if
		// the fragment is still added, and failure is ignored. A missing session clears the stored
		// session.
		if (!UserMigrationPreference.INSTANCE.isMigrated() && ConfigUtils.isRestricted()) {
			UserUtilsBuscape.LoginSession session = UserUtilsBuscape.getSession(getActivity());

			if (session != null) {
				UserUtilsBuscape.Login profile = session.profile;
				if (profile != null) {
					authPreferences.setUserName(profile.name);

					UserProfileSync.sync(profile, getActivity(), new UserProfileSync.SyncCallback() {
						@Override
						public void onSuccess() {
							if (isAdded()) {
								updateLoggedInHeader();
							}
						}

						@Override
						public void onFailure() {
						}
					});
				}
			} else {
				authPreferences.clearSession(getActivity());
			}
		}

		else if (authPreferences.getUserId() > 0 && !StringUtils.isNullOrEmpty(authPreferences.getToken())) {

			// This is the path for migrated or unrestricted users with a positive user id and a
			// token. If the token is empty, the session is cleared instead. A positive id without
			// a token also falls through to clearing.
			updateLoggedInHeader();

		} else if (StringUtils.isNullOrEmpty(authPreferences.getToken())) {

			authPreferences.clearSession(getActivity());
		}

		// Runs after the login state above, so refreshOrdersItem sees the current preferences.
		setupHeaderItems(headerView);
		setupFooter(footerView);

		// The header and footer are added before setAdapter, which older ListView versions
		// require. Adding the header is what makes the row positions start at 1.
		drawerListView.addHeaderView(headerView, null, true);
		drawerListView.addFooterView(footerView);

		drawerListView.setAdapter(menuAdapter);

		// Runs after the header is added, so the header count it reads is 1.
		updateMenuTitles();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering a receiver that never registered throws; that exception is logged
			// rather than crashing onDestroy.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			CrashReporter.INSTANCE.log(e);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Callback users such as selectDrawerItem and the badge callback check for null after
		// this.
		callbacks = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		// Let the drawer toggle handle the home button.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 0 starts the tracker only when every result equals 0, which is
		// PackageManager.PERMISSION_GRANTED. For {0, -1} the loop sets result to false, and an
		// empty array fails the length check.
		if (requestCode == 0) {
			if (grantResults.length > 0 && grantResults[0] == 0) {
				boolean result = true;
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != 0) {
						result = false;
					}
				}
				if (result) {
					TrackerNotificationListener.Companion.start(getActivity());
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is rebuilt on every resume, so login or logout on another screen shows up
		// here.
		if (!StringUtils.isNullOrEmpty(authPreferences.getToken())) {

			updateLoggedInHeader();
		} else {

			showLoggedOutHeader(getContext());
		}

		// Uses callbacks without a null check, so the fragment must be attached.
		highlightSelected(callbacks.getCurrentSelectedPosition());

		DrawerTutorialHelper.getInstance().setupDrawerToggle(getContext(), drawerToggle, drawerLayout, toolbar,
				fragmentContainerView, callbacks.isRootScreen());

		refreshDrawerTutorial();

		loadNotificationBadge(headerView);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Fills the label and icon children of a reused menu row and returns the same view, so callers
	 * can chain a click listener.
	 */
	private View setMenuItemContent(View menuItem, int labelId, int iconId) {
		TextView menuLabel = (TextView) menuItem.findViewById(R.id.menu_item_label);
		menuLabel.setText(getString(labelId));

		ImageView menuIcon = (ImageView) menuItem.findViewById(R.id.menu_item_icon);
		menuIcon.setImageResource(iconId);

		return menuItem;
	}

	/**
	 * The position comes straight from the ListView, header included: the header row is 0, the
	 * four titles are 1 to 4, and the footer is 5. The activity receives it unchanged.
	 */
	private void selectDrawerItem(int position) {

		if (drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}

		if (drawerLayout != null) {
			drawerLayout.a(fragmentContainerView);
		}

		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		if (callbacks != null) {
			callbacks.onNavigationDrawerItemSelected(position);
		}
	}

	/**
	 * Each header row gets its content and click handler. Both the login row and the avatar lead
	 * to openAccountScreen.
	 */
	private void setupHeaderItems(View headerView) {
		View myProductsItem = headerView.findViewById(R.id.menu_my_products);
		View myProducts = setMenuItemContent(myProductsItem, R.string.navdrawer_menu_favorites,
				R.drawable.ic_produtos_salvos);

		myProducts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						getString(R.string.ga_zoom_navigationdrawer_favorites_action),
						getString(R.string.ga_zoom_navigationdrawer_favorites_label), null);

				closeDrawer();
				startActivity(LegalIntents.getFavoritesIntent(getContext()));

				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		View myAlertsItem = headerView.findViewById(R.id.menu_my_alerts);
		View myAlerts = setMenuItemContent(myAlertsItem, R.string.navdrawer_menu_alerts, R.drawable.ic_meus_alertas);

		myAlerts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						getString(R.string.ga_zoom_navigationdrawer_alerts_action),
						getString(R.string.ga_zoom_navigationdrawer_alerts_label), null);

				closeDrawer();
				Intent intent = new Intent(getActivity(), UserAlertsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);

				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});

		headerView.findViewById(R.id.menu_item_login).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAccountScreen();
			}
		});

		headerView.findViewById(R.id.avatar_image).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAccountScreen();
			}
		});

		// Called again here, after the header has been inflated; the badge is also loaded so it
		// shows before the first resume.
		refreshOrdersItem();

		loadNotificationBadge(headerView);

	}

	/**
	 * A null header means onCreateView has not run, so nothing is done. Each call starts a new
	 * count task and resets the click handler for the notifications row.
	 */
	private void loadNotificationBadge(View headerView) {
		if (headerView == null) {
			return;
		}

		View myNotificationsItem = headerView.findViewById(R.id.menu_my_notifications);

		final TextView countText = (TextView) myNotificationsItem
				.findViewById(R.id.menu_item_notification_count_text);

		NotificationCountTask countTask = new NotificationCountTask(new NotificationCountTask.Callback() {

			@Override
			public void onCountLoaded(int count) {
				if (!isAdded()) {
					return;
				}

				// On root screens the count is ignored, leaving the badge and toolbar icon as they
				// are.
				if (callbacks != null && !callbacks.isRootScreen()) {
					if (count > 0) {
						countText.setVisibility(View.VISIBLE);
						countText.setText(String.valueOf(count));

						if (toolbar != null) {

							// The notification icon is set 50 ms later and skipped if the fragment
							// was detached in the meantime.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (!isAdded()) {
										return;
									}

									toolbar.setNavigationIcon(R.drawable.menu_notificacao);

								}
							}, 50);

						}

					} else {

						if (toolbar != null) {
							// A zero count restores the plain menu icon, re-applies the tutorial
							// toggle setup and hides the badge.
							toolbar.setNavigationIcon(R.drawable.ic_menu_burger);
						}

						updateDrawerState();
						countText.setVisibility(View.GONE);
					}

				}

			}
		});
		countTask.execute();

		myNotificationsItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDrawer();
				Activity activity = getActivity();
				Intent intent = new Intent(activity, NotificationCenterActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	/**
	 * The parameter is the footer view, not the fragment's root.
	 */
	private void setupFooter(View rootView) {

		TextView aboutApp = (TextView) rootView.findViewById(R.id.about_app);
		aboutApp.setClickable(true);

		aboutApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						getString(R.string.ga_zoom_navigationdrawer_about_action),
						getString(R.string.ga_zoom_navigationdrawer_about_label), null);

				startActivity(LegalIntents.getAboutIntent(getContext(), false));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				closeDrawer();
			}
		});

		TextView aboutZoom = (TextView) rootView.findViewById(R.id.about_zoom);

		// Restricted mode hides the warranty link, but its click handler is still set below.
		if (ConfigUtils.isRestricted()) {
			aboutZoom.setVisibility(View.GONE);
		}

		TextView policyPrivacyTextView = (TextView) rootView.findViewById(R.id.privacy_policy_);

		policyPrivacyTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				startActivity(LegalIntents.getAboutIntent(getContext(), false));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				closeDrawer();
			}
		});

		aboutZoom.setClickable(true);
		aboutZoom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				AnalyticsTracker.INSTANCE.trackEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						getString(R.string.ga_zoom_navigationdrawer_zg_action),
						getString(R.string.ga_zoom_navigationdrawer_zg_label), null);

				Intent intent = new Intent(getActivity(), AboutZoomWarranty.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				closeDrawer();
			}
		});

		TextView doubtsZoom = (TextView) rootView.findViewById(R.id.doubts_zoom);

		// The help link is visible only when the remote config flag is true; its handler is
		// attached either way.
		boolean isDoubtsMenuOn = RemoteConfig.getInstance().getBoolean("IS_DOUBTS_MENU_ON");

		if (!isDoubtsMenuOn) {
			doubtsZoom.setVisibility(View.GONE);
		}

		doubtsZoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				AnalyticsTracker.INSTANCE.trackBasicEvent(getActivity(),
						getString(R.string.ga_zoom_base_category,
								((BaseNavigationDrawerActivity) getActivity()).getCategoryName()),
						"click-solve-doubts", "click-solve-doubts");

				Intent intent = new Intent(getContext(), ActivityDeeplinkCustomWebview.class);
				// The page URL is a string resource, passed under "deeplink.webview.url" to the
				// web view activity.
				intent.putExtra("deeplink.webview.url", getString(R.string.user_doubts_page_url));
				startActivity(intent);

			}
		});

	}

	/**
	 * Takes the position code from getCurrentSelectedPosition, not a plain list row.
	 */
	public void highlightSelected(int position) {

		// Clearing the choices and redrawing resets every titled row to white before a new row is
		// checked.
		drawerListView.clearChoices();

		menuAdapter.notifyDataSetChanged();

		View selected = null;

		// Codes 1, 3 and 4 check those list rows; for example, 3 checks list row 3, which getView
		// draws gray as adapter row 2. Codes 5 and 6 pick header rows. Codes 8, 9 and 10 gray the
		// warranty link, the about-app link or the orders row and return at once. Any other code
		// only clears.
		switch (position) {
		case 1:
			drawerListView.setItemChecked(1, true);
			break;
		case 3:
			drawerListView.setItemChecked(3, true);
			break;
		case 4:
			drawerListView.setItemChecked(4, true);
			break;
		case 5:
			selected = headerView.findViewById(R.id.menu_my_products);
			break;
		case 6:
			selected = headerView.findViewById(R.id.menu_my_alerts);
			break;
		case 8:
			selected = footerView.findViewById(R.id.about_zoom);
			KeyboardUtils.INSTANCE.setBackground(selected,
					KeyboardUtils.INSTANCE.getDrawable(rootView.getContext(), R.drawable.ripple_rectangle_gray_tabbed));
			return;
		case 9:
			selected = footerView.findViewById(R.id.about_app);
			KeyboardUtils.INSTANCE.setBackground(selected,
					KeyboardUtils.INSTANCE.getDrawable(rootView.getContext(), R.drawable.ripple_rectangle_gray_tabbed));
			return;
		case 10:
			selected = headerView.findViewById(R.id.menu_my_orders);
			KeyboardUtils.INSTANCE.setBackground(selected,
					KeyboardUtils.INSTANCE.getDrawable(rootView.getContext(), R.drawable.ripple_rectangle_gray_tabbed));
			return;
		default:
			break;
		}

		// Only codes 5 and 6 reach here with a view set; they are grayed using the header's
		// context.
		if (selected != null) {
			KeyboardUtils.INSTANCE.setBackground(selected,
					KeyboardUtils.INSTANCE.getDrawable(headerView.getContext(), R.drawable.ripple_rectangle_gray_tabbed));
		}

	}
}
