/*
 * Logs a marketplace lead with the lead API and reports it to the analytics and attribution
 * trackers, along two paths. trackLead runs from a screen: it answers from a one-entry static
 * cache when the offer matches, and otherwise posts the lead through a progress-dialog task and
 * hands the response's lead UUID to the callback. onHandleWork runs as queued background work from
 * enqueue: it clears the cache, tags the URL with origin and affiliate parameters, logs the lead
 * synchronously and fills the cache again. The cache fields are read and written under the class
 * lock, and only onHandleWork fills them.
 */
package com.galsalin.zoomlead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import analytics2.AnalyticsHelper;

import app.format.AppUtils;
import app.format.FeatureFlags;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.leads.LeadData;
import app.tracking.AppsFlyerTracker;

import com.galsalin.zoomnetwork.api.lead.LeadAPI;
import com.galsalin.zoomnetwork.api.lead.requestmodel.LeadLogDTO;
import com.galsalin.zoomnetwork.api.lead.responsemodel.LeadLogResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;
import com.galsalin.zoomtracker.analytics.model.TrackerLeadGADTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

public class LeadTrackerMkpService extends JobIntentService {
    /**
     * Holds the lead UUID from the last background log, paired with offerId.
     */
    public static String leadUrl;
    /**
     * Id of the offer whose lead is cached; a cache hit needs both fields non-null and this id
     * equal to the offer's.
     */
    public static Integer offerId;

    public interface LeadCallback {
        void onResult(String leadUrl);
    }

