// Stand-in for the AppsFlyer SDK's (com.appsflyer:af-android-sdk) unified deep-link listener; the
// served AARs refer to internal classes they don't contain, so the SDK is not used from Maven.
package com.appsflyer.deeplink;

public interface DeepLinkListener {

    void onDeepLinking(DeepLinkResult deepLinkResult);
}
