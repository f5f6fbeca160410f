/*
 * Turns a clicked offer into a lead. It adds tracking query parameters to the offer's URL, picks
 * where to open it (a merchant deeplink, the marketplace checkout, an external browser, a Custom
 * Tab or the in-app webview) and reports the lead to analytics. The start methods all call
 * processLead, which drops rapid repeat clicks using the shared static lastClickTime, fills in
 * missing ids from the URL, stores the decorated URL on the offer through makeLeadUrl and
 * buildLeadUrl, then dispatches. The browser, Custom Tab, webview and deeplink paths call
 * sendLeadRequest, which may fetch remote data before trackLead sends the lead value to both
 * trackers.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.Toast;

import com.galsalin.zoomabtest.LeadAB;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomlead.activity.LeadActivityWebview;
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.Experiment;
import com.galsalin.zoomnetwork.api.offer.OfferAPI;
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferByIdentifierDTO;
import com.galsalin.zoomnetwork.api.rpl.RplAPI;
import com.galsalin.zoomnetwork.api.rpl.requestmodel.RplRequestDTO;
import com.galsalin.zoomnetwork.api.rpl.responsemodel.RPLResponseDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.networkmodels.ZoomAuthorizationToken;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.DeeplinkUtils;
import com.galsalin.zoomnetwork.util.Defs;
import com.galsalin.zoomnetwork.util.LeadChannel;
import com.galsalin.zoomnetwork.util.LeadSourceCaller;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.UserUtil;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils;
import com.galsalin.zoomtracker.analytics.model.TrackerLeadGADTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import app.config2.ErrorReporter;
import app.format.AppUtils;
import app.format.FormatUtils;
import app.lead.CustomTabsLeadLauncher;
import app.leads.LeadData;
import app.routing.IntentNavigator;
import app.tracking.AppsFlyerTracker;
import analytics2.AnalyticsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class LeadHelper {

    /**
     * Prefix for the messages sent to ErrorReporter when a lead cannot be made.
     */
    private static String logTag = "a";
    /**
     * Query-parameter names that buildLeadUrl always removes before appending again, so a value
     * already in the offer URL is replaced rather than duplicated.
     */
    public static String channelParam = "channel";
    static String midParam = "mid";
    static String typeParam = "type";
    static String delayedLeadUuidParam = "delayedLeadUUID";
    /**
     * Time of the last accepted lead click, from SystemClock.elapsedRealtime, kept across all
     * calls for processLead's repeat-click check.
     */
    private static long lastClickTime;

    /**
     * Calls removeParam before appendParam, so the URL ends up with the new channel value n and
     * not a second channel parameter.
     */
    private static String appendChannel(int n, String url) {
        return AppUtils.appendParam(AppUtils.removeParam(url, channelParam), channelParam,
                String.valueOf(n));
    }

    /**
     * Asks the package manager which app handles a plain http VIEW intent by default and checks
     * whether its package name contains "chrome". A missing resolve result or any exception gives
     * false. openLead uses this to decide whether the Custom Tabs path can be used.
     */
    private static boolean isChromeDefault(Activity activity) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
            ResolveInfo resolveActivity = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!(resolveActivity == null || resolveActivity.activityInfo == null || resolveActivity.activityInfo.packageName == null)) {
                return resolveActivity.activityInfo.packageName.toLowerCase(Locale.ROOT).contains("chrome");
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the channel, type, delayedLeadUUID and mid parameters from the lead source. Only
     * SEARCH, BEST_DEALS_PAGE, CAT_OFFER and CAT_PROD add the experiment offset to their base
     * channel. For example, experiment variant "2" and a sorting-test value of 1 give offset 3, so
     * a SEARCH lead gets LeadChannel.SEARCH's value plus 3.
     */
    public static String buildLeadUrl(Context ctx, LeadSourceCaller source, String url, OfferApiDTO offer,
                                      String leadUuid, Integer channel) {
        int variant = 0;
        if (source != null) {
            LeadAB enrichedOffersConfig = RemoteConfig.getInstance().getJsonObject("ENABLE_ENRICHED_OFFERS", LeadAB.class);
            Experiment experiment = Experiment.Companion.fetchExperiment("ZSEARCH_EXPERIMENT");
            // The variant stays 0 when the experiment is missing, has no variant, or its variant
            // is not a number.
            if (!(experiment == null || experiment.getVariant() == null)) {
                int value;
                try {
                    value = Integer.parseInt(experiment.getVariant());
                } catch (Exception e) {
                    value = variant;
                }
                variant = value;
            }
            int offset = variant + RemoteConfig.getInstance().getInt("REMOTE_PDP_OFFERS_SORTING_TEST");
            // PROD_PAGE and LANDING_PAGE get a channel only when the enriched-offers config is
            // enabled and covers the user's state; otherwise the URL's channel is left untouched.
            // Sources not listed in this chain get no channel here.
            if (source.name().equals(LeadSourceCaller.PROD_PAGE.name()) || source.name().equals(LeadSourceCaller.LANDING_PAGE.name())) {
                if (enrichedOffersConfig != null && enrichedOffersConfig.isEnabled() && enrichedOffersConfig.hasLocation(new AuthPreferences(ctx).getUserState())) {
                    url = appendChannel(enrichedOffersConfig.getLeadChannel(), url);
                }
            } else if (source.name().equals(LeadSourceCaller.SEARCH.name())) {
                url = appendChannel(LeadChannel.SEARCH.getValue() + offset, url);
            } else if (source.name().equals(LeadSourceCaller.SEARCH_SPONSORED.name())) {
                url = appendChannel(LeadChannel.SEARCH_SPONSORED.getValue(), url);
            } else if (source.name().equals(LeadSourceCaller.BEST_DEALS_PAGE.name())) {
                url = appendChannel(LeadChannel.BEST_DEALS.getValue() + offset, url);
            } else if (source.name().equals(LeadSourceCaller.HOME.name())) {
                url = appendChannel(LeadChannel.HOME.getValue(), url);
            } else if (source.name().equals(LeadSourceCaller.CAT_OFFER.name())) {
                url = appendChannel(LeadChannel.CATEGORY.getValue() + offset, url);
            } else if (source.name().equals(LeadSourceCaller.CAT_PROD.name())) {
                url = appendChannel(offset + LeadChannel.CATEGORY_PROD.getValue(), url);
            }
        }
        String str;
        // The COUPON source gets the coupon type label and the COUPON channel, and COUPON_CASHBACK
        // gets the cashback label and the same channel. Every other source, including null, gets
        // the comparator label.
        if (source == null || FormatUtils.instance.isBlank(source.name()) || !source.name().equals(LeadSourceCaller.COUPON.name())) {
            if (source != null && !FormatUtils.instance.isBlank(source.name()) && source.name().equals(LeadSourceCaller.COUPON_CASHBACK.name())) {
                str = typeParam;
                url = AppUtils.appendParam(AppUtils.removeParam(url, str), str, CouponType.COUPON_CASHBACK.getLabel());
                url = appendChannel(LeadChannel.COUPON.getValue(), url);
            } else {
                url = AppUtils.appendParam(AppUtils.removeParam(url, typeParam), typeParam, CouponType.COMPARATOR.getLabel());
            }
        } else {
            str = typeParam;
            url = AppUtils.appendParam(AppUtils.removeParam(url, str), str, CouponType.COUPON.getLabel());
            url = appendChannel(LeadChannel.COUPON.getValue(), url);
        }
        // The client-generated lead UUID is added only when one was made, so a null or empty value
        // leaves the URL unchanged.
        if (!(leadUuid == null || leadUuid.isEmpty())) {
            str = delayedLeadUuidParam;
            url = AppUtils.appendParam(AppUtils.removeParam(url, str), str, leadUuid);
        }
        // The merchant id is added only when it is positive.
        if (!(offer == null || offer.getMerchantId() <= 0)) {
            str = midParam;
            url = AppUtils.appendParam(AppUtils.removeParam(url, str), str, String.valueOf(offer.getMerchantId()));
        }
        // An explicit channel argument is applied last, so it overrides any channel chosen from
        // the source above.
        return channel != null ? appendChannel(channel, url) : url;
    }

    /**
     * Returns null for a null offer. Otherwise it starts from the offer's raw URL and appends the
     * force-version flag, the URL-encoded search term, the private token as zuth, the user id when
     * positive, the anonymous-user flag and the session parameters, then passes the result through
     * buildLeadUrl. On QA devices the final URL is shown as a toast.
     */
    public static String makeLeadUrl(OfferApiDTO offer, Context ctx, LeadSourceCaller source, String searchTerm,
                                     String leadUuid, Integer channel) {
        if (offer == null) {
            return null;
        }
        String url = offer.getUrl();
        if (Defs.INSTANCE.shouldForceVersion()) {
            url = AppUtils.appendParam(url, "force_version_zoom", "1");
        }
        if (!FormatUtils.instance.isBlank(searchTerm)) {
            try {
                // The old searchterm is removed first so that a repeated call does not stack
                // several search terms.
                url = AppUtils.removeParam(url, "searchterm");
                url = AppUtils.appendParam(url, "searchterm", URLEncoder.encode(searchTerm, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        ZoomAuthorizationToken privateToken = ZoomAuthorizationManager.INSTANCE.getPrivateToken();
        if (!(privateToken == null || FormatUtils.instance.isBlank(privateToken.getToken()))) {
            url = AppUtils.appendParam(url, "zuth", privateToken.getToken());
        }
        // Without a context, the user and session parameters are all skipped.
        if (ctx != null) {
            AuthPreferences authPrefs = new AuthPreferences(ctx);
            int userId = authPrefs.getUserId();
            if (userId > 0) {
                url = AppUtils.appendParam(url, "userId", String.valueOf(userId));
            }
            if (authPrefs.isAnonymousUser()) {
                url = AppUtils.appendParam(url, "isAnonUser", "true");
            }
            url = AppSessionUtil.appendSessionParams(ctx, url);
        }
        String buildLeadUrl = buildLeadUrl(ctx, source, url, offer, leadUuid, channel);
        if (AnalyticsHelper.instance.isQaDevice(ctx)) {
            Toast.makeText(ctx, buildLeadUrl, Toast.LENGTH_SHORT).show();
        }
        return buildLeadUrl;
    }

    public static void startLead(Activity activity, CustomTabsLeadLauncher tabsLauncher,
                                 OfferApiDTO offer, ProductApiBasicDTO product,
                                 LeadSourceCaller source, String searchTerm, Integer channel) {
        // A missing product gives an empty category name instead of null.
        String categoryName = product != null ? product.getCategoryName() : "";
        processLead(activity, tabsLauncher, offer, product, categoryName, source, searchTerm, channel);
    }

    public static void processLead(Activity activity, CustomTabsLeadLauncher tabsLauncher,
                                   OfferApiDTO offer, ProductApiBasicDTO product,
                                   String category, LeadSourceCaller source,
                                   String searchTerm, Integer channel) {
        try {
            // Drops a click that comes within CLICK_INTERVAL_SECONDS of the last accepted one. For
            // example, a setting of 2 gives 2000 ms, so a second tap 1500 ms later returns here.
            // lastClickTime moves only for accepted clicks. If the check throws, the click goes
            // ahead.
            if (SystemClock.elapsedRealtime() - lastClickTime < TimeUnit.SECONDS.toMillis(RemoteConfig.getInstance().getInt("CLICK_INTERVAL_SECONDS"))) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
        }
        if (category == null) {
            category = "";
        }
        if (offer == null) {
            ErrorReporter.instance.logException(new NullPointerException(logTag + " could not make lead categoryName= " + category + " offer is null"));
        } else {
            // Missing ids are read from the URL's oid and mid query parameters, so a URL carrying
            // oid=123 sets id 123. A missing or non-numeric parameter leaves the id unchanged.
            if (offer.getId() <= 0) {
                try {
                    offer.setId(Integer.parseInt(Uri.parse(offer.getUrl()).getQueryParameter("oid")));
                } catch (Exception e2) {
                }
            }
            if (offer.getMerchantId() <= 0) {
                try {
                    offer.setMerchantId(Integer.parseInt(Uri.parse(offer.getUrl()).getQueryParameter("mid")));
                } catch (Exception e3) {
                }
            }
            try {
                // A null source throws here. The exception goes to ErrorReporter and the lead
                // still continues.
                StringBuilder append = new StringBuilder().append("DOING LEAD FROM SOURCE :").append(source.name()).append("\n\n catName: ").append(category).append("\n\n Offer: ").append(offer.toString()).append("\n\n product: ");
                append.append(product != null ? product.toString() : "");
            } catch (Exception e4) {
                ErrorReporter.instance.logException(e4);
            }
            if (activity == null) {
                ErrorReporter.instance.logException(new NullPointerException(logTag + " could not make lead categoryName= " + category + "offer_id= " + offer.getId()));
            } else {
                // The UUID exists only when ENABLE_CLIENT_LEAD_UUID is on. makeLeadUrl adds it to
                // the URL as delayedLeadUUID.
                String uuid = RemoteConfig.getInstance().getBoolean("ENABLE_CLIENT_LEAD_UUID") ? UUID.randomUUID().toString() : null;
                // The decorated URL is stored on the offer before dispatch because openLead,
                // openInBrowser, the webview extras and sendLeadRequest's channel lookup all read
                // it from there.
                offer.setUrlWithArtificialAppParams(makeLeadUrl(offer, activity, source, searchTerm, uuid, channel));
                // The marketplace checkout is used only when the offer's mkp flag is true and
                // ENABLE_MARKETPLACE is on. Otherwise a non-empty merchant deeplink wins over
                // openLead.
                if (offer.getMkp() == null || !offer.getMkp() || !RemoteConfig.getInstance().getBoolean("ENABLE_MARKETPLACE")) {
                    if (offer.getDeeplinkToMerchantApp() == null || offer.getDeeplinkToMerchantApp().isEmpty()) {
                        openLead(activity, tabsLauncher, offer, category, uuid);
                        return;
                    }
                    // The lead is reported before the merchant app is opened.
                    sendLeadRequest(activity, offer, category, uuid);
                    DeeplinkUtils.INSTANCE.openDeeplink(activity, offer.getDeeplinkToMerchantApp(), null, null, null);
                    return;
                }
                // openMarketplace rebuilds its URL from the offer's raw URL with buildLeadUrl, so
                // the token, user and session parameters added by makeLeadUrl are not in the
                // checkout URL.
                openMarketplace(activity, source, offer, product, uuid, channel);
            }
        }
    }

    public static void startLeadSimple(Activity activity, CustomTabsLeadLauncher tabsLauncher,
                                       OfferApiDTO offer, String category, LeadSourceCaller source) {
        // Has no product, search term or channel override.
        processLead(activity, tabsLauncher, offer, null, category, source, null, null);
    }

    public static void startLeadWithCategory(Activity activity, CustomTabsLeadLauncher tabsLauncher,
                                             OfferApiDTO offer, String category, LeadSourceCaller source,
                                             String searchTerm, Integer channel) {
        processLead(activity, tabsLauncher, offer, null, category, source, searchTerm, channel);
    }

    public static String getLeadUrl(OfferApiDTO offer, Context ctx, LeadSourceCaller source,
                                    String leadUuid, Integer channel) {
        // Builds the same URL as a lead without a search term but does not store it on the offer.
        return makeLeadUrl(offer, ctx, source, null, leadUuid, channel);
    }

    /**
     * Returns the MD5 of the string's UTF-8 bytes as lowercase hex, two characters per byte, or
     * null if hashing fails (a null input included).
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("md5").digest(str.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "b & 255" turns the signed byte into 0..255. A byte such as 0x0a gives "a", so
                // the check below pads it to "0a".
                String toHexString = Integer.toHexString(b & 255);
                if (toHexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(toHexString);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendLeadRequest(final Activity activity, final OfferApiDTO offer,
                                       final String category, final String searchTerm) {
        // Nothing is reported when the offer id is 0 and the merchant id is not positive.
        if (offer.getId() != 0 || offer.getMerchantId() > 0) {
            // With ENABLE_V2_RPL_API on, the value comes from the RPL service. Otherwise a missing
            // debug code or a decoded value of 0 or less triggers a fetch of the offer, and a
            // usable local value is tracked at once.
            if (RemoteConfig.getInstance().getBoolean("ENABLE_V2_RPL_API")) {
                RplRequestDTO rplRequestDTO = new RplRequestDTO();
                rplRequestDTO.setOfferId(String.valueOf(offer.getId()));
                if (offer.getMerchantId() > 0) {
                    rplRequestDTO.setMerchantId(String.valueOf(offer.getMerchantId()));
                }
                if (offer.getCategoryId() > 0) {
                    rplRequestDTO.setCategoryId(String.valueOf(offer.getCategoryId()));
                }
                if (!(offer.getUrlWithArtificialAppParams() == null || offer.getUrlWithArtificialAppParams().isEmpty())) {
                    // The channel is read back from the decorated URL, so the channel that
                    // buildLeadUrl chose is the one reported.
                    rplRequestDTO.setChannelId(Uri.parse(offer.getUrlWithArtificialAppParams()).getQueryParameter(channelParam));
                }
                // Asynchronous. A failure or a response without rpl still tracks the lead, passing
                // nulls so trackLead falls back to getLeadValue.
                RplAPI.INSTANCE.fetchProducts(rplRequestDTO, (ResponseCallback) new ResponseCallback<RPLResponseDTO>() {
                    public void onLoading() {
                    }

                    public void onFailure(HttpException httpException) {
                        leadWithoutRpl();
                    }

                    public void onSuccess(RPLResponseDTO rplResponse) {
                        if (rplResponse.getRpl() != null) {
                            // The RPL value and cashback value are passed on as trackLead's value
                            // override and last argument.
                            trackLead(activity, offer, category, searchTerm, rplResponse.getRpl().getValue(), rplResponse.getRpl().getValueCashback());
                        } else {
                            leadWithoutRpl();
                        }
                    }

                    private void leadWithoutRpl() {
                        trackLead(activity, offer, category, searchTerm, null, null);
                    }
                });
                return;
            }
            double leadValue = getLeadValue(offer);
            if (FormatUtils.instance.isBlank(offer.getDebugInfoCode()) || leadValue <= 0.0d) {
                OfferByIdentifierDTO offerByIdentifierDTO = new OfferByIdentifierDTO();
                offerByIdentifierDTO.setOfferId(offer.getId());
                // The lead is tracked only if the fetch returns non-blank debug info. The debug
                // code and URL are replaced together because getLeadValue decodes the code with a
                // key derived from the URL.
                OfferAPI.INSTANCE.getOfferByID(offerByIdentifierDTO, new OfferAPI.Callback() {
                    @Override
                    public void onOfferReceived(String debugInfo, String url) {
                        if (!FormatUtils.instance.isBlank(debugInfo)) {
                            offer.setDebugInfoCode(debugInfo);
                            offer.setUrl(url);
                            trackLead(activity, offer, category, searchTerm, null, null);
                        }
                    }
                });
                return;
            }
            trackLead(activity, offer, category, searchTerm, null, null);
        }
    }

    /**
     * Looks up the lowercased store name and the merchant id in the PARTNER_APPS map (key to
     * package name) and returns true if either mapped app is installed. A missing map gives false.
     * merchantKey comes from an int, so it is never blank and the lookup runs whenever activity is
     * non-null; merchant 42 is looked up as key "42".
     */
    public static boolean isPartnerAppInstalled(Activity activity, String storeName, int merchantId) {
        String merchantKey = String.valueOf(merchantId);
        if (activity != null) {
            ZoomNetStringUtils zoomNetStringUtils = ZoomNetStringUtils.INSTANCE;
            if (!(zoomNetStringUtils.isBlank(storeName) && zoomNetStringUtils.isBlank(merchantKey))) {
                Map<String, String> map = (Map) RemoteConfig.getInstance().getJsonObject("PARTNER_APPS", HashMap.class);
                if (map == null) {
                    return false;
                }
                Boolean storeAppInstalled = Boolean.FALSE;
                if (storeName != null && map.containsKey(storeName.toLowerCase())) {
                    storeAppInstalled = Boolean.valueOf(AppUtils.isAppInstalled(map.get(storeName.toLowerCase()), activity.getPackageManager()));
                }
                Boolean merchantAppInstalled = Boolean.FALSE;
                if (merchantKey != null && map.containsKey(merchantKey)) {
                    merchantAppInstalled = Boolean.valueOf(AppUtils.isAppInstalled(map.get(merchantKey), activity.getPackageManager()));
                }
                return storeAppInstalled || merchantAppInstalled;
            }
        }
        return false;
    }

    /**
     * Looks up the lowercased store name in BLACKLISTED_PARTNER_APPS and reports whether that
     * package is installed. A null activity, a blank name or a missing map gives false.
     */
    private static boolean isBlacklistedApp(Activity activity, String str) {
        if (activity == null || ZoomNetStringUtils.INSTANCE.isBlank(str)) {
            return false;
        }
        Map map = (Map) RemoteConfig.getInstance().getJsonObject("BLACKLISTED_PARTNER_APPS", HashMap.class);
        if (map == null) {
            return false;
        }
        return AppUtils.isAppInstalled((String) map.get(str.toLowerCase()), activity.getPackageManager());
    }

    // Decodes the lead value hidden in the offer's debug info code; values above 100 are rejected.
    public static double getLeadValue(OfferApiDTO offerApiDTO) {
        // Stays 0 unless the decoded value is at most 100; exactly 100 is accepted. Values of 0 or
        // less pass through unchanged.
        double result = 0.0;
        if (offerApiDTO == null) {
            return 0.0;
        }
        double leadValue;
        try {
            if (offerApiDTO.getDebugInfoCode() != null) {
                // Base64-decodes the debug code, XORs it with the hex MD5 of a fixed prefix plus
                // the offer URL, drops the first six characters and parses the rest as a decimal.
                // Fewer than six characters give 0, and any exception also gives 0.
                String str = new String(Base64.decode(offerApiDTO.getDebugInfoCode(), 0));
                String md5 = md5("balblfdablafdlbald" + offerApiDTO.getUrl());
                String str2 = new String(xorBytes(str.getBytes("UTF-8"), md5.getBytes("UTF-8")));
                leadValue = str2.length() >= 6 ? FormatUtils.instance.parseDecimal(str2.substring(6)) : 0.0d;
            } else {
                leadValue = 0.0d;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (offerApiDTO.getUrl() != null) {
                new StringBuilder().append("could not get lead value for ").append(offerApiDTO.getUrl());
            }
            leadValue = 0.0d;
        }
        // Values over 100 are logged with the offer details and replaced by 0.
        if (leadValue > 100.0d) {
            if (offerApiDTO.getUrl() != null) {
                ErrorReporter.instance.logMessage("Someone tried to lead with a uncommon value=" + leadValue + " on offerId=" + offerApiDTO.getId() + " with DebugInfoCode=" + offerApiDTO.getDebugInfoCode() + " and Url=" + offerApiDTO.getUrl());
                new StringBuilder().append("could not get lead value for ").append(offerApiDTO.getUrl());
            }
        } else {
            result = leadValue;
        }
        new StringBuilder().append("leadValue: ").append(result);
        return result;
    }

    /**
     * Records whether a partner app is installed, then picks a route. A URL containing ext=true
     * opens as a deeplink and sends no lead request. With a partner app installed,
     * FORCE_INTERNAL_LEAD_ON_INTERSESSION or a blacklisted app sends the user to the webview, and
     * FORCE_APP2APP_LEAD_ON_INTERSESSION sends them to the browser. Otherwise the Custom Tab is
     * used only with a launcher client and Chrome as the default browser.
     */
    private static void openLead(Activity activity, CustomTabsLeadLauncher tabsLauncher,
                                 OfferApiDTO offer, String category, String searchTerm) {
        boolean isPartnerAppInstalled = isPartnerAppInstalled(activity, offer.getStoreName(), offer.getMerchantId());
        AnalyticsHelper.instance.trackEventWithLabel(activity, "can_open_app2app", String.valueOf(isPartnerAppInstalled), offer.getStoreName());
        // Relies on processLead having stored the decorated URL first; a null value here would
        // throw.
        if (offer.getUrlWithArtificialAppParams().contains("ext=true")) {
            DeeplinkUtils.INSTANCE.openDeeplink(activity, offer.getUrlWithArtificialAppParams(), null, null, null);
            return;
        }
        if (isPartnerAppInstalled) {
            boolean isBlacklistedApp = isBlacklistedApp(activity, offer.getStoreName());
            if (RemoteConfig.getInstance().getBoolean("FORCE_INTERNAL_LEAD_ON_INTERSESSION") || isBlacklistedApp) {
                sendLeadRequest(activity, offer, category, searchTerm);
                Intent intent = new Intent(activity, LeadActivityWebview.class);
                intent.putExtra("lead_category_name", category);
                intent.putExtra("lead_offer", offer);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            } else if (RemoteConfig.getInstance().getBoolean("FORCE_APP2APP_LEAD_ON_INTERSESSION")) {
                openInBrowser(activity, offer, category, searchTerm);
                return;
            }
        }
        if (tabsLauncher == null || tabsLauncher.getClient() == null || !isChromeDefault(activity)) {
            // Without Custom Tabs, REMOTE_CONFIG_USE_BROWSER chooses between the external browser
            // and the webview.
            if (RemoteConfig.getInstance().getBoolean("REMOTE_CONFIG_USE_BROWSER")) {
                openInBrowser(activity, offer, category, searchTerm);
            } else {
                openLeadWebview(activity, offer, category, searchTerm);
            }
        } else if (RemoteConfig.getInstance().getBoolean("ENABLE_LEAD_MESSAGE_CREDIT_AVAILABLE") && UserUtil.INSTANCE.getBankInfo() != null
                && UserUtil.INSTANCE.getBankInfo().getApprovedCreditAmount() != null) {
            // When the credit message is enabled and the user has an approved credit amount, the
            // webview is used even though Custom Tabs are available.
            openLeadWebview(activity, offer, category, searchTerm);
        } else {
            // The lead is reported before the tab opens.
            sendLeadRequest(activity, offer, category, searchTerm);
            tabsLauncher.openLead(offer, category);
        }
    }

    private static void openInBrowser(Activity activity, OfferApiDTO offer, String category, String searchTerm) {
        PackageManager packageManager = activity.getPackageManager();
        String urlWithArtificialAppParams = offer.getUrlWithArtificialAppParams();
        if (urlWithArtificialAppParams != null && !urlWithArtificialAppParams.startsWith("http")) {
            urlWithArtificialAppParams = "https://" + urlWithArtificialAppParams;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlWithArtificialAppParams));
        // If no app can handle the intent, the in-app webview opens instead. The lead request is
        // sent on both paths.
        if (intent.resolveActivity(packageManager) != null) {
            AnalyticsHelper.instance.trackScreenView("Lead", activity);
            AnalyticsHelper.instance.trackScreenView("Lead-Browser", activity);
            sendLeadRequest(activity, offer, category, searchTerm);
            activity.startActivity(intent);
            return;
        }
        sendLeadRequest(activity, offer, category, searchTerm);
        Intent intent2 = new Intent(activity, LeadActivityWebview.class);
        intent2.putExtra("lead_category_name", category);
        intent2.putExtra("lead_offer", offer);
        activity.startActivity(intent2);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private static void openMarketplace(Activity activity, LeadSourceCaller source, OfferApiDTO offer,
                                        ProductApiBasicDTO product, String leadUuid, Integer channel) {
        // With a null offer, no lead URL or offer extra is added, but checkout still opens.
        Intent checkoutOfferIntent = IntentNavigator.INSTANCE.checkoutOfferIntent(activity);
        if (offer != null) {
            checkoutOfferIntent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url", buildLeadUrl(activity, source, offer.getUrl(), offer, leadUuid, channel));
            checkoutOfferIntent.putExtra("checkout.offer", offer);
        }
        if (product != null) {
            checkoutOfferIntent.putExtra("product", product);
        }
        if (source != null) {
            checkoutOfferIntent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", source.name());
        }
        activity.startActivity(checkoutOfferIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private static void openLeadWebview(Activity activity, OfferApiDTO offer, String category, String searchTerm) {
        // The lead is reported first, then the webview receives the category and offer as extras.
        sendLeadRequest(activity, offer, category, searchTerm);
        Intent intent = new Intent(activity, LeadActivityWebview.class);
        intent.putExtra("lead_category_name", category);
        intent.putExtra("lead_offer", offer);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Uses the override value when given, otherwise the value decoded by getLeadValue, and sends
     * that same value to both trackers. The offer's raw URL is reported, not the decorated one.
     */
    private static void trackLead(Activity activity, OfferApiDTO offer, String category, String searchTerm,
                                  Double leadValueOverride, Double rplPosition) {
        int userId = new AuthPreferences(activity).getUserId();
        double doubleValue = leadValueOverride != null ? leadValueOverride.doubleValue() : getLeadValue(offer);
        TrackerLeadGADTO trackerLeadGADTO = new TrackerLeadGADTO();
        trackerLeadGADTO.setName(offer.getName());
        trackerLeadGADTO.setStoreName(offer.getStoreName());
        trackerLeadGADTO.setUrl(offer.getUrl());
        trackerLeadGADTO.setDebugInfoCode(offer.getDebugInfoCode());
        trackerLeadGADTO.setOfferId(offer.getId());
        trackerLeadGADTO.setProdId(offer.getProductId());
        AnalyticsHelper.instance.trackLead(activity.getApplication(), doubleValue, trackerLeadGADTO, category, userId, searchTerm, false, rplPosition);
        LeadData leadData = new LeadData();
        leadData.setCategoryId(offer.getCategoryId());
        leadData.setOfferId(offer.getId());
        leadData.setName(offer.getName());
        leadData.setProductId(offer.getProductId());
        leadData.setStoreName(offer.getStoreName());
        AppsFlyerTracker.instance.trackLead(activity, doubleValue, leadData, category, userId, false, rplPosition);
    }

    // XORs the data with the key, repeating the key as needed.
    public static byte[] xorBytes(byte[] bArr, byte[] bArr2) {
        byte[] bArr3 = new byte[bArr.length];
        // An empty key is rejected before the loop. For 5 data bytes and a 2-byte key, the key
        // indices used are 0, 1, 0, 1, 0, and the output has the same length as the data.
        if (bArr2.length == 0) {
            throw new IllegalArgumentException("empty security key");
        }
        int i = 0;
        for (int i2 = 0; i2 < bArr.length; i2++) {
            bArr3[i2] = (byte) (bArr[i2] ^ bArr2[i]);
            i++;
            if (i >= bArr2.length) {
                i = 0;
            }
        }
        return bArr3;
    }
}
