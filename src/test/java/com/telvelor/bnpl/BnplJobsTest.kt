package com.telvelor.bnpl

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import app.resources2.UserProfile
import backend.StandInBackend
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.bnpl.overview.UpdateSucess
import com.telvelor.bnpl.phone.BNPLPhoneFormActivity
import com.telvelor.bnpl.phone.BNPLPhoneValidationActivity
import com.telvelor.bnpl.phone.BNPLValidationSuccessActivity
import com.telvelor.bnpl.userdata.BNPLUserDataFormActivity
import com.telvelor.bnpl.userdata.BNPLUserDocumentFormActivity
import com.telvelor.bnpl.userdata.UpdateUserCPFActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The KYC and phone jobs of the credit flow, screen by screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class BnplJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() +
            mapOf("GENDER_LIST" to """[{"label":"Feminino","value":"F"},{"label":"Masculino","value":"M"}]"""))
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
            it.setUserCpf("12345678909")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun <T : Activity> start(type: Class<T>, profile: UserProfile? = UserProfile.fromPreferences(app)): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("bnpl.user.data", profile)).setup().get()

    /** Runs the main looper until the activity starts another one. */
    private fun next(activity: Activity): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "nothing started by ${activity.javaClass.simpleName}" }
            Thread.sleep(10)
        }
    }

    @Test
    fun personalDataIsSavedAndLeadsToTheDocumentForm() {
        val form = start(BNPLUserDataFormActivity::class.java)
        form.findViewById<InputDS>(ViewIds.name_form).setInputText("Maria Souza")
        form.findViewById<InputDS>(ViewIds.date_form).setInputText("05/03/1990")
        form.findViewById<CheckBox>(ViewIds.bnpl_nationality_validation).isChecked = true
        val go = form.findViewById<ButtonDS>(ViewIds.bnpl_user_data_form_continue_btn)
        assertTrue(go.isEnabled)
        go.performClick()
        assertEquals(BNPLUserDocumentFormActivity::class.java.name, next(form).component?.className)
        // The stand-in keeps the birth date posted with the profile.
        assertEquals("1990-03-05T00:00:00.000Z", AuthPreferences(app).getUserBirthDate())
    }

    @Test
    fun phoneNeedsAreaCodeAndNineDigitNumber() {
        val form = start(BNPLPhoneFormActivity::class.java)
        val go = form.findViewById<ButtonDS>(ViewIds.bnpl_phone_form_continue_btn)
        form.findViewById<InputDS>(ViewIds.ddd_form).setInputText("(11")
        form.findViewById<InputDS>(ViewIds.number_form).setInputText("1234-567")
        assertFalse(go.isEnabled)
        form.findViewById<InputDS>(ViewIds.number_form).setInputText("91234-5678")
        assertTrue(go.isEnabled)
        go.performClick()
        val intent = next(form)
        assertEquals(BNPLPhoneValidationActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun smsCodeValidatesThePhone() {
        val profile = UserProfile.fromPreferences(app).apply { phoneNumber = "(11) 91234-5678" }
        val screen = start(BNPLPhoneValidationActivity::class.java, profile)
        // The code goes out by SMS first; a code typed while that request runs is ignored.
        val progress = screen.findViewById<android.view.View>(ViewIds.validation_code_progress)
        val end = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (progress.visibility == android.view.View.VISIBLE && System.currentTimeMillis() < end)
        screen.findViewById<EditText>(ViewIds.validate_code_invisible_input).setText("123456")
        assertEquals(BNPLValidationSuccessActivity::class.java.name, next(screen).component?.className)
    }

    @Test
    fun pendingCpfIsAcceptedOnlyWhenValid() {
        val screen = start(UpdateUserCPFActivity::class.java, null)
        val input = screen.findViewById<InputDS>(ViewIds.cpf_form_update)
        val go = screen.findViewById<ButtonDS>(ViewIds.btn_user_cpf_form_continue)
        input.setInputText("123.456.789-00")
        assertFalse(go.isEnabled)
        input.setInputText("123.456.789-09")
        assertTrue(go.isEnabled)
        go.performClick()
        assertEquals(UpdateSucess::class.java.name, next(screen).component?.className)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
