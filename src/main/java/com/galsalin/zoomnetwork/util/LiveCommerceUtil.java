/*
 * Builds a VIEW intent for a live-commerce URL taken from remote config under
 * LIVE_COMMERCE_BASE_URL and hands it to a callback. When the key has no value yet, fetchIntent
 * asks RemoteConfig to fetch configuration, but only if the context is an Activity. Once that
 * fetch completes, fetchAndDeliver rereads the key. buildIntent then stamps the app session's
 * origin and affiliate onto the URL as query parameters.
 */
package com.galsalin.zoomnetwork.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import app.format.AppUtils;
import app.format.FormatUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveCommerceUtil {
   @NotNull
   public static final LiveCommerceUtil INSTANCE = new LiveCommerceUtil();

   public final void fetchIntent(@NotNull Context context, @Nullable LiveCommerceUtil.LiveCommerceCallback callback) {
      RemoteConfig instance = RemoteConfig.getInstance();
      String remoteConfigKey = "LIVE_COMMERCE_BASE_URL";
      String baseUrl = instance.getString(remoteConfigKey);
      // With no cached value and a non-Activity context, nothing is fetched and the callback is
      // never called. With an Activity but a null callback, the fetch still runs and its result is
      // discarded.
      if (baseUrl == null) {
         Activity act = context instanceof Activity ? (Activity)context : null;
         if (act != null) {
            RemoteConfig.getInstance().fetchConfiguration(Integer.valueOf(0), () -> {
                                                                             fetchAndDeliver(callback, context);
            });
         }
      } else if (callback != null) {
         // The intent is null when the stored URL is blank, so callbacks must handle a null
         // intent.
         Intent intentObject = this.buildIntent(context, baseUrl);
         callback.onIntentReady(intentObject);
      }

   }

   private static final void fetchAndDeliver(LiveCommerceUtil.LiveCommerceCallback callback, Context context) {
      String remoteConfigKey = "LIVE_COMMERCE_BASE_URL";
      String baseUrl = RemoteConfig.getInstance().getString(remoteConfigKey);
      if (callback != null) {
         Intent intentObject = INSTANCE.buildIntent(context, baseUrl);
         callback.onIntentReady(intentObject);
      }

   }

   @Nullable
   public final Intent buildIntent(@NotNull Context context, @NotNull String baseUrl) {
      Intent res = null;
      FormatUtils framework = FormatUtils.instance;
      if (!framework.isBlank(baseUrl)) {
         AppSessionUtil appSession = AppSessionUtil.INSTANCE;
         String origin = appSession.getOrigin(context);
         if (!framework.isBlank(origin)) {
            // Removing the parameter before appending keeps a single og value, replacing any
            // already in the URL. A blank origin leaves the URL untouched; the app parameter below
            // follows the same rule.
            baseUrl = AppUtils.appendParam(AppUtils.removeParam(baseUrl, "og"), "og", origin);
         }

         String affiliateId = appSession.getAffiliate(context);
         if (!framework.isBlank(affiliateId)) {
            baseUrl = AppUtils.appendParam(AppUtils.removeParam(baseUrl, "app"), "app", String.valueOf(affiliateId));
         }
         res = new Intent("android.intent.action.VIEW", Uri.parse(baseUrl));
      }

      return res;
   }

   private LiveCommerceUtil() {
   }

   public interface LiveCommerceCallback {
      void onIntentReady(@Nullable Intent intent);
   }
}
