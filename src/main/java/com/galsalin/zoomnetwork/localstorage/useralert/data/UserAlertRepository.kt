/*
 * Keeps an in-memory map of the user's price alerts, keyed by product id, and keeps it in step
 * with the server through AlertPriceAPI. getAlert, hasAlert and getPrice read only from this map,
 * so they return null or false until sync or a successful create, update or cancel has filled it.
 * Each write first checks the map to decide between create and update. On success it swaps in the
 * list the server returns and forwards each outcome to the caller's listener. getAllAlerts is
 * separate: it fetches through UserAPI and passes the result to a Callback without touching the
 * map.
 */
package com.galsalin.zoomnetwork.localstorage.useralert.data

import app.format.Callback
import tracking.EventTracker
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.userinfo.api.alertprice.AlertPriceAPI
import com.galsalin.zoomnetwork.api.bff.userinfo.api.alertprice.responsemodel.AlertPriceDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.useralert.UserAlertListener
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import com.galsalin.zoomnetwork.util.ResponseCallback

object UserAlertRepository {

    /**
     * The key is the product id, not the alert's own id. getCachedList returns this same mutable
     * map, so callers can change the cache directly.
     */
    private val cachedList = HashMap<Int?, AlertPriceDTO.PriceAlert?>()

    fun getCachedList(): HashMap<Int?, AlertPriceDTO.PriceAlert?> {
        return cachedList
    }

    /**
     * Returns null when no alert is cached for the id, or when the cached alert has no target
     * price.
     */
    fun getPrice(id: Int?): Double? {
        return getAlert(id)?.targetPrice
    }

    fun hasAlert(id: Int?): Boolean {
        return getAlert(id) != null
    }

    /**
     * Replace localstorage với [newList]
     */
    private fun replaceCache(newList: Array<AlertPriceDTO.PriceAlert>) {
        // Clearing first drops any alert the server no longer lists. If two items share a
        // productId, the later one in newList wins.
        cachedList.clear()
        for (item in newList) {
            cachedList[item.productId] = item
        }
    }

    /**
     * Đồng bộ [UserAlertRepository] với server
     */
    fun sync() {
        // A null response or a missing list leaves the current cache unchanged.
        AlertPriceAPI.getPriceAlerts(callback = { responseDTO ->
            val myAlertList = responseDTO?.data?.listPriceAlert
            if (myAlertList != null) {
                replaceCache(myAlertList)
            }
        })
    }

    fun addUserAlert(prod: ProductApiDTO, listener: UserAlertListener?) {
        EventTracker.trackAlert(ZoomNetworkApplication.getContext(), prod.id, prod.currentAlert)

        // A cached alert for the product is updated by its alert id; if that id is null, no
        // request is sent and the listener is never called.
        if (hasAlert(prod.id)) {
            val priceAlertId = getAlert(prod.id)?.id
            if (priceAlertId != null) {
                // alertNotify falls back to true when the product leaves it null.
                AlertPriceAPI.updatePriceAlert(
                    priceAlertId,
                    prod.currentAlert,
                    prod.alertNotify ?: true,
                    onSuccess = {
                        if (it != null) replaceCache(it)
                        listener?.onSuccess()
                    },
                    onError = { listener?.onFailure() },
                    onLoading = { listener?.onLoading() })
            }

        } else {
            AlertPriceAPI.createPriceAlert(
                prod.id,
                prod.currentAlert,
                prod.minPrice,
                onSuccess = { listPriceAlert ->
                    if (listPriceAlert != null) replaceCache(listPriceAlert)
                    listener?.onSuccess()
                },
                onError = { listener?.onFailure() },
                onLoading = { listener?.onLoading() }
            )
        }
    }

    fun removeUserAlert(prod: ProductApiDTO, listener: UserAlertListener?) {
        // When no cached alert with an id exists for the product, nothing is sent and the listener
        // is never called.
        if (hasAlert(prod.id)) {
            val alert = getAlert(prod.id)
            if (alert?.id != null) {
                AlertPriceAPI.cancelPriceAlert(
                    alert.id!!,
                    onSuccess = { listPriceAlert ->
                        cachedList.remove(prod.id)
                        listener?.onSuccess()
                        if (listPriceAlert != null) replaceCache(listPriceAlert)
                    },
                    onError = { listener?.onFailure() },
                    onLoading = { listener?.onLoading() }
                )
            }
        }
    }

    fun getAlert(productId: Int?): AlertPriceDTO.PriceAlert? {
        if (cachedList.isEmpty()) return null
        else return cachedList[productId]
    }

    fun clearCache() {
        cachedList.clear()
    }

    /**
     * Callback trả về một danh sách Alert
     */
    fun getAllAlerts(callback: Callback?) {
        val listener = object : ResponseCallback<UserAlertDTO> {
            override fun onSuccess(response: UserAlertDTO) {
                // A response with null content reaches the caller as the message "no alerts"
                // rather than as a value.
                if (response.content == null) {
                    callback?.onMessage("no alerts")
                } else {
                    callback?.onValue(response)
                }
            }

            override fun onFailure(exception: HttpException) {
                callback?.onMessage(exception.message)
            }

            override fun onLoading() {
                callback?.onLoading()
            }
        }
        listener.let { UserAPI.loadUserAlert(it) }
    }

}
