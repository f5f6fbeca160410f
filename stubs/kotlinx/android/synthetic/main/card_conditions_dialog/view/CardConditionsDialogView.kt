// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/card_conditions_dialog.xml (import kotlinx.android.synthetic.main.card_conditions_dialog.view.*); Kotlin 2.1 has no such plugin.
// Used by CardPaymentConditionsDialog. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.card_conditions_dialog.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.card_conditions_dialog_back get() = SyntheticViews.find<ImageView>(this, R.id.card_conditions_dialog_back)
val View.card_conditions_dialog_close get() = SyntheticViews.find<ImageView>(this, R.id.card_conditions_dialog_close)
val View.card_conditions_dialog_values get() = SyntheticViews.find<LinearLayout>(this, R.id.card_conditions_dialog_values)
