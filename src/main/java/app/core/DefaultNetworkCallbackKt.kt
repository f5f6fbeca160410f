/*
 * Adds an extension that registers the callback for default-network changes.
 */
package app.core

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(callback: ConnectivityManager.NetworkCallback) =
  registerDefaultNetworkCallback(callback)
