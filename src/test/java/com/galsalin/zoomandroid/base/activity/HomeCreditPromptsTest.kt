package com.galsalin.zoomandroid.base.activity

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.fragment.app.FragmentManager
import app.credit.offer.CreditDialog
import backend.StandInBackend
import bnpl.BnplUpdateDataDialog
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cpf.dialog.AddCpfDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The credit prompt home opens with: one of three dialogs, chosen by the user's data and the remote flags. */
// In the sandbox of the other home tests (NATIVE graphics): home opens the app's notification database
// once a sandbox, bound to the application of the test that opens it first.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeCreditPromptsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val flags = listOf("ENABLE_EP_PLUS", "ENABLE_LOGIN_CPF_REQUEST", "ENABLE_HOME_CPF_REQUEST")

    @Before
    fun setUp() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Android creates the SDKs' init providers at process start; WorkManager (the reminders) starts
        // once a sandbox, as a test of another class may have started it already.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (already: IllegalStateException) {}
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CreditConfigStorage.reset()
        AuthPreferences(app).apply { setUserId(1001); setUserEmail("maria@exemplo.test") }
    }

    @After
    fun resetFlags() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { "false" })
        AuthPreferences(app).logout()
    }

    /** Opens home as the start does and gives the dialogs whose view was made. */
    private fun promptsOnOpeningHome(vararg on: String): List<Class<out Fragment>> {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { (it in on).toString() })
        val shown = mutableListOf<Class<out Fragment>>()
        val controller = Robolectric.buildActivity(ZoomHomeActivity::class.java).create()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, saved: android.os.Bundle?) {
                if (f is CreditDialog || f is BnplUpdateDataDialog || f is AddCpfDialog) shown += f.javaClass
            }
        }, false)
        controller.start().postCreate(null).resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    @Test
    fun userWithCpfAndNoDataToUpdateIsOfferedCredit() {
        AuthPreferences(app).setUserCpf("12345678909")
        assertEquals(listOf(CreditDialog::class.java), promptsOnOpeningHome())
    }

    @Test
    fun userWithDataToUpdateIsAskedForItWhenEpPlusIsOn() {
        AuthPreferences(app).setUserCpf("12345678909")
        assertEquals(listOf(BnplUpdateDataDialog::class.java), promptsOnOpeningHome("ENABLE_EP_PLUS"))
    }

    @Test
    fun userWithoutCpfIsAskedForItWhenEpPlusIsOff() {
        assertEquals(listOf(AddCpfDialog::class.java), promptsOnOpeningHome("ENABLE_LOGIN_CPF_REQUEST", "ENABLE_HOME_CPF_REQUEST"))
    }
}
