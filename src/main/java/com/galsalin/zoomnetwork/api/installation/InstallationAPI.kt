/*
 * Registers a device installation with the backend, either asynchronously through RequestHandler
 * with a callback or synchronously on the calling thread. Both paths build the same service call,
 * appending a fixed client version string and ZoomNetworkApplication.preferenceValue after the
 * caller's arguments. The two argument lists must therefore be changed together.
 */
package com.galsalin.zoomnetwork.api.installation

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object InstallationAPI : ZoomBaseAPI() {
    private val service = retrofit().create(InstallationService::class.java)

    fun registerInstallation(
        installationId: Int,
        referrer: String?,
        deviceModel: String?,
        pushToken: String?,
        deviceId: String?,
        advertisingId: String?,
        pushType: String,
        registrationSource: String?,
        callback: ResponseCallback<Int>,
    ): NetworkRequestInstance {
        val call = service.registerInstallation(
            installationId, referrer, deviceModel, pushToken,
            deviceId, advertisingId, pushType, registrationSource, "ANDROID-5.56.2",
            ZoomNetworkApplication.preferenceValue
        )
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * Blocks on network I/O, so it must not be called on the Android main thread.
     */
    fun registerInstallationBlocking(
        installationId: Int,
        referrer: String?,
        deviceModel: String?,
        pushToken: String?,
        deviceId: String?,
        advertisingId: String?,
        pushType: String,
        registrationSource: String?
    ): Int? {
        val call = service.registerInstallation(
            installationId, referrer, deviceModel, pushToken, deviceId,
            advertisingId, pushType, registrationSource, "ANDROID-5.56.2",
            ZoomNetworkApplication.preferenceValue
        )
        // execute() throws on network failure, while a non-2xx response gives a null body, which
        // the caller must treat as a failed registration.
        return call.execute().body()
    }
}
