/*
 * Supplies notification tabs to a ViewPager. Position 1 is the alert tab backed by AlertFragment,
 * and every other position is the all-notifications tab backed by NotificationFragment. The page
 * count is fixed by the constructor.
 */
package app.notifications

import analytics2.AnalyticsHelper
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.deeplink.NotificationStrings
import com.galsalin.notifications.presentation.ui.activity.fragments.AlertFragment
import com.galsalin.notifications.presentation.ui.activity.fragments.NotificationFragment

/**
 * The behavior flag 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
 * visible tab's fragment is resumed.
 */
class NotificationPagerAdapter(private val context: Context, fm: FragmentManager, private var pageCount: Int) : FragmentPagerAdapter(fm, 1) {
    private val alertTabIndex = 1

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == alertTabIndex) {
            context.getString(NotificationStrings.alert_notification_tab)
        } else {
            context.getString(NotificationStrings.all_notification_tab)
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position. Each tab's
     * analytics event is therefore sent when its fragment is created, not on every tab switch.
     */
    override fun getItem(position: Int): Fragment {
        if (position == alertTabIndex) {
            val appEvents = AnalyticsHelper.notifications.tab(AnalyticsHelper.notificationsTabCompanion.alerts, AnalyticsHelper.notificationsTabCompanion.alerts)
            AnalyticsHelper.sendEvent(appEvents, context)
            return AlertFragment()
        } else {
            val appEvents = AnalyticsHelper.notifications.tab(AnalyticsHelper.notificationsTabCompanion.all, AnalyticsHelper.notificationsTabCompanion.all)
            AnalyticsHelper.sendEvent(appEvents, context)
            return NotificationFragment()
        }
    }

    override fun getCount(): Int {
        return pageCount
    }
}
