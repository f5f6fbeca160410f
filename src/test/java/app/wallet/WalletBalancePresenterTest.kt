/*
 * Feeds handleExpiration boundary values and records the name of the last CashbackView method
 * invoked, through a proxy that answers null to each call. Null, 0 and 91 must hide the release; 1
 * and 90 must show it.
 */
package app.wallet

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The next release on the balance page: shown only for cashback expiring in 1 to 90 days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class WalletBalancePresenterTest {

    private var last: String? = null
    /**
     * The proxy stores only the method name in last; the null it returns suits the view's Unit
     * methods.
     */
    private val presenter = WalletBalancePresenter(Proxy.newProxyInstance(CashbackView::class.java.classLoader,
        arrayOf(CashbackView::class.java)) { _, m, _ -> last = m.name; null } as CashbackView)

    /**
     * Returns the name of whichever view method handleExpiration called last.
     */
    private fun expiring(days: Int?): String? {
        presenter.handleExpiration(days)
        return last
    }

    @Test
    fun nextReleaseShowsOnlyWithinNinetyDays() {
        assertEquals("hideExpire", expiring(null))
        assertEquals("hideExpire", expiring(0))
        assertEquals("showExpire", expiring(1))
        assertEquals("showExpire", expiring(90))
        assertEquals("hideExpire", expiring(91))
    }
}
