/*
 * Runs the wallet cashout and credit-transfer screens under a 360x640dp xxhdpi configuration,
 * which is 1080 x 1920 pixels at 3x density. Each activity is opened from the intent the previous
 * one started. assertRoom lays out the window and checks that each named view is shown, non-empty
 * and wholly on screen. until and next poll the main looper for asynchronous loads and started
 * activities. signIn sets remote-config defaults and the user before each flow, and resetBaseUrls
 * blanks the URLs and both feature flags afterwards.
 */
package app.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.resources2.CashoutKeys
import app.resources8.ArgKeys
import backend.StandInBackend
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.wallet.overview.CashoutOverviewActivity
import com.galsalin.wallet.pixkey.InputPixKeyActivity
import com.galsalin.wallet.pixmessage.ui.InputPixMessageActivity
import com.galsalin.wallet.redeem.agreement.RedeemAgreementActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.bnpl.bankform.BankAccountFormActivity
import com.telvelor.bnpl.banklist.activity.BankListActivity
import com.telvelor.bnpl.credit.summary.CreditSimulationSummaryActivity
import com.telvelor.bnpl.transferenceform.activity.TransferenceOptionsActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cashout and credit-transfer screens laid out at phone size: each step's views have room and the step goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class CashoutRoomTest {

    /**
     * A getter, so every use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in one of the stand-in's users, on both preference holders, with the base URLs pointed at the stand-in. */
    private fun signIn(id: Int, email: String, cpf: String? = null, name: String? = null, config: Map<String, Any> = emptyMap()) {
        // Entries in config come after the base URLs in the map sum, so they win on equal keys;
        // for example ENABLE_PIX_CASHOUT becomes "true".
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + config)
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(id); it.setUserEmail(email)
            // The CPF and name are written only when given; otherwise whatever the holder already
            // had stays.
            cpf?.let(it::setUserCpf); name?.let(it::setName)
        }
        // Drops cached tokens so a token cached before this sign-in is not reused.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        // URLs are blanked to "", ENABLE_EP_PLUS goes back to "false" and ENABLE_PIX_CASHOUT to
        // "", so flags one test sets do not reach the next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" } + mapOf("ENABLE_EP_PLUS" to "false", "ENABLE_PIX_CASHOUT" to ""))
    }

    /**
     * Unlike a quiet wait, this fails with "no <what>" after 10 seconds. The main looper is
     * drained once more before each deadline check.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /**
     * nextStartedActivity removes the intent it returns, so the intent is captured inside the
     * condition; a second read would get the following one or null.
     */
    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        until("screen after ${activity.javaClass.simpleName}") { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** Each view is shown, has width and height and lies within the 1080 x 1920 screen, once its window is laid out. */
    private fun assertRoom(decor: View, vararg views: View) {
        // Runs pending main-looper work first, such as posted layout passes.
        shadowOf(Looper.getMainLooper()).idle()
        // A window with zero width has not been laid out, so it is measured and laid out by hand
        // at exactly 1080 x 1920.
        if (decor.width == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
        }
        views.forEach { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // Views with an id are named by their resource entry in failure messages; views
            // without one are named by their class.
            val name = if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName
            assertTrue("$name is not shown", v.isShown)
            // The whole rectangle must fit: a view at x = 1000 that is 100 wide ends at 1100, past
            // 1080, and fails.
            assertTrue("$name is ${v.width}x${v.height} at ${at.toList()}", v.width > 0 && v.height > 0 &&
                at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= 1080 && at[1] + v.height <= 1920)
        }
    }

    private fun assertRoom(activity: Activity, vararg views: View) = assertRoom(activity.window.decorView, *views)

    /**
     * Looks each id up in the activity and checks the resulting views.
     */
    private fun assertRoom(activity: Activity, vararg ids: Int) = assertRoom(activity, *ids.map { activity.findViewById<View>(it) }.toTypedArray())

    /** Credit: where to receive the money. The bank list draws its rows, a bank is picked, its agency and account typed, and the summary follows. */
    @Test
    fun theCreditBankListDrawsItsBanksAndTheAccountFormLeadsToTheSummary() {
        // Both feature flags are switched off through config for this flow.
        signIn(1002, "joao@exemplo.test", "98765432100", "João Lima", mapOf("ENABLE_EP_PLUS" to "false", "ENABLE_LOGIN_CPF_REQUEST" to "false"))
        val request = CashoutRequest(amount = BigDecimal("1000.00"), accountData = CashoutRequest.AccountData(name = "João Lima"))
        val options = open(TransferenceOptionsActivity::class.java,
            Intent(app, TransferenceOptionsActivity::class.java).putExtra(CashoutKeys.cashoutDataKey, request))
        assertRoom(options, R.id.toolbar_separator, R.id.cashout_payment_content)
        // Clicking the payment row should start the bank list, which next() then collects.
        options.findViewById<View>(R.id.cashout_payment_content).performClick()

        // Checks the started intent's component before opening it, so a wrong screen fails here
        // rather than later.
        val list = open(BankListActivity::class.java, next(options).also { assertEquals(BankListActivity::class.java.name, it.component?.className) })
        val banks = list.findViewById<RecyclerView>(R.id.bank_list_rv)
        // Two waits: first for the adapter's items to load, then for the RecyclerView to lay out
        // rows from them.
        until("banks") { (banks.adapter?.itemCount ?: 0) > 0 }
        until("bank rows") { banks.childCount > 0 }
        assertRoom(list, banks, banks.getChildAt(0).findViewById(R.id.bank_name_item), list.findViewById(R.id.bank_list_et))
        banks.getChildAt(0).findViewById<View>(R.id.bank_name_item).performClick()

        val form = open(BankAccountFormActivity::class.java, next(list).also { assertEquals(BankAccountFormActivity::class.java.name, it.component?.className) })
        assertRoom(form, R.id.toolbar_separator, R.id.bank_form_agency, R.id.bank_form_account, R.id.bank_form_account_digit,
            R.id.banck_form_account_type, R.id.redeem_form_continue)
        // Agency, account and digit are filled before continue, and continue must then be enabled.
        form.findViewById<EditText>(R.id.bank_form_agency).setText("1234")
        form.findViewById<EditText>(R.id.bank_form_account).setText("12345")
        form.findViewById<EditText>(R.id.bank_form_account_digit).setText("6")
        form.findViewById<View>(R.id.redeem_form_continue).apply { assertTrue(isEnabled) }.performClick()
        assertEquals(CreditSimulationSummaryActivity::class.java.name, next(form).component?.className)
    }

    /** The cashback agreement's continue has room below the pages and walks them to the login validation. */
    @Test
    fun theAgreementsContinueHasRoomAndOpensTheNextScreen() {
        signIn(1001, "maria@exemplo.test")
        val agreement = Robolectric.buildActivity(RedeemAgreementActivity::class.java).setup().get()
        // The pages and the continue button must both fit on screen before any click.
        assertRoom(agreement, R.id.wallet_agreement_pages, R.id.wallet_redeem_continue)
        var started: Intent? = null
        // Continue is clicked up to six times, idling after each so the page step runs, and the
        // loop stops at the first recorded start. If none is recorded, started!! throws.
        for (page in 0 until 6) {
            if (started != null) break
            agreement.findViewById<View>(R.id.wallet_redeem_continue).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(agreement).nextStartedActivity
        }
        // This step is checked by its intent action, not by a component class.
        assertEquals("zoom.action.modal.login.validation.open", started!!.action)
    }

    /** The cashout choice's Pix row opens the key type dialog, whose rows have room; the e-mail key typed goes to the review. */
    @Test
    fun thePixKeyTypeAndFormHaveRoomAndLeadToTheReview() {
        // ENABLE_PIX_CASHOUT is set to "true" here so the Pix row takes part in the flow.
        signIn(1001, "maria@exemplo.test", config = mapOf("ENABLE_PIX_CASHOUT" to "true"))
        val keys = open(CashoutKeysActivity::class.java, Intent(app, CashoutKeysActivity::class.java)
            .putExtra(ArgKeys.Keys.CASHOUT_REQUEST, CashoutRequest(amount = BigDecimal("10.00"))))
        assertRoom(keys, R.id.toolbar_separator, R.id.cashout_pix_content)
        keys.findViewById<View>(R.id.cashout_pix_content).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by its "PixKeyTypeDialog" tag. Its own window, not the activity's,
        // is measured for the rows.
        val dialog = (keys.supportFragmentManager.findFragmentByTag("PixKeyTypeDialog") as DialogFragment).dialog!!
        val rows = listOf(R.id.pix_type_cpf_content, R.id.pix_type_cnpj_content, R.id.pix_type_phone_content, R.id.pix_type_email_content, R.id.pix_type_random_content)
        assertRoom(dialog.window!!.decorView, *rows.map { dialog.findViewById<View>(it) }.toTypedArray())
        dialog.findViewById<View>(R.id.pix_type_email_content).performClick()
        // The e-mail row must send "EMAIL" under the Pix-type extra.
        val input = open(InputPixKeyActivity::class.java, next(keys).also { assertEquals("EMAIL", it.getStringExtra(ArgKeys.pixTypeKey())) })
        assertRoom(input, R.id.toolbar_separator, R.id.input_key_type, R.id.input_key_form, R.id.input_pix_key_continue_button)
        input.findViewById<EditText>(R.id.input_key_form).setText("maria@exemplo.test")
        input.findViewById<View>(R.id.input_pix_key_continue_button).performClick()
        assertEquals(CashoutOverviewActivity::class.java.name, next(input).component?.className)
    }

    /** The Pix message screen, opened from the review's message box, shows its field and continue under the toolbar. */
    @Test
    fun thePixMessageFormHasRoomAndReturnsTheMessage() {
        signIn(1001, "maria@exemplo.test")
        // The request already carries an e-mail key and 10.00 in its Pix data, as the review
        // screen reads it.
        val request = CashoutRequest(amount = BigDecimal("10.00"), pixData = CashoutRequest.PixData(
            null, "maria@exemplo.test", PixType.EMAIL, BigDecimal("10.00"), null, null, null, null),
            accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val review = open(CashoutOverviewActivity::class.java, Intent(app, CashoutOverviewActivity::class.java)
            .putExtra(ArgKeys.Keys.cashoutRequestKey(), request))
        review.findViewById<View>(R.id.cashout_overview_box_message_container).performClick()
        val message = open(InputPixMessageActivity::class.java, next(review))
        assertRoom(message, R.id.toolbar_separator, R.id.input_pix_message_text, R.id.input_pix_message_continue_button)
        message.findViewById<EditText>(R.id.input_pix_message_text).setText("Presente")
        message.findViewById<View>(R.id.input_pix_message_continue_button).performClick()
        // Continue finishes the screen and returns the typed text under "pix_message".
        assertTrue(message.isFinishing)
        assertEquals("Presente", shadowOf(message).resultIntent.getStringExtra("pix_message"))
    }
}
