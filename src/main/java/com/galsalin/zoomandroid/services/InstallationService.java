/*
 * Obtains a GCM registration token and an advertising id, then saves the device installation
 * through the API provider with retries. onHandleIntent reads the user id, install referrer,
 * device id and registration source from the extras, then calls fetchGcmToken, which retries
 * getToken with backoff. It carries on even when no token comes back. Only a positive user id
 * leads to saveInstallation, and a positive returned id is stored in ActivityStateHelper with the
 * saved flag and save time. Shared preferences named "tooManyRegisters" limit how often a settings
 * notification follows TOO_MANY_REGISTRATIONS failures.
 */
package com.galsalin.zoomandroid.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.models.UserInstallationDTO;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.PushConfig;
import com.galsalin.zoomandroid.util.StringUtils;

import java.util.Calendar;

/**
 *
 * Gets an instance ID token and saves the installation.
 *
 */
public class InstallationService extends IntentService
{

    private static final String logTag = InstallationService.class.getSimpleName();

    public InstallationService()
    {
        super(InstallationService.class.getSimpleName());
    }

    /**
     * Makes up to four getToken attempts, sleeping 500, 1000, 2000 and 4000 ms after each empty
     * result (7.5 s in all) and returning the first non-empty token. Errors mentioning MAIN_THREAD
     * or MISSING_INSTANCEID_SERVICE are rethrown at once, and TOO_MANY_REGISTRATIONS is rethrown
     * after a 3 s wait and a possible notification. Other errors are retried, and the last one is
     * thrown when all attempts fail.
     */
    private String fetchGcmToken(InstanceID instanceID, String senderId) throws Exception {
        //GCM Token
        String token = null;
        Exception ex = null;
        int retryCount = 0;

        do
        {
            try
            {
                token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            }
            catch (Exception e)
            {
                ex = e;
                String exMsg = ex.getMessage() != null ? ex.getMessage() : "";

                if (exMsg.contains("MAIN_THREAD") || exMsg.contains("MISSING_INSTANCEID_SERVICE"))
                {
                    throw ex;
                }
                else if (exMsg.contains("TOO_MANY_REGISTRATIONS"))
                {
                    try
                    {
                        Thread.sleep(3000);
                    }
                    catch (Exception e2) { }

                    SharedPreferences register = getApplicationContext().getSharedPreferences("tooManyRegisters", Context.MODE_PRIVATE);
                    boolean alreadyNotified = register.getBoolean("tooManyRegisters", false);
                    // The count rises on each such failure; the first failure posts and sets the
                    // flag, and after that a post happens each time the count reaches 3, which
                    // resets it to 0. Example: failures 1, 3, 6 and 9 post, while 2, 4, 5, 7 and 8
                    // do not.
                    int count = register.getInt("tooManyRegistersCount", 0);
                    count++;
                    register.edit().putInt("tooManyRegistersCount", count).commit();

                    if (!alreadyNotified || count >= 3)
                    {
                        register.edit().putBoolean("tooManyRegisters", true).commit();

                        if(count >= 3)
                        {
                            register.edit().putInt("tooManyRegistersCount", 0).commit();
                        }
                        // notification
                        int smallIconResId = Build.VERSION.SDK_INT >= 21 ? R.drawable.lollipop_notification : R.drawable.icon;

                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);

                        // The current time, cast to int, gives a request code that varies between
                        // warnings.
                        int settingsRequestCode = (int) System.currentTimeMillis();
                        PendingIntent settingsPend = PendingIntent.getActivity(getApplicationContext(), settingsRequestCode, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder tooManyRequestNotifBuilder = new NotificationCompat.Builder(getApplicationContext());
                        tooManyRequestNotifBuilder
                                .setSmallIcon(smallIconResId)
                                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.green_zoom))
                                .setContentTitle(getString(R.string.push_too_many_requests_title))
                                .setContentText(getString(R.string.push_too_many_requests_content))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(getString(R.string.push_too_many_requests_content)))
                                .setContentIntent(settingsPend)
                                .setAutoCancel(true);

                        CollectionUtils.applyNotificationStyle(tooManyRequestNotifBuilder);

                        NotificationManager manager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE);
                        // A fixed id makes each new warning replace the previous one instead of
                        // stacking.
                        int id = 1;
                        manager.notify(id, tooManyRequestNotifBuilder.build());
                    }
                    throw ex;
                }
                // Reached for other errors, which fall through to the backoff and another attempt.
                token = null;
            }

            if(StringUtils.isEmpty(token))
            {
                int interval = 500;
                try
                {
                    Thread.sleep((int) (interval * Math.pow(2, retryCount)));
                }
                catch (Exception e) { }
            }
            else
            {
                return token;
            }

            retryCount++;
        }
        while (retryCount <= 3);

        if(ex != null)
        {
            throw ex;
        }

        // Reached only when no attempt threw but every one returned an empty token.
        throw new Exception("There was a problem executing instanceID.getToken in method InstallationService.getToken");
    }
    //
    // InstallationService:
    //
    // (+) Parses information from an incoming Intent;
    // (+) Uses "instanceID.getToken" to request a device token from the Google Cloud Messaging server;
    // (+) Gets other device-specific information (device name, advertising id); and
    // (+) Sends that information to the API, retrying if the request fails.
    //
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // A null intent has no extras to read, so the service stops without doing any work.
        if (intent == null)
        {
            stopSelf();
            return;
        }

        // A missing "userId" defaults to 0, which skips the save below.
        int userId = intent.getIntExtra("userId", 0);
        String appReceivingStoreReferral = intent.getStringExtra("installReferrer");
        String adManagerDeviceId = intent.getStringExtra("deviceId");
        String registrationSource = intent.getStringExtra("registrationSource");

        try
        {
            // Get the userId, deviceId, and token values, and use instanceID.getToken, if needed.
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = PushConfig.getSenderId();
            String token = null;

            //GCM token
            try
            {
                // A failed token fetch is only logged; the installation is still saved, with a
                // null token.
                token = fetchGcmToken(instanceID, senderId);
                Log.i(logTag, "GCM Registration Token received");
            }
            catch (Exception e)
            {
                Log.e(logTag, "unable to get gcm registration Token", e);
            }




            //AIFA
            String aifa = null;
            try
            {
                aifa = CollectionUtils.getAdvertisingId(getApplicationContext());
            }
            catch (Exception e)
            {
                Log.e(logTag, "could not get aifa", e);
            }



            if(userId > 0)// user must be present to report this information
            {
                try
                {
                    Log.d(logTag, "saving acme installation info start ");

                    String deviceName = CollectionUtils.getDeviceName();

                    ActivityStateHelper activityStateHelper = new ActivityStateHelper(getApplicationContext());
                    int currInstallationId = activityStateHelper.getInstallationId();
                    int iid = 0;
                    // Only this DTO's installation id is updated later; the save call takes the
                    // individual fields instead.
                    UserInstallationDTO iInfo = new UserInstallationDTO(currInstallationId, userId, appReceivingStoreReferral, deviceName, token, adManagerDeviceId, aifa, "gcm");
                    int retryCount = 0;
                    // Up to four attempts. retryCount is raised before the sleep, so the waits
                    // after failures are 1000, 2000, 4000 and 8000 ms, the last one coming after
                    // the final failed attempt. An attempt that throws leaves iid at its previous
                    // value.
                    do
                    {
                        try
                        {
                            iid = ApiServiceProvider.getInstance().saveInstallation(currInstallationId, activityStateHelper, appReceivingStoreReferral, deviceName, token, adManagerDeviceId, aifa, "gcm", getApplicationContext(), registrationSource);
                        }
                        catch (Exception e)
                        {
                            Log.e(logTag, "save installation attempt failed", e);
                        }

                        retryCount++;
                        if(iid <= 0)
                        {
                            // This sleep is outside the inner try, so an interruption ends the
                            // save attempts and is reported by the catch below.
                            Thread.sleep ((int) (500 * Math.pow(2, retryCount)));
                        }
                    }while (iid <= 0 && retryCount <= 3);

                    // Local state changes only when the API returned a positive id; otherwise the
                    // previous installation id stays.
                    if(iid > 0)
                    {
                        iInfo.setInstalationId(iid);
                        activityStateHelper.setInstallationId(iid);
                        activityStateHelper.setInstallationSaved(true);
                        activityStateHelper.setInstallationSaveTime(Calendar.getInstance().getTimeInMillis());
                    }
                }
                catch (Exception e)
                {
                    CrashReporter.logException(e);
                    Log.e(ActivityStateHelper.class.getSimpleName(), "error saving acme installation info", e);
                }
            }
            else
            {
                Log.e(logTag, "NO USER! installation service should not have been called");
            }
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
            Log.d(logTag, "Failed to complete token refresh", e);
        }

        Log.d(logTag, "Service Stopping!");
        // Runs once all work is done, whether or not the save succeeded.
        stopSelf();
    }
}
