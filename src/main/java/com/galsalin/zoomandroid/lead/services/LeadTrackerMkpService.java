/*
 * Logs a lead for an offer URL through LeadAPI and reports its value to two analytics trackers,
 * with the offer's details and the current user id. There are two paths. Queued background work
 * builds the URL with og and app parameters and fills the static leadUrl/offerId pair. trackLead,
 * run from an Activity behind a progress bar, first checks that pair under the same class lock.
 * When the cached offer id matches the requested offer, it returns the cached URL without a
 * request. Otherwise it logs a new lead and passes the resulting URL, or null on failure, to a
 * LeadLogCallback.
 */
package com.galsalin.zoomandroid.lead.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ConfigUtils;
import com.galsalin.zoomandroid.util.OgUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomnetwork.api.lead.LeadAPI;
import com.galsalin.zoomnetwork.api.lead.requestmodel.LeadLogDTO;
import com.galsalin.zoomnetwork.api.lead.responsemodel.LeadLogResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;

import core.lib.common.util.KeyboardUtils;
import core.lib.common.util.UrlUtils;
import com.crash.reporting.CrashReporter;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import core.lib.tracking.analytics.model.AnalyticsLeadData;
import core.lib.tracking.leads.ActivityAnalyticsTracker;
import core.lib.tracking.leads.model.AnalyticsEventBuilder;

public class LeadTrackerMkpService extends JobIntentService {


    /**
     * Shared between the worker thread and trackLead; every read and write in this class happens
     * inside synchronized(LeadTrackerMkpService.class).
     */
    public static String leadUrl;
    public static Integer offerId;

