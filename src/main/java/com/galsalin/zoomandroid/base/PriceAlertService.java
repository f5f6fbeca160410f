/*
 * Runs as queued background work that fetches a signed-in user's price alerts since the last check
 * and broadcasts them. startPriceAlertJob enqueues an intent, and onHandleWork then reads the
 * stored user id and sync flag, builds a first-page request of type 1 starting at the formatted
 * last-check date, calls ProductAPI and waits for the result, then sends that result in a
 * broadcast.
 */
package com.galsalin.zoomandroid.base;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomnetwork.api.product.ProductAPI;
import com.galsalin.zoomnetwork.api.product.requestmodel.AlertListRequestDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertsDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PriceAlertService extends JobIntentService {
    public static void startPriceAlertJob(Context context, Intent intent) {
        // Every enqueue uses job id 1001, and JobIntentService expects one fixed id per service
        // class.
        JobIntentService.enqueueWork(context, PriceAlertService.class, 1001, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        AuthPreferences authPreferences = new AuthPreferences(getApplicationContext());
        // Skips all work when the user id is zero or below or alert sync is turned off; stopSelf
        // still runs.
        if (authPreferences.getUserId() > 0 && !authPreferences.isAlertSyncDisabled()) {
            long lastCheck = authPreferences.getLastAlertCheck();
            // Captured before the request, so alerts arriving during the call fall inside the next
            // window.
            Date date = new Date();
            // With no stored check, the window starts now, so the first run asks only for alerts
            // from this moment on.
            if (lastCheck <= 0) {
                lastCheck = date.getTime();
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                calendar.setTimeInMillis(lastCheck);
                lastCheck = calendar.getTime().getTime();
            }
            String formattedDate = StringUtils.formatDate(new Date(lastCheck));
            try {
                AlertListRequestDTO alertListRequestDTO = new AlertListRequestDTO();
                alertListRequestDTO.setPage(0);
                alertListRequestDTO.setType(1);
                alertListRequestDTO.setStartDate(formattedDate);
                PriceAlertsDTO priceAlerts = ProductAPI.INSTANCE.getPriceAlerts(alertListRequestDTO);
                Intent resultIntent = new Intent();
                resultIntent.setAction("com.galsalin.zoomandroid.price.alert.SERVICE");
                // Receivers pick this up by the action string set above and read the alerts from
                // this extra.
                resultIntent.putExtra("com.galsalin.zoomandroid.price.user.alerts.result", priceAlerts);
                sendBroadcast(resultIntent);
                // Stored only once the request answered, so a failed window is asked again next time.
                authPreferences.setLastAlertCheck(date.getTime());
            } catch (Exception exception) {
                // Any failure is only logged, and no broadcast is sent for this run.
                exception.printStackTrace();
            }
        }
        stopSelf();
    }
}
