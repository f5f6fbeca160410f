// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_about_app.xml (import kotlinx.android.synthetic.main.activity_about_app.*); Kotlin 2.1 has no such plugin.
// Used by AboutActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_about_app

import android.app.Activity
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.about_toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.about_toolbar)
val Activity.app_version get() = SyntheticViews.find<TextView>(this, R.id.app_version)
val Activity.scrollView1 get() = SyntheticViews.find<ScrollView>(this, R.id.scrollView1)
val Activity.textView1 get() = SyntheticViews.find<TextView>(this, R.id.textView1)
val Activity.about_privacy_policy get() = SyntheticViews.find<TextView>(this, R.id.about_privacy_policy)
val Activity.textView2 get() = SyntheticViews.find<TextView>(this, R.id.textView2)
