/*
 * Loads the user's price alerts through the alerts service and hands the result to
 * UserAlertsFragment. ContentLoadTask runs loadInBackground with the execute arguments and passes
 * its result to onContentLoaded. That method forwards to onAlertsLoaded, which either builds the
 * fragment's list or shows the empty view.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.galsalin.api.application.client.request.ZoomServiceRequest;
import com.galsalin.api.application.core.dto.PriceAlertsDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.ContentAwareListFragment;
import com.galsalin.zoomandroid.util.ContentLoadTask;

class AlertsLoadTask extends ContentLoadTask {
    final UserAlertsFragment fragment;
    final LayoutInflater inflater;
    final View view;
    final ZoomServiceRequest request;

    AlertsLoadTask(UserAlertsFragment fragment, Activity activity,
                   ContentAwareListFragment caFragment, ArrayAdapter adapter,
                   LayoutInflater inflater, View rootView, ZoomServiceRequest request) {
        super(activity, caFragment, adapter);
        this.fragment = fragment;
        this.inflater = inflater;
        this.view = rootView;
        this.request = request;
    }

    @Override
    protected ContentLoadTask createLoadTask() {
        // A retry goes through the fragment, which builds a new AlertsLoadTask, executes it and
        // keeps it as its current task.
        return fragment.createContentTask(view, request, inflater);
    }

    @Override
    protected Object loadInBackground(Object[] params) {
        return fetchAlerts(params);
    }

    protected void onAlertsLoaded(PriceAlertsDTO alertsDTO) {
        // A detached fragment or a recorded error ends here without touching any views.
        if (!fragment.isAdded() || error != null) {
            return;
        }
        int count = countProducts(alertsDTO);
        if (count > 0) {
            // The alerts are stored on the host activity's intent under "user_alerts" and on the
            // fragment before setupList reads fragment.alerts.
            fragment.getActivity().getIntent().putExtra("user_alerts", alertsDTO);
            fragment.alerts = alertsDTO;
            fragment.setupList(inflater, view);
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void onContentLoaded(Object result) {
        onAlertsLoaded((PriceAlertsDTO) result);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.no_alerts_found;
    }

    protected int countProducts(PriceAlertsDTO alertsDTO) {
        // A null DTO counts as zero; a non-null DTO must carry a non-null product list.
        return alertsDTO != null ? alertsDTO.getProducts().size() : 0;
    }

    @Override
    protected int countItems(Object data) {
        return countProducts((PriceAlertsDTO) data);
    }

    /**
     * Arguments must arrive as request, String, page and page size; createContentTask passes
     * (request, null, null, 30).
     */
    protected PriceAlertsDTO fetchAlerts(Object[] params) {
        return ApiServiceProvider.getAlertsService().getPriceAlerts((ZoomServiceRequest) params[0], (String) params[1],
                (Integer) params[2], (Integer) params[3], null, callback);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.nenhum_alerta_criado;
    }
}
