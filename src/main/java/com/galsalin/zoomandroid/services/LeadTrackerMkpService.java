/*
 * Logs a lead with the API, reports it to AnalyticsTracker and LeadTracker, and hands out the lead
 * UUID. fetchLeadUuid is called from an activity and answers from the static cache when the cached
 * offer id matches; otherwise it logs the lead in an ActivityAsyncTask and passes the new UUID to
 * the callback. onHandleIntent runs on the service's worker thread: it clears the cache, logs the
 * lead from intent extras, and fills leadUuid and then offerId. All reads and writes of the two
 * static fields hold the class lock, and only onHandleIntent ever fills them.
 */
package com.galsalin.zoomandroid.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.LeadLogDTO;
import com.galsalin.api.application.core.dto.LeadLogResponseDTO;
import com.galsalin.api.application.core.dto.OfferApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ActivityHelper;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class LeadTrackerMkpService extends IntentService {

    /**
     * UUID from the last lead logged by onHandleIntent; it is null after a clear and until the
     * next request from that handler succeeds.
     */
    public static String leadUuid;
    /**
     * Id of the offer that leadUuid belongs to; it is set after leadUuid, so readers see no hit
     * until both fields are filled.
     */
    public static Integer offerId;

    /**
     * IntentService uses this name for its worker thread.
     */
    public LeadTrackerMkpService() {
        super(LeadTrackerMkpService.class.getSimpleName());
    }

    public static void fetchLeadUuid(final OfferApiDTO offer, final String leadUrl, final String catName, final Activity activity, final LeadCallback callback) {
        // Both fields are copied under one lock and compared outside it, so the callback never
        // runs while the lock is held.
        String cachedUuid;
        Integer cachedOfferId;
        synchronized (LeadTrackerMkpService.class) {
            cachedUuid = leadUuid;
            cachedOfferId = offerId;
        }
        // A hit needs both fields set and an id equal to offer.getId(). For example, cached 42
        // with offer 42 calls back at once without a request or tracking, while offer 43 goes to
        // the network path.
        if (cachedOfferId != null && cachedUuid != null && cachedOfferId.intValue() == offer.getId()) {
            callback.onLeadUuid(cachedUuid);
        } else {
            // Created on the calling thread and shared by the background half and the completion
            // half.
            final ActivityStateHelper session = new ActivityStateHelper(activity);

            new ActivityAsyncTask<Void, Void, LeadLogResponseDTO>(activity, true) {
                @Override
                protected LeadLogResponseDTO runInBackground(Void... params) {
                    LeadLogDTO dto = new LeadLogDTO();
                    dto.setLeadUrl(leadUrl);

                    // The affiliate id is added only when it is non-empty; a non-numeric value
                    // makes Integer.valueOf throw inside the background work.
                    String additionalParam = ActivityHelper.getAffiliateId(activity);

                    if (!StringUtils.isEmpty(additionalParam)) {
                        dto.setAffiliateId(Integer.valueOf(additionalParam));
                    }

                    return ApiServiceProvider.getInstance().logLead(dto, session, context);
                }

                @Override
                protected void onTaskFinished(LeadLogResponseDTO result) {
                    // The dialog is dismissed on success and on error, before the result is looked
                    // at.
                    ViewUtils.dismissDialog(progressDialog);

                    // On error the callback is never called; the user only sees the toast.
                    if (error == null) {
                        // Both trackers receive the same lead value and user id.
                        double leadValue = result.getLeadValue().doubleValue();
                        int userId = session.getUserId();

                        AnalyticsTracker.trackLead(
                                activity.getApplication(),
                                leadValue,
                                offer,
                                catName,
                                userId
                        );

                        LeadTracker.track(
                                activity,
                                leadValue,
                                offer,
                                catName,
                                userId,
                                true
                        );

                        // This UUID goes only to the callback and is not stored in the static
                        // cache.
                        callback.onLeadUuid(
                                result.getLeadUuid()
                        );
                    } else {
                        Context context = activity;
                        String message = context.getString(R.string.server_issue);

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception, whether network, cast or null, ends handling silently; a failure after
        // leadUuid is stored leaves offerId null, which readers treat as a miss.
        try {
            Context context = getApplicationContext();
            ActivityStateHelper session = new ActivityStateHelper(context);

            // The cache is cleared before the request, so a concurrent fetchLeadUuid misses
            // instead of pairing an old UUID with a new offer.
            synchronized (LeadTrackerMkpService.class) {
                leadUuid = null;
                offerId = null;
            }

            if (intent != null) {
                // The url extra and the offer extra are both required; without them nothing is
                // logged and the cache stays cleared.
                if (intent.hasExtra("zoomandroid.services.lead.url") && intent.hasExtra("zoomandroid.services.lead.offer")) {
                    LeadLogDTO dto = new LeadLogDTO();
                    dto.setLeadUrl(intent.getStringExtra("zoomandroid.services.lead.url"));

                    LeadLogResponseDTO result = ApiServiceProvider.getInstance().logLead(dto, session, context);
                    synchronized (LeadTrackerMkpService.class) {
                        leadUuid = result.getLeadUuid();
                    }

                    OfferApiDTO offer = (OfferApiDTO) intent.getSerializableExtra("zoomandroid.services.lead.offer");

                    synchronized (LeadTrackerMkpService.class) {
                        offerId = offer.getId();
                    }

                    // The category is optional and defaults to an empty string.
                    String catName = (intent.hasExtra("zoomandroid.services.lead.catname"))
                            ? intent.getStringExtra("zoomandroid.services.lead.catname")
                            : "";

                    double leadValue = result.getLeadValue().doubleValue();
                    int userId = session.getUserId();

                    AnalyticsTracker.trackLead(
                            getApplication(),
                            leadValue,
                            offer,
                            catName,
                            userId
                    );

                    // The application is passed here, while fetchLeadUuid passes the activity.
                    LeadTracker.track(
                            getApplication(),
                            leadValue,
                            offer,
                            catName,
                            userId,
                            true
                    );
                }
            }
        } catch (Exception ex) {
        }
    }
}
