/*
 * Turns an incoming URI into a RouteDTO that says which screen to open. findDeepLink first builds
 * filter groups from the query, then tries the app-scheme rules, then the web-URL rules, and only
 * when neither resolves the URI asks RoutesAPI for the route by path. The two local resolvers
 * report through the caller's callback themselves and return non-null only when they did. The
 * object-level redirect field is shared state between these steps: a login link opened while
 * logged in stores its redirect target so that a later backend lookup can use that target's path
 * and URL.
 */
package com.galsalin.zoomnetwork.api.deeplink

import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO
import android.net.Uri
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO
import com.galsalin.zoomnetwork.api.routes.RoutesAPI
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteFilterGroupDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import com.galsalin.zoomnetwork.util.ZoomBaseAPI
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

/**
 * A singleton, so the Retrofit service and the redirect field are shared by every call made
 * through it.
 */
object DeeplinkAPI: ZoomBaseAPI() {

    /**
     * Built once, when the object is first accessed, from the base class's Retrofit setup.
     */
    private val service: DeeplinkService = createRetrofit().create(DeeplinkService::class.java)

    // Target of a login deeplink opened while the user is already logged in
    private var redirect: Uri? = null

    /**
     * Handles URIs whose string starts with "zoom". It calls callback.onSuccess and returns a
     * non-null instance when it picks a type, and returns null otherwise so that findDeepLink
     * tries the next stage. Null input and other schemes also return null.
     */
    private fun resolveZoomDeeplink(uri: Uri?, callback: ResponseCallback<RouteDTO>, filterGroups: ArrayList<RouteFilterGroupDTO>): NetworkRequestInstance? {
        uri?.let {
            val url = it.toString()
            val pathSegments = it.pathSegments
            if (url.startsWith("zoom")) {
                // For push-opened links the URL is sent to the service without waiting, and local
                // resolution continues at once. The enqueued callbacks do nothing with the result.
                if (url.contains("pushId")){
                    service.resolveDeeplink(url, 3, ZoomNetworkApplication.getPreferenceValue()).enqueue(object : Callback<DeepLinkResultApiDTO> {
                        override fun onResponse(call: Call<DeepLinkResultApiDTO>, response: Response<DeepLinkResultApiDTO>) {
                        }

                        override fun onFailure(call: Call<DeepLinkResultApiDTO>, t: Throwable) {
                        }
                    })
                }
                // Each route carries the query-derived filter groups and the full original URI
                // string.
                val routeDTO = RouteDTO()
                routeDTO.searchParameters = filterGroups
                routeDTO.url = uri.toString()
                if (pathSegments.isNullOrEmpty()) {
                    routeDTO.entityType = RouteDTO.Type.HOME
                    callback.onSuccess(routeDTO)
                    return NetworkRequestInstance(0)
                } else {
                    when (pathSegments[0]) {
                        "conta", ->
                            routeDTO.entityType = RouteDTO.Type.ACCOUNT
                        "categories" -> {
                            routeDTO.entityType = RouteDTO.Type.CATEGORY
                            // getOrNull leaves the ID null when the link has no second segment, so
                            // a short link does not throw.
                            routeDTO.entityID = pathSegments.getOrNull(1)
                        }
                        "answer" -> {
                            routeDTO.entityType = RouteDTO.Type.PRODUCT
                            routeDTO.entityID = uri.getQueryParameter("prodId")
                        }
                        "search" -> {
                            routeDTO.entityType = RouteDTO.Type.SEARCH
                            routeDTO.entityID = uri.getQueryParameter("q")
                        }
                        "offerpage" -> {
                            routeDTO.entityType = RouteDTO.Type.OFFER_PAGE
                            routeDTO.entityID = pathSegments.getOrNull(1)
                        }
                        "products" -> {
                            routeDTO.entityType = RouteDTO.Type.PRODUCT
                            routeDTO.entityID = pathSegments.getOrNull(1)
                        }
                        "supersaldao" ->
                            routeDTO.entityType = RouteDTO.Type.DEALS
                        "deals" ->
                            routeDTO.entityType = RouteDTO.Type.DEALS
                        "cata-pechincha" ->
                            routeDTO.entityType = RouteDTO.Type.DEALS
                        "coupons" ->
                            routeDTO.entityType = RouteDTO.Type.COUPONS
                        "live" -> routeDTO.entityType = RouteDTO.Type.LIVE
                        "wallet" -> routeDTO.entityType = RouteDTO.Type.WALLET
                        "cashback" -> {
                            // Only "cashback/discovery" sets a type. A bare "cashback" stays
                            // unassigned and falls through to the later stages.
                            if (pathSegments.size >= 2 && pathSegments[1] == "discovery") {
                                routeDTO.entityType =
                                    RouteDTO.Type.CASHBACK_DISCOVERY
                            }
                        }
                        "invite" ->
                            routeDTO.entityType = RouteDTO.Type.MGM
                        "commercial-lp", "landing-page" -> {
                            routeDTO.entityID = pathSegments.getOrNull(1)
                            routeDTO.entityType = RouteDTO.Type.COMMERCIAL_LP
                        }
                        "media" -> {
                            routeDTO.entityType = RouteDTO.Type.VIDEO
                            routeDTO.entityID = pathSegments.getOrNull(1)
                        }
                        "warranty" -> routeDTO.entityType = RouteDTO.Type.ZOOM_WARRANTY
                        "login" -> {
                            // When the user is already logged in, the login screen is skipped and
                            // the redirect target is resolved as a web link. If the link has no
                            // redirect parameter, no type is set.
                            if (UserUtil.isLoggedIn()) {
                                val actualRedirectUrl = uri.getQueryParameter("redirect")
                                if (actualRedirectUrl != null) {
                                    // The target is kept in the shared field before resolving. If
                                    // local resolution fails (null), it stays there for
                                    // findDeepLink to use for the backend lookup. On success it is
                                    // cleared right away.
                                    redirect = Uri.parse(actualRedirectUrl)
                                    val result = resolveWebLink(redirect, callback, filterGroups)
                                    if (result != null) redirect = null
                                    return result
                                }
                            } else {
                                routeDTO.entityType = RouteDTO.Type.LOGIN
                                routeDTO.entityID = uri.getQueryParameter("redirect")
                            }
                        }
                        "terms" -> routeDTO.entityType = RouteDTO.Type.TERMS
                        "privacy" -> routeDTO.entityType = RouteDTO.Type.PRIVACY
                        "todas-categorias" -> routeDTO.entityType = RouteDTO.Type.CAT_BRANCH
                    }
                    // No branch here assigns REDIRECT, so this is true only when the first segment
                    // matched nothing that set a type. Null sends the URI on to the web resolver
                    // and then the backend.
                    if (routeDTO.entityType.name == RouteDTO.Type.REDIRECT.name) {
                        return null
                    } else {
                        callback.onSuccess(routeDTO)
                        return NetworkRequestInstance(0)
                    }
                }
            }
        }
        return null
    }

