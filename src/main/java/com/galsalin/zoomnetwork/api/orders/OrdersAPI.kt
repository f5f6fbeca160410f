/*
 * Looks up a single order by its number through an OrdersService built once from the inherited
 * retrofit(), returning the handle from RequestHandler.makeRequest.
 */
package com.galsalin.zoomnetwork.api.orders

import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object OrdersAPI : ZoomBaseAPI(){

    private val service = retrofit().create(OrdersService::class.java)

    fun getOrder(orderNumber: String, callback: ResponseCallback<OrderDTO>) : NetworkRequestInstance {
        val call = service.getOrder(orderNumber)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * Exposes the shared service so callers can build other calls on the same instance.
     */
    fun getService (): OrdersService{
        return service
    }

}