    /**
     * Gives the callback the cached UUID at once on a hit, and otherwise the new UUID after the
     * request, or null when the request failed or returned no body. offer must be non-null because
     * its id is read for the cache check, and this path never writes the cache.
     */
    public static void trackLead(OfferApiDTO offer, String leadUrl, String categoryName, Activity activity, LeadCallback callback) {
        // Check if is on cache
        String cachedLead;
        // Both fields are read in one locked step so a background run at the same moment cannot
        // pair one offer's id with another lead's UUID.
        synchronized (LeadTrackerMkpService.class) {
            cachedLead = (offerId != null && LeadTrackerMkpService.leadUrl != null && offerId.intValue() == offer.getId()) ? LeadTrackerMkpService.leadUrl : null;
        }
        if (cachedLead != null) {
            callback.onResult(cachedLead);
            return;
        }

        // Init
        AuthPreferences authPreferences = new AuthPreferences(activity);

        new ProgressBarAsyncTask(activity, true) {
            protected LeadLogResponseDTO requestLead(Void... voids) throws Exception {
                LeadLogDTO lead = new LeadLogDTO();
                lead.setLeadUrl(leadUrl);
                String affiliateId = AppSessionUtil.INSTANCE.getAffiliate(activity);
                // A non-numeric affiliate string makes Integer.valueOf throw NumberFormatException
                // inside the background step.
                if(!FormatUtils.instance.isBlank(affiliateId)){
                    lead.setAffiliateId(Integer.valueOf(affiliateId));
                }

                // Blocking call, run from runInBackground rather than from the calling screen's
                // thread.
                return LeadAPI.INSTANCE.getService().logMkpLead(lead).execute().body();
            }

            protected void handleLeadResponse(LeadLogResponseDTO leadResponse) {
                // Closes the dialog before either outcome so the callback never runs with it still
                // showing.
                ViewHelper.instance.dismissDialogSafely(progressBar);

                if (exception != null || leadResponse == null) {
                    callback.onResult(null);
                } else {
                    //Analytics
                    double leadValue = leadResponse.getLeadValue().doubleValue();
                    int userId = authPreferences.getUserId();
                    TrackerLeadGADTO t = new TrackerLeadGADTO();
                    t.setName(offer.getName());
                    t.setStoreName(offer.getStoreName());
                    t.setUrl(offer.getUrl());
                    t.setDebugInfoCode(offer.getDebugInfoCode());
                    AnalyticsHelper.instance.trackLead(activity.getApplication(), leadValue, t, categoryName, userId, leadResponse.getLeadUuid(), true, null);

                    LeadData leadData = new LeadData();
                    leadData.setCategoryId(offer.getCategoryId());
                    leadData.setOfferId(offer.getId());
                    leadData.setName(offer.getName());
                    leadData.setProductId(offer.getProductId());
                    leadData.setStoreName(offer.getStoreName());

                    AppsFlyerTracker.instance.trackLead(activity, leadValue, leadData, categoryName, userId, true, null);
                    callback.onResult(leadResponse.getLeadUuid());
                }
            }

            @Override
            protected Object runInBackground(Object[] params) throws Exception {
                return requestLead((Void[]) params);
            }

            @Override
            protected void onResult(Object result) {
                handleLeadResponse((LeadLogResponseDTO) result);
            }
        }.execute(new Void[0]);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            //Init variables
            Context context = getApplicationContext();
            AuthPreferences authPreferences = new AuthPreferences(context);
            synchronized (LeadTrackerMkpService.class) {
                leadUrl = null;
                offerId = null;
            }

            if (intent != null) {
                //Data
                if (intent.hasExtra("zoomandroid.services.lead.url") && intent.hasExtra("zoomandroid.services.lead.offer")) {
                    LeadLogDTO lead = new LeadLogDTO();
                    String originApp = AppSessionUtil.INSTANCE.getOrigin(context);
                    //Add query param to url
                    String urlLead = intent.getStringExtra("zoomandroid.services.lead.url");

                    if (!FormatUtils.instance.isBlank(originApp)) {
                        // Removing before appending leaves a single og parameter carrying the
                        // current origin.
                        urlLead = AppUtils.removeParam(urlLead, "og");
                        urlLead = AppUtils.appendParam(urlLead, "og", originApp);

                    }
                    //Add AffiliatedID
                    int affiliateID = FeatureFlags.instance.isEnabled() ? 9 : 8;
                    urlLead = AppUtils.appendParam(urlLead, "app", String.valueOf(affiliateID));
                    lead.setLeadUrl(urlLead);

                    lead.setAffiliateId(affiliateID);

                    //Log lead
                    LeadLogResponseDTO leadResponse = LeadAPI.INSTANCE.getService().logMkpLead(lead).execute().body();

                    if (leadResponse == null) {
                        return;
                    }

                    synchronized (LeadTrackerMkpService.class) {
                        leadUrl = leadResponse.getLeadUuid();
                    }
                    //Values to cache
                    OfferApiDTO offer = (OfferApiDTO) intent.getSerializableExtra("zoomandroid.services.lead.offer");
                    synchronized (LeadTrackerMkpService.class) {
                        offerId = offer.getId();
                    }

                    // Validate category name
                    String categoryName = "";

                    if (intent.hasExtra("zoomandroid.services.lead.catname")) {
                        categoryName = intent.getStringExtra("zoomandroid.services.lead.catname");
                    }

                    //Analytics
                    double leadValue = leadResponse.getLeadValue().doubleValue();
                    int userId = authPreferences.getUserId();
                    TrackerLeadGADTO t = new TrackerLeadGADTO();
                    t.setName(offer.getName());
                    t.setStoreName(offer.getStoreName());
                    t.setUrl(offer.getUrl());
                    t.setDebugInfoCode(offer.getDebugInfoCode());

                    // Reports the UUID just cached as the lead id.
                    AnalyticsHelper.instance.trackLead(getApplication(), leadValue, t, categoryName, userId, leadUrl, true, null);
                    LeadData leadData = new LeadData();
                    leadData.setCategoryId(offer.getCategoryId());
                    leadData.setOfferId(offer.getId());
                    leadData.setName(offer.getName());
                    leadData.setProductId(offer.getProductId());
                    leadData.setStoreName(offer.getStoreName());

                    AppsFlyerTracker.instance.trackLead(getApplication(), leadValue, leadData, categoryName, userId, true, null);
                }
            }

            stopSelf();
        } catch (Exception ex) {
            stopSelf();
        }
    }

    /**
     * Queues the intent for onHandleWork; JobIntentService expects the same job id on every
     * enqueue for this class.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, LeadTrackerMkpService.class, 1005, intent);
    }


}
