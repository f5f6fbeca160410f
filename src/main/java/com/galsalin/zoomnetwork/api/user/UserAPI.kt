/*
 * Exposes a UserService built once through ZoomBaseAPI's Retrofit setup and wraps four of its
 * calls. Each method builds the service call from its arguments and passes it, with the caller's
 * callback, to RequestHandler.makeRequest. The method then returns the handle that makeRequest
 * produces. The service field is public, so callers can also reach the other endpoints directly.
 */
package com.galsalin.zoomnetwork.api.user

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.user.requestmodel.SendUserReviewDTO
import com.galsalin.zoomnetwork.sharedmodels.AddressDeleteResponseDTO
import com.galsalin.zoomnetwork.sharedmodels.CheckJoinDTO
import com.galsalin.zoomnetwork.sharedmodels.PaymentDeleteResponseDTO
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object UserAPI : ZoomBaseAPI(){

    val service: UserService = createRetrofit().create(UserService::class.java)

    fun deletePaymentMethod(paymentMethodIdentifier: String, callback: ResponseCallback<PaymentDeleteResponseDTO>): NetworkRequestInstance{
        val call = service.deletePayment(paymentMethodIdentifier)
        return RequestHandler.makeRequest(call, callback)
    }

    fun deleteAddress(addressId: Int, callback: ResponseCallback<AddressDeleteResponseDTO>): NetworkRequestInstance{
        val call = service.deleteAddress(addressId)
        return RequestHandler.makeRequest(call, callback)
    }

    fun checkJoin(checkJoinDTO: CheckJoinDTO, haveTrips: Boolean, callback: ResponseCallback<UserJoinByEmailResultDTO>): NetworkRequestInstance {
        // haveTrips is passed to identifyMkpUser unchanged, next to the DTO.
        val call = service.identifyMkpUser(checkJoinDTO, haveTrips)
        return RequestHandler.makeRequest(call, callback)
    }

    fun sendUserReview(sendUserReviewDTO: SendUserReviewDTO, callback: ResponseCallback<Boolean>): NetworkRequestInstance {
        // Only installationId and msg are taken from the DTO; the third argument is read from
        // ZoomNetworkApplication.getPreferenceValue each time this is called.
        val call = service.sendFeedback(sendUserReviewDTO.installationId, sendUserReviewDTO.msg, ZoomNetworkApplication.getPreferenceValue())
        return RequestHandler.makeRequest(call, callback)
    }
}
