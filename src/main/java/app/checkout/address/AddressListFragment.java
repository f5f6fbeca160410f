/*
 * Shows the user's saved addresses during checkout as a list built from a UserAddressesDTO passed
 * in the fragment arguments, with an unsaved billing address from the activity's checkout state
 * merged in. Tapping a row makes that address the user's default and runs a reservation with its
 * zip code; on success the activity takes the new commerce info and this fragment is popped. An
 * edit action in the toolbar flips a shared edit mode, in which rows show a remove button that
 * clears related checkout data and calls the delete API before the list is rebuilt. The address
 * list, adapter, edit mode and checkout state live in static fields, so onCreateView must load the
 * checkout state and addresses before populateList, the adapter and the footer read them.
 */
package app.checkout.address;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.R;
import app.checkout.ReserveTask;
import app.checkout.address2.AddressZipCodeFragment;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.payment.CheckoutState;

import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.AddressDeleteResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

public class AddressListFragment extends Fragment {

    /**
     * Replaced by a new adapter on every populateList call; the options menu listener reaches the
     * current one through this field.
     */
    private static AddressAdapter addressAdapter;
    /**
     * Set from the arguments in onCreateView; populateList and the delete callback change its list
     * in place, so it keeps whatever an earlier instance stored when the arguments lack it.
     */
    private static UserAddressesDTO addresses;
    /**
     * Read by every getView call; reset to false in onCreateView and flipped by the toolbar edit
     * action.
     */
    private static boolean editMode;
    private static final String TAG = "b";
    /**
     * The activity's checkout state as read in onCreateView; rows, the footer and the remove and
     * select handlers all read and write through it.
     */
    private static CheckoutState checkoutInfo;

    private ProgressBar progressBar;
    private ListView listView;
    /**
     * The delete call in flight, used to refuse a second delete while one is active and cancelled
     * in onStop.
     */
    private NetworkRequestInstance deleteRequest;
    /**
     * Keeps reserveAddress from starting a second reservation; cleared when the task calls back,
     * whatever the result, and in onCreateView.
     */
    private boolean reservePending = false;

