/*
 * Shows the checkout's payment step and turns the shopper's choice into a stored default payment,
 * a reservation, or a move to the card entry step. onCreateView reads the checkout state from
 * CheckoutActivity and fills the saved-methods list first. It then sets up the fixed billet, card,
 * Parcelex and Pix rows, each of which stays hidden whenever that list holds anything. Picking
 * billet, Pix or a listed method goes through selectPaymentMethod and then submitReservation,
 * whose ReserveTask answer updates the activity and pops this fragment. Picking card, add or edit
 * runs openNextStep, and deletions flow from the adapter's listener into deletePaymentMethod and
 * removeSavedPayment, which rebuild the sections. Several fields are static and so shared by every
 * instance. onStop cancels running work, and onStart resends a reservation that was cancelled.
 */
package checkout.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.format.AppUtils;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.payment.CheckoutState;
import app.payment.CreditCardUtils;
import app.checkout4.AcceptedCardsTask;
import app.checkout4.ReserveTask;
import app.resources11.ActionRes;
import app.resources11.AnimRes;
import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import app.resources3.AnalyticsStrings;

import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;

import checkout2.CheckoutAddPaymentFragment;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.checkout.parcelex.ActivityParcelexWebview;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ShippingDataDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cards.AcceptedCardsPreferences;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentDeleteResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodListDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import checkout.skin.PaymentSkin;

import java.util.ArrayList;
import java.util.List;

public class PaymentListFragment extends Fragment {

    /**
     * Passed as the fragment tag when openNextStep adds CheckoutAddPaymentFragment.
     */
    private static final String TAG = "a";

    /**
     * Static, so every instance of this fragment shares it; onCreateView reassigns it from the
     * activity each time, and the adapter, click handlers and lookups all read it.
     */
    private static CheckoutState checkoutSession;

    private View rootView;
    private ListView paymentListView;
    /**
     * Toggled by the toolbar edit action and read by the adapter's getView to show remove
     * controls; onCreateView resets it to false so a new view never opens in edit mode.
     */
    private static boolean editMode;
    private ProgressBar progressBar;
    private TextView payWithPixOrBilletText;
    private TextView billetDiscountView;
    private TextView billetPriceView;
    private ScrollView billetDescriptionView;

    /**
     * Kept so onStop can cancel it and onStart can see whether it was cancelled mid-flight.
     */
    private ReserveTask reservationTask;
    /**
     * Guards submitReservation against overlapping requests; cleared by each reservation answer
     * and by onStart before it resends.
     */
    private boolean reserving = false;
    private CheckoutActivity checkoutActivity;
    /**
     * Rebuilt by every refreshSavedCardsList call; onCreateOptionsMenu reads its count to decide
     * whether the edit action appears.
     */
    private static PaymentMethodAdapter paymentAdapter;
    /**
     * Raw list of PaymentMethodDTO. It may gain an unsaved card at index 0 and loses entries in
     * removeSavedPayment, and all of this is edited in place. Whether it is empty decides if the
     * fixed option rows are hidden.
     */
    private static List savedPaymentMethods;
    private AcceptedCardsTask cardsLoadTask;
    /**
     * Holds the pending delete call so that only one runs at a time and onStop can cancel it.
     */
    private NetworkRequestInstance networkRequest;
    /**
     * Button under the billet description; showBilletDetails sets its click handler and its label.
     */
    private LinearLayout payWithPixOrBilletContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // bindViews must run before refreshSavedCardsList, which dereferences paymentListView.
        rootView = inflater.inflate(LayoutRes.fragment_checkout_payment_list, container, false);

        bindViews(rootView);

        checkoutActivity = (CheckoutActivity) getActivity();
        reserving = false;
        editMode = false;
        // The session has to be set before any setup or list method runs, since each of them reads
        // the commerce info and user info from it.
        checkoutSession = checkoutActivity.getCheckoutDto();

        final PaymentMethodListDTO paymentMethods = checkoutSession.getPaymentMethods();
        // With no payment methods in the session, an empty list is used. The fixed rows then show,
        // unless the refresh below inserts a built card.
        savedPaymentMethods = paymentMethods != null ? paymentMethods.getSavedPaymentMethods() : new ArrayList();
        checkoutActivity.setTitle(StringRes.checkout_payments_toolbar_title);
        CheckoutCommerceInfoDTO commerceInfo = checkoutSession.getCommerceInfo();
        List<PaymentTypeDTO> paymentTypes = commerceInfo != null ? commerceInfo.getPaymentTypes() : null;

        // Runs before the section setup because it may insert a built card into
        // savedPaymentMethods. For example, with no saved methods and a card the session can
        // build, the list becomes one item long and every fixed row then stays hidden.
        refreshSavedCardsList(paymentTypes, AcceptedCardsPreferences.INSTANCE.getZoomCardBrands());

        setupBilletSection(paymentTypes);
        setupCardSection(paymentTypes);
        setupParcelexSection(paymentTypes);
        setupPixSection(paymentTypes);


