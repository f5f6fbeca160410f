/*
 * Shows a category's product list with sorting, filters, quick filters and paging, all driven by
 * one accumulated CatProdResultApiDTO kept in the field result. The first content comes from
 * createContentTask, whose background step reads either a stored result or a stored request model
 * from the host activity's intent. Its onLoaded step then builds the toolbar title, both sort
 * spinners, the adapter, filter buttons, quick filters, filter summary, search shortcut and result
 * count. Each later change (sort pick, filter toggle, dialog filter change, clear all, scrolling
 * near the end) builds a CatProdFragmentRequestModel and goes through loadProducts. loadProducts
 * runs at most one ProductSearchTask, guarded by isLoading, merges the response into result and
 * writes it back to the intent. cancelPendingLoads stops running tasks and, when it stopped one,
 * rebuilds the UI from result.
 */
package com.galsalin.zoomandroid.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.CatProdResultApiDTO;
import com.galsalin.api.application.core.dto.EnumApiDTO;
import com.galsalin.api.application.core.dto.FilterDTO;
import com.galsalin.api.application.core.dto.FilterOptionDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.entities.enums.SortOrderType;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CatProdActivity;
import com.galsalin.zoomandroid.activity.CatProdFiltersDialog;
import com.galsalin.zoomandroid.activity.FilterHostFragment;
import com.galsalin.zoomandroid.activity.GenericSearchActivity;
import com.galsalin.zoomandroid.activity.ProductActivity;
import com.galsalin.zoomandroid.adapter.ProductActionListener;
import com.galsalin.zoomandroid.adapter.ProductListAdapter;
import com.galsalin.zoomandroid.models.CatProdFragmentRequestModel;
import com.galsalin.zoomandroid.request.ProductResultListener;
import com.galsalin.zoomandroid.request.ProductSearchTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.AppConstants;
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
 * Fragment that displays a category's product list.
 */
public class CatProdFragment extends ContentAwareListFragment implements FilterHostFragment, FilterChangeListener {

    /**
     * Constant used for debug purposes
     */
    public static final String TAG = CatProdFragment.class.getSimpleName();

    /**
     * Paging starts once fewer than this many rows remain below the visible window; integer
     * division, so a page size of 30 gives 10 and a page size of 2 gives 0.
     */
    static final int prefetchThreshold = AppConstants.PAGE_SIZE / 3;

    /**
     * Adapter behind the list; null until setupProductAdapter runs, so every use checks for null
     * first.
     */
    ProductListAdapter<ProductApiDTO> productAdapter;
    /**
     * True while a ProductSearchTask is in flight; loadProducts starts a new request only when
     * false, and success, error, reset and cancelPendingLoads clear it.
     */
    boolean isLoading = false;
    /**
     * True only during a fling; read by isListScrolling and passed to the image prefetch in
     * onScroll.
     */
    boolean isScrolling;
    /**
     * Current product request started by loadProducts; cancelled on reset and by
     * cancelPendingLoads.
     */
    private ProductSearchTask loadTask;
    /**
     * Initial content task from createContentTask; cancelPendingLoads cancels it while it is
     * unfinished.
     */
    private ContentLoadTask<Object, Void, CatProdResultApiDTO> resultTask;

    /**
     * Accumulated list state shared by every request builder: products appended page by page,
     * filters, quick filters, query, sort and total count; stored in the activity intent after
     * each successful load.
     */
    CatProdResultApiDTO result;
    /**
     * Synthetic sort entry created by ensureSelectedOrder when the server's order list lacks the
     * selected order; the spinner listener removes it on the first real change.
     */
    EnumApiDTO defaultOrder;

    /**
     * One spinner sits in the fixed top bar and one in the list header; they share one adapter and
     * one listener so they always list the same entries.
     */
    Spinner sortSpinner, headerSortSpinner;

    /**
     * Created lazily by the filter button handler and reused afterwards; loadProducts refreshes
     * its contents only while it is attached.
     */
    CatProdFiltersDialog filtersDialog;

    private LinearLayout progressBar;

    /**
     * Identifier of the current sort order, sent with every request and compared by the spinner
     * listener to ignore repeat selections.
     */
    String selectedOrder;
    private TextView showFilterButton;

    /**
     * Applied-filter count badge in the fixed top bar; its twin in the list header is
     * headerFilterCount.
     */
    private TextView filterCount;

    private TextView headerShowFilterButton;
    private TextView headerFilterCount;
    /**
     * Header line showing the query parts as quoted text; hidden when the query is empty.
     */
    private TextView filteringBy;

    ListView listView;
    
    private LinearLayout quickFilters;

    /**
     * Filter bar inside the list header; its top position decides in updateTopBarVisibility
     * whether the fixed bar is needed.
     */
    View filterBarRef;

    TextView resultCount;

    /**
     * Header text that either links to a wider search or is hidden, set by bindSearchShortcut;
     * paging hides it.
     */
    TextView fallbackInfo;

    /**
     * No-results header and footer added by updateNoResults; the next successful load removes them
     * before deciding whether to add them again.
     */
    View noResultsHeader;
    View noResultsFooter;

    /**
     * Counter handed to and returned from CollectionUtils.prefetchVisibleItems on every scroll
     * callback.
     */
    int scrollCounter = 0;

    /**
     * Fixed copy of the filter bar outside the list, shown once the header's own bar has scrolled
     * out of view.
     */
    View topFilterBar;

