/*
 * Handles broadcasts for opened or dismissed push notifications whose payload is JSON in the
 * data.string extra. Opening a price-alert push records the intercept check time. Opening any push
 * takes a target URI from _od or uri, tracks it and fills in UTM tags. It then starts a VIEW
 * intent for that URI, or the launcher activity, with the launcher's parent stack behind it and
 * the splash screen as fallback. Dismissals do nothing.
 */
package com.galsalin.zoomandroid.notificationcenter.data.gcm.receiver;

import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.push.PushNotificationType;
import com.galsalin.zoomandroid.splash.ui.activity.ZoomSplashActivity;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;
import app.format.AppUtils;

import util.FormatUtils;

import java.util.Date;

import analytics2.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmPushInteractionHandler extends BroadcastReceiver {

    private static final String LOG_TAG = "GcmPushInteractionHandler";

    /**
     * Returns null for a null action. Otherwise it tracks the action as a url_push event. If any
     * one of utm_source, utm_medium or og is blank, all four default params (source, medium, og,
     * campaign) are appended through AppUtils.appendParam.
     */
    public static String appendUtmParams(Context context, String clickAction){
        if(clickAction != null){
            AnalyticsHelper.instance.trackEvent(context, "url_push", clickAction);
            Uri uri = Uri.parse(clickAction);
            if (uri != null) {
                String utm_medium = uri.getQueryParameter("utm_medium");
                String utm_source = uri.getQueryParameter("utm_source");
                String og = uri.getQueryParameter("og");

                if (FormatUtils.isBlank(utm_source) || FormatUtils.isBlank(utm_medium) || FormatUtils.isBlank(og)) {
                    clickAction = AppUtils.appendParam(clickAction, "utm_source", "desconhecido");

                    clickAction = AppUtils.appendParam(clickAction, "utm_medium", "push");

                    clickAction = AppUtils.appendParam(clickAction, "og", "19463");

                    clickAction = AppUtils.appendParam(clickAction, "utm_campaign", "desconhecido");
                }
            }
            return clickAction;
        }
        return null;
    }

    /**
     * Resolves the class of the activity the launcher would open for this package. Returns null
     * when no launch intent exists or the class name cannot be loaded.
     */
    protected Class getLauncherActivityClass(Context context) {
        Class activityClass = null;
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return null;
        }
        String className = launchIntent.getComponent().getClassName();
        try {
            activityClass = Class.forName(className);
        } catch(ClassNotFoundException ex) { }
        return activityClass;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent, action or payload ends handling silently, as does invalid JSON.
        // Actions other than OPEN and DELETE are ignored.
        if(intent == null) return;

        String action = intent.getAction();
        if(action == null) return;

        String dataStr = intent.getStringExtra("data.string");
        if(dataStr == null) return;

        try {
            JSONObject json = new JSONObject(dataStr);
            switch (action) {
                case "com.galsalin.push.intent.OPEN":
                    handleOpenPush(context, json);
                    break;
                case "com.galsalin.push.intent.DELETE":
                    handleDeletePush(context, json);
                    break;
            }
        } catch (JSONException e) { }
    }

    protected void handleOpenPush(Context context, JSONObject json) {
        try {
            // A missing t defaults to NONE's code, so only a t equal to PRICE_ALERT's code stores
            // the current time. Exceptions here are swallowed, so the push still opens.
            Log.i(LOG_TAG, "Open push notification. type: " + json.optInt("t"));

            // Intercept time stamp
            if(json.optInt("t", PushNotificationType.NONE.getCode()) == PushNotificationType.PRICE_ALERT.getCode()){
                AuthPreferences authPreferences = new AuthPreferences(context);
                authPreferences.setInterceptCheckTime(new Date().getTime());
            }
        } catch (Exception e) { }

        // _od is used whenever that key exists, even if uri is also present.
        String clickAction = null;
        try{
            if(json.has("_od")) {
                clickAction = json.optString("_od", null);
            } else {
                clickAction = json.optString("uri", null);
            }
        }catch (Exception e){}

        Intent intent;
        // Looked up before the branch because both paths need it: as the explicit target when
        // there is no URI, and as the parent-stack source.
        Class<?> activityClass = getLauncherActivityClass(context);

        clickAction = appendUtmParams(context, clickAction);

        // With a URI, the session is tracked and an ACTION_VIEW intent is built for it. Without
        // one, the launcher activity is opened directly. Both intents carry the full payload as
        // the data extra.
        if(clickAction!=null){
            Uri uri = Uri.parse(clickAction);

            AppSessionUtil.trackSession(context, uri, null);

            intent = new Intent(Intent.ACTION_VIEW, uri);
        }else{
            intent = new Intent(context, activityClass);
        }

        intent.putExtra("data", json.toString());

        ActivityStarter.startWithBackStack(context, activityClass, intent);
    }

    protected void handleDeletePush(Context context, JSONObject json) {
        // no-op
    }

    abstract static class ActivityStarter {
        /**
         * Builds a task from the parent stack of activityClass followed by the given intent. Any
         * exception while building or starting falls back to the splash activity in a new task
         * with CLEAR_TOP.
         */
        public static void startWithBackStack(Context context, Class activityClass, Intent intent) {
            try{
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                taskStackBuilder.addParentStack(activityClass);
                taskStackBuilder.addNextIntent(intent);
                taskStackBuilder.startActivities();
            }catch (Exception e){
                Intent intentToSplash = new Intent(context, ZoomSplashActivity.class);
                intentToSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentToSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(intentToSplash);
            }
        }
    }
}
