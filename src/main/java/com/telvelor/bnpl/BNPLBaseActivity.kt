/*
 * Base for BNPL screens that share one UserProfile passed between screens under the intent extra
 * "bnpl.user.data". onCreate restores it, refreshUser sends it to UserAPI and reloads it from
 * preferences, and navigateTo hands it to the next screen and closes the current one. A loading
 * flag stops a second refresh from starting while one is in flight.
 */
package com.telvelor.bnpl

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.resources2.ColorIds
import app.resources2.StringIds
import app.resources2.UserProfile

import app.format.ViewHelper
import app.ui.makeGone
import app.ui.showView
import ui.error.ErrorView

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

open class BNPLBaseActivity : BaseActivity() {

    private var loading: Boolean = false

    /**
     * Renaming the getter's JVM name avoids a signature clash with the explicit getUserData()
     * below.
     */
    @get:JvmName("userDataValue")
    var userData: UserProfile? = null

    fun getUserData(): UserProfile? = userData

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorIds.neutral_high))
        (intent.getSerializableExtra("bnpl.user.data") as? UserProfile)?.let {
            userData = it
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses return the view shown and hidden during a refresh; null means none.
     */
    open fun getProgressView(): View? = null

    // Sends the stored user data and reloads it once the update succeeds
    protected fun refreshUser(listener: () -> Unit) {
        if (loading) return
        // If userData is null or converts to a null DTO, nothing is sent and listener is never
        // called.
        userData?.toUserDTO()?.let {
            UserAPI.updateUser(it, object : ResponseCallback<UserDTO> {
                override fun onSuccess(response: UserDTO) {
                    getProgressView()?.makeGone()
                    userData = UserProfile.fromPreferences(this@BNPLBaseActivity)
                    listener()
                    loading = false
                }

                override fun onFailure(exception: HttpException) {
                    getProgressView()?.makeGone()
                    // loading is cleared before the error view is built, so its retry callback
                    // starts a new refresh instead of returning early.
                    loading = false
                    ErrorView.build(
                        this@BNPLBaseActivity,
                        getString(StringIds.bnpl_error_title),
                        getString(StringIds.bnpl_error_sutitle)
                    ) {
                        refreshUser(listener)
                    }.attach()
                }

                override fun onLoading() {
                    loading = true
                    getProgressView()?.showView()
                }

            })
        }
    }

    fun navigateTo(activity: Class<*>) {
        val intent = Intent(this, activity)
        // This forwards the current userData, including any refreshed profile.
        intent.putExtra("bnpl.user.data", userData as java.io.Serializable?)
        startActivity(intent)
        finish()
    }

    override fun getScreenName(): String = ""
}
