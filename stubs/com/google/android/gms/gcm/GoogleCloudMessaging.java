// Stand-in for play-services-gcm's GoogleCloudMessaging (not served on Maven Central): the
// Instance ID scope of GCM tokens.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
