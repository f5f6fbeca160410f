/*
 * Resolves an in-app link through the backend route lookup and opens the result either as a native
 * screen or in the in-app web view. openDeeplink first drops missing input and links on one
 * short-link host, and turns relative paths into absolute URIs. It then hands a request to
 * DeeplinkAPI. The asynchronous callback picks the destination and forwards loading, success and
 * error to the optional lambdas.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.format.ViewHelper
import app.push.PushNotificationType
import com.galsalin.base.presentation.activity.ActivityCustomWebview
import com.galsalin.zoomnetwork.api.deeplink.DeeplinkAPI
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomtracker.appsession.AppSessionUtil

object DeeplinkUtils {
    fun openDeeplink(
        context: Context?,
        deeplinkUrl: String?,
        onLoading: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
    ) {
        if (context == null || deeplinkUrl == null) {
            return
        }
        // Session tracking runs before the short-link check, so a link on that host still
        // refreshes the session even though it is not opened here.
        if (deeplinkUrl?.contains("refreshSession=true") == true) {
            AppSessionUtil.trackSession(context, Uri.parse(deeplinkUrl), null)
        }

        if(deeplinkUrl?.contains("acme-app.onelink.example") == true){
            return
        }

        val deeplinkRequestDTO = DeeplinkRequestDTO().apply {
            uri = Uri.parse(deeplinkUrl)

            // A path-only link such as "/p/123" has no host, so it is resolved against the fixed
            // site base before the lookup.
            if (uri.host.isNullOrEmpty()) {
                uri =
                    Uri.parse("https://www.acme.example$deeplinkUrl")
            }
            iconSize = ViewHelper.getDensityBucket(context)
        }

        DeeplinkAPI.findDeepLink(deeplinkRequestDTO, object : ResponseCallback<RouteDTO> {
            override fun onSuccess(response: RouteDTO) {
                // A null entity type and the REDIRECT type both fall to the web view branch; any
                // other type opens natively with the normalised URI.
                if (response.entityType?.name != null && RouteDTO.Type.REDIRECT.name != response.entityType?.name) {
                    OpenDeeplinkTask.openDeeplink(
                        context,
                        deeplinkRequestDTO.uri,
                        response,
                        PushNotificationType.NONE.ordinal,
                        false, AppSessionUtil.ReferralSource.INTERNAL
                    )
                } else {
                    // Redirect and/or External Link
                    context.startActivity(Intent(context, ActivityCustomWebview::class.java).apply {
                        response.url?.let {
                            val uri = Uri.parse(response.url)
                            // A relative URL from the route falls back to the original, unprefixed
                            // deeplinkUrl rather than to the normalised URI.
                            if (uri.host.isNullOrEmpty()) {
                                putExtra(
                                    "com.galsalin.zoomandroid.base.activity.webview.url", deeplinkUrl
                                )
                            } else {
                                putExtra(
                                    "com.galsalin.zoomandroid.base.activity.webview.url", response.url
                                )
                            }
                        } ?: putExtra("com.galsalin.zoomandroid.base.activity.webview.url", deeplinkUrl)
                    })
                }
                // Invoked after either branch, so success means some screen was started, not which
                // kind.
                onSuccess?.invoke()
            }

            override fun onFailure(exception: HttpException) {
                onError?.invoke()
            }

            override fun onLoading() {
                onLoading?.invoke()

            }
        })
    }
}