    /**
     * Applies ordered string and path rules to a URI. The ext, ep_plus and no-path checks run for
     * any scheme, and the path table runs only for strings starting with "http". It returns
     * non-null after calling onSuccess, and null when nothing matched.
     */
    private fun resolveWebLink(uri: Uri?, callback: ResponseCallback<RouteDTO>, filterGroups: ArrayList<RouteFilterGroupDTO>): NetworkRequestInstance? {
        uri?.let {
            val url = it.toString()
            val pathSegments = it.pathSegments
            val routeDTO = RouteDTO()
            routeDTO.searchParameters = filterGroups
            routeDTO.url = uri.toString()

            // This check runs first, so any URL containing "ext=true" opens in the browser,
            // whatever its path. The whole URL is passed as the entity ID.
            if (url.contains("ext=true")) {
                routeDTO.entityType = RouteDTO.Type.BROWSER
                routeDTO.entityID = uri.toString()

                callback.onSuccess(routeDTO)
                return NetworkRequestInstance(0)
            }

            // These checks are substring matches on the whole URL string. Success is reported even
            // when neither status value is present, in which case no type is assigned here.
            if (url.contains("redirect=ep_plus_result")) {
                if (url.contains("status=approved")) {
                    routeDTO.entityType = RouteDTO.Type.EP_PLUS_APPROVED
                } else if (url.contains("status=disapproved")) {
                    routeDTO.entityType = RouteDTO.Type.EP_PLUS_DENIED
                }

                callback.onSuccess(routeDTO)
                return NetworkRequestInstance(0)
            }

            // Same pattern: only "status=processing" assigns a type, but the route is reported in
            // either case.
            if (url.contains("redirect=ep_plus_formalize")) {
                if (url.contains("status=processing")) {
                    routeDTO.entityType = RouteDTO.Type.EP_PLUS_FORMALIZE_PROCESSING
                }

                callback.onSuccess(routeDTO)
                return NetworkRequestInstance(0)
            }

            // Path-less URLs: a non-empty prodId opens that product, and a URL containing the site
            // host string opens HOME. Anything else returns null and goes to the backend with an
            // empty path.
            if (pathSegments.isNullOrEmpty()) {
                val productID = uri.getQueryParameter("prodId")
                if (!productID.isNullOrEmpty()) {
                    routeDTO.entityID = uri.getQueryParameter("prodId")
                    routeDTO.entityType = RouteDTO.Type.PRODUCT
                    if (routeDTO.entityType.name != RouteDTO.Type.REDIRECT.name) {
                        callback.onSuccess(routeDTO)
                        return NetworkRequestInstance(0)
                    }
                }else if(url.contains("www.pricecompare.example")){
                    //homepage case
                    routeDTO.entityType = RouteDTO.Type.HOME
                    callback.onSuccess(routeDTO)
                    return NetworkRequestInstance(0)
                }
                return null
            }

            // Covers both http and https through the string prefix. Other schemes that reach this
            // point return null.
            if (url.startsWith("http")) {
                // As with the app scheme, the first segment decides. Some branches take the ID
                // from the last segment, so "/busca/tv" gives SEARCH with "tv".
                when (pathSegments[0]) {
                    "conta" -> routeDTO.entityType = RouteDTO.Type.ACCOUNT

                    "supersaldao" -> routeDTO.entityType = RouteDTO.Type.DEALS
                    "cata-pechincha" -> routeDTO.entityType = RouteDTO.Type.DEALS
                    "answer" -> {
                        routeDTO.entityID = uri.getQueryParameter("prodId")
                        routeDTO.entityType = RouteDTO.Type.PRODUCT
                    }
                    "busca" -> {
                        routeDTO.entityID = pathSegments.last()
                        routeDTO.entityType = RouteDTO.Type.SEARCH
                    }
                    "search" -> {
                        routeDTO.entityID = uri.getQueryParameter("q")
                        routeDTO.entityType = RouteDTO.Type.SEARCH
                    }
                    "todas-categorias" -> routeDTO.entityType = RouteDTO.Type.CAT_BRANCH
                    "offer" -> {
                        routeDTO.entityID = uri.getQueryParameter("oid")
                        routeDTO.entityType = RouteDTO.Type.OFFER_PAGE_OFFER_PATH
                    }
                    "saldo" -> routeDTO.entityType = RouteDTO.Type.WALLET
                    "meus-pedidos" -> {
                        routeDTO.entityType = RouteDTO.Type.MKP_ORDERS
                        routeDTO.entityID = uri.getQueryParameter("q")
                    }
                    "landing-page" -> {
                        routeDTO.entityID = pathSegments.last()
                        routeDTO.entityType = RouteDTO.Type.COMMERCIAL_LP
                    }
                    "live" ->
                        routeDTO.entityType = RouteDTO.Type.LIVE
                    "conheca-o-zoom" -> routeDTO.entityType = RouteDTO.Type.ZOOM_WARRANTY
                    "privacy" -> routeDTO.entityType = RouteDTO.Type.PRIVACY
                    "invite" -> routeDTO.entityType = RouteDTO.Type.MGM
                    "cashback-como-funciona" -> routeDTO.entityType = RouteDTO.Type.CASHBACK_DISCOVERY
                    "lead" -> {
                        // The lead screen receives the complete URL, query included, rather than a
                        // single ID.
                        routeDTO.entityID = url
                        routeDTO.entityType = RouteDTO.Type.LEAD
                    }
                    "terms" ->
                        routeDTO.entityType = RouteDTO.Type.TERMS
                    "cupom-de-desconto" ->
                        routeDTO.entityType = RouteDTO.Type.COUPONS
                    "login" -> {
                        // Same logged-in redirect handling as the app-scheme resolver. The
                        // recursive call runs the full web rules on the target, including another
                        // nested login redirect, which would overwrite the field.
                        if (UserUtil.isLoggedIn()) {
                            val actualRedirectUrl = uri.getQueryParameter("redirect")
                            if (actualRedirectUrl != null) {
                                redirect = Uri.parse(actualRedirectUrl)
                                val result = resolveWebLink(redirect, callback, filterGroups)
                                if (result != null) redirect = null
                                return result
                            }
                        } else {
                            routeDTO.entityType = RouteDTO.Type.LOGIN
                            routeDTO.entityID = uri.getQueryParameter("redirect")
                        }
                    }
                    "produtos-salvos" ->{
                        routeDTO.entityType = RouteDTO.Type.USER_FAVORITES
                    }
                    "alertas-de-preco" -> routeDTO.entityType = RouteDTO.Type.USER_ALERTS
                }
                // These overrides run after the table, so a URL containing "deumzoom", or having
                // "conteudo" as a path segment with at least two segments, becomes ARTICLE
                // whatever the first segment matched.
                if (url.contains("deumzoom")) {
                    routeDTO.entityType = RouteDTO.Type.ARTICLE
                }
                if (url.contains("conteudo") && pathSegments.size >= 2 && pathSegments.contains("conteudo")) {
                    routeDTO.entityType = RouteDTO.Type.ARTICLE
                }
                // A type is still REDIRECT only if nothing above matched. Returning null then lets
                // findDeepLink fall back to the backend.
                if (routeDTO.entityType.name != RouteDTO.Type.REDIRECT.name) {
                    callback.onSuccess(routeDTO)
                    return NetworkRequestInstance(0)
                }
            }
        }
        return null
    }

