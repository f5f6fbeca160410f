/*
 * A Robolectric test of WalletActivityTimelineView: it hands setup a list of AccountActivityUpdate
 * items, forces a measure and layout pass, then reads the text of each row the RecyclerView has
 * created, in order.
 */
package com.galsalin.wallet.details.timeline.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources8.ResourceIds
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityUpdate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.GregorianCalendar

/** An entry's status timeline: one line per update, newest first, each with its date and description. */
@RunWith(RobolectricTestRunner::class)
class WalletActivityTimelineViewTest {

    @Test
    fun eachUpdateShowsItsDateAndDescription() {
        val view = WalletActivityTimelineView(RuntimeEnvironment.getApplication(), null)
        // GregorianCalendar months count from zero, so month 10 is November and month 9 is
        // October, which is why the expected texts show 11 and 10 as their months.
        view.setup(listOf(
            AccountActivityUpdate("u2", "Cashback aprovado", GregorianCalendar(2026, 10, 2).time, AccountActivityStatus.COMPLETED, null),
            AccountActivityUpdate("u1", "Compra identificada", GregorianCalendar(2026, 9, 10).time, AccountActivityStatus.PENDING, "Pedido 123 identificado")))
        // A RecyclerView creates and binds its rows only during layout, so without this exact 1080
        // by 1920 measure and layout the list would have no children and the test would read an
        // empty list.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)

        val list = view.findViewById<RecyclerView>(ResourceIds.wallet_purchase_details_timeline_list)
        // Only rows that are attached are counted; both rows fit in the 1920 px height, so both
        // are read.
        val texts = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(ResourceIds.wallet_purchase_details_timeline_item_text).text.toString()
        }
        assertEquals(listOf("Atualizado em 02/11/2026: Cashback aprovado", "Atualizado em 10/10/2026: Pedido 123 identificado"), texts)
    }
}
