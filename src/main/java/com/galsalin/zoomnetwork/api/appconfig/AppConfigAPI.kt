/*
 * Fetches the app configuration from a service whose base URL comes from remote config. Before the
 * caller's optional callback runs, each successful response is persisted through AppConfigStorage.
 */
package com.galsalin.zoomnetwork.api.appconfig

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object AppConfigAPI: ZoomBaseAPI() {

    private val brickzService: AppConfigService

    /**
     * The base URL is read once, when the object is first used, so later remote-config changes do
     * not reach this service.
     */
    init {
        val baseBrickUrl = RemoteConfig.getInstance().getString("BASE_BRICK_URL")
        brickzService = retrofit(baseBrickUrl).create(AppConfigService::class.java)
    }

    fun fetchAppConfig(callback : ResponseCallback<AppConfigDTO>?): NetworkRequestInstance {

        // This wrapper stores the config before it forwards the result, so even a null caller
        // callback still gets the response saved.
        val callbackAux: ResponseCallback<AppConfigDTO> = object: ResponseCallback<AppConfigDTO> {

            override fun onSuccess(response: AppConfigDTO) {
                AppConfigStorage.saveAppConfig(response)
                callback?.onSuccess(response)
            }

            override fun onFailure(exception: HttpException) { callback?.onFailure(exception) }

            override fun onLoading() { callback?.onLoading() }
        }

        // The returned instance is whatever RequestHandler gives back for tracking this request.
        return RequestHandler.makeRequest(brickzService.getAppConfig(), callbackAux)
    }
}
