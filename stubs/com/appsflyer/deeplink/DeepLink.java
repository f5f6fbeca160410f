// Stand-in for the AppsFlyer SDK's (com.appsflyer:af-android-sdk) DeepLink: the parameters of a
// resolved deep link, read by name; the served AARs are broken, so the SDK is not used from Maven.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {

    private final JSONObject params;

    public DeepLink(JSONObject params) {
        this.params = params;
    }

    /** The parameter as a String, or null when it is missing. */
    public String getStringValue(String key) {
        return params.isNull(key) ? null : params.optString(key, null);
    }

    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    public String getAfSub1() {
        return getStringValue("af_sub1");
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
