/*
 * Runs a multi-step checkout in one fragment container and keeps the flow's CheckoutState as a
 * serializable extra on the activity's own intent under "checkout_dto". On first launch that state
 * is built from separate launch extras. After recreation it comes from the saved-instance bundle.
 * onCreate picks the first screen by login state and commits it only on a fresh start. Later steps
 * are pushed with the add methods, using each tag as its back-stack name, which getCurrentFragment
 * relies on. Back pops one step or falls through to cancelOrder, and a 1402 result stores a
 * PARCELEX default payment before popping a step.
 */
package com.galsalin.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.checkout.overview.CheckoutOverviewFragment;
import app.format.ViewHelper;
import app.payment.CheckoutState;
import app.resources11.AnimRes;
import app.resources11.LayoutRes;
import resources.MenuRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

import com.galsalin.base.presentation.activity.BaseActivity;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutOfferDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.sharedmodels.ParcelexSelectedInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.StyleUtil;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import analytics2.AnalyticsHelper;
import abtest.AbTestNames;
import cancelorder.CancelOrderDialog;
import signin.SignInCheckoutFragment;

/**
 * Hosts all our checkout fragments as they're displayed. Manages our checkout dto object by storing it as
 * an intent extra, keyed by "checkout_dto".  Takes care of setting up our checkout fragment, managing
 * fragment transactions and fragment tag.  Provides access to our current checkout fragment, checkout
 * dto, and 'global' methods.
 */
public class CheckoutActivity extends BaseActivity {

    /**
     * Order is: put the checkout state in place, set up and tint the toolbar, choose the first
     * fragment and commit it only on a fresh start, then register the back-stack listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_checkout);

        // On recreation the state is read from the bundle written by onSaveInstanceState; if that
        // key is absent, nothing is written and getCheckoutDto serves whatever the intent already
        // holds.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("com.galsalin.zoomandroid.base.activity.checkout.activity.instance.state")) {
                saveCheckoutDto((CheckoutState)savedInstanceState.get("com.galsalin.zoomandroid.base.activity.checkout.activity.instance.state"));
            }
        }
        else {
            // Only a fresh start reads the individual launch extras, so those extras are not
            // re-read after a configuration change.
            buildCheckoutDtoFromExtras();
        }

        final Toolbar toolbar = (Toolbar)findViewById(ResourceIds.checkout_toolbar);
        initActionBar(toolbar, StringRes.checkout_menu_order);

        /*apply custom style to ActionBar*/

        StyleUtil.INSTANCE.applyThemeColor(this, toolbar);

        // The configured toolbar color is applied only when the app config, its style and the
        // color are all non-null; otherwise the toolbar keeps the color set by applyThemeColor.
        if (AppConfigStorage.INSTANCE.getAppConfig() != null && null != AppConfigStorage.INSTANCE.getAppConfig().getStyle() && null != AppConfigStorage.INSTANCE.getAppConfig().getStyle().getToolbarColor()){
            ViewHelper.INSTANCE.tintToolbarChildren(toolbar, AppConfigStorage.INSTANCE.getAppConfig().getStyle().getToolbarColor());
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = createInitialFragment();

        // Stays empty when the fragment carries no tag argument; new fragments from
        // createInitialFragment always carry one, so the tag is normally CONTAINER_TAG or
        // SignInCheckoutFragment.TAG.
        String fragmentTag = "";
        if (fragment.getArguments() != null &&
                fragment.getArguments().containsKey("com.galsalin.zoomandroid.base.fragment.tag") &&
                fragment.getArguments().getString("com.galsalin.zoomandroid.base.fragment.tag") != null) {

            fragmentTag = fragment.getArguments().getString("com.galsalin.zoomandroid.base.fragment.tag");
        }

        // After recreation the fragment manager restores its fragments itself, so committing here
        // again would place a second copy in the container. The root fragment is not put on the
        // back stack, so an empty back stack means the root is showing.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(ResourceIds.checkout_container, fragment, fragmentTag)
                    .commit();
        }

