/*
 * Builds the app's navigation drawer: a ListView of four main entries (home, scan, categories,
 * deals), wrapped by an inflated header and an inflated footer. The header holds the account area,
 * favorites, alerts and orders; the footer holds the about links. onCreateView inflates the views
 * and picks the signed-in or signed-out header from ActivityStateHelper. The host activity must
 * then call setUpDrawer with its DrawerLayout and Toolbar to create the ActionBarDrawerToggle, and
 * it must implement NavigationDrawerCallbacks, which supplies navigation, the selected position
 * and the back-navigation flag. Most header and footer taps log an analytics event, close the
 * drawer and start another activity.
 */
package com.galsalin.zoomandroid.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.AppConfigDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserSettingsWrapperDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.about.AboutActivity;
import com.galsalin.zoomandroid.aboutzoomwarranty.ui.activity.AboutZoomWarranty;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import app.routing.IntentNavigator;
import com.galsalin.zoomandroid.useralert.ui.activity.UserAlertsActivity;
import com.galsalin.favorites.presentation.ui.activity.FavoritesActivity;
import com.galsalin.useraccount.YourAccountActivity;
import com.galsalin.userorders.ui.activity.UserOrdersActivity;
import com.galsalin.zoomandroid.tasks.AccountDataCallback;
import com.galsalin.zoomandroid.request.LoginTask;
import com.galsalin.zoomandroid.tasks.UserSettingsLoader;
import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.services.LoginApiMigrateService;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.DrawerTutorialManager;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.TutorialCallback;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Request codes matched in onRequestPermissionsResult: this one leads to pickGoogleAccount,
     * and the camera code below starts the barcode scanner once every requested permission is
     * granted.
     */
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 0;
    /**
     * Created in onCreate from the host activity. Source of the user id, the access and API
     * tokens, the legacy flag and the orders flag that decide how the header looks and which
     * account flow runs.
     */
    ActivityStateHelper userSession;

    /**
     * Checked together with wasRestored in setUpDrawer before the drawer is opened automatically;
     * onCreate sets it to true and onDrawerOpened sets it as well.
     */
    boolean drawerOpenedOnce;

    ActionBarDrawerToggle drawerToggle;
    /**
     * Set only by setUpDrawer; until then isDrawerOpen returns false, and closeDrawer and
     * selectDrawerItem skip the layout.
     */
    private DrawerLayout drawerLayout;
    private View drawerView;

    ListView drawerList;

    private View headerView = null;
    private View footerView = null;
    private View rootView = null;

    private ImageView avatarImage;
    private LinearLayout signInContainer;

    ProgressDialog progressDialog;
    private ImageView configIcon;
    private ArrayAdapter<String> menuAdapter;

    /**
     * Backs menuAdapter. The empty array is replaced by four titles in onCreateView, and
     * updateDealsItem overwrites the deals slot in place.
     */
    private String[] menuTitles = new String[0];

    /**
     * Indexed by adapter position in getView, so it must stay the same length and order as
     * menuTitles.
     */
    @DrawableRes
    final int[] menuIcons = {
            R.drawable.home,
            R.drawable.escanear,
            R.drawable.categorias,
            R.drawable.ico_pechincha
    };

    private TextView accountNameText;
    private TextView warrantyText;

    private NavigationDrawerCallbacks callbacks;
    private Toolbar toolbar;
    /**
     * True when onCreate received saved state; it keeps setUpDrawer from opening the drawer
     * automatically after a restore.
     */
    private boolean wasRestored;
    private View balloonView;

    /**
     * Header row that stays hidden unless the session reports orders; see updateOrdersItem.
     */
    private View ordersItem;

    public NavigationDrawerFragment() {}

    /**
     * Fills the label and icon of a header row and returns the same view, so the caller can chain
     * setOnClickListener. The view must contain menu_item_label and menu_item_icon.
     */
    private View setupMenuItem(View item, @StringRes int labelRes, @DrawableRes int iconRes) {
        TextView label = (TextView) item.findViewById(R.id.menu_item_label);
        label.setText(getString(labelRes));

        android.widget.ImageView icon = (android.widget.ImageView) item.findViewById(R.id.menu_item_icon);
        icon.setImageResource(iconRes);

        return item;
    }

    /**
     * A null id does nothing. Otherwise a LoginTask is run for the id: a non-null user switches
     * the header to the signed-in state, and a null result shows the server_issue toast instead.
     */
    final void onAccountSelected(Account account, String id) {
        if (id != null) {
            LoginTask loginTask = new LoginTask(getActivity(), id) {
                @Override
                protected void onLoginComplete(UserApiDTO result) {

                    // Runs the base LoginTask completion handling before the header is updated.
                    super.onLoginComplete(result);

                    if (result != null) {
                        showSignedInState();
                    } else {
                        Log.e(getClass().getSimpleName(), "login returned null - server error?");
                        Toast.makeText(NavigationDrawerFragment.this.getActivity(),
                                NavigationDrawerFragment.this.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The same id is passed in the third and fifth execute arguments; the other arguments
            // are null.
            loginTask.execute(null, null, id, null, id);
        }
    }

    /**
     * Wires the favorites and alerts rows, points both the login row and the avatar at
     * onAccountClicked, then sets the orders row from the current session.
     */
    private void setupMenuListeners(View view) {
        View.OnClickListener mineFavoritesListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics category is formatted with the screen name of the host, so the
                // host must be a BaseNavigationDrawerActivity or this cast throws.
                AnalyticsTracker.trackEvent(
                        getActivity(),
                        getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_favorites_action),
                        getString(R.string.ga_zoom_navigationdrawer_favorites_label), null);

                closeDrawer();
                Intent profileActivity = new Intent(getActivity(), FavoritesActivity.class);
                profileActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                profileActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The favorites screen is started with an empty list under "user_favorites".
                profileActivity.putExtra("user_favorites", new ArrayList<String>());
                startActivity(profileActivity);
            }
        };

        View.OnClickListener priceAlertsClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.trackEvent(
                        getActivity(),
                        getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_alerts_action),
                        getString(R.string.ga_zoom_navigationdrawer_alerts_label), null);

                closeDrawer();
                Intent priceAlertsActivity = new Intent(getActivity(), UserAlertsActivity.class);
                priceAlertsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                priceAlertsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(priceAlertsActivity);
            }
        };

        setupMenuItem(view.findViewById(R.id.menu_my_products), R.string.menu_favorites, R.drawable.meus_produtos).setOnClickListener(
                mineFavoritesListener);
        setupMenuItem(view.findViewById(R.id.menu_my_alerts), R.string.menu_alerts, R.drawable.meus_alertas).setOnClickListener(
                priceAlertsClickedListener);

        final View.OnClickListener accountClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccountClicked();
            }
        };

        view.findViewById(R.id.menu_item_login).setOnClickListener(accountClickedListener);
        view.findViewById(R.id.avatar_image).setOnClickListener(accountClickedListener);
        updateOrdersItem();
    }

    /**
     * The position is a ListView position, where the header is 0, so home is 1. It is passed to
     * navigateTo unchanged. The null checks let this run before setUpDrawer or after onDetach.
     */
    private void selectDrawerItem(int position) {
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.navigateTo(position);
        }
    }

    /**
     * Wires the two footer links. About the guarantee starts its activity directly; about the app
     * goes through an ActivityAsyncTask first.
     */
    private void setupAboutListeners(View view) {
        final TextView aboutZoomView = (TextView) view.findViewById(R.id.about_zoom);
        aboutZoomView.setClickable(true);
        aboutZoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(
                        getActivity(),
                        getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_zg_action),
                        getString(R.string.ga_zoom_navigationdrawer_zg_label), null);

                closeDrawer();
                Intent aboutZoomActivity = new Intent(getActivity(), AboutZoomWarranty.class);
                aboutZoomActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                aboutZoomActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aboutZoomActivity);
            }
        });

        final TextView aboutAppView = (TextView) view.findViewById(R.id.about_app);
        aboutAppView.setClickable(true);
        aboutAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(
                        getActivity(),
                        getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_navigationdrawer_about_action),
                        getString(R.string.ga_zoom_navigationdrawer_about_label), null);

                closeDrawer();

                // The background step does nothing. AboutActivity is started from onResult, and
                // the dialog stored here is dismissed in onStop.
                ActivityAsyncTask<Void,Void,Void> task = new ActivityAsyncTask<Void, Void, Void>(getActivity(), true) {
                    @Override
                    protected Void runInBackground(Void... voids) {
                        return null;
                    }

                    @Override
                    protected void onResult(Void aVoid) {
                        Intent aboutActivity = new Intent(NavigationDrawerFragment.this.getActivity(), AboutActivity.class);
                        aboutActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        aboutActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        NavigationDrawerFragment.this.progressDialog = getProgressDialog();
                        NavigationDrawerFragment.this.startActivity(aboutActivity);
                    }
                };

                task.execute();

            }
        });
    }

    /**
     * Hides the row first, so it is hidden whenever userSession is null or has no orders, and
     * shows it only otherwise. The click listener is bound again on each call that shows the row.
     */
    private void updateOrdersItem() {
        ordersItem.setVisibility(View.GONE);
        if (userSession != null && userSession.hasOrders()) {
            ordersItem.setVisibility(View.VISIBLE);
            setupMenuItem(ordersItem, R.string.menu_orders, R.drawable.pedidos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(
                            getActivity(),
                            getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                            getString(R.string.ga_zoom_navigationdrawer_orders_action),
                            getString(R.string.ga_zoom_navigationdrawer_orders_label), null);

                    closeDrawer();
                    Intent ordersActivity = new Intent(getActivity(), UserOrdersActivity.class);
                    ordersActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ordersActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivity().startActivity(ordersActivity);
                }
            });
        }
    }

    /**
     * The login flow runs when there is no positive user id or the user is a legacy user; for
     * example, user id 0 goes to login. A user id of 42 that is not legacy goes to the account
     * flow, which loads settings, addresses and authorization and then opens the account screen
     * for result 3031.
     */
    final void onAccountClicked() {

        if (userSession.getUserId() <= 0 || userSession.isLegacyUser()) {

            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_api_login_close_action),
                    getString(R.string.ga_zoom_api_login_close_label), null);

            // The login activity is started only when no fragment with this tag is in the fragment
            // manager.
            DialogFragment f = (DialogFragment) getFragmentManager().findFragmentByTag("com.galsalin.zoomandroid.dialog.login");
            if (f == null) {
                Intent loginIntent = IntentNavigator.INSTANCE.loginIntent(getActivity(), ((BaseNavigationDrawerActivity) getActivity()).getScreenName(), null, null, null, null);
                startActivity(loginIntent);
            }
        } else {

            AnalyticsTracker.trackEvent(
                    getActivity(),
                    getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_navigationdrawer_account_action),
                    getString(R.string.ga_zoom_navigationdrawer_account_yours_label), null);

            UserSettingsLoader loader = new UserSettingsLoader(getActivity(), new AccountDataCallback() {
                @Override
                public void onAccountDataLoaded(boolean isMkpUser, UserSettingsWrapperDTO settings,UserAddressesDTO addressesDTO, AuthorizationDTO auth) {
                    Intent yourAccountActivity = new Intent(getActivity(), YourAccountActivity.class);
                    yourAccountActivity.putExtra("is_mkp_user", isMkpUser);
                    yourAccountActivity.putExtra("user_authorization", auth);
                    yourAccountActivity.putExtra("user_settings", settings);
                    yourAccountActivity.putExtra("user_addresses", addressesDTO);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult under 3031, where a logout resets the header.
                    startActivityForResult(yourAccountActivity, 3031);
                }
            });
            loader.execute();
        }
    }

    /**
     * Requires the header views from onCreateView. Shows the display name, or the your-account
     * label when it is empty. Removes the login icon, hides the balloon, marks the warranty as
     * active in green and shows the config icon.
     */
    final void showSignedInState() {

        String email = userSession.getDisplayName();
        userSession.setPendingName(null);

        balloonView.setVisibility(View.GONE);
        updateOrdersItem();
        accountNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        if (StringUtils.isEmpty(email)) {
            accountNameText.setText(getString(R.string.menu_your_account));
        } else {
            accountNameText.setText(email);
        }

        // With an access token, the avatar is hidden and the logged-in background is used; without
        // one, only the background is reset.
        if (!StringUtils.isEmpty(userSession.getAccessToken())) {
            avatarImage.setVisibility(View.GONE);
            ViewUtils.setBackground(signInContainer, ContextCompat
                    .getDrawable(getContext(), R.drawable.menu_background_loged));
        } else {
            ViewUtils.setBackground(signInContainer, ContextCompat.getDrawable(getContext(), R.drawable.menu_background));
        }

        warrantyText.setText(getActivity().getResources().getString(R.string.menu_warranty_active));
        warrantyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zg_ativado, 0, 0, 0);
        warrantyText.setTextColor(getActivity().getResources().getColor(R.color.green_zoom));

        configIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Records in DrawerTutorialManager that the drawer has been seen, then runs its setup again
     * with the current toggle, layout, toolbar and drawer view, but only while callbacks is
     * attached.
     */
    final void syncDrawerState() {
        DrawerTutorialManager.getInstance().setDrawerSeen(getContext(), true);
        if (callbacks != null) {
            DrawerTutorialManager.getInstance().setupDrawer(getContext(), drawerToggle, drawerLayout, toolbar,
                    drawerView, callbacks.hasBackNavigation());
        }
    }

    /**
     * Every exception is swallowed, including the NullPointerException from hasBackNavigation when
     * callbacks was cleared in onDetach. Tapping the hint runs the same flow as tapping the
     * account row.
     */
    final void showDrawerHint() {
        try {
            DrawerTutorialManager.getInstance().showHint(getContext(), headerView, drawerToggle, callbacks.hasBackNavigation(), new TutorialCallback() {
                @Override
                public void onHintClicked() {
                    onAccountClicked();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Enables the title but sets it to an empty string; onCreateOptionsMenu calls this only while
     * the drawer is open.
     */
    private void configureActionBarTitle() {
        ActionBar actionBar = getSupportActionBarCompat();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("");
    }

    private ActionBar getSupportActionBarCompat() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Uses drawerLayout without a null check, so setUpDrawer must have run first.
     */
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Positions follow the ListView numbering, with the header at 0. Positions 1, 3 and 4 check
     * list rows. Positions 5, 6 and 10 paint header rows, and 8 and 9 paint footer links, with the
     * gray tab background. Any other value, including 2, leaves nothing marked. Nothing here
     * resets a background painted by an earlier call.
     */
    public void updateCheckedItem(int position) {

        drawerList.clearChoices();
        // Makes getView run again, so list row backgrounds follow the cleared check state.
        menuAdapter.notifyDataSetChanged();

        switch (position) {
            case 1:
                drawerList.setItemChecked(1, true);
                break;
            case 3:
                drawerList.setItemChecked(3, true);
                break;
            case 4:
                drawerList.setItemChecked(4, true);
                break;
            case 5:
                ViewUtils.setBackground(headerView.findViewById(R.id.menu_my_products),
                        ViewUtils.getDrawable(headerView.getContext(),
                                R.drawable.ripple_rectangle_gray_tabbed));
                break;
            case 6:
                ViewUtils.setBackground(headerView.findViewById(R.id.menu_my_alerts),
                        ViewUtils.getDrawable(headerView.getContext(),
                                R.drawable.ripple_rectangle_gray_tabbed));
                break;
            case 8:
                ViewUtils.setBackground((TextView) footerView.findViewById(R.id.about_zoom),
                        ViewUtils.getDrawable(rootView.getContext(),
                                R.drawable.ripple_rectangle_gray_tabbed));
                break;
            case 9:
                ViewUtils.setBackground((TextView) footerView.findViewById(R.id.about_app),
                        ViewUtils.getDrawable(rootView.getContext(),
                                R.drawable.ripple_rectangle_gray_tabbed));
                break;
            case 10:
                ViewUtils.setBackground(headerView.findViewById(R.id.menu_my_orders),
                        ViewUtils.getDrawable(rootView.getContext(),
                                R.drawable.ripple_rectangle_gray_tabbed));
                break;
            default:
                break;
        }
    }

    /**
     * Called by the host after the fragment is attached. It finds the drawer view by id in the
     * activity, stores the layout and toolbar, and builds the toggle with open and close hooks. It
     * then chooses hamburger or back-arrow mode from callbacks, which must be non-null here. It
     * registers the toggle and runs the tutorial setup.
     */
    public void setUpDrawer(int drawerFragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerView = getActivity().findViewById(drawerFragmentId);
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Drawer events can arrive after the fragment is removed; getString and
                // getActivity would then fail, so the hook stops after the toggle's own handling.
                if (!isAdded()) {
                    return;
                }

                AnalyticsTracker.trackEvent(
                        getActivity(),
                        getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_toolbar_menu_action),
                        getString(R.string.ga_zoom_close), null);

                getActivity().supportInvalidateOptionsMenu();
                try {
                    // Posts the hint about 50 ms later on a Handler for the current thread's
                    // looper. Failures while posting or while showing the hint are both ignored.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                showDrawerHint();
                            } catch (Exception ignored) {
                            }
                        }
                    }, 50);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);

                if (!isAdded()) {
                    return;
                }

                AnalyticsTracker.trackEvent(
                        getActivity(),
                        getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_toolbar_menu_action),
                        getString(R.string.ga_zoom_open), null);

                if (!drawerOpenedOnce) {
                    drawerOpenedOnce = true;
                }

                showDrawerHint();

                // Only the signed-out header is refreshed on open; a signed-in header keeps
                // whatever was last shown.
                if (StringUtils.isEmpty(userSession.getAccessToken())) {
                    showSignedOutState(getContext());
                }

                getActivity().supportInvalidateOptionsMenu();
            }
        };

        if (!drawerOpenedOnce && !wasRestored) {
            this.drawerLayout.openDrawer(this.drawerView);
        }

        // Without back navigation, syncState is posted so it runs after the layout's pending work
        // and the hamburger icon matches the drawer state. With back navigation, the indicator is
        // turned off and a toolbar navigation tap acts as the system back key.
        if (!callbacks.hasBackNavigation()) {
            this.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerToggle.syncState();
                }
            });
        } else {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        }

        // setDrawerListener replaces any listener set earlier on this layout, so the toggle
        // becomes the only one.
        this.drawerLayout.setDrawerListener(drawerToggle);

        if (callbacks != null) {
            DrawerTutorialManager.getInstance().setupDrawer(getContext(), drawerToggle, this.drawerLayout, toolbar,
                    drawerView, callbacks.hasBackNavigation());
        }

        // The hint is shown right after setup unless DrawerTutorialManager records it as already
        // shown.
        if (!DrawerTutorialManager.getInstance().isHintShown(getContext()))
            showDrawerHint();
    }

    /**
     * Only signInContainer is null-checked; the other header views are used directly, so
     * onCreateView must have run. Resets the header to the login prompt with the entrar icon,
     * shows the activate-warranty text in white and the balloon, and hides the avatar and config
     * icon.
     */
    public void showSignedOutState(Context context) {
        if (signInContainer != null)
            ViewUtils.setBackground(signInContainer, ViewUtils.getDrawable(context, R.drawable.menu_background));

        avatarImage.setVisibility(View.GONE);
        configIcon.setVisibility(View.GONE);
        accountNameText.setText(context.getResources().getText(R.string.menu_login));
        accountNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.entrar, 0, 0, 0);

        warrantyText.setText(context.getResources().getString(R.string.menu_activate_warranty));
        warrantyText.setTextColor(context.getResources().getColor(R.color.white_zoom));
        warrantyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        balloonView.setVisibility(View.VISIBLE);
        updateOrdersItem();
    }

    public void pickGoogleAccount() {
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        AccountManager am = AccountManager.get(getActivity().getApplicationContext());
        Account[] googleAccounts = am.getAccountsByType("com.google");

        final List<String> accounts = new ArrayList<>();
        final List<Account> accountList = new ArrayList<>();

        Account defaultAccount = null;
        String defaultId = null;

        for (Account account : googleAccounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;

                if (defaultId == null) {
                    defaultId = possibleEmail;
                    defaultAccount = account;
                }

                accounts.add(possibleEmail);
                accountList.add(account);
            }
        }

        if (accountList.size() > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.pick_an_account));
            // Both the cancel button and dismissing the dialog sync the drawer state and sign the
            // session out.
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.e(getClass().getSimpleName(), "user has canceled mutiaccount choice");
                    syncDrawerState();
                    userSession.signOut(getActivity());
                }
            });
            // accounts and accountList were filled in the same order, so the tapped index selects
            // the matching Account and email.
            builder.setItems(accounts.toArray(new CharSequence[accounts.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onAccountSelected(accountList.get(which), accounts.get(which));
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e(getClass().getSimpleName(), "user has canceled mutiaccount choice");
                    syncDrawerState();
                    userSession.signOut(getActivity());
                }
            });
            builder.create().show();
        } else if (accountList.size() == 1) {
            onAccountSelected(defaultAccount, defaultId);
        } else {
            userSession.signOut(getActivity());
            Log.e(getClass().getSimpleName(), "user has no accounts!");
        }

    }

    /**
     * Returns false until setUpDrawer has stored the layout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * An overridden app style with a non-empty deals name sets that name. An overridden style with
     * an empty name leaves the title unchanged. No config or no override restores the default
     * string.
     */
    public void updateDealsItem() {
        AppConfigDTO configData = AppConfigService.getInstance(getContext()).getAppConfig();

        int headerViewsCount = 0;
        if (drawerList != null) {
            headerViewsCount = drawerList.getHeaderViewsCount();
        }

        if (configData != null && configData.getOverridenAppStyle() != null) {
            String pechinchaName = configData.getOverridenAppStyle().getDealsName();
            if (!StringUtils.isEmpty(pechinchaName)) {
                // The slot is 4 minus the header count. After onCreateView adds the header, the
                // count is 1, so index 3, the deals entry, is written.
                menuTitles[4 - headerViewsCount] = pechinchaName;
            }
        } else {
            menuTitles[4 - headerViewsCount] = getString(R.string.menu_pechincha);
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged at error level, whatever its request code.
        Log.e(NavigationDrawerFragment.class.getSimpleName(), "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request started in onAccountClicked. Only RESULT_OK with a true "logout"
            // extra resets the header; data is read only in the RESULT_OK case.
            case 3031:
                if (resultCode == Activity.RESULT_OK) {
                    boolean logout = data.getBooleanExtra("logout", false);
                    if (logout) {
                        showSignedOutState(getContext());
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement NavigationDrawerCallbacks; a failed cast is thrown again
            // with a message saying so.
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses drawerToggle directly, so setUpDrawer must have run before any configuration change
        // reaches the fragment.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set on every creation, restored or not.
        drawerOpenedOnce = true;
        if (savedInstanceState != null) {
            wasRestored = true;
        }

        // Built here, after onAttach, so getActivity returns the host; onCreateView and the click
        // handlers rely on it.
        userSession = new ActivityStateHelper(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The options menu is invalidated on each drawer open and close, so this runs again and
        // clears the title only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            configureActionBarTitle();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the adapter, header and footer are created, the header state is chosen,
        // listeners are wired, and then header and footer are added before setAdapter. Adding them
        // after setAdapter is not allowed on older platform versions.
        rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ViewUtils.setupActivity(getActivity());
        drawerList = (ListView) rootView.findViewById(R.id.navigation_drawer_items);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDrawerItem(position);
            }
        });
        // ArrayAdapter wraps this array with Arrays.asList, so later writes into menuTitles appear
        // after notifyDataSetChanged.
        menuTitles = new String[] {
                getString(R.string.menu_home),
                getString(R.string.menu_scan),
                getString(R.string.menu_categories),
                getString(R.string.menu_pechincha),
        };

        menuAdapter = new ArrayAdapter<String>(
                getActivity(),
                R.layout.navigation_drawer_item,
                R.id.menu_item_label,
                menuTitles ) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                ImageView icon = (ImageView) view.findViewById(R.id.menu_item_icon);
                icon.setImageResource(menuIcons[position]);


                // The checked position counts the header as 0, so adapter position p matches
                // checked position p+1; checked 3 paints adapter row 2, categories, gray. All
                // other rows are reset to white.
                if (drawerList.getCheckedItemPosition()>-1 && drawerList.getCheckedItemPosition() == position+1) {
                    ViewUtils.setBackground(view, ViewUtils.getDrawable(view.getContext(), R.drawable.ripple_rectangle_gray_tabbed));
                } else {
                    ViewUtils.setBackground(view, ViewUtils.getDrawable(view.getContext(), R.drawable.ripple_rectangle_white));
                }


                return view;
            }
        };

        headerView = inflater.inflate(R.layout.navigation_drawer_header, null);
        footerView = inflater.inflate(R.layout.navigation_drawer_footer, null);

        accountNameText = (TextView) headerView.findViewById(R.id.menu_zoom_enter_txt);
        warrantyText = (TextView) headerView.findViewById(R.id.menu_zoom_warraty_txt);
        avatarImage = (ImageView) headerView.findViewById(R.id.avatar_image);
        signInContainer = (LinearLayout) headerView.findViewById(R.id.menu_signin);
        configIcon = (ImageView) headerView.findViewById(R.id.menu_config_icon);
        balloonView = headerView.findViewById(R.id.zg_balloon);
        ordersItem = headerView.findViewById(R.id.menu_my_orders);

        AppConfigService appConfigService = AppConfigService.getInstance(getActivity());

        // With a positive user id and an access token, the signed-in header is shown and migration
        // starts if not done yet. A legacy user without an API token only starts migration.
        // Otherwise, an empty access token marks migration done and signs out. A non-legacy user
        // with no positive id and a non-empty token matches no branch.
        if (userSession.getUserId() > 0 && !StringUtils.isEmpty(userSession.getAccessToken())) {
            showSignedInState();

            if (!appConfigService.isMigrated()) {
                Intent loginServiceIntent = new Intent(getActivity(), LoginApiMigrateService.class);
                getActivity().startService(loginServiceIntent);
            }
        } else if (userSession.isLegacyUser() && StringUtils.isEmpty(userSession.getApiToken())) {
            if (!appConfigService.isMigrated()) {
                Intent loginServiceIntent = new Intent(getActivity(), LoginApiMigrateService.class);
                getActivity().startService(loginServiceIntent);
            }
        } else
            if (StringUtils.isEmpty(userSession.getAccessToken())) {
                appConfigService.setMigrated(true);
                userSession.signOut(getActivity());

            }

        syncDrawerState();
        setupMenuListeners(headerView);
        setupAboutListeners(footerView);

        // The header is added as selectable and takes list position 0, which is why menu positions
        // start at 1 elsewhere.
        drawerList.addHeaderView(headerView, null, true);
        drawerList.addFooterView(footerView);

        drawerList.setAdapter(menuAdapter);

        // Runs after addHeaderView, so the header count is 1 and the deals title index is 3.
        updateDealsItem();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Methods that check callbacks for null skip their callback work after this; onResume and
        // setUpDrawer use it without a check.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {}

        // The toggle consumes taps on the home button when it handles them; only otherwise does
        // the default handling run.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE: {
                // For the camera code, the first result must be granted and the loop then requires
                // every other result to be granted too before the scanner starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean permission = true;

                    // Todas as permissões precisam concedidas para continuar
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permission = false;
                        }
                    }

                    if (permission) {
                        ViewUtils.startBarcodeScanner(this);
                        AnalyticsTracker.track("BarcodeScanner", getActivity());
                    }
                }
                break;
            }
            case REQUEST_PERMISSION_GET_ACCOUNTS: {
                // For accounts, only the first result is checked before the picker runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickGoogleAccount();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "NAV DRAWER onResume CALLLED ");
        // The header is rebuilt from the access token on every resume, so a sign-in or sign-out
        // made in another screen shows up here.
        if (!StringUtils.isEmpty(userSession.getAccessToken())) {
            showSignedInState();
        } else {
            showSignedOutState(getContext());
        }

        // callbacks and drawerToggle are used unguarded, so the host must be attached and must
        // have called setUpDrawer before the fragment resumes. The selected position uses the
        // ListView numbering expected by updateCheckedItem.
        updateCheckedItem(callbacks.getSelectedPosition());
        DrawerTutorialManager.getInstance().setupDrawer(getContext(), drawerToggle, drawerLayout, toolbar,
                drawerView, callbacks.hasBackNavigation());
        showDrawerHint();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog that the about-app task stored in progressDialog.
        ViewUtils.dismissDialog(progressDialog);
    }
}
