package com.galsalin.useraccount

import android.app.Activity
import android.content.Intent
import app.routing.IntentNavigator
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.resources15.ViewIds
import backend.StandInBackend
import com.galsalin.lgpd.account.IxriVan
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences
import com.galsalin.lgpd.account.dialog.IxriVanSuccess
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginValidationTask
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.telvelor.login.signUpByEmail
import com.galsalin.zoomnetwork.networkmodels.Authorization
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Your account shows the signed-in user's e-mail and edits the name; the login-changed warning
 * drops the session and its button opens the login; account exclusion ends the session; a user
 * without a CPF enters it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AccountScreensTest {

    private fun prefs() = listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences())

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        prefs().forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    @Test
    fun yourAccountShowsTheEmail() {
        val activity = Robolectric.buildActivity(YourAccountActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val email = activity.findViewById<View>(R.id.user_account_email)
        assertEquals("maria@exemplo.test", email.findViewById<TextView>(R.id.user_account_item_subtitle).text.toString())
    }

    /** Name and phone are edited in the edit sheet (the phone needs 11 digits); a known CPF can't be edited. */
    @Test
    fun editNameAndPhone() {
        val intent = Intent("zoom.action.account.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = Robolectric.buildActivity(YourAccountActivity::class.java, intent).setup().get() as AppCompatActivity
        fun subtitle(row: Int) = activity.findViewById<View>(row).findViewById<TextView>(R.id.user_account_item_subtitle).text.toString()
        // the profile the screen loads first (the stand-in's first name, or the full name a credit test posted); its CPF is known
        waitFor { subtitle(R.id.user_account_name).startsWith("Maria") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.user_account_cpf).findViewById<View>(R.id.user_account_item_edit_icon).visibility)

        edit(activity, R.id.user_account_name, "Maria Clara Souza" to true)
        assertEquals("Maria Clara Souza", subtitle(R.id.user_account_name))
        edit(activity, R.id.user_account_phone, "1198765" to false, "11987654321" to true)
        assertEquals("11987654321", subtitle(R.id.user_account_phone).filter { it.isDigit() })
        // the updates' answers rewrite the stored profile: let them land before the next test's session
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** A name cut short after a full one can't be confirmed: the button goes off again. */
    @Test
    fun aNameCutShortCantBeConfirmed() {
        val intent = Intent("zoom.action.account.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = Robolectric.buildActivity(YourAccountActivity::class.java, intent).setup().get() as AppCompatActivity
        val name = activity.findViewById<View>(R.id.user_account_name).findViewById<TextView>(R.id.user_account_item_subtitle)
        waitFor { name.text.startsWith("Maria") }
        edit(activity, R.id.user_account_name, "Maria Souza" to true, "Ma" to false, "Maria Clara Souza" to true)
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** A rotation with the phone's edit sheet open: the sheet comes back with the phone's title and input. */
    @Test
    fun theEditSheetComesBackWhenTheScreenIsRecreated() {
        val intent = Intent("zoom.action.account.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        val controller = Robolectric.buildActivity(YourAccountActivity::class.java, intent).setup()
        val phone = controller.get().findViewById<View>(R.id.user_account_phone)
        waitFor { phone.findViewById<TextView>(R.id.user_account_item_subtitle).text.isNotEmpty() }
        phone.findViewById<View>(R.id.user_account_item_edit_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // a rotation: the fragment manager makes the sheet again from its class
        val activity = controller.recreate().get() as AppCompatActivity
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (activity.supportFragmentManager.findFragmentByTag("edit-user-dialog") as DialogFragment).requireView()
        assertEquals("Alterar telefone", sheet.findViewById<TextView>(R.id.dialog_edit_user_data_title).text.toString())
        assertEquals("Insira seu número de telefone", sheet.findViewById<EditText>(R.id.dialog_edit_user_data_input_text).hint.toString())
    }

    /** Opens the row's edit sheet, types each text (checking the button) and confirms the last. */
    private fun edit(activity: AppCompatActivity, row: Int, vararg texts: Pair<String, Boolean>) {
        activity.findViewById<View>(row).findViewById<View>(R.id.user_account_item_edit_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("edit-user-dialog") as DialogFragment
        val button = dialog.requireView().findViewById<View>(R.id.dialog_edit_user_data_button)
        val input = dialog.requireView().findViewById<EditText>(R.id.dialog_edit_user_data_input_text)
        for ((text, enabled) in texts) {
            input.setText("")
            text.forEach { input.append(it.toString()) } // typed key by key, as the mask formats it
            assertEquals(text, enabled, button.isEnabled)
        }
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A user without a CPF enters it in the edit sheet (valid check digits only); once known it can't be edited. */
    @Test
    fun aUserWithoutCpfEntersIt() {
        val email = "semcpf${System.nanoTime()}@exemplo.test"
        signUpByEmail(email, "Davi Alves")
        // Signed in with the e-mailed code, as the code screen signs in.
        var signedIn: UserDTO? = null
        LoginValidationTask(email, StandInBackend.issueCode(email), object : LoginValidationTask.CallBack {
            override fun onStart() {}
            override fun onRejected(exception: HttpException) {}
            override fun onSuccess(user: UserDTO?, authorization: Authorization?) { signedIn = user }
            override fun onError(exception: Exception, message: String) {}
            override fun onUnauthorized(exception: HttpException) {}
        }).execute()
        waitFor { signedIn != null }
        prefs().forEach { it.setUserId(signedIn!!.id!!); it.setUserEmail(email) }
        val intent = Intent("zoom.action.account.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = Robolectric.buildActivity(YourAccountActivity::class.java, intent).setup().get() as AppCompatActivity
        val cpf = activity.findViewById<View>(R.id.user_account_cpf)
        waitFor { cpf.findViewById<TextView>(R.id.user_account_item_subtitle).text.isNotEmpty() }
        assertEquals(View.VISIBLE, cpf.findViewById<View>(R.id.user_account_item_edit_icon).visibility)
        edit(activity, R.id.user_account_cpf, "12345678900" to false, "52998224725" to true)
        assertEquals("52998224725", cpf.findViewById<TextView>(R.id.user_account_item_subtitle).text.toString().filter { it.isDigit() })
        assertEquals(View.GONE, cpf.findViewById<View>(R.id.user_account_item_edit_icon).visibility)
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun loginChangedWarningDropsTheSession() {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.galsalin.zoomatoms.molecules.warning.WarningLoginChangedActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(type, IntentNavigator.loginChangedWarningIntent(RuntimeEnvironment.getApplication())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AuthPreferences(activity).isLoggedIn)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        dialog.findViewById<View>(R.id.warning_login_enter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertEquals(true, activity.isFinishing)
        awaitAnonymousUser(AuthPreferences(activity))
    }

    /**
     * Your account's "delete account" opens the exclusion screen; exclude asks again in its sheet,
     * whose confirmation ends the session and opens the success screen, which leads home.
     */
    @Test
    fun accountExclusionEndsTheSessionOnItsSuccessScreen() {
        val intent = Intent("zoom.action.account.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        val account = Robolectric.buildActivity(YourAccountActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        account.findViewById<View>(app.resources4.ResourceIds.delete).performClick()
        val exclusionIntent = shadowOf(account).nextStartedActivity
        assertEquals(IxriVan::class.java.name, account.packageManager.resolveActivity(exclusionIntent, 0)!!.activityInfo.name)

        NotificationPreferences.setNotificationEnabled("PROMOTIONS", false)
        val exclusion = Robolectric.buildActivity(IxriVan::class.java, exclusionIntent).setup().get()
        exclusion.findViewById<View>(ViewIds.account_exclusion_exclude_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AuthPreferences(exclusion).isLoggedIn)
        val sheet = exclusion.supportFragmentManager.findFragmentByTag("account_exclusion_dialog") as DialogFragment
        sheet.requireView().findViewById<View>(ViewIds.account_exclusion_confirmation_exclude_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AuthPreferences(exclusion).isLoggedIn)
        // The user's notification choices go with the session.
        assertEquals(emptyMap<String, Boolean>(), NotificationPreferences.getCurrentNotificationMap())
        assertTrue(exclusion.isFinishing)
        val successIntent = shadowOf(exclusion).nextStartedActivity
        assertEquals(IxriVanSuccess::class.java.name, successIntent.component!!.className)

        val success = Robolectric.buildActivity(IxriVanSuccess::class.java, successIntent).setup().get()
        success.findViewById<View>(ViewIds.account_exclusion_success_btn).performClick()
        assertEquals("zoom.action.home.open", shadowOf(success).nextStartedActivity.action)
        awaitAnonymousUser(AuthPreferences(success))
    }

    /** Logging out creates an anonymous user in the background: let it finish while the base URLs still point at the stand-in. */
    private fun awaitAnonymousUser(prefs: AuthPreferences) {
        val end = System.currentTimeMillis() + 5_000
        while (prefs.getUserId() <= 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(300)
    }
}
