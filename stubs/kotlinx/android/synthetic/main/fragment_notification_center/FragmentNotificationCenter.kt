// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/fragment_notification_center.xml (import kotlinx.android.synthetic.main.fragment_notification_center.*); Kotlin 2.1 has no such plugin.
// Used by NotificationFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.fragment_notification_center

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.alerts_recycler_view get() = SyntheticViews.find<RecyclerView>(this, R.id.alerts_recycler_view)
val Fragment.notification_center_message_content get() = SyntheticViews.find<LinearLayout>(this, R.id.notification_center_message_content)
val Fragment.notification_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.notification_progress)
val Fragment.load_content_progress get() = SyntheticViews.find<FrameLayout>(this, R.id.load_content_progress)
