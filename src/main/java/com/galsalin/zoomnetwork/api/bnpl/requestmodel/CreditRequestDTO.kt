/*
 * Carries the caller's latitude and longitude as strings. Device details are filled in at
 * construction: the model name, the fixed OS label, and the SDK level converted to a string, so 33
 * becomes "33".
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

import android.os.Build
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils
import java.io.Serializable

/** Initialize Loan - Request object
 */
class CreditRequestDTO(
    private var latitude: String,
    private var longitude: String
) : Serializable {
    private var flagAutGps: Boolean? = false

    private var flagGpsEnabled: Boolean? = true

    private var deviceModel: String? = ZoomNetStringUtils.getDeviceModelName()

    private var deviceOs = "Android"

    private var deviceOsVersion = Build.VERSION.SDK_INT.toString()
}
