// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/mgm_fragment.xml (import kotlinx.android.synthetic.main.mgm_fragment.*); Kotlin 2.1 has no such plugin.
// Used by MgmFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.mgm_fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.mgm_url_content get() = SyntheticViews.find<LinearLayout>(this, R.id.mgm_url_content)
val Fragment.mgm_url get() = SyntheticViews.find<TextView>(this, R.id.mgm_url)
val Fragment.mgm_see_rules get() = SyntheticViews.find<TextView>(this, R.id.mgm_see_rules)
