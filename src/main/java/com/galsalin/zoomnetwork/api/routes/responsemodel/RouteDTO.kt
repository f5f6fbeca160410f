/*
 * Gson model of a resolved route: the screen type a link maps to, the target entity id and url,
 * and optional search filter groups. entityType is read through RouteTypeEnumAdapter, and
 * searchParameters through RouteFilterGroupDTO's adapter, which unwraps a filterGroups object into
 * a list.
 */
package com.galsalin.zoomnetwork.api.routes.responsemodel

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.galsalin.zoomnetwork.util.EnumJsonAdapter
import java.io.Serializable

class RouteDTO : Serializable {
    private var canonical: String? = null

    var entityID: String? = null

    /**
     * Keeps REDIRECT when the JSON has no entityType key.
     */
    @JsonAdapter(RouteTypeEnumAdapter::class)
    var entityType: Type = Type.REDIRECT

    private var id: String? = null

    var url: String? = null

    @JsonAdapter(RouteFilterGroupDTO.RouteFilterJsonAdapter::class)
    var searchParameters: List<RouteFilterGroupDTO>? = null

    enum class Type {
        CAT_OFFER,
        CAT_PROD,
        DEALS,
        OFFER_PAGE,
        OFFER_PAGE_OFFER_PATH,
        HOME,
        USER_ALERTS,
        USER_FAVORITES,
        ZOOM_WARRANTY,

        MKP_ORDERS,
        MKP_ORDER,
        VIDEO,
        PRODUCT_LANDING,
        SEARCH,
        @SerializedName("category")
        CATEGORY,
        @SerializedName("product")
        PRODUCT,
        @SerializedName("redirect")
        REDIRECT,
        CASHBACK_DISCOVERY,

        @SerializedName(value = "article", alternate = ["Article"])
        ARTICLE,
        COUPONS,
        LIVE,
        COMMERCIAL_LP,
        WALLET,
        LOGIN,
        LEAD,
        MGM,
        BROWSER,
        CAT_BRANCH,
        TERMS,
        PRIVACY,
        EP_PLUS_APPROVED,
        EP_PLUS_DENIED,
        EP_PLUS_FORMALIZE_PROCESSING,
        ACCOUNT
    }

    class RouteTypeEnumAdapter :
        EnumJsonAdapter<Type>() {
        /**
         * Uses values(), so constants added to Type are included here without further changes.
         */
        override fun getValues(): Array<Type> {
            return Type.values()
        }

        /**
         * Matches the entityType initializer, so an absent key and this fallback both give
         * REDIRECT.
         */
        override fun getDefaultValue(): Type = Type.REDIRECT
    }
}
