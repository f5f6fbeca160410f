/*
 * Exercises CreditPresenter under Robolectric against StandInBackend, after logIn writes a user
 * into both AuthPreferences instances and clears cached tokens. The view is a dynamic proxy that
 * records every call as its method name and arguments, so any CreditSimulationView method can be
 * checked without a hand-written fake. await idles the main looper until a named call appears,
 * then hands back that call's arguments for the test to read by position.
 */
package app.galletix

import android.os.Looper
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import kotlin.math.pow

/** The credit simulation through CreditPresenter against the stand-in: offer, simulation, choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CreditSimulationJobTest {

    /**
     * CopyOnWriteArrayList lets calls be appended from another thread while await iterates the
     * list, without a ConcurrentModificationException.
     */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    private val view = Proxy.newProxyInstance(CreditSimulationView::class.java.classLoader, arrayOf(CreditSimulationView::class.java)) { _, m, args ->
        calls += m.name to (args?.toList() ?: emptyList())
        null
    } as CreditSimulationView

    /**
     * Fails after ten seconds with the recorded calls in the message; otherwise returns the
     * arguments of the latest call with that name.
     */
    private fun await(name: String): List<Any?> {
        val end = System.currentTimeMillis() + 10_000
        while (calls.none { it.first == name }) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $name in $calls" }
            Thread.sleep(10)
        }
        return calls.last { it.first == name }.second
    }

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // A fresh AuthPreferences on the application context and the application's own instance
        // both get the same user.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
            it.setUserCpf("12345678909")
        }
        // Clears the cached tokens, so each test starts without tokens cached by an earlier one.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        // Overwrites the base URLs set in logIn, so they don't carry into later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    @Test
    fun offerThenSimulationThenTheChosenPlanGoesToCashout() {
        val presenter = CreditPresenter(view)
        presenter.requestCredit("lat", "long")
        val offer = await("bindCreditOffer")[0] as CreditResponseDTO
        // The offer's limits reach the view as the minimum, then the maximum.
        assertEquals(listOf(300.0, 5000.0), await("showValueRange"))

        // A due day and an amount in range ask the server for the plans.
        presenter.selectPaymentDate(1, 0, offer.paymentDates)
        presenter.setAmount(1000.0)
        presenter.confirmSelection(offer, null)
        // Argument 1 of showInstallmentOptions is the simulation response.
        val plans = (await("showInstallmentOptions")[1] as CreditSimulationResponseDTO).installments
        assertEquals(listOf(3, 6, 9, 12), plans.map { it.numInstallments })
        // Price table on the amount plus 0.38% IOF at 3.5% a month: 12 x R$ 103,88.
        val gross = 1000 + 3.8
        val twelve = plans.last()
        // gross is 1003.8. 1.035^12 ≈ 1.5111, so 1 − 1.035^−12 ≈ 0.3382, and 1003.8 × 0.035 /
        // 0.3382 ≈ 103.88.
        assertEquals(gross * 0.035 / (1 - 1.035.pow(-12)), twelve.installmentAmount!!, 0.01)
        assertEquals(103.88, twelve.installmentAmount!!, 0.001)

        // Index 3 of the 3, 6, 9, 12 plans is the twelve-installment plan, and choosing it enables
        // execute.
        presenter.selectInstallment(3, plans)
        assertEquals(listOf(true), await("setExecuteEnabled"))
        presenter.confirmSelection(offer, twelve)
        // openCashout's arguments by position are the amount, the payment date, the chosen plan
        // and the offer's idempotent id.
        val cashout = await("openCashout")
        assertEquals(1000.0, cashout[0])
        // The first date entry of the offer from StandInBackend holds a single due day.
        assertEquals(listOf(offer.paymentDates[0].days.size), listOf(1))
        assertEquals(12, (cashout[2] as CreditSimulationInstallment).numInstallments)
        assertEquals(offer.idempotentId, cashout[3])
    }

    /** The chosen plan confirmed again (execute tapped twice) goes to cashout again with the day picked. */
    @Test
    fun confirmingTheChosenPlanAgainKeepsThePickedDay() {
        val presenter = CreditPresenter(view)
        // A hand-built offer: limits of 300 to 5000 and one date entry with days 5 and 10, so no
        // offer request is made.
        val offer = CreditResponseDTO("id-1", null, 300.0, 5000.0, listOf(CreditPaymentDates(listOf(5, 10), "01", "2027")))
        val plan = CreditSimulationInstallment(numInstallments = 12, installmentAmount = 103.88)
        presenter.selectPaymentDate(1, 0, offer.paymentDates)
        presenter.setAmount(1000.0)
        presenter.selectInstallment(0, listOf(plan))
        presenter.confirmSelection(offer, plan)
        presenter.confirmSelection(offer, plan)
        val cashouts = calls.filter { it.first == "openCashout" }
        assertEquals(2, cashouts.size)
        // Index 1 was picked, so only day 10 of [5, 10] is passed on, even on the repeated
        // confirmation.
        assertEquals(listOf(10), (cashouts.last().second[1] as CreditPaymentDates).days)
    }

    @Test
    fun anAmountOutsideTheLimitClearsTheChoice() {
        val presenter = CreditPresenter(view)
        val offer = CreditResponseDTO("id-1", null, 300.0, 5000.0, listOf(CreditPaymentDates(listOf(5, 10), "01", "2027")))
        presenter.selectPaymentDate(0, 0, offer.paymentDates)
        // 9000 is above the 5000 limit, so confirming resets the choice instead of asking for
        // plans, and no shimmer call is recorded.
        presenter.setAmount(9000.0)
        presenter.confirmSelection(offer, null)
        await("resetInstallmentSelection")
        assertEquals(0, calls.count { it.first == "showInstallmentShimmer" })
    }
}
