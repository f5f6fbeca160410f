package com.telvelor.bnpl

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bnpl.PreApprovedLoanFragment
import app.bnpl.dialogs.BnplAddressEditDialog
import app.bnpl.dialogs.BnplEditDialog
import app.dialogs.NationalityDialog
import com.telvelor.bnpl.email.BNPLValidationEmailActivity
import com.telvelor.bnpl.overview.BNPLSuccess
import com.telvelor.bnpl.overview.BNPLUserDataOverviewActivity
import com.telvelor.bnpl.userdata.BNPLUserAddressFormActivity
import com.telvelor.bnpl.userdata.GenderSpinner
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

    /**
     * A getter, so each use reads the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // The gender list has two entries, F and M; the gender tests rely on it, where position 2
        // saves "M" and position 0 means no gender picked.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() +
            mapOf("GENDER_LIST" to """[{"label":"Feminino","value":"F"},{"label":"Masculino","value":"M"}]"""))
        // Both preference instances get the same user, so whichever one a screen reads finds user
        // 1001.
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
            it.setUserCpf("12345678909")
        }
        // Drops tokens cached by an earlier test so requests are made for the user just set.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        // Keeps every base-URL key but with an empty value, and sets EP Plus to false, undoing
        // what logIn and the review test set so the next test does not inherit them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" } + mapOf("ENABLE_EP_PLUS" to "false"))
    }

    /**
     * The default profile is read from preferences at call time, after any fullProfile edits;
     * passing null starts the screen with a null extra. setup() runs the activity through create,
     * start and resume.
     */
    private fun <T : Activity> start(type: Class<T>, profile: UserProfile? = UserProfile.fromPreferences(app)): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("bnpl.user.data", profile)).setup().get()

    /** Runs the main looper until the activity starts another one. */
    private fun next(activity: Activity): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs every task posted to the main looper so far, including callbacks the replies
            // have posted.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so a later call sees only
            // activities started after it.
            shadowOf(activity).nextStartedActivity?.let { return it }
            // Fails with an IllegalStateException naming the activity when nothing started before
            // the deadline.
            check(System.currentTimeMillis() < end) { "nothing started by ${activity.javaClass.simpleName}" }
            Thread.sleep(10)
        }
    }

    @Test
    fun personalDataIsSavedAndLeadsToTheDocumentForm() {
        val form = start(BNPLUserDataFormActivity::class.java)
        form.findViewById<InputDS>(ViewIds.name_form).setInputText("Maria Souza")
        // The date is typed day-first: 05/03/1990 is expected to be stored as
        // 1990-03-05T00:00:00.000Z below.
        form.findViewById<InputDS>(ViewIds.date_form).setInputText("05/03/1990")
        // Ticking this box is needed to move on; without it, continuing opens the nationality
        // dialog instead, as the gender test shows.
        form.findViewById<CheckBox>(ViewIds.bnpl_nationality_validation).isChecked = true
        val go = form.findViewById<ButtonDS>(ViewIds.bnpl_user_data_form_continue_btn)
        // Name, date and the ticked box are enough to enable continuing here.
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
        // A seven-digit number, "1234-567", keeps the button disabled even with the area code
        // typed.
        assertFalse(go.isEnabled)
        form.findViewById<InputDS>(ViewIds.number_form).setInputText("91234-5678")
        // Nine digits, "91234-5678", enable it.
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
        // Waits until the progress view is no longer visible or 10 s pass; on timeout the loop
        // just ends and the next step fails instead.
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (progress.visibility == android.view.View.VISIBLE && System.currentTimeMillis() < end)
        screen.findViewById<EditText>(ViewIds.validate_code_invisible_input).setText(StandInBackend.issuedCode("(11) 91234-5678")!!)
        assertEquals(BNPLValidationSuccessActivity::class.java.name, next(screen).component?.className)
    }

    @Test
    fun pendingCpfIsAcceptedOnlyWhenValid() {
        // Started with a null profile extra; this screen is expected to work without it.
        val screen = start(UpdateUserCPFActivity::class.java, null)
        val input = screen.findViewById<InputDS>(ViewIds.cpf_form_update)
        val go = screen.findViewById<ButtonDS>(ViewIds.btn_user_cpf_form_continue)
        input.setInputText("123.456.789-00")
        // "123.456.789-00" is expected to be rejected, while the same number ending in -09 is
        // accepted.
        assertFalse(go.isEnabled)
        input.setInputText("123.456.789-09")
        assertTrue(go.isEnabled)
        go.performClick()
        assertEquals(UpdateSucess::class.java.name, next(screen).component?.className)
        // next already consumed the success intent, so this asserts the click opened exactly one
        // screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** A profile with every KYC field the stand-in's user 1001 may hold. */
    private fun fullProfile() = listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
        // Writes to both preference instances, like logIn; tests then blank single fields only in
        // AuthPreferences(app), which start reads the profile from.
        it.setName("Maria Souza"); it.setUserBirthDate("1990-03-05T00:00:00.000Z"); it.setUserGender("F")
        it.setUserRg("123456789"); it.setUserGrossIncome(4500.0); it.setUserPhone("(11) 91234-5678")
        it.setUserZipCode("01001-000"); it.setUserAddress("Rua das Flores"); it.setUserAddressNumber("10")
        it.saveCityAndState("São Paulo", "SP")
    }

    @Test
    fun documentAndIncomeLeadToTheAddressForm() {
        val form = start(BNPLUserDocumentFormActivity::class.java)
        val go = form.findViewById<ButtonDS>(ViewIds.bnpl_user_document_form_continue_btn)
        form.findViewById<InputDS>(ViewIds.rg_form).setInputText("12.345.678-9")
        // The RG alone does not enable the button; the income is needed too.
        assertFalse(go.isEnabled)
        // The salary is typed as cents: "450000" is stored as 4500.0, and the RG "12.345.678-9" is
        // stored as the digits "123456789".
        form.findViewById<EditText>(ViewIds.salary_form).setText("450000")
        assertTrue(go.isEnabled)
        go.performClick()
        assertEquals(BNPLUserAddressFormActivity::class.java.name, next(form).component?.className)
        assertEquals("123456789", AuthPreferences(app).getUserRg())
        assertEquals(4500.0, AuthPreferences(app).getGrossIncome()!!, 0.001)
    }

    @Test
    fun addressLeadsToTheReview() {
        fullProfile()
        // Clearing the number makes the otherwise full address incomplete, so the button starts
        // disabled.
        AuthPreferences(app).setUserAddressNumber(null)
        val form = start(BNPLUserAddressFormActivity::class.java)
        val go = form.findViewById<ButtonDS>(ViewIds.bnpl_user_address_form_continue_btn)
        assertFalse(go.isEnabled)
        form.findViewById<InputDS>(ViewIds.number_form).setInputText("10")
        assertTrue(go.isEnabled)
        go.performClick()
        assertEquals(BNPLUserDataOverviewActivity::class.java.name, next(form).component?.className)
        assertEquals("10", AuthPreferences(app).getUserAddressNumber())
    }

    @Test
    fun typedZipCodeIsKeptAndSaved() {
        fullProfile()
        AuthPreferences(app).setUserZipCode("")
        val form = start(BNPLUserAddressFormActivity::class.java)
        val go = form.findViewById<ButtonDS>(ViewIds.bnpl_user_address_form_continue_btn)
        assertFalse(go.isEnabled)
        val zip = form.findViewById<InputDS>(ViewIds.zip_form).getForm()
        // Text is set on the inner field so the mask runs: "01310-100" is shown as "01.310-100"
        // and saved as the digits "01310100".
        zip.setText("01310-100")
        assertEquals("01.310-100", zip.text.toString())
        assertTrue(go.isEnabled)
        go.performClick()
        assertEquals(BNPLUserDataOverviewActivity::class.java.name, next(form).component?.className)
        assertEquals("01310100", AuthPreferences(app).getUserZipCode())
    }

    @Test
    fun reviewShowsTheDataAndLeadsToSuccess() {
        fullProfile()
        val review = start(BNPLUserDataOverviewActivity::class.java)
        assertEquals("Maria Souza", review.findViewById<TextView>(ViewIds.full_name).text.toString())
        assertEquals("05/03/1990", review.findViewById<TextView>(ViewIds.birth_date).text.toString())
        assertEquals("maria@exemplo.test", review.findViewById<TextView>(ViewIds.email).text.toString())
        review.findViewById<ButtonDS>(ViewIds.bnpl_overview_form_continue_btn).performClick()
        val done = next(review)
        assertEquals(BNPLSuccess::class.java.name, done.component?.className)
        // Maria's profile, refreshed from the stand-in, holds approved credit: finishing opens the credit entry.
        val success = Robolectric.buildActivity(BNPLSuccess::class.java, done).setup().get()
        success.findViewById<ButtonDS>(ViewIds.bnpl_finish_btn).performClick()
        // Finishing both closes this screen and starts the credit entry, checked by its action
        // below.
        assertTrue(success.isFinishing)
        val entry = shadowOf(success).nextStartedActivity
        assertEquals("mosaico.action.bnpl.open", entry.action)
        // With EP Plus the entry offers the pre-approved loan: the profile kept the full name posted, so the KYC is complete.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_EP_PLUS" to "true"))
        val credit = Robolectric.buildActivity(BNPLActivity::class.java, entry).setup().get()
        // Idling lets the entry screen commit its fragment transaction before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PreApprovedLoanFragment::class.java, credit.supportFragmentManager.findFragmentById(ViewIds.bnpl_fragment)?.javaClass)
    }

    /** The review of a full profile, with the edit dialog that the pencil [editId] opens. */
    private inline fun <reified T : Fragment> reviewEditDialog(editId: String): Pair<BNPLUserDataOverviewActivity, T> {
        fullProfile()
        val review = start(BNPLUserDataOverviewActivity::class.java)
        // The pencil is looked up by resource name at run time, so callers pass id names such as
        // "address_edit".
        review.findViewById<View>(review.resources.getIdentifier(editId, "id", review.packageName)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test when the click opened no dialog of type T or more than one.
        return review to review.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The edit dialog's button, enabled by the change, confirms it. */
    private fun confirm(dialog: Fragment) {
        // Asserting enabled first makes the test fail if the typed change did not enable the
        // button.
        dialog.requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).apply { assertTrue(isEnabled) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addressDialogChangesTheReviewedAddress() {
        val (review, dialog) = reviewEditDialog<BnplAddressEditDialog>("address_edit")
        dialog.requireView().findViewById<InputDS>(ViewIds.number_form).setInputText("20")
        confirm(dialog)
        // The reviewed address is checked as text starting with the street followed by the new
        // number.
        assertTrue(review.findViewById<TextView>(ViewIds.address).text.startsWith("Rua das Flores, 20"))
    }

    @Test
    fun editDialogChangesAReviewedField() {
        val (review, dialog) = reviewEditDialog<BnplEditDialog>("occupation_edit")
        dialog.requireView().findViewById<EditText>(ViewIds.edit_form).setText("Engenheira")
        confirm(dialog)
        assertEquals("Engenheira", review.findViewById<TextView>(ViewIds.occupation).text.toString())
    }

    /** A change typed in the edit dialog is kept when the app leaves for the background and comes back before it is confirmed. */
    @Test
    fun editDialogKeepsTheTypedChangeWhenTheAppComesBack() {
        fullProfile()
        // The controller is kept, unlike with start, so the lifecycle can be driven after the
        // dialog opens.
        val screen = Robolectric.buildActivity(BNPLUserDataOverviewActivity::class.java,
            Intent(app, BNPLUserDataOverviewActivity::class.java).putExtra("bnpl.user.data", UserProfile.fromPreferences(app))).setup()
        val review = screen.get()
        review.findViewById<View>(review.resources.getIdentifier("occupation_edit", "id", review.packageName)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = review.supportFragmentManager.fragments.filterIsInstance<BnplEditDialog>().single()
        dialog.requireView().findViewById<EditText>(ViewIds.edit_form).setText("Engenheira")
        // Pausing, stopping and resuming stands in for the app going to the background and coming
        // back; the same dialog instance is then confirmed.
        screen.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        confirm(dialog)
        assertEquals("Engenheira", review.findViewById<TextView>(ViewIds.occupation).text.toString())
    }

    @Test
    fun genderIsPickedAndNationalityConfirmedBeforeMovingOn() {
        fullProfile()
        // Clearing the gender leaves the spinner for the test to choose.
        AuthPreferences(app).setUserGender(null)
        val form = start(BNPLUserDataFormActivity::class.java)
        // Position 2 is expected to store "M", the second entry of the gender list set in logIn.
        form.findViewById<GenderSpinner>(ViewIds.user_data_gender_spinner).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        // Without the nationality box ticked, continuing shows what it asks instead.
        form.findViewById<ButtonDS>(ViewIds.bnpl_user_data_form_continue_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tag is spelled as the form uses it; the dialog must be shown and no screen started.
        assertTrue(form.supportFragmentManager.findFragmentByTag("bnpl_nacionality_dialog") is NationalityDialog)
        assertNull(shadowOf(form).nextStartedActivity)
        form.findViewById<CheckBox>(ViewIds.bnpl_nationality_validation).isChecked = true
        form.findViewById<ButtonDS>(ViewIds.bnpl_user_data_form_continue_btn).performClick()
        assertEquals(BNPLUserDocumentFormActivity::class.java.name, next(form).component?.className)
        assertEquals("M", AuthPreferences(app).getUserGender())
    }

    /** A stored gender that the remote list no longer holds leaves the form open, with no gender picked. */
    @Test
    fun aStoredGenderMissingFromTheListLeavesTheFormOpen() {
        fullProfile()
        // "N" is not in the gender list, so the spinner stays at position 0.
        AuthPreferences(app).setUserGender("N")
        val form = start(BNPLUserDataFormActivity::class.java)
        assertEquals(0, form.findViewById<GenderSpinner>(ViewIds.user_data_gender_spinner).selectedItemPosition)
    }

    @Test
    fun emailCodeLeadsToThePhoneForm() {
        val screen = start(BNPLValidationEmailActivity::class.java)
        val progress = screen.findViewById<View>(ViewIds.validation_code_progress)
        val end = System.currentTimeMillis() + 10_000
        // Same wait as the SMS test: the code request must finish before a typed code counts.
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < end)
        screen.findViewById<EditText>(ViewIds.validate_code_invisible_input).setText(StandInBackend.issuedCode("maria@exemplo.test")!!)
        assertEquals(BNPLPhoneFormActivity::class.java.name, next(screen).component?.className)
    }

    @Test
    fun aFormsBackIconIsShownAndClosesTheForm() {
        val form = start(BNPLUserDataFormActivity::class.java)
        // Idling lets the form lay out, so the back icon has a measured size.
        shadowOf(Looper.getMainLooper()).idle()
        val back = form.findViewById<ImageView>(ViewIds.bnpl_back)
        // On failure the message reports the icon's width x height.
        assertTrue("${back.width}x${back.height}", back.width > 0 && back.height > 0 && back.drawable != null)
        back.performClick()
        assertTrue(form.isFinishing)
    }
}
