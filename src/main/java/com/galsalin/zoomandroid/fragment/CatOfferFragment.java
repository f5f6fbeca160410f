/*
 * Shows one category's offers as a list with sorting, filters, quick-filter chips and search
 * terms, and loads further pages as the user scrolls. The first screen comes from
 * createContentTask, which reads either a saved result or a saved request model from the
 * activity's intent. Later loads go through loadOffers, which runs one CatOfferRequestTask at a
 * time, merges each response into the shared result and the adapter, and writes the result back to
 * the intent. Sort, filter, chip and search changes each build a request starting at index 0 and
 * reset the list, while scrolling requests the next page and appends it. The filter and sort
 * controls exist twice, once in the list header and once in a pinned top bar, and the top bar
 * appears once the header's filter bar has scrolled off screen.
 */
package com.galsalin.zoomandroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.CatOfferResultApiDTO;
import com.galsalin.api.application.core.dto.EnumApiDTO;
import com.galsalin.api.application.core.dto.FilterDTO;
import com.galsalin.api.application.core.dto.FilterOptionDTO;
import com.galsalin.api.application.core.dto.OfferApiDTO;
import com.galsalin.entities.enums.SortOrderType;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CatOfferActivity;
import com.galsalin.zoomandroid.activity.CatOfferFiltersDialog;
import com.galsalin.zoomandroid.activity.CatProdFiltersDialog;
import com.galsalin.zoomandroid.activity.FiltersDialogCallback;
import com.galsalin.zoomandroid.activity.GenericSearchActivity;
import com.galsalin.zoomandroid.activity.ProductActivity;
import com.galsalin.zoomandroid.adapter.OfferListAdapter;
import com.galsalin.zoomandroid.models.CatOfferFragmentRequestModel;
import com.galsalin.zoomandroid.request.CatOfferRequestCallback;
import com.galsalin.zoomandroid.request.CatOfferRequestTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.AppConstants;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CacheType;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ContentAwareListFragment;
import com.galsalin.zoomandroid.util.ContentLoadTask;
import com.galsalin.zoomandroid.util.FilterUtils;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.ItemImageCallback;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.NetworkUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.TrackingEvent;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.FilterChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Receives filter picks and "clear all" from the filters dialog and search-term changes from the
 * filter views, and turns each one into a reset load of the first page.
 */
