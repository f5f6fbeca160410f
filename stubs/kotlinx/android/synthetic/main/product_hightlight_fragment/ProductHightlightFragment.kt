// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/product_hightlight_fragment.xml (import kotlinx.android.synthetic.main.product_hightlight_fragment.*); Kotlin 2.1 has no such plugin.
// Used by ProductHighlightFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.product_hightlight_fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.highlight_item_image get() = SyntheticViews.find<AppCompatImageView>(this, R.id.highlight_item_image)
val Fragment.highlight_item_cashback_stamp get() = SyntheticViews.find<LinearLayout>(this, R.id.highlight_item_cashback_stamp)
val Fragment.seal_cashback get() = SyntheticViews.find<LinearLayout>(this, R.id.seal_cashback)
val Fragment.highlight_item_name get() = SyntheticViews.find<AppCompatTextView>(this, R.id.highlight_item_name)
val Fragment.highlight_item_price get() = SyntheticViews.find<TextView>(this, R.id.highlight_item_price)
val Fragment.highlight_item_price_conditions get() = SyntheticViews.find<TextView>(this, R.id.highlight_item_price_conditions)
val Fragment.highlight_item_rating_container get() = SyntheticViews.find<LinearLayout>(this, R.id.highlight_item_rating_container)
val Fragment.highlight_item_rating get() = SyntheticViews.find<AppCompatTextView>(this, R.id.highlight_item_rating)
val Fragment.highlight_item_available_stores get() = SyntheticViews.find<AppCompatTextView>(this, R.id.highlight_item_available_stores)
val Fragment.highlight_item_stamp get() = SyntheticViews.find<LinearLayout>(this, R.id.highlight_item_stamp)
val Fragment.highlight_item_editor_pick get() = SyntheticViews.find<LinearLayout>(this, R.id.highlight_item_editor_pick)
val Fragment.seal_shipping get() = SyntheticViews.find<LinearLayout>(this, R.id.seal_shipping)
