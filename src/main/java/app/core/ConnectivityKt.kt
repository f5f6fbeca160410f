/*
 * Extensions on ConnectivityManager and NetworkCapabilities. Kotlin prefers a member over an
 * extension with the same signature, so each one hands its argument straight to the platform
 * method.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilities(network: Network?) = getNetworkCapabilities(
  network
)

fun NetworkCapabilities.hasCapability(capability: Int) = hasCapability(capability)

fun ConnectivityManager.unregisterCallback(callback: ConnectivityManager.NetworkCallback) =
  unregisterNetworkCallback(callback)
