/*
 * End-to-end Robolectric tests of the wallet screens. Base URLs from StandInBackend.baseUrls() are
 * fed in as remote-config defaults, so every request goes to the StandInBackend server. A test
 * builds an activity, waits with idleUntil while the main looper drains and replies arrive, and
 * reads what is shown through texts, find and cells. A flow is followed screen by screen: the
 * intent one activity started is popped with nextStartedActivity and used to build the next
 * activity, and results are fed back with receiveResult. Remote-config defaults, both
 * AuthPreferences instances, CashbackConfigStorage, cached tokens and the server's balances all
 * outlive a test, so @Before logs in user 1001 and @After blanks the URLs and flags, and tests
 * read balances at run time instead of fixing them.
 */
package com.galsalin.wallet.home

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import backend.StandInBackend
import android.content.Intent
import app.resources8.ArgKeys
import app.resources8.ResourceIds
import com.galsalin.wallet.cashout.success.CashoutSuccessActivity
import com.galsalin.wallet.cashoutbank.bankform.BankAccountFormActivity
import com.galsalin.wallet.cashoutbank.banklist.activity.BankListActivity
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.wallet.details.activity.ui.WalletActivitiesDetailsActivity
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.wallet.overview.CashoutOverviewActivity
import com.galsalin.wallet.error.presentation.CashoutErrorActivity
import com.galsalin.wallet.pixkey.InputPixKeyActivity
import com.galsalin.wallet.pixmessage.ui.InputPixMessageActivity
import com.galsalin.wallet.receipt.ui.CashoutReceiptActivity
import androidx.fragment.app.DialogFragment
import com.galsalin.wallet.redeem.agreement.RedeemAgreementActivity
import com.galsalin.wallet.redeem.form.RedeemFormActivity
import com.telvelor.login.ModalLoginValidatioCodeActivity
import com.galsalin.wallet.validation.CashoutPhoneValidationActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.PixResponseDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import androidx.viewpager.widget.ViewPager
import app.routing.IntentNavigator
import androidx.biometric.BiometricManager
import java.time.Duration
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import com.galsalin.zoomabtest.RemoteConfig
import android.Manifest
import app.format.FormatUtils
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.galsalin.zoomatoms.cashback.banner.CashbackBannerView
import app.wallet.WalletAutomaticRedeemDialog
import app.wallet.WalletDisabledDialog
import app.wallet.WalletKnowDialog
import com.galsalin.wallet.receipt.ui.html.CashoutReceiptHtmlActivity
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.util.UserUtil

