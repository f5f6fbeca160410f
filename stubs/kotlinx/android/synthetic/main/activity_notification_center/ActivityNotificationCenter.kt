// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_notification_center.xml (import kotlinx.android.synthetic.main.activity_notification_center.*); Kotlin 2.1 has no such plugin.
// Used by NotificationSettingsActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_notification_center

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.galsalin.zoomandroid.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.SyntheticViews

val Activity.notification_center_tablayout get() = SyntheticViews.find<TabLayout>(this, R.id.notification_center_tablayout)
val Activity.notification_center_viewpager get() = SyntheticViews.find<ViewPager>(this, R.id.notification_center_viewpager)
