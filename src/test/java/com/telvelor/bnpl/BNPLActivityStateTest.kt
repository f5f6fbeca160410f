/*
 * Builds BNPLActivity under Robolectric and checks which fragment it places in its bnpl_fragment
 * container for each login, KYC and credit state. It then follows some buttons to the next screen
 * or dialog. The state lives in two AuthPreferences instances, in CreditConfigStorage and in
 * remote-config defaults. Before each test both preferences are logged out, cached tokens are
 * cleared and WorkManager is initialised. After each test the base URLs are blanked and
 * ENABLE_EP_PLUS goes back to false.
 */
package com.telvelor.bnpl

import android.os.Looper
import androidx.fragment.app.Fragment
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import app.bnpl.BnplPanDialog
import com.telvelor.bnpl.cpf.BNPLSuccessActivity
import com.telvelor.bnpl.email.BNPLValidationEmailActivity
import com.telvelor.login.ModalLoginActivity
import app.bnpl.CreditAvailableDialog
import android.widget.CheckBox
import org.junit.Assert.assertFalse
import app.bnpl.CreditFragment
import app.bnpl.PreApprovedLoanFragment
import com.galsalin.zoomnetwork.util.UserEventManager
import com.telvelor.bnpl.credit.simulation.CreditSimulationActivity
import com.telvelor.bnpl.location.FusedLocationStandIn
import com.telvelor.bnpl.location.LocationActivity
import java.time.Duration
import app.bnpl.cpf.AddCpfFragment
import app.bnpl2.BnplUnavailableFragment
import app.resources2.LoginActivity as BnplLoginPrompt
import backend.StandInBackend
import bnpl.BnplPendingFragment
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.api.user.responsemodel.BankInfoDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.google.gson.Gson
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telvelor.bnpl.pending.BNPLUserInfoCommWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ViewIds

