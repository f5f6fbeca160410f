/*
 * Shows the user's price alerts in a paged list whose header can stick under the toolbar.
 * setupContent creates the adapter and createContentTask starts an AlertsLoadTask. When alerts
 * arrive, setupList fills the adapter, adds the list header, wires the scroll and edit listeners
 * and shows the total count. Scrolling then drives AlertsScrollListener, which calls
 * updateStickyHeader and requests more pages using the loading flags guarded by lock. Results from
 * the alert screen, request code 3021, update or remove the matching row in place.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.client.request.ZoomServiceRequest;
import com.galsalin.api.application.core.dto.PriceAlertsDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ContentAwareListFragment;
import com.galsalin.zoomandroid.util.ContentLoadTask;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.List;

public class UserAlertsFragment extends ContentAwareListFragment {

    /**
     * Latest alerts response, set by AlertsLoadTask before setupList runs; its total count bounds
     * paging in the scroll listener.
     */
    PriceAlertsDTO alerts;
    ProductAdapter<ProductApiDTO> adapter;
    TextView editButton;
    /**
     * Read and flipped by EditButtonListener, then picked up when the adapter redraws.
     */
    boolean editMode;
    TextView resultCount;
    TextView stickyEditButton;
    TextView stickyResultCount;
    /**
     * Set by createContentTask; showResultCount needs it non-null when the total is zero.
     */
    private ContentLoadTask loadTask;
    /**
     * First visible position recorded at the last stuck-header update, compared with the current
     * one to tell scroll direction.
     */
    private int stickyPosition;
    private boolean headerStuck = false;
    /**
     * Monitor held by the scroll listener while it checks finishedLoading and loadingMore and sets
     * loadingMore.
     */
    final Object lock = new Object();
    boolean finishedLoading = false;
    boolean loadingMore;
    boolean scrolling;
    /**
     * Static, so the prefetch state is shared by every instance of this fragment.
     */
    static int prefetchState = 0;

    private void showResultCount(int totalCount, TextView resultCount, View editButton) {
        // A total of zero hides the count and the edit button and switches the task to its empty
        // view.
        if (totalCount == 0) {
            resultCount.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            loadTask.showEmptyView();
        } else {
            resultCount.setText(getActivity().getApplicationContext().getString(R.string.x_products_with_alerts,
                    totalCount));
            editButton.setVisibility(View.VISIBLE);
            resultCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isUserChangeTracked() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3021: {
                if (resultCode == Activity.RESULT_OK) {

                    // A missing "alert.current.value" extra leaves value null, which means no
                    // alarm value was set.
                    Double value = (Double) data.getSerializableExtra("alert.current.value");
                    int productId = data.getIntExtra("prodId", 0);
                    Boolean changed = data.getBooleanExtra("alarmChanged", false);
                    Boolean excluded = data.getBooleanExtra("alarmExcluded", false);
                    Boolean editAlert = data.getBooleanExtra("alert.editMode", false);
                    boolean alarmSet = value != null;
                    if (adapter != null) {
                        ProductApiDTO current;
                        // Rows are matched by product id, and the loop stops at the first match.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            current = adapter.getItem(i);
                            if (current.getId() == productId) {
                                if (alarmSet && changed) {
                                    // Only the integer parts are compared. Current 199.90 and new
                                    // 149.50 give 199 != 149, so the row is marked for
                                    // notification; 199.10 and 199.90 both give 199, so it is not.
                                    if (current.getCurrentAlert().intValue() != value.intValue()) {
                                        current.setAlertNotify(true);
                                    }

                                    // The toast reads alert_created when the returned
                                    // "alert.editMode" flag is true and alert_adjusted otherwise.
                                    ViewUtils.showToast(getActivity(), R.layout.toast_textview,
                                            R.id.popup_layout, R.drawable.toast, R.id.custom_popup_tv,
                                            getString(editAlert==true?R.string.alert_created:R.string.alert_adjusted),
                                            R.drawable.check, Toast.LENGTH_LONG);

                                    current.setCurrentAlert(value);
                                } else if (excluded) {
                                    adapter.removeAlert(current);
                                }
                                adapter.notifyDataSetChanged();
                                // The updated alerts DTO is put back on the activity intent under
                                // the same key AlertsLoadTask uses.
                                getActivity().getIntent().putExtra("user_alerts", alerts);
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    final void setupList(LayoutInflater inflater, final View rootView) {

        List<ProductApiDTO> products = alerts.getProducts();
        // A null product list logs an error and finishes the activity, but the rest of this method
        // still runs.
        if (products == null) {
            Log.e(this.getClass().getSimpleName(), "hacky getaway! results null");
            getActivity().finish();
        }
        if (products != null) {
            for (ProductApiDTO product : products) {
                adapter.add(product);
            }
        }

        final ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        final View headerView = inflater.inflate(R.layout.favorites_list_header, listView, false);
        final View stickyHeader = rootView.findViewById(R.id.stick_favorites_header);
        // The header is added only when the list has none, so repeat calls don't stack headers,
        // though a new header view is inflated each time.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView, null, false);
        }

        // Each call installs a new scroll listener, replacing any earlier one.
        listView.setOnScrollListener(new AlertsScrollListener(this, listView, stickyHeader, headerView));

        editButton = (TextView) rootView.findViewById(R.id.edit_button);
        stickyEditButton = (TextView) stickyHeader.findViewById(R.id.edit_button);

        resultCount = (TextView) rootView.findViewById(R.id.result_count);
        stickyResultCount = (TextView) stickyHeader.findViewById(R.id.result_count);

        // The main and sticky copies of the edit button and count get the same setup and the same
        // total.
        setupEditButton(editButton);
        setupEditButton(stickyEditButton);

        showResultCount(alerts.getTotalCount(), resultCount, editButton);
        showResultCount(alerts.getTotalCount(), stickyResultCount, stickyEditButton);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called on each scroll with top as the first visible position, which is also used as a child
     * index. Header changes apply only when the scrolled view has the same id as actualList, and
     * they also set the toolbar elevation to 0 or 5.
     */
    final void updateStickyHeader(final AbsListView listView, int top,
                                  final ListView actualList, final View headerView,
                                  final View stickyHeader) {
        View item = actualList.getChildAt(top);
        if (listView.getId() == actualList.getId()) {
            // While stuck away from the top, moving past stickyPosition slides headerView up and
            // hides it. Moving back above stickyPosition slides it in and zeroes the toolbar
            // elevation.
            if (this.headerStuck && top != 0) {
                final int currentPosition = actualList.getFirstVisiblePosition();
                if (currentPosition > stickyPosition) {
                    headerView.clearAnimation();
                    if (headerView.getVisibility() == View.VISIBLE) {
                        headerView.startAnimation(AnimationUtils.loadAnimation(listView.getContext(), R.anim.slide_up));
                    }
                    headerView.setVisibility(View.GONE);
                } else if (currentPosition < stickyPosition) {
                    if (headerView.getVisibility() != View.VISIBLE) {
                        ViewUtils.setElevation(((BaseNavigationDrawerActivity)getActivity()).getToolbar(), 0);
                        headerView.setVisibility(View.VISIBLE);
                        headerView.startAnimation(AnimationUtils.loadAnimation(listView.getContext(), R.anim.slide_down));
                    }
                }
                stickyPosition = currentPosition;
            }
        }

        // Away from the top, the toolbar gets elevation 5 whenever headerView is hidden.
        if (top != 0) {
            if (headerView.getVisibility() != View.VISIBLE) {
                ViewUtils.setElevation(((BaseNavigationDrawerActivity)getActivity()).getToolbar(), 5);
            }
        } else if (item != null && stickyHeader.getTop() >= (item.getTop() * -1)) {
            headerView.clearAnimation();
            headerView.setVisibility(View.GONE);
            if (headerStuck) {
                ViewUtils.setElevation(((BaseNavigationDrawerActivity)getActivity()).getToolbar(), 0);
            }
            headerStuck = false;
        } else if (item != null && !headerStuck) {
            headerStuck = true;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Header rows come first in list positions, so position 3 with one header gives index 2.
        int index = position - getListView().getHeaderViewsCount();
        if (index >= 0 && index < l.getCount() && l.getCount() != 0) {
            ProductApiDTO item = (ProductApiDTO) getListAdapter().getItem(index);
            ProductActivity.openProduct(getActivity(), item.getId());
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category,
                            ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsCategory()),
                    getString(R.string.ga_zoom_your_alerts_action),
                    item.getName(),
                    null);
        }
    }

    private void setupEditButton(TextView editButton) {
        editButton.setClickable(true);
        editButton.setOnClickListener(new EditButtonListener(this, editButton));
    }

    @Override
    protected ContentLoadTask createContentTask(View rootView, ZoomServiceRequest zoomServiceSearchRequest,
                                                LayoutInflater inflater) {
        // Kept so showResultCount can switch to the empty view later.
        loadTask = new AlertsLoadTask(this, getActivity(), this, adapter, inflater, rootView, zoomServiceSearchRequest);
        // The arguments match AlertsLoadTask.fetchAlerts: the request, no String, no page and a
        // page size of 30.
        loadTask.execute(zoomServiceSearchRequest, null, null, Integer.valueOf(30));
        return loadTask;
    }

    @Override
    protected void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared so paging can run again when the content is set up afresh.
        finishedLoading = false;
        adapter = new ProductAdapter<>(this, getActivity(), android.R.layout.simple_list_item_1,
                R.layout.include_alerts_product);
        SpannableString alertNavItemTitle =
                new SpannableString(getActivity().getApplicationContext().getString(R.string.title_alerts));
        alertNavItemTitle.setSpan(new ImageSpan(getActivity().getApplicationContext(), R.drawable.alert_on, 0), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        BaseNavigationDrawerActivity activity = (BaseNavigationDrawerActivity) getActivity();
        // The toolbar receives the plain text of the alerts title.
        activity.setToolbarTitle(alertNavItemTitle.toString());
    }

    @Override
    protected Integer getStatusLayoutId() {
        return R.layout.favorites_list_header;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.include_alerts_product_item_placeholder;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_alerts;
    }
}