    // Groups query parameters such as "name[id]" with the option parameters that follow them
    private fun buildFilterGroups(uri: Uri): ArrayList<RouteFilterGroupDTO>{
        val groups = arrayListOf<RouteFilterGroupDTO>()
        try {
            val queries = HashMap<String, String>()
            uri.encodedQuery?.split("&")?.forEach {
                val query = it.split("=")
                if(query.size == 2) {
                    queries[Uri.decode(query.first())] = Uri.decode(query.last())
                }
            }

            // Parameter names are walked in query order. A name containing "[id]" starts a new
            // group named by its value, and later names containing that ID become its options. For
            // example, "brand[id]=Marca&brand1=lg&brand2=sony" gives one group "Marca" with
            // options "lg" and "sony".
            var filterID = ""
            var routeFilterGroupDTO: RouteFilterGroupDTO? = null
            uri.queryParameterNames.toList().forEach {
                if(it.contains("[id]")) {
                    filterID = it.replace("[id]", "")
                    routeFilterGroupDTO = RouteFilterGroupDTO()
                    routeFilterGroupDTO?.name = queries[it]
                    routeFilterGroupDTO?.selectedOptions = ArrayList()
                }else if (filterID.isNotEmpty() && it.contains(filterID)) {
                    routeFilterGroupDTO?.selectedOptions?.add(
                        RouteFilterGroupDTO.RouteFilterSelectedOption().apply {
                            this.value = queries[it]
                            this.slug = queries[it]
                        }
                    )
                }
                // The contains check keeps the current group from being appended again for each of
                // its option parameters.
                if(routeFilterGroupDTO != null && !groups.contains(routeFilterGroupDTO)) {
                    groups.add(routeFilterGroupDTO!!)
                }
            }
        }catch (e: java.lang.Exception) {
            //NOOP
        }
        // Any exception during parsing is swallowed, so the caller gets whatever groups were built
        // before it, possibly none.
        return groups
    }

