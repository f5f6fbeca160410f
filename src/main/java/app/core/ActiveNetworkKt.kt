/*
 * Adds an extension on ConnectivityManager that returns its activeNetwork property.
 */
package app.core

import android.net.ConnectivityManager

fun ConnectivityManager.getActiveNetwork() = activeNetwork
