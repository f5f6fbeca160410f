package com.galsalin.zoomnetwork.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network availability checks.
 */
object ConnectionUtil {

    // True when the device has an active network connection (or is connecting to one)
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}
