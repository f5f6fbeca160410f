// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/mgm_rules_activity.xml (import kotlinx.android.synthetic.main.mgm_rules_activity.*); Kotlin 2.1 has no such plugin.
// Used by MgmRulesActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.mgm_rules_activity

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.mgm_toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.mgm_toolbar)
val Activity.mgm_toolbar_title get() = SyntheticViews.find<TextView>(this, R.id.mgm_toolbar_title)