/** BNPLActivity picks its screen from login, KYC and the credit state the stand-in keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class BNPLActivityStateTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every use creates a new AuthPreferences, while the second entry is the
     * application's own. Writes go to both, so either reader sees the same user.
     */
    private val prefs get() = listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences())

    @Before
    fun enableCredit() {
        // ENABLE_EP_PLUS is switched on alongside StandInBackend's base URLs, so the screen choice
        // in most tests runs with it on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + mapOf("ENABLE_EP_PLUS" to "true"))
        prefs.forEach { it.logout() }
        ZoomAuthorizationManager.clearAllCachedTokens()
        // Library manifests are not merged here, so WorkManager's own initializer does not run.
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (already: IllegalStateException) {}
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" } + mapOf("ENABLE_EP_PLUS" to "false"))
    }

    /**
     * setup drives the activity up to resumed, and idling the main looper lets posted fragment
     * transactions finish before the container is read. The result is null if no fragment was
     * placed.
     */
    private fun screen(): Fragment? {
        val activity = Robolectric.buildActivity(BNPLActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(ViewIds.bnpl_fragment)
    }

    /** A logged-in user whose KYC data is complete. */
    private fun completeProfile(approved: Boolean) = prefs.forEach {
        // approved changes only the bank info set below; the rest of the profile is identical in
        // both cases.
        it.setUserId(1001); it.setUserEmail("maria@exemplo.test"); it.setUserCpf("12345678909"); it.setName("Maria Souza")
        it.setUserGender("F"); it.setUserRg("123456789"); it.setUserBirthDate("1990-03-05T00:00:00.000Z"); it.setUserGrossIncome(4500.0)
        it.setUserZipCode("01001000"); it.setUserAddress("Rua das Flores"); it.saveCityAndState("São Paulo", "SP")
        // The credit state as the stand-in's profile gives it for user 1001.
        it.setBankInfo(if (!approved) null else Gson().fromJson(
            """{"status":"APPROVED","productsAvailable":[{"product":"PRE_APPROVED_LOAN","availableAmount":5000.0}]}""", BankInfoDTO::class.java))
    }

    @Test
    fun loggedOutSeesTheLoginPrompt() {
        val prompt = screen()!!
        assertEquals(BnplLoginPrompt::class.java, prompt.javaClass)
        // Clicking the prompt's login button must start an activity that the manifest resolves to
        // ModalLoginActivity.
        prompt.requireView().findViewById<View>(ViewIds.login_icon_btn).performClick()
        // Its button opens the app's login sheet.
        val login = shadowOf(prompt.requireActivity()).nextStartedActivity
        assertEquals(ModalLoginActivity::class.java.name, app.packageManager.resolveActivity(login, 0)?.activityInfo?.name)
    }

    @Test
    fun missingKycDataShowsThePendingScreen() {
        // Only id, e-mail and CPF are set, so every other field of the profile stays empty.
        prefs.forEach { it.setUserId(1001); it.setUserEmail("maria@exemplo.test"); it.setUserCpf("12345678909") }
        val pending = screen()!!
        assertEquals(BnplPendingFragment::class.java, pending.javaClass)
        // The pending screen schedules the reminder that the KYC is still unfinished.
        val reminders = WorkManager.getInstance(app).getWorkInfosByTag(BNPLUserInfoCommWorker::class.java.name).get()
        // get() blocks until WorkManager returns the work for the worker's tag, and at least one
        // entry must be waiting in ENQUEUED.
        assertTrue(reminders.any { it.state == WorkInfo.State.ENQUEUED })
        // Continuing without a verified phone starts the KYC with the e-mail code.
        pending.requireView().findViewById<View>(ViewIds.bnpl_pending_continue_btn).performClick()
        val next = shadowOf(pending.requireActivity()).nextStartedActivity
        assertEquals(BNPLValidationEmailActivity::class.java.name, next.component?.className)
        // The e-mail validation screen that starts receives the user data under "bnpl.user.data".
        assertTrue(next.hasExtra("bnpl.user.data"))
    }

    /** A profile whose income the server left out (stored as absent) still lacks KYC data. */
    @Test
    fun missingIncomeAloneShowsThePendingScreen() {
        completeProfile(approved = true)
        // Everything else stays complete and approved, and clearing the income alone is enough to
        // fall back to the pending screen.
        prefs.forEach { it.setUserGrossIncome(null) }
        assertEquals(BnplPendingFragment::class.java, screen()?.javaClass)
    }

    @Test
    fun consentAtTheCreditEntryLeadsToTheSuccess() {
        completeProfile(approved = false)
        CreditConfigStorage.setCreditIntercept(false)
        val consent = screen()!!
        assertEquals(AddCpfFragment::class.java, consent.javaClass)
        val go = consent.requireView().findViewById<View>(ViewIds.bnpl_cpf_continue)
        // The continue button stays disabled until the consent box is checked.
        assertFalse(go.isEnabled)
        consent.requireView().findViewById<CheckBox>(ViewIds.add_cpf_dialog_check).isChecked = true
        assertTrue(go.isEnabled)
        go.performClick()
        // Once consent is given, continuing starts BNPLSuccessActivity directly.
        assertEquals(BNPLSuccessActivity::class.java.name, shadowOf(consent.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun completeKycShowsThePreApprovedLoanOrElseConsentOrElseUnavailable() {
        // Approved with the pre-approved product: the pre-approved loan.
        completeProfile(approved = true)
        // Each screen() call builds a new activity, so every call makes the choice again from
        // whatever is stored at that moment.
        assertEquals(PreApprovedLoanFragment::class.java, screen()?.javaClass)

        completeProfile(approved = false)
        CreditConfigStorage.setCreditIntercept(false)
        assertEquals(AddCpfFragment::class.java, screen()?.javaClass)
        completeProfile(approved = false)
        // With the same unapproved profile, setCreditIntercept decides between consent (false) and
        // unavailable (true).
        CreditConfigStorage.setCreditIntercept(true)
        assertEquals(BnplUnavailableFragment::class.java, screen()?.javaClass)
    }

    @Test
    fun creditAvailableWhenTheChoiceRunsAgainWithEpPlusOff() {
        // Logged out at the credit entry: the login prompt. Remote config then turns EP Plus off and the
        // approved user logs in: the login event runs the state choice again.
        val activity = Robolectric.buildActivity(BNPLActivity::class.java).setup().get()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_EP_PLUS" to "false"))
        completeProfile(approved = true)
        // notifyListeners is the login event that makes the already open activity choose its
        // screen again; idling then runs the resulting fragment transaction.
        UserEventManager.notifyListeners()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(ViewIds.bnpl_fragment)!!
        assertEquals(CreditFragment::class.java, screen.javaClass)
        // Currency formatting may separate "R$" from the amount with a non-breaking space, so that
        // space is replaced before the 5000.0 available amount is compared as "R$ 5.000,00".
        assertEquals("R$ 5.000,00", screen.requireView().findViewById<TextView>(ViewIds.bnpl_credit_value).text.toString().replace('\u00a0', ' '))
        // Besides the credit screen, a CreditAvailableDialog is added to the same fragment
        // manager.
        assertTrue(activity.supportFragmentManager.fragments.any { it is CreditAvailableDialog })
        screen.requireView().findViewById<View>(ViewIds.bnpl_credit_available_loan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the available-loan option adds exactly one BnplPanDialog, and its cancel button
        // then removes it.
        val pan = activity.supportFragmentManager.fragments.filterIsInstance<BnplPanDialog>().single()
        pan.requireView().findViewById<View>(ViewIds.bnpl_credit_available_pan_cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(pan.isAdded)
    }

    /**
     * FusedLocationStandIn shadows the fused-location classes. Instrumenting
     * com.google.android.gms.location is what lets Robolectric apply that shadow to them.
     */
    @Test
    @Config(shadows = [FusedLocationStandIn::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun thePreApprovedLoanTakesTheLocationBeforeTheSimulation() {
        completeProfile(approved = true)
        val entry = Robolectric.buildActivity(BNPLActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        entry.supportFragmentManager.findFragmentById(ViewIds.bnpl_fragment)!!.requireView()
            .findViewById<View>(ViewIds.bnpl_credit_pre_approved_loan).performClick()
        // Tapping the pre-approved loan starts LocationActivity first, not the simulation.
        val location = shadowOf(entry).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, location.component?.className)
        // The user allows the location, which the phone knows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.55; longitude = -46.63 })
        // LocationActivity is built from the exact intent the entry screen started, extras
        // included.
        val capture = Robolectric.buildActivity(LocationActivity::class.java, location).setup().get()
        // Advancing the main looper by one second lets work posted with a delay of up to a second
        // run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val simulation = shadowOf(capture).nextStartedActivity
        assertEquals(CreditSimulationActivity::class.java.name, simulation.component?.className)
        // The coordinates reach CreditSimulationActivity as strings, -23.55 and -46.63, under
        // INTENT_LATITUDE and INTENT_LONGITUDE.
        assertEquals(listOf("-23.55", "-46.63"), listOf(simulation.getStringExtra("INTENT_LATITUDE"), simulation.getStringExtra("INTENT_LONGITUDE")))
    }
}
