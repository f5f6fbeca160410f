/*
 * Handles scrolling of the alerts list, doing three things on every scroll event. It advances the
 * shared image-prefetch state, updates the sticky header, and asks for the next page of alerts
 * once the visible window nears the end of the loaded items. The page check runs under the
 * fragment's lock and sets loadingMore, so this path starts at most one page request at a time.
 * onScrollStateChanged keeps the fragment's scrolling flag current for the prefetch call.
 */
package com.galsalin.zoomandroid.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galsalin.api.application.client.request.ZoomServiceRequest;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

class AlertsScrollListener implements AbsListView.OnScrollListener {
    final UserAlertsFragment fragment;
    final ListView listView;
    final View headerView;
    final View stickyView;
    /**
     * Number of items short of the end of the loaded list at which the next page is requested.
     */
    private int threshold = 10;

    AlertsScrollListener(UserAlertsFragment fragment,
                         ListView listView,
                         View headerView, View stickyHeader) {
        this.fragment = fragment;
        this.listView = listView;
        this.headerView = headerView;
        this.stickyView = stickyHeader;
    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem,
                         int visibleItemCount, final int totalItemCount) {
        // The returned state is written back to the fragment's static field, so the next scroll
        // event continues from it.
        UserAlertsFragment.prefetchState = CollectionUtils.prefetch(UserAlertsFragment.prefetchState,
                fragment.scrolling, firstVisibleItem, visibleItemCount,
                totalItemCount, new PrefetchCallback(this));
        fragment.updateStickyHeader(view, firstVisibleItem, listView, headerView, stickyView);
        synchronized (fragment.lock) {
            // Request the next page once the end of the list comes within the threshold.
            if (!fragment.finishedLoading
                    && !fragment.loadingMore
                    && totalItemCount < fragment.alerts.getTotalCount()
                    && totalItemCount > 0
                    && (firstVisibleItem + visibleItemCount + threshold)
                    > totalItemCount) {
                // Set before the task starts, so further scroll events in the same window skip the
                // request.
                fragment.loadingMore = true;
                int currentItemCount = fragment.adapter.getCount();
                // With 30 loaded, 30 / 30 + 1 = 2 is passed in the page slot. The check above fires at
                // that point if, say, 15 + 6 + 10 = 31 > 30 and the server total exceeds 30.
                int pageToLoad = currentItemCount / 30 + 1;
                ViewUtils.showView(fragment.getActivity().findViewById(R.id.cat_prod_progressBar));
                // The page size of 30 matches the divisor used to compute pageToLoad.
                new LoadMoreAlertsTask(fragment, true).execute(new ZoomServiceRequest(fragment.getContext()),
                        null, Integer.valueOf(pageToLoad), Integer.valueOf(30));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Touch and fling scrolling set the flag; idle and any other state clear it.
        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                fragment.scrolling = false;
                break;
            }
            case SCROLL_STATE_TOUCH_SCROLL: {
                fragment.scrolling = true;
                break;
            }
            case SCROLL_STATE_FLING: {
                fragment.scrolling = true;
                break;
            }
            default: {
                fragment.scrolling = false;
            }
        }
    }
}
