/*
 * Handles a broadcast whose extras carry a referrer query string and records it in a private
 * preferences file. A URL-encoded copy of the whole referrer is saved once. A deeplinkurl
 * parameter, when present, is saved together with a flag marking it for use. A null context or
 * missing extras is reported to ErrorReporter and ends the handling; any later exception is
 * printed and dropped.
 */
package com.galsalin.zoomandroid.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;

import util.FormatUtils;

import app.config2.ErrorReporter;

import java.net.URLEncoder;
import java.util.Set;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null) {
            ErrorReporter.INSTANCE.report(new NullPointerException("InstallReceiver had null context"));
            return;
        }

        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            ErrorReporter.INSTANCE.report(new NullPointerException("InstallReceiver extras was null"));
            return;
        }

        ErrorReporter.INSTANCE.logIntent(context, intent);
        SharedPreferences sp = context.getSharedPreferences("OriginalInstallReceiverReferrer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            final String referrer = extras.getString("referrer");
            if (referrer != null) {
                // URLEncoder escapes '=' and '&' and turns spaces into '+', so "a=1&b=2" is stored
                // as "a%3D1%26b%3D2".
                String referrerEncoded = URLEncoder.encode(referrer, "UTF-8");
                // Writes only while the stored copy counts as blank, so the first non-blank
                // referrer is kept and later broadcasts do not replace it.
                if (FormatUtils.isBlank(sp.getString("keyOriginalInstallReceiverReferrerDecoded", null)) && !FormatUtils.isBlank(referrerEncoded)) {
                    // we don't have the utf-8 encoded version of the referrer, so let's make one
                    editor.putString("keyOriginalInstallReceiverReferrerDecoded", referrerEncoded);
                    editor.apply();
                }

                String encStringPrefix = "http://www.dummy.com/referrer?";

                // The fixed prefix only lets Uri parse the referrer, delivered as a query string;
                // the host part is never read.
                Uri uri = Uri.parse(encStringPrefix + referrer);
                Set<String> names = uri.getQueryParameterNames();
                String deepLink = null;
                if (names != null) {
                    for (String name : names) {
                        if ("deeplinkurl".equals(name)) {
                            deepLink = uri.getQueryParameter(name);
                            break;
                        }
                    }
                }
                // Link and flag are written only when the parameter exists; otherwise any earlier
                // stored link and flag stay as they were.
                if (deepLink != null) {
                    editor.putString("keyOriginalInstallReceiverReferrerDeepLink", deepLink);
                    editor.putBoolean("keyOriginalInstallReceiverReferrerDeepLinkToUse", true);
                }
                editor.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
