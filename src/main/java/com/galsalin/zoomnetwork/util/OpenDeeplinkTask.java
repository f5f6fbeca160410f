/*
 * Turns a resolved deep-link route into the activity launches that show it. openDeeplink picks the
 * URI that screens receive (the route's own URL wins over the incoming one), optionally queues a
 * home screen at the bottom of the back stack, maps the route's entity type to one screen intent
 * with deep-link extras, and then starts what was queued: several intents as a synthesized task
 * stack, a single one on its own. Routes without a type and the HOME type go to openHome instead,
 * and findActivity lets the stack path finish whichever Activity hosted the call.
 */
package com.galsalin.zoomnetwork.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.galsalin.zoomnetwork.R;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import app.format.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.config2.ErrorReporter;

import analytics2.AnalyticsHelper;

import app.routing.IntentNavigator;

public class OpenDeeplinkTask {

    private static final String TAG = "OpenDeeplinkTask";

    /**
     * Each switch branch adds at most one intent, so the list holds two entries only when
     * addHomeToStack is set and the branch added one. HOME, LIVE and ACCOUNT launch by themselves
     * and return early, skipping the shared launch code at the end. Trace: addHomeToStack true
     * with a PRODUCT route gives [home, product], which is launched as a stack; with VIDEO it
     * gives [home], which is started alone; false with VIDEO starts nothing.
     */
    public static void openDeeplink(Context context, Uri uri, RouteDTO route, Integer pushType, boolean addHomeToStack, AppSessionUtil.ReferralSource source) {
        Uri uriToUse = uri;
        // A non-null route URL replaces the passed uri for every later extra, so screens receive
        // the route's URL rather than the original uri.
        if (route.getUrl() != null) uriToUse = Uri.parse(route.getUrl());

        // Switching on a null enum throws NullPointerException, so a route with no entity type
        // opens home instead.
        if (route.getEntityType() == null) {
            openHome(context, uriToUse);
            return;
        }

        List<Intent> stackIntentList = new ArrayList<>();

        if (addHomeToStack) {
            // Home is queued first so it ends up below the target screen in the back stack.
            Intent intent = IntentNavigator.INSTANCE.homeIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stackIntentList.add(intent);
        }

        // A missing ID becomes "0". Only numeric IDs are parsed, so "123" gives 123, while a
        // non-numeric ID leaves idInt at 0 and the raw string still reaches the analytics labels
        // and the SEARCH, LOGIN, LEAD and offer extras.
        String entityId = route.getEntityID() != null ? route.getEntityID() : "0";
        int idInt = 0;
        if (FormatUtils.INSTANCE.isNumeric(entityId)) {
            idInt = Integer.parseInt(entityId);
        }

        switch (route.getEntityType()) {
            case PRODUCT: {
                // pushType is an Integer here, so it resolves to the Serializable putExtra
                // overload and a null value is stored without a check. The category branches
                // instead guard it before putInt.
                Intent intent = IntentNavigator.INSTANCE.productPageIntent(context, idInt);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DeepLinkUri", uriToUse);
                // questionId is forwarded as question_id only when the link carries that query
                // parameter.
                if ((uriToUse.getQueryParameter("questionId")) != null) {
                    intent.putExtra("question_id", uriToUse.getQueryParameter("questionId"));
                }
                intent.putExtra("push_type_for_dl", pushType);
                stackIntentList.add(intent);
                AnalyticsHelper.INSTANCE.trackEventWithLabel(context, "deeplink", "deeplink-product", "prodid-" + entityId);
                break;
            }
            case CATEGORY: {
                SearchFiltersHelper.INSTANCE.clearAll();
                Bundle extras = new Bundle();
                extras.putParcelable("DeepLinkUri", uriToUse);
                // Bundle.putInt takes a primitive int, so pushType is added only when non-null;
                // unboxing null would throw.
                if (pushType != null) extras.putInt("push_type_for_dl", pushType);
                // When the route has search parameters, they are passed on as query_filter for the
                // category screen.
                if (route.getSearchParameters() != null) {
                    extras.putSerializable("query_filter", (Serializable) route.getSearchParameters());
                }
                Intent intent = IntentNavigator.INSTANCE.categoryIntent(context, idInt, "", extras);
                AnalyticsHelper.INSTANCE.trackEventWithLabel(context, "deeplink", "deeplink-category", "catid-" + entityId);
                stackIntentList.add(intent);
                break;
            }
            // CAT_OFFER and CAT_PROD build the same category intent as CATEGORY but never forward
            // search parameters; only the analytics action differs.
            case CAT_OFFER: {
                SearchFiltersHelper.INSTANCE.clearAll();
                Bundle extras = new Bundle();
                extras.putParcelable("DeepLinkUri", uriToUse);
                if (pushType != null) extras.putInt("push_type_for_dl", pushType);
                Intent intent = IntentNavigator.INSTANCE.categoryIntent(context, idInt, "", extras);
                AnalyticsHelper.INSTANCE.trackEventWithLabel(context, "deeplink", "deeplink-cat-offer", "catid-" + entityId);
                stackIntentList.add(intent);
                break;
            }
            case CAT_PROD: {
                SearchFiltersHelper.INSTANCE.clearAll();
                Bundle extras = new Bundle();
                extras.putParcelable("DeepLinkUri", uriToUse);
                if (pushType != null) extras.putInt("push_type_for_dl", pushType);
                Intent intent = IntentNavigator.INSTANCE.categoryIntent(context, idInt, "", extras);
                AnalyticsHelper.INSTANCE.trackEventWithLabel(context, "deeplink", "deeplink-cat-prod", "catid-" + entityId);
                stackIntentList.add(intent);
                break;
            }
            case DEALS: {
                SearchFiltersHelper.INSTANCE.clearAll();
                AnalyticsHelper.INSTANCE.trackEventWithLabel(context, "deeplink", "deeplink-bestdeals", "bestdeals");
                Bundle extras = new Bundle();
                // DEALS puts search parameters in the bundle handed to the builder, while the URI
                // and a DEALS type marker go on the intent after it is built.
                if (route.getSearchParameters() != null) {
                    extras.putSerializable("query_filter", (Serializable) route.getSearchParameters());
                }
                Intent intent = IntentNavigator.INSTANCE.bestDealsIntent(context, extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DeepLinkUri", uriToUse);
                intent.putExtra("DeepLinkType", RouteDTO.Type.DEALS);
                stackIntentList.add(intent);
                break;
            }
            case OFFER_PAGE: {
                // Both offer branches build a minimal OfferApiDTO from the parsed ID and a fixed
                // URL whose oid query value is the raw entity ID string; for example, ID "987"
                // yields oid=987. The checkout screen receives the URL, the DTO and DEEPLINK as
                // the lead source.
                OfferApiDTO offer = new OfferApiDTO();
                offer.setId(idInt);
                offer.setUrl("www.store.example/lead" + "?oid=" + entityId);
                Intent intent = IntentNavigator.INSTANCE.checkoutOfferIntent(context);
                intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url", offer.getUrl());
                intent.putExtra("checkout.offer", offer);
                intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", LeadSourceCaller.DEEPLINK.name());
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case OFFER_PAGE_OFFER_PATH: {
                OfferApiDTO offer = new OfferApiDTO();
                offer.setId(idInt);
                offer.setUrl("www.store.example/offer" + "?oid=" + entityId);
                Intent intent = IntentNavigator.INSTANCE.checkoutOfferIntent(context);
                intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url", offer.getUrl());
                intent.putExtra("checkout.offer", offer);
                // Unlike OFFER_PAGE, this branch uses the offer path and also sets
                // checkout.offer.pla to true.
                intent.putExtra("checkout.offer.pla", true);
                intent.putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", LeadSourceCaller.DEEPLINK.name());
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case PRODUCT_LANDING: {
                // Opens the same product page as PRODUCT, but without questionId forwarding or an
                // analytics event.
                Intent intent = IntentNavigator.INSTANCE.productPageIntent(context, idInt);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DeepLinkUri", uriToUse);
                intent.putExtra("push_type_for_dl", pushType);
                stackIntentList.add(intent);
                break;
            }
            case HOME: {
                // Returns straight through openHome, so any home intent already queued for the
                // stack is discarded.
                openHome(context, uriToUse);
                return;
            }
            case USER_ALERTS: {
                Intent intent = IntentNavigator.INSTANCE.userAlertIntent(context);
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case USER_FAVORITES: {
                Intent intent = IntentNavigator.INSTANCE.favoritesIntent(context);
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case COUPONS: {
                Intent intent = IntentNavigator.INSTANCE.couponsIntent(context, null);
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case ZOOM_WARRANTY: {
                Intent intent = IntentNavigator.INSTANCE.warrantyIntent(context);
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case MKP_ORDERS: {
                // The orders screen is queued only for an authenticated user; otherwise nothing is
                // added, and without a home entry no activity starts at all. MKP_ORDER below opens
                // the same screen.
                if (ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {
                    Intent intent = IntentNavigator.INSTANCE.userOrdersIntent(context);
                    intent.putExtra("DeepLinkUri", uriToUse);
                    stackIntentList.add(intent);
                }
                break;
            }
            case MKP_ORDER: {
                if (ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {
                    Intent intent = IntentNavigator.INSTANCE.userOrdersIntent(context);
                    intent.putExtra("DeepLinkUri", uriToUse);
                    stackIntentList.add(intent);
                }
                break;
            }
            case VIDEO:
                // Adds nothing; with addHomeToStack set, only home opens.
                break;
            case SEARCH: {
                SearchFiltersHelper.INSTANCE.clearAll();
                AnalyticsHelper.INSTANCE.trackEventWithLabel(context, "deeplink", "deeplink-search", "search");
                Bundle extras = new Bundle();
                // For SEARCH the entity ID is the query text itself.
                extras.putString("query_start", entityId);
                extras.putParcelable("DeepLinkUri", uriToUse);
                if (pushType != null) extras.putInt("push_type_for_dl", pushType);
                if (route.getSearchParameters() != null) {
                    extras.putSerializable("query_filter", (Serializable) route.getSearchParameters());
                }
                stackIntentList.add(IntentNavigator.INSTANCE.algoliaSearchIntent(context, extras));
                break;
            }
            case CASHBACK_DISCOVERY: {
                // Ignores the route's URI and loads a URL from string resources, using it both as
                // the webview URL string and as the DeepLinkUri extra.
                Uri cashbackUri = Uri.parse(context.getString(R.string.cashback_lp_url));
                Intent intent = IntentNavigator.INSTANCE.commercialLandingIntent(context);
                intent.putExtra("deeplink.webview.url", cashbackUri.toString());
                intent.putExtra("DeepLinkUri", cashbackUri);
                stackIntentList.add(intent);
                break;
            }
            case REDIRECT:
            case ARTICLE: {
                // REDIRECT falls through to ARTICLE; both open the full URI string in the article
                // webview.
                stackIntentList.add(IntentNavigator.INSTANCE.articlesWebviewIntent(context, uriToUse.toString()));
                break;
            }
            case LIVE: {
                // The intent is resolved asynchronously, so this branch returns at once and the
                // callback does the launching, using the captured list that may already hold the
                // home entry.
                LiveCommerceUtil.INSTANCE.fetchIntent(context, new LiveCommerceUtil.LiveCommerceCallback() {
                    @Override
                    public void onIntentReady(Intent intent) {
                        if (intent != null) {
                            stackIntentList.add(intent);
                            // On success the stack builder is used even when the list has only the
                            // live intent, unlike the size check at the end of openDeeplink.
                            final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                            for (Intent i : stackIntentList) {
                                taskStackBuilder.addNextIntent(i);
                            }
                            taskStackBuilder.startActivities();
                            if (findActivity(context) != null) {
                                findActivity(context).finish();
                            }
                        } else {
                            // A null intent drops the queued list and opens home alone in a new
                            // task.
                            Intent homeIntent = IntentNavigator.INSTANCE.homeIntent(context);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(homeIntent);
                        }
                    }
                });
                return;
            }
            case COMMERCIAL_LP: {
                Intent intent = IntentNavigator.INSTANCE.commercialLandingIntent(context);
                intent.putExtra("deeplink.webview.url", uriToUse.toString());
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);

                break;
            }
            case WALLET: {
                Intent intent = IntentNavigator.INSTANCE.walletIntent(context);
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case LOGIN: {
                // The entity ID is passed through as one of the login arguments, alongside the
                // UNKNOW cashback modality name.
                Intent intent = IntentNavigator.INSTANCE.loginIntent(context, null, null, null, entityId,
                        ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.UNKNOW.name());
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case LEAD: {
                Intent intent = IntentNavigator.INSTANCE.leadIntent(context);
                // The raw entity ID goes under URL, and no DeepLinkUri extra is added.
                intent.putExtra("URL", entityId);
                stackIntentList.add(intent);
                break;
            }
            case MGM: {
                Intent intent = IntentNavigator.INSTANCE.mgmIntent(context);
                intent.putExtra("DeepLinkUri", uriToUse);
                stackIntentList.add(intent);
                break;
            }
            case BROWSER: {
                // The entity ID is treated as a URL for an external ACTION_VIEW intent; with no ID
                // nothing is queued.
                if (route.getEntityID() != null) {
                    stackIntentList.add(new Intent(Intent.ACTION_VIEW, Uri.parse(route.getEntityID())));
                }

                break;
            }
            case CAT_BRANCH: {
                // This and the following branches up to ACCOUNT queue a fixed screen and ignore
                // both the ID and the URI.
                stackIntentList.add(IntentNavigator.INSTANCE.categoriesIntent(context, 1));
                break;
            }
            case TERMS: {
                stackIntentList.add(IntentNavigator.INSTANCE.aboutIntent(context));
                break;
            }
            case PRIVACY: {
                stackIntentList.add(IntentNavigator.INSTANCE.aboutPrivacyIntent(context));
                break;
            }
            case EP_PLUS_APPROVED: {
                stackIntentList.add(IntentNavigator.INSTANCE.epPlusApprovedIntent(context));
                break;
            }
            case EP_PLUS_DENIED: {
                stackIntentList.add(IntentNavigator.INSTANCE.epPlusDeniedIntent(context));
                break;
            }
            case EP_PLUS_FORMALIZE_PROCESSING: {
                stackIntentList.add(IntentNavigator.INSTANCE.epPlusProcessingIntent(context));
                break;
            }
            case ACCOUNT: {
                // Starts home directly with tab index 4 selected and returns, bypassing the queued
                // list and the NEW_TASK flag used by the shared launch path.
                Intent intent = IntentNavigator.INSTANCE.homeIntent(context);
                intent.putExtra("DeepLinkUri", uriToUse);
                intent.putExtra("home_tab_selected_index", 4);
                context.startActivity(intent);
                return;
            }
            default: {
                // Any other type opens home with the deep-link extras and the home-push flag,
                // still through the shared launch code below.
                Intent intent = IntentNavigator.INSTANCE.homeIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DeepLinkUri", uriToUse);
                intent.putExtra("push_type_for_dl", pushType);
                intent.putExtra("com.telvelor.is.home.push", true);
                stackIntentList.add(intent);
            }
        }

        // Several intents are launched as a back stack; a single one is started on its own.
        if (stackIntentList.size() > 1) {
            // TaskStackBuilder starts the entries as one synthesized back stack in a new task,
            // with home at the bottom. The hosting Activity, if there is one, is then finished so
            // it does not stay behind the new stack.
            final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            for (Intent i : stackIntentList) {
                taskStackBuilder.addNextIntent(i);
            }
            taskStackBuilder.startActivities();
            if (findActivity(context) != null) {
                findActivity(context).finish();
            }
        } else if (stackIntentList.size() > 0) {
            final Intent i = stackIntentList.get(0);
            // NEW_TASK lets a non-Activity context, such as an application or service context,
            // start the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    private static void openHome(Context context, Uri uri) {
        // A null context is reported to ErrorReporter and the launch is skipped instead of
        // throwing.
        if (context == null) {
            ErrorReporter.INSTANCE.recordException(new NullPointerException(TAG + " callback open home had null activity"));
            return;
        }
        Intent intent = IntentNavigator.INSTANCE.homeIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.telvelor.is.home.push", true);
        // The URI is attached only when present and non-blank, so an empty link leaves the home
        // screen with no DeepLinkUri extra.
        if (uri != null && !FormatUtils.INSTANCE.isBlank(uri.toString()))
            intent.putExtra("DeepLinkUri", uri);
        context.startActivity(intent);
    }

    // Unwraps ContextWrappers until the hosting Activity is found.
    private static Activity findActivity(Context context) {
        if (context == null) return null;
        if (context instanceof ContextWrapper) {
            // Activity is itself a ContextWrapper, so it must be checked inside the wrapper test
            // before unwrapping further.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Recursion follows getBaseContext until it reaches an Activity, or returns null at a
            // null or non-wrapper base.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
