package com.galsalin.wallet.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StandInBackend
import android.content.Intent
import app.resources8.ArgKeys
import app.resources8.ResourceIds
import com.galsalin.wallet.cashout.success.CashoutSuccessActivity
import com.galsalin.wallet.cashoutbank.banklist.activity.BankListActivity
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.wallet.details.activity.ui.WalletActivitiesDetailsActivity
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.wallet.overview.CashoutOverviewActivity
import com.galsalin.wallet.redeem.agreement.RedeemAgreementActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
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

/** The Wallet tab (WalletFragment in its host) shows the balance the stand-in server keeps for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class WalletTabTest {

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun walletTabShowsTheBalanceAndHistory() {
        // What the server holds for the user now (other tests may have cashed out before).
        var balance: AccountBalanceDTO? = null
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onSuccess(obj: AccountBalanceDTO) { balance = obj }
            override fun onFailure(th: HttpException) {}
            override fun onLoading() {}
        })
        idleUntil { balance != null }
        val reais = balance!!.bonus.toBigInteger().toString()

        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val screen = { texts(activity.window.decorView) }
        idleUntil { screen().any { it.startsWith(reais) } && screen().any { it.startsWith("Cashback ") } }
        // The hero shows the whole reais of the balance; the history page lists the user's entries.
        assertTrue(screen().toString(), screen().any { it.startsWith(reais) })
        assertTrue(screen().toString(), screen().any { it.startsWith("Cashback ") })
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun anEntryOfTheHistoryOpensItsDetailsWithTimeline() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        idleUntil { find(wallet.window.decorView, "Cashback Casa Verde") != null }
        var cell = find(wallet.window.decorView, "Cashback Casa Verde")
        while (cell != null && cell !is WalletHistoryCell) cell = cell.parent as? View
        cell!!.performClick()
        val intent = shadowOf(wallet).nextStartedActivity
        assertEquals(WalletActivitiesDetailsActivity::class.java.name, intent.component!!.className)

        val details = Robolectric.buildActivity(WalletActivitiesDetailsActivity::class.java, intent).setup().get()
        // The entry's details come from the server: the timeline lists its status update.
        idleUntil { texts(details.window.decorView).count { it == "Cashback Casa Verde" } >= 2 }
        assertTrue(texts(details.window.decorView).toString(), texts(details.window.decorView).count { it == "Cashback Casa Verde" } >= 2)
    }

    @Test
    fun aConfirmedPixCashoutEndsOnTheSuccessScreen() {
        val request = CashoutRequest(amount = BigDecimal("10.00"), pixData = CashoutRequest.PixData(
            null, "maria@exemplo.test", PixType.EMAIL, BigDecimal("10.00"), null, null, null, null),
            accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CashoutOverviewActivity::class.java)
            .putExtra(ArgKeys.Keys.cashoutRequestKey(), request)
        val review = Robolectric.buildActivity(CashoutOverviewActivity::class.java, intent).setup().get()
        assertTrue(texts(review.window.decorView).toString(), texts(review.window.decorView).any { it.contains("10,00") })
        review.findViewById<View>(ResourceIds.cashout_overview_continue).performClick()
        var next: Intent? = null
        idleUntil { next = shadowOf(review).nextStartedActivity; next != null }
        assertEquals(CashoutSuccessActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun theBankAccountChoiceOpensTheBankListWithTheRequestAndItsBanks() {
        val request = CashoutRequest(amount = BigDecimal("10.00"), accountData = CashoutRequest.AccountData(name = "Maria Souza"))
        val keysIntent = Intent(RuntimeEnvironment.getApplication(), CashoutKeysActivity::class.java)
            .putExtra(ArgKeys.Keys.CASHOUT_REQUEST, request)
        val keys = Robolectric.buildActivity(CashoutKeysActivity::class.java, keysIntent).setup().get()
        assertTrue(texts(keys.window.decorView).toString(), texts(keys.window.decorView).any { it.contains("10,00") })
        keys.findViewById<View>(ResourceIds.cashout_payment_content).performClick()
        val listIntent = shadowOf(keys).nextStartedActivity
        assertEquals(BankListActivity::class.java.name, listIntent.component!!.className)
        assertEquals(BigDecimal("10.00"), (listIntent.getSerializableExtra(ArgKeys.Keys.CASHOUT_REQUEST) as CashoutRequest).amount)
        // The bank list loads from the stand-in (BANK_LIST_URL).
        val list = Robolectric.buildActivity(BankListActivity::class.java, listIntent).setup().get()
        idleUntil { texts(list.window.decorView).any { it.endsWith("Banco Modelo") } }
        assertTrue(texts(list.window.decorView).toString(), texts(list.window.decorView).containsAll(listOf("0001  -  Banco Exemplo", "0237  -  Banco Modelo")))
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
            next = shadowOf(agreement).nextStartedActivity
        }
        assertEquals("zoom.action.modal.login.validation.open", next!!.action)
        assertEquals("maria@exemplo.test", next!!.getStringExtra("login_user_email"))
    }
}
