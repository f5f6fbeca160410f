/*
 * Refreshes the logged-in user's name and marketplace-order flag from the user API at most once
 * every ten minutes. A timestamp in default shared preferences gates each run: getLastUpdateTime
 * reads it, onHandleWork compares it with the current time, and saveLastUpdateTime records a run
 * after the API call. Work is queued through enqueue and runs on JobIntentService's background
 * thread, which allows the synchronous network call.
 */
package com.galsalin.zoomandroid.base.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.JobIntentService;

import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO;
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI;
import com.galsalin.zoomnetwork.util.AuthPreferences;

import util.FormatUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * BasicUserInfoService fetches the user info and stores the updated name of the user
 * and information about marketplace orders
 */

public class BasicUserInfoService extends JobIntentService {

    /**
     * Ten minutes, 600000 ms; a run needs strictly more than this to have passed since the saved
     * time.
     */
    private static final long updateIntervalMillis = TimeUnit.MINUTES.toMillis(10);
    private static final String TAG = BasicUserInfoService.class.getSimpleName();

    /**
     * Returns 0 when the key is missing, so the first run always exceeds the interval.
     */
    private long getLastUpdateTime(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref.contains("zoom.app.basic.user.info.last.update")) {
            return pref.getLong("zoom.app.basic.user.info.last.update", 0L);
        }
        return 0L;
    }

    private void saveLastUpdateTime(long time, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("zoom.app.basic.user.info.last.update", time)
                .apply();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Any exception, including a failed network call, skips saveLastUpdateTime, so the next
        // queued run tries again.
        try {

            Context appContext = getApplicationContext();
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // Example: saved 1000000 and now 1500000 give 500000, which is not above 600000, so
            // nothing is fetched.
            if ((nowTime - getLastUpdateTime(appContext)) > updateIntervalMillis) {
                AuthPreferences authPreferences = new AuthPreferences(appContext);

                // Needs both a device uuid and a login; otherwise the time is not saved and the
                // next run checks again.
                if (!FormatUtils.isBlank(authPreferences.getDecryptedDeviceUuid())
                        && authPreferences.isLoggedIn()
                ) {
                    Call<UserDTO> userInfoCall = UserAPI.INSTANCE.getService().getUser();
                    Response<UserDTO> userInfoResponse = userInfoCall.execute();
                    UserDTO userInfo = userInfoResponse.body();
                    // A null body, as from an error response, still lets the time be saved below,
                    // which delays the next try by ten minutes.
                    if (userInfo != null) {
                        authPreferences.setHasMkpOrders(userInfo.getMarketplace());
                        String firstName = FormatUtils.isBlank(userInfo.getName()) ? "" : userInfo.getName();
                        String lastName = !FormatUtils.isBlank(userInfo.getLastName()) ? userInfo.getLastName() : "";
                        // Blank parts become empty, so "Ana" with a blank last name is stored as
                        // "Ana ", and two blank parts give a single space.
                        authPreferences.setName(firstName.concat(" ").concat(lastName));
                    }
                    saveLastUpdateTime(nowTime, appContext);
                }
            }
        } catch (Exception ex) {
        }
        stopSelf();
    }

    /**
     * Job id 1003 identifies this service's work; JobIntentService expects the same id each time
     * this class is enqueued.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, BasicUserInfoService.class, 1003, intent);
    }
}
