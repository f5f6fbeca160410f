package app.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources8.ResourceIds
import backend.StandInBackend
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.wallet.home.WalletActivity
import com.galsalin.wallet.home.WalletHistoryActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.android.material.tabs.TabLayout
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

/** The wallet's history at phone size: each entry shows its title, amount and status with room (issue 32, item 4). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class WalletRoomTest {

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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun cells(v: View): List<WalletHistoryCell> = when (v) {
        is WalletHistoryCell -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { cells(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theStatementsEntriesShowTheirTitleAmountAndStatusWithRoom() {
        // The wallet's history tab, then its "see more": the statement screen lists the entries.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        wallet.findViewById<TabLayout>(ResourceIds.wallet_tablayout).getTabAt(1)!!.select()
        idleUntil { wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content)?.hasOnClickListeners() == true }
        wallet.findViewById<View>(ResourceIds.wallet_history_see_more_content).performClick()
        val statement = Robolectric.buildActivity(WalletHistoryActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val history = statement.findViewById<ViewGroup>(ResourceIds.wallet_history_items)
        idleUntil { cells(history).size >= 2 }
        shadowOf(Looper.getMainLooper()).idle()

        val entries = cells(history)
        assertTrue("entries: ${entries.size}", entries.size >= 2)
        for (cell in entries) {
            val title = cell.findViewById<TextView>(ResourceIds.wallet_history_cell_title)
            val shown = listOf(title, cell.findViewById(ResourceIds.wallet_history_cell_amount),
                cell.findViewById<TextView>(ResourceIds.wallet_history_cell_status)).filter { it.visibility == View.VISIBLE }
            for (v in shown) {
                val at = IntArray(2).also { v.getLocationOnScreen(it) }
                assertTrue("${title.text}: ${v.resources.getResourceEntryName(v.id)} ${v.width}x${v.height} at ${at.toList()}",
                    v.width > 0 && v.height > 0 && at[0] >= 0 && at[0] + v.width <= 1080)
            }
        }
        // a tap on an entry opens its details
        entries.first().performClick()
        assertTrue(shadowOf(statement).nextStartedActivity != null)
    }
}