    /**
     * The footer count check keeps repeated populateList calls from stacking more footers, since
     * clearing the adapter leaves footers in place.
     */
    private void addAddFooter(ListView listView) {
        // The add button is shown only while there is no unsaved address
        if (checkoutInfo != null && (checkoutInfo.getBillingAddress() == null || checkoutInfo.getBillingAddress().getAddressId() > 0) && listView.getFooterViewsCount() == 0) {
            View addFooterView = getActivity().getLayoutInflater().inflate(R.layout.include_checkout_address_list_add_item, null);
            listView.addFooterView(addFooterView);
            addFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String checkoutId = ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCheckout().getId();
                    FirebaseEventLogger.INSTANCE.logEvent(
                            getContext(),
                            AnalyticsHelper.instance.getMarketplace().checkoutInformation(
                                    checkoutId,
                                    AnalyticsHelper.instance.getMarketplacePageTypeCompanion().getCheckoutShipping(),
                                    AnalyticsHelper.instance.getMarketplaceAreaCompanion().getDelivery(),
                                    AnalyticsHelper.instance.getMarketplaceOptionCompanion().getAddAddress()
                            )
                    );
                    AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                            getString(R.string.ga_zoom_base_category, getString(R.string.ga_zoom_checkout_scr_address_list)),
                            getString(R.string.ga_zoom_checkout_click_add_address_action),
                            getString(R.string.ga_zoom_checkout_click_add_address_label), null);
                    // Clears the document, both billing addresses and the default address so the
                    // zip code flow starts from an empty address.
                    CheckoutActivity activity = (CheckoutActivity) getActivity();
                    CheckoutState checkoutDto = activity.getCheckoutDto();
                    checkoutDto.setDocument("");
                    checkoutDto.setPartialBillingAddress(null);
                    checkoutDto.setBillingAddress(null);
                    SummaryUserInfoDTO userData = checkoutDto.getUserInfo();
                    if (userData != null) {
                        userData.setDefaultAddress(null);
                    }
                    // Saved before the swap; the same cleared object is also handed to the zip
                    // code fragment, which is told to come back to shipping.
                    activity.saveCheckoutDto(checkoutDto);
                    activity.popCheckoutFragment();
                    activity.addCheckoutFragmentWithAnimation(TAG, AddressZipCodeFragment.newInstance(AddressZipCodeFragment.RedirectTarget.REDIRECT_SHIPPING, checkoutDto), R.anim.fade_in_instantaneous, R.anim.slide_out_right);
                }
            });
        }
    }

    /**
     * A delete started while the previous one is still active is dropped without notice; the view
     * argument is the fragment root, passed on to populateList after a successful delete.
     */
    private void deleteAddress(final AddressDTO address, View view) {
        if (NetworkUtils.INSTANCE.isInstanceActive(deleteRequest)) {
            return;
        }
        // Taken once here so the toasts in the callbacks use this context even after the fragment
        // is gone from its activity.
        final Context context = getActivity();
        deleteRequest = UserAPI.INSTANCE.deleteAddress(address.getAddressId(), new ResponseCallback<AddressDeleteResponseDTO>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(AddressDeleteResponseDTO object) {
                onDeleteResponse(object);
            }

            @Override
            public void onFailure(HttpException e) {
                // The response can arrive after the fragment is detached; views and string
                // resources must not be touched then.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                ViewHelper.instance.showToast(context, R.layout.toast_textview, R.id.popup_layout, R.drawable.feedback_toast, R.id.custom_popup_tv, context.getString(R.string.checkout_address_list_problem_on_delete), R.drawable.ic_menu_cancel_search, Toast.LENGTH_LONG);
            }

            // The server's success flag decides the outcome; a response whose flag is false is
            // shown as a failed delete and leaves the list as it was.
            public void onDeleteResponse(AddressDeleteResponseDTO object) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                if (object.isSuccess()) {
                    // Removes the matching entry from the shared list, which the rebuild below
                    // reads again.
                    addresses.getAddresses().remove(address);
                    // Only a saved address (non-zero id) counts toward the user's address count;
                    // for example a count of 3 drops to 2, and once it reaches 0 the edit action
                    // is left out of the menu next time it is built.
                    if (address.getAddressId() != 0) {
                        SummaryUserInfoDTO userInfo = ((CheckoutActivity) getActivity()).getCheckoutDto().getUserInfo();
                        userInfo.setAddressCount(userInfo.getAddressCount() - 1);
                        AddressListFragment.checkoutInfo.setUserInfo(userInfo);
                        ((CheckoutActivity) getActivity()).saveCheckoutDto(AddressListFragment.checkoutInfo);
                    }
                    // Rebuilds the adapter from the shortened list so the removed row disappears.
                    populateList(view);
                    ViewHelper.instance.showToast(context, R.layout.toast_textview, R.id.popup_layout, R.drawable.feedback_toast, R.id.custom_popup_tv, context.getString(R.string.checkout_address_list_on_delete), R.drawable.check, Toast.LENGTH_LONG);
                } else {
                    ViewHelper.instance.showToast(context, R.layout.toast_textview, R.id.popup_layout, R.drawable.feedback_toast, R.id.custom_popup_tv, context.getString(R.string.checkout_address_list_problem_on_delete), R.drawable.ic_menu_cancel_search, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Sets the zip code on the reserve request held in the checkout state and runs it in a
     * ReserveTask; the flag is raised before execute so taps during the call are ignored.
     */
    private void reserveAddress(final AddressDTO selectedAddress) {
        if (!reservePending) {
            DoReserveDTO dto = checkoutInfo.getReserve();
            dto.setZipcode(selectedAddress.getZipcode());
            reservePending = true;
            ReserveTask task = new ReserveTask(dto, getActivity(), new ReserveTask.ReserveCallback() {
                @Override
                public void onReserved(Exception ex, CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO reserve) {
                    reservePending = false;
                    // On failure only the flag is cleared and this screen stays; on success the
                    // activity takes the new commerce info and reserve, then this fragment is
                    // popped.
                    if (ex == null) {
                        ((CheckoutActivity) getActivity()).updateCommerceAndReserve(commerceInfo, reserve);
                        ((CheckoutActivity) getActivity()).popCheckoutFragment();
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * Builds a fresh adapter each call, so it serves the first load and the rebuild after a
     * delete; listView must already be bound and addresses set.
     */
    private void populateList(final View view) {
        // The old adapter is detached first so the list never shows it while the new one is
        // filled.
        if (listView != null && listView.getAdapter() != null) {
            listView.setAdapter(null);
        }

        // The analytics event is sent only when the whole chain down to the checkout id is
        // present.
        if (getActivity() != null &&
                getActivity() instanceof CheckoutActivity &&
                ((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null &&
                ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCheckout() != null &&
                ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCheckout().getId() != null
        ){
            String checkoutId = ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCheckout().getId();
            FirebaseEventLogger.INSTANCE.logEvent(getContext(),
                    AnalyticsHelper.instance.getMarketplace().checkoutInformation(
                            checkoutId,
                            AnalyticsHelper.instance.getMarketplacePageTypeCompanion().getCheckoutShipping(),
                            AnalyticsHelper.instance.getMarketplaceAreaCompanion().getDelivery(),
                            AnalyticsHelper.instance.getMarketplaceOptionCompanion().getRegisteredAddress()
                    )
            );
        }

        // The listener runs when a row's remove action is tapped, which the adapter allows only
        // while the remove button is visible.
        addressAdapter = new AddressAdapter(getActivity(), android.R.layout.simple_list_item_1, R.layout.include_checkout_address_list_item, new AddressSelectListener() {
            @Override
            public void onAddressSelected(AddressDTO address) {
                // Removing the current default address clears the document and billing data and
                // leaves an empty default address; for example default id 42 and removed row id 42
                // take this branch.
                SummaryUserInfoDTO userInfo = checkoutInfo.getUserInfo();
                if (userInfo != null &&
                        userInfo.getDefaultAddress() != null &&
                        userInfo.getDefaultAddress().getAddressId() == address.getAddressId()) {
                    CheckoutState checkoutDto = ((CheckoutActivity) getActivity()).getCheckoutDto();
                    checkoutDto.setDocument("");
                    checkoutDto.setPartialBillingAddress(null);
                    checkoutDto.setBillingAddress(null);
                    SummaryUserInfoDTO userData = checkoutDto.getUserInfo();
                    userData.setDefaultAddress(new AddressDTO());
                    checkoutDto.setUserInfo(userData);
                    ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutDto);
                } else if (address.getAddressId() == 0) {
                    CheckoutState checkoutDto = ((CheckoutActivity) getActivity()).getCheckoutDto();
                    checkoutDto.setDocument("");
                    checkoutDto.setPartialBillingAddress(null);
                    checkoutDto.setBillingAddress(null);
                    checkoutDto.setUserInfo(userInfo);
                    ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutDto);
                }
                AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                        getString(R.string.ga_zoom_base_category, getString(R.string.ga_zoom_checkout_scr_address_list)),
                        getString(R.string.ga_zoom_checkout_click_delete_address_action),
                        getString(R.string.ga_zoom_checkout_click_delete_address_label), null);
                // The delete request is sent for every removed row, whichever branch ran above.
                deleteAddress(address, view);
            }
        });
        // An unsaved billing address is shown at the top of the list, in place of one an earlier
        // rebuild put there
        if (checkoutInfo != null && checkoutInfo.getBillingAddress() != null && checkoutInfo.getBillingAddress().getAddressId() <= 0) {
            // For example a list of [unsaved, id 5] with a new unsaved billing address B becomes
            // [B, id 5] rather than growing to three rows.
            if (!addresses.getAddresses().isEmpty() && ((AddressDTO) addresses.getAddresses().get(0)).getAddressId() <= 0) {
                addresses.getAddresses().remove(0);
            }
            addresses.getAddresses().add(0, checkoutInfo.getBillingAddress());
        }
        if (addresses.getAddresses() != null && addresses.getAddresses().size() >= 1) {
            // The cast is needed because the adapter and the DTO list are raw types; items go in
            // list order, so the unsaved address stays first.
            for (AddressDTO dto : (java.util.List<AddressDTO>) addresses.getAddresses()) {
                addressAdapter.add(dto);
            }
        }
        // The footer is added before the adapter is set, so the list is built with it in place.
        addAddFooter(listView);
        listView.setAdapter(addressAdapter);
    }

    private void bindViews(View view) {
        listView = view.findViewById(R.id.checkout_address_list);
        progressBar = view.findViewById(R.id.checkout_address_list_progress);
    }

    /**
     * The edit action appears only when checkout state with user info exists, the user is
     * authenticated and at least one saved address is counted; in every other case the default
     * menu is kept.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        if (checkoutInfo == null || checkoutInfo.getUserInfo() == null) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }
        SummaryUserInfoDTO userInfo = checkoutInfo.getUserInfo();
        if (!ZoomAuthorizationManager.INSTANCE.isAuthenticated() || userInfo.getAddressCount() < 1) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }
        // A custom action view replaces the menu item, so taps reach the click listener below
        // instead of onOptionsItemSelected.
        inflater.inflate(R.menu.exclude, menu);
        final LayoutInflater minflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final View actionView = minflater.inflate(R.layout.toolbar_menu_edit, null);
        final TextView editView = actionView.findViewById(R.id.action_edit);
        MenuItem excludeItem = menu.findItem(R.id.action_exclude);
        MenuItem myActionMenuItem = MenuItemCompat.setActionView(excludeItem, actionView);
        // Toggles the delete mode of the address list
        MenuItemCompat.getActionView(myActionMenuItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling notifyDataSetChanged makes every visible row run getView again, which
                // shows or hides the remove buttons; the label switches between ok and edit.
                editMode = !editMode;
                addressAdapter.notifyDataSetChanged();
                if (editMode) {
                    editView.setText(getString(R.string.ok));
                } else {
                    editView.setText(getString(R.string.edit));
                }
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Static state is reset here because it outlives earlier instances; the checkout state is read
     * before populateList since rows and the footer depend on it. Without the shipping argument
     * the list stays empty.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_checkout_address_list, container, false);
        bindViews(view);
        editMode = false;
        checkoutInfo = ((CheckoutActivity) getActivity()).getCheckoutDto();
        getActivity().setTitle(R.string.checkout_address_list_toolbar_title);
        Bundle args = getArguments();
        if (args != null && args.containsKey("com.galsalin.zoomandroid.base.fragment.shipping.arguments")) {
            addresses = (UserAddressesDTO) args.get("com.galsalin.zoomandroid.base.fragment.shipping.arguments");
            populateList(view);
        }
        reservePending = false;
        // Needed for onCreateOptionsMenu to be called, and with it the edit action.
        setHasOptionsMenu(true);
        AnalyticsHelper.instance.trackScreenView(getString(R.string.ga_zoom_checkout_scr_address_list), getActivity());
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the delete request in flight when the fragment stops; the isAdded checks in the
        // callbacks cover a response that is already under way.
        NetworkUtils.INSTANCE.cancelInstance(deleteRequest);
    }

    @Override
    public void onDestroyView() {
        // The static adapter holds the activity and this fragment; it is let go with the list
        // that shows it.
        if (ViewHelper.instance.listShows(listView, addressAdapter)) {
            addressAdapter = null;
        }
        super.onDestroyView();
    }

    private void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, so the list does not shift when loading
        // ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Rows read the static edit mode and checkout state on each bind, so a notifyDataSetChanged
     * call is enough to redraw them after either changes.
     */
    private class AddressAdapter extends ArrayAdapter {

        private AddressSelectListener selectListener;
        private int layoutResId;

        public AddressAdapter(Context context, int resource, int layoutResId, AddressSelectListener listener) {
            super(context, resource);
            this.layoutResId = layoutResId;
            this.selectListener = listener;
        }

        /**
         * Rows are recycled, so every visibility and background below is reset before the
         * conditions set it, or a row would keep the state of the address it showed before.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, parent, false);
            }

            TextView title = convertView.findViewById(R.id.checkout_address_list_title);
            TextView subtitle = convertView.findViewById(R.id.checkout_address_list__subtitle);
            final AddressDTO address = (AddressDTO) getItem(position);

            // Subtitle reads "N - C, S" from neighborhood, city and state.
            String neighborhoodText = address.getNeighborhood()
                    .concat(" - ")
                    .concat(address.getCity())
                    .concat(", ")
                    .concat(address.getState());
            subtitle.setText(neighborhoodText);

            // Gives "P, 10" when the additional info is blank and "P, 10, X" when it holds X.
            String hasAdditionalInfo = FormatUtils.instance.isBlank(address.getAdditionalInfo()) ? "" : ", ".concat(address.getAdditionalInfo());
            String streetText = address.getAddressPlace()
                    .concat(", ")
                    .concat(address.getAddressNumber())
                    .concat(hasAdditionalInfo);

            title.setText(streetText);

            final FrameLayout actionContainer = convertView.findViewById(R.id.checkout_address_list_action_container);
            ImageView checkIcon = convertView.findViewById(R.id.checkout_address_list_check);
            final LinearLayout removeButton = convertView.findViewById(R.id.checkout_address_list_remove);
            LinearLayout editButton = convertView.findViewById(R.id.checkout_address_list_edit);
            final LinearLayout methodContainer = convertView.findViewById(R.id.checkout_address_method_container);
            final LinearLayout addressContainer = convertView.findViewById(R.id.checkout_address_container);

            actionContainer.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
            checkIcon.setVisibility(View.INVISIBLE);

            // The check mark marks the row whose id equals the default address id.
            SummaryUserInfoDTO userInfo = checkoutInfo.getUserInfo();
            if (userInfo != null) {
                AddressDTO address2 = userInfo.getDefaultAddress();
                if (address2 != null && address2.getAddressId() == address.getAddressId()) {
                    checkIcon.setVisibility(View.VISIBLE);
                }
            }
            // An address without id has not been saved yet and can be edited
            if (address.getAddressId() == 0) {
                // Edit pops this fragment and opens the address form in its place.
                actionContainer.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                                getString(R.string.ga_zoom_base_category, getString(R.string.ga_zoom_checkout_scr_address_list)),
                                getString(R.string.ga_zoom_checkout_click_edit_address_action),
                                getString(R.string.ga_zoom_checkout_click_edit_address_label), null);
                        ((CheckoutActivity) getActivity()).popCheckoutFragment();
                        ((CheckoutActivity) getActivity()).addCheckoutFragmentWithAnimation(
                                TAG,
                                new AddressFormFragment(),
                                R.anim.fade_in_instantaneous,
                                R.anim.slide_out_right
                        );
                    }
                });
            }
            // The ripple backgrounds are set again on each bind so the edit-mode tint does not
            // stay on recycled rows after edit mode ends.
            ViewHelper.instance.setViewBackground(methodContainer, ViewHelper.instance.getDrawableOrNull(getContext(), R.drawable.ripple_rectangle_w_corners_white));
            ViewHelper.instance.setViewBackground(addressContainer, ViewHelper.instance.getDrawableOrNull(getContext(), R.drawable.ripple_rectangle_w_corners_white));

            // Edit mode shows remove instead of edit on every row, unsaved rows included, and
            // tints the row.
            if (editMode) {
                actionContainer.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                methodContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.checkout_remove_card_bg));
                addressContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.checkout_remove_card_bg));
            }
            // The action container is also visible on unsaved rows outside edit mode, so the
            // remove check keeps a tap there from deleting.
            actionContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (removeButton.getVisibility() == View.VISIBLE && selectListener != null) {
                        selectListener.onAddressSelected(address);
                    }
                }
            });
            // Only id, street, number, zip code and additional info are copied into the default
            // address, reusing the existing object when there is one; neighborhood, city and state
            // are left as they were. The reservation then uses this default address.
            methodContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SummaryUserInfoDTO userData = checkoutInfo.getUserInfo();
                    AddressDTO userDefaultAddress = userData.getDefaultAddress() != null ? userData.getDefaultAddress() : new AddressDTO();
                    userDefaultAddress.setAddressId(address.getAddressId());
                    userDefaultAddress.setAddressPlace(address.getAddressPlace());
                    userDefaultAddress.setAddressNumber(address.getAddressNumber());
                    userDefaultAddress.setZipcode(address.getZipcode());
                    userDefaultAddress.setAdditionalInfo(address.getAdditionalInfo());
                    userData.setDefaultAddress(userDefaultAddress);
                    checkoutInfo.setUserInfo(userData);
                    AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                            getString(R.string.ga_zoom_base_category,getString(R.string.ga_zoom_checkout_scr_address_list)),
                            getString(R.string.ga_zoom_checkout_click_address_action),
                            getString(R.string.ga_zoom_checkout_click_address_label), null);
                    reserveAddress(userDefaultAddress);
                }
            });
            return convertView;
        }
    }

    /**
     * The one callback the adapter uses to hand a removed row back to the fragment.
     */
    private interface AddressSelectListener {
        void onAddressSelected(AddressDTO address);
    }
}
