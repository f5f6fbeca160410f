// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/filter_numeric_content.xml (import kotlinx.android.synthetic.main.filter_numeric_content.view.*); Kotlin 2.1 has no such plugin.
// Used by FilterNumericView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.filter_numeric_content.view

import android.view.View
import android.widget.LinearLayout
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.search_numeric_buckets_content get() = SyntheticViews.find<LinearLayout>(this, R.id.search_numeric_buckets_content)