public class CatOfferFragment extends ContentAwareListFragment implements FiltersDialogCallback,
        FilterChangeListener {

    public static final String LOG_TAG = CatOfferFragment.class.getSimpleName();

    /**
     * Set as the list adapter and rebuilt by setupOfferAdapter. loadOffers clears it on a reset
     * and appends to it on every successful response.
     */
    OfferListAdapter<OfferApiDTO> offerAdapter;

    /**
     * Task for the initial screen load. cancelLoading cancels it if it has not finished.
     */
    private ContentLoadTask<Object, Void, CatOfferResultApiDTO> loadTask;
    /**
     * Task for paging, sorting and filter requests. It is replaced on each new load and cancelled
     * by a reset load or by cancelLoading.
     */
    private CatOfferRequestTask requestTask;

    /**
     * Number of rows before the end of the list at which the next page is requested. Integer
     * division, so a page size of 30 gives 10.
     */
    static final int prefetchThreshold = AppConstants.PAGE_SIZE / 3;
    /**
     * Synthetic "default" sort entry that prepareSortOrder adds when the current sort identifier
     * is not among the server's orders. It is removed from the spinner once the user picks a real
     * order.
     */
    EnumApiDTO defaultSortOrder;
    CatOfferFiltersDialog filtersDialog;
    /**
     * Set from the scroll state and reported through isFlinging. Going idle clears it and
     * refreshes the adapter.
     */
    boolean flinging;
    Spinner headerSortSpinner;
    /**
     * Empty-state header and footer added by showEmptyState. They are kept so the next successful
     * response can remove them before deciding again.
     */
    View headerView;
    View footerView;
    TextView fallbackInfo;
    /**
     * Guards against overlapping requests. It is set in loadOffers and cleared by either callback
     * and by cancelLoading.
     */
    boolean loading = false;
    private LinearLayout progressBar;
    TextView resultCount;
    ListView resultsList;
    /**
     * Prefetch bookkeeping passed into and returned from CollectionUtils.prefetchImages on each
     * scroll event.
     */
    int scrollPosition = 0;
    private TextView showFilterButton;
    private TextView filterCount;
    private TextView filteringBy;
    private TextView headerFilterCount;
    private TextView headerShowFilterButton;
    /**
     * Identifier of the active sort order. It is sent with every request, and the spinner listener
     * compares against it to ignore reselecting the same order.
     */
    String sortOrderIdentifier;
    Spinner sortSpinner;

    /**
     * The filter bar inside the scrolling list header. Its offset decides when the pinned copy
     * (topFilterBarRef) is shown.
     */
    View filterBarRef;
    View topFilterBarRef;
    private LinearLayout quickFilterContainer;

    /**
     * Running state of everything loaded so far: offers, filters, quick filters, query and total
     * count. Paging and filter requests derive their category, filters and query from it, so it
     * must be non-null before any of them run.
     */
    CatOfferResultApiDTO result;

    /**
     * Only decides while the header row (position 0) is on screen. Otherwise it returns early and
     * the bar keeps its last state. Once the list has scrolled past the header, the bar stays as
     * it was set when the header last left the screen.
     */
    private void updateTopBarVisibility(int firstVisibleItem){
        if (firstVisibleItem != 0 || resultsList.getCount() <= 0)
            return;

        View v = resultsList.getChildAt(firstVisibleItem);
        // Shows the top bar when the header has scrolled up further than the filter bar's offset
        // inside it. For example, header top -120 and filter bar top 80 gives 80 < 120, so the bar
        // is shown. The elevation swap keeps a shadow on only one of the toolbar and the top bar.
        if (v == null || filterBarRef.getTop() < (v.getTop()*-1)){ // condition to show top bar
            topFilterBarRef.setVisibility(View.VISIBLE);
            ViewUtils.setElevation(topFilterBarRef, 5);
            ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 0);
            return;
        }

        topFilterBarRef.setVisibility(View.GONE);
        ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 5);
        ViewUtils.setElevation(topFilterBarRef, 0);
    }

    private void findViews(View view, LayoutInflater inflater) {
        sortSpinner = (Spinner) view.findViewById(R.id.cat_prod_sort_order);

        showFilterButton = (TextView) view.findViewById(R.id.show_filter_button);
        filterCount = (TextView) view.findViewById(R.id.filter_count);
        progressBar = (LinearLayout) view.findViewById(R.id.cat_prod_progressBar);

        resultsList = (ListView) view.findViewById(android.R.id.list);

        // Inflated against the list so it gets the list's layout params, but not attached, since
        // addHeaderView attaches it. Header rows shift every list position, which onListItemClick
        // and the paging math undo with getHeaderViewsCount.
        View listHeader = inflater.inflate(R.layout.cat_list_header, resultsList, false);
        resultsList.addHeaderView(listHeader);

        // The header carries its own filter button, count and sort spinner, which duplicate the
        // ones in the pinned top bar. Every update writes to both copies.
        filteringBy = (TextView) listHeader.findViewById(R.id.filtering_by);
        headerShowFilterButton = (TextView) listHeader.findViewById(R.id.show_filter_button);
        headerFilterCount = (TextView) listHeader.findViewById(R.id.filter_count);

        headerSortSpinner = (Spinner) listHeader.findViewById(R.id.cat_prod_sort_order);
        fallbackInfo = (TextView) listHeader.findViewById(R.id.fallback_info);
        quickFilterContainer = (LinearLayout) listHeader.findViewById(R.id.quick_filters);

        filterBarRef = listHeader.findViewById(R.id.filter_bar_ref);
        topFilterBarRef = view.findViewById(R.id.top_filter_bar_ref);

        resultCount = (TextView) view.findViewById(R.id.result_count);
    }

    /**
     * Builds a fresh adapter on each call and fills it from the DTO's offers. Any previous adapter
     * and its contents are dropped, so this is used only when the whole list is rebuilt from a
     * complete result.
     */
    private void setupOfferAdapter(CatOfferResultApiDTO cdto){

        offerAdapter = new OfferListAdapter<OfferApiDTO>(getActivity(),
                android.R.layout.simple_list_item_1, getFragmentManager(), R.layout.include_product_tab_catoffer,
                cdto.getCatName(), null);
        setListAdapter(offerAdapter);

        if (cdto.getOffers() != null && offerAdapter != null) {
            for (OfferApiDTO offer : cdto.getOffers()) {
                offerAdapter.add(offer);
            }
        }

    }

    private void buildQuickFilters(final CatOfferResultApiDTO cdto, LayoutInflater inflater) {
        // Old chips are removed first, so repeated calls never duplicate them. With no quick
        // filters the chips' parent row is hidden entirely.
        quickFilterContainer.removeAllViews();
        if (CollectionUtils.isEmpty(cdto.getQuickFilterOptions())) {
            ((View) quickFilterContainer.getParent()).setVisibility(View.GONE);
        } else {
            for (final FilterOptionDTO filterOption : cdto.getQuickFilterOptions()) {
                TextView quickFilterChip = (TextView) inflater
                        .inflate(R.layout.include_cat_prod_quick_filter, quickFilterContainer, false);
                quickFilterChip.setText(filterOption.getLabel());
                quickFilterContainer.addView(quickFilterChip);
                quickFilterChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category,"CatOffer"),
                                getString(R.string.ga_zoom_catprod_quickfilter_action), filterOption.getLabel(), null);
                        // Passes a null group name, so applyFilter skips its group analytics and
                        // does not set CatProdFiltersDialog.filterApplied. This chip's own event
                        // above is the only one tracked.
                        applyFilter(null, filterOption);
                    }
                });
                quickFilterContainer.invalidate();
            }
            ((View) quickFilterContainer.getParent()).setVisibility(View.VISIBLE);
        }
    }

    private void saveRequestModel(CatOfferFragmentRequestModel reqModel){
        // Stored under the key that fetchResult reads, so a recreated fragment can repeat this
        // request.
        getActivity().getIntent().putExtra("cat.offer.req.model", reqModel);
    }

    private void loadOffers(final CatOfferFragmentRequestModel reqModel, final String groupName, final boolean resetAdapter){
        final FragmentActivity ctx = getActivity();

        // Without a connection nothing is cleared or requested, so the current list stays as it
        // was.
        if (!NetworkUtils.isConnected(ctx)) {
            ViewUtils.showNoConnectionMessage(ctx);
        } else {
            // A reset empties the list before the request is sent, so the old offers disappear
            // while the new ones load. If the request is later cancelled, cancelLoading refills
            // the list from result.
            if(resetAdapter && offerAdapter != null){
                offerAdapter.clear();
            }
            if (resetAdapter && loading && requestTask != null) {
                requestTask.cancel(true);
                requestTask = null;
                loading = false;
            }
            // Only one request runs at a time. A paging call made while loading is dropped, while
            // a reset call replaces the running request. cancelLoading runs before the flag is
            // set because it resets loading when it cancels a request.
            if (!loading) {
                cancelLoading();
                loading = true;
                setLoadingState(true);
                requestTask = new CatOfferRequestTask(ctx, reqModel, false, new CatOfferRequestCallback() {
                    @Override
                    public void onSuccess(@NonNull CatOfferResultApiDTO cdto) {
                        // Loading state is reset before the isAdded check, so a fragment that was
                        // detached mid-request is not left with loading set.
                        setLoadingState(false);
                        loading = false;

                        if (!isAdded()){
                            return;
                        }

                        // Creates an empty result with non-null lists when no earlier load
                        // produced one, so the appends below are safe.
                        if(result == null){
                            result =  new CatOfferResultApiDTO();
                            result.setOffers(new ArrayList<OfferApiDTO>());
                            result.setQuickFilterOptions(new ArrayList<FilterOptionDTO>());
                            result.setAppliedFilterOptions(new ArrayList<FilterOptionDTO>());
                            result.setAvailableOfferOrders(new ArrayList<EnumApiDTO>());
                        }

                        // Removes any empty-state views from the previous response. showEmptyState
                        // then adds them back only if this response is empty too.
                        if(headerView != null){
                            getListView().removeHeaderView(headerView);
                            headerView = null;
                        }
                        if(footerView != null){
                            getListView().removeFooterView(footerView);
                            footerView = null;
                        }
                        showEmptyState(cdto);

                        resultCount.setText(getString(R.string.x_products, cdto.getNumOffers()));
                        resultCount.invalidate();

                        // An empty adapter here means this was a reset load, because the adapter
                        // was cleared before sending. The result's offers are cleared to match, so
                        // result and list hold the same items in the same order.
                        if(getListAdapter().isEmpty()){
                            result.getOffers().clear();
                        }

                        SortOrderType sortOrder = cdto.getSelectedSorterOrderType();
                        if (sortOrder != null) {
                            result.setSelectedSorterOrderType(sortOrder);
                        }

                        for (OfferApiDTO offer : cdto.getOffers()) {
                            if(offerAdapter != null)
                                offerAdapter.add(offer);

                            result.getOffers().add(offer);
                        }

                        // Filters are replaced only when the response carries some. A page-only
                        // response with no filters keeps the earlier ones.
                        List<FilterDTO> filters = cdto.getFilters();
                        if (filters != null && filters.size() > 0) {
                            if (filtersDialog != null && filtersDialog.isAdded()){
                                filtersDialog.populateFilters(getActivity(), groupName, cdto);
                            }

                            result.setFilters(filters);
                            updateFilterCount(cdto);
                        }

                        List<FilterOptionDTO> qfilters = cdto.getQuickFilterOptions();
                        String responseType = reqModel.getResponseType();
                        // A filter change always rebuilds the chips, even to nothing, which hides
                        // the chip row. Other responses rebuild them only when they bring chips.
                        if (CatOfferRequestType.FilterChange.toString().equals(responseType)) {
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            buildQuickFilters(cdto, inflater);
                            result.setQuickFilterOptions(qfilters);
                        } else if (qfilters != null && qfilters.size() > 0) {
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            buildQuickFilters(cdto, inflater);
                            result.setQuickFilterOptions(qfilters);
                        }

                        String query = cdto.getQuery();
                        // The query is overwritten when the response has one, or on a filter
                        // change. A filter change with an empty query therefore clears the stored
                        // search.
                        if (!StringUtils.isEmpty(query)
                                || CatOfferRequestType.FilterChange.toString().equals(responseType)) {
                            result.setQuery(query);
                        }

                        result.setNumOffers(cdto.getNumOffers());
                        // Saved to the intent so that a fragment rebuilt by createContentTask
                        // shows this accumulated result instead of fetching again.
                        saveResultToIntent(result);
                    }

                    @Override
                    public void onError(@Nullable Exception e) {
                        loading = false;
                        setLoadingState(false);
                        if (isAdded())
                            Toast.makeText(getActivity(), getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                    }
                });
                requestTask.execute();
            }
        }
    }

    private void setLoadingState(boolean isLoading){
        if(filtersDialog != null){
            // INVISIBLE hides the dialog's spinner right away, and the delayed check below then
            // shows it.
            filtersDialog.setProgressVisibility(isLoading ? View.INVISIBLE : View.GONE);
        }

        if(isLoading){
            // Shows the dialog's spinner only if the request is still running after 500 ms, so
            // fast responses do not flash it. Any exception in the check ends with the spinner
            // hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if(filtersDialog != null){
                            if(loading)
                                filtersDialog.setProgressVisibility(View.VISIBLE);
                            else
                                filtersDialog.setProgressVisibility(View.GONE);
                        }
                    } catch (final Exception e) {
                        if(isAdded() && filtersDialog != null)
                            filtersDialog.setProgressVisibility(View.GONE);
                    }
                }
            }, 500);
        }

        // While a request runs, both sort spinners and all filter buttons are disabled, so no
        // second reset can be started from them.
        if(sortSpinner != null) sortSpinner.setEnabled(!isLoading);
        if(headerSortSpinner != null) headerSortSpinner.setEnabled(!isLoading);
        if(filteringBy != null) filteringBy.setClickable(!isLoading);
        if(headerShowFilterButton != null) headerShowFilterButton.setClickable(!isLoading);
        if(showFilterButton != null) showFilterButton.setClickable(!isLoading);
        if(progressBar != null) {
            if (isLoading)
                ViewUtils.showView(progressBar);
            else
                progressBar.setVisibility(View.GONE);
        }
    }

    final void buildOrderSpinner(final CatOfferResultApiDTO cdto) {
        // With no result there is nothing to sort, so the error is reported and the screen closed.
        if (cdto == null) {
            com.a.a.a_2.a(new NullPointerException(
                    "CatOfferResultApiDTO was null while calling buildOrderSpinner, getting away"));
            getActivity().finish();
            return;
        }

        // One adapter backs both spinners, so adding an order here makes it appear in each. Both
        // the open list and the closed spinner use the dropdown row layout with brand-coloured
        // text. The closed view is set to 16sp.
        final ArrayAdapter<EnumApiDTO> adapter = new ArrayAdapter<EnumApiDTO>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                final Context context = getContext();
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                EnumApiDTO order = getItem(position);

                if (order != null) {
                    view.setText(order.getText());
                    view.setTextColor(ContextCompat.getColor(context, R.color.blue_zoom));
                }

                return view;
            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                final Context context = getContext();
                View view = convertView;
                if (view == null) {
                    view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            android.R.layout.simple_spinner_dropdown_item, parent, false);
                }
                EnumApiDTO order = getItem(position);
                if (order != null) {
                    TextView tv = (TextView) view;
                    tv.setText(order.getText());
                    tv.setTextColor(ContextCompat.getColor(context, R.color.blue_zoom));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        headerSortSpinner.setAdapter(adapter);
        sortSpinner.setAdapter(adapter);
        if (cdto.getAvailableOfferOrders() != null) {
            for (int i = 0; i < cdto.getAvailableOfferOrders().size(); i++) {
                EnumApiDTO order = cdto.getAvailableOfferOrders().get(i);
                adapter.add(order);
                // Preselects the current order in both spinners. setSelection can fire the
                // listener, but the listener ignores the identifier it already holds.
                if (order.getIdentifier() != null && order.getIdentifier().equals(sortOrderIdentifier)) {
                    headerSortSpinner.setSelection(i);
                    sortSpinner.setSelection(i);
                }
            }
        }

        final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EnumApiDTO order = adapter.getItem(position);
                // Acts only when the pick differs from the current order. This also stops the
                // setSelection calls below and the preselection above from starting a reload.
                if (order != null && order.getIdentifier() != null && !order.getIdentifier().equals(sortOrderIdentifier)) {
                    // The synthetic default entry goes away once a real order is chosen. It sits
                    // at index 0 (see prepareSortOrder), so every later item moves up one and the
                    // chosen position is decremented. For example, picking index 2 becomes index 1
                    // after removal.
                    if(defaultSortOrder != null){
                        for(int i = 0; i < adapter.getCount(); i++ ){
                            // Compared by reference: only the exact entry created by
                            // prepareSortOrder matches.
                            if(adapter.getItem(i) == defaultSortOrder){
                                adapter.remove(defaultSortOrder);
                                position--;
                                defaultSortOrder = null;
                                break;
                            }
                        }
                    }
                    headerSortSpinner.setSelection(position);
                    sortSpinner.setSelection(position);
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category,"CatOffer"),
                            getString(R.string.ga_zoom_catprod_order_action), order.getText(), null);
                    sortOrderIdentifier = order.getIdentifier();

                    // A new sort order restarts from the first page under the current filters and
                    // query. The response updates only the results.
                    CatOfferFragmentRequestModel reqModel = new CatOfferFragmentRequestModel()
                            .setCategoryId(result.getCatID())
                            .setFilterOptions(FilterUtils.getAppliedFilterIds(result.getFilters()))
                            .setProdSorting(sortOrderIdentifier)
                            .setBeginIndex(0)
                            .setEndIndex(AppConstants.PAGE_SIZE)
                            .setResponseType(CatOfferRequestType.ResultsOnly.toString())
                            .setQuery(result.getQuery());

                    loadOffers(reqModel, null, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // DO NOTHING
            }
        };

        headerSortSpinner.setOnItemSelectedListener(listener);
        sortSpinner.setOnItemSelectedListener(listener);
    }

    final void applyFilter(final String groupName, final FilterOptionDTO filter) {
        if (isAdded()) {
            // Toggles the option. If it is applied, its identifiers are removed from the current
            // applied list; otherwise they are added. The resulting list is sent as the full
            // filter set.
            List<String> filtroActual = FilterUtils.getAppliedFilterIds(result.getFilters());

            String action;
            if (filter.isApplied()) {
                filtroActual.removeAll(filter.getIdentifier());
                action = getString(R.string.ga_zoom_catprod_filter_del_action, groupName);
            } else {
                filtroActual.addAll(filter.getIdentifier());
                action = getString(R.string.ga_zoom_catprod_filter_add_action, groupName);
            }

            // Only picks made inside the filters dialog carry a group name. Quick-filter chips
            // pass null and are neither tracked here nor flagged on CatProdFiltersDialog.
            if (!StringUtils.isEmpty(groupName)) {
                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category,"CatOffer"),
                        action,
                        filter.getLabel(), null);
                CatProdFiltersDialog.filterApplied = true;
            }

            // A FilterChange response also refreshes the chips and the query in loadOffers.
            CatOfferFragmentRequestModel reqModel = new CatOfferFragmentRequestModel()
                    .setCategoryId(result.getCatID())
                    .setFilterOptions(filtroActual)
                    .setProdSorting(sortOrderIdentifier)
                    .setBeginIndex(0)
                    .setEndIndex(AppConstants.PAGE_SIZE)
                    .setResponseType(CatOfferRequestType.FilterChange.toString())
                    .setQuery(result.getQuery());

            loadOffers(reqModel, groupName, true);
        }
    }

    final void prepareSortOrder(final CatOfferResultApiDTO cdto) {
        if (cdto != null) {

            // The server's selected sort order, when present, becomes the active identifier.
            // Otherwise the earlier identifier is kept.
            if(cdto.getSelectedSorterOrderType() != null){
                sortOrderIdentifier = cdto.getSelectedSorterOrderType().name();
            }

            boolean found = false;
            if (cdto.getAvailableOfferOrders() != null) {
                for (EnumApiDTO order : cdto.getAvailableOfferOrders()) {
                    if(order.getIdentifier().equals(sortOrderIdentifier)){
                        found = true;
                        break;
                    }
                }
            }

            // If the active identifier is not offered, a labelled default entry is put at the top
            // of the list the spinner is built from. The insert is skipped when the first entry
            // already has the same label, so repeated calls do not stack defaults. With no list at
            // all, the default becomes the only entry. This mutates the DTO's own list.
            if(!found){
                defaultSortOrder = new EnumApiDTO(sortOrderIdentifier, getString(R.string.default_sortorder_label));
                if(cdto.getAvailableOfferOrders() != null){
                    if(cdto.getAvailableOfferOrders().size() > 0 ){
                        final EnumApiDTO actual = cdto.getAvailableOfferOrders().get(0);
                        if (!defaultSortOrder.getText().equals(actual.getText())){
                            cdto.getAvailableOfferOrders().add(0, defaultSortOrder);
                        }
                    }
                } else {
                    List<EnumApiDTO> array = new ArrayList<>();
                    array.add(defaultSortOrder);
                    cdto.setAvailableOfferOrders(array);
                }
            }
        }
    }

    final void setupFilterButtons(final CatOfferResultApiDTO cdto) {
        // The dialog is created on the first click and reused afterwards. The DTO handed to it is
        // the one this listener captured when setupFilterButtons ran.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filtersDialog == null) {
                    filtersDialog = new CatOfferFiltersDialog();
                }

                showFiltersDialog(cdto);
                AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category,"CatOffer"),
                        getString(R.string.ga_zoom_catprod_filters_action),
                        getString(R.string.ga_zoom_catprod_filters_label), null);
            }
        };

        headerShowFilterButton.setOnClickListener(listener);
        showFilterButton.setOnClickListener(listener);
    }

    final void showFiltersDialog(final CatOfferResultApiDTO cdto) {
        // Shows the dialog only if none with this tag is already in the fragment manager, so a
        // second tap does not open a second copy. filtersDialog must already be set, which the
        // click listener ensures.
        final DialogFragment existingDialog = (DialogFragment) getFragmentManager().findFragmentByTag("Cat_offer_filters");
        if (existingDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.galsalin.zoomandroid.activity.cat.fragment", cdto);

            filtersDialog.setArguments(bundle);
            filtersDialog.show(getFragmentManager(), "Cat_offer_filters");
        }
    }

    final void updateFilterCount(final CatOfferResultApiDTO cdto) {
        // Becomes true as soon as any option in any filter group is applied. The inner break stops
        // only the current group's scan.
        boolean filters = false;

        if (cdto.getFilters() != null) {
            for (FilterDTO filter : cdto.getFilters()) {
                Collection<FilterOptionDTO> filterOptions = filter.getOptions();
                if (filterOptions != null) {
                    for (FilterOptionDTO filterOption : filterOptions) {
                        if (filterOption.isApplied()) {
                            filters = true;
                            break;
                        }
                    }
                }
            }
        }

        int quicksearchTCount = 0;
        if (!StringUtils.isEmpty(cdto.getQuery())) {
            StringBuilder sb = new StringBuilder();
            // Search terms are stored joined by "|" (see onSearchTermsChanged) and are shown
            // quoted and separated by spaces, each counting as one filter. For example,
            // "red|large" is shown as "red large" and adds 2 to the count.
            String[] terms = cdto.getQuery().split("\\|");
            sb.append("\"");
            for (int i = 0; i < terms.length; i++) {
                String term = terms[i];
                if (i > 0) {
                    sb.append(" ");
                }
                sb.append(term);
                quicksearchTCount++;
            }
            sb.append("\"");

            String headeroutput = getActivity().getApplicationContext().getString(R.string.results_for_x, sb.toString());
            filteringBy.setText(CollectionUtils.formatHtml(headeroutput));
            filteringBy.setVisibility(View.VISIBLE);
            // search terms count as active filters
            filters = true;
        } else {
            filteringBy.setText("");
            filteringBy.setVisibility(View.GONE);
        }

        if (filters) {
            // The count is the applied filter options plus the search terms. For example, 3
            // applied options and 2 terms shows 5.
            int count = FilterUtils.countAppliedFilters(cdto.getFilters()) + quicksearchTCount;
            String expression = String.valueOf(count);

            String label = getActivity().getApplicationContext().getString(R.string.filters);

            // The first character, the "-", is replaced by a check icon through the image span.
            // Both buttons get the same label.
            SpannableString btnLabel = new SpannableString("- " + label);
            final ImageSpan imgSpan = new ImageSpan(getActivity().getApplicationContext(), R.drawable.check_azul, DynamicDrawableSpan.ALIGN_BASELINE);
            btnLabel.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headerShowFilterButton.setText(btnLabel);

            showFilterButton.setText(btnLabel);

            headerFilterCount.setText(expression);
            headerFilterCount.setVisibility(View.VISIBLE);

            filterCount.setText(expression);
            filterCount.setVisibility(View.VISIBLE);
        } else {
            headerShowFilterButton.setText(getActivity().getApplicationContext().getString(R.string.filters));
            showFilterButton.setText(getActivity().getApplicationContext().getString(R.string.filters));

            headerFilterCount.setVisibility(View.GONE);
            filterCount.setVisibility(View.GONE);
        }
    }

    final void updateResultCount(final CatOfferResultApiDTO cdto) {
        if(cdto != null)
        resultCount.setText(
                getActivity()
                        .getApplicationContext()
                        .getString(R.string.x_products, cdto.getNumOffers()));
    }

    private void attachScrollListener() {
        if (resultsList != null) {
            resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateTopBarVisibility(firstVisibleItem);

                    scrollPosition = CollectionUtils.prefetchImages(scrollPosition, flinging, firstVisibleItem,
                            visibleItemCount, totalItemCount,
                            new ItemImageCallback() {
                                @Override
                                public void onPrefetch(int position) {
                                    // The list's adapter includes the header rows, which return no
                                    // item, so the null check skips them.
                                    final ListAdapter adapter = resultsList.getAdapter();
                                    OfferApiDTO dto = (OfferApiDTO) adapter.getItem(position);
                                    if (dto != null && !StringUtils.isEmpty(dto.getImageUrl())) {
                                        new ImageLoadTask(CacheType.PRODUCT_AND_OFFER_IMAGE_DISK_CACHE,
                                                getActivity(), dto.getImageUrl()).load();
                                    }
                                }
                            });

                    // Counts offer rows only, leaving out the list header and any empty-state
                    // footer. For example, 1 header and 30 offers give a total of 31 and an offer
                    // count of 30.
                    int offerCount = totalItemCount - resultsList.getHeaderViewsCount() - resultsList.getFooterViewsCount();
                    // More are needed only when a result exists, fewer offers are loaded than the
                    // server reports, and at least one is loaded. An empty list never triggers
                    // paging.
                    boolean needMoreItems = (result != null && offerCount < result.getNumOffers()) && (offerCount > 0);
                    // Requests the next page when the last visible row plus the threshold passes
                    // the end. For example, first 15, visible 8 and threshold 10 give 33 > 31,
                    // which requests offers 30 to 30+PAGE_SIZE. Repeated scroll events during that
                    // request are dropped by loadOffers.
                    if (needMoreItems && firstVisibleItem + visibleItemCount + prefetchThreshold > totalItemCount) {
                        if (fallbackInfo != null)
                            fallbackInfo.setVisibility(View.GONE);

                        CatOfferFragmentRequestModel reqModel = new CatOfferFragmentRequestModel()
                                .setCategoryId(result.getCatID())
                                .setFilterOptions(FilterUtils.getAppliedFilterIds(result.getFilters()))
                                .setProdSorting(sortOrderIdentifier)
                                .setBeginIndex(offerCount)
                                .setEndIndex(AppConstants.PAGE_SIZE + offerCount)
                                .setResponseType(CatOfferRequestType.ResultsOnly.toString())
                                .setQuery(result.getQuery());

                        loadOffers(reqModel, null, false);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // Idle refreshes the rows so that images skipped while flinging can load.
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            flinging = false;
                            if (offerAdapter != null)
                                offerAdapter.notifyDataSetChanged();

                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            flinging = false;
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            flinging = true;
                            break;
                        default:
                            flinging = false;
                    }
                }
            });
        }
    }

    final void saveResultToIntent(CatOfferResultApiDTO dto){
        // The key that fetchResult checks first.
        getActivity().getIntent().putExtra("cat_offer", dto);
    }

    private void dismissFiltersDialog() {
        try {
            if (filtersDialog != null && filtersDialog.isVisible()) {
                // Allowing state loss lets this run from onStop, which can come after the
                // activity's state has been saved.
                filtersDialog.dismissAllowingStateLoss();
            }
        } catch (final Exception e) {
            Log.e(CatOfferActivity.class.getSimpleName(), "error checking gesture ", e);
        }
    }

    final void showEmptyState(CatOfferResultApiDTO dto){
        // A null or zero-count response shows the no-results views. Their references are kept so
        // loadOffers can remove them on the next response.
        if(dto == null || dto.getNumOffers() == 0){
            final View[] views = ViewUtils.addEmptyResultViews(
                    resultsList,
                    getActivity(),
                    getResources(),
                    R.drawable.sem_resultado,
                    getString(R.string.no_results_found_for_terms));
            headerView = views[0];
            footerView = views[1];
        }
    }

    private void cancelLoading(){
        boolean changed = false;

        // Only unfinished tasks are cancelled. A finished task counts as nothing to undo.
        if(loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()){
            loadTask.cancel(true);
            changed = true;
        }

        if(requestTask != null && AsyncTask.Status.FINISHED != requestTask.getStatus()){
            requestTask.cancel(true);
            // Cleared here because the cancelled task will not reach a callback that would reset
            // it.
            loading = false;
            changed = true;
        }

        // After a cancel, the whole screen is rebuilt from the last complete result. This refills
        // a list that a reset load had cleared and restores the spinners, chips, counts and
        // loading state. Any failure in the rebuild is passed to com.a.a.a_2.a rather than thrown.
        if(result != null && changed){
            try {
                prepareSortOrder(result);
                buildOrderSpinner(result);
                setupOfferAdapter(result);
                setupFilterButtons(result);
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                buildQuickFilters(result, inflater);
                updateFilterCount(result);
                setupSearchShortcut();
                updateResultCount(result);
                setLoadingState(false);
            } catch (final Exception e) {
                com.a.a.a_2.a(e);
            }
        }
    }

    final void setupSearchShortcut() {
        final Intent intent = getActivity().getIntent();
        // Only screens opened with a shortcut query get the "see in other categories" link, which
        // opens the generic search with that query. Otherwise the link is hidden.
        if (intent.hasExtra("search_shortcut_query")) {
            final String query = intent.getStringExtra("search_shortcut_query");

            fallbackInfo.setText(CollectionUtils
                    .formatHtml(getActivity().getApplicationContext()
                            .getString(R.string.see_in_other_categories)));
            fallbackInfo.setClickable(true);
            fallbackInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent searchIntent = new Intent(Intent.ACTION_SEARCH);
                    searchIntent.setClass(getActivity(), GenericSearchActivity.class);
                    searchIntent.putExtra("query", query);
                    searchIntent.putExtra("noShortcut", true);
                    searchIntent.putExtra("isSuggestion", true);
                    startActivity(searchIntent);
                }
            });
        } else {
            fallbackInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Drops both saved entries, so a rebuilt fragment cannot restore the filtered state from
     * before a "clear all". The next successful load saves a new result.
     */
    private void clearIntentExtras(){
        if(isAdded()){
            final Intent intent = getActivity().getIntent();
            if (intent.hasExtra("cat_offer")){
                intent.removeExtra("cat_offer");
            }

            if(intent.hasExtra("cat.offer.req.model")){
                intent.removeExtra("cat.offer.req.model");
            }
        }
    }

    @Override
    protected ContentLoadTask createContentTask(final View view, final ActivityStateHelper activityState,
                                                final LayoutInflater inflater) {
        // Any running load is cancelled before a new initial load starts. That includes retries,
        // which come back through here.
        cancelLoading();
        loadTask = new ContentLoadTask(getActivity(), this, offerAdapter) {

            protected int countOffers(CatOfferResultApiDTO catOfferResultApiDTO) {
                if (catOfferResultApiDTO != null) {
                    List<OfferApiDTO> offers = catOfferResultApiDTO.getOffers();
                    return offers != null ? offers.size() : 0;
                }
                return 0;
            }

            @Override
            protected int getResultCount(Object o) {
                return countOffers((CatOfferResultApiDTO) o);
            }

            @Override
            protected Object loadInBackground(Object[] params) {
                return fetchResult(params);
            }

            @Override
            protected void onResult(Object o) {
                showResult((CatOfferResultApiDTO)o);
            }

            // Runs in the background task. A saved result is preferred and used as is. Otherwise a
            // saved request model is re-sent to the API. With neither, the result is null.
            protected CatOfferResultApiDTO fetchResult(Object[] params) {
                final Intent intent = activity.getIntent();
                CatOfferResultApiDTO catOfferResultApiDTO = null;

                if(intent.hasExtra("cat_offer")){
                    catOfferResultApiDTO = (CatOfferResultApiDTO) intent.getSerializableExtra("cat_offer");
                    saveResultToIntent(catOfferResultApiDTO);

                } else if (intent.hasExtra("cat.offer.req.model")) {
                    CatOfferFragmentRequestModel reqModel = (CatOfferFragmentRequestModel) intent.
                            getSerializableExtra("cat.offer.req.model");
                    saveRequestModel(reqModel);
                    catOfferResultApiDTO = ApiServiceProvider.getInstance()
                            .getCatOffers(
                                    (reqModel.getCategoryId()),
                                    (reqModel.getFilterOptions()),
                                    (reqModel.getProdSorting()),
                                    (reqModel.getBeginIndex()),
                                    (reqModel.getEndIndex()),
                                    (reqModel.getResponseType()),
                                    (reqModel.getQuery()),
                                    activityState,
                                    activity);
                }
                return catOfferResultApiDTO;
            }

            protected void showResult(CatOfferResultApiDTO cdto) {
                // The loaded result becomes the shared state that later paging and filter requests
                // build on.
                result = cdto;

                if(result != null && !CollectionUtils.isEmpty(result.getOffers())){
                    OfferApiDTO prod = result.getOffers().iterator().next();
                    // The first offer is reported with the category only when the view time is
                    // positive. Its id is parsed as an integer.
                    int time = activityState.getViewTime();
                    if(time > 0){
                        int offerID = Integer.valueOf(prod.getId());
                        int catID = result.getCatID();
                        LeadTracker.track(getActivity(), TrackingEvent.CAT_PROD_VIEW, offerID, catID, time);
                    }
                }

                // first load: no adapter yet, so the whole screen is set up
                if (isAdded() && adapter == null){
                    // A category id of 0 is treated as no results. The toolbar shows the
                    // no-results title and the filter bar is hidden.
                    if (cdto != null && cdto.getCatID() != 0) {
                        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(cdto.getCatName());
                    } else {
                        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(
                                getString(R.string.no_results_found));
                        filterBarRef.setVisibility(View.GONE);
                    }
                    if (cdto != null && cdto.isAdultContent()) {
                        ((CatOfferActivity) getActivity()).checkAdultContent();
                    }

                    // prepareSortOrder must run before buildOrderSpinner, because it may add the
                    // default entry that the spinner then lists.
                    prepareSortOrder(cdto);
                    buildOrderSpinner(cdto);
                    setupOfferAdapter(cdto);
                    setupFilterButtons(cdto);

                    buildQuickFilters(cdto, inflater);

                    updateFilterCount(cdto);
                    setupSearchShortcut();

                    updateResultCount(cdto);
                    ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 5);
                    ViewUtils.setElevation(topFilterBarRef, 0);
                }
            }

            @Override
            protected ContentLoadTask createRetryTask() {
                // A retry builds a brand-new task through the same path, which first cancels the
                // old one.
                return createContentTask(view, activityState, inflater);
            }

            @Override
            protected int getEmptyMessageId() {
                return R.string.no_results_found;
            }

            @Override
            protected int getEmptyImageId() {
                return R.drawable.sem_resultado;
            }
        };
        loadTask.execute();

        return loadTask;
    }

    @Override
    public void onClearFilters() {
        final FragmentActivity ctx = getActivity();

        AnalyticsTracker.trackEvent(ctx, getString(R.string.ga_zoom_base_category,"CatOffer"),
                getString(R.string.ga_zoom_catprod_clear_all_action),
                getString(R.string.ga_zoom_catprod_clear_all_label), null);

        // Clears the saved state before the reload so that nothing from before the clear is
        // restored.
        clearIntentExtras();
        result.setQuery(null);

        // Keeps the sort order but sends no filters, no query and no response type, so the
        // response decides the whole state from scratch.
        CatOfferFragmentRequestModel reqModel = new CatOfferFragmentRequestModel()
                .setCategoryId(result.getCatID())
                .setFilterOptions((List<String>)null)
                .setProdSorting(sortOrderIdentifier)
                .setBeginIndex(0)
                .setEndIndex(AppConstants.PAGE_SIZE)
                .setResponseType((String) null)
                .setQuery((String) null);

        loadOffers(reqModel, null, true);
    }

    @Override
    protected void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The views must be found before the scroll listener is attached, because the listener
        // reads resultsList and the filter bar references.
        findViews(container, inflater);
        attachScrollListener();
    }

    @Override
    public void onFilterOptionSelected(String groupName, FilterOptionDTO filter) {
        applyFilter(groupName, filter);
    }

    @Override
    public void onSearchTermsChanged(List<String> filterOptions) {
        final List<String> currentActiveFilters = FilterUtils.getAppliedFilterIds(result.getFilters());

        StringBuilder querySb = new StringBuilder();
        // Joins the terms with "|", the separator that updateFilterCount splits on. ["red",
        // "large"] becomes "red|large", and an empty list becomes an empty query.
        for (String quicksearchTerm : filterOptions) {
            if (querySb.length() > 0) {
                querySb.append("|");
            }
            querySb.append(quicksearchTerm);
        }

        // The progress bar is shown directly, before loadOffers sets the full loading state.
        ViewUtils.showView(getActivity().findViewById(R.id.cat_prod_progressBar));

        CatOfferFragmentRequestModel reqModel =  new CatOfferFragmentRequestModel()
                .setCategoryId(result.getCatID())
                .setFilterOptions(currentActiveFilters)
                .setProdSorting(sortOrderIdentifier)
                .setBeginIndex(0)
                .setEndIndex(AppConstants.PAGE_SIZE)
                .setResponseType(CatOfferRequestType.FilterChange.toString())
                .setQuery(querySb.toString());

        loadOffers(reqModel, null, true);
    }

    @Override
    protected Integer getStatusLayoutId() {
        return R.layout.cat_list_header_placeholder;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.include_offer_item_placeholder;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cat_prod;
    }

    @Override
    protected boolean isUserChangeTracked() {
        return false;
    }

    @Override
    public boolean isFlinging() {
        return flinging;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Taps on header rows are ignored. For other rows the header count is subtracted, so with
        // one header, position 3 is adapter item 2.
        if (position < getListView().getHeaderViewsCount()) {
            return;
        }
        final OfferApiDTO offer = (OfferApiDTO) getListAdapter().getItem(position - getListView().getHeaderViewsCount());

        ProductActivity.start(getActivity(), offer.getId());
        AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category,"CatOffer"),
                getString(R.string.ga_zoom_catprod_prod_click_action),
                offer.getName(), null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the rows on return, so changes made while the fragment was hidden show up.
        if(offerAdapter != null){
            Log.d(LOG_TAG, "OFFER CHANGED");
            offerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed and any unfinished request cancelled when the screen stops. A
        // cancelled request leaves the list rebuilt from the last complete result.
        dismissFiltersDialog();
        cancelLoading();
    }
}
