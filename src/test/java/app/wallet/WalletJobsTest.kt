/*
 * Runs the wallet presenters against StandInBackend with views built by java.lang.reflect.Proxy.
 * Every proxy logs each call's method name and arguments to one shared list. await polls the main
 * looper until a named call has happened a given number of times and returns that call's
 * arguments, so results are read from what a presenter passed to its view. Each test starts signed
 * in as user 1001, with cleared tokens and a reset server and balance cache, and the base URLs are
 * blanked afterwards.
 */
package app.wallet

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.cashout.CashoutOverviewPresenter
import app.cashout2.PixKeyController
import backend.StandInBackend
import cashback2.CashbackActivityPresenter
import cashback2.CashbackActivityView
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.math.BigDecimal

/** The wallet jobs against the stand-in server, through the presenters the wallet screens use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class WalletJobsTest {

    /**
     * Shared by every proxy in a test, in order of arrival; the copy-on-write list accepts appends
     * from any thread.
     */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    /** A view that records every call and answers true to isAdded(). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> view(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        calls += m.name to (args?.toList() ?: emptyList())
        // Methods returning primitive boolean get true; all others get null.
        if (m.returnType == java.lang.Boolean.TYPE) true else null
    } as T

    /**
     * count is 1-based: await("showBalance", 2) waits for the second showBalance and returns its
     * arguments. A timeout fails with the full call log.
     */
    private fun await(name: String, count: Int = 1): List<Any?> {
        val end = System.currentTimeMillis() + 10_000
        while (calls.count { it.first == name } < count) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $name in $calls" }
            Thread.sleep(10)
        }
        return calls.filter { it.first == name }[count - 1].second
    }

    @Before
    fun logIn() {
        // Base URLs point at StandInBackend for every presenter's API calls.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // The application keeps its first AuthPreferences and the tokens across tests: log in on both, drop the tokens.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        // The balance read is the data file's: an earlier test's cashout is forgotten, on the server and in the app's balance cache.
        StandInBackend.reset()
        CashbackAPI.refreshCashbackData()
    }

    /** The remote-config stand-in outlives the test: its base URLs go back to the built-in ones. */
    @After
    fun resetBaseUrls() {
        // Keys are kept with "" values so the built-in URLs apply again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    @Test
    fun balanceIsTheStandInTotalAndACashoutLowersIt() {
        WalletBalancePresenter(view(CashbackView::class.java)).fetchBalance()
        // The bonus is compared after stripTrailingZeros because BigDecimal equality counts scale,
        // so 25.50 would not equal 25.5.
        assertEquals(BigDecimal("25.5"), (await("showBalance")[0] as AccountBalanceDTO).bonus.stripTrailingZeros())

        val request = CashoutRequest(amount = BigDecimal("10.00"), pixData = CashoutRequest.PixData(
            null, "maria@exemplo.test", PixType.EMAIL, BigDecimal("10.00"), null, null, null, null))
        // Executes a 10.00 cashout to an e-mail Pix key, through the presenter the review screen
        // uses.
        CashoutOverviewPresenter(view(app.cashout.CashoutView::class.java), request).execute()
        assertNotNull((await("showCashoutSuccess")[0] as CashoutRequest).transactionId)

        // Refreshing again makes the next fetch reread the server, so the balance is 25.5 - 10 =
        // 15.5.
        CashbackAPI.refreshCashbackData()
        WalletBalancePresenter(view(CashbackView::class.java)).fetchBalance()
        assertEquals(BigDecimal("15.5"), (await("showBalance", 2)[0] as AccountBalanceDTO).bonus.stripTrailingZeros())
    }

    /** The balance, with its next cashback to expire, can be passed on whole, as a bundle serializes it. */
    @Test
    fun theBalanceWithItsNextExpirySerializes() {
        WalletBalancePresenter(view(CashbackView::class.java)).fetchBalance()
        val balance = await("showBalance")[0] as AccountBalanceDTO
        assertNotNull(balance.nextCashbackToExpire)
        // writeObject throws if any object reachable from the balance is not serializable, so
        // completing without an exception is the check.
        java.io.ObjectOutputStream(java.io.ByteArrayOutputStream()).writeObject(balance)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun historyPreviewsThreeEntriesAndAFilterShowsOnlyItsStatus() {
        val presenter = CashbackActivityPresenter(view(CashbackActivityView::class.java))
        presenter.load()
        // The first history load shows three entries, followed by a see-more call.
        assertEquals(3, (await("showHistoryItems")[0] as List<AccountActivityDTO>).size)
        await("showSeeMore")

        // Changing the filter triggers a second showHistoryItems that holds only the completed
        // entries.
        presenter.changeStatus(AccountActivityStatus.COMPLETED)
        val completed = await("showHistoryItems", 2)[0] as List<AccountActivityDTO>
        assertEquals(listOf("Cashback Loja Azul"), completed.map { it.summary })
    }

    @Test
    fun aPixKeyIsLookedUpAndItsOwnerShownForReview() {
        val request = CashoutRequest(amount = BigDecimal("10.00"))
        // The controller fills the given request in place; the assertions below read its Pix data
        // and transaction id.
        PixKeyController(view(app.cashout2.CashoutView::class.java)).submitPixRequest("maria@exemplo.test", request)
        await("showCashoutDetails")
        assertEquals("Maria Souza", request.pixData?.creditParty?.name)
        assertEquals(PixType.EMAIL, request.pixData?.keyType)
        assertNotNull(request.transactionId)

        // A key the server does not know ends in showErrorMessage instead of details.
        PixKeyController(view(app.cashout2.CashoutView::class.java)).submitPixRequest("ninguem@exemplo.test", CashoutRequest())
        await("showErrorMessage")
    }

    /** A phone key, sent as "+55" and its digits, is found and the cashout to it is paid. */
    @Test
    fun aPhoneKeyIsFoundAndPaid() {
        val request = CashoutRequest(amount = BigDecimal("10.00"))
        // The phone key is given formatted, with parentheses, a space and a dash, and must be
        // recognised as a PHONE key.
        PixKeyController(view(app.cashout2.CashoutView::class.java)).submitPixRequest("(11) 98765-4321", request)
        await("showCashoutDetails")
        assertEquals(PixType.PHONE, request.pixData?.keyType)
        assertEquals("Maria Souza", request.pixData?.creditParty?.name)
        // The same request, now holding the looked-up Pix data, is paid through the review
        // presenter.
        CashoutOverviewPresenter(view(app.cashout.CashoutView::class.java), request).execute()
        assertNotNull((await("showCashoutSuccess")[0] as CashoutRequest).transactionId)
    }
}
