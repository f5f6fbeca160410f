// Stand-in for the AppsFlyer SDK's (com.appsflyer:af-android-sdk) ShareInviteHelper: hands out
// the invite-link generator. The served AARs refer to internal classes they don't contain, so the
// SDK is not used.
package com.appsflyer.share;

import android.content.Context;

public class ShareInviteHelper {

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator("af_app_invites");
    }
}
