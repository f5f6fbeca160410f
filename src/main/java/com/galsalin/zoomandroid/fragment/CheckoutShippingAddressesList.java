/*
 * Shows the checkout user's shipping addresses as a list, with a footer row for adding a new
 * address and an edit toggle in the action bar. onCreateView takes the checkout helper from
 * CheckoutActivity and the address list from the fragment arguments, then setupList fills a new
 * adapter, placing any unsaved delivery address first. A delete request runs deleteAddress, which
 * calls the server only for saved addresses, updates the shared list and address count, saves the
 * helper back to the activity and rebuilds the list. The helper, adapter, address list and edit
 * flag are static, so they are shared by every instance and outlive a single view.
 */
package com.galsalin.zoomandroid.fragment;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import androidx.core.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.AddressDeleteResponseDTO;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.request.ReserveCallback;
import com.galsalin.zoomandroid.request.ReserveTask;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class CheckoutShippingAddressesList extends ListFragment {

    /**
     * Reassigned from CheckoutActivity on every onCreateView; list building, the menu, deletion
     * and reservation all read the delivery address, summary info and reserve data from it.
     */
    static CheckoutHelperDTO checkoutHelper;

    /**
     * Set while a ReserveTask is running, so a second reserve call is ignored until the callback
     * clears it; also reset on each onCreateView.
     */
    boolean reserving = false;

    final static String TAG = CheckoutShippingAddressesList.class.getSimpleName();

    /**
     * Replaced on every setupList call, so after a delete it points at the rebuilt adapter;
     * onDestroyView clears it only when it is still this fragment's list adapter.
     */
    static AddressListAdapter<AddressDTO> adapter;

    /**
     * Set from the fragment arguments; setupList and a successful delete change its address list
     * in place rather than copying it.
     */
    static UserAddressesDTO userAddresses;

    /**
     * Reset to false in onCreateView because the static value would otherwise carry over from an
     * earlier screen; the menu action flips it and notifies the adapter so rows redraw.
     */
    static boolean editMode = false;

    /**
     * Builds a new adapter on each call, so deleteAddress can call this again with the same root
     * view to redraw the list after a removal.
     */
    private void setupList(final View v) {

        ListView list = (ListView) v.findViewById(android.R.id.list);

        // Detaches an adapter left from an earlier build before the new one is created and set.
        if (list != null && list.getAdapter() != null) {
            list.setAdapter(null);
        }

        adapter = new AddressListAdapter<AddressDTO>(this, getActivity(),
                android.R.layout.simple_list_item_1, R.layout.include_checkout_address_list_item,
                new AddressActionListener() {

                    @Override
                    public void onDeleteAddress(final AddressDTO address) {

                        // Reads the static helper; the branches below fetch the activity's helper
                        // again before changing and saving it.
                        SummaryUserInfoDTO userInfo = checkoutHelper.getSummaryUserInfoDTO();

                        // Deleting the current default address clears the typed zip code, the
                        // partial and delivery addresses, and replaces the default with an empty
                        // AddressDTO so the summary no longer points at the removed address.
                        if (userInfo != null && userInfo.getDefaultAddress() != null && userInfo.getDefaultAddress().getAddressId() == address.getAddressId()) {

                            CheckoutHelperDTO checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

                            checkoutHelper.setUserTypedCEP("");
                            checkoutHelper.setPartialAddressDTO(null);
                            checkoutHelper.setDeliveryAddressDTO(null);

                            SummaryUserInfoDTO currentUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();

                            currentUserInfoDTO.setDefaultAddress(new AddressDTO());

                            checkoutHelper.setSummaryUserInfoDTO(currentUserInfoDTO);

                            ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelper);

                        } else if (address.getAddressId() == 0) {

                            CheckoutHelperDTO checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
                            checkoutHelper.setUserTypedCEP("");
                            checkoutHelper.setPartialAddressDTO(null);
                            checkoutHelper.setDeliveryAddressDTO(null);

                            checkoutHelper.setSummaryUserInfoDTO(userInfo);
                            ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelper);

                        }

                        AnalyticsTracker.trackEvent(getActivity(),
                                (getString(R.string.ga_zoom_base_category,
                                        getString(R.string.ga_zoom_checkout_scr_address_list))),
                                getString(R.string.ga_zoom_checkout_click_delete_address_action),
                                getString(R.string.ga_zoom_checkout_click_delete_address_label),
                                null);

                        // Passes the root view so the list can be rebuilt from it once the delete
                        // finishes.
                        deleteAddress(address, v);

                    }
                }
        );

        // An address whose id is zero or negative has not been saved on the server yet. It is put
        // first in the shared address list, in place of one an earlier rebuild put there, so it
        // shows once at the top above the saved ones.
        if (checkoutHelper != null && checkoutHelper.getDeliveryAddressDTO() != null && checkoutHelper.getDeliveryAddressDTO().getAddressId() <= 0) {

            if (!userAddresses.getAddresses().isEmpty() && userAddresses.getAddresses().get(0).getAddressId() <= 0) {
                userAddresses.getAddresses().remove(0);
            }
            userAddresses.getAddresses().add(0, checkoutHelper.getDeliveryAddressDTO());

        }

        // Adds the addresses to the new adapter in list order; when the list is empty the adapter
        // stays empty and only the footer row shows.
        if (userAddresses.getAddresses() != null && userAddresses.getAddresses().size() >= 1) {

            for (AddressDTO address : userAddresses.getAddresses()) {

                adapter.add(address);

            }

        }

        // The footer goes on before the adapter is set, which ListView on older Android versions
        // requires for footers to appear.
        addAddFooter(list);

        setListAdapter(adapter);

    }

    /**
     * Offers the add-address row only when there is no delivery address or it is a saved one (id
     * above 0); while an unsaved address is pending no row is added. The footer-count check stops
     * repeated rebuilds from stacking footers.
     */
    private void addAddFooter(ListView list) {

        if (checkoutHelper != null && (checkoutHelper.getDeliveryAddressDTO() == null || checkoutHelper.getDeliveryAddressDTO().getAddressId() > 0)) {

            if (list.getFooterViewsCount() == 0) {

                View footer = getActivity().getLayoutInflater().inflate(R.layout.include_checkout_address_list_add_item, null);

                list.addFooterView(footer);

                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AnalyticsTracker.trackEvent(getActivity(),
                                (getString(R.string.ga_zoom_base_category,
                                        getString(R.string.ga_zoom_checkout_scr_address_list))),
                                getString(R.string.ga_zoom_checkout_click_add_address_action),
                                getString(R.string.ga_zoom_checkout_click_add_address_label),
                                null);

                        CheckoutActivity activity = (CheckoutActivity) getActivity();

                        CheckoutHelperDTO checkoutHelper = activity.getCheckoutHelper();

                        // Clears every trace of the selected address, including the summary
                        // default, so the zip-code step starts a new address from scratch.
                        checkoutHelper.setUserTypedCEP("");
                        checkoutHelper.setPartialAddressDTO(null);
                        checkoutHelper.setDeliveryAddressDTO(null);

                        SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();
                        if (summaryUserInfoDTO != null) {
                            summaryUserInfoDTO.setDefaultAddress(null);
                        }

                        activity.saveCheckoutHelper(checkoutHelper);

                        // Closes this list, then opens the zip-code screen with the shipping
                        // redirect and the updated helper.
                        activity.popFragment();

                        CheckoutZipCodeFragment fragment = CheckoutZipCodeFragment.newInstance(ZipCodeRedirect.REDIRECT_SHIPPING, checkoutHelper);
                        activity.addFragment(TAG, fragment, R.anim.fade_in_instantaneous, R.anim.slide_out_right);

                    }
                });
            }

        }
    }

    /**
     * Writes the chosen address's zip code into the helper's DoReserveDTO in place and runs a
     * ReserveTask with it; on success the activity takes the new commerce and reserve data and
     * closes this screen, on error only the flag is reset.
     */
    private void reserveWithZipcode(AddressDTO address) {
        if (!reserving) {

            DoReserveDTO reserve = checkoutHelper.getDoReserveDTO();
            reserve.setZipcode(address.getZipcode());

            reserving = true;
            new ReserveTask(reserve, getActivity(), new ReserveCallback() {

                @Override
                public void onReserveResult(Exception ex,
                                            CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO doReserve) {

                    reserving = false;

                    if (ex == null) {

                        ((CheckoutActivity) getActivity()).updateCheckoutInfo(commerceInfo, doReserve);
                        ((CheckoutActivity) getActivity()).popFragment();
                    }
                }
            }).execute();
        }
    }

    final void deleteAddress(final AddressDTO address, final View v) {
        // Carries the context into the delete request made by the API service.
        final ActivityStateHelper deleter = new ActivityStateHelper(getContext());

        new ActivityAsyncTask<Void, Void, AddressDeleteResponseDTO>(getActivity(), true) {

            @Override
            protected AddressDeleteResponseDTO performInBackground(Void... params) {

                // Unsaved addresses (id 0) exist only on the device, so a successful result is
                // built locally and no request is sent.
                if (address.getAddressId() == 0) {

                    AddressDeleteResponseDTO result = new AddressDeleteResponseDTO();
                    result.setSuccess(true);

                    return result;

                } else {

                    return ApiServiceProvider.getInstance().deleteAddress(address.getAddressId(), deleter, activity);

                }

            }

            @Override
            protected void onTaskResult(AddressDeleteResponseDTO result) {

                // Dismisses the progress dialog before any other check, so it closes even when the
                // fragment is gone.
                ViewUtils.dismissDialog(progressDialog);

                // Skips list and toast work if the activity is gone or the fragment is no longer
                // added.
                if (activity != null && isAdded()) {

                    if (exception == null) {

                        if (result != null && result.isSuccess()) {

                            // Removes the address from the shared list, which setupList reads when
                            // rebuilding.
                            userAddresses.getAddresses().remove(address);

                            // Only saved addresses count toward the address count: deleting one of
                            // three saved addresses makes it 2, while deleting an id-0 address
                            // leaves it unchanged.
                            if (address.getAddressId() != 0) {

                                // The summary is read from the activity's helper but stored into
                                // the static helper, which is then saved.
                                SummaryUserInfoDTO s = ((CheckoutActivity) getActivity()).getCheckoutHelper().getSummaryUserInfoDTO();

                                s.setAddressCount(s.getAddressCount() - 1);

                                checkoutHelper.setSummaryUserInfoDTO(s);

                                ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelper);

                            }

                            setupList(v);

                            ViewUtils.showToast(activity, R.layout.toast_textview, R.id.popup_layout, R.drawable.toast, R.id.custom_popup_tv, activity.getString(R.string.checkout_address_list_on_delete), R.drawable.check, Toast.LENGTH_LONG);

                        } else {

                            // A server reply that is missing or unsuccessful shows the same
                            // problem toast as a thrown exception below.
                            ViewUtils.showToast(activity, R.layout.toast_textview, R.id.popup_layout, R.drawable.toast, R.id.custom_popup_tv, activity.getString(R.string.checkout_address_list_problem_on_delete), R.drawable.cancelar_busca, Toast.LENGTH_LONG);

                        }

                    } else {

                        ViewUtils.showToast(activity, R.layout.toast_textview, R.id.popup_layout, R.drawable.toast, R.id.custom_popup_tv, activity.getString(R.string.checkout_address_list_problem_on_delete), R.drawable.cancelar_busca, Toast.LENGTH_LONG);

                    }

                }

            }

        }.execute();
    }

    private static long lastClickTime = 0;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (checkoutHelper != null && checkoutHelper.getSummaryUserInfoDTO() != null) {

            SummaryUserInfoDTO userInfo = checkoutHelper.getSummaryUserInfoDTO();

            // The edit action appears only for a logged-in user with at least one address; with a
            // count of 0 the menu stays empty.
            if (CollectionUtils.isLoggedIn(getContext()) && userInfo.getAddressCount() >= 1) {

                // Inflate the menu; this adds items to the action bar if it is present.
                inflater.inflate(R.menu.exclude, menu);
                LayoutInflater li = (LayoutInflater) getContext()
                        .getSystemService(BaseNavigationDrawerActivity.LAYOUT_INFLATER_SERVICE);
                View menuView = li.inflate(R.layout.toolbar_menu_edit, null);

                final TextView editLabel = (TextView) menuView.findViewById(R.id.action_edit);
                MenuItem item = menu.findItem(R.id.action_exclude);
                // The item gets a custom action view, so taps reach the click listener below
                // instead of onOptionsItemSelected.
                MenuItemCompat.setActionView(item, menuView);
                View view = MenuItemCompat.getActionView(item);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Flipping the flag and notifying the adapter redraws the rows; the label
                        // then reads OK while editing and Edit otherwise.
                        editMode = !editMode;
                        adapter.notifyDataSetChanged();

                        if (editMode) {
                            editLabel.setText(getString(R.string.ok));
                        } else {
                            editLabel.setText(getString(R.string.edit));
                        }
                    }
                });

            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_checkout_address_list,
                container, false);

        editMode = false;
        checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.checkout_address_list_toolbar_title));

        Bundle arguments = getArguments();

        // The list is built only when the arguments carry the address key; without it no adapter
        // is set and the static address list keeps whatever it held before.
        if (arguments != null && arguments.containsKey("com.galsalin.zoomandroid.fragment.shipping.arguments")) {

            userAddresses = (UserAddressesDTO) arguments.get("com.galsalin.zoomandroid.fragment.shipping.arguments");
            setupList(layout);

        }

        reserving = false;
        setHasOptionsMenu(true);

        AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_address_list), getActivity());

        return layout;
    }

    @Override
    public void onDestroyView() {
        // Clears the static adapter only if it is still this fragment's own, so an adapter set up
        // by another instance is kept.
        if (adapter == getListAdapter()) {
            adapter = null;
        }
        super.onDestroyView();
    }

}