/** The Wallet tab (WalletFragment in its host) shows the balance the stand-in server keeps for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class WalletTabTest {

    /**
     * Runs before every test: it resets the session to user 1001 so that a test which switched
     * user through logInAs does not leave that user in place.
     */
    @Before
    fun logIn() {
        // Remote-config defaults carry the base URLs, so the network layer sends its calls to the
        // StandInBackend server; @After blanks the same keys.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // The freshly built AuthPreferences and the one the application holds are both written,
        // and a reader of either sees the same user.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        // Without this, a token fetched for another user in an earlier test could be sent with
        // this test's requests.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    /**
     * Every base URL and every flag key set by these tests (except ENABLE_MGM and ONE_LINK_PARAMS)
     * is reset to an empty string, so a later test starts from empty values and not from the last
     * test's settings.
     */
    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" } +
            mapOf("CASHBACK_DEALS_CARDS" to "", "PAN_CASHOUT_INCENTIVE_CONFIGS" to "", "QUESTION_PRO_SURVEYS" to "",
                "DISABLE_WALLET_REDEEM" to "", "ENABLE_PAN_AUTOCASHOUT" to "", "ENABLE_PIX_CASHOUT" to "", "ENABLE_CASHBACK_V2" to "", "BANK_PATTERNS" to "", "CASHBACK_FAQ_URLS" to "", "ENABLE_FINGERPRINT_CASHBACK" to ""))
    }

    /**
     * A depth-first walk in child order that collects the text of every TextView that is shown;
     * EditText and Button are TextViews too, so typed text and button labels are included. Hidden
     * views and their subtrees add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls the condition for up to 10 000 ms. Each round drains the main looper's queued tasks
     * and then sleeps 20 ms, so replies posted from network threads can reach the main thread. On
     * timeout it returns without failing, and the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before the first idle, so a condition that already holds costs
        // no wait.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun walletTabShowsTheBalanceAndHistory() {
        // What the server holds for the user now (other tests may have cashed out before).
        var balance: AccountBalanceDTO? = null
        // Asks the server for the balance directly, so the expected hero text follows whatever
        // earlier tests did to this user's balance.
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onSuccess(obj: AccountBalanceDTO) { balance = obj }
            // Failures are ignored, and balance then stays null; idleUntil gives up after its
            // timeout and the !! on the next line throws.
            override fun onFailure(th: HttpException) {}
            override fun onLoading() {}
        })
        idleUntil { balance != null }
        // toBigInteger drops the fraction: a bonus of 123.45 gives "123". The hero line is then
        // matched by prefix, whatever decimals and suffix follow.
        val reais = balance!!.bonus.toBigInteger().toString()

        // Remote config gives the deals cards and the partner-bank offer.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "CASHBACK_DEALS_CARDS" to """[{"title":"Ofertas da semana","subtitle":"Cashback em dobro","cta":"Ver ofertas"}]""",
            "PAN_CASHOUT_INCENTIVE_CONFIGS" to """{"enabled":true,"title":"Conta no banco parceiro","subtitle":"Resgate sem custo"}"""))
        // setup() takes the activity through create, start, resume and visible, so its loads start
        // at this point.
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val screen = { texts(activity.window.decorView) }
        val pending = { texts(activity.findViewById(ResourceIds.wallet_pending_card_content)) }
        // Waits for three separate loads (balance, pending list and remote-config banner) before
        // anything is asserted.
        idleUntil { screen().any { it.startsWith(reais) } && pending().contains("Cashback Casa Verde") && screen().contains("Conta no banco parceiro") }
        // The hero shows the whole reais of the balance; the next release lists the pending cashback.
        assertTrue(screen().toString(), screen().any { it.startsWith(reais) })
        // Only texts starting with "Cashback " are kept, so labels around the pending card do not
        // count; exactly one pending entry is expected.
        assertEquals(listOf("Cashback Casa Verde"), pending().filter { it.startsWith("Cashback ") })
        // The deals card and the partner-bank banner follow.
        assertTrue(screen().toString(), screen().containsAll(listOf("Ofertas da semana", "Conta no banco parceiro")))
    }

    /**
     * Checks that switching the invite flag on without its ONE_LINK_PARAMS config still leaves the
     * deals card on screen.
     */
    @Test
    fun withTheInviteOnButNoInviteConfigTheWalletShowsItsDeals() {
        // The map is typed Any? so ONE_LINK_PARAMS can be passed as null.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>("ENABLE_MGM" to "true", "ONE_LINK_PARAMS" to null,
            "CASHBACK_DEALS_CARDS" to """[{"title":"Ofertas da semana","subtitle":"Cashback em dobro","cta":"Ver ofertas"}]"""))
        // ENABLE_MGM is not one of the keys @After resets, so the finally block blanks it even
        // when an assertion fails.
        try {
            val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
            idleUntil { texts(wallet.window.decorView).contains("Ofertas da semana") }
            assertTrue(texts(wallet.window.decorView).toString(), texts(wallet.window.decorView).contains("Ofertas da semana"))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_MGM" to ""))
        }
    }

    @Test
    fun theLoggedInWalletShowsItsSeeMoreAndNeitherTheLoginNorARetry() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        openHistoryTab(wallet)
        val seeMore = { wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content) }
        // The see-more content gets a click listener only once its content is bound, so a listener
        // is used as the sign that the history page has loaded.
        idleUntil { seeMore()?.hasOnClickListeners() == true }
        // The see-more view is inside the WalletHistory view; the walk goes up parent by parent,
        // and the cast throws if it reaches a non-View parent first.
        var history: View = seeMore()
        // Fully qualified because WalletHistory is not imported.
        while (history !is com.galsalin.wallet.history.WalletHistory) history = history.parent as View
        // the login button goes with the group hidden once logged in, each retry with its error group
        assertEquals(false, history.findViewById<View>(ResourceIds.wallet_login).isShown)
        // The login button and both retry buttons are checked with isShown, which is false when
        // the view or any of its ancestors is hidden.
        assertEquals(false, history.findViewById<View>(ResourceIds.wallet_history_retry).isShown)
        assertEquals(false, wallet.findViewById<View>(ResourceIds.wallet_next_retry).isShown)
        // Some non-blank text in see-more shows that it has content and not just an empty
        // container.
        assertTrue(texts(seeMore()).toString(), texts(seeMore()).any { it.isNotBlank() })
    }

    @Test
    fun theWalletOpenedAtTheStatementListsEveryEntry() {
        // The statement entry of the settings opens the wallet at its history tab, with no filter.
        val settings = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Uses a bare AppCompatActivity as the caller, so the navigator's own intent, extras
        // included, is the one tested.
        IntentNavigator.openWalletExtract(settings)
        val intent = shadowOf(settings).nextStartedActivity
        // The wallet is built from the intent the navigator started, so the extras it set decide
        // which tab opens.
        val controller = Robolectric.buildActivity(WalletActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Back on the screen (the history page now current), the tab's filter applies again.
        controller.pause().resume()
        val wallet = controller.get()
        // Index 1 is the history page, the same index openHistoryTab selects on the tab layout.
        assertEquals(1, wallet.findViewById<ViewPager>(ResourceIds.wallet_viewpager).currentItem)
        val history = wallet.findViewById<View>(ResourceIds.wallet_history_items)
        // Matches exact text through find, which also searches hidden views.
        idleUntil { find(history, "Cashback Mercado Sol") != null }
        // After the entry first shows, about 25 further looper rounds, each with a 20 ms sleep,
        // give a late filter time to remove it before the check.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Every status stays listed (a cancelled cashback among them).
        assertTrue(texts(history).toString(), find(history, "Cashback Mercado Sol") != null)
    }

    @Test
    fun seeMoreOpensTheStatementWhereAFilterKeepsOnlyItsEntries() {
        // The FAQ address is given through remote config, so the test can compare the URL the
        // click passes on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("CASHBACK_FAQ_URLS" to """{"faq":"https://ajuda.exemplo.test/cashback"}"""))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        openHistoryTab(wallet)
        // The history page ends with the FAQ: it opens the FAQ page.
        wallet.findViewById<View>(ResourceIds.wallet_faq_cta).performClick()
        // nextStartedActivity pops the started intent; the FAQ intent is taken here, so the
        // see-more intent popped below is the next one.
        assertEquals("https://ajuda.exemplo.test/cashback", shadowOf(wallet).nextStartedActivity.getStringExtra("deeplink.webview.url"))
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content)?.hasOnClickListeners() == true }
        // The click handler is on the content view itself, the same one whose listener was waited
        // for.
        wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content).performClick()
        val intent = shadowOf(wallet).nextStartedActivity
        assertEquals(WalletHistoryActivity::class.java.name, intent.component!!.className)

        // Built from the popped intent, so the statement gets whatever the wallet put in its
        // extras.
        val statement = Robolectric.buildActivity(WalletHistoryActivity::class.java, intent).setup().get()
        val items = { texts(statement.findViewById(ResourceIds.wallet_history_items)) }
        idleUntil { items().contains("Cashback Mercado Sol") }
        val chips = statement.findViewById<ViewGroup>(ResourceIds.cashback_filters)
        (0 until chips.childCount).map { chips.getChildAt(it) }.first { it.tag == "Aprovado" }.performClick()
        // The cancelled entry leaving the list is the sign that the filter has been applied.
        idleUntil { !items().contains("Cashback Mercado Sol") }
        // Both cashback and cashout entries are kept in the comparison, so an entry of either kind
        // that the filter should hide would show up here.
        assertEquals(listOf("Cashback Loja Azul"), items().filter { it.startsWith("Cashback ") || it.startsWith("Resgate") })
    }

    /** The wallet's history at phone size: each entry shows its title, amount and status with room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theStatementsEntriesShowTheirTitleAmountAndStatusWithRoom() {
        // The wallet's history tab, then its "see more": the statement screen lists the entries.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Opens the history tab first, because the see-more link belongs to the history page.
        openHistoryTab(wallet)
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content)?.hasOnClickListeners() == true }
        wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content).performClick()
        val statement = Robolectric.buildActivity(WalletHistoryActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val history = statement.findViewById<ViewGroup>(ResourceIds.wallet_history_items)
        // The statement loads its entries asynchronously; two or more cells means the list is
        // filled.
        idleUntil { cells(history).size >= 2 }
        // One more idle so layout passes queued after binding have run before sizes are measured.
        shadowOf(Looper.getMainLooper()).idle()

        // cells stops at each WalletHistoryCell, so views nested in a cell are not counted as
        // extra entries.
        val entries = cells(history)
        assertTrue("entries: ${entries.size}", entries.size >= 2)
        for (cell in entries) {
            val title = cell.findViewById<TextView>(ResourceIds.wallet_history_cell_title)
            // Views that are gone or invisible are skipped; a cell may hide its amount or status.
            val shown = listOf(title, cell.findViewById(ResourceIds.wallet_history_cell_amount),
                cell.findViewById<TextView>(ResourceIds.wallet_history_cell_status)).filter { it.visibility == View.VISIBLE }
            for (v in shown) {
                // On-screen position in pixels; the screen is 360 dp at xxhdpi, a density of 3, so
                // 360 × 3 = 1080 px wide.
                val at = IntArray(2).also { v.getLocationOnScreen(it) }
                // The message names the entry, the view's resource name, its size and position, so
                // a failing view can be found.
                assertTrue("${title.text}: ${v.resources.getResourceEntryName(v.id)} ${v.width}x${v.height} at ${at.toList()}",
                    v.width > 0 && v.height > 0 && at[0] >= 0 && at[0] + v.width <= 1080)
            }
        }
        // a tap on an entry opens its details
        entries.first().performClick()
        assertTrue(shadowOf(statement).nextStartedActivity != null)
    }

    /**
     * A cell is taken whole, without searching inside it; other ViewGroups are searched child by
     * child.
     */
    private fun cells(v: View): List<WalletHistoryCell> = when (v) {
        is WalletHistoryCell -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { cells(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The user taps the history tab (its page loads when shown). */
    private fun openHistoryTab(wallet: WalletActivity) {
        // getTabAt(1) is the history tab; the !! fails if the tab layout has fewer than two tabs.
        wallet.findViewById<TabLayout>(ResourceIds.wallet_tablayout).getTabAt(1)!!.select()
        // Selecting the tab queues the page change and its load on the main looper; this idle runs
        // them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the first TextView, depth-first, whose whole text equals the given text; unlike
     * texts it also finds hidden views, so callers check isShown themselves when that matters.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The wallet's history entry "Cashback Casa Verde", tapped: the intent of the screen it starts. */
    private fun tapTheCasaVerdeEntry(): android.content.Intent {
        // The entry is found on the wallet's own screen, without opening a tab or the statement
        // first.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        idleUntil { find(wallet.window.decorView, "Cashback Casa Verde") != null }
        var cell = find(wallet.window.decorView, "Cashback Casa Verde")
        // The match is a TextView inside the cell, so the walk goes up to the WalletHistoryCell
        // that handles the tap; as? View ends the walk with null at a non-View parent.
        while (cell != null && cell !is WalletHistoryCell) cell = cell.parent as? View
        cell!!.performClick()
        // Returns the intent without launching it, so each caller decides how to build the details
        // screen.
        return shadowOf(wallet).nextStartedActivity
    }

    @Test
    fun anEntryOfTheHistoryOpensItsDetailsWithTimeline() {
        val intent = tapTheCasaVerdeEntry()
        assertEquals(WalletActivitiesDetailsActivity::class.java.name, intent.component!!.className)

        val details = Robolectric.buildActivity(WalletActivitiesDetailsActivity::class.java, intent).setup().get()
        // The entry's details come from the server: the timeline lists its status update.
        idleUntil { texts(details.window.decorView).count { it == "Cashback Casa Verde" } >= 2 }
        assertTrue(texts(details.window.decorView).toString(), texts(details.window.decorView).count { it == "Cashback Casa Verde" } >= 2)
    }

    @Test
    fun anEntryTheServerNoLongerHasShowsTheDetailsErrorInPlaceOfItsCards() {
        val intent = tapTheCasaVerdeEntry()
        // the entry is gone at the server, which answers its details with 404
        val entry = intent.getSerializableExtra("account_activity") as com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
        // Overwrites the same extra key, so the details screen asks the server for an id it does
        // not have and gets a 404.
        intent.putExtra("account_activity", entry.copy(id = "gone"))

        val details = Robolectric.buildActivity(WalletActivitiesDetailsActivity::class.java, intent).setup().get()
        idleUntil { details.findViewById<View>(ResourceIds.wallet_detail_error)?.isShown == true }
        // The !! fails if the error text is not in the tree at all; isShown then checks that it is
        // visible.
        assertTrue(find(details.window.decorView, "Não foi possível carregar os detalhes.")!!.isShown)
        // The timeline card is hidden while the error shows in its place.
        assertEquals(false, details.findViewById<View>(ResourceIds.activity_wallet_activity_details_cashback_timeline).isShown)
    }

    @Test
    fun aConfirmedPixCashoutEndsOnTheSuccessScreen() {
        // A 10.00 Pix cashout to an e-mail key, built by hand so the test starts at the review
        // screen.
        val request = CashoutRequest(amount = BigDecimal("10.00"), pixData = CashoutRequest.PixData(
            null, "maria@exemplo.test", PixType.EMAIL, BigDecimal("10.00"), null, null, null, null),
            accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CashoutOverviewActivity::class.java)
            .putExtra(ArgKeys.Keys.cashoutRequestKey(), request)
        val review = Robolectric.buildActivity(CashoutOverviewActivity::class.java, intent).setup().get()
        // Amounts are shown in Brazilian format with a decimal comma, so 10.00 reads "10,00".
        assertTrue(texts(review.window.decorView).toString(), texts(review.window.decorView).any { it.contains("10,00") })
        // The message box opens the message screen; what it returns goes with the transfer.
        review.findViewById<View>(ResourceIds.cashout_overview_box_message_container).performClick()
        val messageIntent = shadowOf(review).nextStartedActivity
        val message = Robolectric.buildActivity(InputPixMessageActivity::class.java, messageIntent).setup().get()
        message.findViewById<EditText>(ResourceIds.input_pix_message_text).setText("Presente")
        message.findViewById<View>(ResourceIds.input_pix_message_continue_button).performClick()
        // Robolectric does not pass a result from one controller's activity to another, so the
        // message screen's result code and data are delivered to the review by hand; the review
        // then shows the message.
        shadowOf(review).receiveResult(messageIntent, shadowOf(message).resultCode, shadowOf(message).resultIntent)
        assertEquals("Presente", review.findViewById<TextView>(ResourceIds.cashout_overview_message).text.toString())

        review.findViewById<View>(ResourceIds.cashout_overview_continue).performClick()
        var next: Intent? = null
        // The assignment inside the lambda keeps the first intent popped; every poll pops whatever
        // the review has started so far.
        idleUntil { next = shadowOf(review).nextStartedActivity; next != null }
        assertEquals(CashoutSuccessActivity::class.java.name, next!!.component!!.className)
        // The message typed on the other screen travels in the request passed on to the success
        // screen.
        assertEquals("Presente", (next!!.getSerializableExtra(ArgKeys.CASHOUT_REQUEST) as CashoutRequest).pixData?.text)

        // The success screen offers the survey (the stand-in gives its link, with the first name of a one-word name) and the receipt.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("QUESTION_PRO_SURVEYS" to """{"cashback_redeemed":7}"""))
        // The name is stored in both preference objects; the survey link is expected to carry it
        // as firstName.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.setName("Maria") }
        val success = Robolectric.buildActivity(CashoutSuccessActivity::class.java, next).setup().get()
        val survey = success.findViewById<View>(ResourceIds.cashout_success_research)
        assertTrue(survey.isShown)
        survey.performClick()
        var page: Intent? = null
        idleUntil { page = shadowOf(success).nextStartedActivity; page != null }
        // The started intent's extras are compared as one string, so the check only needs the
        // survey host and the firstName parameter somewhere in them.
        assertTrue(page!!.extras.toString(), page!!.extras.toString().contains("pesquisa.exemplo.test") && page!!.extras.toString().contains("firstName=Maria"))
        // The extract button opens the receipt; nextStartedActivity pops its intent next, since
        // the survey intent was already popped inside the loop.
        success.findViewById<View>(ResourceIds.cashout_success_extract).performClick()
        val receiptIntent = shadowOf(success).nextStartedActivity
        assertEquals(CashoutReceiptActivity::class.java.name, receiptIntent.component!!.className)
        val receipt = Robolectric.buildActivity(CashoutReceiptActivity::class.java, receiptIntent).setup().get()
        // The receipt, built from the success screen's intent, shows the same 10,00 amount.
        assertTrue(texts(receipt.window.decorView).toString(), texts(receipt.window.decorView).any { it.contains("10,00") })
    }

    @Test
    fun aCashoutAboveTheBalanceEndsOnTheErrorScreenWithTheServersReason() {
        // 5000.00 is well above what these tests give the user, so the server refuses the cashout.
        val request = CashoutRequest(amount = BigDecimal("5000.00"), pixData = CashoutRequest.PixData(
            null, "maria@exemplo.test", PixType.EMAIL, BigDecimal("5000.00"), null, null, null, null),
            accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val review = Robolectric.buildActivity(CashoutOverviewActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            CashoutOverviewActivity::class.java).putExtra(ArgKeys.Keys.cashoutRequestKey(), request)).setup().get()
        review.findViewById<View>(ResourceIds.cashout_overview_continue).performClick()
        var next: Intent? = null
        idleUntil { next = shadowOf(review).nextStartedActivity; next != null }
        // A refused cashout goes to the error screen and not to the success screen.
        assertEquals(CashoutErrorActivity::class.java.name, next!!.component!!.className)
        val error = Robolectric.buildActivity(CashoutErrorActivity::class.java, next).setup().get()
        // The error screen shows the reason text the server sent back.
        assertTrue(texts(error.window.decorView).toString(), texts(error.window.decorView).contains("Saldo insuficiente"))
    }

    @Test
    fun aPixKeyOfTheChosenTypeIsLookedUpAndReviewed() {
        // Enables the Pix option on the cashout choice screen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_PIX_CASHOUT" to "true"))
        // The hero's redeem button: with a payment account (the stand-in's, for a user with a CPF) the
        // cashout choice opens with the balance.
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 1f))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // The redeem button leads to the cashout choice only once a payment account is known, so
        // the wait also covers the payment account being stored.
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_redeem_cta).isShown && CashbackConfigStorage.hasPaymentAccount }
        // the button says what it does
        assertEquals("Resgatar", wallet.findViewById<TextView>(ResourceIds.wallet_redeem_cta).text.toString())
        wallet.findViewById<View>(ResourceIds.wallet_redeem_cta).performClick()
        val keysIntent = shadowOf(wallet).nextStartedActivity
        assertEquals(CashoutKeysActivity::class.java.name, keysIntent.component!!.className)
        val keys = Robolectric.buildActivity(CashoutKeysActivity::class.java, keysIntent).setup().get()
        assertTrue(keys.findViewById<View>(ResourceIds.cashout_pix_content).isShown)
        keys.findViewById<View>(ResourceIds.cashout_pix_content).performClick()
        // Runs the queued fragment transaction that shows the key-type dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // The key-type dialog: e-mail chosen.
        val dialog = keys.supportFragmentManager.findFragmentByTag("PixKeyTypeDialog") as DialogFragment
        dialog.requireView().findViewById<View>(ResourceIds.pix_type_email_content).performClick()
        val keyIntent = shadowOf(keys).nextStartedActivity
        assertEquals(InputPixKeyActivity::class.java.name, keyIntent.component!!.className)
        // The chosen key type travels as the enum name string.
        assertEquals("EMAIL", keyIntent.getStringExtra(ArgKeys.pixTypeKey()))

        val input = Robolectric.buildActivity(InputPixKeyActivity::class.java, keyIntent).setup().get()
        // The e-mail key the server resolves to a known owner.
        input.findViewById<EditText>(ResourceIds.input_key_form).setText("maria@exemplo.test")
        input.findViewById<View>(ResourceIds.input_pix_key_continue_button).performClick()
        var next: Intent? = null
        // The key lookup is a network call, so the next screen starts only once the server has
        // answered.
        idleUntil { next = shadowOf(input).nextStartedActivity; next != null }
        assertEquals(CashoutOverviewActivity::class.java.name, next!!.component!!.className)
        // The stand-in found the key: its owner goes to the review.
        assertEquals("Maria Souza", (next!!.getSerializableExtra(ArgKeys.Keys.cashoutRequestKey()) as CashoutRequest).pixData?.creditParty?.name)
    }

    @Test
    fun theBankAccountChoiceOpensTheBankListWithTheRequestAndItsBanks() {
        // A request with no Pix data, as the bank-account route begins.
        val request = CashoutRequest(amount = BigDecimal("10.00"), accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val keysIntent = Intent(RuntimeEnvironment.getApplication(), CashoutKeysActivity::class.java)
            .putExtra(ArgKeys.Keys.CASHOUT_REQUEST, request)
        val keys = Robolectric.buildActivity(CashoutKeysActivity::class.java, keysIntent).setup().get()
        assertTrue(texts(keys.window.decorView).toString(), texts(keys.window.decorView).any { it.contains("10,00") })
        keys.findViewById<View>(ResourceIds.cashout_payment_content).performClick()
        val listIntent = shadowOf(keys).nextStartedActivity
        assertEquals(BankListActivity::class.java.name, listIntent.component!!.className)
        // The amount in the intent handed to the bank list must still equal the one passed in.
        assertEquals(BigDecimal("10.00"), (listIntent.getSerializableExtra(ArgKeys.Keys.CASHOUT_REQUEST) as CashoutRequest).amount)
        // The bank list loads from the stand-in (BANK_LIST_URL).
        val list = Robolectric.buildActivity(BankListActivity::class.java, listIntent).setup().get()
        idleUntil { texts(list.window.decorView).any { it.endsWith("Banco Modelo") } }
        // Rows read as the code padded to four digits, two spaces, a hyphen, two spaces and the
        // bank name.
        assertTrue(texts(list.window.decorView).toString(), texts(list.window.decorView).containsAll(listOf("0001  -  Banco Exemplo", "0237  -  Banco Modelo")))

        // A bank picked opens the account form: its pattern (remote config) sets the digits that
        // branch and account need before continue; the account takes its check digit after a hyphen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("BANK_PATTERNS" to
            """{"banks":[{"bankCode":237,"agencyDigits":4,"accountDigits":7,"accountVerifierDigits":1}]}"""))
        // The pattern is set before the bank is picked, so the form it opens reads the new value.
        find(list.window.decorView, "0237  -  Banco Modelo")!!.performClick()
        val formIntent = shadowOf(list).nextStartedActivity
        assertEquals(BankAccountFormActivity::class.java.name, formIntent.component!!.className)
        val form = Robolectric.buildActivity(BankAccountFormActivity::class.java, formIntent).setup().get()
        // Lets the form apply the pattern and its input rules before typing starts.
        shadowOf(Looper.getMainLooper()).idle()
        val next = form.findViewById<View>(ResourceIds.redeem_form_continue)
        // A 4-digit branch alone does not enable continue, since the account is still empty.
        form.findViewById<EditText>(ResourceIds.bank_form_agency).setText("0001")
        assertEquals(false, next.isEnabled)
        // Six account digits are fewer than the 7 + 1 the pattern asks for, so continue stays
        // disabled.
        form.findViewById<EditText>(ResourceIds.bank_form_account).setText("123456")
        assertEquals(false, next.isEnabled)
        // Eight digits meet the pattern; the field shows 1234567-8 with the check digit after a
        // hyphen.
        form.findViewById<EditText>(ResourceIds.bank_form_account).setText("12345678")
        assertEquals("1234567-8", form.findViewById<EditText>(ResourceIds.bank_form_account).text.toString())
        assertEquals(true, next.isEnabled)
        next.performClick()
        val reviewIntent = shadowOf(form).nextStartedActivity
        assertEquals(CashoutOverviewActivity::class.java.name, reviewIntent.component!!.className)
        val party = (reviewIntent.getSerializableExtra(ArgKeys.Keys.cashoutRequestKey()) as CashoutRequest).pixData!!.creditParty!!
        // The request carries the raw values: the code without padding and the account digits
        // without the hyphen.
        assertEquals(listOf("Banco Modelo", "237", "0001", "12345678"), listOf(party.bankName, party.code, party.branch, party.account))
    }

    @Test
    fun aPostedCashoutShowsItsCashoutInfoAndItsReceiptAsHtml() {
        // João's wallet: Maria's cashouts in the other tests leave hers below the minimum.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            // Switches to user 1002 in both preference objects for the rest of this test.
            it.setUserId(1002)
            it.setUserEmail("joao@exemplo.test")
        }
        // Cached tokens are cleared again after the user switch, so requests are sent with a token
        // for user 1002.
        ZoomAuthorizationManager.clearAllCachedTokens() // a token an earlier test's late request took for Maria
        val request = CashoutRequest(amount = BigDecimal("10.00"), pixData = CashoutRequest.PixData(
            null, "maria@exemplo.test", PixType.EMAIL, BigDecimal("10.00"), null, null, null, null))
        var posted: PixResponseDTO? = null
        // The cashout is posted through the API directly, so the history has a new entry before
        // the wallet opens.
        CashbackAPI.requestCashout(request, object : ResponseCallback<PixResponseDTO> {
            override fun onSuccess(obj: PixResponseDTO) { posted = obj }
            override fun onFailure(th: HttpException) {}
            override fun onLoading() {}
        })
        // transactionId from this answer is looked for in the receipt further on.
        idleUntil { posted != null }

        // The new entry leads the history; its details tell of the pending transfer and give the receipt.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        openHistoryTab(wallet)
        val history = wallet.findViewById<View>(ResourceIds.wallet_history_items)
        // The new entry has to appear in the history tab's list, which loads after the tab opens.
        idleUntil { find(history, "Resgate via Pix") != null }
        var cell = find(history, "Resgate via Pix")
        // Goes up from the matched title to its WalletHistoryCell, as in tapTheCasaVerdeEntry.
        while (cell != null && cell !is WalletHistoryCell) cell = cell.parent as? View
        cell!!.performClick()
        val details = Robolectric.buildActivity(WalletActivitiesDetailsActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        // The receipt button shows only once the details have loaded.
        idleUntil { details.findViewById<View>(ResourceIds.see_receipt)?.isShown == true }
        details.findViewById<View>(ResourceIds.see_receipt).performClick()
        val receiptIntent = shadowOf(details).nextStartedActivity
        assertEquals(CashoutReceiptHtmlActivity::class.java.name, receiptIntent.component!!.className)
        val receipt = Robolectric.buildActivity(CashoutReceiptHtmlActivity::class.java, receiptIntent).setup().get()
        // Joined with newlines, so one contains check can span every text view of the page.
        val html = texts(receipt.window.decorView).joinToString("\n")
        // The HTML receipt writes the amount with a decimal point, unlike the comma-formatted
        // amounts on the native screens.
        assertTrue(html, html.contains("Valor: R$ 10.00") && html.contains("Para: Maria Souza") && html.contains(posted!!.transactionId!!))
    }

    /** Recreated (a rotation) with a receipt shown, it still shows the entry's summary and details. */
    @Test
    fun theReceiptAsHtmlKeepsItsSummaryAndDetailsWhenRecreated() {
        // The event and detail are built locally, so this test needs no server; the event's fourth
        // and fifth arguments are the title and HTML body the check looks for.
        val event = com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountEventsDTO(
            "e1", null, 10f, "Resgate via Pix", "<b>Valor:</b> R$ 10.00", null, null, null, false)
        val detail = com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO(
            null, null, null, null, 10f, null, event)
        val intent = Intent(RuntimeEnvironment.getApplication(), CashoutReceiptHtmlActivity::class.java)
            .putExtra(ArgKeys.Keys.accountDetailKey, detail)
        // recreate() destroys the activity and builds a new one from the saved state and the same
        // intent; get() then returns the new instance.
        val receipt = Robolectric.buildActivity(CashoutReceiptHtmlActivity::class.java, intent).setup().recreate().get()
        // Runs work the new instance queued while starting, before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val html = texts(receipt.window.decorView)
        assertTrue(html.toString(), "Resgate via Pix" in html && "Valor: R$ 10.00" in html)
    }

    /** Logged out, the hero offers the login (and no retry); logged in, back on the tab, it shows the balance instead. */
    @Test
    fun theHeroOffersTheLoginUntilTheUserLogsIn() {
        val prefs = listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences())
        // A null e-mail in both preference objects is treated as logged out here.
        prefs.forEach { it.setUserEmail(null) }
        // no balance kept from an earlier test's user, as on a fresh start (a kept one is shown without the loading state)
        CashbackAPI.refreshCashbackData()
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val hero = controller.get().findViewById<View>(ResourceIds.wallet_balance_hero)
        val login = hero.findViewById<View>(ResourceIds.wallet_hero_login)
        // isShown needs the view and every ancestor visible, so a hidden hero would fail this too.
        assertTrue(login.isShown)
        assertTrue(!hero.findViewById<View>(ResourceIds.wallet_hero_retry).isShown)

        // Logs back in while the activity is running; only the pause and resume below let it
        // notice.
        prefs.forEach { it.setUserEmail("maria@exemplo.test") }
        // onResume runs again and the screen looks at the login anew.
        controller.pause().resume()
        // The views found before the resume are still in the hierarchy, so the same instances can
        // be watched.
        val price = hero.findViewById<View>(ResourceIds.wallet_hero_available_amount_price)
        idleUntil { !login.isShown && price.isShown }
        assertTrue(!login.isShown && price.isShown)
    }

    @Test
    fun theExplainerAndTheDisabledDialogsOpenFromTheHero() {
        // Below the minimum (the settings here ask R$ 1.000) the hero offers the explainer.
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 1000f))
        val below = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        idleUntil { below.findViewById<View>(ResourceIds.wallet_know_btn).isShown }
        // each with its word; the disabled button only when redeem is switched off
        assertEquals("Saiba mais", below.findViewById<android.widget.TextView>(ResourceIds.wallet_know_btn).text.toString())
        // With redeem not switched off, the disabled button stays hidden.
        assertTrue(!below.findViewById<View>(ResourceIds.wallet_redeem_disabled_cta).isShown)
        below.findViewById<View>(ResourceIds.wallet_know_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The explainer is shown as a dialog fragment tagged "WalletKnow".
        assertTrue(below.supportFragmentManager.findFragmentByTag("WalletKnow") is WalletKnowDialog)

        // Redeem switched off by remote config: the disabled button explains why.
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 10f))
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("DISABLE_WALLET_REDEEM" to "true"))
        // A new activity is built so it reads the changed config and flag when it starts.
        val disabled = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        idleUntil { disabled.findViewById<View>(ResourceIds.wallet_redeem_disabled_cta).isShown }
        // The disabled button carries the same label as the redeem button.
        assertEquals("Resgatar", disabled.findViewById<android.widget.TextView>(ResourceIds.wallet_redeem_disabled_cta).text.toString())
        disabled.findViewById<View>(ResourceIds.wallet_redeem_disabled_cta).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Its tap opens the dialog tagged "WalletDisabled".
        assertTrue(disabled.supportFragmentManager.findFragmentByTag("WalletDisabled") is WalletDisabledDialog)
    }

    @Test
    fun theExplainersCloseIconShowsAndClosesIt() {
        // The same 1000 minimum as above, so the explainer button is offered.
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 1000f))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_know_btn).isShown }
        wallet.findViewById<View>(ResourceIds.wallet_know_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val know = wallet.supportFragmentManager.findFragmentByTag("WalletKnow") as WalletKnowDialog
        val close = know.requireView().findViewById<android.widget.ImageView>(ResourceIds.wallet_disabled_dialog_close)
        // A width, height and drawable are checked so the close icon is shown and visible, not
        // just present.
        assertTrue(close.isShown && close.width > 0 && close.height > 0 && close.drawable != null)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the close tap and an idle, no fragment carries the tag any longer.
        assertTrue(wallet.supportFragmentManager.findFragmentByTag("WalletKnow") == null)
    }

    /** An automatic-cashout choice that the server fails to save is not kept on the phone either. */
    @Test
    fun anAutomaticCashoutChoiceTheServerFailsToSaveGoesBack() {
        // User 1003's profile holds a bank account, which the automatic-cashout choice needs.
        logInAs(1003, "ana@exemplo.test", "Ana Costa")
        // Enables the automatic-cashout feature, so the hero's explainer button leads to the
        // automatic-cashout choice dialog.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_PAN_AUTOCASHOUT" to "true"))
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 1000f))
        // Loads the profile into UserUtil; the wait below ends once the bank info it carries lists
        // an account.
        UserAPI.loadUser(null)
        idleUntil { UserUtil.getBankInfo()?.hasBankAccounts == true }
        // Records the stored choice before the tap, so the end state can be compared with it
        // whatever earlier tests left.
        val before = UserUtil.hasAutomaticCashout()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_know_btn).isShown }
        wallet.findViewById<View>(ResourceIds.wallet_know_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by tag; the cast throws if the button opened something else.
        val choice = wallet.supportFragmentManager.findFragmentByTag("WalletAutomaticRedeem") as WalletAutomaticRedeemDialog
        // StandInBackend.failing is set to the user path so the request that saves the choice
        // fails.
        StandInBackend.failing = "v1/user"
        try {
            // Ticks the automatic-cashout row, then continues to send the choice.
            choice.requireView().findViewById<View>(ResourceIds.wallet_automatic_check_content).performClick()
            choice.requireView().findViewById<View>(ResourceIds.wallet_automatic_redeem_continue).performClick()
            idleUntil { UserUtil.hasAutomaticCashout() == before }
        } finally {
            // Reset in finally, so later tests see a working server even when this one fails.
            StandInBackend.failing = null
        }
        // After the failed save, the stored choice must match what it was before the tap.
        assertEquals(before, UserUtil.hasAutomaticCashout())
    }

    // Home opens in the NATIVE sandbox, as HomeTabTest opens it: its unread-count load (an AsyncTask
    // that updates the tab badge) is then never left waiting on a looper of this test once it ends,
    // which would hold AsyncTask's queue for the later tests of the default sandbox.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomeCashbackBannerShowsTheBalanceAndATapOpensTheWallet() {
        // The app's own remote-config defaults (home reads its in-app update settings from them).
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        // Base URLs plus ENABLE_CASHBACK_V2 go in one map, since the home banner reads the flag.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + mapOf("ENABLE_CASHBACK_V2" to "true"))
        // Access is allowed and the minimum of 10 is low, the settings under which the home screen
        // shows its cashback banner.
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(accessAllowed = true, minCashoutValue = 10f))
        // Sets up FacebookInitProvider under the given authority before the home activity is
        // built.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        // The notification permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        var balance: AccountBalanceDTO? = null
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onSuccess(obj: AccountBalanceDTO) { balance = obj }
            override fun onFailure(th: HttpException) {}
            override fun onLoading() {}
        })
        // The expected banner amount is read from the server first, like in the first test.
        idleUntil { balance != null }

        val home = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
        // A local recursive search: the first CashbackBannerView found depth-first, or null.
        fun banner(v: View): CashbackBannerView? = v as? CashbackBannerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { banner(g.getChildAt(it)) } }
        // The !! fails if the home screen holds no banner at all.
        val view = banner(home.window.decorView)!!
        // The value id comes from resources.ViewIds and not from ResourceIds.
        val value = { view.findViewById<TextView>(resources.ViewIds.cashback_banner_account_balance_value).text.toString() }
        // The banner fills its value asynchronously; an empty text means it is not loaded yet.
        idleUntil { value().isNotEmpty() }
        assertTrue(view.isShown)
        // The banner amount must equal the shared currency format applied to the balance as a
        // Float.
        assertEquals(FormatUtils.formatCurrencyDefault(balance!!.bonus.toFloat(), null), value())
        view.performClick()
        // The tap starts an implicit intent by action name and not an explicit activity class.
        assertEquals("zoom.action.wallet.open", shadowOf(home).nextStartedActivity.action)
    }

    @Test
    fun theContactFormLeadsToThePhoneCheckAndThenToTheCashoutChoice() {
        // A name and CPF are stored so the contact form can build the request's account data from
        // them.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setName("Maria Souza")
            it.setUserCpf("12345678909")
        }
        val form = Robolectric.buildActivity(RedeemFormActivity::class.java).setup().get()
        // The form's view ids come from wallet.R and not from ResourceIds.
        form.findViewById<EditText>(wallet.R.id.redeem_form_phone).setText("11987654321")
        // Setting isChecked directly accepts the terms without a click.
        form.findViewById<CheckBox>(wallet.R.id.redeem_form_terms_check_accepted).isChecked = true
        form.findViewById<View>(wallet.R.id.redeem_form_continue).performClick()
        var next: Intent? = null
        idleUntil { next = shadowOf(form).nextStartedActivity; next != null }
        assertEquals(CashoutPhoneValidationActivity::class.java.name, next!!.component!!.className)

        // The phone check: the code the stand-in sent leads on to the choice of Pix or bank.
        val check = Robolectric.buildActivity(CashoutPhoneValidationActivity::class.java, next).setup().get()
        // Waits until the check screen shows part of the typed phone number and the server has
        // issued a code for it.
        idleUntil { texts(check.window.decorView).any { it.contains("98765") } && StandInBackend.issuedCode("11987654321") != null }
        // StandInBackend.issuedCode gives the code the server sent for that phone.
        check.findViewById<EditText>(com.galsalin.wallet.R.id.phone_validation_code).setText(StandInBackend.issuedCode("11987654321")!!)
        var keys: Intent? = null
        // Confirm works once the stand-in has answered the code request.
        idleUntil {
            check.findViewById<View>(com.galsalin.wallet.R.id.phone_validation_confirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            keys = shadowOf(check).nextStartedActivity; keys != null
        }
        assertEquals(CashoutKeysActivity::class.java.name, keys!!.component!!.className)
        // The name stored in the preferences goes on in the request's account data.
        assertEquals("Maria Souza", (keys!!.getSerializableExtra(ArgKeys.Keys.CASHOUT_REQUEST) as CashoutRequest).accountData?.name)
    }

    @Test
    fun theContactFormKeepsTheTypedPhoneWhenRecreated() {
        val controller = Robolectric.buildActivity(RedeemFormActivity::class.java).setup()
        controller.get().findViewById<EditText>(wallet.R.id.redeem_form_phone).setText("21912345678")
        // recreate() rebuilds the activity from its saved state; get() returns the new instance.
        val form = controller.recreate().get()
        // Non-digits are filtered out because the field adds mask characters around the typed
        // phone.
        assertEquals("21912345678", form.findViewById<EditText>(wallet.R.id.redeem_form_phone).text.filter { it.isDigit() }.toString())
    }

    @Test
    fun withTheFingerprintTheAgreementGoesStraightToTheContactForm() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_FINGERPRINT_CASHBACK" to "true"))
        // Makes the system biometric manager report strong biometrics as available.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(
            android.hardware.biometrics.BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val agreement = Robolectric.buildActivity(RedeemAgreementActivity::class.java).setup().get()
        // At most six taps move through the agreement pages; the loop stops as soon as a biometric
        // prompt is open.
        for (page in 0 until 6) {
            if (ShadowBiometricPrompt.getCurrentPrompt() != null) break
            agreement.findViewById<View>(ResourceIds.wallet_redeem_continue).performClick()
            // idleFor moves the looper clock 1 second forward, so delayed tasks such as page
            // transitions run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // On the last page the prompt asks for the fingerprint; recognised, the contact form follows.
        assertEquals("Identifique-se com a sua digital", ShadowBiometricPrompt.getCurrentPrompt()!!.title.toString())
        // Completes the prompt as a success, and the agreement then moves on.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Runs the success callback and the start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(RedeemFormActivity::class.java.name, shadowOf(agreement).nextStartedActivity.component!!.className)
    }

    @Test
    fun acceptingTheAgreementAsksForTheLoginValidationByEmail() {
        val agreement = Robolectric.buildActivity(RedeemAgreementActivity::class.java).setup().get()
        var next: Intent? = null
        // The button walks through the agreement pages; on the last one it asks to validate the user.
        for (page in 0 until 6) {
            if (next != null) break
            agreement.findViewById<View>(ResourceIds.wallet_redeem_continue).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity pops the intent, so a null here means this tap started nothing.
            next = shadowOf(agreement).nextStartedActivity
        }
        assertEquals("zoom.action.modal.login.validation.open", next!!.action)
        // The validation goes to the e-mail logged in by @Before.
        assertEquals("maria@exemplo.test", next!!.getStringExtra("login_user_email"))
        // The e-mail code screen sends a fresh code as it opens; with that code it closes, and what
        // it answers hands the agreement over to the contact form.
        val sent = StandInBackend.issuedCode("maria@exemplo.test")
        // A copy of the intent is used, so the original can still be handed to receiveResult
        // below.
        val code = Robolectric.buildActivity(ModalLoginValidatioCodeActivity::class.java, Intent(next)).setup().get()
        // A change in the issued code shows the screen sent a new one as it opened.
        idleUntil { StandInBackend.issuedCode("maria@exemplo.test") != sent }
        // The typed code is the latest issued one; the screen is expected to submit it and finish.
        code.findViewById<EditText>(com.galsalin.zoomandroid.R.id.validate_code_invisible_input).setText(StandInBackend.issuedCode("maria@exemplo.test")!!)
        // isFinishing turning true means the validation accepted the code.
        idleUntil { code.isFinishing }
        // Hands the code screen's result back to the agreement, which then starts the contact
        // form.
        shadowOf(agreement).receiveResult(next, shadowOf(code).resultCode, shadowOf(code).resultIntent)
        assertEquals(RedeemFormActivity::class.java.name, shadowOf(agreement).nextStartedActivity.component!!.className)
    }

    private fun logInAs(id: Int, email: String, name: String) {
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(id); it.setUserEmail(email); it.setName(name)
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    /** A shown view has room on the phone's 1080 px wide screen. */
    private fun assertRoom(v: View) {
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        // 1080 is the px width at w360dp xxhdpi; the view must lie fully inside it horizontally.
        assertTrue("${v.resources.getResourceEntryName(v.id)} ${v.width}x${v.height} at ${at.toList()}",
            v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[0] + v.width <= 1080)
    }

    /** The wallet's history tab, then its "see more": the statement that lists every entry. */
    private fun openStatement(): WalletHistoryActivity {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        openHistoryTab(wallet)
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content)?.hasOnClickListeners() == true }
        wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content).performClick()
        return Robolectric.buildActivity(WalletHistoryActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
    }

    /**
     * Null stands for a hidden view, so a hidden status can be matched against a null expected
     * value.
     */
    private fun cellText(cell: View, id: Int) = cell.findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    /** The statement's entry with this title and shown status (null: the status is hidden), once listed. */
    private fun entry(statement: WalletHistoryActivity, title: String, status: String?): WalletHistoryCell {
        val history = statement.findViewById<ViewGroup>(ResourceIds.wallet_history_items)
        val match = { cells(history).firstOrNull { cellText(it, ResourceIds.wallet_history_cell_title) == title &&
            cellText(it, ResourceIds.wallet_history_cell_status) == status } }
        idleUntil { match() != null }
        // One more idle after the match, so layout passes queued after binding have run before
        // callers measure sizes.
        shadowOf(Looper.getMainLooper()).idle()
        // The cell is looked up again, so the instance returned is the one in the list now.
        return match()!!
    }

    /** The details an entry of the statement opens, once the server's answer is shown. */
    private fun details(statement: WalletHistoryActivity, cell: WalletHistoryCell): WalletActivitiesDetailsActivity {
        // Taps the cell and builds the details screen from the intent the statement started.
        cell.performClick()
        val details = Robolectric.buildActivity(WalletActivitiesDetailsActivity::class.java, shadowOf(statement).nextStartedActivity).setup().get()
        // Progress shown means the server's details are still loading; hidden means they have been
        // bound.
        idleUntil { details.findViewById<View>(ResourceIds.wallet_detail_progress)?.isShown == false }
        // One more idle so layout passes queued after binding have run.
        shadowOf(Looper.getMainLooper()).idle()
        return details
    }

    /** An identified cashback (the store told of the order) shows no amount yet, and its details say so. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun anIdentifiedCashbackShowsItsStateWithoutAnAmountAndItsDetailsTellOfTheOrder() {
        val statement = openStatement()
        // An entry the store has only reported shows the status "Identificado".
        val cell = entry(statement, "Cashback Mercado Sol", "Identificado")
        // No amount is shown yet for an identified entry.
        assertEquals(false, cell.findViewById<View>(ResourceIds.wallet_history_cell_amount).isShown)
        listOf(ResourceIds.wallet_history_cell_title, ResourceIds.wallet_history_cell_status).forEach { assertRoom(cell.findViewById(it)) }

        val details = details(statement, cell)
        val title = details.findViewById<TextView>(R.id.wallet_purchase_details_cashback_info_title)
        // The header title matches the string resource for an identified order.
        assertEquals(details.getString(R.string.wallet_purchase_details_order_info_identified), title.text.toString())
        // The text holds a line break, so it shows on two lines.
        assertEquals("Pedido\nidentificado", details.findViewById<TextView>(R.id.wallet_purchase_details_order_identified_info_result).text.toString())
        assertRoom(title)
    }

    /** A cashback the automatic cashout redeemed reads in its own colour in the statement and in its details. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aCashbackTheAutomaticCashoutRedeemedShowsItsStateInTheStatementAndItsDetails() {
        // User 1003's history holds a cashback redeemed by automatic cashout.
        logInAs(1003, "ana@exemplo.test", "Ana Costa")
        val statement = openStatement()
        // redeemed, the status word goes: the store's name tells it in the automatic cashout's colour
        val cell = entry(statement, "Cashback Loja Azul", null)
        // The expected colour is read from resources, so it follows the theme's value.
        val automatic = statement.getColor(R.color.brand_extra_2_dark)
        val store = cell.findViewById<TextView>(ResourceIds.wallet_history_cell_cash_available_estimate)
        // Text and colour are compared in one list, so a failure shows both.
        assertEquals(listOf("Loja Azul", automatic), listOf(store.text.toString(), store.currentTextColor))
        assertRoom(store)

        // The details screen uses the same colour for its redeemed notice.
        val redeemed = details(statement, cell).findViewById<TextView>(R.id.info_redeem)
        assertEquals(listOf("Cashback resgatado", automatic), listOf(redeemed.text.toString(), redeemed.currentTextColor))
        assertRoom(redeemed)
    }

    /** A redeemed cashback's details say so and offer the survey on the redeemed cashback, which opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aRedeemedCashbacksDetailsSayItWasRedeemedAndOpenTheSurvey() {
        // Survey config given so the details screen offers its survey.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("QUESTION_PRO_SURVEYS" to """{"cashback_redeemed":7}"""))
        logInAs(1003, "ana@exemplo.test", "Ana Costa")
        val statement = openStatement()
        // For this user the entry is redeemed, so its status is hidden.
        val details = details(statement, entry(statement, "Cashback Casa Verde", null))
        val redeemed = details.findViewById<TextView>(R.id.info_redeem)
        assertEquals("Cashback resgatado", redeemed.text.toString())
        val survey = details.findViewById<View>(R.id.activity_wallet_research)
        // The survey block must show exactly one text, the string resource for the statement
        // survey.
        assertTrue(texts(survey).toString(), texts(survey) == listOf(details.getString(R.string.wallet_research_extract_text)))
        listOf(redeemed, survey).forEach { assertRoom(it) }
        survey.performClick()
        var page: Intent? = null
        idleUntil { page = shadowOf(details).nextStartedActivity; page != null }
        // The survey link carries the host and the first name of the logged-in user.
        assertTrue(page!!.extras.toString(), page!!.extras.toString().contains("pesquisa.exemplo.test") && page!!.extras.toString().contains("firstName=Ana"))
    }

    /** The hero tells of an approved cashback near its expiry; its tap lists the approved ones, whose row gives the date. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aCashbackNearItsExpiryIsToldByTheHeroAndItsRowSaysWhenItExpires() {
        // João's oldest approved cashback came 320 days ago: it expires a year after it came.
        logInAs(1002, "joao@exemplo.test", "João Lima")
        // With a minimum of 10, the hero shows its usual state, where the expiry notice appears.
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 10f))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // The expiry notice in the hero; it shows only while an approved cashback is near its
        // expiry.
        val expire = wallet.findViewById<View>(R.id.constraint_expire)
        idleUntil { expire.isShown }
        assertRoom(expire)
        // Its tap moves the pager to the history page with the approved filter.
        expire.performClick()
        // the pager scrolls to the history page (its scroll moves on as each frame draws it)
        val pager = wallet.findViewById<ViewPager>(ResourceIds.wallet_viewpager)
        // Each of 30 rounds moves the looper clock 50 ms and calls computeScroll, which advances
        // the pager's scroll animation, since no frame draws it here.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); pager.computeScroll() }
        assertEquals(1, pager.currentItem)
        val history = wallet.findViewById<ViewGroup>(ResourceIds.wallet_history_items)
        val note = { cells(history).map { it.findViewById<TextView>(R.id.text_cashback_expire) }.firstOrNull { it.isShown } }
        // Waits for a shown expiry note and for every listed cell to read "Aprovado", meaning the
        // filter is applied.
        idleUntil { note() != null && cells(history).none { cellText(it, ResourceIds.wallet_history_cell_status) != "Aprovado" } }
        shadowOf(Looper.getMainLooper()).idle()
        // A cashback from 320 days ago that expires 365 days after it came expires 365 − 320 = 45
        // days from today.
        val expiry = java.time.LocalDate.now().plusDays(45).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        assertEquals("EXPIRA EM $expiry", note()!!.text.toString())
        assertRoom(note()!!)
    }

    /** What the server holds as the user's balance now (the cached one cleared). */
    private fun serverBalance(): java.math.BigDecimal {
        CashbackAPI.refreshCashbackData()
        var balance: AccountBalanceDTO? = null
        // A new balance request is sent on every poll until one has answered.
        idleUntil {
            CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
                override fun onSuccess(obj: AccountBalanceDTO) { balance = obj }
                override fun onFailure(th: HttpException) {}
                override fun onLoading() {}
            })
            balance != null
        }
        return balance!!.bonus
    }

    /** A transfer the bank refuses is listed cancelled with its amount struck; its details tell it was not made. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aCashoutTheBankRefusesIsListedStruckAndItsDetailsTellTheTransferWasNotMade() {
        logInAs(1001, "maria@exemplo.test", "Maria Souza")
        // Balance before the refused transfer, for the compare at the end.
        val before = serverBalance()
        // The key's account is blocked at its bank (the stand-in's rule): the transfer is asked for and accepted ...
        val request = CashoutRequest(amount = BigDecimal("10.00"), pixData = CashoutRequest.PixData(
            null, "bloqueada@exemplo.test", PixType.EMAIL, BigDecimal("10.00"), null, null, null, null),
            accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val review = Robolectric.buildActivity(CashoutOverviewActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            CashoutOverviewActivity::class.java).putExtra(ArgKeys.Keys.cashoutRequestKey(), request)).setup().get()
        review.findViewById<View>(ResourceIds.cashout_overview_continue).performClick()
        var next: Intent? = null
        idleUntil { next = shadowOf(review).nextStartedActivity; next != null }
        // The request is first accepted, so the flow still ends on the success screen.
        assertEquals(CashoutSuccessActivity::class.java.name, next!!.component!!.className)

        // ... then refused: the statement lists it cancelled, its amount struck, and the money stays in the balance.
        val statement = openStatement()
        // The refused transfer shows as "Cancelado".
        val cell = entry(statement, "Resgate via Pix", "Cancelado")
        val amount = cell.findViewById<TextView>(ResourceIds.wallet_history_cell_amount)
        assertTrue(amount.text.toString(), amount.text.contains("10,00"))
        // The amount text is drawn with the strike-through paint flag.
        assertTrue(amount.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertRoom(amount)
        // compareTo ignores scale, so 100.0 and 100.00 count as equal where equals would not.
        assertEquals(0, before.compareTo(serverBalance()))

        val details = details(statement, cell)
        val title = details.findViewById<TextView>(R.id.wallet_activity_details_cashout_title)
        val info = details.findViewById<TextView>(R.id.wallet_activity_details_cashout_info)
        // The details tell that the transfer was not made and that the money returned to the
        // wallet.
        assertEquals(listOf("Transferência não realizada", "Não foi possível concluir o resgate. O valor voltou para a sua carteira."),
            listOf(title.text.toString(), info.text.toString()))
        listOf(title, info).forEach { assertRoom(it) }
    }

    /**
     * A client of the partner bank (the profile the login loads holds her account there) redeems to that
     * account from the hero; the automatic-cashout choice comes first, then the review sends the transfer.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aPartnerBankClientRedeemsToHerAccountAfterTheAutomaticCashoutChoice() {
        // User 1003's profile holds a partner-bank account.
        logInAs(1003, "ana@exemplo.test", "Ana Costa")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_PAN_AUTOCASHOUT" to "true"))
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(minCashoutValue = 10f))
        // Loads the profile so UserUtil knows the bank account before the wallet opens.
        UserAPI.loadUser(null)
        idleUntil { UserUtil.getBankInfo()?.hasBankAccounts == true }

        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val redeem = wallet.findViewById<TextView>(ResourceIds.wallet_redeem_cta)
        val title = wallet.findViewById<TextView>(R.id.wallet_hero_title)
        // with her balance come the hero's words for the account holder
        idleUntil { title.text.toString() == wallet.getString(R.string.wallet_hero_redeem_pan) && CashbackConfigStorage.hasPaymentAccount }
        assertEquals(wallet.getString(R.string.wallet_hero_redeem_pan), title.text.toString())
        // she holds the account: the banner that invites to open one goes, with its message
        assertEquals(false, wallet.findViewById<View>(R.id.banner_msg).isShown)
        assertRoom(redeem)
        redeem.performClick()
        val keys = Robolectric.buildActivity(CashoutKeysActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val account = keys.findViewById<TextView>(R.id.pan_account)
        // The account line shows branch and account with the check digit after a hyphen.
        assertEquals("Ag 0001 • Conta 778899-5", account.text.toString())
        assertRoom(account)
        // Tapping the account opens the automatic-cashout choice dialog before the review.
        keys.findViewById<View>(R.id.pan_account_content_info).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val choice = keys.supportFragmentManager.findFragmentByTag("WalletAutomaticRedeem") as WalletAutomaticRedeemDialog
        val row = choice.requireView().findViewById<View>(ResourceIds.wallet_automatic_check_content)
        val go = choice.requireView().findViewById<View>(ResourceIds.wallet_automatic_redeem_continue)
        listOf(row, go).forEach { assertRoom(it) }
        // Ticks the automatic-cashout row and continues; here the server saves it.
        row.performClick()
        go.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The choice is stored once the server accepts it.
        assertTrue(UserUtil.hasAutomaticCashout())

        // After the dialog, the keys screen starts the review.
        val reviewIntent = shadowOf(keys).nextStartedActivity
        // The request carries the partner bank's name as the credit party's bank.
        assertEquals("Banco PAN", (reviewIntent.getSerializableExtra(ArgKeys.Keys.cashoutRequestKey()) as CashoutRequest).pixData?.creditParty?.bankName)
        val review = Robolectric.buildActivity(CashoutOverviewActivity::class.java, reviewIntent).setup().get()
        review.findViewById<View>(ResourceIds.cashout_overview_continue).performClick()
        var next: Intent? = null
        idleUntil { next = shadowOf(review).nextStartedActivity; next != null }
        // The transfer to the partner account ends on the success screen.
        assertEquals(CashoutSuccessActivity::class.java.name, next!!.component!!.className)
    }
}
