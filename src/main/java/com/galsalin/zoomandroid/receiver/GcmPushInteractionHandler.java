/*
 * Handles the user tapping or dismissing a push notification, which arrive as broadcasts whose
 * actions match the open and delete intents that GcmPushListenerService attaches to each
 * notification. onReceive routes by action. A tap reads the JSON in the "data" extra and resets
 * the intercept check time for price alerts. It then opens either the payload's "uri" or the app's
 * launcher activity, copying all extras onto the new intent. Dismissal does nothing.
 */
package com.galsalin.zoomandroid.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.util.LinkType;

import java.util.Date;

import org.json.JSONObject;

public class GcmPushInteractionHandler extends BroadcastReceiver
{
    private static final String logTag = GcmPushInteractionHandler.class.getSimpleName();

    /**
     * Resolves the launcher activity class from the package manager's launch intent for this
     * package; returns null when the package has no launch intent or the class name cannot be
     * loaded.
     */
    protected Class<? extends Activity> getLaunchActivity(Context context)
    {
        Class<? extends Activity> launchActivityClass = null;

        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent != null)
        {
            String launchActivityName = launchIntent.getComponent().getClassName();

            try
            {
                launchActivityClass = (Class<? extends Activity>) Class.forName(launchActivityName);
            }
            catch (ClassNotFoundException e){}
        }

        return launchActivityClass;
    }

    protected void handleOpen(Context context, Intent intent)
    {
        try
        {
            // opening a price alert resets the intercept check time
            JSONObject payload = new JSONObject(intent.getStringExtra("data"));
            Log.i(logTag, "Open push notification. type: " + payload.optInt("t"));
            // A missing "t" falls back to the NONE value, so only payloads explicitly typed as
            // price alerts reach the reset.
            int type = payload.optInt("t", LinkType.NONE.getValue());
            if(type == LinkType.PRICE_ALERT.getValue())
            {
                ActivityStateHelper helper = new ActivityStateHelper(context);
                helper.setInterceptCheckTime(new Date().getTime());
                Log.e(logTag, "intercept check time reset!");
            }
        }catch (Exception re)
        {
            Log.e(logTag, "error re-setting intercept check time", re);
        }


        String appUri = null;
        // The payload is parsed again in its own try, so a failure in the price-alert step above
        // does not stop the link from being read; a missing "uri" leaves appUri null and the
        // launcher activity is opened instead.
        try
        {
            JSONObject payload = new JSONObject(intent.getStringExtra("data"));
            appUri = payload.optString("uri", null);
        }
        catch (Exception e)
        {
            Log.e(logTag, "Unexpected JSONException when receiving push data: ", e);
        }

        Class<? extends Activity> launchActivityClass = getLaunchActivity(context);
        Intent launchIntent;
        if (appUri != null)
        {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        }
        else
        {
            launchIntent = new Intent(context, launchActivityClass);
        }

        if (intent != null)
        {
            // All extras of the broadcast, including the raw "data" string, are forwarded so the
            // opened screen can read the payload.
            launchIntent.putExtras(intent.getExtras());
        }

        if(Build.VERSION.SDK_INT >= 16)
        {
            TaskStackLauncher.startActivity(context, launchActivityClass, launchIntent);
        }
        else
        {
            // Before API 16 the activity is started directly from the receiver's context, which is
            // not an Activity, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TOP makes an existing
            // instance of the target come forward by finishing the activities above it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(launchIntent);
        }
    }

    protected void handleDelete(Context context, Intent intent)
    {
        // nothing to do when a notification is dismissed
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Actions other than the two below are ignored.
        switch (intent.getAction())
        {
            case "com.galsalin.push.intent.DELETE":
                handleDelete(context, intent);
                break;

            case "com.galsalin.push.intent.OPEN":
                handleOpen(context, intent);
                break;
        }
    }
}
