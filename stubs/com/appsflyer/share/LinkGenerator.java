// Stand-in for the AppsFlyer SDK's (com.appsflyer:af-android-sdk) LinkGenerator: builds the long
// OneLink invite URL from the template id set on AppsFlyerLib and the parameters given, and
// answers it at once (the SDK's link-shortening server can't be had).
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String mediaSource) {
        parameters.put("pid", mediaSource);
    }

    public LinkGenerator setChannel(String channel) {
        if (channel != null) parameters.put("af_channel", channel);
        return this;
    }

    public LinkGenerator setCampaign(String campaign) {
        if (campaign != null) parameters.put("c", campaign);
        return this;
    }

    public LinkGenerator setReferrerCustomerId(String customerId) {
        if (customerId != null) parameters.put("af_referrer_customer_id", customerId);
        return this;
    }

    public LinkGenerator setReferrerName(String name) {
        if (name != null) parameters.put("af_referrer_name", name);
        return this;
    }

    public LinkGenerator addParameters(Map<String, String> params) {
        if (params != null) parameters.putAll(params);
        return this;
    }

    /** Without a OneLink template id there is no link: the listener gets an error. */
    public void generateLink(Context context, ResponseListener listener) {
        String oneLinkId = AppsFlyerLib.getInstance().getAppInviteOneLink();
        if (oneLinkId == null || oneLinkId.isEmpty()) {
            listener.onResponseError("no OneLink template id");
            return;
        }
        Uri.Builder builder = Uri.parse("https://app.onelink.me/" + oneLinkId).buildUpon();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        listener.onResponse(builder.build().toString());
    }
}