    /**
     * Work for this service is always queued under job id 1005; JobIntentService expects one job
     * id per service class.
     */
    public static void enqueueLeadTracking(Context context, Intent serviceIntent) {
        enqueueWork(context, LeadTrackerMkpService.class, 1005, serviceIntent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Any exception from the request or the analytics calls is sent to CrashReporter, and
        // stopSelf still runs afterwards.
        try {
            Context context = getApplicationContext();

            final AuthPreferences preferences = new AuthPreferences(context);
            //reset for any case
            synchronized (LeadTrackerMkpService.class) {
                // Clearing before the network call means trackLead finds no cache while this work
                // runs, and still finds none if the work returns early or fails.
                leadUrl = null;
                offerId = null;
            }
            // Without both the url and offer extras nothing is logged, and the cache stays empty.
            if (intent != null && intent.hasExtra("zoomandroid.services.lead.url") && intent.hasExtra("zoomandroid.services.lead.offer")) {

                LeadLogDTO lead = new LeadLogDTO();
                String og_param = OgUtils.getOgParam(context);
                String leadUrl = intent.getStringExtra("zoomandroid.services.lead.url");
                // Any existing og parameter is removed before the current one is added, so a URL
                // carrying og=a ends up with only og set to the stored value.
                if (!StringUtils.isEmpty(og_param)) {
                    String url = CollectionUtils.removeParameter(leadUrl, "og");
                    leadUrl = UrlUtils.addQueryParameter(url, "og", og_param);
                }
                // The app id is 9 in debug builds and 8 otherwise; it is added both as the "app"
                // query parameter and on the DTO.
                final int APP_ID_MKP = ConfigUtils.isDebug() ? 9 : 8;
                leadUrl = UrlUtils.addQueryParameter(leadUrl, "app", String.valueOf(APP_ID_MKP));
                lead.setUrl(leadUrl);
                lead.setAppId(APP_ID_MKP);
                // A blocking request on the work thread; a null body returns before the cache,
                // category or analytics are touched.
                LeadLogResponseDTO leadLogResponse = LeadAPI.INSTANCE.getService().logLead(lead).execute().body();
                if (leadLogResponse == null) {
                    return;
                }
                // Assigns the static fields, not the local leadUrl declared at 152, together under the
                // class lock. offerId is set after leadUrl, so a failure between them leaves offerId
                // null and the cache in trackLead unused.
                OfferApiDTO offer = (OfferApiDTO) intent.getSerializableExtra("zoomandroid.services.lead.offer");
                synchronized (LeadTrackerMkpService.class) {
                    this.leadUrl = leadLogResponse.getUrl();
                    this.offerId = offer.getId();
                }

                // Defaults to an empty string when the catname extra is absent.
                String category = "";
                if (intent.hasExtra("zoomandroid.services.lead.catname"))
                    category = intent.getStringExtra("zoomandroid.services.lead.catname");


                // The same lead value and user id go to both trackers below.
                double leadValue = leadLogResponse.getValue();
                int userId = preferences.getUserId();

                // The first tracker receives the offer's title, manufacturer id, brand and price.
                AnalyticsLeadData taboolaBuilder = new AnalyticsLeadData();
                taboolaBuilder.setTitle(offer.getTitle());
                taboolaBuilder.setManufacturerId(offer.getManufacturerId());
                taboolaBuilder.setBrand(offer.getBrand());
                taboolaBuilder.setPrice(offer.getPrice());
                AnalyticsTracker.INSTANCE.trackLead(getApplication(), leadValue, taboolaBuilder, category, userId);

                // The second tracker receives the category, offer, store and manufacturer ids plus
                // the title, with true as its final argument.
                AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
                builder.setCategoryId(offer.getCategoryId());
                builder.setOfferId(offer.getId());
                builder.setTitle(offer.getTitle());
                builder.setStoreId(offer.getStoreId());
                String manufacturerId = offer.getManufacturerId();
                builder.setManufacturerId(manufacturerId);
                ActivityAnalyticsTracker.INSTANCE.trackLead(getApplication(),
                        leadValue,
                        builder,
                        category,
                        userId,
                        true);
            }


        } catch (Exception e) {
            CrashReporter.INSTANCE.logException(e);
        }

        stopSelf();
    }

    /**
     * Always answers through callback: with the cached URL when the offer id matches, with null if
     * the request failed, or with the newly logged URL. This path reads the cache but never writes
     * it.
     */
    public static void trackLead(final OfferApiDTO offerDto, final String url, final String category, final Activity activity, final LeadLogCallback callback) {

        // reuse the lead already logged for this offer
        final String cachedUrl;
        final Integer cachedOfferId;
        synchronized (LeadTrackerMkpService.class) {
            cachedUrl = leadUrl;
            cachedOfferId = offerId;
        }
        // For example, a cached offerId of 42 with offerDto.getId() of 42 calls back with the
        // cached URL immediately, so no request is made and no analytics are sent. A differing id,
        // or a null field, falls through to a new request.
        if (cachedOfferId != null && cachedUrl != null && cachedOfferId.intValue() == offerDto.getId()) {
            callback.onLeadLogged(cachedUrl);
            return;
        }

        final AuthPreferences preferences = new AuthPreferences(activity);

        // runInBackground builds and sends the request, and onResult handles the response,
        // including the progress bar's keyboard handling.
        ProgressBarAsyncTask<Void, Void, LeadLogResponseDTO> task = new ProgressBarAsyncTask<Void, Void, LeadLogResponseDTO>(activity, true) {

            @Override
            protected LeadLogResponseDTO runInBackground(Void... params) {
                LeadLogDTO lead = new LeadLogDTO();
                lead.setUrl(url);
                final String og_id = OgUtils.getOgId(activity);
                // The app id is set only when an og id is stored. Integer.valueOf throws a
                // NumberFormatException if that id is not numeric.
                if (!StringUtils.isEmpty(og_id)) {
                    lead.setAppId(Integer.valueOf(og_id));
                }
                return LeadAPI.INSTANCE.getService().logLead(lead).execute().body();
            }

            @Override
            protected void onResult(LeadLogResponseDTO leadLog) {
                KeyboardUtils.Companion.hideKeyboard(progressBar);

                // Either a recorded exception or an empty body gives the callback null, and in
                // that case no analytics are sent.
                if (this.exception != null || leadLog == null) {
                    callback.onLeadLogged(null);
                } else {
                    final double leadValue = leadLog.getValue();
                    int userId = preferences.getUserId();

                    AnalyticsLeadData taboolaBuilder = new AnalyticsLeadData();
                    taboolaBuilder.setTitle(offerDto.getTitle());
                    taboolaBuilder.setManufacturerId(offerDto.getManufacturerId());
                    taboolaBuilder.setBrand(offerDto.getBrand());
                    taboolaBuilder.setPrice(offerDto.getPrice());
                    AnalyticsTracker.INSTANCE.trackLead(activity.getApplication(), leadValue, taboolaBuilder, category,userId);

                    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
                    builder.setCategoryId(offerDto.getCategoryId());
                    builder.setOfferId(offerDto.getId());
                    builder.setTitle(offerDto.getTitle());
                    builder.setStoreId(offerDto.getStoreId());
                    String manufacturerId = offerDto.getManufacturerId();
                    builder.setManufacturerId(manufacturerId);

                    ActivityAnalyticsTracker.INSTANCE.trackLead(activity,
                            leadValue,
                            builder,
                            category,
                            userId,
                            true);

                    // The callback runs only after both trackers have been called, and receives
                    // the URL returned by the server.
                    callback.onLeadLogged(leadLog.getUrl());
                }
            }
        };

        task.execute();
    }

    public interface LeadLogCallback {

        /**
         * newLeadUrl is null when logging failed.
         */
        void onLeadLogged(String newLeadUrl);

    }
}
