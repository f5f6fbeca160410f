/*
 * Receives GCM messages and turns them into system notifications. onMessageReceived parses the
 * JSON in the bundle's "data" string and derives a notification id from its title, alert and uri.
 * It drops messages for another user, messages from an unlisted sender in the test environment,
 * and ids shown within the last hour; the rest go to showPushNotification. That method chooses a
 * plain notification or an image one, where images come inline as Base64 or load asynchronously by
 * key. The shown paths build with buildNotification and apply ViewUtils.applyNotificationSettings
 * before notify. The static lastNotificationTimes map carries the one-hour throttle across
 * messages.
 */
package com.galsalin.zoomandroid.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.BitmapCallback;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.LinkType;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class GcmPushListenerService extends GcmListenerService
{
    static final String TAG = GcmPushListenerService.class.getSimpleName();
    /**
     * Maps notification id to the time in ms it was last shown; being static, it is shared by
     * every instance in the process and starts empty with the process. Entries are only added or
     * overwritten here.
     */
    public static final HashMap<Integer, Long> lastNotificationTimes = new HashMap<>();

    //
    // The service that's intended to receive GCM messages.
    //
    // Listens to all messages sent to that app's GCM “Sender ID” and shows a notification if a message
    // is received from Google Cloud Messaging (or GCM).
    //

    NotificationManager notificationManager;

    /**
     * Returns null when the payload is null or has neither "alert" nor "title". A missing title
     * falls back to the app name and a missing alert to a fixed text. Tapping or dismissing sends
     * the open or delete broadcast, limited to this package, with the original bundle as extras.
     */
    private Notification buildNotification(Context context, Bundle notificationBundle, JSONObject payload, Bitmap optionalPicture)
    {
        Notification notification = null;

        if (payload != null && (payload.has("alert") || payload.has("title")))
        {
            String title = payload.optString("title", context.getResources().getString(R.string.app_name));
            String alert = payload.optString("alert", "Notification received.");
            String ticker = String.format(Locale.getDefault(), "%s: %s", title, alert);

            // Set up the pending Intents in case the user interacts with the notification.
            Random random = new Random();
            // Request codes are part of a PendingIntent's identity, so random codes keep each
            // notification's intents distinct; with a shared code, FLAG_UPDATE_CURRENT would
            // overwrite the extras held by earlier notifications' intents.
            int openRequestCode = random.nextInt();
            int deleteRequestCode = random.nextInt();
            String contextPackageName = context.getPackageName();

            Intent openIntent = new Intent("com.galsalin.push.intent.OPEN");
            openIntent.putExtras(notificationBundle);
            openIntent.setPackage(contextPackageName);

            Intent deleteIntent = new Intent("com.galsalin.push.intent.DELETE");
            deleteIntent.putExtras(notificationBundle);
            deleteIntent.setPackage(contextPackageName);

            PendingIntent openPending = PendingIntent.getBroadcast(context, openRequestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent deletePending = PendingIntent.getBroadcast(context, deleteRequestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title).setContentText(alert).setTicker(ticker)
                    .setSmallIcon(getSmallIconResId()) // Lollipop Compatibility Issue
                    .setContentIntent(openPending)
                    .setDeleteIntent(deletePending)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

            // Alerts longer than 38 characters get expandable text; a picture set below replaces
            // this style, since the builder keeps only the last style set.
            if (alert != null && alert.length() > 38)
            {
                builder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(alert));
            }

            int linkType = payload.optInt("t", LinkType.NONE.getValue());
            if(linkType == LinkType.PRICE_ALERT.getValue())
            {
                CollectionUtils.applyNotificationStyle(builder);
            }
            if(linkType == LinkType.APPROXIMATE_PRICE_ALERT.getValue())
            {
                CollectionUtils.applyNotificationStyle(builder);
            }

            // DEFAULT_ALL from above is cleared when "sound" is absent or empty, so such
            // notifications get no default sound, vibration or lights.
            if(!payload.has("sound") || StringUtils.isEmpty(payload.optString("sound")))
            {
                builder.setDefaults(0);
            }

            if (optionalPicture != null)
            {
                NotificationCompat.BigPictureStyle style =
                        new NotificationCompat.BigPictureStyle();
                style.bigPicture(optionalPicture);
                style.setSummaryText(alert);
                builder.setStyle(style);
            }
            notification = builder.build();
        }

        return notification;
    }

    private void showNotificationWithImage(final Context context, final Bundle notificationBundle, final JSONObject payload, final int notificationId)
    {
        // An inline Base64 image in "istr" takes priority over the image key in "i"; with neither,
        // the notification is built at once without a picture.
        final String imageKey = payload.optString("i");
        final String imageStr = payload.optString("istr");
        final int notificationType = payload.optInt("t");

        if (StringUtils.isEmpty(imageKey) && StringUtils.isEmpty(imageStr))
        {
            Notification n = buildNotification(context, notificationBundle, payload, null);
            ViewUtils.applyNotificationSettings(n, context);
            notificationManager.notify(notificationId, n);
        }
        else if (!StringUtils.isEmpty(imageStr))
        {
            Bitmap notificationImage = decodeBase64Bitmap(imageStr);
            Notification n = buildNotification(context, notificationBundle, payload, notificationImage);
            ViewUtils.applyNotificationSettings(n, context);
            notificationManager.notify(notificationId, n);
        }
        else
        {
            // The key is loaded asynchronously and the notification is posted from the callback,
            // so it appears only after the load finishes or fails.
            new ImageLoadTask(imageKey, new BitmapCallback()
            {
                @Override
                public void onBitmapLoaded(Bitmap bitmap)
                {
                    if (bitmap == null) //something went wront when loading the bitmap - set alert to fallback
                    {
                        try
                        {
                            // On a failed load, a non-empty "alert_fallback" overwrites "alert" in
                            // the same payload object before building, and the notification is
                            // still shown without a picture.
                            String fallback = payload.optString("alert_fallback");
                            if (!StringUtils.isEmpty(fallback))
                            {
                                payload.put("alert", fallback);
                            }
                            CrashReporter.log(TAG + "Push notification was unable to load Image, url =" + imageKey);
                        }
                        catch (Exception e){}
                    }

                    Notification notification = buildNotification(context, notificationBundle, payload, bitmap); //pass null if @param bitmap is null
                    if (notification != null)
                    {
                        ViewUtils.applyNotificationSettings(notification, context);
                        notificationManager.notify(notificationId, notification);
                    }
                }
            }).execute();
        }
    }

    private int computeNotificationId(Bundle bundle)
    {
        String combined = "";
        try
        {
            JSONObject payload = new JSONObject(bundle.getString("data"));
            String title = payload.optString("title", "");
            String alert = payload.optString("alert", "");
            String uri = payload.optString("uri", "");
            if(uri.contains("pushId"))
            {
                try
                {
                    // A uri containing "pushId" but no '?' has no tokens[1]; the exception blanks
                    // the uri so only title and alert count.
                    String tokens[] = uri.split("\\?");
                    String baseUrl = tokens[0];
                    String variables = tokens[1];

                    String filteredUrl = baseUrl + "?";

                    tokens = variables.split("&");
                    for (String token : tokens)
                    {
                        if(token.contains("pushId"))
                        {
                            continue;
                        }

                        filteredUrl = filteredUrl.concat(token).concat("&");
                    }

                    // Drops the trailing '&' left by the loop; if every parameter was removed, the
                    // result ends with the bare '?'.
                    if(filteredUrl.endsWith("&"))
                    {
                        filteredUrl = filteredUrl.substring(0, filteredUrl.length() - 1);
                    }

                    uri = filteredUrl;
                }
                catch (Exception ex)
                {
                    uri = "";
                }
            }

            combined = title.concat(alert).concat(uri);
        }
        catch (Exception e)
        {
            // Every parse failure hashes the same empty string, so all unparseable messages share
            // one id.
            Log.e(TAG, "could not parse notification", e);
            combined = "";
        }
        return combined.hashCode();
    }

    private void showPushNotification(JSONObject payload, Bundle notificationBundle, int notificationId)
    {
        int type = payload.optInt("t");
        String uri = payload.optString("i");

        // Only types above the NONE value are shown; anything else is discarded without a
        // notification.
        if (type > LinkType.NONE.getValue())
        {
            // Price alerts take the image path even without "i", which lets them use an inline
            // "istr" picture.
            if (!StringUtils.isEmpty(uri) || type == LinkType.PRICE_ALERT.getValue()) // Picture based notifications.
            {
                showNotificationWithImage(getApplicationContext(), notificationBundle, payload, notificationId);
            }
            else
            {
                Notification n = buildNotification(getApplicationContext(), notificationBundle, payload, null);
                ViewUtils.applyNotificationSettings(n, getApplicationContext());
                notificationManager.notify(notificationId, n);
            }
        }
    }

    @Override
    public void onMessageReceived(String from, Bundle notificationBundle)
    {
        // Set before any show method runs, because those methods and the image callback post
        // through this field.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Log.e("PUSH BUNDLE", "######################");

        try
        {
            JSONObject payload = new JSONObject(notificationBundle.getString("data"));
            int notificationId = computeNotificationId(notificationBundle);

            // Null when this id has not been shown in this process.
            Long lastDisplayTime = lastNotificationTimes.get(notificationId);
            Long currentTime = Calendar.getInstance().getTimeInMillis();

            boolean canDisplayNotification = true;
            ActivityStateHelper activityStateHelper = new ActivityStateHelper(getApplicationContext());
            // A "zuid" that differs from the logged-in user's id suppresses the notification; a
            // non-integer value throws and the whole message is dropped by the catch below.
            if (payload.has("zuid"))
            {
                int loggedInUserId = activityStateHelper.getUserId();
                if (payload.getInt("zuid") != loggedInUserId)
                {
                    canDisplayNotification = false;
                }
            }

            // In the test environment, only messages from the two listed sender IDs are shown.
            if (activityStateHelper.isTestEnvironment() && !from.equals("<GCM_SENDER_ID_1>") && !from.equals("<GCM_SENDER_ID_2>"))
            {
                canDisplayNotification = false;
            }

            if (canDisplayNotification)
            {
                if (lastDisplayTime == null)
                {
                    //no previous registration of this Id, fire push
                    showPushNotification(payload, notificationBundle, notificationId);
                    lastNotificationTimes.put(notificationId, currentTime);
                }
                else if ((currentTime - lastDisplayTime) > (60 * 60 * 1000)) // Check that the time span's greater than 1 hour (in MS).
                {
                    showPushNotification(payload, notificationBundle, notificationId);
                    lastNotificationTimes.put(notificationId, currentTime);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "could not parse notification", e);
        }

        // The superclass call runs for every message, including ones that failed to parse.
        super.onMessageReceived(from, notificationBundle);
    }

    protected int getSmallIconResId()
    {
        // API 21 and above use a different drawable from older versions.
        return Build.VERSION.SDK_INT >= 21 ? R.drawable.lollipop_notification : R.drawable.icon;
    }

    /**
     * Flag 0 is Base64.DEFAULT; returns null when the string is not valid Base64 or the bytes are
     * not a decodable image, and callers then build without a picture.
     */
    public Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64, 0);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmap;
    }
}