        // Runs on every push and pop. It turns up navigation back on, rebuilds the menu so the
        // cancel action follows the new top fragment, and turns up navigation off again when the
        // overview is on top.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                setBackNavigationEnabled(true);
                supportInvalidateOptionsMenu();

                if (getCurrentFragment() instanceof CheckoutOverviewFragment) {
                    setBackNavigationEnabled(false);
                }
            }
        });

        // The root step starts with an empty back stack, so it gets no up arrow.
        setBackNavigationEnabled(false);
    }

    @Override
    public void onClickBack() {
        // Sends toolbar back through the same pop-or-cancel logic as the hardware back button.
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the current state under the key onCreate reads back; when no extra is stored,
        // getCheckoutDto supplies a new empty CheckoutState, so the key is always written.
        outState.putSerializable("com.galsalin.zoomandroid.base.activity.checkout.activity.instance.state", getCheckoutDto());

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(MenuRes.cancel, menu);

        // Building custom actionbar item
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without a parent because it becomes the action view of the cancel
        // item.
        final View v = inflator.inflate(LayoutRes.toolbar_menu_cancel, null);

        // The listener sits on the custom action view because that view takes the click itself, so
        // a tap on cancel calls cancelOrder directly.
        MenuItemCompat.getActionView(MenuItemCompat.setActionView(menu.findItem(ResourceIds.action_cancel), v)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });

        // Cancel is shown only while the overview or the sign-in step is on top and hidden for
        // every other step. Because the back-stack listener invalidates the menu, this is
        // recomputed after each push and pop.
        if (getCurrentFragment() instanceof CheckoutOverviewFragment) {
            menu.findItem(ResourceIds.action_cancel).setVisible(true);
        } else if (getCurrentFragment() instanceof SignInCheckoutFragment) {
            menu.findItem(ResourceIds.action_cancel).setVisible(true);
        } else {
            menu.findItem(ResourceIds.action_cancel).setVisible(false);
        }

        return true;
    }

    /**
     * With no back-stack entries, the root fragment is found by container id. Otherwise the top
     * entry's name is looked up as a fragment tag. That lookup works because the add methods pass
     * the same string to add and addToBackStack. For example, after addCheckoutFragment("x", f)
     * the count is 1, entry 0 is named "x", and findFragmentByTag("x") returns f.
     */
    public Fragment getCurrentFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0){
            return getSupportFragmentManager().findFragmentById(ResourceIds.checkout_container);
        }else{
            String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() -1).getName();
            return getSupportFragmentManager().findFragmentByTag(tag);
        }
    }

    /**
     * Returns null when the launch intent has no "cpc.offer.cat.name" extra.
     */
    public String getOfferCategoryName() {
        String category = null;

        if (getIntent().hasExtra("cpc.offer.cat.name")) {
            category = getIntent().getStringExtra("cpc.offer.cat.name");
        }

        return category;
    }

    /**
     * Returns our stored checkout dto instance.
     * @return CheckoutState instance.
     */
    public CheckoutState getCheckoutDto() {
        CheckoutState checkoutDto = null;

        if (getIntent().hasExtra("checkout_dto")) {
            checkoutDto = (CheckoutState)getIntent().getSerializableExtra("checkout_dto");
        }
        else {
            // This fallback state is not stored, so changes made to it are lost unless the caller
            // passes it to saveCheckoutDto.
            checkoutDto = new CheckoutState();
        }

        return checkoutDto;
    }

    /**
     * Never written by this class; returns the "offer_commerce_info" launch extra or, without it,
     * a new empty OfferCommerceInfoDTO.
     */
    public OfferCommerceInfoDTO getOfferCommerceInfo() {
        OfferCommerceInfoDTO offerCommerceInfo = null;

        if (getIntent().hasExtra("offer_commerce_info")) {
            offerCommerceInfo = (OfferCommerceInfoDTO)getIntent().getSerializableExtra("offer_commerce_info");
        }
        else {
            offerCommerceInfo = new OfferCommerceInfoDTO();
        }

        return offerCommerceInfo;
    }

    /**
     * Replaces the content view fragment with the one provided in our checkout containing layout.
     * @param fragmentTag Identifier for our fragment to replace with.
     * @param fragment Instance of Fragment to replace view with.
     */
    public void replaceCheckoutFragment(final String fragmentTag, Fragment fragment) {

        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(
                AnimRes.checkout_slide_in_right,
                AnimRes.checkout_slide_out_right,
                AnimRes.checkout_slide_in_right,
                AnimRes.checkout_slide_out_right);

        // Replace is not added to the back stack, so back cannot return to the replaced fragment.
        // With an empty back stack, getCurrentFragment finds the new fragment by container id.
        fragmentTransaction.replace(ResourceIds.checkout_container, fragment, fragmentTag);

        // Commits even if the activity state has already been saved, instead of throwing; such a
        // change can be lost if the activity is later recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds the provided fragment to our fragment container.
     * @param fragmentTag Identifier to reference this fragment by.
     * @param fragment Fragment instance to add to our container.
     */
    public void addCheckoutFragment(final String fragmentTag, final Fragment fragment) {

        //fragment transaction
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();

        // The four arguments are enter, exit, pop-enter and pop-exit, so pushing and popping use
        // the same slide.
        fragmentTransaction.setCustomAnimations(
                AnimRes.checkout_slide_in_right,
                AnimRes.checkout_slide_out_right,
                AnimRes.checkout_slide_in_right,
                AnimRes.checkout_slide_out_right);

        //adding the fragment to our containing layout 'checkout_container'
        fragmentTransaction.add(ResourceIds.checkout_container, fragment, fragmentTag)
                .addToBackStack(fragmentTag);

        //committing it
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as addCheckoutFragment, but the caller's enter and exit animations are used both for
     * the push and for the later pop.
     */
    public void addCheckoutFragmentWithAnimation(final String fragmentTag, final Fragment fragment, int enter, int exit) {

        //fragment transaction
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(
                enter,
                exit,
                enter,
                exit);

        //adding the fragment to our containing layout 'checkout_container'
        fragmentTransaction.add(ResourceIds.checkout_container, fragment, fragmentTag)
                .addToBackStack(fragmentTag);

        //committing it
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Pops the entries of our fragment back stack.
     */
    public void popAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // popBackStack only enqueues a pop, so the count does not drop inside the loop; one pop is
        // queued per entry present at the start. For example, 3 entries queue 3 pops and leave the
        // root fragment showing.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++){
            fragmentManager.popBackStack();
        }
    }

    /**
     * Pops the top checkout fragment, or cancels the order when the back stack is empty,
     * then hides the keyboard.  Overridden from Activity.class.
     */
    @Override
    public void onBackPressed() {
        try {
            // With no back-stack entries the root step is showing, so back becomes a cancel
            // request instead of a pop.
            if (getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() < 1) {
                cancelOrder();
            } else {
                popCheckoutFragment();
            }

            ViewGroup view = null;
            view = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // The keyboard is hidden after either path so it does not remain over the next screen.
            ViewHelper.INSTANCE.hideKeyboard(this);
        } catch (Exception e) {
            // Any exception from the steps above falls back to the default Activity back behavior.
            super.onBackPressed();
        }
    }

    /**
     * Pops our top most fragment and updates instance of CheckoutState.
     */
    public void popCheckoutFragment() {
        try {
            CheckoutState checkoutDTO = getCheckoutDto();

            // Drops the last item from the state's item list before the pop; an empty list is left
            // as is.
            if (checkoutDTO.getItems().size() > 0) {
                checkoutDTO.getItems().remove(checkoutDTO.getItems().size() - 1);
            }

            // The immediate pop runs synchronously, so the back-stack listener and
            // getCurrentFragment see the new top fragment when this returns. Any exception is
            // swallowed and the fragment stays.
            getSupportFragmentManager().popBackStackImmediate();
        } catch(Exception e){
        }
    }

    /**
     * Shows alert dialog before cancel order.
     */
    public void cancelOrder() {
        try {
            CheckoutState checkoutState = getCheckoutDto();

            // Without an offer or commerce info there is no reservation id or offer id to pass to
            // the dialog, so the activity simply finishes.
            if (checkoutState.getOffer() == null || checkoutState.getCommerceInfo() == null) {
                this.finish();
            } else {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                        this,
                        getString(StringRes.ga_zoom_base_category, "Checkout"),
                        getString(StringRes.ga_zoom_checkout_cancel_order_action),
                        getString(StringRes.ga_zoom_checkout_cancel_order_label),
                        null);

                CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
                // The dialog receives the stock reservation id from the commerce info and the
                // offer id.
                cancelOrderDialog.showDialog(getSupportFragmentManager(),checkoutState.getCommerceInfo().getStockReservationId(),checkoutState.getOffer().getOfferId());
            }
        } catch (Exception e){
            // On any failure, Activity's default back handling is used instead of the dialog.
            super.onBackPressed();
        }
    }

    /**
     * Stores the provided CheckoutState instance as an intent extra.
     * @param checkoutState Instance of CheckoutState to store.
     */
    public void saveCheckoutDto(CheckoutState checkoutState) {
        // Overwrites any state previously stored under "checkout_dto" on this activity's intent.
        getIntent().putExtra("checkout_dto", checkoutState);
    }

    /**
     * Creates and stores a new CheckoutState that keeps only the offer of the old stored instance.
     */
    public void resetCheckoutDtoKeepingOffer() {

        CheckoutState checkoutState = getCheckoutDto();

        // Every field except the offer starts out as a new CheckoutState has it.
        CheckoutState dtoToSave = new CheckoutState();
        dtoToSave.setOffer(checkoutState.getOffer());

        saveCheckoutDto(dtoToSave);
    }

    /**
     * Function that allows for building checkout dto from a list of extras. Once created, it is
     * saved as the main data source for our checkout flow - an intent extra keyed by "checkout_dto"
     */
    public void buildCheckoutDtoFromExtras() {

        // Each missing key leaves its field null, and a missing intent or extras bundle yields a
        // state whose six fields are all null. The "checkout_lead_uuid" extra becomes the
        // transaction id.
        Intent intent = getIntent();
        DoReserveDTO reserve = null;
        CheckoutOfferDTO offer = null;
        SummaryUserInfoDTO summaryUserInfoDTO = null;
        CheckoutCommerceInfoDTO checkoutCommerceInfoDTO = null;
        String transactionId = null;
        ProductPageOffersDTO.Cashback cashbackInfo = null;

        if (null != intent) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {

                if (bundle.containsKey("checkout_reserve")) {
                    reserve = (DoReserveDTO) bundle.getSerializable("checkout_reserve");
                }

                if (bundle.containsKey("checkout_offer")) {
                    offer = (CheckoutOfferDTO) getIntent().getExtras().getSerializable(
                            "checkout_offer");
                }

                if (bundle.containsKey("checkout_summary")) {
                    summaryUserInfoDTO = (SummaryUserInfoDTO) getIntent().getExtras().getSerializable(
                            "checkout_summary");
                }

                if (bundle.containsKey("checkout_commerce")) {
                    checkoutCommerceInfoDTO = (CheckoutCommerceInfoDTO) getIntent().getExtras().getSerializable(
                            "checkout_commerce");
                }

                if (bundle.containsKey("checkout_lead_uuid")) {
                    transactionId = bundle.getString("checkout_lead_uuid");
                }

                if (bundle.containsKey("offer_cashback_info")) {
                    cashbackInfo = (ProductPageOffersDTO.Cashback) getIntent().getExtras().getSerializable(
                            "offer_cashback_info");
                }
            }
        }

        // Always replaces whatever state was stored before.
        CheckoutState checkoutState = new CheckoutState();
        checkoutState.setReserve(reserve);
        checkoutState.setOffer(offer);
        checkoutState.setUserInfo(summaryUserInfoDTO);
        checkoutState.setCommerceInfo(checkoutCommerceInfoDTO);
        checkoutState.setTransactionId(transactionId);
        checkoutState.setCashback(cashbackInfo);
        saveCheckoutDto(checkoutState);
    }

    /*
     * Updates the stored checkout dto with the given commerce info and reserve.
     */
    public void updateCommerceAndReserve(CheckoutCommerceInfoDTO commerceInfoDTO, DoReserveDTO reserve) {
        // Both values overwrite the stored ones, including with null, and the state is written
        // back so later reads see them.
        CheckoutState checkoutState = getCheckoutDto();
        checkoutState.setCommerceInfo(commerceInfoDTO);
        checkoutState.setReserve(reserve);
        saveCheckoutDto(checkoutState);
    }

    @Override
    public String getScreenName() {
        return "Checkout";
    }

    private Fragment createInitialFragment() {
        Fragment fragment;

        // Logged-in users start on the overview and an analytics event records the one-click
        // purchase type; others start on sign-in, flagged in its arguments as checkout sign-in.
        if (ZoomAuthorizationManager.INSTANCE.isLoggedIn()) {
            AnalyticsHelper.INSTANCE.trackEventWithIndex(
                    this,
                    getString(StringRes.ga_zoom_base_category, "Checkout"),
                    "Checkout",
                    "Checkout",
                    null,
                    AbTestNames.MKP_PURCHASE_TYPE,
                    getString(StringRes.ga_zoom_checkout_purchase_type_one_click_buy));

            FragmentManager fragmentManager = getSupportFragmentManager();
            final String TAG = CheckoutOverviewFragment.CONTAINER_TAG;
            // A fragment already registered under the tag is reused, so recreation does not build
            // a duplicate; the event above still fires on every call.
            fragment = fragmentManager.findFragmentByTag(TAG);

            if (fragment != null)
                return fragment;

            fragment = new CheckoutOverviewFragment();
            Bundle args = new Bundle();
            args.putString("com.galsalin.zoomandroid.base.fragment.tag", TAG);
            fragment.setArguments(args);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            final String TAG = SignInCheckoutFragment.TAG;
            fragment = fragmentManager.findFragmentByTag(TAG);

            if (fragment != null)
                return fragment;

            fragment = new SignInCheckoutFragment();
            Bundle args = new Bundle();
            args.putString("com.galsalin.zoomandroid.base.fragment.tag", TAG);
            args.putBoolean("com.galsalin.zoomandroid.checkout.sigin", true);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Up arrow and home icon are switched together; nothing happens while there is no action bar.
     */
    private void setBackNavigationEnabled(Boolean enabled) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setDisplayShowHomeEnabled(enabled);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1402:
                // Only the RESULT_OK branch of 1402 does work; otherwise the case falls into
                // default and breaks.
                if (resultCode == RESULT_OK) {
                    try {
                        // The chosen "parcelex_info" is wrapped in a PARCELEX payment method and
                        // set as the default payment. User info is created if missing, then the
                        // state is saved and one step is popped. A null data intent or any other
                        // exception is ignored.
                        ParcelexSelectedInfoDTO parcelexSelectedInfoDTO = (ParcelexSelectedInfoDTO) data.getSerializableExtra("parcelex_info");
                        PaymentMethodDTO paymentMethod = new PaymentMethodDTO();
                        paymentMethod.setPaymentType(PaymentMethodDTO.PaymentType.PARCELEX.name());
                        paymentMethod.setParcelexInfo(parcelexSelectedInfoDTO);
                        CheckoutState checkoutState = getCheckoutDto();
                        SummaryUserInfoDTO summary = checkoutState.getUserInfo();
                        if (summary == null){
                            summary = new SummaryUserInfoDTO();
                        }
                        summary.setDefaultPayment(paymentMethod);
                        checkoutState.setUserInfo(summary);
                        saveCheckoutDto(checkoutState);
                        popCheckoutFragment();
                    } catch (Exception ignored) {
                    }
                }
            default:
                break;
        }

    }
}