        AnalyticsHelper.INSTANCE.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_payment_list),getActivity());
        setHasOptionsMenu(true);


        Bundle pageExtras = getArguments();
        // A launch argument keyed by the billet skin name opens the billet details at once.
        // commerceInfo is checked first because hasPaymentType dereferences it.
        if(pageExtras!= null && pageExtras.containsKey(PaymentSkin.BILLET_DETAILS_SKIN.name()) && commerceInfo != null && hasPaymentType(PaymentMethodDTO.PaymentType.BILLET)) {
            showBilletDetails();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The default of 2 means no edit action is added when the list view does not exist yet.
        int size =2;
        if(paymentListView != null)
            size = paymentListView.getHeaderViewsCount();

        // The edit action is offered only when the adapter holds at least one method. The list
        // gets at most one header, the billet row, so the size check passes whenever the list view
        // exists.
        if(paymentAdapter != null && paymentAdapter.getCount() >= 1 ) {
            if(size < 2) {
                inflater.inflate(ActionRes.exclude, menu);
                // A custom action view replaces the menu item's own view, so the click handler
                // sits on that view rather than going through onOptionsItemSelected.
                LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View menuItem = inflater2.inflate(LayoutRes.toolbar_menu_edit, null);
                final TextView editLabel = (TextView) menuItem.findViewById(ResourceIds.action_edit);


                MenuItem editItem = menu.findItem(ResourceIds.action_exclude);
                MenuItemCompat.getActionView(MenuItemCompat.setActionView(editItem,menuItem)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the static flag and then calling notifyDataSetChanged makes
                        // getView redraw every row with or without the remove controls. The label
                        // shows "ok" while editing and "edit" otherwise.
                        editMode = !editMode;
                        paymentAdapter.notifyDataSetChanged();
                        if (editMode) {
                            editLabel.setText(getString(StringRes.ok));
                        } else {
                            editLabel.setText(getString(StringRes.edit));
                        }
                    }
                });
            }

        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds the billet option as the list header. The header-count check stops repeated refreshes
     * from stacking headers, and no header is added when bindBilletOption returns null because
     * billet is not offered.
     */
    private void addSavedCardsHeader(ListView listView, List paymentTypes) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View paymentItem = inflater.inflate(LayoutRes.include_checkout_payment_list_item, null);
        if (paymentItem != null&& listView.getHeaderViewsCount() <= 0) {
            View billetItem = bindBilletOption(paymentItem, paymentTypes);

            if (billetItem != null) {
                listView.addHeaderView(billetItem);
            }
        }
    }

    /**
     * Adds the "add payment" row as a footer, at most once. It is added when there is no default
     * payment, when the default has an identifier (a saved method), or when the default is billet.
     * A default with a blank identifier of another type, such as Pix, gets no footer.
     */
    private void addAddCardFooter(final ListView listView) {

        final SummaryUserInfoDTO summaryUserInfo = checkoutSession.getUserInfo();
        final PaymentMethodDTO userDefault = summaryUserInfo != null ? summaryUserInfo.getDefaultPayment() : null;
        if((userDefault == null || !FormatUtils.INSTANCE.isBlank(userDefault.getIdentifier()) || userDefault.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) && (listView.getFooterViewsCount() == 0 ) ) {
            View item = getActivity().getLayoutInflater().inflate(LayoutRes.include_checkout_payment_list_add_item, null);
            listView.addFooterView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category string is formatted with the screen name so that it matches the
                    // other events logged from this list.
                    AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),getString(StringRes.ga_zoom_checkout_click_add_card_action),getString(StringRes.ga_zoom_checkout_click_add_card_label),null);

                    SummaryUserInfoDTO userInfo = checkoutActivity.getCheckoutDto().getUserInfo();
                    if(userInfo != null)
                        userInfo.setDefaultPayment(null);
                    openNextStep();
                }
            });
        }
    }

    /**
     * Switches the screen to the billet description with its price, an optional discount and a pay
     * button. Only the first payment condition of the billet type is used.
     */
    private void showBilletDetails() {
        // The discount line starts hidden and is shown below only when a positive discount is
        // found, so a zero discount never displays.
        billetDiscountView.setVisibility(View.GONE);
        billetDescriptionView.setVisibility(View.VISIBLE);
        checkoutActivity.setTitle(AnalyticsStrings.bank_billet);
        PaymentTypeDTO billetPayment = findPaymentType(PaymentMethodDTO.PaymentType.BILLET);
        if(billetPayment != null) {
            List<PaymentConditionsDTO> conditions = billetPayment.getConditionsList();
            if(conditions != null && conditions.size() > 0) {
                // The cast drops any fraction: a discount of 5.9 shows as 5. originalValue is
                // formatted as currency next to it.
                int discountValue = (int)conditions.get(0).getDiscount();
                double originalValue = conditions.get(0).getDiscountValue();
                billetPriceView.setText(getString(StringRes.x_cash_payment, conditions.get(0).getTotalFormatted()));
                if(discountValue > 0){
                    billetDiscountView.setVisibility(View.VISIBLE);
                    billetDiscountView.setText(getString(StringRes.discount_of_x_value_y,
                            String.valueOf(discountValue), FormatUtils.INSTANCE.formatCurrencyDefault(originalValue, null)));
                }
            }
        }

        // The shared button gets the billet label here. Its click builds a billet method with no
        // identifier, stores it as the default and starts the reservation, so one tap both selects
        // and reserves.
        payWithPixOrBilletText.setText(StringRes.pay_with_billet);
        payWithPixOrBilletContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),
                        getString(StringRes.ga_zoom_checkout_click_payment_option),getString(StringRes.ga_zoom_billet),null);

                PaymentMethodDTO billetPayment = new PaymentMethodDTO();
                billetPayment.setPaymentType(PaymentMethodDTO.PaymentType.BILLET.name());

                selectPaymentMethod(billetPayment);
                submitReservation();
            }

        });
    }

    /**
     * Fills a payment row for billet and returns it, or returns null when there is no commerce
     * info or billet is not offered. It serves both the fixed billet row and the list header.
     */
    private View bindBilletOption(View paymentItem, List paymentTypeList) {

        if (checkoutSession == null || checkoutSession.getCommerceInfo() == null) {
            return null;
        }

        if (hasPaymentType(PaymentMethodDTO.PaymentType.BILLET)) {
            paymentItem.setVisibility(View.VISIBLE);

            TextView titleText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_title);
            titleText.setText(getString(StringRes.checkout_payments_billet));

            paymentItem.findViewById(ResourceIds.checkout_payment_method_edit).setVisibility(View.GONE);

            View removeLayout = paymentItem.findViewById(ResourceIds.checkout_payment_method_remove);
            removeLayout.setVisibility(View.GONE);

            paymentItem.findViewById(ResourceIds.checkout_payment_method_check).setVisibility(View.INVISIBLE);

            //flavor text
            TextView flavorText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_flavor);
            // With a null type list, the flavor text view is left as the layout has it. Otherwise
            // it shows the billet type's flavor text, or is hidden when that text is missing or
            // blank.
            if (paymentTypeList != null) {
                PaymentTypeDTO billet = findPaymentTypeIn(paymentTypeList, PaymentMethodDTO.PaymentType.BILLET);
                if (billet != null && !FormatUtils.INSTANCE.isBlank(billet.getFlavorText())) {
                    flavorText.setText(billet.getFlavorText());
                } else {
                    flavorText.setVisibility(View.GONE);
                }
            }

            ImageView billetBanner = (ImageView) paymentItem.findViewById(ResourceIds.checkout_payment_method_banner);
            billetBanner.setImageResource(DrawableResources.ic_billet);
            paymentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marketplace event is logged only when the offer has a product with a
                    // positive id. Opening the billet details happens either way.
                    if(getActivity() != null && getActivity() instanceof CheckoutActivity){
                        if(((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId() > 0){
                            String productInfoProductId = String.valueOf(((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId());
                            FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().checkoutInformation(
                                    productInfoProductId,
                                    AnalyticsHelper.INSTANCE.getMarketplacePageTypeCompanion().getCheckoutPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceAreaCompanion().getPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceOptionCompanion().getBankPaymentSlip()
                            ));
                        }
                    }
                    showBilletDetails();
                }

            });

            SummaryUserInfoDTO userInfo = checkoutSession.getUserInfo();

            // The check mark shows when the user's default is a billet without an identifier. This
            // is how a billet chosen earlier in this checkout is marked.
            if (userInfo != null && userInfo.getDefaultPayment() != null) {
                PaymentMethodDTO userDefault = userInfo.getDefaultPayment();
                if (FormatUtils.INSTANCE.isBlank(userDefault.getIdentifier()) &&
                        userDefault.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                    paymentItem.findViewById(ResourceIds.checkout_payment_method_check).setVisibility(View.VISIBLE);
                }
            }
            return paymentItem;
        }

        return null;
    }

    /**
     * Hides the fixed billet row first and fills it only when there are no saved methods, so the
     * billet row and the saved list never show together.
     */
    private View setupBilletSection(List paymentTypeList) {
        View paymentItem = rootView.findViewById(ResourceIds.checkout_payment_list_billet);
        paymentItem.setVisibility(View.GONE);

        if(savedPaymentMethods != null && !savedPaymentMethods.isEmpty())
            return null;

        return bindBilletOption(paymentItem, paymentTypeList);
    }

    /**
     * Shows the fixed card row only when there is commerce info, the card type is offered and no
     * saved methods exist. Tapping it stores no selection and goes straight to the card step
     * through openNextStep.
     */
    private void setupCardSection(List paymentTypeList) {
        View paymentItem = rootView.findViewById(ResourceIds.checkout_payment_list_card);
        paymentItem.setVisibility(View.GONE);

        if(checkoutSession == null || checkoutSession.getCommerceInfo() == null) {
            return;
        }

        if(hasPaymentType(PaymentMethodDTO.PaymentType.CREDIT_CARD)) {
            if(savedPaymentMethods != null && !savedPaymentMethods.isEmpty())
                return;
            paymentItem.setVisibility(View.VISIBLE);

            TextView titleText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_title);
            titleText.setText(getString(StringRes.checkout_payments_card));

            paymentItem.findViewById(ResourceIds.checkout_payment_method_edit).setVisibility(View.GONE);

            View removeLayout = paymentItem.findViewById(ResourceIds.checkout_payment_method_remove);
            removeLayout.setVisibility(View.GONE);

            paymentItem.findViewById(ResourceIds.checkout_payment_method_check).setVisibility(View.INVISIBLE);

            //flavor text
            TextView flavorText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_flavor);
            // The same flavor-text rule as the billet row, applied to the credit card type.
            if(paymentTypeList != null) {
                PaymentTypeDTO card = findPaymentTypeIn(paymentTypeList, PaymentMethodDTO.PaymentType.CREDIT_CARD);
                if(card != null && !FormatUtils.INSTANCE.isBlank(card.getFlavorText())) {
                    flavorText.setText(card.getFlavorText());
                }
                else {
                    flavorText.setVisibility(View.GONE);
                }
            }

            ImageView billetBanner = (ImageView) paymentItem.findViewById(ResourceIds.checkout_payment_method_banner);
            billetBanner.setImageResource(DrawableResources.ic_card);
            paymentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() != null && getActivity() instanceof CheckoutActivity){
                        if(((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId() > 0){
                            String productInfoProductId = String.valueOf(((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId());
                            FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().checkoutInformation(
                                    productInfoProductId,
                                    AnalyticsHelper.INSTANCE.getMarketplacePageTypeCompanion().getCheckoutPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceAreaCompanion().getPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceOptionCompanion().getCreditCard()
                            ));
                        }
                    }
                    AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),
                            getString(StringRes.ga_zoom_checkout_click_payment_option),getString(StringRes.ga_zoom_card),null);

                    openNextStep();
                }

            });
        }
    }

    /**
     * Fills the Parcelex row only when Parcelex is offered and the ENABLE_PARCELEX remote config
     * flag is on; otherwise it returns null. Flavor text is always hidden, and the banner uses the
     * billet icon.
     */
    private View bindParcelexOption(View paymentItem, List paymentTypesList) {
        if(checkoutSession == null || checkoutSession.getCommerceInfo() == null) {
            return null;
        }

        if (hasPaymentType(PaymentMethodDTO.PaymentType.PARCELEX) && RemoteConfig.getInstance().getBoolean("ENABLE_PARCELEX")) {
            paymentItem.setVisibility(View.VISIBLE);

            TextView titleText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_title);
            titleText.setText(getString(StringRes.checkout_payments_parcelex));

            paymentItem.findViewById(ResourceIds.checkout_payment_method_edit).setVisibility(View.GONE);

            View removeLayout = paymentItem.findViewById(ResourceIds.checkout_payment_method_remove);
            removeLayout.setVisibility(View.GONE);

            paymentItem.findViewById(ResourceIds.checkout_payment_method_check).setVisibility(View.INVISIBLE);

            //flavor text
            TextView flavorText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_flavor);
            flavorText.setVisibility(View.GONE);

            ImageView billetBanner = (ImageView) paymentItem.findViewById(ResourceIds.checkout_payment_method_banner);
            billetBanner.setImageResource(DrawableResources.ic_billet);
            paymentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() != null && getActivity() instanceof CheckoutActivity){
                        if(((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId() > 0){
                            String productInfoProductId = String.valueOf(((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId());
                            FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().checkoutInformation(
                                    productInfoProductId,
                                    AnalyticsHelper.INSTANCE.getMarketplacePageTypeCompanion().getCheckoutPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceAreaCompanion().getPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceOptionCompanion().getBankPaymentSlipInstallments()
                            ));
                        }
                    }

                     OfferCommerceInfoDTO offerCommerceInfoDTO = checkoutActivity.getOfferCommerceInfo();

                    // Shipping data is optional. It is taken from the fragment arguments when the
                    // SHIPPING_DATA key is present, and is null otherwise.
                    Bundle arguments = getArguments();
                    ShippingDataDTO shippingData = null;

                    if(arguments != null && arguments.containsKey("SHIPPING_DATA"))
                        shippingData = (ShippingDataDTO) arguments.getSerializable("SHIPPING_DATA");


                    // The Parcelex web view is opened only when the session has user info. Without
                    // it, a long toast in Portuguese asks the shopper to fill in delivery and
                    // contact details first.
                    if(checkoutSession.getUserInfo() != null){
                        ActivityParcelexWebview.Companion.openIntent(checkoutActivity,
                                checkoutSession,
                                shippingData,
                                String.valueOf(offerCommerceInfoDTO.getCategoryId()),
                                checkoutActivity.getOfferCategoryName());
                    }else {
                        Toast.makeText(checkoutActivity, "Antes de proseguir você precisa preencher seus dados de entrega e contato", Toast.LENGTH_LONG).show();
                    }
                }

            });

            return paymentItem;
        }

        return null;
    }

    /**
     * Like the billet section: the row is hidden, and it stays hidden while saved methods exist.
     */
    private View setupParcelexSection(List paymentTypeList) {
        View paymentItem = rootView.findViewById(ResourceIds.checkout_payment_list_parcelex);
        paymentItem.setVisibility(View.GONE);

        if(savedPaymentMethods != null && !savedPaymentMethods.isEmpty())
            return null;

        return bindParcelexOption(paymentItem, paymentTypeList);
    }

    /**
     * Fills the Pix row only when Pix is offered and the ENABLE_PIX remote config flag is on.
     * Tapping the row stores a Pix method with no identifier as the default and starts the
     * reservation straight away.
     */
    private View bindPixOption(View paymentItem, List paymentTypeList) {

        if (checkoutSession == null || checkoutSession.getCommerceInfo() == null) {
            return null;
        }

        if (hasPaymentType(PaymentMethodDTO.PaymentType.PIX) && RemoteConfig.getInstance().getBoolean("ENABLE_PIX")) {
            paymentItem.setVisibility(View.VISIBLE);

            TextView titleText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_title);
            titleText.setText(getString(StringRes.checkout_payments_pix));

            paymentItem.findViewById(ResourceIds.checkout_payment_method_edit).setVisibility(View.GONE);

            View removeLayout = paymentItem.findViewById(ResourceIds.checkout_payment_method_remove);
            removeLayout.setVisibility(View.GONE);

            paymentItem.findViewById(ResourceIds.checkout_payment_method_check).setVisibility(View.INVISIBLE);


            ImageView pixBanner = (ImageView) paymentItem.findViewById(ResourceIds.checkout_payment_method_banner);
            pixBanner.setImageResource(DrawableResources.ic_pix);
            paymentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() != null && getActivity() instanceof CheckoutActivity){
                        if(((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo() != null
                                && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId() > 0){
                            String productInfoProductId = String.valueOf(((CheckoutActivity) getActivity()).getOfferCommerceInfo().getProductInfo().getProdId());
                            FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().checkoutInformation(
                                    productInfoProductId,
                                    AnalyticsHelper.INSTANCE.getMarketplacePageTypeCompanion().getCheckoutPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceAreaCompanion().getPayment(),
                                    AnalyticsHelper.INSTANCE.getMarketplaceOptionCompanion().getPix()
                            ));
                        }
                    }

                    AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),
                            getString(StringRes.ga_zoom_checkout_click_payment_option),getString(StringRes.ga_zoom_pix),null);

                    PaymentMethodDTO pixPayment = new PaymentMethodDTO();
                    pixPayment.setPaymentType(PaymentMethodDTO.PaymentType.PIX.name());
                    selectPaymentMethod(pixPayment);
                    submitReservation();
                }

            });
            //flavor text
            TextView flavorText = (TextView) paymentItem.findViewById(ResourceIds.checkout_payment_method_flavor);
            if (paymentTypeList != null) {
                PaymentTypeDTO pix = findPaymentTypeIn(paymentTypeList, PaymentMethodDTO.PaymentType.PIX);
                if (pix != null && !FormatUtils.INSTANCE.isBlank(pix.getFlavorText())) {
                    flavorText.setText(pix.getFlavorText());
                } else {
                    flavorText.setVisibility(View.GONE);
                }
            }

            SummaryUserInfoDTO userInfo = checkoutSession.getUserInfo();

            // As for billet, the check mark marks a Pix default without an identifier.
            if (userInfo != null && userInfo.getDefaultPayment() != null) {
                PaymentMethodDTO userDefault = userInfo.getDefaultPayment();
                if (FormatUtils.INSTANCE.isBlank(userDefault.getIdentifier()) &&
                        userDefault.getPaymentType().equals(PaymentMethodDTO.PaymentType.PIX.name())) {
                    paymentItem.findViewById(ResourceIds.checkout_payment_method_check).setVisibility(View.VISIBLE);
                }
            }
            return paymentItem;
        }
        return null;
    }

    /**
     * Hides the Pix row while saved methods exist, in the same way as the other fixed sections.
     */
    private View setupPixSection(List paymentTypeList) {
        View paymentItem = rootView.findViewById(ResourceIds.checkout_payment_list_pix);
        paymentItem.setVisibility(View.GONE);

        if(savedPaymentMethods != null && !savedPaymentMethods.isEmpty())
            return null;

        return bindPixOption(paymentItem, paymentTypeList);
    }

    /**
     * Rebuilds the saved-methods list and its adapter from savedPaymentMethods. It also refreshes
     * the options menu so the edit action follows the new item count. The same paymentTypes and
     * acceptedBrands are handed to the delete listener, so a rebuild after a deletion uses the
     * same inputs.
     */
    private void refreshSavedCardsList(final List paymentTypes, final ArrayList acceptedBrands) {
        getActivity().invalidateOptionsMenu();

        paymentListView.setVisibility(View.VISIBLE);
        // The adapter is detached first, so the list does not keep showing the old adapter while
        // this one is rebuilt.
        if(paymentListView != null && paymentListView.getAdapter() != null)
            paymentListView.setAdapter(null);



        // When the session can build a card that is not saved yet, it goes in at index 0 so it
        // lists ahead of the saved ones, in place of one an earlier build put there. Such a card
        // carries no identifier, and the identifier checks elsewhere rely on that.
        if(savedPaymentMethods != null && CreditCardUtils.buildPaymentMethod(checkoutSession,acceptedBrands )!= null) {
            if (!savedPaymentMethods.isEmpty() && savedPaymentMethods.get(0) != null
                    && FormatUtils.INSTANCE.isBlank(((PaymentMethodDTO) savedPaymentMethods.get(0)).getIdentifier()))
                savedPaymentMethods.remove(0);
            savedPaymentMethods.add(0,CreditCardUtils.buildPaymentMethod(checkoutSession,acceptedBrands ));
        }

        if(savedPaymentMethods != null && !savedPaymentMethods.isEmpty()) {
            // A new adapter is created on each call. Its delete callback refreshes the menu and
            // then hands the method to deletePaymentMethod.
            paymentAdapter = new PaymentMethodAdapter(getActivity(),android.R.layout.simple_list_item_1, LayoutRes.include_checkout_payment_list_item, paymentTypes, new PaymentMethodClickListener() {
                @Override
                public void onDelete(PaymentMethodDTO paymentMethod) {
                    getActivity().invalidateOptionsMenu();

                    deletePaymentMethod(paymentMethod, paymentTypes, acceptedBrands);
                }
            });

            // The header is added before setAdapter, because ListView wraps the adapter together
            // with its header and footer views at the moment setAdapter is called.
            addSavedCardsHeader(paymentListView, paymentTypes);

            if(savedPaymentMethods != null && savedPaymentMethods.size() > 0) {
                // Null entries are skipped, so the adapter holds only real methods.
                for (PaymentMethodDTO payment : (List<PaymentMethodDTO>) savedPaymentMethods) {
                    if (payment != null)
                        paymentAdapter.add(payment);
                }
            }

            // The add row appears only when the session builds no unsaved card, so a card being
            // entered and the add row are never listed together.
            if(CreditCardUtils.buildPaymentMethod(checkoutSession,acceptedBrands)== null)
                addAddCardFooter(paymentListView);
            paymentListView.setAdapter(paymentAdapter);
        }
        else
        {
            // With no methods at all, the list is hidden and the fixed option rows take its place.
            paymentListView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views that the other methods use later. It has to run on the inflated root
     * before anything touches the progress bar, the billet views or the list.
     */
    private void bindViews(View view) {
        this.progressBar = (ProgressBar) view.findViewById(ResourceIds.checkout_payment_list_progress);
        this.billetDescriptionView = (ScrollView) view.findViewById(ResourceIds.checkout_billet_description);
        this.billetDiscountView = (TextView) view.findViewById(ResourceIds.checkout_billet_discount);
        this.billetPriceView = (TextView) view.findViewById(ResourceIds.checkout_billet_product_price);
        this.payWithPixOrBilletContainer = (LinearLayout) view.findViewById(ResourceIds.checkout_pay_with_pix_or_billet);
        this.payWithPixOrBilletText = (TextView) view.findViewById(ResourceIds.checkout_pay_with_pix_or_billet_txt);
        this.paymentListView = (ListView) view.findViewById(ResourceIds.checkout_payment_list);
    }

    /**
     * Deletes a listed method. Saved methods are deleted on the server through UserAPI, and the
     * list is updated only on a successful answer.
     */
    private void deletePaymentMethod(final PaymentMethodDTO paymentMethod, final List<PaymentTypeDTO> paymentTypes, final ArrayList<String> acceptedBrands) {
        // A method with a blank identifier exists only in the local checkout state. It is dropped
        // locally without a server call, and the session's card it is built from and the shipping
        // address are cleared along with it.
        if(FormatUtils.INSTANCE.isBlank(paymentMethod.getIdentifier())) {
            checkoutSession.setShippingAddress(null);
            checkoutSession.setCard(null);
            removeSavedPayment(paymentMethod, acceptedBrands, paymentTypes);

            return;
        }

        // A delete that is still in flight blocks further ones, so a second tap during the request
        // is ignored.
        if(NetworkUtils.INSTANCE.isInstanceActive(networkRequest))
            return;

        this.networkRequest = UserAPI.INSTANCE.deletePaymentMethod(paymentMethod.getIdentifier(), new ResponseCallback<PaymentDeleteResponseDTO>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(PaymentDeleteResponseDTO paymentDeleteResponseDTO) {
                onDeleted(paymentDeleteResponseDTO);
            }

            @Override
            public void onFailure(HttpException error) {
                // The isAdded guard keeps a late answer from touching a fragment that has been
                // detached.
                if (!isAdded())
                    return;
                ViewHelper.INSTANCE.showToast(checkoutActivity,LayoutRes.toast_textview, ResourceIds.popup_layout, DrawableResources.feedback_toast,ResourceIds.custom_popup_tv, getString(StringRes.checkout_address_list_problem_on_delete), DrawableResources.ic_menu_cancel_search, Toast.LENGTH_LONG);
            }

            public void onDeleted(PaymentDeleteResponseDTO deleteResponseDTO) {
                if (!isAdded())
                    return;
                // A response whose success flag is false counts as a failure and shows the same
                // error toast as an HTTP failure.
                if(!deleteResponseDTO.getSuccess())
                {
                    ViewHelper.INSTANCE.showToast(checkoutActivity,LayoutRes.toast_textview, ResourceIds.popup_layout, DrawableResources.feedback_toast,ResourceIds.custom_popup_tv, getString(StringRes.checkout_address_list_problem_on_delete), DrawableResources.ic_menu_cancel_search, Toast.LENGTH_LONG);
                }
                else
                    removeSavedPayment(paymentMethod, acceptedBrands, paymentTypes);
            }
        });
    }

    private void submitReservation() {
        // The flag is set before the task starts, so further taps do nothing until its answer
        // clears it.
        if(!reserving) {
            // The request body is the reserve data already held in the checkout state; this step
            // adds only the default payment stored just before.
            DoReserveDTO reserveDTO = checkoutSession.getReserve();
            reserving = true;
            reservationTask = new ReserveTask(reserveDTO, new ReserveTask.ReserveCallback() {
                public void onStart() {
                    showLoading();
                }

                public void onReserveError(HttpException error) {
                    if (!isAdded())
                        return;
                    hideLoading();
                    reserving = false;
                    Toast.makeText(getContext(), getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onReserved(CheckoutCommerceInfoDTO commerceInfo, final DoReserveDTO doReserveDTO) {
                    if (!isAdded())
                        return;
                    hideLoading();
                    reserving = false;
                    checkoutActivity.updateCommerceAndReserve(commerceInfo, doReserveDTO);
                    checkoutActivity.popCheckoutFragment();
                }

                public void onFailure(final Exception e) {
                    if (!isAdded())
                        return;
                    hideLoading();
                    reserving = false;
                    Toast.makeText(getContext(), getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
                }
            });

            reservationTask.execute();
        }
    }

    /**
     * Returns the first payment type in the session's commerce info whose name equals the enum's
     * name, or null if there is none or the list is null. The commerce info must be non-null.
     */
    private PaymentTypeDTO findPaymentType(PaymentMethodDTO.PaymentType paymentType) {
        List<PaymentTypeDTO> types = checkoutSession.getCommerceInfo().getPaymentTypes();

        if(types != null)
            for(PaymentTypeDTO type : types) {
                if(type.getName().equals(paymentType.name())) {
                    return type;
                }
            }
        return null;
    }

    /**
     * Same lookup as findPaymentType, but over the given list. A null list gives null.
     */
    private PaymentTypeDTO findPaymentTypeIn(List<PaymentTypeDTO> aList, PaymentMethodDTO.PaymentType paymentType) {
        if(aList != null)
            for(PaymentTypeDTO type : aList) {
                if(type.getName().equals(paymentType.name())) {
                    return type;
                }
            }
        return null;
    }

    /**
     * The true/false form of findPaymentType, with the same precondition that the commerce info is
     * non-null.
     */
    private boolean hasPaymentType(PaymentMethodDTO.PaymentType paymentType) {
        List<PaymentTypeDTO> types = checkoutSession.getCommerceInfo().getPaymentTypes();

        if(types != null)
            for(PaymentTypeDTO type : types) {
                if(type.getName().equals(paymentType.name())) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Loads the accepted card brands and, on success, replaces this fragment with
     * CheckoutAddPaymentFragment. A tap while the task is still running is ignored.
     */
    private void openNextStep() {
        if(AppUtils.isRunning(cardsLoadTask))
            return;

        cardsLoadTask = new AcceptedCardsTask(new AcceptedCardsTask.AcceptedCardsCallback() {
            public void onStart() {
                showLoading();
            }

            public void onFailure() {
                if (!isAdded())
                    return;
                hideLoading();
                Toast.makeText(checkoutActivity, getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
            }

            // The loading bar is hidden, this fragment is popped, and the add-payment fragment is
            // added with an instant fade-in and a slide-out to the right.
            public void onAcceptedCards(final ArrayList acceptedBrands) {
                if (!isAdded())
                    return;
                hideLoading();
                checkoutActivity.popCheckoutFragment();

                CheckoutAddPaymentFragment paymentFragment = new CheckoutAddPaymentFragment();
                checkoutActivity.addCheckoutFragmentWithAnimation(TAG, paymentFragment, AnimRes.fade_in_instantaneous, AnimRes.slide_out_right);
            }
        });

        cardsLoadTask.execute();
    }

    /**
     * Removes a method from the list after a confirmed deletion. If it was the current default,
     * the default and the card are cleared in the saved state. The billet and card sections and
     * the list are then rebuilt, and a success toast is shown.
     */
    private void removeSavedPayment(final PaymentMethodDTO paymentMethod, final ArrayList acceptedBrands, final List paymentTypes) {
        savedPaymentMethods.remove(paymentMethod);
        final SummaryUserInfoDTO userInfo = checkoutSession.getUserInfo();
        final PaymentMethodDTO userDefault = userInfo != null ? userInfo.getDefaultPayment() : null;
        String selectedId = null;

        if(userDefault != null)
            selectedId = userDefault.getIdentifier();

        String paymentId = paymentMethod.getIdentifier();

        // For example, a default with id A1 and a deleted method with id A1 gives true. Default A1
        // and deleted B2 gives false. Both identifiers blank gives true, which covers a locally
        // built card that was the default.
        boolean selectedWasDeleted = (FormatUtils.INSTANCE.isBlank(selectedId) && FormatUtils.INSTANCE.isBlank(paymentId))
                || (paymentId != null && paymentId.equals(selectedId));

        if(selectedWasDeleted) {
            userInfo.setDefaultPayment(null);
            checkoutSession.setCard(null);

            // The terms flag is set to true along with clearing the default, and the state is
            // saved through the activity.
            checkoutSession.setTermsAccepted(true);
            checkoutActivity.saveCheckoutDto(checkoutSession);
        }

        if(savedPaymentMethods != null)
        {
            // Only the billet and card rows are rebuilt here; the Parcelex and Pix rows keep the
            // state they had.
            setupBilletSection(paymentTypes);
            setupCardSection(paymentTypes);
            refreshSavedCardsList(paymentTypes, acceptedBrands);
        }

        ViewHelper.INSTANCE.showToast(checkoutActivity,LayoutRes.toast_textview, ResourceIds.popup_layout, DrawableResources.feedback_toast,ResourceIds.custom_popup_tv, getString(StringRes.checkout_payments_list_on_delete), DrawableResources.check, Toast.LENGTH_LONG);
    }

    /**
     * Stores the method as the user's default in the activity's current state and saves it.
     * Missing user info is created, so the default is never dropped. The local variable shadows
     * the static field on purpose of reading the activity's latest state.
     */
    private void selectPaymentMethod(final PaymentMethodDTO paymentMethod) {
        CheckoutState checkoutSession = checkoutActivity.getCheckoutDto();
        SummaryUserInfoDTO userInfo = checkoutSession.getUserInfo();
        if(userInfo == null)
            userInfo = new SummaryUserInfoDTO();

        userInfo.setDefaultPayment(paymentMethod);
        checkoutSession.setUserInfo(userInfo);
        checkoutActivity.saveCheckoutDto(checkoutSession);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A reservation that onStop cancelled while it ran is sent again, so the reserving flag
        // and the loading it left end with its answer.
        if (reserving && reservationTask != null && reservationTask.isCancelled()) {
            reserving = false;
            submitReservation();
        }
    }

    @Override
    public void onStop() {
        // Cancelling all three pieces of work stops their callbacks from running against a stopped
        // fragment. Only the reservation is resent by onStart; the other two are not.
        super.onStop();
        AppUtils.cancelTask(reservationTask);
        NetworkUtils.INSTANCE.cancelInstance(networkRequest);
        AppUtils.cancelTask(cardsLoadTask);
    }

    @Override
    public void onDestroyView() {
        // The static adapter holds the activity and this fragment; it is let go with the list
        // that shows it.
        if (ViewHelper.INSTANCE.listShows(paymentListView, paymentAdapter)) {
            paymentAdapter = null;
        }
        super.onDestroyView();
    }

    private void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * List adapter for payment methods. Items come from add(). The list passed to the constructor
     * holds payment types and is used only to find the credit card flavor text.
     */
    private class PaymentMethodAdapter extends ArrayAdapter {

        private List paymentMethods;
        private int layoutResId;
        private PaymentMethodClickListener onDeleteListener;


        public PaymentMethodAdapter(Context context, int resource,int layoutResId, List paymentTypesList, PaymentMethodClickListener onDeleteListener) {
            super(context, resource);
            this.layoutResId = layoutResId;
            this.onDeleteListener = onDeleteListener;
            this.paymentMethods = paymentTypesList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Views are recycled, which is why every visibility and background below is set on
            // each bind instead of relying on the inflated defaults.
            if (convertView == null) {
                LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater2.inflate(layoutResId, parent, false);

            }

            final PaymentMethodDTO paymentMethod = (PaymentMethodDTO) this.getItem(position);

            ImageView checkMark = (ImageView) convertView.findViewById(ResourceIds.checkout_payment_method_check);
            final LinearLayout removeLayout = (LinearLayout) convertView.findViewById(ResourceIds.checkout_payment_method_remove);
            ImageView paymentBanner = (ImageView) convertView.findViewById(ResourceIds.checkout_payment_method_banner);
            TextView titleText = (TextView) convertView.findViewById(ResourceIds.checkout_payment_method_title);
            FrameLayout actionLayout = (FrameLayout) convertView.findViewById(ResourceIds.checkout_payment_method_action_container);
            LinearLayout editLayout = (LinearLayout) convertView.findViewById(ResourceIds.checkout_payment_method_edit);
            LinearLayout containerLayout = (LinearLayout) convertView.findViewById(ResourceIds.checkout_payment_method_container);
            LinearLayout paymentTypeContainer = (LinearLayout) convertView.findViewById(ResourceIds.checkout_payment_container);

            paymentBanner.setImageResource(CreditCardUtils.getBrandIconRes(paymentMethod.getName()));
            String title = FormatUtils.INSTANCE.isBlank(paymentMethod.getName()) ? "" : paymentMethod.getName();
            // The title is the method name, or an empty string, followed by the bullets string and
            // the method's formatted name.
            titleText.setText(title.concat(AppUtils.fromHtml(getString(StringRes.checkout_bullets)).toString()).concat(paymentMethod.getFormattedName()));

            // Remove, check mark and edit start hidden on each bind, and the rules below turn on
            // only what applies to this row.
            removeLayout.setVisibility(View.GONE);
            checkMark.setVisibility(View.INVISIBLE);
            editLayout.setVisibility(View.GONE);

            //flavor text
            TextView flavorText = (TextView) convertView.findViewById(ResourceIds.checkout_payment_method_flavor);
            flavorText.setVisibility(View.VISIBLE);
            if(paymentMethods != null) {
                PaymentTypeDTO cardData = findPaymentTypeIn(paymentMethods, PaymentMethodDTO.PaymentType.CREDIT_CARD);
                if(cardData != null && !FormatUtils.INSTANCE.isBlank(cardData.getFlavorText())) {
                    flavorText.setText(cardData.getFlavorText());
                }
                else {
                    flavorText.setVisibility(View.GONE);
                }
            }

            SummaryUserInfoDTO userInfo = checkoutSession.getUserInfo();
            PaymentMethodDTO userDefault = userInfo != null ? userInfo.getDefaultPayment() : null;
            // A default with an identifier marks the one row whose identifier matches it.
            if(userDefault != null && !FormatUtils.INSTANCE.isBlank(userDefault.getIdentifier())) {
                if(userDefault.getIdentifier().equals(paymentMethod.getIdentifier())) {
                    actionLayout.setVisibility(View.VISIBLE);
                    checkMark.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);

                }
            }
            else if(userDefault != null && FormatUtils.INSTANCE.isBlank(userDefault.getIdentifier())) {
                if(FormatUtils.INSTANCE.isBlank(paymentMethod.getIdentifier())) {
                    actionLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.VISIBLE);

                    if(userDefault.getPaymentType().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                        checkMark.setVisibility(View.VISIBLE);
                    }

                }
            }
            else {

                PaymentMethodDTO defaultPayment = userDefault;
                if(defaultPayment != null && defaultPayment.getIdentifier().equals(paymentMethod.getIdentifier())) {
                    actionLayout.setVisibility(View.VISIBLE);
                    checkMark.setVisibility(View.VISIBLE);
                }
            }

            // The backgrounds are reset so that a row recycled from edit mode loses the remove
            // color.
            ViewHelper.INSTANCE.setViewBackground(containerLayout, ViewHelper.INSTANCE.getDrawableOrNull(getContext(), DrawableResources.ripple_rectangle_w_corners_white));
            ViewHelper.INSTANCE.setViewBackground(paymentTypeContainer, ViewHelper.INSTANCE.getDrawableOrNull(getContext(), DrawableResources.ripple_rectangle_w_corners_white));

            // Edit mode overrides the earlier rules: every row shows the remove control, hides
            // edit and gets the remove background color.
            if(editMode) {
                actionLayout.setVisibility(View.VISIBLE);
                removeLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                containerLayout.setBackgroundColor(ContextCompat.getColor(getContext(),ColorRes.checkout_remove_card_bg));
                paymentTypeContainer.setBackgroundColor(ContextCompat.getColor(getContext(),ColorRes.checkout_remove_card_bg));

            }

            //Global listeners for all entities
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),
                            getString(StringRes.ga_zoom_checkout_click_edit_card_action),getString(StringRes.ga_zoom_checkout_click_edit_card_label),null);

                    openNextStep();
                }
            });

            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete fires only while the remove control is visible, which is in edit
                    // mode, so tapping the action area outside edit mode does nothing.
                    if(removeLayout.getVisibility() == View.VISIBLE && onDeleteListener != null) {
                        AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),
                                getString(StringRes.ga_zoom_checkout_click_delete_card_action),getString(StringRes.ga_zoom_checkout_click_delete_card_label),null);

                        onDeleteListener.onDelete(paymentMethod);
                    }
                }
            });

            // Tapping a row stores its method as the default and reserves at once, the same path
            // the billet and Pix buttons take.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, "CheckoutPagamentoLista"),
                            getString(StringRes.ga_zoom_checkout_click_card_action),getString(StringRes.ga_zoom_checkout_click_card_label),null);

                    selectPaymentMethod(paymentMethod);
                    submitReservation();
                }
            });

            return convertView;
        }
    }

    /**
     * The single callback through which the adapter passes a row's method back to the fragment for
     * deletion.
     */
    private interface PaymentMethodClickListener {
        void onDelete(PaymentMethodDTO paymentMethod);
    }
}
