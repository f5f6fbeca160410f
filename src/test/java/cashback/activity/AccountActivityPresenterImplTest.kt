/*
 * Tests AccountActivityPresenterImpl through a recording proxy of ActivityView. render feeds one
 * account event into onDetailReceived and returns the names of the view methods called. bonusColor
 * reads the colour argument passed to setCashbackBonus.
 */
package cashback.activity

import app.resources3.ColorIds
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityType
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountEventsDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/** An entry's details: the bonus colour follows the status, and a cancelled cashout is struck through. */
class AccountActivityPresenterImplTest {

    /**
     * Holds each view call as its method name and arguments, in call order; render clears it
     * before each event.
     */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    /**
     * A dynamic proxy records every call and returns null, so no real view is needed.
     */
    private val view = Proxy.newProxyInstance(ActivityView::class.java.classLoader, arrayOf(ActivityView::class.java)) { _, m, args ->
        calls += m.name to (args?.toList() ?: emptyList()); null
    } as ActivityView

    private fun render(type: AccountActivityType, status: AccountActivityStatus): List<String> {
        calls.clear()
        // A fixed event with id e1, value 12.5 and store "Loja Azul", where only the type and
        // status vary.
        val event = AccountEventsDTO("e1", null, 12.5f, "Loja Azul", null, type, status, null, false)
        AccountActivityPresenterImpl(view).onDetailReceived(AccountActivityDetailDTO(null, "e1", null, null, 0f, null, event))
        return calls.map { it.first }
    }

    private fun bonusColor(status: AccountActivityStatus): Any? {
        render(AccountActivityType.CASHBACK, status)
        // The colour is the second argument of the first setCashbackBonus call; first throws if
        // the presenter never makes that call.
        return calls.first { it.first == "setCashbackBonus" }.second[1]
    }

    @Test
    fun bonusColourFollowsTheStatus() {
        // Each of the five statuses is checked against its own colour id.
        assertEquals(ColorIds.highlight, bonusColor(AccountActivityStatus.PENDING_APPROVAL))
        assertEquals(ColorIds.warning, bonusColor(AccountActivityStatus.PENDING))
        assertEquals(ColorIds.positive, bonusColor(AccountActivityStatus.COMPLETED))
        assertEquals(ColorIds.neutral_low_medium, bonusColor(AccountActivityStatus.REDEEMED))
        assertEquals(ColorIds.neutral_low_light, bonusColor(AccountActivityStatus.CANCELED))
    }

    @Test
    fun cancelledCashoutGetsTheCancelledHeroAndStruckValue() {
        val cancelled = render(AccountActivityType.CASHOUT, AccountActivityStatus.CANCELED)
        assertTrue(cancelled.containsAll(listOf("setCanceledCashoutHero", "strikeThroughValue", "setCashoutHeroIcon")))
        val done = render(AccountActivityType.CASHOUT, AccountActivityStatus.REDEEMED)
        // A redeemed cashout gets neither the cancelled hero nor the strike-through.
        assertTrue("setCanceledCashoutHero" !in done && "strikeThroughValue" !in done)
    }
}
