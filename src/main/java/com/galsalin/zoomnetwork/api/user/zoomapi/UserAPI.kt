/*
 * Wraps the user endpoints of UserService. Each method hands a Retrofit call to
 * RequestHandler.makeRequest and returns its NetworkRequestInstance. Most methods pass the
 * caller's callback straight through. loadUser and updateUser instead wrap it, so a fetched or
 * saved UserDTO is first written into AuthPreferences by applyUser before the caller is told.
 * updateUser chains into loadUser to reload after a save, so both share the same write path.
 */
package com.galsalin.zoomnetwork.api.user.zoomapi

import app.format.FormatUtils
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.user.requestmodel.CommCenterDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.CommCenterEmailType
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.sharedmodels.LastSeenDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import com.galsalin.zoomnetwork.util.ZoomV1BaseAPI
import java.util.HashMap

object UserAPI : ZoomV1BaseAPI() {
    /**
     * Built once on first use of the object, from the Retrofit instance that ZoomV1BaseAPI
     * supplies; getService hands out this same instance.
     */
    private val service: UserService = retrofit().create(
        UserService::class.java
    )

    /**
     * The phone prefers mkpPhoneNumber and uses cellphoneNumberWhatsapp only when that is null. id
     * and birthDate are written only when present, so a null keeps the stored value. The other
     * fields are passed as they are, including null.
     */
    private fun UserDTO.applyUser() {
        val phone: String? = this.mkpPhoneNumber ?: cellphoneNumberWhatsapp

        AuthPreferences(ZoomNetworkApplication.getContext()).apply {
            this@applyUser.id?.let { setUserId(it.toInt()) }
            setUserCpf(this@applyUser.cpf)
            setUserPhone(phone)
            setName(this@applyUser.name)
            setUserEmail(this@applyUser.email)
            setBankInfo(this@applyUser.bankInfo)
            setUserRg(this@applyUser.rg)
            this@applyUser.birthDate?.let { setUserBirthDate(it.toString()) }
            setUserZipCode(this@applyUser.zipCode)
            setUserAddress(this@applyUser.addressStreet)
            setUserAddressNumber(this@applyUser.addressNumber)
            setUserAddressAdditional(this@applyUser.addressAdditionalData)
            // City and state are saved as a pair, and only when both are non-empty; if either is
            // missing, neither is written.
            if (!this@applyUser.city.isNullOrEmpty() && !this@applyUser.state.isNullOrEmpty()) {
                saveCityAndState(this@applyUser.city, this@applyUser.state)
            }
            setUserGrossIncome(this@applyUser.grossIncome)
            setUserOccupation(this@applyUser.occupation)
            setUserGender(this@applyUser.gender)
            setAutomaticCashout(this@applyUser.automaticCashout)
        }
    }

    fun loadUserInfo(
        callback: ResponseCallback<UserDTO>
    ): NetworkRequestInstance {
        val call = service.deleteUser()
        return RequestHandler.makeRequest(call, callback)
    }

    fun sendCommCenterMessage(
        messageType: CommCenterEmailType
    ): NetworkRequestInstance {
        // With the remote flag off, no request is made and a NetworkRequestInstance built with 0
        // is returned.
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_COMM_CENTER_MSG")) {
            return NetworkRequestInstance(0)
        }
        val typeSet = CommCenterDTO()
        typeSet.setEmailType(messageType)
        val properties: HashMap<String, String> = HashMap()
        // The Name property is only added when a name is stored. Otherwise an empty
        // properties map is sent.
        val name = UserUtil.getName()
        if (name != null) {
            properties["Name"] = name
        }
        typeSet.setProperties(properties)
        val call = service.sendCommCenterMail(typeSet)
        // No callback is given, so the caller never learns the outcome of the send.
        return RequestHandler.makeRequest(call, null)
    }

    fun loadUserAccount(
        callback: ResponseCallback<LastSeenDTO>
    ): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.loadLastSeen(), callback)
    }

    fun loadUser(
        callback: ResponseCallback<UserDTO>?
    ): NetworkRequestInstance {
        val call = service.fetchUser()
        // The side effects run before forwarding, so when the caller's onSuccess runs, the credit
        // consent and stored user fields are already updated. The callback is optional, and events
        // are dropped when it is null.
        return RequestHandler.makeRequest(call, object : ResponseCallback<UserDTO> {
            override fun onSuccess(response: UserDTO) {
                val consent = response.creditConsent
                CreditConfigStorage.setCreditIntercept(consent)
                response.applyUser()
                callback?.onSuccess(response)
            }

            override fun onFailure(exception: HttpException) {
                callback?.onFailure(exception)
            }

            override fun onLoading() {
                callback?.onLoading()
            }
        })
    }

    fun loadUserAlert(
        callback: ResponseCallback<UserAlertDTO>
    ): NetworkRequestInstance {
        val call = service.loadUserAlerts()
        // Forwards each of the three events to the caller unchanged.
        return RequestHandler.makeRequest(call, object : ResponseCallback<UserAlertDTO> {
            override fun onSuccess(response: UserAlertDTO) {
                callback.onSuccess(response)
            }

            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }

            override fun onLoading() {
                callback.onLoading()
            }

        })
    }

    fun loadUserSettings(
        callback: ResponseCallback<UserFavoriteDTO>
    ): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.loadUserFavorites(), callback)
    }

    fun updateUser(
        userDTO: UserDTO, callback: ResponseCallback<UserDTO>?
    ): NetworkRequestInstance {
        // The CPF is rewritten in place on the caller's DTO before sending; null or empty values
        // are left alone.
        if (!userDTO.cpf.isNullOrEmpty()) {
            userDTO.cpf = FormatUtils.digitsOnly(userDTO.cpf)
        }
        val call = service.updateUser(userDTO)
        return RequestHandler.makeRequest(call, object : ResponseCallback<UserResponseDTO> {
            override fun onSuccess(dto: UserResponseDTO?) {
                // A missing body or missing user falls back to a full loadUser, which applies the
                // fetched user and answers the callback itself.
                val user = dto?.userDTO ?: run { loadUser(callback); return }
                user.applyUser()
                // With a CPF present, the user is fetched again through loadUser, which applies it
                // a second time and also refreshes the credit consent.
                if (!user.cpf.isNullOrEmpty()) {
                    loadUser(object : ResponseCallback<UserDTO> {
                        override fun onSuccess(response: UserDTO) {
                            callback?.onSuccess(response)
                        }

                        // Falls back to the updated user when reloading fails
                        override fun onFailure(exception: HttpException) {
                            callback?.onSuccess(user)
                        }

                        // The reload's loading event is not forwarded, so the caller sees only the
                        // update request's loading event.
                        override fun onLoading() {}
                    })
                } else {
                    // Without a CPF there is no reload, and the applied user is returned directly.
                    callback?.onSuccess(user)
                }
            }

            override fun onFailure(exception: HttpException) {
                callback?.onFailure(exception)
            }

            override fun onLoading() {
                callback?.onLoading()
            }
        })
    }

    fun getService(): UserService {
        return service
    }
}
