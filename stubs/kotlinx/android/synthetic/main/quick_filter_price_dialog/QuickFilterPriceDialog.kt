// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/quick_filter_price_dialog.xml (import kotlinx.android.synthetic.main.quick_filter_price_dialog.*); Kotlin 2.1 has no such plugin.
// Used by QuickFilterPriceDialog. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.quick_filter_price_dialog

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsalin.search.presentation.filter.ui.views.price.FilterPriceView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.filter_label get() = SyntheticViews.find<TextView>(this, R.id.filter_label)
val Fragment.clear_btn get() = SyntheticViews.find<Button>(this, R.id.clear_btn)
val Fragment.search_filter_price_applied get() = SyntheticViews.find<FilterPriceView>(this, R.id.search_filter_price_applied)
