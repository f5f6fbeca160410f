// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/filter_quick_price_bucket_radio_button.xml (import kotlinx.android.synthetic.main.filter_quick_price_bucket_radio_button.view.*); Kotlin 2.1 has no such plugin.
// Used by FilterPriceView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.filter_quick_price_bucket_radio_button.view

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.bucket_radio_price get() = SyntheticViews.find<RadioButton>(this, R.id.bucket_radio_price)
val View.bucket_text_price get() = SyntheticViews.find<TextView>(this, R.id.bucket_text_price)
val View.bucket_qtd_text_price get() = SyntheticViews.find<TextView>(this, R.id.bucket_qtd_text_price)
