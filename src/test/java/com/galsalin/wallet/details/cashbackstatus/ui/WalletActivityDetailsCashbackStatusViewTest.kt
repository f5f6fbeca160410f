/*
 * Robolectric tests of WalletActivityDetailsCashbackStatusView: each case inflates the view in the
 * application context, calls setup with a status and an optional subtitle, and reads back the
 * title and subtitle TextViews.
 */
package com.galsalin.wallet.details.cashbackstatus.ui

import android.widget.TextView
import app.resources8.ResourceIds
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An entry's cashback status: each status gets its title, and a subtitle given replaces the default. */
@RunWith(RobolectricTestRunner::class)
class WalletActivityDetailsCashbackStatusViewTest {

    /**
     * Builds a new view for every call, so no status set by an earlier call can leak into the
     * next; the pair is (title text, subtitle text).
     */
    private fun show(status: AccountActivityStatus, subtitle: String? = null): Pair<String, String> {
        val view = WalletActivityDetailsCashbackStatusView(RuntimeEnvironment.getApplication(), null)
        view.setup(status, subtitle, false, null)
        return view.findViewById<TextView>(ResourceIds.wallet_purchase_details_cashback_info_title).text.toString() to
            view.findViewById<TextView>(ResourceIds.wallet_purchase_details_cashback_info_subtitle).text.toString()
    }

    @Test
    fun eachStatusHasItsTitle() {
        assertEquals("Pedido identificado", show(AccountActivityStatus.PENDING_APPROVAL).first)
        assertEquals("Cashback pendente", show(AccountActivityStatus.PENDING).first)
        assertEquals("Cashback recusado", show(AccountActivityStatus.CANCELED).first)
        // The COMPLETED case checks both texts at once: the subtitle passed in is shown unchanged
        // under the approved title.
        assertEquals("Cashback aprovado" to "Liberado em 10/10/2026", show(AccountActivityStatus.COMPLETED, "Liberado em 10/10/2026"))
    }
}
