// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/filter_price_content.xml (import kotlinx.android.synthetic.main.filter_price_content.view.*); Kotlin 2.1 has no such plugin.
// Used by FilterPriceView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.filter_price_content.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.search_price_subtitle get() = SyntheticViews.find<TextView>(this, R.id.search_price_subtitle)
val View.search_price_subtitle2 get() = SyntheticViews.find<TextView>(this, R.id.search_price_subtitle2)
val View.search_price_buckets_content get() = SyntheticViews.find<LinearLayout>(this, R.id.search_price_buckets_content)
val View.search_filter_price_lower_bound get() = SyntheticViews.find<EditText>(this, R.id.search_filter_price_lower_bound)
val View.search_filter_price_higher_bound get() = SyntheticViews.find<EditText>(this, R.id.search_filter_price_higher_bound)
val View.search_filter_price_go_button get() = SyntheticViews.find<Button>(this, R.id.search_filter_price_go_button)