    /**
     * Public entry point. It returns a NetworkRequestInstance built with 0 when a local rule
     * resolved the URI, and otherwise returns the instance from RoutesAPI.requestRoute, whose
     * result arrives through the wrapped callback.
     */
    fun findDeepLink(request: DeeplinkRequestDTO, callback: ResponseCallback<RouteDTO>): NetworkRequestInstance {

        var path = ""
        val uri = request.uri
        val filterGroups: ArrayList<RouteFilterGroupDTO> = buildFilterGroups(uri)

        uri.path?.let {
            path = it
        }
        val pathSegments = uri.pathSegments

        // Order matters: the app-scheme rules run before the web rules, and both must run before
        // the redirect field is read below, since they are what set it.
        if (resolveZoomDeeplink(uri, callback, filterGroups) != null) {
            return NetworkRequestInstance(0)
        }

        if (resolveWebLink(uri, callback, filterGroups) != null) {
            return NetworkRequestInstance(0)
        }

        if (redirect?.path != null) {
            path = redirect?.path ?: ""
        }
        StringBuilder().append("with path ").append(path)
        // The backend lookup expects the path without its leading slash.
        if (path.startsWith("/")) {
            path = path.removePrefix("/")
        }
        return RoutesAPI.requestRoute(path, object : ResponseCallback<RouteDTO> {
            override fun onSuccess(response: RouteDTO) {
                // The route's URL is replaced with the stored redirect target, and the field is
                // cleared so that a later lookup does not reuse it.
                redirect?.let {
                    response.url = it.toString()
                    redirect = null
                }
                // Local filter groups from the incoming query come first, followed by any groups
                // the backend returned.
                val searchParameters = arrayListOf<RouteFilterGroupDTO>()
                searchParameters.addAll(filterGroups)
                response.searchParameters?.let {
                    searchParameters.addAll(it)
                }
                response.searchParameters = searchParameters
                callback.onSuccess(response)
            }

            override fun onFailure(exception: HttpException) {
                // The field is also cleared on failure, so a stale target cannot leak into the
                // next deeplink.
                redirect = null
                callback.onFailure(exception)
            }

            override fun onLoading() {
                callback.onLoading()
            }
        })
    }
}