    /**
     * Reloads page 0 with no filter options, no query and a null response type, keeping only the
     * category and the current sort; resetUI is true, so existing rows are cleared and any running
     * request is replaced.
     */
    @Override
    public void clearAllFilters() {
        AnalyticsTracker.trackEvent(getActivity(),
                getString(R.string.ga_zoom_base_category, "CatProd"),
                getString(R.string.ga_zoom_catprod_clear_all_action),
                getString(R.string.ga_zoom_catprod_clear_all_label),
                null);

        // Both stored extras are removed first, so that if the activity is recreated,
        // loadInBackground finds neither key and does not restore the filtered state.
        clearIntentExtras();
        // The query is also cleared on result itself, so the summary and later page requests no
        // longer carry it.
        result.setQuery(null);
        loadProducts(new CatProdFragmentRequestModel()
                .withCategoryId(result.getCatID())
                .withFilterOptions(null)
                .withProdSorting(selectedOrder)
                .withBeginIndex(0)
                .withEndIndex(AppConstants.PAGE_SIZE)
                .withResponseType(null)
                .withQuery(null), null, true);
    }

    /**
     * Only wires views and the scroll listener here; list content arrives later through
     * createContentTask.
     */
    @Override
    protected void setupContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        bindHeaderViews(viewGroup, layoutInflater);
        attachScrollListener();

    }

    /**
     * Called when an option is picked in the filter dialog; the item name passed along enables
     * tracking in applyFilterOption.
     */
    @Override
    public void onFilterOptionSelected(String selectedItemName, FilterOptionDTO option) {
        applyFilterOption(selectedItemName, option);
    }

    /**
     * Cancels pending loads first; when that cancels anything and result exists,
     * cancelPendingLoads rebuilds the UI from it. It then creates the content task, starts it and
     * returns it already running.
     */
    @Override
    protected ContentLoadTask createContentTask(final View view, final ActivityStateHelper stateHelper, final LayoutInflater inflater) {

        cancelPendingLoads();

        resultTask = new ContentLoadTask<Object, Void, CatProdResultApiDTO>(getActivity(), this, productAdapter) {

            @Override
            protected CatProdResultApiDTO loadInBackground(Object[] ignored) {

                CatProdResultApiDTO result = null;

                Intent in = this.activity.getIntent();

                if (in.hasExtra("cat_product")) {

                    result = (CatProdResultApiDTO) in.getSerializableExtra("cat_product");
                    // Writing the result back keeps the "cat_product" extra in place for the next
                    // recreation.
                    storeResultInIntent(result);

                } else if (in.hasExtra("cat.product.req.model")) {

                    CatProdFragmentRequestModel requestModel =
                            (CatProdFragmentRequestModel) in.getSerializableExtra("cat.product.req.model");
                    // Storing the request model again means a recreated activity repeats the same
                    // request.
                    storeRequestModel(requestModel);

                    result = ApiServiceProvider.getInstance().getCatProdResult(requestModel.getCategoryId(), requestModel.getFilterOptions(),
                            requestModel.getProdSorting(), requestModel.getBeginIndex(), requestModel.getEndIndex(),
                            requestModel.getResponseType(), requestModel.getQuery(), stateHelper, this.activity);

                }

                return result;

            }

            @Override
            protected void onLoaded(CatProdResultApiDTO resultApiDTO) {

                result = resultApiDTO;

                // A lead is reported only when the screen was opened from a source position above
                // 0 and at least one product came back; it carries the first product's id, the
                // category id and that position.
                if (result != null && !CollectionUtils.isEmpty(result.getProducts())) {
                    ProductApiDTO product = result.getProducts().iterator().next();
                    int pos = stateHelper.getSourcePosition();
                    if (pos > 0) {
                        int pid = product.getId();
                        int cid = result.getCatID();
                        LeadTracker.trackLead(getActivity(), TrackingEvent.CAT_PROD_VIEW, pid, cid, pos);
                    }
                }

                // The UI is only built when the task was started without an adapter
                if (isAdded() && adapter == null) {

                    // A null result or a category id of 0 counts as no results: the toolbar shows
                    // the no-results text and the header's filter bar is hidden.
                    if (resultApiDTO == null || resultApiDTO.getCatID() == 0) {
                        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.no_results_found));
                        filterBarRef.setVisibility(View.GONE);
                    } else {
                        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(resultApiDTO.getCatName());
                    }

                    // Adult content is checked through the host, which must be a CatProdActivity
                    // here.
                    if ((resultApiDTO != null) && resultApiDTO.isAdultContent()) {
                        ((CatProdActivity) getActivity()).checkAdultContent();
                    }

                    // Must run before buildOrderSpinner, because it sets selectedOrder and may
                    // insert defaultOrder into the list the spinner is filled from.
                    ensureSelectedOrder(resultApiDTO);

                    buildOrderSpinner(resultApiDTO);

                    // The adapter is created only here, on the first build; later pages are
                    // appended to it by loadProducts.
                    setupProductAdapter(resultApiDTO);

                    // The filter buttons capture this DTO, so the dialog is opened with it until
                    // the buttons are bound again.
                    bindFilterButtons(resultApiDTO);

                    buildQuickFilters(resultApiDTO, inflater);

                    updateFilterSummary(resultApiDTO);

                    bindSearchShortcut();

                    updateResultCount(resultApiDTO);

                    // Starting state matches the case where the header is visible: the toolbar has
                    // the shadow and the fixed filter bar is flat.
                    ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 5);
                    ViewUtils.setElevation(topFilterBar, 0);

                }

            }

            // Counts products in the loaded DTO; a null DTO or null product list gives 0.
            @Override
            protected int countItems(CatProdResultApiDTO resultApiDTO) {
                int total = 0;
                if (resultApiDTO != null) {
                    List<ProductApiDTO> productList = resultApiDTO.getProducts();
                    if (productList != null) {
                        total = productList.size();
                    }
                }
                return total;
            }

            @Override
            protected
            @DrawableRes
            int getEmptyImageRes() {
                return R.drawable.sem_resultado;
            }

            @Override
            protected
            @StringRes
            int getEmptyMessageRes() {
                return R.string.no_results_found;
            }

            // A retry goes through createContentTask again, so it cancels pending loads and starts
            // a new, already-running task.
            @Override
            protected ContentLoadTask createRetryTask() {
                return createContentTask(view, stateHelper, inflater);
            }

        };

        resultTask.execute();

        return resultTask;
    }

    @Override
    protected boolean isUserChangeTracked() {
        return false;
    }

    /**
     * Writes the request under the same key loadInBackground reads, so a recreated fragment
     * repeats this request.
     */
    private void storeRequestModel(CatProdFragmentRequestModel requestModel) {
        Intent intent = getActivity().getIntent();
        intent.putExtra("cat.product.req.model", requestModel);
    }


    /**
     * Shared path for every reload and every page. When offline it shows a warning and returns
     * without changing anything. With resetUI true the rows are cleared and a running request is
     * cancelled, so the new one replaces it; with resetUI false the response is appended as the
     * next page.
     */
    private void loadProducts(final CatProdFragmentRequestModel requestModel, final String selectedItemName, final boolean resetUI) {

        // Verify internet access
        final FragmentActivity activity = getActivity();
        if (!NetworkUtils.isConnected(activity)) {
            // Network was not available, show message
            ViewUtils.showNoConnectionWarning(activity);
            return;
        }

        // Clearing the adapter here makes the empty-adapter check in onSuccess clear result's
        // product list too, so a reset does not keep old rows.
        if (resetUI && productAdapter != null) {
            productAdapter.clear();
        }
        if (resetUI && isLoading && loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
            isLoading = false;
        }

        // Only one product request runs at a time. A paging call made while one is in flight is
        // dropped, not queued, and is not retried later; a reset call replaces the running one.
        if (!isLoading) {

            // isLoading is false here, so this mainly stops an unfinished initial content task;
            // when it cancels anything and result exists, the UI is rebuilt from result before
            // this request starts.
            cancelPendingLoads();
            isLoading = true;
            setLoadingState(true);

            loadTask = new ProductSearchTask(activity, requestModel, false, new ProductResultListener() {
                @Override
                public void onSuccess(@NonNull CatProdResultApiDTO result) {

                    // Both flags are cleared before the isAdded check, so a response arriving
                    // after detach still allows later loads.
                    setLoadingState(false);
                    isLoading = false;

                    if (isAdded()) {

                        // When no content was loaded yet, an empty shell with empty lists is
                        // created so the appends below have lists to write into.
                        if (CatProdFragment.this.result == null) {
                            CatProdFragment.this.result = new CatProdResultApiDTO();
                            CatProdFragment.this.result.setProducts(new ArrayList<ProductApiDTO>());
                            CatProdFragment.this.result.setQuickFilterOptions(new ArrayList<FilterOptionDTO>());
                            CatProdFragment.this.result.setAppliedFilterOptions(new ArrayList<FilterOptionDTO>());
                            CatProdFragment.this.result.setAvailableProductOrders(new ArrayList<EnumApiDTO>());
                        }

                        // Any earlier no-results views are removed first so they never stack up
                        // across loads; updateNoResults then adds a new pair only when the count
                        // is 0.
                        if (noResultsHeader != null) {
                            getListView().removeHeaderView(noResultsHeader);
                            noResultsHeader = null;
                        }

                        if (noResultsFooter != null) {
                            getListView().removeFooterView(noResultsFooter);
                            noResultsFooter = null;
                        }

                        updateNoResults(result);

                        // Shows the server's total match count, not the number of rows loaded so
                        // far.
                        resultCount.setText(getString(R.string.x_products, result.getNumProducts()));
                        resultCount.invalidate();

                        // An empty adapter means a reset just happened, so result's products are
                        // cleared to match; on paging they are kept and the new page is appended.
                        if (getListAdapter().isEmpty()) {
                            CatProdFragment.this.result.getProducts().clear();
                        }

                        // The server's sort type replaces the stored one only when the response
                        // carries one.
                        SortOrderType selectedOrderType = result.getSelectedSorterOrderType();
                        if (selectedOrderType != null) {
                            CatProdFragment.this.result.setSelectedSorterOrderType(selectedOrderType);
                        }

                        // Add products to adapter
                        for (ProductApiDTO product : result.getProducts()) {
                            // The adapter may not exist yet; products are still appended to result
                            // so setupProductAdapter can show them later.
                            if (productAdapter != null) {
                                productAdapter.add(product);
                            }
                            CatProdFragment.this.result.getProducts().add(product);
                        }

                        // Add filter options
                        List<FilterDTO> filters = result.getFilters();
                        // Filters are replaced only when the response carries some, so responses
                        // without filters, such as later pages, keep the earlier ones.
                        if (filters != null && filters.size() > 0) {

                            if (filtersDialog != null && filtersDialog.isAdded()) {
                                filtersDialog.populateFilters(getActivity(), selectedItemName, result);
                            }
                            CatProdFragment.this.result.setFilters(filters);
                            updateFilterSummary(result);
                        }

                        // Add quick filters
                        List<FilterOptionDTO> quickFilters = result.getQuickFilterOptions();

                        // FilterChange responses always rebuild the quick filters, even to an
                        // empty row, which hides it; other responses rebuild only when they carry
                        // quick filters, so pages without them leave the row unchanged.
                        String responseType = requestModel.getResponseType();

                        if (ResponseType.FilterChange.toString().equals(responseType)) {
                            LayoutInflater inflater =
                                    (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            buildQuickFilters(result, inflater);
                            CatProdFragment.this.result.setQuickFilterOptions(quickFilters);
                        } else if (quickFilters != null && quickFilters.size() > 0) {
                            LayoutInflater inflater =
                                    (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            buildQuickFilters(result, inflater);
                            CatProdFragment.this.result.setQuickFilterOptions(quickFilters);
                        }

                        String query = result.getQuery();

                        // The query is replaced when the response has one; on FilterChange an
                        // empty query also replaces it, which clears the stored query.
                        if (!StringUtils.isEmpty(query) || ResponseType.FilterChange.toString().equals(responseType)) {
                            CatProdFragment.this.result.setQuery(query);
                        }
                        // The total count is narrowed to int when copied into result.
                        CatProdFragment.this.result.setNumProducts((int) result.getNumProducts());
                        // Storing the merged result lets a recreated fragment show all loaded
                        // pages from the "cat_product" extra without fetching again.
                        storeResultInIntent(CatProdFragment.this.result);
                    }
                }

                // On failure the flags are reset and a toast is shown only while attached; rows
                // already cleared by a reset stay cleared.
                @Override
                public void onError(@Nullable Exception error) {

                    isLoading = false;

                    setLoadingState(false);

                    if (isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            loadTask.execute();

        }

    }

    /**
     * Disables both sort spinners and all filter controls while a load runs, and toggles the main
     * progress bar. The dialog's progress starts INVISIBLE and becomes VISIBLE only if loading
     * still runs 500 ms later. For example, a 300 ms load sets it to GONE on success, and the
     * delayed check then sees isLoading false and keeps it GONE.
     */
    private void setLoadingState(boolean isLoading) {

        if (filtersDialog != null) {
            filtersDialog.setProgressVisibility(isLoading ? View.INVISIBLE : View.GONE);
        }

        if (isLoading) {

            // The Handler is bound to the calling thread's looper, so the delayed check runs on
            // the thread that started the load.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shows the dialog progress only if loading is still going on after the delay
                    try {

                        if (filtersDialog != null) {
                            // Reads the fragment field rather than the parameter, because the
                            // parameter still holds the value from when the delay began.
                            if (CatProdFragment.this.isLoading) {
                                filtersDialog.setProgressVisibility(View.VISIBLE);
                            } else {
                                filtersDialog.setProgressVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ignored) {
                        // On failure the dialog progress is hidden
                        if (isAdded()) {
                            if (filtersDialog != null) {
                                filtersDialog.setProgressVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, 500);
        }

        if (sortSpinner != null) {
            sortSpinner.setEnabled(!isLoading);
        }

        if (headerSortSpinner != null) {
            headerSortSpinner.setEnabled(!isLoading);
        }

        if (filteringBy != null) {
            filteringBy.setClickable(!isLoading);
        }

        if (headerShowFilterButton != null) {
            headerShowFilterButton.setClickable(!isLoading);
        }

        if (showFilterButton != null) {
            showFilterButton.setClickable(!isLoading);
        }

        if (progressBar != null) {
            if (isLoading) {
                ViewUtils.showView(progressBar);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fixed bar, progress bar and result count come from the root layout, and the second set
     * of filter views from the inflated list header. Both sets use the same IDs, so each lookup is
     * made on its own parent.
     */
    private void bindHeaderViews(View rootView, LayoutInflater inflater) {

        sortSpinner = (Spinner) rootView.findViewById(R.id.cat_prod_sort_order);
        showFilterButton = (TextView) rootView.findViewById(R.id.show_filter_button);
        filterCount = (TextView) rootView.findViewById(R.id.filter_count);
        progressBar = (LinearLayout) rootView.findViewById(R.id.cat_prod_progressBar);
        listView = (ListView) rootView.findViewById(android.R.id.list);

        // Inflated with the list as parent but not attached, so it gets list layout params; it is
        // then added as a list header.
        View headerView = inflater.inflate(R.layout.cat_list_header, listView, false);
        listView.addHeaderView(headerView);

        filteringBy = (TextView) headerView.findViewById(R.id.filtering_by);
        headerShowFilterButton = (TextView) headerView.findViewById(R.id.show_filter_button);
        headerFilterCount = (TextView) headerView.findViewById(R.id.filter_count);
        headerSortSpinner = (Spinner) headerView.findViewById(R.id.cat_prod_sort_order);
        fallbackInfo = (TextView) headerView.findViewById(R.id.fallback_info);
        quickFilters = (LinearLayout) headerView.findViewById(R.id.quick_filters);
        filterBarRef = headerView.findViewById(R.id.filter_bar_ref);
        topFilterBar = rootView.findViewById(R.id.top_filter_bar_ref);
        resultCount = (TextView) rootView.findViewById(R.id.result_count);
    }

    /**
     * Replaces the adapter on every call and fills it with result's products; both onLoaded and
     * cancelPendingLoads call it, so rows are rebuilt from result each time.
     */
    private void setupProductAdapter(CatProdResultApiDTO result) {

        productAdapter = new ProductListAdapter<>(
                (BaseNavigationDrawerActivity) getActivity(),
                android.R.layout.simple_list_item_1,
                this,
                R.layout.include_cat_prod_product,
                new ProductActionListener() {
                    @Override
                    public void onSaveStateChanged(boolean newValueSet, ProductApiDTO t) {

                        // Only saving a product (true) is tracked; unsaving is not.
                        if (newValueSet) {
                            AnalyticsTracker.trackEvent(getActivity(),
                                    getString(R.string.ga_zoom_base_category, "CatProd"),
                                    getString(R.string.ga_zoom_catprod_prod_save_action),
                                    t.getName(),
                                    null);
                        }
                    }
                        @Override public void onSecondaryStateChanged(boolean newValueSet, ProductApiDTO t) { }
                });

        setListAdapter(productAdapter);

        if (result.getProducts() != null && productAdapter != null) {
            for (ProductApiDTO product : result.getProducts()) {
                productAdapter.add(product);
            }
        }
    }

    /**
     * Clears the row and inflates one clickable label per quick filter option. A null or empty
     * list hides the row's parent container, and any other list shows it again.
     */
    private void buildQuickFilters(CatProdResultApiDTO result, LayoutInflater inflater) {

        quickFilters.removeAllViews();

        if (CollectionUtils.isEmpty(result.getQuickFilterOptions())) {
            ((View) quickFilters.getParent()).setVisibility(View.GONE);
            return;
        }

        for (final FilterOptionDTO option : result.getQuickFilterOptions()) {

            TextView qf = (TextView) inflater.inflate(R.layout.include_cat_prod_quick_filter, quickFilters, false);
            qf.setText(option.getLabel());
            quickFilters.addView(qf);
            qf.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, "CatProd"),
                            getString(R.string.ga_zoom_catprod_quickfilter_action),
                            option.getLabel(),
                            null);
                    // A null item name means quick filter taps skip the tracking and the dialog
                    // flag in applyFilterOption; the tap is tracked above instead.
                    applyFilterOption(null, option);
                }
            });

            quickFilters.invalidate();

        }

        ((View) quickFilters.getParent()).setVisibility(View.VISIBLE);

    }

    /**
     * Positions include header views, so header taps are ignored and the header count is
     * subtracted to index the adapter; with one header, position 3 opens the adapter's item 2.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (position < getListView().getHeaderViewsCount()) {
            return;
        }

        ProductApiDTO selectedProduct = (ProductApiDTO) getListAdapter().getItem((position - getListView().getHeaderViewsCount()));

        ProductActivity.openProduct(getActivity(), selectedProduct.getId());

        AnalyticsTracker.trackEvent(getActivity(),
                           getString(R.string.ga_zoom_base_category, "CatProd"),
                           getString(R.string.ga_zoom_catprod_prod_click_action),
                           selectedProduct.getName(),
                           null);
    }

    /**
     * Add event listener to spinner view so that we can handle changes
     */
    final void buildOrderSpinner(final CatProdResultApiDTO result) {

        // A null result is logged as a crash report and the host activity is finished, not left
        // showing an unusable screen.
        if (result == null) {
            CrashReporter.logException(new NullPointerException("CatProdResultApiDTO was null while calling buildOrderSpinner, getting away"));
            getActivity().finish();
            return;
        }

        // Both the closed spinner and its dropdown rows show the entry's text in blue; the closed
        // view also uses 16sp text and reuses convertView when given.
        final ArrayAdapter<EnumApiDTO> adapter = new ArrayAdapter<EnumApiDTO>(getActivity(), android.R.layout.simple_spinner_dropdown_item) {

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                final TextView tv = (TextView) view;
                final EnumApiDTO dto = getItem(position);
                if (dto != null) {
                    tv.setText(dto.getText());
                    final Context ctx = getContext();
                    tv.setTextColor(ContextCompat.getColor(ctx, R.color.blue_zoom));
                }
                return view;
            }

            // Affects default (closed) state of the spinner
            @Override
            public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                View view = convertView;

                final Context ctx = getContext();
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                EnumApiDTO dto = getItem(position);
                if (dto != null) {
                    TextView tv = (TextView) view;
                    tv.setText(dto.getText());
                    tv.setTextColor(ContextCompat.getColor(ctx, R.color.blue_zoom));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Both spinners share this adapter, so adding or removing an entry changes both lists.
        headerSortSpinner.setAdapter(adapter);

        sortSpinner.setAdapter(adapter);

        // Fills list with rest of product orders
        if (result.getAvailableProductOrders() != null) {
            // The adapter starts empty, so index i in the order list is also the spinner position;
            // a defaultOrder inserted at index 0 becomes position 0.
            for (int i = 0; i < result.getAvailableProductOrders().size(); i++) {

                EnumApiDTO entry = result.getAvailableProductOrders().get(i);

                adapter.add(entry);

                // Select currently selected order type
                if (entry.getIdentifier() != null && entry.getIdentifier().equals(selectedOrder)) {
                    headerSortSpinner.setSelection(i);
                    sortSpinner.setSelection(i);
                }
            }
        }

        // Creates the event handler
        OnItemSelectedListener eventHandler = new OnItemSelectedListener() {

            // Ignores any selection whose identifier equals selectedOrder, so the initial
            // selection and the syncing setSelection calls do not reload. Before reloading, it
            // removes defaultOrder and shifts the position down by one. For example, with the
            // default at 0, picking position 2 removes it, the chosen entry moves to 1, and both
            // spinners are set to 1.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                EnumApiDTO dto = adapter.getItem(position);
                // If a valid item was selected
                if (dto != null && (dto.getIdentifier() != null) && !dto.getIdentifier().equals(selectedOrder)) {
                    // If the default order was set
                    if (defaultOrder != null) {
                        // Let's find it and remove it
                        for (int i = 0; i < adapter.getCount(); i++) {
                            EnumApiDTO item = adapter.getItem(i);
                            // Compared by identity, so only the exact object made by
                            // ensureSelectedOrder is removed.
                            if (item == defaultOrder) {
                                adapter.remove(defaultOrder);
                                position--;
                                defaultOrder = null;
                                break;
                            }
                        }
                    }

                    // Keeps both order spinners in sync
                    headerSortSpinner.setSelection(position);
                    sortSpinner.setSelection(position);

                    AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, "CatProd"),
                            getString(R.string.ga_zoom_catprod_order_action),
                            dto.getText(),
                            null);

                    // Set before the reload so the spinners' follow-up selection events match it
                    // and are ignored.
                    selectedOrder = dto.getIdentifier();

                    // The new sort keeps the current applied filters and query and restarts at
                    // page 0 with a ResultsOnly response and a UI reset.
                    CatProdResultApiDTO current = CatProdFragment.this.result;
                    CatProdFragmentRequestModel requestModel = new CatProdFragmentRequestModel()
                            .withCategoryId(current.getCatID())
                            .withFilterOptions(FilterUtils.getAppliedOptionIds(current.getFilters()))
                            .withProdSorting(selectedOrder)
                            .withBeginIndex(0)
                            .withEndIndex(AppConstants.PAGE_SIZE)
                            .withResponseType(ResponseType.ResultsOnly.toString())
                            .withQuery(current.getQuery());
                    loadProducts(requestModel, null, true);

                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) { }
        };

        headerSortSpinner.setOnItemSelectedListener(eventHandler);

        sortSpinner.setOnItemSelectedListener(eventHandler);
    }

    /**
     * Toggles one option against the option ids currently applied in result: an applied option's
     * identifiers are removed, otherwise they are added. It then reloads page 0 with a
     * FilterChange response. It returns early when detached, because the strings and the activity
     * are needed.
     */
    final void applyFilterOption(String selectedItemName, FilterOptionDTO option) {

        if (!isAdded()) {
            return;
        }

        List<String> filters = FilterUtils.getAppliedOptionIds(result.getFilters());
        String action;
        if (option.isApplied()) {
            filters.removeAll(option.getIdentifier());
            action = getString(R.string.ga_zoom_catprod_filter_del_action, selectedItemName);
        } else {
            filters.addAll(option.getIdentifier());
            action = getString(R.string.ga_zoom_catprod_filter_add_action, selectedItemName);
        }

        // Tracking and the dialog's static suppressTracking flag apply only to dialog picks, which
        // pass an item name; quick filters pass null.
        if (!StringUtils.isEmpty(selectedItemName)) {
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, "CatProd"),
                    action,
                    option.getLabel(),
                    null);
            CatProdFiltersDialog.suppressTracking = true;
        }

        CatProdFragmentRequestModel requestModel = new CatProdFragmentRequestModel()
                .withCategoryId(result.getCatID())
                .withFilterOptions(filters)
                .withProdSorting(selectedOrder)
                .withBeginIndex(0)
                .withEndIndex(AppConstants.PAGE_SIZE)
                .withResponseType(ResponseType.FilterChange.toString())
                .withQuery(result.getQuery());
        loadProducts(requestModel, selectedItemName, true);

    }

    /**
     * The server's selected sorter type, when present, overrides selectedOrder. If that id is
     * missing from the available orders, a defaultOrder entry is made with that id and a generic
     * label. It is put first unless the first entry already has the same text, or it becomes a
     * one-entry list when the list is null. An empty non-null list gets nothing. result's list is
     * changed in place.
     */
    final void ensureSelectedOrder(CatProdResultApiDTO result) {

        if (result == null) {
            return;
        }

        if (result.getSelectedSorterOrderType() != null) {
            selectedOrder = result.getSelectedSorterOrderType().name();
        }

        List<EnumApiDTO> availableOrders = result.getAvailableProductOrders();
        boolean orderDefined = false;

        if (availableOrders != null) {
            for (EnumApiDTO order : availableOrders) {
                String orderId = order.getIdentifier();
                // The stored id is the receiver of equals, so a null selectedOrder simply never
                // matches.
                if (orderId.equals(selectedOrder)) {
                    orderDefined = true;
                    break;
                }
            }
        }

        // productOrders may not be present, or will not include our default order
        if (!orderDefined) {
            // Let's create it
            final String key = selectedOrder;
            final String text = getString(R.string.default_sortorder_label);
            defaultOrder = new EnumApiDTO(key, text);

            if (result.getAvailableProductOrders() != null) {
                // Let's check what is the first product order
                if (result.getAvailableProductOrders().size() > 0) {
                    EnumApiDTO first = result.getAvailableProductOrders().get(0);
                    String firstText = first.getText();
                    // If our default name is not the same as the first product order
                    if (!defaultOrder.getText().equals(firstText)) {
                        // Let's add it to the top of the list
                        result.getAvailableProductOrders().add(0, defaultOrder);
                    }
                }
            } else {
                // productOrders is missing, let's create it
                List<EnumApiDTO> defaultOrderList = new ArrayList<>();
                defaultOrderList.add(defaultOrder);
                result.setAvailableProductOrders(defaultOrderList);
            }

        }

    }

    /**
     * Dialog callback: the filter ids come from the options already applied in result, while the
     * selected options are joined with "|" and sent as the query. For example, ["a","b"] becomes
     * "a|b", which updateFilterSummary later splits back into two parts.
     */
    @Override
    public void onFiltersChanged(List<String> selectedOptions) {

        List<String> filters = FilterUtils.getAppliedOptionIds(result.getFilters());

        final StringBuilder query = new StringBuilder();
        for (String filter : selectedOptions) {
            if (query.length() > 0) {
                query.append("|");
            }
            query.append(filter);
        }

        // Shows the main progress bar directly before loadProducts runs its own loading state.
        final View view = getActivity().findViewById(R.id.cat_prod_progressBar);
        ViewUtils.showView(view);

        CatProdFragmentRequestModel requestModel = new CatProdFragmentRequestModel()
                .withCategoryId(result.getCatID())
                .withFilterOptions(filters)
                .withProdSorting(selectedOrder)
                .withBeginIndex(0)
                .withEndIndex(AppConstants.PAGE_SIZE)
                .withResponseType(ResponseType.FilterChange.toString())
                .withQuery(query.toString());
        loadProducts(requestModel, null, true);

    }

    /**
     * One handler serves both filter buttons; it creates the dialog on first use and keeps it,
     * then opens it with the DTO captured at bind time.
     */
    final void bindFilterButtons(final CatProdResultApiDTO result) {

        OnClickListener buttonHandler = new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (filtersDialog == null) {
                    filtersDialog = new CatProdFiltersDialog();
                }

                showFiltersDialog(result);

                AnalyticsTracker.trackEvent(getActivity(),
                                   getString(R.string.ga_zoom_base_category, "CatProd"),
                                   getString(R.string.ga_zoom_catprod_filters_action),
                                   getString(R.string.ga_zoom_catprod_filters_label),
                                   null);
            }
        };

        headerShowFilterButton.setOnClickListener(buttonHandler);

        showFilterButton.setOnClickListener(buttonHandler);
    }

    /**
     * The tag lookup stops a second copy from being shown while one is already in the fragment
     * manager; arguments are set only in that case.
     */
    final void showFiltersDialog(CatProdResultApiDTO result) {

        DialogFragment f = (DialogFragment) getFragmentManager().findFragmentByTag("Cat_filters");
        if (f == null) {

            Bundle args = new Bundle();
            args.putSerializable("com.galsalin.zoomandroid.activity.catprod.fragment", result);
            filtersDialog.setArguments(args);
            filtersDialog.show(getFragmentManager(), "Cat_filters");
        }

    }

    /**
     * Filters count as active when any option is applied or the query is non-empty. The query is
     * split on "|", shown quoted and space-joined, and each part adds one to the badge. For
     * example, two applied options and the query "red|large" show "red large" in quotes and a
     * count of 4.
     */
    final void updateFilterSummary(CatProdResultApiDTO result) {

        boolean hasFilters = false;
        int filterOptionCount = 0;

        if (result.getFilters() != null) {

            outer:
            // We need to loop here to check if any of the filters are applied
            for (FilterDTO f : result.getFilters()) {
                Collection<FilterOptionDTO> options = f.getOptions();
                if (options != null) {
                    for (FilterOptionDTO option : options) {
                        if (option.isApplied()) {
                            hasFilters = true;
                            // Break the outer loop as soon as one is found to be applied
                            break outer;
                        }
                    }
                }
            }
        }

        if (StringUtils.isEmpty(result.getQuery())) {
            filteringBy.setText("");
            filteringBy.setVisibility(View.GONE);
        } else {

            StringBuilder queryBuilder = new StringBuilder();

            String[] queryParts = result.getQuery().split("\\|");

            queryBuilder.append("\"");

            for (int i = 0; i < queryParts.length; i++) {
                String queryPart = queryParts[i];
                if (i > 0) {
                    queryBuilder.append(" ");
                }
                queryBuilder.append(queryPart);
                filterOptionCount++;
            }

            queryBuilder.append("\"");

            String title =
                    getActivity().getApplicationContext().getString(R.string.results_for_x, queryBuilder.toString());
            filteringBy.setText(CollectionUtils.fromHtml(title));
            filteringBy.setVisibility(View.VISIBLE);

            hasFilters = true;

        }

        if (hasFilters) {

            String count = String.valueOf(FilterUtils.countAppliedOptions(result.getFilters()) + filterOptionCount);

            // The label's first character, the "-", is replaced by a check image through an
            // ImageSpan covering index 0 to 1.
            SpannableString ss =
                    new SpannableString("- " + getActivity().getApplicationContext().getString(R.string.filters));
            ss.setSpan(new ImageSpan(getActivity().getApplicationContext(), R.drawable.check_azul, DynamicDrawableSpan.ALIGN_BASELINE), 0,
                    1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            headerShowFilterButton.setText(ss);
            showFilterButton.setText(ss);

            headerFilterCount.setText(count);
            headerFilterCount.setVisibility(View.VISIBLE);
            filterCount.setText(count);
            filterCount.setVisibility(View.VISIBLE);
        } else {

            headerShowFilterButton.setText(getActivity().getApplicationContext().getString(R.string.filters));
            showFilterButton.setText(getActivity().getApplicationContext().getString(R.string.filters));
            headerFilterCount.setVisibility(View.GONE);
            filterCount.setVisibility(View.GONE);
        }

    }

    /**
     * A null result leaves the count text unchanged.
     */
    final void updateResultCount(CatProdResultApiDTO result) {

        if (result != null) {
            resultCount.setText(getActivity().getApplicationContext()
                    .getString(R.string.x_products, result.getNumProducts()));
        }
    }

    /**
     * Acts only while row 0, the header, is on screen. If the header's filter bar top is at least
     * the distance the header has scrolled off, the inline bar is still visible and the fixed bar
     * is hidden. For example, a header top of -40 and a bar top of 60 give 60 >= 40, so it is
     * hidden. Past row 0 the last state stays.
     */
    private void updateTopBarVisibility(int firstVisibleItem) {
        if (firstVisibleItem == 0 && listView.getCount() > 0) {
            View v = listView.getChildAt(firstVisibleItem);
            if (v != null && filterBarRef.getTop() >= (v.getTop() * -1)) {
                topFilterBar.setVisibility(View.GONE);
                ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 5);
                ViewUtils.setElevation(topFilterBar, 0);

            } else {
                topFilterBar.setVisibility(View.VISIBLE);
                ViewUtils.setElevation(topFilterBar, 5);
                ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 0);
            }
        }
    }

    /**
     * Tracks fling state, refreshes rows when scrolling stops, moves the fixed filter bar,
     * prefetches images of visible items and triggers paging near the end of the list.
     */
    private void attachScrollListener() {

        OnScrollListener scrollListener = new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;

                        // Rows are rebound once scrolling settles, since isListScrolling returned
                        // true during the fling.
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        }

                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = false;
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = true;
                        break;
                    default:
                        isScrolling = false;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                updateTopBarVisibility(firstVisibleItem);

                // The position handed back indexes the list's own adapter, which includes header
                // views; null items and items without an image are skipped.
                scrollCounter = CollectionUtils.prefetchVisibleItems(scrollCounter, isScrolling, firstVisibleItem, visibleItemCount, totalItemCount, new ItemImageCallback() {
                    @Override
                    public void onItemVisible(int position) {

                        ProductApiDTO productApiDTO = (ProductApiDTO) listView.getAdapter().getItem(position);

                        if (productApiDTO != null && !StringUtils.isEmpty(productApiDTO.getImage())) {
                            (new ImageLoadTask(CacheType.PRODUCT_AND_OFFER_IMAGE_DISK_CACHE, getActivity(), productApiDTO.getImage())).load();
                        }
                    }
                });

                // Handle paging
                int loadedCount = totalItemCount - listView.getHeaderViewsCount();
                if (result != null && loadedCount < result.getNumProducts() && loadedCount > 0 && firstVisibleItem + visibleItemCount + prefetchThreshold > totalItemCount) {

                    // The wider-search link is hidden once paging begins.
                    if (fallbackInfo != null) {
                        fallbackInfo.setVisibility(View.GONE);
                    }

                    CatProdFragmentRequestModel requestModel = new CatProdFragmentRequestModel()
                            .withCategoryId(result.getCatID())
                            .withFilterOptions(FilterUtils.getAppliedOptionIds(result.getFilters()))
                            .withProdSorting(selectedOrder)
                            .withBeginIndex(loadedCount)
                            .withEndIndex(AppConstants.PAGE_SIZE + loadedCount)
                            .withResponseType(ResponseType.ResultsOnly.toString())
                            .withQuery(result.getQuery());

                    loadProducts(requestModel, null, false);

                }
            }
        };

        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
        }

    }
    
    /**
     * Uses the same key loadInBackground checks first, so the stored result wins over a stored
     * request model.
     */
    final void storeResultInIntent(CatProdResultApiDTO result) {
        Intent intent = getActivity().getIntent();
        
        intent.putExtra("cat_product", result);
    }

    /**
     * Dismissal allows state loss because it runs from onStop; failures are only logged.
     */
    private void dismissFiltersDialog() {
        try {
            if (filtersDialog != null && filtersDialog.isVisible()) {
                filtersDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.e(CatProdActivity.class.getSimpleName(), "error checking gesture ", e);
        }
    }

    /**
     * Adds no-results views for a null DTO or a count of 0 and keeps references so the next
     * successful load can remove them.
     */
    final void updateNoResults(CatProdResultApiDTO apiDTO) {

        if (apiDTO == null || apiDTO.getNumProducts() == 0) {
            final View[] views = ViewUtils.addNoResultsViews(listView, getActivity(), getResources(), R.drawable.sem_resultado,
                    getString(R.string.no_results_found_for_terms));
            noResultsHeader = views[0];
            noResultsFooter = views[1];
        }
    }

    /**
     * Cancels the unfinished content task and product task. If it cancelled anything and result
     * exists, it rebuilds the sort spinners, adapter, filter buttons, quick filters, summary,
     * search shortcut and count from result, and clears the loading state. Any exception during
     * the rebuild is reported, not thrown.
     */
    private void cancelPendingLoads() {

        boolean pendingLoads = false;

        if (resultTask != null && AsyncTask.Status.FINISHED != resultTask.getStatus()) {
            resultTask.cancel(true);
            pendingLoads = true;
        }

        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()) {
            loadTask.cancel(true);
            isLoading = false;
            pendingLoads = true;
        }

        if (result != null && pendingLoads) {
            try {
                ensureSelectedOrder(result);
                buildOrderSpinner(result);
                setupProductAdapter(result);
                bindFilterButtons(result);

                LayoutInflater inflater =
                        (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                buildQuickFilters(result, inflater);
                updateFilterSummary(result);
                bindSearchShortcut();
                updateResultCount(result);
                setLoadingState(false);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

        }
    }

    /**
     * With a "search_shortcut_query" extra, the fallback text links to the generic search activity
     * with that query and two flags; without it, the text is hidden.
     */
    final void bindSearchShortcut() {

        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra("search_shortcut_query")) {

            final String searchQuery = intent.getStringExtra("search_shortcut_query");
            
            fallbackInfo.setText(CollectionUtils.fromHtml(getActivity().getApplicationContext()
                    .getString(R.string.see_in_other_categories)));
            fallbackInfo.setClickable(true);
            fallbackInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchIntent = new Intent(Intent.ACTION_SEARCH);
                    searchIntent.setClass(getActivity(), GenericSearchActivity.class);
                    searchIntent.putExtra(SearchManager.QUERY, searchQuery);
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
     * Removing both keys makes loadInBackground return null on the next content load; this runs
     * only while attached, since the activity's intent is needed.
     */
    private void clearIntentExtras() {

        if (isAdded()) {
            Intent intent = getActivity().getIntent();
            if (intent.hasExtra("cat_product")) {
                intent.removeExtra("cat_product");
            }
            if (intent.hasExtra("cat.product.req.model")) {
                intent.removeExtra("cat.product.req.model");
            }
        }

    }

    @Override
    protected
    @LayoutRes
    int getContentLayoutId() {
        return R.layout.fragment_cat_prod;
    }

    @Override
    protected
    @LayoutRes
    int getEmptyLayoutId() {
        return R.layout.include_product_item_placeholder;
    }

    @Override
    protected Integer getStatusLayoutId() {
        return R.layout.cat_list_header_placeholder;
    }

    /**
     * True only while the list is flinging.
     */
    @Override
    public boolean isListScrolling() {
        return isScrolling;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows whenever the fragment resumes with an adapter.
        if (productAdapter != null) {
            Log.d(TAG, "PRODUCT CHANGED");
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // The dialog is dismissed first, then running loads are cancelled, which may rebuild the
        // UI from result.
        dismissFiltersDialog();

        cancelPendingLoads();
    }

}
