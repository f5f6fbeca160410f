// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/card_conditions_dialog_item.xml (import kotlinx.android.synthetic.main.card_conditions_dialog_item.view.*); Kotlin 2.1 has no such plugin.
// Used by CardPaymentConditionsDialog. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.card_conditions_dialog_item.view

import android.view.View
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.payment_description_dialog_line_one get() = SyntheticViews.find<TextView>(this, R.id.payment_description_dialog_line_one)
val View.payment_description_dialog_line_two get() = SyntheticViews.find<TextView>(this, R.id.payment_description_dialog_line_two)
val View.payment_card_conditions_dialog_separator get() = SyntheticViews.find<View>(this, R.id.payment_card_conditions_dialog_separator)
