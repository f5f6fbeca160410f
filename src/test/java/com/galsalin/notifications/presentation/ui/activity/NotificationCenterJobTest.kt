package com.galsalin.notifications.presentation.ui.activity

import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.deeplink.ViewIds
import app.routing.IntentNavigator
import com.galsalin.notifications.presentation.ui.activity.fragments.AlertFragment
import com.galsalin.notifications.presentation.ui.activity.fragments.NotificationFragment
import com.galsalin.zoomnetwork.localstorage.notification.NotificationService
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import backend.StandInBackend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The inbox: on opening, rows older than five days are pruned, the "all" tab lists the rest and
 * the alerts tab only the price alerts; opening a row marks it read (the unread count drops).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterJobTest {

    @Before
    fun pointAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // The inbox's loads and updates run in order on AsyncTask's default executor; a queue of its own keeps them
        // clear of tasks that earlier tests of this sandbox left in AsyncTask's shared serial queue.
        AsyncTask.setDefaultExecutor(Executors.newSingleThreadExecutor())
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
        AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    private fun notification(title: String, type: Int, ageMs: Long) = Notification().apply {
        this.title = title
        alert = "alert $title"
        // A link the app routes itself (a product): a link it can't route ends in the screen's error path,
        // which drops the recent rows, so the read mark would show only until that answer came.
        uri = "zoom://app/products/103?n=$title"
        notificationType = type
        creationTimeStamp = System.currentTimeMillis() - ageMs
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun titles(recycler: RecyclerView): List<String> {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(ViewIds.notification_title).text.toString()
        }
    }

    @Test
    fun listsFiltersPrunesAndMarksRead() {
        val dao = NotificationService.INSTANCE.notificationDao!!
        dao.deleteAll()
        dao.insertAll(notification("velho", 1, TimeUnit.DAYS.toMillis(6)))
        dao.insertAll(notification("cupom", 12, 1000))
        dao.insertAll(notification("baixou", 1, 0))

        // Opened as the settings' notifications row opens it.
        val settings = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IntentNavigator.openNotifications(settings, null)
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(NotificationCenterActivity::class.java.name,
            settings.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java, intent).setup().get()
        val fragments = { activity.supportFragmentManager.fragments }
        waitFor { fragments().filterIsInstance<NotificationFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(ViewIds.alerts_recycler_view)?.adapter != null }
        waitFor { fragments().filterIsInstance<AlertFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(ViewIds.alerts_recycler_view)?.adapter != null }

        val all = fragments().filterIsInstance<NotificationFragment>().first().requireView()
            .findViewById<RecyclerView>(ViewIds.alerts_recycler_view)
        val alerts = fragments().filterIsInstance<AlertFragment>().first().requireView()
            .findViewById<RecyclerView>(ViewIds.alerts_recycler_view)
        assertEquals(listOf("baixou", "cupom"), titles(all))
        assertEquals(listOf("baixou"), titles(alerts))
        assertEquals(2, dao.all.size)
        assertEquals(2, dao.unopenedCount)

        all.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(ViewIds.notification_item).performClick()
        waitFor { dao.unopenedCount == 1 }
    }

    /** Each tab's page, as the pager makes it, sends the analytics event of its own tab. */
    @Test
    fun eachTabSendsItsOwnTabEvent() {
        ShadowLog.clear()
        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(ViewIds.notification_center_viewpager)
        assertEquals(listOf("Todas", "Alertas"), (0 until 2).map { pager.adapter!!.getPageTitle(it).toString() })
        // the pager makes the shown page (the first tab) and then its neighbour
        val areas = ShadowLog.getLogsForTag("FA").filter { it.msg.startsWith("event notifications") }
            .map { Regex("area=(\\S+)").find(it.msg)!!.groupValues[1] }
        assertEquals(listOf("aba_tudo", "aba_alerta_de_preco"), areas)
    }
}
