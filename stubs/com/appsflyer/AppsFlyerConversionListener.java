// Stand-in for the AppsFlyer SDK's (com.appsflyer:af-android-sdk) conversion listener; the served
// AARs refer to internal classes they don't contain, so the SDK is not used from Maven.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
